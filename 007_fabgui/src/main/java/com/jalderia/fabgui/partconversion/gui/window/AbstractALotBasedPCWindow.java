/*
 * Supplies the shared window base for parts-conversion screens built on the scheduler framework.
 * updateData routes each incoming update; an init update shows a starter progress panel, checks
 * rights, and then assembles the main layered pane, waiting dialog, lock callback and initial data
 * through subclass hooks. Master data, runtime configuration and user descriptions are fetched
 * from the local master data service. User name and password come from the plug-in's security
 * manager when it is a PortalUserObject, otherwise from static test credentials shared by every
 * instance. lockSwitchPanel needs the layered pane, which exists only after an init update has
 * passed the rights check.
 */
package com.jalderia.fabgui.partconversion.gui.window;

import com.jalderia.fabgui.config.api.Configuration;
import com.jalderia.fabgui.config.api.ConfigurationKey;
import com.jalderia.fabgui.events.ISchedulerControlUpdate;
import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.scheduler_new.ISchedulerConstants;
import com.jalderia.fabgui.scheduler_new.data.CUserDesc;
import com.jalderia.fabgui.scheduler_new.data.masterdata.CMasterData;
import com.jalderia.fabgui.scheduler_new.exception.CServiceException;
import com.jalderia.fabgui.scheduler_new.gui.action.CLockCallBack;
import com.jalderia.fabgui.scheduler_new.gui.table.productrequest.CSummaryTableModel;
import com.jalderia.fabgui.scheduler_new.gui.window.ISchedulerWindow;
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

public abstract class AbstractALotBasedPCWindow extends UIWindow implements ISchedulerWindow, ISchedulerConstants {

	private static final long serialVersionUID = 1L;

	private static final Logger LOGGER =
			Logger.getLogger(AbstractALotBasedPCWindow.class);


	/** Main panel */
	private LayeredPane mLayeredPane = null;

	/** reference on the Master Data.object of the setup criterias */
	private CMasterData mMasterData;

	/**
	 * Created by the createLockCallBack hook during init; stays null until then or when rights are
	 * missing.
	 */
	private CLockCallBack mLockObj;

	/**
	 * Built during init on top of the main layered pane, so it is null before that.
	 */
	private CWaitingBarDialog mwaitingBarDialog;
	protected CSummaryTableModel mTableModel;

	/**
	 * Progress panel created at the start of every init update; getStarter returns null before the
	 * first one.
	 */
	private CSimpleProgressBarPanel mStarter = null;

	/**
	 * Static, so the credentials set by setTestUser apply to every window in the JVM; they are
	 * read only when the security manager is not a PortalUserObject.
	 */
	private static String mUserName = "";
	private static String mUserPasswd = "";

	/**
	 * Stays false until setFodCycleTime is called.
	 */
	private boolean enableFodCycleTime = false;


	public AbstractALotBasedPCWindow(Selector pTheSelector) {

		super(pTheSelector);

		this.setName("PartsConversion");

	}

	public LayeredPane getLayeredPane() {
		return mLayeredPane;
	}

	public void setLayeredPane(LayeredPane pLayeredPane) {
		this.mLayeredPane = pLayeredPane;
	}

	/**
	 * Returns null when there is no plug-in or it cannot be obtained; the UIException is logged,
	 * not rethrown.
	 */
	@Override
	public UIDialog getUIParentFrame() {
		UIDialog dlg = null;
		try {
			UIPlugInInterface plugin = getUIPlugIn();
			if (plugin != null) {
				dlg = plugin.getDlgParent();
			}
		} catch (UIException e) {
			LOGGER.error("could not retrieve main UI frame", e);
		}
		return dlg;

	}

	/**
	 * Logs at debug level, then hands the event to the subclass hook handleUpdateEvent.
	 */
	protected void handleControlUpdate(ISchedulerControlUpdate event) {
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("Catched Scheduler Update Event <" + event.getModule().toString() + "> with LotList <" + event.getLotList() + ">");
		}

