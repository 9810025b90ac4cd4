/*
 * Builds and switches the screens of the parts-conversion overview window. An InitUpdateData event
 * shows a progress starter, then showMainPanel calls guiInit, which builds a fresh card panel
 * holding the overview panel; the result is wrapped in a new LayeredPane that all later dialogs
 * use as their parent. The view, edit, history and approve screens are then added to that card
 * panel under fixed keys and shown. Manual completion asks for a comment, calls the
 * parts-conversion service, confirms and reloads the main panel. Approval opens the request in
 * approve mode only for a user with the approve right who did not make the request.
 */
package com.jalderia.fabgui.partconversion.gui.window;

import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.sampling.data.DocumentSizeFilter;
import com.jalderia.fabgui.scheduler_new.utility.CUtils;
import com.jalderia.fabgui.scheduler_new.utility.gui.CCardLayoutPanel;
import com.jalderia.fabgui.scheduler_new.utility.gui.layer.CSimpleProgressBarPanel;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.CodeTextArea;
import com.jalderia.fabgui.webgui.gui.style.LabeledInput;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.MessagePanel;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIWindow;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.rmi.RemoteException;

import javax.swing.JComponent;
import javax.swing.text.AbstractDocument;

import org.apache.log4j.Logger;

/**
 * The Class PcOverviewWindow. Object is the window for the Overview Panel.
 * 
 */
public class PcOverviewWindow extends UIWindow implements IOverViewTable {

	/** serialVersionUID. */
	private static final long serialVersionUID = 3183869961369263499L;

	/** The static Logger instance. */
	private static final Logger LOGGER = Logger.getLogger(PcOverviewWindow.class);

	/** The switch panel. */
	private CCardLayoutPanel switchPanel;

	/** The layered pane. */
	private LayeredPane layeredPane;
	
	/** The overview panel. */
	private PcOverviewPanel overviewPanel;

	/** The Constant OVERVIEWPANELID. */
	private static final String OVERVIEWPANELID = "overviewPanel";

	/**
	 * Card key for the read-only request view; approval uses its own key even though it shows the
	 * same panel class.
	 */
	private static final String VIEWREQUESTID = "viewRequestPanel";

	private static final String EDITREQUESTPANELID = "editviewPanel";
	
	private static final String REQUESTHISTORYPANELID = "requestHistoryPanel";
	
	private static final String EXECUTIONHISTORYPANELID = "executionHistoryPanel";
	
	private static final String APPROVEPANELID = "approvePanel";
	/** The global starter. */
	private CSimpleProgressBarPanel starter;

	/**
	 * Instantiates a new pc overview window.
	 * 
	 * @param theSelector
	 *                        the the selector
	 */
	public PcOverviewWindow(Selector theSelector) {
		super(theSelector);
		setName("GenericPartsConversionWindow");
	}

	/**
	 * The update instance of the given object.
	 * 
	 * @param theEvent
	 *                      The event which caused the update.
	 * @throws UIException
	 */
	@Override
	public void updateData(UIUpdateData theEvent) throws UIException {
		LOGGER.debug("updateData(" + theEvent + ")");
		// The superclass handles the event first; only an InitUpdateData event gets further
		// handling here.
		super.updateData(theEvent);

		// first check if the plugin is still active
		UIPlugInInterface thePlugIn = getUIPlugIn();

		if (thePlugIn == null) {
			return;
		}

		if (theEvent instanceof InitUpdateData) {
			try {
				handleInitUpdate();
			} catch (UIException e) {
				LOGGER.error("UIException in PcOverviewWindow.updateData " + CUtils.getDeepestCause(e).getMessage());
				// A UIException is shown to the user through setError, while a RemoteException
				// below is only logged.
				setError("Error", e.getDescription());
			} catch (RemoteException e) {
				LOGGER.error(
						"RemoteException in PcOverviewWindow.updateData " + CUtils.getDeepestCause(e).getMessage());
			}
		}

	}

