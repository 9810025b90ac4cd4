package com.jalderia.fabgui.xfactor.client.gui.common.actions;

import com.jalderia.fabgui.xfactor.util.exceptions.InitializationException;
import com.jalderia.fabgui.xfactor.util.task.BackgroundTask;

/**
 * Interface representing a generalized GUI structure for actions run from the GUI like lot actions ...
 */
public interface GeneralAction extends BackgroundTask{

	/**
	 * Initialize this action for execution. Called by an action manager from user side.
	 */
	public void init()  throws InitializationException;


	/**
	 * If true, execution permission is needed to execute this action, if false... possibly not :-)
	 * Just a hint.
	 * @return information about necessity of execution permission
	 */
	public boolean isEditPermissionNeeded();
 
	
	/**
	 * Gets a provider for parameters needed to run this action successfully. Return null
	 * if no further input is needed.
	 * @return a previously prepared input param provide or null if no params needed.
	 */
	public InputParamProvider getInputParamProvider();
	
	
	/**
	 * Runs this action. Called by an action manager from user side.
	 * @throws Exception if action could not be executed or internal error happens
	 */
	public void execute() throws Exception;

}
