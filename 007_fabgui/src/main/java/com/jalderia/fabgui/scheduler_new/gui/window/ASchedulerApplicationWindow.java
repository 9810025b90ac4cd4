package com.jalderia.fabgui.scheduler_new.gui.window;

import com.jalderia.fabgui.config.api.Configuration;
import com.jalderia.fabgui.config.api.ConfigurationKey;
import com.jalderia.fabgui.events.ISchedulerControlUpdate;
import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.scheduler_new.ISchedulerConstants;
import com.jalderia.fabgui.scheduler_new.data.CUserDesc;
import com.jalderia.fabgui.scheduler_new.data.masterdata.CMasterData;
import com.jalderia.fabgui.scheduler_new.exception.CServiceException;
import com.jalderia.fabgui.scheduler_new.gui.action.CLockCallBack;
import com.jalderia.fabgui.scheduler_new.gui.action.CReloadMasterData;
import com.jalderia.fabgui.scheduler_new.gui.table.productrequest.CSummaryTableModel;
import com.jalderia.fabgui.scheduler_new.service.masterdata.ISchedulerMasterDataInterface;
import com.jalderia.fabgui.scheduler_new.utility.CDefaultAttributValues;
import com.jalderia.fabgui.scheduler_new.utility.CUtils;
import com.jalderia.fabgui.scheduler_new.utility.GuiState;
import com.jalderia.fabgui.scheduler_new.utility.gui.CComponentInput;
import com.jalderia.fabgui.scheduler_new.utility.gui.layer.CSimpleProgressBarPanel;
import com.jalderia.fabgui.scheduler_new.utility.gui.layer.CWaitingBarDialog;
import com.jalderia.fabgui.webgui.config.ConfigEntry;
import com.jalderia.fabgui.webgui.config.ConfigKey;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.CodeTextArea;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.MessagePanel;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIDialog;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UISecurityInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIWindow;
import com.jalderia.fabgui.webgui.service.CfgDataInterface;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.text.MessageFormat;

import javax.swing.JComponent;

import org.apache.log4j.Logger;

/**
 * This is a abstract class for implement WebGUI window framework and is super class of all classes that shows us content of the GUI.
 * 
 */
public abstract class ASchedulerApplicationWindow extends UIWindow implements ISchedulerWindow, ISchedulerConstants {
	/**
	 * The logger name is taken from the class in the first stack frame, which is this class.
	 */
	private static Logger log = Logger.getLogger(new Throwable().getStackTrace()[0].getClassName()); // LOG4J Logger

	private LayeredPane m_LayeredPane;

	private CMasterData m_MasterData;

	private CLockCallBack m_LockObj;

	private CWaitingBarDialog m_waitingBarDialog;
	protected CSummaryTableModel m_TableModel; // This is common model for displaying table in GUI

	private CSimpleProgressBarPanel m_Starter = null;

	/**
	 * These static fields are shared by all windows and are returned only when the security
	 * manager is not a PortalUserObject.
	 */
	private static String m_UserName = "";
	private static String m_UserPasswd = "";

	private boolean enableFodCycleTime = false;

	public ASchedulerApplicationWindow(Selector p_theSelector) {
		super(p_theSelector);
		setName("SchedulerUIWindow");
	}

	@Override
	public LayeredPane getLayeredPane() {
		return m_LayeredPane;
	}

	public void setLayeredPane(
	    LayeredPane p_LayeredPane) {
		m_LayeredPane = p_LayeredPane;
	}

	@Override
	public UIDialog getUIParentFrame() {
		UIDialog dlg = null;
		try {
			UIPlugInInterface plugin = getUIPlugIn();
			if (plugin != null) {
				dlg = plugin.getDlgParent();
			}
		} catch (UIException e) {
			log.error("could not retrieve main UI frame", e);
		}
		return dlg;
	}

	/**
	 * Control update event handling method
	 */
	protected void handleControlUpdate(ISchedulerControlUpdate event) {
		log.debug("Catched Scheduler Update Event <" + event.getModule().toString() + "> with LotList <" + event.getLotList() + ">");
		handleUpdateEvent(event);
	}

