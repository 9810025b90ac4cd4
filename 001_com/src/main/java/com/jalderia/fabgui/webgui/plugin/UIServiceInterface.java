/*
 * Serializable contract for finding local services by name, either directly or on behalf of a
 * component, and for binding components to services with grab and free calls. It also answers
 * whether a name is a service and lists service names, filtered by an online flag.
 */
package com.jalderia.fabgui.webgui.plugin;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.service.LocalService;

import java.io.Serializable;

public interface UIServiceInterface extends Serializable,UIConstants {
    public LocalService getLocalService(String theName) throws UIException;
    public LocalService getLocalService(UIObjectInterface theComponent, String theName) throws UIException;
    public void grabService(UIObjectInterface theComponent, String theName) throws UIException;
    public void freeService(UIObjectInterface theComponent, String theName) throws UIException;
    public void freeServices(UIObjectInterface theComponent) throws UIException;
    public boolean isService(String theName) throws UIException;
    public String[] listServices(boolean theOnlineFlag);
}
