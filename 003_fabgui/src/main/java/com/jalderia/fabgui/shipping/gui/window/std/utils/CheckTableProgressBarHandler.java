/*
 * Links a check thread manager to a progress dialog that shows a check table model. The
 * constructor creates the dialog, configures it through init and registers it with the thread
 * manager. Cancel stops the manager, a reported error opens the dialog, and a finished job
 * switches the dialog to close behaviour. performChecks locks the main window's layered pane while
 * the request queue runs to the end.
 */
package com.jalderia.fabgui.shipping.gui.window.std.utils;

import com.jalderia.fabgui.shipping.gui.window.std.StdShipMainCtrlWindow;
import com.jalderia.fabgui.shipping.util.CAbstractThreadManager;
import com.jalderia.fabgui.shipping.util.IRunningListener;
import com.jalderia.fabgui.shipping.util.gui.layer.CProgressBarDialog;
import com.jalderia.fabgui.shipping.util.gui.layer.ICheckTableModel;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;

import java.util.LinkedList;

import org.apache.log4j.Logger;

public class CheckTableProgressBarHandler<CheckRequest, DataModelEntry> {
	private CAbstractThreadManager<CheckRequest> threadManager;
	private ICheckTableModel<DataModelEntry> checkModel;
	private CProgressBarDialog dialog;
	StdShipMainCtrlWindow mainWindow;

	/** Package Logger */
	static final Logger LOG = Logger.getLogger(CheckTableProgressBarHandler.class);
	
	public CheckTableProgressBarHandler(StdShipMainCtrlWindow mainWindow, CAbstractThreadManager<CheckRequest> threadManager, ICheckTableModel<DataModelEntry> checkModel) {
		this.mainWindow = mainWindow;
		this.threadManager = threadManager;
		dialog = new CProgressBarDialog("", true);
		// The field stays null until init passes the given model to setCheckModel.
		this.checkModel = null;
		init(checkModel);
		threadManager.setProgressDlg(dialog);
	}

	public void init(ICheckTableModel<DataModelEntry> checkModel){
		dialog.setSize(1024, 600);
		dialog.setIntermediateMode(false);
		dialog.setMinimumValue(0);
		// A maximum of 0 is only a starting value; setCheckModel, called next, sets it to the
		// model's row count.
		dialog.setMaximumValue(0);
		setCheckModel(checkModel);
		dialog.setCancelCallBack(new Runnable() {
			@Override
			public void run() {
				// Cancel first disables its own button, then asks the thread manager to stop.
				dialog.setCancelButtonEnabled(false);
				threadManager.stopExecution();
			}
		});
		dialog.setErrorOccuredCallback(new Runnable() {
			
			@Override
			public void run() {
				showDialog();
			}
		});
		// if the checks are finished, the "Cancel" button should be replaced by the "Close" button
		threadManager.addRunningListener(new IRunningListener() {
			
			@Override
			public void handleJobStarted() {
				
			}
			
			@Override
			public void handleJobFinished() {
				dialog.changeToCloseBehaviour();
			}
		});
		
		
	}
	
	public ICheckTableModel<DataModelEntry> getCheckModel() {
		return checkModel;
	}

	/**
	 * Removes the listener of the model passed in, then resets the dialog's text and progress
	 * range. For example, a model with 40 rows gives a range of 0 to 40 that starts at 0.
	 */
	public void setCheckModel(ICheckTableModel<DataModelEntry> checkModel) {
		if(checkModel != null)
			checkModel.removeTableModelListener();
		this.checkModel = checkModel;
		dialog.clearText();
		dialog.setMinimumValue(0);
		dialog.setMaximumValue(checkModel.getRowCount());
		dialog.setCurrentValue(0);
		dialog.setTableModel(checkModel);
	}
	
	public CProgressBarDialog getDialog() {
		return dialog;
	}

	public void showDialog(){
		// Synchronizing on the dialog stops two callers, such as repeated error callbacks, from
		// both finding it absent and showing it twice.
		synchronized (dialog) {
			// If the dialog is already open, we don't want to open it again!
			if (!mainWindow.getLayeredPane().isAncestorOf(dialog))
				dialog.showDialog(mainWindow.getLayeredPane(), "");
		}
	}
	
	public CAbstractThreadManager<CheckRequest> getThreadManager() {
		return threadManager;
	}

	public void runChecks(LinkedList<CheckRequest> requestQueue){
		if(threadManager != null){
			threadManager.runChecks(requestQueue);
		}
	}
	
	/**
	 * Does nothing without a thread manager; any exception from the manager goes to the caller.
	 */
	public void runChecks(LinkedList<CheckRequest> requestQueue, boolean waitForFinish) throws Exception
	{
		if(threadManager != null){
			threadManager.runChecks(requestQueue, waitForFinish);
		}
	}
	
	public void performChecks(LinkedList<CheckRequest> requestQueue){
		LayeredPane layeredPane = mainWindow.getLayeredPane();
		try 
		{
			if (layeredPane != null) {
				layeredPane.lock();
			}
			
			// waitForFinish is true, so the pane stays locked for the whole run. The finally block
			// unlocks it on success and after an exception has been logged.
			runChecks(requestQueue, true);

		} catch (Exception e) {
			LOG.error("Error while waiting for the end of checks!", e);
			return;
		}
		finally {
			if (layeredPane != null) {
				layeredPane.unlock();
			}
		}
	}

}