	/**
	 * Init update event handling method
	 */
	protected void handleInitUpdate(
	    InitUpdateData event) throws UIException {
		log.debug("catched Init Update Data Event");

		// Set progress bar a panel to guiInit of this window
		Panel l_GroundPanel = new Panel();
		// A temporary pane holds the progress bar until the real work area is swapped in below.
		LayeredPane l_LPane = new LayeredPane(l_GroundPanel);
		m_Starter = new CSimpleProgressBarPanel(l_LPane, false);
		setWorkPlace(l_LPane, false);

		getStarter().addStep("fabgui.SCHED.Progress.0003");
		getStarter().addStep("Verfifying Application Rights..."); // TODO: Use Key instead of Hard-Code

		// When rights are missing, only a message panel is shown and nothing else is initialized,
		// so the other fields stay null.
		if (hasUserSufficentRights()) {

			// The order matters: the layered pane must exist before the waiting dialog and before
			// lockSwitchPanel, which dereference it.
			m_LayeredPane = new LayeredPane(guiInit());
			m_waitingBarDialog = new CWaitingBarDialog(getUIPlugIn(), getLayeredPane());
			getUIPlugIn().getServiceManager().grabService(this, "SCHEDNew.Service.MasterData");
			m_LockObj = createLockCallBack();
			getStarter().addStep("fabgui.SCHED.Message.0029");
			lockSwitchPanel(false);
			setWorkPlace(getLayeredPane(), false);
			showMainPanel();
			setFocusCycleRoot(true);

			// Initial data is loaded only after the main panel is shown and unlocked, and before
			// the state is set to up and running.
			getInitialData();

			getUIPlugIn().clearActive();

			// Set status to UPandRunning
			GuiState.setState(ISchedulerConstants.ETestStates.APPLICATION_UPANDRUNNING);
		} else {
			// Set Message Panel to workspace
			setWorkPlace(new MessagePanel("Error", "fabgui.SCHED.Message.0028"), true);
		}

	}

	/**
	 * interface method from UIWindow
	 */
	@Override
	public void updateData(UIUpdateData theEvent) throws UIException {
		log.debug("updateData(" + theEvent + ")");
		super.updateData(theEvent);

		log.debug("getUIPlugin");
		UIPlugInInterface thePlugIn = getUIPlugIn();
		// Without a plug-in, no event or config change is processed, although the superclass has
		// already seen the event.
		if (thePlugIn == null) {
			return;
		} // end if
		  // eventhandling
		if (theEvent instanceof ISchedulerControlUpdate) {
			handleControlUpdate((ISchedulerControlUpdate) theEvent);
		} // end if
		// The casts through Object let this test compile even though UIUpdateData and
		// InitUpdateData are unrelated types.
		if ((Object) theEvent instanceof InitUpdateData) {
			handleInitUpdate((InitUpdateData) (Object) theEvent);
		} // end if

		// processing of config changes
		if (isConfigChanged(true)) {
			log.debug("Processed Config Changed Event");
			ConfigEntry theCfgEntry = getConfig();
			String theItem = theCfgEntry.getString("ITEM", "DefaultItem");

			CfgDataInterface theCfgManager = (CfgDataInterface) getUIPlugIn().getServiceManager()
			    .getLocalService("GUI.Service.ConfigService");
			theCfgManager.getConfiguration(getUIPlugIn(), new ConfigKey(theItem));
		} // end if
	}

	/**
	 * This method returns the value of the parameter from the UI configuration.
	 */
	public CDefaultAttributValues getParameter(String p_ParameterName) {
		ConfigEntry theCfgEntry = getConfig();

		// A missing parameter is passed on as an empty string, never as null.
		return new CDefaultAttributValues(p_ParameterName, theCfgEntry.getString(p_ParameterName, ""));
	}

	@Override
	public CMasterData getMasterData() {
		try {
			// Reloads only when nothing is cached; if the reload fails, an empty CMasterData is
			// cached so the next call does not try again.
			if (m_MasterData == null) {
				log.info("No Master data availabel, fetching from server....");
				new CReloadMasterData(getUIPlugIn(), this).execute(this);
			}
		} catch (Exception p_Ex) {
			log.info("Error while fetching the MasterData from server....");
			m_MasterData = new CMasterData();
		}
		return m_MasterData;
	}

	public void setMasterData(
	    CMasterData p_masterData) {
		this.m_MasterData = p_masterData;
	}

	@Override
	public CLockCallBack getLockCallBack() {
		return m_LockObj;
	}

	/**
	 * This method returns a configuration value from the server. If no value is set the method returns null.
	 */
	public String getRuntimeParameterFromServer(
	    ConfigurationKey configKey) {

		try {
			// Get MasterData Manager
			ISchedulerMasterDataInterface masterDataManager = (ISchedulerMasterDataInterface) getUIPlugIn().getServiceManager()
			    .getLocalService("SCHEDNew.Service.MasterData");

			// Get Configuration and read value
			Configuration config = masterDataManager.getConfiguration();
			String configValue = config.getString(configKey);
			// Null is returned both for a missing value and after a plug-in failure; only the
			// failure shows a dialog.
			if (configValue != null) {
				return configValue;
			}
			log.error(MessageFormat.format("No Parameter {0} set!", configKey.getFullPropertyName()));
		} catch (UIException p_Ex) {
			log.error("Error while getting the UI Plugin", p_Ex);
			OptionPane.showMessageDialog(getLayeredPane(), "fabgui.SCHED.Error.0011", "Error",
			    LanguageManager2.getString("fabgui.SCHED.Error.0002"), OptionPane.OPTION_OK);
		}
		return null;
	}

