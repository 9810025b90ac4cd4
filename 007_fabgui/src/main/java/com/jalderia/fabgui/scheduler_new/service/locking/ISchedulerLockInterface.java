/*
 * Local contract for locking and unlocking an identifier of a given lock type, with a callback.
 * CSchedulerLockManager implements it by delegating to the remote lock service and returning its
 * result string.
 */
package com.jalderia.fabgui.scheduler_new.service.locking;

import com.jalderia.fabgui.scheduler.ICallBack;
import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LocalService;

/**
 * List of function supported by the Web Server
 * 
 *
 */
public interface ISchedulerLockInterface extends LocalService
{
    public String lockIDV(ICallBack p_CallBack, String p_LockIdentifier, String p_LockType) throws ServiceConnectionException, UIException;
    public String unlockIDV(ICallBack p_CallBack, String p_LockIdentifier, String p_LockType) throws ServiceConnectionException, UIException;
}
