/*
 * Shipping configuration window. On an InitUpdateData event it reads the plug-in's security
 * interface and the data manager's properties, checks the execute right, and then shows either a
 * permission error panel or the config panel inside a layered pane. The security interface,
 * properties and layered pane set in that step are shared state for later calls: hasRight, getUser
 * and getUserPassword read secIfc, getPropValue(s) read the properties, and error dialogs use the
 * layered pane as their parent. The remaining lookups resolve local services by name on each call.
 */
package com.jalderia.fabgui.shipping.gui.window;

import com.jalderia.fabgui.config.api.ConfigurationKey;
import com.jalderia.fabgui.config.api.ConfigurationValues;
import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.shipping.IShippingConstants;
import com.jalderia.fabgui.shipping.service.IShippingDataManager;
import com.jalderia.fabgui.shipping.service.masterdata.IShippingMasterDataInterface;
import com.jalderia.fabgui.shipping.util.CDefaultAttributValues;
import com.jalderia.fabgui.shipping.util.ShippingProperties;
import com.jalderia.fabgui.shipping.util.gui.layer.CSimpleProgressBarPanel;
import com.jalderia.fabgui.webgui.config.ConfigEntry;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.MessagePanel;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UISecurityInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIWindow;
import com.jalderia.fabgui.webgui.service.CfgDataInterface;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.text.MessageFormat;

import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

public class ShippingConfigWindow extends UIWindow implements IShippingConstants, IShippingMainWindow {

