package com.jalderia.fabgui.xfactor.client.gui.common.actions;

import com.jalderia.fabgui.xfactor.data.orm.LotStatus;
import com.jalderia.fabgui.xfactor.service.GUIServiceIF;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManagerBase;
import com.jalderia.fabgui.xfactor.util.exceptions.InitializationException;
import com.jalderia.fabgui.xfactor.util.task.AbstractReportingTask;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * General programmatical Action implementation for Lot Management.
 * 
 * <ul><b>Information:</b>
 * <li>The affected lots are passed on initialisation.</li>
 * <li>A GUI form implementation of the <code>InputParamProvider</code> could be injected to 
 * 		support input parameters.</li>
 * </ul>
 *
 */
public abstract class AbstractLotAction extends AbstractReportingTask implements LotAction {
	// Variables
	/** The service support of the action. */
	public static final String ACTION_BINDING_SERVICE_KEY = "ACTION_BINDING_SERVICE_KEY";
	/** The input lots of the action. */
	public static final String ACTION_BINDING_INPUT_LOTS_KEY = "ACTION_BINDING_INPUT_LOTS_KEY";
	/** The input parameter values. */
	public static final String ACTION_BINDING_INPUT_PROVIDER_VALUES_KEY = "ACTION_BINDING_INPUT_PROVIDER_VALUES_KEY";

	// Properties
	private PropertiesManagerBase propMan;
	/**
	 * Message pattern with placeholders: {0} name, {1} lot count, {2} minimum, {3} maximum.
	 */
	private String initErrorLotCount;
	
	// Attributes
	private GUIServiceIF service = null; 						// Service support of the action.
	/**
	 * Stays null unless set; execute() then binds no provider values.
	 */
	private InputParamProvider inputParamProvider = null;		// Action provider of input parameters.
	private Map<String, Object> currentBinding = null; 			// Current bindings for execution.
	/**
	 * Null until setUpdatedLots is called.
	 */
	private List<LotStatus> updatedLots = null;
	
	// Constructors
	/**
	 * Constructor.
	 * 
	 * @param service Service support of the action.
	 */
	protected AbstractLotAction(GUIServiceIF service) {
		// Same reporting-task arguments as the other action bases.
		super(true, false);
		
		// Parameter validation
		if (service == null) { throw new IllegalArgumentException("Service must not be null!"); }
		
		// Setting attributes
		this.service = service;
		
		// Property manager reference
		this.propMan = service.getPropertiesManager();

		// Constants and property based initialisation
		initProperties();
	}
	
	/**
	 * Initialisation of property based variables.
	 */
	private void initProperties() {
		// Property based variables
		this.initErrorLotCount = this.propMan.getProperty(
				"ELM_EN",
				"fabgui.XF.LCGUI.Actions.Common.InitErrorLotCount",
				"Can't initialise action ({0}). Selected lot count ({1}) not supported [{2}-{3}]!");
	}
	
	// Implementation: LotAction
	/**
	 * Initialise the variables of the executable action.
	 * 
	 * @param inputLots List of lots of the execution context, may be <code>null</code>.
	 * 
	 * @throws InitializationException If an exception occured during the initialisation.
	 */
	protected abstract void onInit(List<LotStatus> inputLots) throws InitializationException;
	
	// Implementation: GeneralAction
	@Override
	public void init() throws InitializationException {
		// Delegation (without lot context)
		init(new ArrayList<LotStatus>());
	}
	
	// Implementation: LotAction
	@Override
	public void init(List<LotStatus> inputLots) throws InitializationException {
		// Lot amount validation
		if ((inputLots == null) && (getMinLotAmount() > 0) ||
			(inputLots != null) &&
				((inputLots.size() < getMinLotAmount()) || (inputLots.size() > getMaxLotAmount())))
		{
			// Error message creation
			String msg = MessageFormat.format(
					this.initErrorLotCount,
					getName(),
					(inputLots == null ? "null" : inputLots.size()),
					getMinLotAmount(),
					getMaxLotAmount());
			
			// Throwing exception
			throw new InitializationException(msg);
		}
		
		// Initialisation
		onInit(inputLots);
		
		// Step-2: Context binding
		this.currentBinding = new HashMap<String, Object>();
		// Rebuilt on every init, so each initialisation replaces earlier lots and provider values.
		this.currentBinding.put(ACTION_BINDING_SERVICE_KEY, this.service);
		// The list is bound as passed and may be null when the minimum lot amount is 0.
		this.currentBinding.put(ACTION_BINDING_INPUT_LOTS_KEY, inputLots);
		// Only reached when the lot count check and onInit() both succeed.
		setInitialized(true);
	}
	
	// Implementation: GeneralAction
	@Override
	public boolean isRepeatable() {
		return true;
	}
	
	// Overrides: AbstractReportingTask
	/**
	 * Reset basically the action. The context binding is removed, so the action
	 * has to be initialised again before execution.
	 */
	@Override
	public synchronized void reset() throws IllegalStateException {
		// Starting with parent reset implementation
		super.reset();
		
		// Removing context binding, so that input parameters won't be available anymore.
		this.currentBinding = null;
		
		// Not anymore initialised, because input parameters won't be available anymore.
		setInitialized(false);
	}
	
	// Implementation: AbstractReportingTask
	@Override
	public void execute() throws Exception {
		// Parameter binding
		if (this.inputParamProvider != null) {
			// Fails if reset() or no init() left the binding null; init() must run first.
			this.currentBinding.put(
					ACTION_BINDING_INPUT_PROVIDER_VALUES_KEY,
					this.inputParamProvider.getValues());
		}
		
		// Execution with parameter binding
		execute(this.currentBinding);
	}
	
	// Getter / Setter
	/**
	 * @return The service support of the action.
	 */
	public GUIServiceIF getService() {
		return this.service;
	}
	
	/**
	 * @return The current execution bindings.
	 */
	public Map<String, Object> getCurrentBinding() {
		// Throws NullPointerException before init() or after reset(), since the binding is then
		// null.
		return Collections.unmodifiableMap(this.currentBinding);
	}
	
	/**
	 * @return The action provider of input parameters.
	 */
	public InputParamProvider getInputParamProvider()  {
		return this.inputParamProvider;
	}

	/**
	 * Set the action provider of input parameters.
	 * 
	 * @param inputParamProvider The action provider of input parameters.
	 */
	public void setInputParamProvider(InputParamProvider inputParamProvider) {
		this.inputParamProvider = inputParamProvider;
	}
	
	// Getters / Setters for LotActions
	@Override
	public boolean isLotUpdateNeeded() {
		// Always true for lot actions.
		return true;
	}
	
	@Override
	public List<LotStatus> getUpdatedLots() {
		return this.updatedLots;
	}
	
	/**
	 * @param updatedLots A list of all updated lots.
	 */
	protected void setUpdatedLots(List<LotStatus> updatedLots) {
		// Copies the list so later changes to the caller's list do not show; a null argument
		// throws.
		this.updatedLots = new ArrayList<LotStatus>(updatedLots.size());
		this.updatedLots.addAll(updatedLots);
	}
}
