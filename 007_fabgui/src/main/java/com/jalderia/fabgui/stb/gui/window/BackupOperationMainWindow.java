/*
 * Main window for backup-operation lots. An InitUpdateData event drives all setup: it grabs the
 * data-manager service, shows a progress panel, loads language strings and checks the view right;
 * only if that right is granted does it build the controller, a card-layout switch panel inside a
 * layered pane, and the waiting dialog, then shows the overview on the Swing thread. The overview
 * and details panels are created lazily as cards in that switch panel and read the three table
 * models this window owns. The init event must come first, because showOverviewPanel,
 * showDetailsPanel and getConfiguration use fields that only init sets.
 */
package com.jalderia.fabgui.stb.gui.window;

import com.jalderia.fabgui.config.api.Configuration;
import com.jalderia.fabgui.stb.data.BackupOperationLotData;
import com.jalderia.fabgui.stb.data.GetBackupOperationDetailDataResult;
import com.jalderia.fabgui.stb.gui.window.model.BackupOperationLotTableModel;
import com.jalderia.fabgui.stb.gui.window.model.ScriptParameterTableModel;
import com.jalderia.fabgui.stb.gui.window.model.WaferInfoTableModel;
import com.jalderia.fabgui.stb.service.StbDataManager;
import com.jalderia.fabgui.shipping.util.CLanguageLoader;
import com.jalderia.fabgui.shipping.util.WebGUIResourceBundle;
import com.jalderia.fabgui.stb.util.gui.ApplicationState;
import com.jalderia.fabgui.shipping.util.CCardLayoutPanel;
import com.jalderia.fabgui.stb.util.gui.GuiState;
import com.jalderia.fabgui.stb.util.gui.layer.CSimpleProgressBarPanel;
import com.jalderia.fabgui.stb.util.gui.layer.CWaitingBarDialog;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.border.TitledBorder;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UISecurityInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.Rectangle;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * Typed on lot rows and their controller, so getController returns a BackupOperationController
 * without casts.
 */
public class BackupOperationMainWindow extends MainWindow<BackupOperationLotData, BackupOperationController> {

	private static final Logger log = Logger.getLogger(BackupOperationMainWindow.class);

	/**
	 * Progress panel shown during init; createSwitchPanel adds a step to it, so it must exist
	 * before the switch panel is built.
	 */
	private CSimpleProgressBarPanel starterPanel = null;

	private CCardLayoutPanel switchPanel;

	private BackupOperationOverviewPanel overviewPanel;

	private BackupOperationDetailsPanel detailsPanel;

	private LayeredPane layeredPane;

	private CWaitingBarDialog waitingBarDialog;

	/**
	 * Card names under which the two panels are added to and shown in switchPanel.
	 */
	private final static String ID_OVERVIEWPANEL = "BACKUPOPERATION_OVERVIEW";
	private final static String ID_DETAILSPANEL = "BACKUPOPERATION_DETAILS";

	/**
	 * Controller; stays null unless init passes the access check, and getController,
	 * getConfiguration and error display go through it.
	 */
	private BackupOperationController dataManager = null;

	/**
	 * Created in the constructor, so they exist before any panel binds a table to them.
	 */
	private BackupOperationLotTableModel backupOperationLotTableModel;
	private WaferInfoTableModel waferInfoTableModel;
	private ScriptParameterTableModel scriptParameterTableModel;

	public BackupOperationMainWindow(Selector aSelector) {
		super(aSelector);
		backupOperationLotTableModel = new BackupOperationLotTableModel();
		waferInfoTableModel = new WaferInfoTableModel();
		scriptParameterTableModel = new ScriptParameterTableModel();
		setName("LotStartWindow");
	}