	/**
	 * Handle init update.
	 * 
	 * @throws RemoteException
	 *                               the remote exception
	 * @throws UIException
	 *                               the UI exception
	 */
	private void handleInitUpdate() throws RemoteException, UIException {
		// A temporary layered pane hosts the progress bar and stays as the work place until
		// showMainPanel replaces it with the real content.
		Panel groundPanel = new Panel();
		LayeredPane tempLoadPanel = new LayeredPane(groundPanel);
		starter = new CSimpleProgressBarPanel(tempLoadPanel, false);
		// The starter must be sized and made visible before the first step is added to it.
		this.initStarterDialog();
		String addStepMessage = LanguageManager2.getString("fabgui.PcOverView.Message.0001");
		getStarter().addStep(addStepMessage);
		this.setWorkPlace(tempLoadPanel, false);
		if (hasRights("Entry Window")) {
			showMainPanel(false);
		} else {
			setWorkPlace(new MessagePanel("Error", "no rights"), true);
		}
	}

	/**
	 * Inits the starter dialog.
	 */
	private void initStarterDialog() {
		getStarter().setSize(400, 80);
		getStarter().setMaximumSize(0);
		getStarter().setMaximumSize(2);
		getStarter().setDialogVisible(true);
	}

	/**
	 * Checks for rights.
	 * 
	 * @param action
	 *                   the action
	 * @return true, if successful
	 */
	private boolean hasRights(String action) {
		boolean hasRights = true;
		LOGGER.info("Action :" + action);
		return hasRights;
	}

	/**
	 * Gui init.
	 * 
	 * @param reloadData
	 *                      the reload data
	 * @return the j component
	 */
	public JComponent guiInit(boolean reloadData) {
		// Adds a progress step, so the starter must already exist, as created in handleInitUpdate.
		String updateStepMessage = LanguageManager2.getString("fabgui.PcOverView.Message.0002");
		getStarter().addStep(
				updateStepMessage);

		// A new card panel is made on every call, so any sub-screen cards added before are dropped
		// and only the overview card is carried over.
		switchPanel = new CCardLayoutPanel();
		// The overview panel is built once and reused, so its selection and search state survive
		// when the main panel is shown again.
		if (overviewPanel == null) {
			try {
				overviewPanel = new PcOverviewPanel(this);
				switchPanel.add(overviewPanel, OVERVIEWPANELID);
			} catch (RemoteException e) {
				LOGGER.error("Exception: " + e);
				LOGGER.error(
						"RemoteException in PcOverviewWindow.guiInit " + CUtils.getDeepestCause(e).getMessage());
			} catch (UIException e) {
				LOGGER.error("UIException in PcOverviewWindow.guiInit " + CUtils.getDeepestCause(e).getMessage());
			}
		} else {
			switchPanel.add(overviewPanel, OVERVIEWPANELID);
		}
		try {
			if (reloadData) {
				// Reloading repeats the kind of search the user last chose: a radio button of "My
				// Clean-up", in any case, runs searchMyCleanUp, and anything else runs the normal
				// search.
				if ("My Clean-up".equalsIgnoreCase(overviewPanel.getSelectedRButton())) {
					overviewPanel.searchMyCleanUp();
				} else {
					overviewPanel.search();
				}
			}
		} catch (UIException e) {
			LOGGER.error("UIException in search  " + CUtils.getDeepestCause(e).getMessage());
		}

		return switchPanel;
	}

	/**
	 * Gets the starter.
	 * 
	 * @return the starter
	 */
	public CSimpleProgressBarPanel getStarter() {
		return starter;
	}

	/**
	 * Sets the starter.
	 * 
	 * @param starter
	 *                    the new starter
	 */
	public void setStarter(CSimpleProgressBarPanel starter) {
		this.starter = starter;
	}

	/**
	 * @return the layeredPane
	 */
	public LayeredPane getLayeredPane() {
		return layeredPane;
	}

	@Override
	public void showMainPanel(boolean reloadData) {
		
		// Replaces the layeredPane field that the dialogs of this window use as their parent;
		// guiInit must run before show because it assigns switchPanel.
		layeredPane = new LayeredPane(this.guiInit(reloadData));
		this.setWorkPlace(layeredPane, true);
		switchPanel.show(OVERVIEWPANELID);
		
	}

	@Override
	public void showViewRequestPanel(Long requestId, String requestType) {
		PcViewRequestPanel viewRequestPanel;
		try {
			viewRequestPanel = new PcViewRequestPanel(this, requestId, false, requestType);
			// switchPanel exists only after showMainPanel has run, so this and the other show
			// methods depend on the main panel being built first.
			switchPanel.add(viewRequestPanel, VIEWREQUESTID);
			switchPanel.show(VIEWREQUESTID);
		} catch (UIException e) {
			LOGGER.error("Exception: " + e);
		}

	}