	/**
	 * The logger name comes from the first frame of a new Throwable's stack trace, which inside
	 * this static initializer is this class's own name.
	 */
	private final static Logger log = Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());
	public static CSimpleProgressBarPanel l_Starter = null;

	protected LayeredPane m_LayeredPane;
	protected UISecurityInterface secIfc;

	private ShippingProperties _properties = null;

	private Panel theMainPanel = null;

	public ShippingConfigWindow(Selector p_theSelector) {
		super(p_theSelector);
		setName("ConfigWindow");
	}

	/**
	 * The base class handles every event first. This window then acts only on InitUpdateData and
	 * only when a plug-in is present, and any exception from this sequence is logged instead of
	 * being passed to the caller.
	 */
	public void updateData(UIUpdateData theEvent) throws UIException {
		try {
			log.debug("updateData(" + theEvent + ")");
			super.updateData(theEvent);

			UIPlugInInterface thePlugIn = getUIPlugIn();
			if (thePlugIn == null) {
				return;
			}
			if (theEvent instanceof InitUpdateData) {
				// initialize window
				secIfc = getUIPlugIn().getSecurityManager();

				// secIfc is assigned just above, before getUser here and the hasRight check below
				// read it.
				log.info("Logged in user: <" + getUser() + ">");

				if (getUIPlugIn() != null) {
					_properties = ((IShippingDataManager) getUIPlugIn().getServiceManager().
							getLocalService("SHIPP1ERP.Service.DataManager")).getProperties();
				}

				// Without the execute right, the message panel replaces the work place and the
				// method returns, so initUI never runs and m_LayeredPane stays null.
				if (!hasRight("Shipping.Right.Execute")) {
					// show permission error panel
					MessagePanel errorPanel = new MessagePanel(
							"Error",
							LanguageManager2
									.getString("fabgui.shipping.ERROR_NO_PERMISSION"));
					setWorkPlace(errorPanel, true);
					return;
				}

				// The UI is built later on the Swing event dispatch thread rather than inside this
				// call.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						initUI();
					}
				});

			}
		} catch (Exception e) {
			log.error(e);
		}
	}

	/**
	 * Docks the config panel north in a MigLayout "fill" panel and wraps it in the layered pane
	 * that getLayeredPane returns from then on.
	 */
	private void initUI() {
		theMainPanel = new Panel();
		theMainPanel.setLayout(new MigLayout("fill", "[]", "[]"));
		theMainPanel.add(new ShippingConfigPanel(this), "dock north");

		m_LayeredPane = new LayeredPane(theMainPanel);

		setWorkPlace(m_LayeredPane, false);
	}

	public ConfigEntry getConfig() {
		return super.getConfig();
	}

	/**
	 * Retrieves a WebGUI config parameter (key) out of the shipping config file
	 * @param p_ParameterName
	 * @return A Parameter from the configuration (empty value if there is
	 * 		   no configuration)
	 */
	public CDefaultAttributValues getParameter(String p_ParameterName) {
		// A null config yields an empty string value. Otherwise the value comes from getString
		// with null as its second argument, so the result can carry null rather than "".
		ConfigEntry theCfgEntry = getConfig();
		if (theCfgEntry != null) {
			return new CDefaultAttributValues(p_ParameterName, theCfgEntry.getString(p_ParameterName, null));
		}
		return new CDefaultAttributValues(p_ParameterName, "");
	}

	/**
	 * _properties is set only while handling InitUpdateData with a plug-in present. The value is
	 * split on semicolons: null gives an empty array, "A" gives ["A"], "A;B" gives ["A", "B"], and
	 * because String.split drops trailing empty strings, "A;" gives ["A"].
	 */
	public String[] getPropValues(String key) {
		String val = _properties.get(key);

		if (val == null) {
			return new String[0];
		}

		if (val.indexOf(";") != -1) {
			return val.split(";");
		} else {
			return new String[]{val};
		}
	}

	public String getPropValue(String key) {
		return _properties.get(key);
	}

	/**
	 * Retrieves a Runtime definition from the master data configuration
	 * @param configKey
	 */
	public String getRuntimeParameterFromServer(ConfigurationKey configKey) {
		// The master data service is fetched by name on each call. A missing value is logged with
		// the key's full property name and null is returned; a UIException instead opens an error
		// dialog over the layered pane before returning null.
		try {
			IShippingMasterDataInterface
			l_MasterDataManager = (IShippingMasterDataInterface)
					getUIPlugIn().getServiceManager().getLocalService("SHIPP1ERP.Service.MasterDataManager");
			String l_SublotTypeVar = l_MasterDataManager.getConfiguration().getString(configKey);
			if (l_SublotTypeVar != null) {
				return l_SublotTypeVar;
			}
			log.error(MessageFormat.format("No Parameter {0} set!", configKey.getFullPropertyName()));
		} catch (UIException p_Ex) {
			log.error("Error while getting the UI Plugin", p_Ex);
			OptionPane.showMessageDialog(getLayeredPane(), LanguageManager2.getString(
					"fabgui.shipping.ERROR"), "Error", LanguageManager2.getString(
							"fabgui.shipping.ERROR_GETTING_SUBLOT_TYPE_URL"),
							OptionPane.OPTION_OK);
		}
		return null;
	}

	/**
	 * Retrieves a WebGUI environment parameter whose name is stored in the
	 * client property of the given name
	 * @param p_ClientParameterName
	 */
	public String getEnvironmentParameterFromServer(String p_ClientParameterName) {
		try {
			// This is a two-step lookup: the client property named by the argument holds the name
			// of a WebGUI environment entry, and that name is then resolved through the config
			// service. An unset property is only logged here.
			String l_SublotTypeVar = getPropValue(p_ClientParameterName);
			if (l_SublotTypeVar == null)
				log.error(MessageFormat.format("No Parameter {0} set!", p_ClientParameterName));

			CfgDataInterface theCfgService = null;
			// A failure to obtain the config service is logged and leads to a null result, without
			// the dialog that the outer catch shows.
			try {
				theCfgService = (CfgDataInterface) getUIPlugIn().getServiceManager().getLocalService(
						"GUI.Service.ConfigService");
			} catch (UIException e) {
				log.error("Error while getting the local WebGUI Config Manager Service", e);
			}

			if (theCfgService == null)
				return null;

			// get environment parameter from WebGUI
			String theValue = theCfgService.getEnvironment(l_SublotTypeVar);

			return theValue;
		} catch (UIException p_Ex) {
			log.error("Error while getting the UI Plugin", p_Ex);
			OptionPane.showMessageDialog(getLayeredPane(), LanguageManager2.getString(
					"fabgui.shipping.ERROR"), "Error", LanguageManager2.getString(
							"fabgui.shipping.ERROR_GETTING_SUBLOT_TYPE_URL"),
							OptionPane.OPTION_OK);
		}
		return null;
	}

	/**
	 * This method checks if a user has a Right
	 * @param p_RightDefinitionID is the Right to be checked
	 * @return true if the user has the right, false otherwise.
	 */
	public boolean hasRight(String p_RightDefinitionID) {
		// Delegates to the security interface assigned during InitUpdateData handling, so it is
		// only usable after that step.
		return secIfc.hasRight(p_RightDefinitionID);
	}

	public LayeredPane getLayeredPane() {
		return m_LayeredPane;
	}

	@Override
	public String getUser() {
		// Only a PortalUserObject security interface supplies the real user. Any other interface,
		// or none, yields the fixed value "ALL".
		if (secIfc instanceof PortalUserObject) {
			return secIfc.getUser();
		}
		return "ALL";
	}

	@Override
	public String getUserPassword() {
		// The password follows the same rule as getUser and falls back to "ALL".
		if (secIfc instanceof PortalUserObject) {
			return ((PortalUserObject) secIfc).getPassword();
		}
		return "ALL";
	}

	@Override
	public ConfigurationValues getConfigurationValues() throws UIException {
		// The data manager is looked up by service name on every call, and a UIException from that
		// lookup propagates to the caller.
		return ((IShippingDataManager) getUIPlugIn().getServiceManager().getLocalService(
				"SHIPP1ERP.Service.DataManager")).getConfigurationValues();
	}

}
