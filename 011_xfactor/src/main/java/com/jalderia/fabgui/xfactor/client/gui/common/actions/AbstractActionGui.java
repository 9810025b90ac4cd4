package com.jalderia.fabgui.xfactor.client.gui.common.actions;

import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.xfactor.client.gui.common.XFPanel;
import com.jalderia.fabgui.xfactor.service.GUIServiceIF;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManagerBase;
import com.jalderia.fabgui.xfactor.util.Helper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * General <code>InputParamProvider</code> implementation of action input parameter form presentation.
 *
 */
public abstract class AbstractActionGui extends XFPanel implements InputParamProvider {
	// Variables
	private static final long serialVersionUID = 1L;
	/**
	 * Per-instance logger; static loggers are not used in this class.
	 */
	private final Logger log = Logger.getLogger(AbstractActionGui.class);
	
	// Properties
	private PropertiesManagerBase propMan;
	private String guiInitializingError;

	// Values
	private Map<String, Object> values = new HashMap<String, Object>(); // Parameter values.

	/**
	 * Constructor.
	 * 
	 * @param service Service of the panel.
	 */
	protected AbstractActionGui(GUIServiceIF service) {
		// The service must be non-null, since the properties manager is fetched from it right
		// away.
		super(service);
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
		this.guiInitializingError = this.propMan.getProperty(
				"ELM_EN",
				"fabgui.XF.LCGUI.Actions.Common.InitGuiError",
				"Error while initializing action GUI components:");
	}
	
	/**
	 * @return The title of the input panel presentation.
	 */
	protected abstract String getTitle();
	
	/**
	 * Initialises the GUI component of the action input. Executed when the action input parameter are needed.
	 * 
	 * @throws Exception If any exception occured during initialising, it will be passed from this method.
	 */
	protected abstract void initComponents() throws Exception;
	
	/**
	 * Do some preparation work before dialog is exiting.
	 * 
	 * @return <code>true</code> if it is ready to exit; <code>false</code> otherwise.
	 */
	protected abstract boolean onOkay();
	
	/**
	 * Do some preparation work before dialog is exiting.
	 */
	protected abstract void onCancel();
	
	// Implementation: InputParamProvider
	@Override
	public boolean doParamInput() {
		int dialogResult;
		boolean result = false;
		// Clears components from a previous run so initComponents() starts from an empty panel.
		this.removeAll();
		try {
			// Init GUI components of the form
			initComponents();
		} catch (Exception e) {
			this.log.error(this.guiInitializingError + Helper.getStackTraceInformations(e));
			// Progress is suspended around the modal error dialog and resumed after it.
			suspendProgress();
			// 16: error message type
			OptionPane.showMessageDialog(
					getService().getLayeredPane(), 
					"Error", 
					"Error",
					this.guiInitializingError + Helper.LINEFEED + e.getMessage(), 
					OptionPane.OPTION_CLOSE);
			resumeProgress();
			return false;
		}
		// Loops while OK is pressed but onOkay() rejects the input, so the form is shown again;
		// Cancel or any other result ends the loop.
		do {
			// OPTION_OK_CANCEL: OK/Cancel option set; result BUTTON_OK is OK, BUTTON_CANCEL is Cancel
			dialogResult = OptionPane.showDialog(getService().getLayeredPane(), this, OptionPane.OPTION_OK_CANCEL);
			this.log.debug("doParamInput: dialogResult=" + dialogResult);
			if (dialogResult == OptionPane.BUTTON_OK) {
				// Processing OK
				// If input form is filled correctly, save values and exit processing
				result = onOkay();
				
			} else if (dialogResult == OptionPane.BUTTON_CANCEL) {
				// If Cancel was pressed, it's possible to break at any time
				onCancel();
				// Cancel always yields false, whatever onCancel() does.
				result = false;
				// Exit
			}
		} while ((dialogResult == OptionPane.BUTTON_OK) && (!result));
		// True only when OK was pressed and onOkay() accepted the input.
		return result;
	}	

	@Override
	public Map<String, Object> getValues() {
		// Read-only view; changes go through setValue, setValues and removeValue.
		return Collections.unmodifiableMap(this.values);
	}
	
	/**
	 * @param key The key of the requested value.
	 * @return The value of the given key.
	 */
	public Object getValue(String key) {
		return this.values.get(key);
	}
	
	/**
	 * @param <T> The expected type of the return value.
	 * @param key The key of the requested value.
	 * @param type The class of the expected return value.
	 * @return The value of the given key casted to the given type.
	 */
	public <T> T getValue(String key, Class<T> type) {
		Object o = this.values.get(key);
		// A value of another type throws ClassCastException; a missing key or null value returns
		// null.
		return (o != null ? type.cast(this.values.get(key)) : null);
	}
	
	/**
	 * Sets and override a value.
	 * 
	 * @param key The key of the regarding value.
	 * @param value The value to set.
	 * @return The previous value if there was, <code>null</code> otherwise.
	 */
	public Object setValue(String key, Object value) {
		return this.values.put(key, value);
	}
	
	/**
	 * Sets multiple values at once.
	 * 
	 * @param values Values to set.
	 */
	public void setValues(Map<String, Object> values) {
		if (values != null) {
			// Existing keys are overwritten and keys missing from the argument are kept; null is
			// ignored.
			this.values.putAll(values);
		}
	}
	
	/**
	 * Removes a specific value.
	 * 
	 * @param key The key of the regarding value.
	 * @return The previous mapped value if there was, <code>null</code> otherwise. 
	 */
	public Object removeValue(String key) {
		return this.values.remove(key);
	}
}
