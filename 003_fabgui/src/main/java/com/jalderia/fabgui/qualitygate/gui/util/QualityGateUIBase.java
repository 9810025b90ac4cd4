/*
 * Connects the quality gate window to the plug-in framework and the shipping services. updateData
 * first passes the event to the superclass, then calls initialize to refresh the plug-in reference
 * and grab the data manager service. It forwards the event to the quality gate main window only
 * when a plug-in is attached, so setQualityGateMainWindowInstance must be called before the first
 * update that has a plug-in. The helper methods read settings from the language bundle, the WebGUI
 * config service, the master data manager or the shipping properties. Most of them log a lookup
 * failure, show an error dialog and return null. The user and password come from the security
 * interface, with "ALL" used when it is not a PortalUserObject.
 */
package com.jalderia.fabgui.qualitygate.gui.util;

import com.jalderia.fabgui.config.api.ConfigurationKey;
import com.jalderia.fabgui.config.api.ConfigurationValues;
import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.qualitygate.QualityGateConstants;
import com.jalderia.fabgui.qualitygate.gui.window.QualityGateMainWindow;
import com.jalderia.fabgui.shipping.IShippingConstants;
import com.jalderia.fabgui.shipping.ShippingConfigurationKeys;
import com.jalderia.fabgui.shipping.gui.window.IShippingMainWindow;
import com.jalderia.fabgui.shipping.service.IShippingDataManager;
import com.jalderia.fabgui.shipping.service.masterdata.IShippingMasterDataInterface;
import com.jalderia.fabgui.shipping.util.CDefaultAttributValues;
import com.jalderia.fabgui.shipping.util.ShippingProperties;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UISecurityInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIWindow;
import com.jalderia.fabgui.webgui.service.CfgDataInterface;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.text.MessageFormat;

import org.apache.log4j.Logger;

public class QualityGateUIBase extends UIWindow
implements QualityGateConstants,  IShippingConstants, IShippingMainWindow {

/**
 * The logger is named after this class by reading the class name from the top frame of a Throwable
 * created during static initialization.
 */
private static Logger  log = Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());	

private UISecurityInterface secInterface = null;
private LayeredPane layeredPane = null;

	
protected ShippingConfigurationKeys configKeys = new ShippingConfigurationKeys();
	