	@Override
	public void updateData(UIUpdateData theEvent) throws UIException {
		try {
			log.debug("updateData(" + theEvent + ")");

			super.updateData(theEvent);

			UIPlugInInterface thePlugIn = getUIPlugIn();

			// Without a plug-in no service or security lookup is possible, so the event is
			// ignored.
			if (thePlugIn == null) {
				return;
			}

			if (theEvent instanceof InitUpdateData) {
				boolean execute = false;

				// The service is grabbed here so that getLocalService can fetch it a few steps
				// later.
				getUIPlugIn().getServiceManager().grabService(this, "STB.Service.DataManager");

				Panel l_GroundPanel = new Panel();
				LayeredPane l_LPane = new LayeredPane(l_GroundPanel);
				// Temporary work place that only hosts the progress panel until the real layered
				// pane replaces it.
				setWorkPlace(l_LPane, false);

				this.starterPanel = new CSimpleProgressBarPanel(l_LPane, false);
				starterPanel.setSize(400, 80);
				starterPanel.setMaximumSize(0);
				starterPanel.setMaximumSize(8);
				starterPanel.setDialogVisible(true);

				try {
					starterPanel.addStep(LanguageManager2.getString("fabgui.stb.START_FETCHING_LANGUAGE"));
					WebGUIResourceBundle resourceBundle = new WebGUIResourceBundle(getUIPlugIn().getServiceManager(), "STB");
					CLanguageLoader.updateLanguageStrings(CLanguageLoader.class, resourceBundle);
					// If the lookup fails, hasRight returns false, so the window falls into the
					// access-denied branch.
					execute = hasRight("LOTSTART.Right.View");
				} catch (UIException e) {
					log.error("Could not get the PortalUser object!", e);
					throw e;
				}

				if (!execute) {
					// Nothing else is built here, so dataManager, switchPanel and layeredPane
					// remain null.
					setError("Warning", "fabgui.stb.ACCESS_DENIED");
				}
				else {
					starterPanel.addStep(LanguageManager2.getString("fabgui.stb.START_INSTALL_EVENT_LISTENERS"));
					installEventListeners(thePlugIn);
					setFocusCycleRoot(true);

					starterPanel.addStep(LanguageManager2.getString("fabgui.stb.START_INSTALL_SERVICE_MONITORING"));
					dataManager = new BackupOperationController(this, getLocalService());

					starterPanel.addStep(LanguageManager2.getString("fabgui.stb.START_INIT_GUI_COMPONENTS"));
					this.switchPanel = createSwitchPanel();
					this.layeredPane = new LayeredPane(switchPanel);
					waitingBarDialog = new CWaitingBarDialog(getUIPlugIn(), layeredPane);

					// The card panel takes the layered pane's current size so the first card has a
					// usable area.
					switchPanel.setSize(layeredPane.getSize());
					layeredPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
					starterPanel.addStep("Starting...");

					setWorkPlace(layeredPane, false);
					// invokeAndWait blocks until the overview is shown, so the state below is set
					// only afterwards; it throws when called on the event dispatch thread, so
					// updateData must run off it.
					SwingUtilities.invokeAndWait(new Runnable() {

						@Override
						public void run() {
							showOverviewPanel();
							// Bounds flow from the layered pane to the switch panel and then to
							// the overview; each null check skips the remaining copies.
							Rectangle bounds = layeredPane.getBounds();
							if (switchPanel != null && bounds != null) {
								switchPanel.setBounds(bounds);

								bounds = switchPanel.getBounds();
								if (overviewPanel != null && bounds != null) {
									overviewPanel.setBounds(bounds);
								}
							}
						}
					});

					GuiState.setState(ApplicationState.APPLICATION_UPANDRUNNING);
				}
			}
		} catch (Exception e) {
			// Any startup failure is logged here and rethrown, so the caller sees that init
			// failed.
			log.error(e);
			if (e instanceof UIException) {
				throw (UIException) e;
			}
			// Other exceptions are wrapped unchecked because the method declares only UIException.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Creates the overview panel on first use, reloads the lot list and shows the panel
	 */
	@Override
	public void showOverviewPanel() {
		if (this.overviewPanel == null) {
			this.overviewPanel = new BackupOperationOverviewPanel(this);
			overviewPanel.setBorder(new TitledBorder(LanguageManager2.getString("fabgui.stb.BACKUPOPERATION_OVERVIEWPANEL_TITLE")));
			this.switchPanel.add(overviewPanel, ID_OVERVIEWPANEL);
		}
		try {
			// The table is cleared only after the fetch returns, so a failed fetch leaves the
			// previous rows in place.
			List<BackupOperationLotData> result = getController().getBackupOperationLots();
			backupOperationLotTableModel.clear();
			// A null result leaves the table empty.
			if (result != null) {
				backupOperationLotTableModel.add(result);
			}
		} catch (Exception e) {
			log.error("error retrieving the product request list", e);
			dataManager.showError(e);
			setError("Warning", "fabgui.GUI.Error.0006");
		}

		// The overview card is shown even after a fetch error.
		switchPanel.show(ID_OVERVIEWPANEL);
		GuiState.setState(ApplicationState.SWITCHED_TO_OVERVIEW_READY);
	}

	@Override
	public void showDetailsPanel(List<BackupOperationLotData> entries) throws UIException {
		// Created once; on later calls the same panel is reused with its inputs reset.
		if (this.detailsPanel == null) {
			this.detailsPanel = new BackupOperationDetailsPanel(this);
			this.switchPanel.add(detailsPanel, ID_DETAILSPANEL);
		}
		else {
			this.detailsPanel.resetInputComponents();
		}

		try {
			waitingBarDialog.display("retrieving request data...");

			// Returns unless exactly one row is selected; the finally block still hides the dialog
			// and unlocks the pane.
			BackupOperationLotData selectedLotData = overviewPanel.getSelectedLotData();
			if (selectedLotData == null) {
				return;
			}
			// The controller loads the detail data for the selected lot, and the details panel is
			// filled from it.
			GetBackupOperationDetailDataResult result = getController().retrieveDetailData(selectedLotData);
			detailsPanel.setLotData(result);
			waitingBarDialog.hide();

			waitingBarDialog.display("fetching table Raw Wafer Spec...");

			waitingBarDialog.hide();

			switchPanel.show(ID_DETAILSPANEL);
		} catch (Exception e) {
			log.error("error fetching details...", e);
			waitingBarDialog.hide();
			dataManager.showError(e);
			return;
		} finally {
			waitingBarDialog.hide();
			layeredPane.unlock();
		}
	}

	/**
	 * Yields an empty card panel; cards are added on the first call of each show method.
	 */
	public CCardLayoutPanel createSwitchPanel() {
		starterPanel.addStep(LanguageManager2.getString("fabgui.stb.START_INIT_GUI_COMPONENTS"));
		CCardLayoutPanel l_SwitchPanel = new CCardLayoutPanel();
		return l_SwitchPanel;
	}

	@Override
	public BackupOperationController getController() {
		return dataManager;
	}

	private StbDataManager getLocalService() throws UIException {
		// Relies on the service grabbed earlier in init under the same name.
		return (StbDataManager) getUIPlugIn().getServiceManager().getLocalService("STB.Service.DataManager");
	}

	protected void installEventListeners(UIPlugInInterface thePlugIn) throws UIException {

	}

	/**
	 * Returns false both for a missing right and when the security manager can't be reached.
	 */
	public boolean hasRight(String rightId) {
		try {
			UISecurityInterface securityInterface = getUIPlugIn().getSecurityManager();

			return securityInterface.hasRight(rightId);
		} catch (UIException e) {
			log.error("Can't determine access rights for definition " + rightId, e);
			return false;
		}
	}

	public Configuration getConfiguration() {
		// Needs a successful init, because dataManager is set only there.
		return this.dataManager.getConfiguration();
	}

	public BackupOperationDetailsPanel getDetailsPanel() {
		return this.detailsPanel;
	}

	public LayeredPane getLayeredPane() {
		return layeredPane;
	}

	public CWaitingBarDialog getWaitingBarDialog() {
		return waitingBarDialog;
	}

	/**
	 * Package-private so panels in this package can bind tables to the shared models.
	 */
	BackupOperationLotTableModel getBackupOperationLotTableModel() {
		return backupOperationLotTableModel;
	}

	WaferInfoTableModel getWaferInfoTableModel() {
		return waferInfoTableModel;
	}

	ScriptParameterTableModel getScriptParameterTableModel() {
		return scriptParameterTableModel;
	}

}
