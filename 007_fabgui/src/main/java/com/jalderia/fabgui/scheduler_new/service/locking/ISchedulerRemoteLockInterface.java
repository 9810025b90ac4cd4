/*
 * RMI contract for the remote lock service, mirroring the local lock methods under
 * underscore-prefixed names.
 */
package com.jalderia.fabgui.scheduler_new.service.locking;

import com.jalderia.fabgui.scheduler.ICallBack;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ISchedulerRemoteLockInterface extends Remote 
{
    /**
     * Interface fields are implicitly final, so these strings cannot be reassigned.
     */
    public static String SUCCESS = "SUCCESS";
    public static String FAILED  = "FAILED";

    String _lockIDV(ICallBack p_CallBack, String p_LockIdentifier, String p_LockType) throws RemoteException;
    String _unlockIDV(ICallBack p_CallBack, String p_LockIdentifier, String p_LockType) throws RemoteException;
}
