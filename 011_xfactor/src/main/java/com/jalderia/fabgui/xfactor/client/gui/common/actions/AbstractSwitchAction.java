package com.jalderia.fabgui.xfactor.client.gui.common.actions;

import com.jalderia.fabgui.xfactor.util.exceptions.InitializationException;
import com.jalderia.fabgui.xfactor.util.task.AbstractReportingTask;

import java.util.HashMap;
import java.util.Map;

/**
 * <code>SwitchAction</code> specific basic implementation.
 *
 */
public abstract class AbstractSwitchAction extends AbstractReportingTask implements SwitchAction {
	// Variables
	private boolean state = false;
	
	/**
	 * Constructor.
	 * 
	 * @param initialState The initial state of the switch action.
	 */
	public AbstractSwitchAction(boolean initialState) {
		// Same reporting-task arguments as the other action bases.
		super(true, false);
		
		// Switch actions have no binding; only this state changes between runs.
		this.state = initialState;
	}
	
	/**
	 * Initialises the variables of the executable action.
	 * 
	 * @throws InitializationException If an exception occured during the initialisation.
	 */
	protected abstract void onInit() throws InitializationException;
	
	/**
	 * Nothing is bound here, since execute() passes its own empty map.
	 */
	@Override
	public void init() throws InitializationException {
		// Initialisation
		onInit();
		
		// Marks action as initialised
		setInitialized(true);
	}
	
	/**
	 * Executes the specific handling depending the state.
	 * 
	 * @throws Exception A triggered thrown exception.
	 */
	protected abstract void onExecute() throws Exception;

	/**
	 * Toggles the state and executes the specific handling.
	 */
	@Override
	protected void onExecute(final Map<String, Object> binding) throws Exception {
		// Toggle state
		this.state = !this.state;
		
		// Execute
		onExecute();
	}

	/**
	 * Executes the action with an empty binding.
	 */
	@Override
	public void execute() throws Exception {
		// Delegation
		execute(new HashMap<String, Object>());
	}

	// Getter / Setter
	@Override
	public boolean getState() {
		return this.state;
	}

	// Implementation: GeneralAction
	@Override
	public boolean isRepeatable() {
		return true;
	}

	@Override
	public InputParamProvider getInputParamProvider() {
		// Switch actions never take input parameters.
		return null;
	}
}
