package com.jalderia.fabgui.multihold.gui.window;

import com.jalderia.fabgui.common.service.LotCtrlCommonDataInterface;
import com.jalderia.fabgui.multihold.MultiHoldConstants;
import com.jalderia.fabgui.multihold.data.DatabaseException;
import com.jalderia.fabgui.multihold.data.FilterCriteria;
import com.jalderia.fabgui.multihold.data.MultiHoldComboBox;
import com.jalderia.fabgui.multihold.data.MultiHoldUtils;
import com.jalderia.fabgui.multihold.data.RouteEntry;
import com.jalderia.fabgui.multihold.data.SiViewException;
import com.jalderia.fabgui.multihold.gui.dialog.ProgressDialog;
import com.jalderia.fabgui.multihold.service.MultiHoldDataInterface;
import com.jalderia.fabgui.pfm.data.PFMEventObject;
import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.CheckBox;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.HidePane;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LabeledInput;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.RadioButton;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIWindow;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

/**
 * Multiple Process Hold/Release. This window enables the user to select a
 * number of criteria to search for specific process holds.
 */
public final class ProcessHoldSelectionPanel extends Panel implements
		MultiHoldConstants {

	private static Logger log = Logger
			.getLogger(ProcessHoldSelectionPanel.class);

	/** Parent window **/
	private UIWindow m_ParentWindow;
	/** Interface to PlugIn **/
	private UIPlugInInterface m_PlugInIfc;
	/** Link to Data Service **/
	private MultiHoldDataInterface m_MultiHoldReleaseDataIfc;
	/** Link to Data Service **/
	private LotCtrlCommonDataInterface lotCtrlCommonDataIfc;

	/** Progress dialog **/
	private ProgressDialog m_ProgrDlg;

	// Global components for this class
	private LayeredPane m_theLayeredPane; // Holds all HIDE panels and the
											// dialog

	/** Route Type list */
	private MultiHoldComboBox m_cbRouteType = null;
	/** Main PD list **/
	private MultiHoldComboBox m_cbMainPD = null;
	/** Technology list */
	private MultiHoldComboBox m_cbTechnology = null;
	/** Operation ID list */
	private MultiHoldComboBox m_cbPDID = null;
	/** ProductGroup list */
	private MultiHoldComboBox m_cbProductGrp = null;
	/** ProductID list */
	private MultiHoldComboBox m_cbProductID = null;
	/** UserID field */
	private TextField m_tfUserID = null;
	/** Memo field */
	private TextField m_tfClaimMemo = null;
	/** Reason list */
	private MultiHoldComboBox m_cbReasonCode = null;

	/** WIP lots hold check box. **/
	private CheckBox m_WIPLotsHold = null;
	/** WIP lots not hold check box. **/
	private CheckBox m_WIPLotsNotHold = null;

	private ButtonGroup m_WIPLotsGroup = new ButtonGroup();
	/** Add button */
	private Button m_btnAdd = new Button(
			LanguageManager2
					.getString("fabgui.ProcessHoldSelectionPanel.Button.0001"),
			110);
	/** Message label for displaying messages */
	private Label m_MessageLabel = new Label();

	/** Search button click event handler */
	private SearchButtonAction m_SearchAction = null;

	/** Map of reason codes in specific format for hold action in grid **/
	// maps reasonCode to [reasonCode reasonObj]
	private Map<String, String[]> holdReasonCodes = new HashMap<String, String[]>();
	private Map<String, String[]> releaseReasonCodes = new HashMap<String, String[]>();
	private String[] allRouteTypes = null;
	private ProcessHoldSetPanel m_HoldTablePanel = null;
	private ProcessHoldReleasePanel m_ReleaseTablePanel = null;

	private CardLayout m_cardLayout = new CardLayout();
	private Panel m_pnHolder = null;
	private ProcessHoldPanelInterface m_CurrentPanel;

	private Panel pn_WipLots = null;
	/*
	 * windowState determines the state like Hold or Release state - Hold=0 /
	 * Release =1
	 */
	private int windowState = 0;

	/** Routes **/
	private LinkedHashMap<String, ArrayList<String>> m_allRoutes = null;
	/** PDIDs **/
	private String[] m_allPDIds = null;
	
	/* Listeners **/
	/** ComboBox action event listener*/
	ComboBoxListener cbxListener = new ComboBoxListener();
	ComboBoxListener cbxListener2 = new ComboBoxListener();
	ComboBoxListener cbxListener3 = new ComboBoxListener();

	/**
	 * Creates the search window.
	 * 
	 * @param parent
	 *            parent window
	 * @exception UIException
	 *                failed to create GUI
	 */
	public ProcessHoldSelectionPanel(UIWindow parent) throws UIException {
		super();
		// Store Window reference
		m_ParentWindow = parent;

		try {
			// Link to parent
			m_PlugInIfc = parent.getUIPlugIn();

			// Link to Data Service
			m_MultiHoldReleaseDataIfc = (MultiHoldDataInterface) m_PlugInIfc
					.getServiceManager().getLocalService(
							"MH.Service.MultiHoldService");
			lotCtrlCommonDataIfc = (LotCtrlCommonDataInterface) m_PlugInIfc
					.getServiceManager().getLocalService(
							"LCOMM.Service.LotCtrlCommonService");

			// Create Layered Pane to hold HIDE panels and progress dialog
			m_theLayeredPane = new LayeredPane(this);

			// Add layered pane to window
			m_ParentWindow.setWorkPlace(m_theLayeredPane, false);

			// Create progress dialog
			m_ProgrDlg = new ProgressDialog(m_PlugInIfc, m_theLayeredPane);

			// Display progress
			displayProgress(LanguageManager2
					.getString("fabgui.MH.Progress.0002"));

			//Get hold and release reason codes
			getHoldReasonCodes();
			// Both reason code maps must be filled before createGUI, because the reason combo box
			// is built from holdReasonCodes.
			getReleaseReasonCodes();
			
			// Create GUI
			createGUI();

		} finally {
			// we finished loading also in case of Exceptions
			// Hide progress
			hideProgress();
		}
	}

	/**
	 * Creates all the GUI parts.
	 */
	private void createGUI() {

		setProgressText(LanguageManager2.getString(
				"fabgui.ProcessHoldSelectionPanel.ProgressBar.0001"));
		// The product box gets a fresh model of product IDs, and "*" is inserted at index 0 so the
		// wildcard is selected first.
		m_cbProductID = new MultiHoldComboBox(new String[0], "*", true, true);
		m_cbProductID.removeAllItems();
		m_cbProductID
				.setModel(new DefaultComboBoxModel<String>(getProdIDs()));
		m_cbProductID.insertItemAt("*", 0);
		m_cbProductID.setSelectedIndex(0);
		m_cbProductID.setEnabled(true);

		setProgressText(LanguageManager2.getString(
				"fabgui.ProcessHoldSelectionPanel.ProgressBar.0002"));

		m_cbReasonCode = new MultiHoldComboBox(getHoldReasons(), "*", false, true);
		allRouteTypes = getRouteTypes();

		setProgressText(LanguageManager2.getString(
				"fabgui.ProcessHoldSelectionPanel.ProgressBar.0003"));

		// ComboBox to select Route Type
		m_cbRouteType = new MultiHoldComboBox(allRouteTypes, "Production",
				false, false);
		m_cbRouteType.setActionCommand("routetype");
		m_cbRouteType.addActionListener(cbxListener);

		setProgressText(LanguageManager2.getString(
				"fabgui.ProcessHoldSelectionPanel.ProgressBar.0004"));

		// Routes
		m_allRoutes = getRoutes();
		m_cbMainPD = new MultiHoldComboBox(getKeyData(m_allRoutes, "ALL", "*"),
				"*", true, true);
		m_cbMainPD.setActionCommand("route");
		m_cbMainPD.addActionListener(cbxListener);

		setProgressText(LanguageManager2.getString(
				"fabgui.ProcessHoldSelectionPanel.ProgressBar.0005"));

		// ComboBox to select Technology
		m_cbTechnology = new MultiHoldComboBox(getTechnologies(), "*", true,
				true);

		setProgressText(LanguageManager2.getString(
				"fabgui.ProcessHoldSelectionPanel.ProgressBar.0006"));

		// ComboBox to select ProdGroup
		m_cbProductGrp = new MultiHoldComboBox(getProdGroups(), "*", true, true);

		setProgressText(LanguageManager2.getString(
				"fabgui.ProcessHoldSelectionPanel.ProgressBar.0007"));

		// ComboBox to select PDID
		m_allPDIds = getPDIDs();
		// The PDID box starts on "<choose>", and the Add button stays disabled until a real PDID
		// is picked.
		m_cbPDID = new MultiHoldComboBox(m_allPDIds, "<choose>", true, true);
		m_cbPDID.setActionCommand("opid");
		m_cbPDID.addActionListener(cbxListener);

		setProgressText(LanguageManager2.getString(
				"fabgui.ProcessHoldSelectionPanel.ProgressBar.0008"));

		// User ID, reason and memo filters apply only to release. They start disabled because the
		// window opens in hold mode.
		m_tfUserID = new TextField("*");
		m_tfClaimMemo = new TextField("*");
		
		m_tfUserID.setEnabled(false);
		m_cbReasonCode.setEnabled(false);
		m_tfClaimMemo.setEnabled(false);
		
		LabeledInput liRouteType = new LabeledInput("Route Type", m_cbRouteType);
		LabeledInput liMainPD = new LabeledInput(LanguageManager2.getString(
				"fabgui.ProcessHoldSelectionPanel.Label.0001"), m_cbMainPD);
		LabeledInput liTechnology = new LabeledInput(LanguageManager2
				.getString("fabgui.ProcessHoldSelectionPanel.Label.0002"),
				m_cbTechnology);

		LabeledInput liOperationID = new LabeledInput(LanguageManager2
				.getString("fabgui.ProcessHoldSelectionPanel.Label.0003"),
				m_cbPDID);

		LabeledInput liProductGrp = new LabeledInput(LanguageManager2
				.getString("fabgui.ProcessHoldSelectionPanel.Label.0004"),
				m_cbProductGrp);
		LabeledInput liProductID = new LabeledInput(LanguageManager2
				.getString("fabgui.ProcessHoldSelectionPanel.Label.0005"),
				m_cbProductID);
		LabeledInput liUserID = new LabeledInput(LanguageManager2
				.getString("fabgui.ProcessHoldSelectionPanel.Label.0006"),
				m_tfUserID);

		LabeledInput liReasonCodes = new LabeledInput(LanguageManager2
				.getString("fabgui.ProcessHoldSelectionPanel.Label.0007"),
				m_cbReasonCode);

		LabeledInput liClaimMemo = new LabeledInput(LanguageManager2
				.getString("fabgui.ProcessHoldSelectionPanel.Label.0008"),
				m_tfClaimMemo);

		pn_WipLots = new Panel(false);
		pn_WipLots.setLayout(new MigLayout("wrap", "[grow][grow]", "[][]"));
		Label wipLots = new Label(LanguageManager2.getString(
				"fabgui.MH.Label.0001"));
		m_WIPLotsHold = new CheckBox();
		m_WIPLotsHold.setSelected(true);
		m_WIPLotsHold.setText(LanguageManager2.getString(
				"fabgui.ProcessHoldSelectionPanel.CheckBox.0001"));

		m_WIPLotsNotHold = new CheckBox();
		m_WIPLotsNotHold.setSelected(false);
		m_WIPLotsNotHold.setText(LanguageManager2.getString(
				"fabgui.ProcessHoldSelectionPanel.CheckBox.0002"));
		m_WIPLotsGroup.add(m_WIPLotsHold);
		m_WIPLotsGroup.add(m_WIPLotsNotHold);

		pn_WipLots.add(wipLots, "spanx, wrap");
		pn_WipLots.add(m_WIPLotsHold);
		pn_WipLots.add(m_WIPLotsNotHold);
		pn_WipLots.setBorder(new LineBorder(Color.black));

		liRouteType.setPreferredSize(new Dimension(120, 35));
		liMainPD.setPreferredSize(new Dimension(120, 35));
		liTechnology.setPreferredSize(new Dimension(120, 35));
		liOperationID.setPreferredSize(new Dimension(120, 35));
		liProductGrp.setPreferredSize(new Dimension(120, 35));
		liProductID.setPreferredSize(new Dimension(120, 35));
		liUserID.setPreferredSize(new Dimension(120, 35));
		liReasonCodes.setPreferredSize(new Dimension(120, 35));
		liClaimMemo.setPreferredSize(new Dimension(120, 35));

		Panel pNorth = new Panel(false);
		MigLayout ml = new MigLayout("wrap", "[][][]", "[][]");
		pNorth.setLayout(ml);

		Panel messagePanel = new Panel(false);
		messagePanel.setLayout(new FlowLayout(FlowLayout.LEFT));

		m_MessageLabel.setForeground(StyleManager.getColor(
				"MH.Style.Message.Error.Color", Color.red));
		messagePanel.add(m_MessageLabel);

		// attach a KeyListener to the user ID field
		liUserID.addKeyListener(new SearchFieldsListener());

		// define button
		m_SearchAction = new SearchButtonAction();
		m_btnAdd.setActionListener(m_SearchAction);
		m_btnAdd.setActionCommand("view"); //$NON-NLS-1$
		// Add starts disabled because hold mode needs a PDID. The "opid" listener enables it once
		// a PDID is chosen.
		m_btnAdd.setEnabled(false);

		Panel pnCoice = new Panel();

		RadioButton cbx01 = new RadioButton(LanguageManager2.getString(
				"fabgui.ProcessHoldSelectionPanel.RadioButton.0001"));
		cbx01.setSelected(true);
		cbx01.setActionCommand("hold");
		// The radio buttons each get their own listener instance. Those instances are never
		// detached by the combo handler.
		cbx01.addActionListener(new ComboBoxListener());
		RadioButton cbx02 = new RadioButton(LanguageManager2.getString(
				"fabgui.ProcessHoldSelectionPanel.RadioButton.0002"));
		
		ButtonGroup group = new ButtonGroup();
		cbx02.setSelected(false);

		cbx02.setActionCommand("release");
		cbx02.addActionListener(new ComboBoxListener());
		group.add(cbx01);
		group.add(cbx02);

		pnCoice.setOpaque(false);
		pnCoice.setLayout(new MigLayout("wrap", "[left]", "[]20[]"));

		pnCoice.add(cbx01);
		pnCoice.add(cbx02);

		Panel filter = new Panel();
		MigLayout mlfilter = new MigLayout("wrap", "[][][][][]", "[][]");
		filter.setLayout(mlfilter);

		filter.add(liRouteType, "w 150!");
		filter.add(liTechnology, "w 140!");
		filter.add(liProductGrp, "w 120!");
		filter.add(liReasonCodes, "w 105!");
		filter.add(liClaimMemo, "w 110!");
		filter.add(liMainPD, "w 150!");
		filter.add(liOperationID, "w 140!");
		filter.add(liProductID, "w 120!");
		filter.add(liUserID, "w 105!");
		filter.add(m_btnAdd, "bottom");

		Panel pSouth = new Panel(false);
		MigLayout mlSouth = new MigLayout("wrap", "[][][]", "");
		pSouth.setLayout(mlSouth);

		pNorth.add(pnCoice);
		pNorth.add(filter);
		pNorth.add(pn_WipLots, "wrap");
		pNorth.add(messagePanel, "span 3");

		HidePane pUpperHide = new HidePane(pNorth);

		add(pUpperHide, BorderLayout.NORTH);

		// If the user object cannot be read, both rights stay false and the table panels are
		// created without those rights.
		boolean holdRight = false;
		boolean modifyRight = false;
		try {
			PortalUserObject portalUser = (PortalUserObject) m_PlugInIfc
					.getSecurityManager();
			if (portalUser != null) {
				holdRight = portalUser.hasRight("MH.Right.Hold");
				modifyRight = portalUser.hasRight("MH.Right.Modify");
			}
			else
				log.error("PortalUserObject is null");
			
		} catch (UIException e) {
			log.error("Could not get the PortalUser object!");
		}

		m_HoldTablePanel = new ProcessHoldSetPanel(this, holdRight);
		m_ReleaseTablePanel = new ProcessHoldReleasePanel(this, modifyRight);
		m_pnHolder = new Panel();
		m_pnHolder.setLayout(m_cardLayout);
		m_pnHolder.add(m_HoldTablePanel, "hold");
		m_pnHolder.add(m_ReleaseTablePanel, "release");
		m_cardLayout.show(m_pnHolder, "hold");

		add(m_pnHolder, BorderLayout.CENTER);

		// Set Current Panel as m_HoldTablePanel
		m_CurrentPanel = m_HoldTablePanel;
	}

	/**
	 * Extract data from LinkedHashMap based on the specified key
	 * 
	 * @param data
	 *            LinkedHashMap of type <String, ArrayList<String>>
	 * @param key
	 *            String
	 * @param firstItem
	 *            the first item
	 * @return a String array that stores all the data
	 */
	public String[] getKeyData(LinkedHashMap<String, ArrayList<String>> data,
			String key, String firstItem) {
		// An unknown key yields a one-item array containing firstItem. With key "ALL" and
		// firstItem "*", the result is {"*"} when the routes have no "ALL" entry.
		ArrayList<String> list = data.get(key);
		// get specific list
		if (list == null)
			return new String[] { firstItem };

		// convert list to a String[]
		return list.toArray(new String[list.size()]);

	}

	/**
	 * Display progress dialog, wait while progress
	 */
	public void displayProgress(String text) {
		m_ProgrDlg.display(text);
	}

	/**
	 * Set progress text
	 * 
	 * @param text
	 *            the progress text
	 */
	public void setProgressText(String text) {
		m_ProgrDlg.setProgressLabel(text);
	}

	/**
	 * Hide progress dialog, if shown
	 */
	public void hideProgress() {
		// Hiding is queued on the event thread, so the dialog closes after any pending UI work.
		// The null check covers a failure in the constructor that happens before the dialog is
		// created.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (m_ProgrDlg != null)
					m_ProgrDlg.hide();
			}
		});

	}

	/**
	 * @return all product IDs
	 */
	public String[] getProdIDs() {
		// On a service error, each loader returns an empty array and puts the error text in the
		// message label instead of throwing, so the window still builds with empty lists.
		String[] retValue = new String[0];
		try {
			retValue = m_MultiHoldReleaseDataIfc.getProdIDs();
		} catch (UIException e1) {
			log.error("UIException: ", e1);
			m_MessageLabel.setText(e1.getMessage());
		} catch (DatabaseException e1) {
			log.error("DatabaseException: ", e1);
			m_MessageLabel.setText(e1.getMessage());
		}

		return retValue;
	}

	/**
	 * @return all route types
	 */
	public String[] getRouteTypes() {
		String[] retValue = new String[0];
		try {
			retValue = m_MultiHoldReleaseDataIfc.getRouteTypes();
		} catch (UIException e1) {
			log.error("UIException: ", e1);
			m_MessageLabel.setText(e1.getMessage());
		} catch (DatabaseException e1) {
			log.error("DatabaseException: ", e1);
			m_MessageLabel.setText(e1.getMessage());
		}

		return retValue;
	}

	/**
	 * @return all product groups
	 */
	public String[] getProdGroups() {
		String[] retValue = new String[0];
		try {
			retValue = m_MultiHoldReleaseDataIfc.getProdGroups();
		} catch (UIException e1) {
			log.error("UIException: ", e1);
			m_MessageLabel.setText(e1.getMessage());
		} catch (DatabaseException e1) {
			log.error("DatabaseException: ", e1);
			m_MessageLabel.setText(e1.getMessage());
		}

		return retValue;
	}

	/**
	 * @return all technologies
	 */
	public String[] getTechnologies() {
		String[] retValue = new String[0];
		try {
			retValue = m_MultiHoldReleaseDataIfc.getTechnologies();
		} catch (UIException e1) {
			log.error("UIException: ", e1);
			m_MessageLabel.setText(e1.getMessage());
		} catch (DatabaseException e1) {
			log.error("DatabaseException: ", e1);
			m_MessageLabel.setText(e1.getMessage());
		}

		return retValue;
	}

	/**
	 * @return the routes per route type
	 */
	public LinkedHashMap<String, ArrayList<String>> getRoutes() {
		// If the service throws, the empty map is returned, so later lookups such as getKeyData
		// fall back to their defaults.
		LinkedHashMap<String, ArrayList<String>> retValue = new LinkedHashMap<String, ArrayList<String>>();
		try {
			retValue = m_MultiHoldReleaseDataIfc.getRoutes();
		} catch (UIException e1) {
			log.error("UIException: ", e1);
			m_MessageLabel.setText(e1.getMessage());
		} catch (DatabaseException e1) {
			log.error("DatabaseException: ", e1);
			m_MessageLabel.setText(e1.getMessage());
		}

		return retValue;
	}

	/**
	 * @return all PD IDs
	 */
	public String[] getPDIDs() {
		String[] retValue = new String[0];
		try {
			retValue = m_MultiHoldReleaseDataIfc.getPDIDs();
		} catch (UIException e1) {
			log.error("UIException: ", e1);
			m_MessageLabel.setText(e1.getMessage());
		} catch (DatabaseException e1) {
			log.error("DatabaseException: ", e1);
			m_MessageLabel.setText(e1.getMessage());
		}

		return retValue;
	}

	/**
	 * @return the operation IDs for the given PD ID and main PD
	 */
	public String[] getOperationIDForPDID(String pdid, String mainPD) {
		String[] retValue = new String[0];
		try {
			retValue = m_MultiHoldReleaseDataIfc.getOperationIDForPDID(pdid,
					mainPD);
		} catch (UIException e1) {
			log.error("UIException: ", e1);
			m_MessageLabel.setText(e1.getMessage());
		} catch (DatabaseException e1) {
			log.error("DatabaseException: ", e1);
			m_MessageLabel.setText(e1.getMessage());
		}

		return retValue;
	}

	/**
	 * Loads the hold reason codes and checks that X-FG is among them.
	 */
	public void getHoldReasonCodes() throws UIException{
		try {
			// Hold codes are loaded under the category "ProcessHold", release codes under
			// "ProcessHoldCancel". Each map entry is keyed by reason code and holds [reasonCode,
			// description].
			Map<String, String[]> processHoldcodes = lotCtrlCommonDataIfc.getReasonCodes("ProcessHold");			
			holdReasonCodes.putAll(processHoldcodes);
		} catch (SiViewException e) {
			log.error("SiViewException - getReasonCodes: ", e);
			throw new SetupValidationException("SiViewException - getReasonCodes: " + e);
		}

		// An empty code list or a missing X-FG code aborts construction. The constructor's finally
		// block still hides the progress dialog.
		if (holdReasonCodes.isEmpty()) {			 
			String msg = LanguageManager2.getString("fabgui.ProcessHoldSelectionPanel.Error.0001");
			throw new SetupValidationException(msg);
		}

		if (!holdReasonCodes.containsKey("X-FG")) {			
			String msg = LanguageManager2
					.getParamString("fabgui.ProcessHoldSelectionPanel.Error.0002",
							new Object[] { "X-FG" });
			throw new SetupValidationException(msg);
		}
		
	}
	
	/**
	 * @return array of hold reason codes
	 */
	public String[] getHoldReasons() {

		// get the holdReasonCodes list and remove X-FG item
		ArrayList list = new ArrayList<String>(holdReasonCodes.keySet());
		// X-FG must exist in the loaded codes but is never offered for selection in the reason
		// box.
		list.remove("X-FG");
		return (String[]) list.toArray(new String[list.size()]);
	}
	
	/**
	 * @return array of release reason codes
	 */
	public String[] getReleaseReasons() {

		// get the releaseReasonCodes list and remove X-FG item
		ArrayList list = new ArrayList<String>(releaseReasonCodes.keySet());
		list.remove("X-FG");
		return (String[]) list.toArray(new String[list.size()]);
	}

	/**
	 * Loads the release reason codes.
	 */
	public void getReleaseReasonCodes() throws UIException{
		try {
			Map<String, String[]> processHoldcodes = lotCtrlCommonDataIfc.getReasonCodes("ProcessHoldCancel");			
			releaseReasonCodes.putAll(processHoldcodes);			
		} catch (SiViewException e) {
			log.error("SiViewException - getReleaseReasonCodes: ", e);
			throw new SetupValidationException("SiViewException - getReleaseReasonCodes: " + e);
		}
	}
	/**
	 * @param reasonCode
	 *            we look for this reason code
	 * @return reason description of specific reason code
	 */
	public String getHoldReasonObject(String reasonCode) {

		// get the specific item and return the second item in the array (this is
		// the reason description)
		return holdReasonCodes.get(reasonCode)[1];

	}
	
	/**
	 * @param reasonCode
	 *            we look for this reason code
	 * @return reason description of specific reason code
	 */
	public String getReleaseReasonObject(String reasonCode) {

		// get the specific item and return the second item in the array (this is
		// the reason description)
		return releaseReasonCodes.get(reasonCode)[1];

	}
	
	/**
	 * The Listener class that starts a search when Enter is pressed.
	 */
	class TextFieldListener implements KeyListener {
		/** Key typed event is not used. */
		public void keyTyped(KeyEvent e) {
		}

		/** Key pressed event is not used. */
		public void keyPressed(KeyEvent e) {
		}

		/**
		 * Search as soon as the user presses Enter within a TextField.
		 */
		public void keyReleased(KeyEvent e) {
			if ((e.getKeyCode() == KeyEvent.VK_ENTER)) {
				m_SearchAction.execute(e.getSource());
			}

		}

	}

	/**
	 * Does nothing.
	 * 
	 * @param askForSize
	 *            not used
	 */
	public void performSearch(boolean askForSize) {

	}

	class SearchButtonAction extends UIAction {

		/**
		 * Reacts on button click event.
		 */
		public void onAction(ActionEvent e) {
			PFMEventObject pfmObject = new PFMEventObject(
					"MultiLotHoldRelease", "SelectionPanel", "show hold lots");
			// The measurement is always ended in the finally block below, whether or not the
			// search throws.
			pfmObject.startMeasure();
			try {

				m_MessageLabel.setText(""); //$NON-NLS-1$

				// Display hour glass
				ProcessHoldSelectionPanel.this.setCursor(new Cursor(
						Cursor.WAIT_CURSOR));

				// Display progress
				displayProgress(LanguageManager2
						.getString("fabgui.MH.Progress.0001"));

				// The message label is cleared earlier in this method, so any text shown after the
				// search comes from this run.
				FilterCriteria filter = new FilterCriteria();
				if (!MultiHoldUtils.isEmptyString(m_cbRouteType
						.getSelectedItem().toString(), "*")) {
					filter.setRouteType(m_cbRouteType.getSelectedItem()
							.toString().trim());
				}

				if (!MultiHoldUtils.isEmptyString(m_cbMainPD.getSelectedItem()
						.toString(), "*")) {
					filter.setMainPD(m_cbMainPD.getSelectedItem()
							.toString().trim());
				}

				if (!MultiHoldUtils.isEmptyString(m_cbTechnology
						.getSelectedItem().toString(), "*")) {
					filter.setTechnology(m_cbTechnology.getSelectedItem()
							.toString().trim());
				}

				// Only the PDID box is null-checked. The other combo boxes always have a selection
				// after construction, so getSelectedItem().toString() on them relies on that.
				if (m_cbPDID.getSelectedItem() != null) {
					if (!MultiHoldUtils.isEmptyString(m_cbPDID
							.getSelectedItem().toString(), "*")
							&& !MultiHoldUtils.isEmptyString(m_cbPDID
									.getSelectedItem().toString(), "<choose>"))// $NON-NLS-1$
					{
						filter.setPDID(m_cbPDID.getSelectedItem().toString()
								.trim());
					}

				}

				if (!MultiHoldUtils.isEmptyString(m_cbProductGrp
						.getSelectedItem().toString(), "*")) {
					filter.setProductGroup(m_cbProductGrp.getSelectedItem()
							.toString().trim());
				}

				if (!MultiHoldUtils.isEmptyString(m_cbProductID
						.getSelectedItem().toString(), "*")) {
					filter.setProductID(m_cbProductID.getSelectedItem()
							.toString().trim());
				}

				if (!MultiHoldUtils.isEmptyString(m_tfUserID.getText(), "*")) {
					filter.setUserID(m_tfUserID.getText().trim());
				}

				if (!MultiHoldUtils.isEmptyString(m_cbReasonCode
						.getSelectedItem().toString(), "*")) {
					filter.setReasonCode(m_cbReasonCode.getSelectedItem()
							.toString().trim());
				}

				if (!MultiHoldUtils.isEmptyString(m_tfClaimMemo.getText(), "*")) {
					filter.setClaimMemo(m_tfClaimMemo.getText().trim());
				}

				// The route type, main PD, technology, product group, product ID, user, reason and
				// memo criteria are set only when the value is not the "*" wildcard; an unset
				// criterion is left unrestricted. The WIP flag is always set.
				filter.setHoldWIP(m_WIPLotsHold.isSelected());

				RouteEntry[] entries;
				if (windowState == 0) {

					entries = m_MultiHoldReleaseDataIfc
							.getRouteEntries(filter);
				} else {
					// In release mode the existing process holds are read, and holdReasonCodes is
					// passed along with them. In hold mode, route entries matching the filter are
					// returned instead.
					entries = lotCtrlCommonDataIfc.getProcessHolds(filter,holdReasonCodes);
				}
				m_CurrentPanel.addSearchEntries(entries);

			} catch (DatabaseException e1) {
				m_MessageLabel.setText(e1.getMessage());
				log.error(e1);

			} catch (UIException e1) {
				m_MessageLabel.setText(e1.getMessage());
				log.error(e1);
			} catch (Exception ex) {
				m_MessageLabel.setText(ex.getMessage());
				log.error(ex);
			} finally {

				// Reset cursor
				ProcessHoldSelectionPanel.this.setCursor(new Cursor(
						Cursor.DEFAULT_CURSOR));

				// Stop measurement
				pfmObject.endMeasureUI(m_PlugInIfc, true);

				// Hide progress
				hideProgress();
			}
		}
	}

	/**
	 * Key listener for the search fields; currently ignores all key events.
	 */
	class SearchFieldsListener implements KeyListener {

		/** Key typed event is not used. */
		public void keyTyped(KeyEvent e) {
		}

		/** Key pressed event is not used. */
		public void keyPressed(KeyEvent e) {
		}

		/** Key released event is not used. */
		public void keyReleased(KeyEvent e) {

			if ((e.getKeyCode() == KeyEvent.VK_ENTER)) {
			}

		}
	}

	/**
	 * Checks whether a predefined ComboBox contains a specific string.
	 * 
	 * @param box
	 *            ComboBox to check
	 * @return true if String found
	 */
	public boolean containsSelectedText(ComboBox box) {
		boolean result = false;
		String selText = box.getSelectionText();
		for (int x = 0; x < box.getItemCount(); x++) {
			// The selected text is used as a regex pattern with "*" turned into ".*". For example
			// "AB*" matches "ABC". Other regex characters in the text keep their regex meaning,
			// and a null selection text throws NullPointerException.
			if (box.getItemAt(x).toString().matches(selText.replace("*", ".*"))) {
				result = true;
				break;
			}
		}
		return result;
	}
	
	class ComboBoxListener extends UIAction {
		String oldType = "";
		String oldRoute = "";
		boolean routeTypeAction = false;

		public void onAction(ActionEvent e) {
			try {
				if ((e.getSource() instanceof ComboBox)) {
					ComboBox source = (ComboBox) e.getSource();
					m_cbRouteType.removeActionListener(cbxListener);
					m_cbPDID.removeActionListener(cbxListener);
					// The three combo listeners are detached while this handler rewrites the Main
					// PD list, because removeAllItems, setModel and setSelectedIndex each fire
					// action events that would re-enter this method. They are re-attached below,
					// so every early exit inside this block must also re-attach them.
					m_cbMainPD.removeActionListener(cbxListener);
					// Rebuilding runs only when the route type really changed and is not blank.
					// Comparing with oldType stops a repeated selection of the same type from
					// resetting the user's Main PD choice.
					if ((source.getActionCommand().equals("routetype"))
							&& (!this.oldType.equals(getRouteType()))
							&& (!MultiHoldUtils.isEmptyString(getRouteType(),
									""))) {
						// While this flag is true, an "opid" event arriving from the rebuild is
						// ignored, so the Add button state is not changed midway through
						// repopulating the Main PD list.
						this.routeTypeAction = true;
						m_cbMainPD.removeAllItems();
						ArrayList<String> list = (ArrayList) m_allRoutes
								.get(getRouteType());
						if ((list != null) && (list.size() > 0)) {
							list.trimToSize();
							String[] items = list
									.toArray(new String[list.size()]);
							m_cbMainPD.setModel(new DefaultComboBoxModel(items));
						}

						// "*" is always put at index 0, so setSelectedIndex(0) works even when the
						// route type has no routes and the list stays empty.
						m_cbMainPD.insertItemAt("*", 0);
						m_cbMainPD.setSelectedIndex(0);
						this.oldType = getRouteType();
						this.oldRoute = getRoute();
						this.routeTypeAction = false;
					} else if ((source.getActionCommand().equals("opid"))
							&& (!this.routeTypeAction)) {
						// The Add button state is tracked only in hold mode. Release mode enables
						// the button unconditionally when the radio button is chosen.
						if(windowState == 0){							
						if (m_cbPDID.getSelectedItem() != null) {
							// "<choose>" is the placeholder item of the PDID box. A search in hold
							// mode needs a real PDID, so the placeholder or a blank entry keeps
							// Add disabled.
							if ((m_cbPDID.getSelectedItem().toString()
									.equals("<choose>"))
									|| (m_cbPDID.getSelectedItem().toString()
											.trim().equals(""))) {
								m_btnAdd.setEnabled(false);
							} else {
								m_btnAdd.setEnabled(true);
							}
						} else {
							m_btnAdd.setEnabled(false);
						}
						}
					}
					m_cbPDID.addActionListener(cbxListener);
					m_cbMainPD.addActionListener(cbxListener);
					m_cbRouteType.addActionListener(cbxListener);
				}else{
					// Any source that is not a ComboBox is assumed to be one of the two radio
					// buttons. Another source type would throw ClassCastException here, and the
					// catch below would only log it.
					RadioButton source = (RadioButton) e.getSource();
					if (source.getActionCommand().equals("hold")) {
						m_CurrentPanel = m_HoldTablePanel;
						windowState = 0;
						m_cardLayout.show(m_pnHolder, "hold");
						m_WIPLotsHold.setEnabled(true);
						m_WIPLotsNotHold.setEnabled(true);
						m_tfUserID.setEnabled(false);
						m_cbReasonCode.setEnabled(false);
						m_tfClaimMemo.setEnabled(false);
						
						if(m_cbPDID.getSelectedItem()!= null){
						if(MultiHoldUtils.isEmptyString(m_cbPDID.getSelectedItem().toString(), "<choose>")){							
							m_btnAdd.setEnabled(false);
						}}
					} else if (source.getActionCommand().equals("release")) {
						m_CurrentPanel = m_ReleaseTablePanel;
						windowState = 1;
						m_cardLayout.show(m_pnHolder, "release");
						m_WIPLotsHold.setEnabled(false);
						m_WIPLotsNotHold.setEnabled(false);
						m_tfUserID.setEnabled(true);
						m_cbReasonCode.setEnabled(true);
						m_tfClaimMemo.setEnabled(true);
						m_btnAdd.setEnabled(true);
					}
					// Switching mode resets every filter, so criteria entered for one mode are not
					// carried into a search in the other.
					clearFields();
				}
			} catch (Exception e1) {
				log.error(e1);
			}
		}
	}

	/*
	 * Clears all the filters to default values
	 */
	public void clearFields() {
		// Listeners are detached so the index resets below do not trigger the Main PD rebuild or
		// the Add button logic. This requires every combo box to hold at least one item, otherwise
		// setSelectedIndex(0) throws.
		m_cbRouteType.removeActionListener(cbxListener);
		m_cbPDID.removeActionListener(cbxListener);
		m_cbMainPD.removeActionListener(cbxListener);
		m_cbMainPD.setSelectedIndex(0);
		m_cbPDID.setSelectedIndex(0);
		m_cbTechnology.setSelectedIndex(0);
		m_cbProductGrp.setSelectedIndex(0);
		m_cbProductID.setSelectedIndex(0);
		m_tfUserID.setText("*");
		m_tfClaimMemo.setText("*");
		m_cbReasonCode.setSelectedIndex(0);
		m_WIPLotsHold.setSelected(true);
		m_cbPDID.addActionListener(cbxListener);
		m_cbMainPD.addActionListener(cbxListener);
		// The route type listener is re-attached before "Production" is selected, so this
		// selection fires the rebuild of the Main PD list. If the type is already "Production",
		// oldType matches and nothing is rebuilt.
		m_cbRouteType.addActionListener(cbxListener);
		m_cbRouteType.setSelectedItem("Production");

	}

	/**
	 * @return the selected route
	 */
	public String getRoute() {
		if (m_cbMainPD.getSelectionText() == null) {
			return null;
		}
		return m_cbMainPD.getSelectionText().trim();
	}

	/** 
	 * @return all PD IDs
	 */
	public String[] getAllPDs() {
		return m_allPDIds;
	}

	public String[] getAllPDsForRoute(String route) {
		String[] retValue = new String[0];
		try {
			retValue = m_MultiHoldReleaseDataIfc
					.getPDIDsForRoute(route);
		} catch (Exception e) {
			log.error(e);
		}
		return retValue;
	}
	
	/** 
	 * @return all routes
	 */
	public LinkedHashMap<String, ArrayList<String>> getAllRoutes() {
		return m_allRoutes;
	}

	/** 
	 * @return all route types
	 */
	public String[] getAllRouteTypes() {
		return allRouteTypes;
	}
	/**
	 * @return the selected route type
	 */
	public String getRouteType() {
		if (m_cbRouteType.getSelectionText() == null) {
			return null;
		}
		return m_cbRouteType.getSelectionText().trim();
	}

	/**
	 * @return the LayeredPane
	 */
	public LayeredPane getLayeredPane() {
		return m_theLayeredPane;
	}

	/**
	 * @return the m_PlugInIfc
	 */
	public UIPlugInInterface getUIPlugIn() {
		return m_PlugInIfc;
	}

	/**
	 * @return the m_MultiHoldReleaseDataIfc
	 */
	public MultiHoldDataInterface getReleaseIfc() {
		return m_MultiHoldReleaseDataIfc;
	}

	public void doPerformSearch(Object theSource) {
		// A new action instance is used for each call, independent of the button's own handler.
		new SearchButtonAction().execute(theSource);
	}
	
	public MultiHoldDataInterface getDataInterface() {
		return m_MultiHoldReleaseDataIfc;
	}
	
	public LotCtrlCommonDataInterface getLotCtrlCommonDataInterface() {
		return lotCtrlCommonDataIfc;
	}
}