	@Override
	public void showEditRequestPanel(Long requestId, String requestType) {
		PcEditRequestPanel editRequestPanel;
		try {
			editRequestPanel = new PcEditRequestPanel(this, requestId, requestType);
			switchPanel.add(editRequestPanel, EDITREQUESTPANELID);
			switchPanel.show(EDITREQUESTPANELID);
		} catch (UIException e) {
			LOGGER.error("UIException in showEditRequestPanel  " + CUtils.getDeepestCause(e).getMessage());
		}

	}

	@Override
	public void showExeHistoryPanel(Long requestId) {
		PcExecutionHistoryPanel executionHisotryPanel;
		try {
			executionHisotryPanel = new PcExecutionHistoryPanel(this, requestId);
			switchPanel.add(executionHisotryPanel, EXECUTIONHISTORYPANELID);
			switchPanel.show(EXECUTIONHISTORYPANELID);
		} catch (UIException e) {
			LOGGER.error("UIException in showExeHistoryPanel  " + CUtils.getDeepestCause(e).getMessage());
		}

	}

	@Override
	public void showRequestHistoryPanel(Long requestId) {
		PcRequestHistoryPanel requestHisotryPanel;
		try {
			requestHisotryPanel = new PcRequestHistoryPanel(this, requestId);
			switchPanel.add(requestHisotryPanel, REQUESTHISTORYPANELID);
			switchPanel.show(REQUESTHISTORYPANELID);
		} catch (UIException e) {
			LOGGER.error("UIException in showRequestHistoryPanel  " + CUtils.getDeepestCause(e).getMessage());
		}

	}

	/**
	 * Returns true only when the service call succeeds in this call of the method; a failed call
	 * or cancel leads back to the main panel with a reload.
	 */
	@Override
	public boolean showManualCompletePopup(Long manualCompleteId) {
		boolean checkOk = false;
		String memoText = "";
		CodeTextArea lTextArea = new CodeTextArea(memoText);
		lTextArea.setName("ClaimMemo");
		AbstractDocument abstractDocument = ((AbstractDocument) lTextArea.getDocument());
		// Installs a DocumentSizeFilter built with 200 on the memo's document.
		abstractDocument.setDocumentFilter(new DocumentSizeFilter(200));
		LabeledInput lClaimMemoPanel = new LabeledInput("Manual Complete Reason Comment",
				new ScrollPane(lTextArea, true));

		int lResult = OptionPane.showDialog(layeredPane, "Manual Complete", lClaimMemoPanel,
				OptionPane.OPTION_OK_CANCEL | OptionPane.DEFAULT_CANCEL);

		// The memo is trimmed, so a comment of only spaces counts as empty.
		if (lTextArea.getText().trim().length() > 0) {
			memoText = lTextArea.getText().trim();
		}

		if (lResult == OptionPane.BUTTON_OK) {

			// OK with an empty comment shows a notice and sets lResult to 0, which the check below
			// uses as the signal to open the dialog again.
			if (memoText.isEmpty()) {
				OptionPane.showMessageDialog(
						layeredPane,
						"Validation Messages", 
						"Info", 
						LanguageManager2.getString("fabgui.PcOverView.Message.0010"), 
						OptionPane.OPTION_OK);
				
				// reopen the dialog so that a comment can be entered
				lResult = 0;
			} else {
				// The memo and request ID go to the data interface held by the overview panel.
				try {
					getOverviewPanel().getPcPartsConversionDataIfc().doManualComplete(manualCompleteId,memoText);
				} catch (RemoteException e) {
					LOGGER.error("RemoteException in showManualCompletePopup  " + CUtils.getDeepestCause(e).getMessage());
					OptionPane.showMessageDialog(
							layeredPane, 
							"Exception", 
							"Error", 
							"Error Ocurred  while Manual Complete \n" + CUtils.getDeepestCause(e).getMessage(), 
							OptionPane.OPTION_OK);
					// After either kind of failure the main panel is reloaded and false is
					// returned at once, skipping the reopen and reload steps below.
					showMainPanel(true);
					return false;
				} catch (UIException e) {
					LOGGER.error("UIException in showManualCompletePopup  " + CUtils.getDeepestCause(e).getMessage());
					OptionPane.showMessageDialog(
							layeredPane, 
							"Exception", 
							"Error", 
							"Error Ocurred  while Manual Complete \n" + CUtils.getDeepestCause(e).getMessage(), 
							OptionPane.OPTION_OK);
					showMainPanel(true);
					return false;
				}
				// On success the confirmation is shown first, and the main panel is then reloaded
				// by the else branch below.
				this.manualCompletePopup(manualCompleteId);
				checkOk = true;

			}
		} else {
			checkOk = false;
		}
		// lResult 0 means the comment was missing, so the whole dialog runs again through a
		// recursive call; every other result reloads the main panel.
		if (lResult == 0) {
			this.showManualCompletePopup(manualCompleteId);
		} else {
			this.showMainPanel(true);
		}
		return checkOk;
	}