	/**
	 * This method checks if the given user is valid for getting Data from SiView server.
	 */
	public boolean checkValidSiViewUser(
	    String p_User) {

		try {
			ISchedulerMasterDataInterface l_MasterDataManager = (ISchedulerMasterDataInterface) getUIPlugIn().getServiceManager()
			    .getLocalService("SCHEDNew.Service.MasterData");
			CUserDesc l_UserDescription = l_MasterDataManager.getUserDescription(p_User, getUser(), getUserPassword());
			if (l_UserDescription != null) {
				return true;
			} else {
				return false;
			}
		} catch (Exception p_Ex) {
			// A CServiceException of type "UserNotFound" gets its own message; any other error is
			// logged and shown. False is returned either way.
			if (CUtils.getDeepestCause(p_Ex) instanceof CServiceException
			    && ((CServiceException) CUtils.getDeepestCause(p_Ex)).getType().equals("UserNotFound")) {
				log.error("User not found message....", p_Ex);

				String l_ErrorText = MessageFormat.format(LanguageManager2.getString("fabgui.SCHED.Error.0012"), p_User);
				OptionPane.showMessageDialog(getLayeredPane(), "fabgui.SCHED.Error.0011", "Error", l_ErrorText,
				    OptionPane.OPTION_OK);
			} else {
				String l_ErrorText = MessageFormat.format(LanguageManager2.getString("fabgui.SCHED.Error.0013"), p_User);
				log.error(l_ErrorText);
				OptionPane.showMessageDialog(getLayeredPane(), "fabgui.SCHED.Error.0011", "Error", l_ErrorText,
				    OptionPane.OPTION_OK);
			}
			return false;
		}
	}

	/**
	 * lockSwitchPanel
	 * 
	 * @param p_Lock
	 *            True if the panel should be locked false if else.
	 */
	@Override
	public void lockSwitchPanel(boolean p_Lock) {
		if (p_Lock) {
			// Needs m_LayeredPane, which is set in handleInitUpdate or by setLayeredPane.
			m_LayeredPane.lock();
		} else {
			m_LayeredPane.unlock();
		}
	}

	public CSimpleProgressBarPanel getStarter() {
		return m_Starter;
	}

	@Override
	public CWaitingBarDialog getWaitingBarDialog() {
		return m_waitingBarDialog;
	}

	@Override
	public String getUser() throws UIException {
		UISecurityInterface secIfc = this.getUIPlugIn().getSecurityManager();
		log.debug("SecManager: " + secIfc);
		// The null check after instanceof adds nothing, because instanceof is already false for
		// null.
		if (secIfc instanceof PortalUserObject && secIfc != null) {
			return secIfc.getUser();
		} else
			return m_UserName;
	}

	@Override
	public String getUserPassword() throws UIException {
		UISecurityInterface secIfc = this.getUIPlugIn().getSecurityManager();
		log.debug("SecManager: " + secIfc);
		if (secIfc instanceof PortalUserObject && secIfc != null) {
			return ((PortalUserObject) secIfc).getPassword();
		} else
			return m_UserPasswd;
	}

	@Override
	public boolean hasRight(String p_RightDefinitionID) throws UIException {
		UISecurityInterface secIfc = this.getUIPlugIn().getSecurityManager();
		log.debug("SecManager: " + secIfc);

		// Unlike getUser, this calls the security manager with no type check.
		return secIfc.hasRight(p_RightDefinitionID);
	}

	/**
	 * Asks the user for a claim memo. Returns null if the dialog was cancelled.
	 */
	public String getClaimMemo() {
		final CodeTextArea textArea = new CodeTextArea();
		CComponentInput<ScrollPane> claimMemoPanel = new CComponentInput<ScrollPane>("fabgui.SCHED.Message.0023", new ScrollPane(textArea, true),
		    CComponentInput.VerticalAlignment.FILL, true);
		claimMemoPanel.getComponent().setName("LICDetailPanel:ClaimMemoPanel:");

		int result = OptionPane.showDialog(getLayeredPane(), "fabgui.SCHED.ColumnName.0017", claimMemoPanel, OptionPane.OPTION_OK_CANCEL | OptionPane.DEFAULT_CANCEL);

		// A result of OPTION_CANCEL is treated as cancel and gives null; any other result returns the trimmed
		// text, which may be empty.
		if (result == OptionPane.OPTION_CANCEL) {
			return null;
		}

		return textArea.getText().trim();
	}

	/**
	 * hasUserSufficentRights method comment.
	 * 
	 * @return boolean true if the user has sufficient rights to use the Tool.
	 */
	public abstract boolean hasUserSufficentRights() throws UIException;

	@Override
	public abstract CLockCallBack createLockCallBack();

	@Override
	public abstract void showMainPanel();

	public abstract JComponent guiInit() throws UIException;

	public abstract void getInitialData();

	public abstract void handleUpdateEvent(ISchedulerControlUpdate event);

	/**
	 * This method is kind of stub whcih is used to for setting the test user
	 */
	public static void setTestUser(
	    String p_userName, String p_userPasswd) {
		m_UserName = p_userName;
		m_UserPasswd = p_userPasswd;
	}

	@Override
	public void setFodCycleTime(boolean serverConfigValue) {
		this.enableFodCycleTime = serverConfigValue;
	}

	@Override
	public boolean isFodCycleTimeEnabled() {
		return this.enableFodCycleTime ;
	}

}
