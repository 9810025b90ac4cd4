package com.jalderia.fabgui.scheduler_new.service.lotinfochange;

import com.jalderia.fabgui.scheduler_new.utility.gui.layer.CWaitingBarDialog;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.text.MessageFormat;

/**
 * This implementation of the IProgressCallback can be used by the user
 * to define how to fire a ProgressUpdate.
 * 
 *
 */

public class CProgressCallback extends UnicastRemoteObject implements IProgressCallback
{
	/**The Dialog to show the waitingBarCursor*/
	private CWaitingBarDialog m_WaitingBarDialog = null;

	private static final long serialVersionUID = 1L;

	/**
	 * Create a new instance of this class with the given WaitingBarDialog
	 * 
	 * @param p_WaitingBarDialog the WaitingBarDialog
	 * @throws RemoteException
	 */
	public CProgressCallback(CWaitingBarDialog p_WaitingBarDialog) throws RemoteException
	{
		// Exporting through UnicastRemoteObject makes this object a live RMI endpoint, so the
		// remote service calls back into this client instance instead of a serialized copy.
		super();
		this.m_WaitingBarDialog = p_WaitingBarDialog;
	}

	/**
	 * @see IProgressCallback#fireDeterminateProgressUpdate(
	 *      java.lang.String,int,int,int)
	 */
	@Override
	public void fireDeterminateProgressUpdate(String p_DescriptionData, int p_MinValue, int p_MaxValue, int p_CurrValue) throws RemoteException
	{
		// The value is set before the bar switches to determinate mode with the new range, and the
		// label text is built last from the same current and maximum values.
		this.m_WaitingBarDialog.setValue(p_CurrValue);
		this.m_WaitingBarDialog.enableDeterminateMode(p_MinValue, p_MaxValue);
		this.m_WaitingBarDialog.setText(MessageFormat.format(LanguageManager2.getString("fabgui.SCHED.Progress.0004"), new Object[] {Integer.valueOf(p_CurrValue), Integer.valueOf(p_MaxValue),
										p_DescriptionData}));
	}

	/**
	 * @see IProgressCallback#fireIndeterminateProgressUpdate(
	 *      java.lang.String)
	 */
	@Override
	public void fireIndeterminateProgressUpdate(String p_DescriptionData) throws RemoteException
	{
		// Only the label text is shown in this mode; no numeric value is passed.
		this.m_WaitingBarDialog.enableIndeterminateMode();
		this.m_WaitingBarDialog.setText(p_DescriptionData);
	}
}
