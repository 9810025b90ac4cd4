/*
 * Defines a GUI-side service: its identity (name, version, idle timeout), its binding to a plug-in
 * and a ServiceManager, and calls for ping, reset, locking, marking obsolete, destruction and
 * event registration.
 */
package com.jalderia.fabgui.webgui.service;

import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIObjectInterface;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

import java.io.Serializable;

public interface LocalService extends UIObjectInterface, Serializable {

    public String getServiceName();

    public int getServiceVersion();

    /**
     * Returns the idle timeout of this service.
     */
    public long getTimeout();

    public void setUIPlugIn(UIPlugInInterface thePlugIn, ServiceManager theServiceManager) throws UIException;

    /**
     * In LocalServiceProxy this returns the service created by the remote server, cached after the
     * first successful call.
     */
    public LocalService getLocalService() throws UIException;

    public void ping();

    public void reset() throws UIException;

    public void setLock(boolean isLock) throws UIException;

    public void setObsolete() throws UIException;

    public void destroy();

    public void setEvent(UIObjectInterface obj);

    public void removeEvent(UIObjectInterface obj);

    public boolean isEvent();
}
