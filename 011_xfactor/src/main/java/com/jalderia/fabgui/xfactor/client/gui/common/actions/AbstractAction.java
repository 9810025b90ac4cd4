package com.jalderia.fabgui.xfactor.client.gui.common.actions;

import com.jalderia.fabgui.xfactor.service.GUIServiceIF;
import com.jalderia.fabgui.xfactor.util.exceptions.InitializationException;
import com.jalderia.fabgui.xfactor.util.task.AbstractReportingTask;

import java.util.HashMap;
import java.util.Map;

/**
 * General programmatical Action implementation.
 * 
 * <ul><b>Information:</b>
 * <li>A GUI form implementation of the <code>InputParamProvider</code> could be injected to 
 * 		support input parameters.</li>
 * </ul>
 *
 */
public abstract class AbstractAction extends AbstractReportingTask implements GeneralAction {
	// Constants
	/** The service support of the action. */
	public static final String ACTION_BINDING_SERVICE_KEY = "ACTION_BINDING_SERVICE_KEY";
	/** The input parameter values. */
	public static final String ACTION_BINDING_INPUT_PROVIDER_VALUES_KEY = "ACTION_BINDING_INPUT_PROVIDER_VALUES_KEY";

	// Attributes
	private GUIServiceIF service = null; 						// Service support of the action.
	/**
	 * Stays null unless set; execute() then binds no provider values.
	 */
	private InputParamProvider inputParamProvider = null;		// Action provider of input parameters.
	/**
	 * Null until init() runs, so execute() before init() fails on the put or the delegation.
	 */
	private Map<String, Object> currentBinding = null; 			// Current bindings for execution.

	// Constructors
	/**
	 * Constructor.
	 * 
	 * @param service Service support of the action.
	 */
	protected AbstractAction(GUIServiceIF service) {
		// Constructor arguments of AbstractReportingTask, passed the same in every action base
		// here.
		super(true, false);
		
		// Parameter validation
		if (service == null) { throw new IllegalArgumentException("Service must not be null!"); }
		
		// Setting attributes
		this.service = service;
	}
	
	// Implementation: GeneralAction
	@Override
	public boolean isRepeatable() {
		return true;
	}
	
	// Implementation: AbstractReportingTask
	/**
	 * Initialise the variables of the executable action.
	 * 
	 * @throws InitializationException If an exception occured during the initialisation.
	 */
	protected abstract void onInit() throws InitializationException;
	@Override
	public void init() throws InitializationException {
		// Initialisation
		onInit();
		
		// Step-2: Context binding
		this.currentBinding = new HashMap<String, Object>();
		// The binding is rebuilt on each init(), so provider values from an earlier run are
		// dropped.
		this.currentBinding.put(ACTION_BINDING_SERVICE_KEY, this.service);
		setInitialized(true);
	}
	
	@Override
	public void execute() throws Exception {
		// Parameter binding
		if (this.inputParamProvider != null) {
			// Provider values are read at execution time, not at init, so input entered after
			// init() is included.
			this.currentBinding.put(
					ACTION_BINDING_INPUT_PROVIDER_VALUES_KEY,
					this.inputParamProvider.getValues());
		}
		
		// Execution with parameter binding
		execute(this.currentBinding);
	}
	
	// Getter / Setter
	/**
	 * @return The input parameter provider of the action if it is supported, <code>null</code> otherwise.
	 */
	public InputParamProvider getInputParamProvider() {
		return this.inputParamProvider;
	}
	
	/**
	 * @param inputParamProvider An input parameter provider for action execution.
	 */
	public void setInputParamProvider(InputParamProvider inputParamProvider) {
		this.inputParamProvider = inputParamProvider;
	}
}