private UIPlugInInterface theUIPlugIn;
private QualityGateMainWindow qualityGateMainWindowInstance;



	/**
	 * constructor: creates the base window for IShippingMainWindow
	 * @param theSelector
	 * @throws UIException
	 */
	public QualityGateUIBase(Selector theSelector) throws UIException {
		super(theSelector);
		setName("ShippingUIWindow");
	}

	/**
	 * Stores the plug-in and grabs the shipping data manager service.
	 */
	public void initialize() throws UIException {
		// Called again on every updateData, so the plug-in reference is refreshed and the data
		// manager service is grabbed each time a plug-in is attached.
		setTheUIPlugIn(this.getUIPlugIn());
		// Without a plug-in there is no service manager, so the grab is skipped and updateData
		// stops early.
		if (this.getTheUIPlugIn() != null) {
			this.getTheUIPlugIn().getServiceManager().grabService(this, "SHIPP1ERP.Service.DataManager");
		}
	}

	/**
	 * Trims the whole value and splits it on ';' without trimming each piece. For example, " a ; b
	 * " gives ["a ", " b"], a value with no ';' gives a single element, and null gives an empty
	 * array.
	 */
	public String[] getPropValues(String key) {

		String val = LanguageManager2.getString(key);
		if (val == null) {
			return new String[] {};
		}
		val = val.trim();
		if (val.indexOf(";") != -1) {
			return val.split(";");
		}
		return new String[] { val };

	}
	
	public String getPropValue(String key) {
		
		 // Returns the bundle value as is, without the trimming and splitting that getPropValues
		 // does.
		 String val=com.jalderia.fabgui.webgui.service.LanguageManager2.getString(key);

		 return val;
		
	}
	
	/**
	 * Get an Environment Variable from the Webgui via WebGUI Service
	 * @param clientParameterName
	 * @return String
	 */
	@Override
	public String getEnvironmentParameterFromServer(String clientParameterName) {

		try {
			// The key is resolved in two steps. The bundle first maps it to an environment
			// variable name, and that name is then asked of the config service. A missing name is
			// only logged, and the lookup goes on with null.
			String sublotTypeVar = getPropValue(clientParameterName);
			if (sublotTypeVar == null) {
				log.error(MessageFormat.format("No Parameter {0} set!", clientParameterName));
			}

			CfgDataInterface theCfgService = null;
			// A failure to obtain the service shows the error dialog and leads to the null return
			// just below. The outer handler covers failures of the environment lookup itself.
			try {
				theCfgService = (CfgDataInterface) getUIPlugIn().getServiceManager()
						.getLocalService("GUI.Service.ConfigService"); //$NON-NLS-1$
			} catch (UIException e) {
				log.error("Error while getting the local WebGUI Config Manager Service", e); //$NON-NLS-1$
				showErrorMessageDialog();
			}
			if (theCfgService == null)
				return null;

			String theValue = theCfgService.getEnvironment(sublotTypeVar);

			return theValue;

		} catch (UIException ex) {

			log.error("Error while getEnvironmentParameterFromServer() - ", ex);
			showErrorMessageDialog();
		}
		return null;
	}

	public void showErrorMessageDialog() {
		OptionPane.showMessageDialog(getLayeredPane(),
				LanguageManager2.getString("fabgui.shipping.ERROR"), "Error",
				LanguageManager2.getString("fabgui.qualitygate.ERROR_HANDLING"), OptionPane.OPTION_OK);
	}

	@Override
	public String getUser() {
		// Only a PortalUserObject security interface supplies the user. Any other interface, or
		// none at all, yields the fixed value "ALL".
		if ((getSecInterface() instanceof PortalUserObject)
				&& (getSecInterface() != null)) {
			return getSecInterface().getUser();
		}
		return "ALL";
	}

	@Override
	public String getUserPassword() {
		// Same rule as getUser: any security interface that is not a PortalUserObject gives "ALL"
		// as the password.
		if ((getSecInterface() instanceof PortalUserObject)
				&& (getSecInterface() != null)) {
			return ((PortalUserObject) getSecInterface()).getPassword();
		}
		return "ALL";
	}

	/**
	 * Get a runtime configuration value via the master data manager service
	 * @param configKey
	 * @return String
	 */
	@Override
	public String getRuntimeParameterFromServer(ConfigurationKey configKey) {

		try {
			IShippingMasterDataInterface masterDataManager=(IShippingMasterDataInterface)getUIPlugIn()
					.getServiceManager().getLocalService("SHIPP1ERP.Service.MasterDataManager");
			
			// A key with no value is logged under its full property name and null is returned. A
			// service failure also shows the error dialog.
			String sublotTypeVar=masterDataManager.getConfiguration().getString(configKey);
			if (sublotTypeVar != null) {
				return sublotTypeVar;
			}
			log.error(MessageFormat.format("No Parameter {0} set!", configKey.getFullPropertyName()));
		} catch (UIException ex) {

			log.error("Error while getRuntimeParameterFromServer() - ", ex);
			showErrorMessageDialog();
		}
		return null;
	}

	@Override
	public UIPlugInInterface getUIPlugIn() throws UIException {
		return super.getUIPlugIn();
	}
	
	@Override
	public com.jalderia.fabgui.webgui.config.ConfigEntry getConfig() {
		return super.getConfig();
	}

	/**
	 * Has an empty body here, so no listeners are installed unless a subclass overrides it.
	 */
	protected void installEventListeners(UIPlugInInterface thePlugIn) throws UIException {
	}

	/**
	 * get default values for a config parameter
	 * @param qParameterName
	 * @return the parameter's default values, empty if there is no config
	 */
	public CDefaultAttributValues getParameter(String qParameterName) {
		// With a config present, a missing key is passed on as a null default. Without a config,
		// the default is the empty string.
		com.jalderia.fabgui.webgui.config.ConfigEntry theCfgEntry = getConfig();
		if (theCfgEntry != null) {
			return new CDefaultAttributValues(qParameterName, theCfgEntry.getString(qParameterName, null));
		}
		return new CDefaultAttributValues(qParameterName, "");
	}

	 

	@Override
	public ConfigurationValues getConfigurationValues() throws UIException {
		
		// The service is looked up again on every call. Unlike the other lookups, a UIException
		// here is passed to the caller rather than logged.
		return ((IShippingDataManager)getUIPlugIn()
		.getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager")).getConfigurationValues();		
	}
	
	
	public boolean hasRight(String qRightDefinitionID) {
		// setSecInterface must have been called with a non-null interface before this is used.
		return getSecInterface().hasRight(qRightDefinitionID);
	}

	public UISecurityInterface getSecInterface() {
		return secInterface;
	}

	public void setSecInterface(UISecurityInterface secInterfaceVar) {
		this.secInterface = secInterfaceVar;
	}

	public LayeredPane getLayeredPane() {
		return layeredPane;
	}

	public void setLayeredPane(LayeredPane layeredPaneVar) {
		this.layeredPane = layeredPaneVar;
	}

	@Override
	public void updateData(UIUpdateData theEvent) throws UIException {
		
		log.debug("updateData("+theEvent+")");
		// The order matters: the superclass runs first, then initialize refreshes the plug-in
		// reference, and only then does the null check decide whether to forward the event.
		super.updateData(theEvent);
		this.initialize();
		if (this.getTheUIPlugIn() == null) {
			// window not ready to process data
			return;
		}
		
		// Uses the instance set through setQualityGateMainWindowInstance.
		qualityGateMainWindowInstance.updateData(theEvent);
	}

	private ShippingProperties shippingproperties;
	
	
	public ShippingProperties getShippingproperties() {
		return shippingproperties;
	}

	public void setShippingproperties(UIPlugInInterface uiPlugInInterface) {
		try {
			// The properties are fetched once, here, and the two getShippingProperties lookup
			// methods read them. Those methods need this setter to have succeeded first.
			this.shippingproperties = ((IShippingDataManager)uiPlugInInterface.getServiceManager()
					.getLocalService("SHIPP1ERP.Service.DataManager")).getProperties();	
		} catch (UIException e) {

			log.error("Error while initializing the shippingproperties ", e); //$NON-NLS-1$			
			showErrorMessageDialog();
		} 
	}

	public String[] getShippingPropertiesValues(String key) {
		
		// Uses the same trim-and-split rules as getPropValues, but reads from the shipping
		// properties instead of the language bundle.
		String val=getShippingproperties().get(key);	
		if (val == null) {
			return new String[] {};
		}
		val = val.trim();
		if (val.indexOf(";") != -1) {
			return val.split(";");
		}
		return new String[] { val };

	}
	
	public String getShippingPropertiesValue(String key) {
		return getShippingproperties().get(key);		
	}
	
	public QualityGateMainWindow getQualityGateMainWindowInstance() {
		return qualityGateMainWindowInstance;
	}

	public void setQualityGateMainWindowInstance(
			QualityGateMainWindow qualityGateMainWindowInstance) {
		this.qualityGateMainWindowInstance = qualityGateMainWindowInstance;
	}

	public UIPlugInInterface getTheUIPlugIn() {
		return theUIPlugIn;
	}

	public void setTheUIPlugIn(UIPlugInInterface theUIPlugIn) {
		this.theUIPlugIn = theUIPlugIn;
	}

}