	/**
	 * @return the overviewPanel
	 */
	public PcOverviewPanel getOverviewPanel() {
		return overviewPanel;
	}

	/**
	 * @param overviewPanel the overviewPanel to set
	 */
	public void setOverviewPanel(PcOverviewPanel overviewPanel) {
		this.overviewPanel = overviewPanel;
	}
	
	private void manualCompletePopup(long manualCompleteId) {
		// An ID of 0 skips the confirmation; otherwise pressing OK in it makes the overview panel
		// search again.
		if (manualCompleteId != 0) {
			int okSelection = OptionPane.showMessageDialog(layeredPane, "Manual Complete Info", "Info",
					" REQUEST ID" + manualCompleteId + " HAS BEEN MANUALLY COMPLETED.", OptionPane.OPTION_OK);
			if (okSelection == OptionPane.BUTTON_OK) {
				this.getOverviewPanel().doPerformSearch(true);
			}
		}
		
	}

	@Override
	public void showApproveRequestPanel(Long requestId, String requestor, String requestType) {
		// A request can't be approved by the user who made it: with requestor "a" and current user
		// "a", the access-denied dialog is shown even if the user has the approve right.
		boolean userCheck = false;
		try {
			userCheck = requestor.equals(getUser());	
			if (hasRight2Approve() && !userCheck) {
				PcViewRequestPanel viewRequestPanel = new PcViewRequestPanel(this, requestId, true, requestType);
				this.switchPanel.add(viewRequestPanel, APPROVEPANELID);
				this.switchPanel.show(APPROVEPANELID);
			} else {
				// After the denial the main panel is reloaded, so the user always returns to the
				// overview.
				showAccessDeniedDialog();
				showMainPanel(true);
			}
		} catch (UIException e) {
			// A UIException from the rights or user lookup only shows an error dialog; the current
			// screen stays as it is.
			OptionPane.showMessageDialog(getLayeredPane(), "Error", "Error", "Exception:\n"+ CUtils.getDeepestCause(e).getMessage(), OptionPane.OPTION_OK);
		}
	}

	private boolean hasRight2Approve() throws UIException {
		boolean right2Approve = false;
		boolean editRight = false;
		boolean viewRight = false;
		// Rights are read from the plugin's security manager as a portal user; if it is null the
		// result stays false and approval is denied.
		PortalUserObject portalUser = (PortalUserObject) this.getUIPlugIn().getSecurityManager();
		if (null == portalUser) {
			LOGGER.error("PortalUserObject is null");
		} else {

			// Only the approve right decides the result; the edit and view rights are read just
			// for logging.
			right2Approve = portalUser.hasRight("PC.Right.Approve");
			editRight = portalUser.hasRight("PC.Right.Edit");
			LOGGER.info("Edit Right ::" + editRight);
			viewRight = portalUser.hasRight("PC.Right.View");
			LOGGER.info("viewRight ::" + viewRight);
		}
		return right2Approve;
	}
	
	private String getUser() throws UIException{
		return this.getUIPlugIn().getSecurityManager().getUser();
	}
	
	private void showAccessDeniedDialog() throws UIException {
		String accessDeniedMsg = "";
		// The message tells the two denial cases apart: a user with the approve right was denied
		// for being the requestor (message 0009), and a user without it lacks the right (message
		// 0007).
		if(hasRight2Approve()){
			accessDeniedMsg = LanguageManager2.getString("fabgui.PcOverView.Message.0009");
		} else {
			accessDeniedMsg = LanguageManager2.getString("fabgui.PcOverView.Message.0007");
		}
		
		OptionPane.showMessageDialog(
				getLayeredPane(), 
				"Error", 
				"Error", 
				accessDeniedMsg, 
				OptionPane.OPTION_OK);
	
	}
	
}