		this.handleUpdateEvent(event);
	}

	/**
	 * Order matters: the starter panel becomes the work place first so the progress steps are
	 * visible, and the layered pane must exist before the waiting dialog and lockSwitchPanel use
	 * it.
	 */
	protected void handleInitUpdate(InitUpdateData event) throws UIException {

		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("catched Init Update Data Event " + event);
		}

		// create  panel
		Panel lGroundPanel = new Panel();
		// create layered pane for this panel
		LayeredPane lLPane = new LayeredPane(lGroundPanel);
		// create scheduler starter panel
		mStarter = new CSimpleProgressBarPanel(lLPane, false);
		// set the start panel into entire window
		setWorkPlace(lLPane, false);

		// add progress steps
		this.getStarter().addStep("fabgui.SCHED.Progress.0003");
		this.getStarter().addStep("Verfifying Application Rights...");

		if (this.hasUserSufficentRights()) {
			// create the layered pane for the entire window
			mLayeredPane = new LayeredPane(this.guiInit());
			// Must follow the creation of the layered pane, because the dialog is attached to
			// getLayeredPane().
			mwaitingBarDialog = new CWaitingBarDialog(getUIPlugIn(), getLayeredPane());
			//Get the Service
			this.getUIPlugIn().getServiceManager().grabService(this, "SCHEDNew.Service.MasterData");
			//Instantiate callback object
			this.mLockObj = this.createLockCallBack();
			this.getStarter().addStep("fabgui.SCHED.Message.0029");
			// Unlocks the freshly created pane before it replaces the starter panel as the work
			// place.
			this.lockSwitchPanel(false);

			this.setWorkPlace(this.getLayeredPane(), false);
			this.showMainPanel();setFocusCycleRoot(true);
			// Get initial table contents and set table model
			this.getInitialData();

			this.getUIPlugIn().clearActive();

			// The running state is set only after the initial data has been requested and the
			// plug-in cleared.
			GuiState.setState(ISchedulerConstants.ETestStates.APPLICATION_UPANDRUNNING);

		} else {
			// In this branch the layered pane, waiting dialog and lock callback all stay null;
			// only the error panel is shown.
			this.setWorkPlace(new MessagePanel("Error", "fabgui.SCHED.Message.0028"), true);
		}
	}

	/**
	 * The superclass handles the event first, and nothing more happens when no plug-in is
	 * attached. The control-update and init-update checks are independent, so an event matching
	 * both types runs both handlers, with the control update first.
	 */
	@Override
	public void updateData(UIUpdateData theEvent) throws UIException {

		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("updateData(" + theEvent + ")");
		}

		super.updateData(theEvent);

		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("getUIPlugin");
		}

		UIPlugInInterface thePlugIn = this.getUIPlugIn();
		if (thePlugIn == null) {
			return;
		}

		if (theEvent instanceof ISchedulerControlUpdate) {

			this.handleControlUpdate((ISchedulerControlUpdate) theEvent);

		}

		if ((Object) theEvent instanceof InitUpdateData) {

			this.handleInitUpdate((InitUpdateData) (Object) theEvent);

		}

		// After that, on a configuration change, it reads the ITEM key (default DefaultItem),
		// fetches that entry through the GUI config service and only logs it.
		if (isConfigChanged(true)) {
			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug("Processed Config Changed Event");
			}

			ConfigEntry theCfgEntry = this.getConfig();

			String theItem = theCfgEntry.getString("ITEM", "DefaultItem");

			CfgDataInterface theCfgManager = (CfgDataInterface) this.getUIPlugIn().getServiceManager().getLocalService(
					"GUI.Service.ConfigService");
			ConfigEntry theItemEntry = theCfgManager.getConfiguration(this.getUIPlugIn(), new ConfigKey(theItem));
			LOGGER.info("theItemEntry ::: " + theItemEntry);

		}
	}

	/**
	 * returns the specified Parameter
	 * 
	 * @param pParameterName
	 * @return parameter value, empty if not found
	 */
	public CDefaultAttributValues getParameter(String pParameterName) {
		// try to retrieve object and give it back
		ConfigEntry theCfgEntry = this.getConfig();
		// The name is wrapped together with its value, so a new object is always returned; an
		// absent key gives an empty value.
		return new CDefaultAttributValues(pParameterName, theCfgEntry.getString(pParameterName, ""));
	}

	/**
	 * Loads lazily on the first call. Any failure is logged and replaced by an empty CMasterData;
	 * since that object is then kept, later calls do not retry the fetch.
	 */
	public CMasterData getMasterData() {

		try {
			if (this.mMasterData == null) {
				LOGGER.info("No Master data availabel, fetching from server....");

				reloadMasterData();
			}
		} catch (Exception pEx) {

			LOGGER.error("Error while fetching the MasterData from server....", pEx);
			this.mMasterData = new CMasterData();
		}
		return this.mMasterData;
	}

	public void setMasterData(CMasterData pmasterData) {
		this.mMasterData = pmasterData;
	}

	/**
	 * Loads the master data from the scheduler's master data service (the scheduler's reload
	 * action only serves its own application windows).
	 */
	protected void reloadMasterData() throws UIException {
		// The cast assumes that the service registered under SCHEDNew.Service.MasterData
		// implements ISchedulerMasterDataInterface.
		setMasterData(((ISchedulerMasterDataInterface) this.getUIPlugIn().getServiceManager()
				.getLocalService("SCHEDNew.Service.MasterData")).getMasterData());
	}



	public CLockCallBack getLockCallBack() {
		return mLockObj;
	}

	
	/**
	 * Returns the server-side configuration value for the key. It returns null when the value is
	 * unset, which is logged, or when the plug-in cannot be obtained, in which case an error
	 * dialog is also shown.
	 */
	public String getRuntimeParameterFromServer(ConfigurationKey configKey) {
		
		try {
			ISchedulerMasterDataInterface masterDataManager = (ISchedulerMasterDataInterface) this.getUIPlugIn().getServiceManager()
						.getLocalService("SCHEDNew.Service.MasterData");
			
			Configuration config = masterDataManager.getConfiguration();
			String configValue = config.getString(configKey);
			if (configValue != null)
				return configValue;
			else
				LOGGER.error(MessageFormat.format("No Parameter {0} set!", configKey.getFullPropertyName()));
			
		} catch (UIException pEx) {
			LOGGER.error("Error while getting the UI Plugin", pEx);
			OptionPane.showMessageDialog(this.getLayeredPane(), "fabgui.SCHED.Error.0011", "Error",
						LanguageManager2.getString("fabgui.SCHED.Error.0002"),
						OptionPane.OPTION_OK);
		}
		
		return null;
	}
	/**
	 * Checks if the passed user id is available in the SiView environment
	 * 
	 * @param pUser
	 * @return
	 */
	public boolean checkValidSiViewUser(String pUser) {
		// Returns true only when the service yields a non-null description; a null description or
		// any exception gives false. The lookup is authorised with the credentials from getUser
		// and getUserPassword.
		boolean result = false;

		try {
			// reference on the the Master Data service
			
			 ISchedulerMasterDataInterface lMasterDataManager =
					 (ISchedulerMasterDataInterface) this.getUIPlugIn().getServiceManager()
					 
			 .getLocalService("SCHEDNew.Service.MasterData");
			
			 CUserDesc lUserDescription = lMasterDataManager.getUserDescription(pUser,
			 this.getUser(), this.getUserPassword());

			if (lUserDescription == null) {
				return result;
			}

		} catch (Exception pEx) {
			// A deepest cause of type CServiceException with type "UserNotFound" shows its own
			// message; any other error is logged and shown.
			if (CUtils.getDeepestCause(pEx) instanceof CServiceException
					&& "UserNotFound".equals(((CServiceException) CUtils.getDeepestCause(pEx)).getType())) {

				LOGGER.error("User not found message....", pEx);

				String lErrorText = MessageFormat.format(LanguageManager2.getString("fabgui.SCHED.Error.0012"),
						pUser);

				// show an information panel with the request
				OptionPane.showMessageDialog(this.getLayeredPane(), "fabgui.SCHED.Error.0011",
						"Error", lErrorText, OptionPane.OPTION_OK);
			} else {
				// Any other failure formats a generic message template with the user id, logs it
				// and shows it.
				String lErrorText = MessageFormat.format(LanguageManager2.getString("fabgui.SCHED.Error.0013"),
						pUser);
				LOGGER.error(lErrorText);

				// show an information panel with the request
				OptionPane.showMessageDialog(this.getLayeredPane(), "fabgui.SCHED.Error.0011", "Error",
						lErrorText, OptionPane.OPTION_OK);
			}
			return result;
		}

		result = true;

		return result;

	}



	/**
	 * lock the switch panel in order to disallow user actions during
	 * operations takes place.
	 *
	 * @param pLock - FALSE: unlock
	 */
	public void lockSwitchPanel(boolean pLock) {
		// Requires handleInitUpdate to have created the layered pane first.
		if (pLock) {
			this.mLayeredPane.lock();
		} else {
			this.mLayeredPane.unlock();
		}
	}

	public CSimpleProgressBarPanel getStarter() {
		return mStarter;
	}

	@Override
	public CWaitingBarDialog getWaitingBarDialog() {
		return mwaitingBarDialog;
	}





	/**
	 * Picks the credential source by security manager type: a PortalUserObject supplies the
	 * logged-in user, and anything else falls back to the static test name, which is an empty
	 * string until setTestUser runs.
	 */
	@Override
	public String getUser() throws UIException {

		UISecurityInterface secIfc = this.getUIPlugIn().getSecurityManager();

		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("SecManager: " + secIfc);
		}

		if (secIfc instanceof PortalUserObject) {
			return secIfc.getUser();
		} else {
			return mUserName;
		}
	}

	/**
	 * Makes the same choice as getUser, so for a given security manager the name and password come
	 * from the same source.
	 */
	public String getUserPassword() throws UIException {

		UISecurityInterface secIfc = this.getUIPlugIn().getSecurityManager();

		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("SecManager: " + secIfc);
		}

		if (secIfc instanceof PortalUserObject) {
			return ((PortalUserObject) secIfc).getPassword();
		} else {
			return mUserPasswd;
		}
	}

	@Override
    public boolean hasRight(String pRightDefinitionID) throws UIException {

		UISecurityInterface secIfc = this.getUIPlugIn().getSecurityManager();

		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("SecManager: " + secIfc);
		}

		return secIfc.hasRight(pRightDefinitionID);
	}

	/**
	 * Shows an OK/Cancel dialog with a scrollable text area, with Cancel as the default. Returns
	 * null when cancelled, otherwise the typed text trimmed of surrounding whitespace, which may
	 * be empty.
	 */
	public String getClaimMemo() {
		// create editor
		CodeTextArea textArea = new CodeTextArea();
		// create input panel
		CComponentInput<ScrollPane> claimMemoPanel = new CComponentInput<ScrollPane>(
				"fabgui.SCHED.Message.0023", new ScrollPane(textArea, true),
				CComponentInput.VerticalAlignment.FILL, true);
		claimMemoPanel.getComponent().setName("LICDetailPanel:ClaimMemoPanel:");

		// create the pop-up dialog
		int result = OptionPane.showDialog(this.getLayeredPane(),
				"fabgui.SCHED.ColumnName.0017",
				claimMemoPanel,
				OptionPane.OPTION_OK_CANCEL | OptionPane.DEFAULT_CANCEL);

		// 8 is returned when the dialog is cancelled
		if (result == OptionPane.BUTTON_CANCEL) {
			return null;
		} else {
			return textArea.getText().trim();
		}

	}


	/**
	 * Decides whether handleInitUpdate builds the main window or shows the rights error panel.
	 */
	public abstract boolean hasUserSufficentRights() throws UIException;

	public abstract CLockCallBack createLockCallBack();

	public abstract void showMainPanel();

	/**
	 * Builds the content that handleInitUpdate wraps into the main layered pane.
	 */
	public abstract JComponent guiInit() throws UIException;

	/**
	 * Called during init after the main panel is shown, to load the first table contents.
	 */
	public abstract void getInitialData();

	/**
	 * Receives every control update routed through handleControlUpdate.
	 */
	public abstract void handleUpdateEvent(ISchedulerControlUpdate event);


	/**
	 * Sets the static fallback credentials for every window instance.
	 */
	public static void setTestUser(String puserName, String puserPasswd) {
		mUserName = puserName;
		mUserPasswd = puserPasswd;
	}

	public void setFodCycleTime(boolean serverConfigValue) {
		this.enableFodCycleTime = serverConfigValue;
	}

	public boolean isFodCycleTimeEnabled() {
		return enableFodCycleTime;
	}


}
