/*
 * Client-side lock service that forwards lock and unlock requests to a remote lock service and
 * returns its answer string unchanged. Both calls fetch the remote service from the base class,
 * cast it to the remote lock interface, and pass the callback, identifier and lock type through. A
 * RemoteException becomes a ServiceConnectionException naming this service. It also reacts to
 * init, connect and reset update events, though the hooks it runs for them only log.
 */
package com.jalderia.fabgui.scheduler_new.service.locking;

import com.jalderia.fabgui.scheduler.ICallBack;
import com.jalderia.fabgui.scheduler_new.ISchedulerConstants;
import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.gui.update.ConnectUpdateData;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.gui.update.ResetUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.service.AbstractLocalService;

import java.rmi.RemoteException;

import org.apache.log4j.Logger;

/**
 * Scheduler Lock Service
 * Implements locking related function for fault locking
 *
 */
public class CSchedulerLockManager extends AbstractLocalService implements ISchedulerLockInterface, ISchedulerConstants

{
	// Logger 
	private static Logger log = Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());
	
	// getServiceName 
	public String getServiceName() {
		return "SCHEDNew.Service.LockMgr";
	}
	
	/*
	 * Unlocks the given lock identifier via the remote lock service.
	 */
	@Override
	public String unlockIDV(ICallBack p_CallBack, String p_LockIdentifier, String lockType) throws ServiceConnectionException, UIException
	{
		log.debug("unlockIDV()");
		
		try
		{
			ISchedulerRemoteLockInterface theRemoteService = (ISchedulerRemoteLockInterface)getRemoteService();
			// The callback is sent to the remote side as an RMI argument, so it must be
			// serializable or exported for the call to work.
			return theRemoteService._unlockIDV(p_CallBack, p_LockIdentifier, lockType);
		}
		catch (RemoteException rmex)
		{
			// The exception is concatenated into the message, so only its string form is logged,
			// not its stack trace.
			log.error("Exception: " + rmex);
			throw new ServiceConnectionException(getServiceName(), rmex);
		}
	}

	/*
	 * Locks the given lock identifier via the remote lock service.
	 */
	@Override
	public String lockIDV(ICallBack p_CallBack, String p_LockIdentifier, String lockType) throws ServiceConnectionException, UIException
	{
		log.debug("lockIDV()");
		
		try
		{
			ISchedulerRemoteLockInterface theRemoteService = (ISchedulerRemoteLockInterface)getRemoteService();
			return theRemoteService._lockIDV(p_CallBack, p_LockIdentifier, lockType);
		}
		catch (RemoteException rmex)
		{
			log.error("Exception: " + rmex);
			throw new ServiceConnectionException(getServiceName(), rmex);
		}
	}

	// updateData 
	@Override
	protected void updateData(UIUpdateData theEvent) throws UIException
	{
		log.debug("updateData(" + theEvent +")");
		
		// The base class handles the event first; the local hooks run afterwards.
		super.updateData(theEvent);
		
		if (theEvent instanceof InitUpdateData) initService();
		// Connect and reset events both lead to resetService.
		if (theEvent instanceof ConnectUpdateData) resetService();
		if (theEvent instanceof ResetUpdateData) resetService();
		
		log.info("updateDataEnd(" + theEvent +")");
	}
	
	//	initService 
	private void initService()
	{
		log.debug("initService()");
	}
	
	//	resetService 
	private void resetService()
	{
		log.debug("resetService()");
	}
}
