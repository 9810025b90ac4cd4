/*
 * Shows one lot in detail and lets the user run shipment and bank actions on it. setLotData drives
 * everything: it stores the lot in m_CurrentLot, fills the read-only header and the EDR, ERF and
 * lot-note tables, rebuilds the action tabs through createLotActionPanel, and then passes the lot
 * to each ship panel. Each tab's Apply action turns the user's choices into an ordered list of
 * CTask/Callable pairs that call the shipping data manager service. It hands that list to the
 * owning window's performLotAction together with a CRefreshRunnable, which calls setLotData again
 * afterwards. Script-parameter panels must exist before the ship panels that read them, and
 * m_CurrentLot must be set before either is built.
 */
package com.jalderia.fabgui.shipping.gui.window;
import com.jalderia.fabgui.events.ISchedulerControlUpdate;
import com.jalderia.fabgui.shipping.CValidationComboBoxModel;
import com.jalderia.fabgui.shipping.IShippingConstants;
import com.jalderia.fabgui.shipping.ShippingConfigurationKeys;
import com.jalderia.fabgui.shipping.data.CERPEntry;
import com.jalderia.fabgui.shipping.data.CShippingLotData;
import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.data.EDRShipmentData;
import com.jalderia.fabgui.shipping.data.CShippingWaferData;
import com.jalderia.fabgui.shipping.data.CUserParameterValue;
import com.jalderia.fabgui.shipping.events.IShippingControlUpdate;
import com.jalderia.fabgui.shipping.gui.table.CEDRStatusTableModel;
import com.jalderia.fabgui.shipping.gui.table.CErfStatusTableModel;
import com.jalderia.fabgui.shipping.service.SubConLogic;
import com.jalderia.fabgui.shipping.util.CButtonPanel;
import com.jalderia.fabgui.shipping.util.CTransparentPanel;
import com.jalderia.fabgui.shipping.util.CUtils;
import com.jalderia.fabgui.shipping.util.IShippingPanel;
import com.jalderia.fabgui.webgui.gui.action.WindowAction;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.LabeledInput;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.TabbedPane;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.ComponentFactory;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.swing.ListSelectionModel;
import net.miginfocom.swing.MigLayout;
import org.apache.log4j.Logger;
import com.jalderia.fabgui.shipping.data.CTask;
import com.jalderia.fabgui.shipping.data.YmsTriggerData;
import com.jalderia.fabgui.shipping.exception.CServiceException;
import com.jalderia.fabgui.shipping.gui.action.prechecks.PreCheck;
import com.jalderia.fabgui.shipping.gui.action.prechecks.PreCheckConfirmation;
import com.jalderia.fabgui.shipping.gui.action.prechecks.WaferTypePanel;
import com.jalderia.fabgui.shipping.service.IShippingDataManager;
import com.jalderia.fabgui.shipping.util.CCheckRequest;
import com.jalderia.fabgui.shipping.util.command.CSimpleUIAction;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;
import com.jalderia.fabgui.webgui.gui.border.TitledBorder;
import com.jalderia.fabgui.webgui.gui.style.CheckBox;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.MessagePanel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.table.TableSplitter;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.rmi.RemoteException;
import java.util.concurrent.Callable;
import javax.swing.BorderFactory;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import com.jalderia.fabgui.shipping.util.CAutoCompleteComboBox;
import com.jalderia.fabgui.shipping.util.CComboBoxEntry;
import com.jalderia.fabgui.shipping.util.CLanguageLoader;
import com.jalderia.fabgui.webgui.gui.style.Label;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import com.jalderia.fabgui.shipping.gui.action.prechecks.PreCheckFactory;
import com.jalderia.fabgui.webgui.gui.style.RadioButton;
import javax.swing.ButtonGroup;
import javax.swing.border.EmptyBorder;
import com.jalderia.fabgui.config.api.Configuration;
import com.jalderia.fabgui.shipping.data.ErpItemInfo;
import com.jalderia.fabgui.shipping.gui.window.CShippingMainWindow.CTaskCallableMapping;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import com.jalderia.fabgui.config.api.ConfigurationValues;
import com.jalderia.fabgui.shipping.util.gui.layer.CResult;
import com.jalderia.fabgui.webgui.gui.dialog.InternalDialog;
import com.jalderia.fabgui.webgui.plugin.UIServiceInterface;
import java.util.Collections;
import com.jalderia.fabgui.shipping.data.ERFShipmentRecord;
import com.jalderia.fabgui.shipping.util.CChangeMarkTextArea;
import com.jalderia.fabgui.shipping.util.CChangeMarkTextField;
import java.awt.Color;
import java.awt.Font;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;
import com.jalderia.fabgui.shipping.util.IChangeListener;
import java.awt.Insets;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import java.awt.Component;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * The header grid, the tables and the button bar are built once in the constructor. The tabbed
 * action area inside m_LotActionPanel is rebuilt on every setLotData call. References to ship
 * panels and script-parameter panels can therefore point to new objects after each refresh, and
 * listeners or callables that read those fields see the latest ones.
 */
@SuppressWarnings("serial")
public class CLotDetailsPanel extends Panel implements IShippingConstants, IShippingPanel {

	private static Logger log = Logger.getLogger(CLotDetailsPanel.class);
	/**
	 * Owning window that everything here goes through: property and runtime configuration lookups,
	 * the UI plug-in with its service manager, the user and password passed to every service call,
	 * the layered pane that hosts dialogs, and performLotAction for running task lists. It is
	 * assigned before guiInit runs because guiInit already asks it for the EDR and MRB URL
	 * prefixes.
	 */
	private final CShippingMainWindow m_ControlWindow;

	// Lot Info
	private LabeledInput m_TFLotID, m_TFOperation, m_TFChildsActive;
	/**
	 * Header fields of the lot info grid. Each wraps a non-editable TextField created in guiInit;
	 * setLotData casts getComponent() back to TextField to refill it, so swapping the wrapped
	 * component type would break that cast.
	 */
	private LabeledInput m_TFRFB, m_TFMatNr, m_TFSalesOrderInfo;
	private LabeledInput m_TFWaferQty, m_TFDieQty;

	/**
	 * Header fields for values taken from the lot's script parameters (PPCD, ShipDelay, Purpose,
	 * SecondPurpose). The PPCD field carries the label key fabgui.shipping.PCRB.
	 */
	private LabeledInput m_TFScriptParamPPCD, m_TFScriptParamShipDelay;
	private LabeledInput m_TFScriptParamPurpose, m_TFScriptParamSecondPurpose;

	private LabeledInput m_TFSublotType;
	private LabeledInput m_TFBankID;

	// ERF
	private final CValidationComboBoxModel<CERPEntry> m_ShipToFirmModel;
	/**
	 * Rows are ERF shipment records keyed by spec ID. The model must exist before
	 * createCenterPanel, because the TableSplitter is built on it there; guiInit creates it first
	 * for that reason.
	 */
	private CErfStatusTableModel m_ERFTableModel;
	// EDR
	private Table eDRTable;
	/**
	 * Built with the EDR and MRB URL prefixes read from the server; refilled by filleDRTable on
	 * each setLotData.
	 */
	private CEDRStatusTableModel m_eDRTableModel;


	/**
	 * Created inside createCenterPanel, so fillLotNoteTable relies on guiInit having run first.
	 */
	private LotNotePanel lotNotePanel;

	ArrayList<CShippingWaferData> m_childdata = null;

	/**
	 * Language-resource keys for task and checkbox labels; the apply actions below also use
	 * several of the same keys as literal strings.
	 */
	final static String MSG_SORTUPDATE_TO_ASMVIEW="fabgui.shipping.SortUpdateToAsmView";
	final static String MSG_TRANSFER_TO_ASMVIEW="fabgui.shipping.TransferToAsmView";
	final static String MSG_GATEPASS_LOT="fabgui.shipping.GATEPASSLOT";;
	final static String MSG_NONPROBANKIN_LOT="fabgui.shipping.NONPROBANKIN";;
	final static String MSG_TRANSFER_TO_ERP= "fabgui.shipping.TransferTo1ERP";
	final static String MSG_YMS_TRIGGER= "fabgui.shipping.YmsTrigger";

	final static String MSG_SUBCON_NONPROBANKIN = "fabgui.shipping.SubCon.NonProBankIn";
	final static String MSG_B2B_TRANSFER = "fabgui.shipping.B2B_TRANSFER";

	/**
	 * Supplies the key names used for Configuration and runtime-parameter lookups, such as the
	 * sort-update and B2B settings.
	 */
	private final ShippingConfigurationKeys configKeys = new ShippingConfigurationKeys();

    // Buttons
    private Button m_BTNGoBack;

    // Tabbed Panes
    private CScriptParameterPanel m_StdSCPPanel, m_NonStdSCPPanel, m_subconSCPPanel;
    /**
     * Ship panels stay null until createLotActionPanel first builds the matching tab. setLotData
     * forwards the lot only to panels that are non-null.
     */
    private CShipPanel m_StdShipmentPanel, m_NonStdShipmentPanel;
    private COtherActionPanel m_OtherActionPanel;
    private CSubconShipPanel m_SubconShipmentPanel;
    /**
     * Created once in guiInit and wrapped in a scroll pane by createCenterPanel. Only its contents
     * are replaced later, so the same instance stays in the layout while tabs change from lot to
     * lot.
     */
    private Panel m_LotActionPanel;
    /**
     * Lot currently shown. It is set first in setLotData and read by ship-panel constructors,
     * listeners and several task callables; callables that read it inside call() see whichever lot
     * is current when they run.
     */
    private CShippingLotGUI m_CurrentLot;

    protected boolean debug;


    /**
     * Lot actions that may get a tab. toString returns the display name, which is both the tab
     * title and the string selectTab compares against, so changing a name changes which tab a
     * refresh selects. Manual1ERPFeed is placed in the action list, but createLotActionPanel
     * builds no tab for it.
     */
    enum ELotActions {
    	StdShipment("StdShipment"),
    	NonStdShipment("NonStdShipment"),
    	SubconShipment("SubconShipment"),
    	OtherActions("OtherActions"),
    	Manual1ERPFeed("Manual 1ERP Feed");

    	private final String m_Name;

    	private ELotActions(String p_Name) {
			m_Name = p_Name;
		}

    	@Override
		public String toString() {
			return m_Name;
		}
    }

    /**
     * Created anew by each createLotActionPanel call; selectTab dereferences it, so it may only be
     * called after a lot has been set.
     */
    private TabbedPane m_TabbedPane = null;

	/**
	 * Gives SubConLogic the lot's stored script parameters. The subcon tab uses its own delegate,
	 * which builds the parameters from the subcon ID fields as currently typed instead.
	 */
	private static class NonStdTabSubConLogicDelegate implements SubConLogic.SubConLogicDelegate
	{
		@Override
		public List<CUserParameterValue> getScriptParameters(CShippingLotData lotData) {
			return lotData.getScriptParameters();
		}
	}



    /**
     * Builds the GUI, then shows the lot with no tab preselected and no label note.
     */
    public CLotDetailsPanel(CShippingMainWindow p_ControlWindow, CShippingLotGUI p_Lot) throws Exception {

    	this(p_ControlWindow);

    	setLotData(p_Lot, null, null);
    }
    /**
     * The ship-to firm model is created before guiInit because every script-parameter panel's
     * ship-to firm combo box uses this one model via setModel. setERPAddresses refills it, and all
     * panels see the new list at once.
     */
    public CLotDetailsPanel(CShippingMainWindow p_ControlWindow) throws Exception {
    	m_ControlWindow = p_ControlWindow;
        m_ShipToFirmModel = new CValidationComboBoxModel<CERPEntry>();
        guiInit();
    }

    /**
     * Builds the six-column header grid, the EDR table, the button bar and the center panel, then
     * docks them north, center and south. Any exception is printed to standard error and not
     * rethrown, so the constructor returns normally even if a later part was not built.
     */
    protected void guiInit ()throws UIException {
    	try {
	    	// Init the lot panel
	        Panel l_LotInfoPanel = new Panel();
	        l_LotInfoPanel.setStyle(new StyleID("GUI.Style.AppPanel"));
	        // All six columns share size group group1, so they get equal widths. The first six
	        // fields fill the first row, and the explicit wrap on WAFER_QTY starts a new row for
	        // the rest.
	        String l_LayoutInfoCol = "[sizegroup group1, fill][sizegroup group1, fill][sizegroup group1, fill]" +
	        						 "[sizegroup group1, fill][sizegroup group1, fill][sizegroup group1, fill]";

	        l_LotInfoPanel.setLayout(new MigLayout("insets dialog", l_LayoutInfoCol, ""));
	        // LOT ID
	        TextField l_TextField = new TextField("");
	        m_TFLotID = new LabeledInput(LanguageManager2.getString("fabgui.shipping.LOTID"), l_TextField);
	    	m_TFLotID.setOpaque(false);
	    	l_TextField.setEditable(false);
	    	// MigLayout width as min:pref:max: at least 5 logical pixels, preferred size plus 3
	    	// logical pixels, no upper limit.
	    	l_LotInfoPanel.add(m_TFLotID, "width 5lp:pref+3lp:max");
	        // Sublottype
	    	l_TextField = new TextField("");
	        m_TFSublotType = new LabeledInput(LanguageManager2.getString("fabgui.shipping.SUBLOTTYPE"), l_TextField);
	        m_TFSublotType.setOpaque(false);
	    	l_TextField.setEditable(false);
	    	l_LotInfoPanel.add(m_TFSublotType, "width 5lp:pref+3lp:max");
	    	// OPERATION
	        l_TextField = new TextField("");
	        m_TFOperation = new LabeledInput(LanguageManager2.getString("fabgui.shipping.OPERATION"), l_TextField);
	        m_TFOperation.setOpaque(false);
	    	l_TextField.setEditable(false);
	    	l_LotInfoPanel.add(m_TFOperation, "grow, width 5lp:pref+3lp:max");
	    	// BANK ID
	        l_TextField = new TextField("");
	        m_TFBankID = new LabeledInput(LanguageManager2.getString("fabgui.shipping.BANKID"), l_TextField);
	        m_TFBankID.setOpaque(false);
	    	l_TextField.setEditable(false);
	    	l_LotInfoPanel.add(m_TFBankID, "width 5lp:pref+3lp:max");
	    	// DIE_QTY
	    	l_TextField = new TextField("");
	        m_TFDieQty = new LabeledInput(LanguageManager2.getString("fabgui.shipping.DIE_QTY"), l_TextField);
	        m_TFDieQty.setOpaque(false);
	    	l_TextField.setEditable(false);
	    	l_LotInfoPanel.add(m_TFDieQty, "width 5lp:pref+3lp:max");
	    	// WAFER_QTY
	        l_TextField = new TextField("");
	        m_TFWaferQty = new LabeledInput(LanguageManager2.getString("fabgui.shipping.WAFER_QTY"), l_TextField);
	        m_TFWaferQty.setOpaque(false);
	    	l_TextField.setEditable(false);
	    	l_LotInfoPanel.add(m_TFWaferQty, "width 5lp:pref+3lp:max, wrap");
	        // # ACTIVE
	        l_TextField = new TextField("");
	        m_TFChildsActive = new LabeledInput(LanguageManager2.getString("fabgui.shipping.LOTFAMILYACTIVE"), l_TextField);
	        m_TFChildsActive.setOpaque(false);
	    	l_TextField.setEditable(false);
	    	l_LotInfoPanel.add(m_TFChildsActive, "width 5lp:pref+3lp:max");
	    	// Purpose
	        l_TextField = new TextField("");
	        m_TFScriptParamPurpose = new LabeledInput(LanguageManager2.getString("fabgui.shipping.PURPOSE"), l_TextField);
	    	m_TFScriptParamPurpose.setOpaque(false);
	    	l_TextField.setEditable(false);
	    	l_LotInfoPanel.add(m_TFScriptParamPurpose, "width 5lp:pref+3lp:max");
	    	// Second Purpose
	        l_TextField = new TextField("");
	        m_TFScriptParamSecondPurpose = new LabeledInput(LanguageManager2.getString("fabgui.shipping.SECONDPURPOSE"), l_TextField);
	        m_TFScriptParamSecondPurpose.setOpaque(false);
	    	l_TextField.setEditable(false);
	    	l_LotInfoPanel.add(m_TFScriptParamSecondPurpose, "width 5lp:pref+3lp:max");
	    	// RFB
	        l_TextField = new TextField("");
	        m_TFRFB = new LabeledInput(LanguageManager2.getString("fabgui.shipping.RFB"), l_TextField);
	        m_TFRFB.setOpaque(false);
	    	l_TextField.setEditable(false);
	    	l_LotInfoPanel.add(m_TFRFB, "width 5lp:pref+3lp:max");

	        // PCRB
	        l_TextField = new TextField("");
	        m_TFScriptParamPPCD = new LabeledInput(LanguageManager2.getString("fabgui.shipping.PCRB"), l_TextField);
	        m_TFScriptParamPPCD.setOpaque(false);
	    	l_TextField.setEditable(false);
	    	l_LotInfoPanel.add(m_TFScriptParamPPCD, "width 5lp:pref+3lp:max");

	    	// Shipping delay
	        l_TextField = new TextField("");
	        m_TFScriptParamShipDelay = new LabeledInput(LanguageManager2.getString("fabgui.shipping.SCRIPT_SHIP_DELAY"), l_TextField);
	    	l_TextField.setEditable(false);
	    	l_LotInfoPanel.add(m_TFScriptParamShipDelay, "width 5lp:pref+3lp:max");
	        // Mat.Nr
	        l_TextField = new TextField("");
	        m_TFMatNr = new LabeledInput(LanguageManager2.getString("fabgui.shipping.ITEMID"), l_TextField);
	        m_TFMatNr.setOpaque(false);
	    	l_TextField.setEditable(false);
	    	l_LotInfoPanel.add(m_TFMatNr, "width 5lp:pref+3lp:max");
            // Sales Order info
	        l_TextField = new TextField("");
	        m_TFSalesOrderInfo = new LabeledInput(LanguageManager2.getString("fabgui.shipping.HaPegNo"), l_TextField);
	        m_TFSalesOrderInfo.setOpaque(false);
	    	l_TextField.setEditable(false);
	    	l_LotInfoPanel.add(m_TFSalesOrderInfo, "width 5lp:pref+3lp:max");

	        m_ERFTableModel = new CErfStatusTableModel();

	        // Missing server parameters become empty strings, so the EDR table model always gets
	        // non-null URL prefixes.
	        String l_EDRURLPrefix = m_ControlWindow.getEnvironmentParameterFromServer("URL_SHOW_EDR_DATA");
	        if (l_EDRURLPrefix == null) l_EDRURLPrefix = "";

	        String l_MRBURLPrefix = m_ControlWindow.getEnvironmentParameterFromServer("URL_SHOW_MRB_DATA");
	        if (l_MRBURLPrefix == null) l_MRBURLPrefix = "";

	    	m_eDRTableModel = new CEDRStatusTableModel(m_ControlWindow, l_EDRURLPrefix, l_MRBURLPrefix);
	    	eDRTable = new Table(m_eDRTableModel);
	    	eDRTable.setName("DetailPanel:TB:EDRTable");
	    	// Single selection; only the last column takes up extra width when the table resizes.
	    	eDRTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	    	eDRTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
			// Packs every column except the last, which is left to AUTO_RESIZE_LAST_COLUMN. The
			// widths are computed once here, before filleDRTable adds any rows, and later fills do
			// not repack.
			for (int c = 0; c < eDRTable.getColumnCount()-1; c++) {
			    packColumn(eDRTable, c, 2);
			}

			// Has no text or action yet; the owner must call resetGoBackButton or setGoBackButton
			// before the button does anything.
			m_BTNGoBack = new Button();
			m_BTNGoBack.setName("DetailPanel:BTN:CloseDetailView");

	        // Button to switch to the lot information change application
	        Button l_BTNShowSubLotPage = new Button(
	        		LanguageManager2.getString("fabgui.shipping.CHANGE_SUB_LOTTYPE"), -1);
	        // Switches to the lot-information-change application for the current lot. Nothing
	        // happens when the window has no UI plug-in. The event sent carries a go-back action
	        // that reopens the shipping window and shows this lot's details again.
	        l_BTNShowSubLotPage.setActionListener(new UIAction() {
	            @Override
	            protected void onAction(ActionEvent p_theData) throws UIException {
	                if (m_ControlWindow.getUIPlugIn() != null) {
	                    try {
	                    	// The WindowAction runs its superclass handling first, then opens the
	                    	// window configured under LOTINFORMATION_WINDOW_PATH, and only then
	                    	// sends the update event to it.
	                    	WindowAction theWindowAction = new WindowAction(m_ControlWindow.getUIPlugIn()) {
	                    		@Override
	                            protected void onAction(ActionEvent theData) throws UIException {
	                                super.onAction(theData);

	                                UIAction l_Action = ComponentFactory.createUIAction(
	    	                                m_ControlWindow.getParameter("LOTINFORMATION_WINDOW_PATH").getDefaultValue());
	                                l_Action.setUIPlugIn(m_ControlWindow.getUIPlugIn());
	                                l_Action.execute(this);

	                                // A single-element list with the lot ID read at click time.
	                                // Both the outgoing event and the go-back event use it, so
	                                // coming back shows the same lot.
	                                final List<String> l_LotList = new ArrayList<String>(
	                        				Arrays.asList(new String[]{m_CurrentLot.getLotID()}));
	                                // BankIn only for a lot on a bank that is not a non-production
	                                // bank. A lot on a non-production bank, or not on any bank, is
	                                // sent as WIP.
	                                final ISchedulerControlUpdate.ELotType l_LotType;
			                        if (m_CurrentLot.isLotOnBank() && !m_CurrentLot.isLotOnNonProBank()) {
			                        	l_LotType = ISchedulerControlUpdate.ELotType.BankIn;
			                        }
			                        else {
			                        	l_LotType = ISchedulerControlUpdate.ELotType.WIP;
			                        }

	                            	ISchedulerControlUpdate l_Event = new ISchedulerControlUpdate() {
	                                    private static final long serialVersionUID = 1L;
	                                    @Override
	                                	public List<String> getLotList() {
	                                		return l_LotList;
	                                	}
	                                    @Override
	                                	public ISchedulerControlUpdate.ELotType getLotType() {
	                                		return l_LotType;
	                                	}
	                                    @Override
	                                	public ISchedulerControlUpdate.Module getModule() {
	                                		return ISchedulerControlUpdate.Module.LotInformationChange;
	                                	}
	                                    @Override
	                                	public Object getModuleOptions() {
	                                		return null;
	                                	}
	                                    @Override
	                            		public UIAction getGoBackAction() {
	                            			// Go-back behavior handed to the other application:
	                            			// when run, it opens the window from
	                            			// SHIPPING_WINDOW_PATH, then sends a LotDetails update
	                            			// for the same lot list with go-back disabled, so the
	                            			// return trip does not offer another go-back.
	                            			return new UIAction() {
	                            				public boolean isThreadExecuted() {
	                            					return false;
	                            				}

	                            				@Override
	                            				protected void onAction(ActionEvent p_theData) throws UIException {
	                            					// Go back to the shipping window
	                            					UIAction l_Action = ComponentFactory.createUIAction(
	                            	        				m_ControlWindow.getParameter("SHIPPING_WINDOW_PATH").getDefaultValue());
	                            					l_Action.setUIPlugIn(m_ControlWindow.getUIPlugIn());
	                            					l_Action.execute(this);

	                        	                    IShippingControlUpdate l_Event = new IShippingControlUpdate() {
	                        	                        private static final long serialVersionUID = 1L;
	                        	                        @Override
	                        	                    	public List<String> getLotList() {
	                        	                    		return l_LotList;
	                        	                    	}
	                        	                        @Override
	                        	                    	public IShippingControlUpdate.Module getModule() {
	                        	                    		return IShippingControlUpdate.Module.LotDetails;
	                        	                    	}
	                        	                        @Override
	                        	                    	public Object getModuleOptions() {
	                        	                    		return null;
	                        	                    	}
	                        	                        @Override
	                        	                        public boolean isGoBackEnabled() {
	                        	                        	return false;
	                        	                        }
	                        	                        @Override
	                        	                        public String getGoBackText() {
	                        	                        	return null;
	                        	                        }
	                        	                        @Override
	                        	                        public UIAction getGoBackAction() {
	                        	                        	return null;
	                        	                        }
												        public boolean isForwarded() {
												            return true;
												        }
												        public boolean isHiddenForwarded() {
												            return true;
												        }
	                        	                    };
	                            					m_ControlWindow.getUIPlugIn().doUpdate(l_Event, "$Parent");
	                            				}
	                            			};
	                            		}
	                                    @Override
	                            		public String getGoBackText() {
	                            			return LanguageManager2.getString("fabgui.shipping.SCHEDULER_GOBACK_TEXT");
	                            		}
	                                    @Override
	                            		public boolean isGoBackEnabled() {
	                            			return true;
	                            		}
								        public boolean isForwarded() {
								            return true;
								        }
								        public boolean isHiddenForwarded() {
								            return true;
								        }

	                                };
	                                // "$Parent" is the target string given to doUpdate for the
	                                // scheduler event. The event reports go-back as enabled, with
	                                // the localized SCHEDULER_GOBACK_TEXT as its label.
	                                m_ControlWindow.getUIPlugIn().doUpdate(l_Event, "$Parent");
	                    		}
	                    	};
	                        theWindowAction.execute(this);

	                    } catch (Exception p_Ex) {
							log.error("Error while switching to the LotInformationChange application.");
							OptionPane.showMessageDialog(m_ControlWindow.m_LayeredPane,
									LanguageManager2.getString("fabgui.shipping.ERROR"), "Error",
									MessageFormat.format(
											LanguageManager2.getString("fabgui.shipping.ERROR_SWITCHING_TO_LOTINFORMATIONCHANGE"),
											CUtils.geetDeepestCauseMessage(p_Ex)
									), OptionPane.OPTION_OK);
	                    }
	                }
	            }
	        });


	    	// Placeholder for the action tabs. It must exist before createCenterPanel wraps it in
	    	// a scroll pane.
	    	m_LotActionPanel = new CTransparentPanel();

	    	// The sub-lot-type button is placed first and the go-back button last in the button
	    	// bar.
	    	Button[] l_Buttons = {l_BTNShowSubLotPage, m_BTNGoBack};

	    	CButtonPanel l_ButtonPanel = new CButtonPanel(l_Buttons);
	    	l_ButtonPanel.setOpaque(false);

	    	// Center panel
	        Panel l_CenterPanel = createCenterPanel();

			// Main layout
			setLayout(new MigLayout("fill"));
			// The header is docked to the top and the buttons to the bottom, and the center panel
			// grows into the space left between them.
			add(l_LotInfoPanel, "dock north");
		    add(l_CenterPanel, "grow");
			add(l_ButtonPanel, "dock south");    	

    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
  
  /**
   * Action associated to the go back button
   * 
   */
  protected class CCancelAction extends UIAction 
  {

    /**
     * Returns the main window to its overview panel; used by resetGoBackButton and after the
     * caller's action in setGoBackButton.
     */
    @Override
    protected void onAction(ActionEvent p_theData) throws UIException 
    {
      log.debug(">> CCancelAction:onAction()");
      m_ControlWindow.showOverviewPanel();
      log.debug("<< CCancelAction:onAction()");
    }
  }

  /**
   * Create the center panel:
   * 
   * WHICH CONTAINS: EDR STATUS, ERF STATUS, LOT NOTES & LOT ACTIONS
   * 
   * @return the center panel
   */
  private Panel createCenterPanel()
  {

    // The ERF status table is shown through a TableSplitter, which gives a scroll table and a
    // locked table. Both are named so they can be found by component name.
    TableSplitter splitter = new TableSplitter(
        Table.class, m_ERFTableModel, 1);
    ((Table)splitter.getScrollTable()).setOversizeable(true);
    ((Table)splitter.getScrollTable()).setName("DetailPanel:TB:ERFScrollTable");
    ((Table)splitter.getLockedTable()).setName("DetailPanel:TB:ERFLockedTable");
    splitter.setBorder(new TitledBorder(LanguageManager2.getString("fabgui.shipping.ERF_STATUS")));
    splitter.setShading(true);
    
    // make this table as tiny as possible
    splitter.getScrollTable().setPreferredScrollableViewportSize(new Dimension(80,80));
    splitter.getLockedTable().setPreferredScrollableViewportSize(new Dimension(80,80));
    
    eDRTable.setPreferredScrollableViewportSize(new Dimension(80,80));
    ScrollPane edrScrollPane = new ScrollPane(eDRTable, true);
    edrScrollPane.setBorder(new TitledBorder(LanguageManager2.getString("fabgui.shipping.EDR_STATUS")));

    lotNotePanel = createLotNotePanel();
    ScrollPane lotActionScrollPane = new ScrollPane(m_LotActionPanel);

    // With two column specs and the wrap flag, the four components form a 2x2 grid: EDR and ERF on
    // top, lot notes and lot actions below.
    MigLayout migLayout = new MigLayout(
        "fill, wrap", // main layout constraints
        "[][]",       // layout constraints for columns
        "[][]");      // layout constraints for rows

    Panel centerPanel = new Panel(migLayout);
    centerPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

    centerPanel.add(edrScrollPane, "hmin 80, grow");
    centerPanel.add(splitter, "hmin 80, grow");
    centerPanel.add(lotNotePanel, "grow");
    centerPanel.add(lotActionScrollPane, "grow");

    return centerPanel;
  }

  /**
   * creates the panel for lot notes
   * @return the lot note panel
   */
  protected LotNotePanel createLotNotePanel()
  {

    // Opens the add-note dialog in a background action; notes are saved only when the dialog
    // returns OPTION_OK.
    Button buttonAddLotNote = new Button("Add Note", -1);
    buttonAddLotNote.setActionListener(new CSimpleUIAction<CAddLotNotePanel, Void>()
    {

      @Override
      public CAddLotNotePanel doInBackground() throws Exception
      {
        // Builds the add-note panel for the lot that is current when the button is pressed.
        return new CAddLotNotePanel(
            m_ControlWindow, m_CurrentLot);
      }

      @Override
      public void done()
      {
        try
        {
          String title = LanguageManager2.getParamString("fabgui.shipping.ADD_LOT_NOTE",
        		  new Object[]{m_CurrentLot.getLotID()});
          // get() returns the panel built by doInBackground; if that step threw, get() throws and
          // the catch below only logs.
          int l_Result = this.get().showDialog(m_ControlWindow.getLayeredPane(), title);

          // save lot notes if the call has returned OK
          if (l_Result == OptionPane.OPTION_OK)
          {
            // The refresh re-reads only script parameters and lot notes. This constructor leaves
            // the tab and label note null, so the refresh does not switch tabs unless a subcon
            // panel exists.
            this.get().saveLotNotes(new CRefreshRunnable(new CCheckRequest.ECheckRequest[]
            {
              CCheckRequest.ECheckRequest.ScriptParameter,
              CCheckRequest.ECheckRequest.LotNotes
            }));
          }
        }
        catch (Exception p_Exception)
        {
          // The exception itself is not logged; only this fixed message is.
          log.error("Error while waiting for the Lot Note Window!");
        }
      }
    });

    LotNotePanel lotNotePanel = new LotNotePanel(buttonAddLotNote);
    return lotNotePanel;
  }

  /**
   * Rebuilds the action tabs for a lot. It first empties the action panel, so when either
   * sublot-type list is missing from the client configuration the method shows an error and
   * returns, leaving the panel empty. Missing lists for the ship panels' own settings throw from
   * their constructors instead.
   */
  protected void createLotActionPanel(CShippingLotGUI p_Lot) throws Exception
  {
    m_LotActionPanel.removeAll();

    String[] l_ProductionSubLotTypes = m_ControlWindow.getPropValues(
        "PRODUCTION_SUBLOTTYPES");
    if (l_ProductionSubLotTypes == null)
    {
      log.error("Config Error. Please set the <PRODUCTION_SUBLOTTYPES> parameter inside client config!");
      OptionPane.showMessageDialog(
          m_ControlWindow.m_LayeredPane,
          LanguageManager2.getString("fabgui.shipping.ERROR"),
          "Error",
          "Configuration error! Definition of <PRODUCTION_SUBLOTTYPES> not found!",
          OptionPane.OPTION_OK);
      return;
    }
    String[] l_DevelopmentSubLotTypes = m_ControlWindow.getPropValues(
        "DEVELOPMENT_SUBLOTTYPES");
    if (l_DevelopmentSubLotTypes == null)
    {
    	log.error("Config Error. Please set the <DEVELOPMENT_SUBLOTTYPES> parameter inside client config!");
      OptionPane.showMessageDialog(
          m_ControlWindow.m_LayeredPane, 
          LanguageManager2.getString("fabgui.shipping.ERROR"),
          "Error",
          "Configuration error! Definition of <DEVELOPMENT_SUBLOTTYPES> not found!",
          OptionPane.OPTION_OK);
      return;
    }

    // Uppercases the configured sublot types in place in the arrays returned here.
    for (int i = 0; i < l_ProductionSubLotTypes.length; i++)
    {
      l_ProductionSubLotTypes[i] = l_ProductionSubLotTypes[i].toUpperCase();
    }

    for (int i = 0; i < l_DevelopmentSubLotTypes.length; i++)
    {
      l_DevelopmentSubLotTypes[i] = l_DevelopmentSubLotTypes[i].toUpperCase();
    }
    
    // Get the correct panels based on the current lot status
    ArrayList<ELotActions> p_Actions=null;
		String[] stdShipOp = m_ControlWindow.getPropValues("STD_SHIPMENT_OPERATION");
		String[] stdEndFgBank = m_ControlWindow.getPropValues("STD_SHIPMENT_ENDFG_BANK");
		String[] tkeyPDs = m_ControlWindow.getPropValues("TKEY_SHIPMENT_PDS");
		boolean std=false;
		
		// A lot counts as standard when its operation is a standard shipment operation or its bank
		// is a standard end-FG bank. Both lists always include NonStdShipment and OtherActions, so
		// those two tabs are built for every lot that gets this far.
		if ((CUtils.contains(stdShipOp, p_Lot.getOperationID(), true))
			||(CUtils.contains(stdEndFgBank, p_Lot.getBankID(), true))){ // If the lot is at STD shipment operation, or at STD END FG bank
			p_Actions = new ArrayList<ELotActions>( // 1. Std Shipment, Non Std Shipment, Others, Manual Erp Feed 
					Arrays.asList(
					    ELotActions.StdShipment,
							ELotActions.NonStdShipment,
							ELotActions.OtherActions,
							ELotActions.Manual1ERPFeed
							));
					std=true;
		}else{ // 2. Non Std Shipment, Others, Manual Erp Feed	
			p_Actions = new ArrayList<ELotActions>(
					Arrays.asList(			    
							ELotActions.NonStdShipment,
							ELotActions.OtherActions,
							ELotActions.Manual1ERPFeed));
		}
		
		// SubCon Shipment is inserted after the shipment actions for turnkey operations
		if (CUtils.contains(tkeyPDs, p_Lot.getOperationID(), true)) {
			// SubconShipment goes right after the shipment actions: position 2 in a standard list
			// ([Std, NonStd, Subcon, Other, Manual]) and position 1 otherwise ([NonStd, Subcon,
			// Other, Manual]). The tabs below are added in a fixed sequence by contains checks, so
			// this position does not change the tab order.
			int index = 2;
			if(!std) index = 1;
			p_Actions.add(index, ELotActions.SubconShipment);
		}

    m_LotActionPanel.setLayout(new MigLayout("fill, wrap, insets 2 2 2 2",
		 																	"[fill]",
		 																	"[][][fill, grow]" ));

    m_LotActionPanel.setBorder(new TitledBorder(LanguageManager2.getString("fabgui.shipping.LOT_ACTIONS")));

    // Cleared before rebuilding. The other ship-panel fields are only replaced when their tab is
    // built again.
    m_OtherActionPanel = null;

    m_TabbedPane = new TabbedPane();
    
    if (p_Actions.contains(ELotActions.StdShipment))
    {
      // The script-parameter panel must be created before the ship panel, because the
      // CStdShipPanel constructor writes to m_StdSCPPanel's 1ERP checkbox and would fail on a null
      // or stale panel.
      CTransparentPanel scp = createScriptParamPanel(ELotActions.StdShipment);
      m_StdShipmentPanel = new CStdShipPanel();
      Panel l_ShipmentPanel = new Panel(new MigLayout("fill",
    		  "[][][fill, grow]",
    		  "[][][][fill,grow]"));

      l_ShipmentPanel.add(scp, "spanx, wrap, growx");
      l_ShipmentPanel.add(new JSeparator(), "spanx, growx, wrap");
      l_ShipmentPanel.add(m_StdShipmentPanel, "spanx, growx");

      m_TabbedPane.add(ELotActions.StdShipment.toString(), l_ShipmentPanel);
    }

    if (p_Actions.contains(ELotActions.NonStdShipment))
    {
      // Same order rule for the non-standard tab: the CNonStdShipPanel constructor sets
      // m_NonStdSCPPanel's 1ERP checkbox.
      CTransparentPanel scp = createScriptParamPanel(ELotActions.NonStdShipment);
      m_NonStdShipmentPanel = new CNonStdShipPanel();
      Panel l_ShipmentPanel = new Panel(new MigLayout("fill, insets 0 0 0 0",
          "[][][fill, grow]",
          "[][][][fill,grow]"));

      l_ShipmentPanel.add(scp, "spanx, wrap, growx");
      l_ShipmentPanel.add(new JSeparator(), "spanx, growx, wrap");
      l_ShipmentPanel.add(m_NonStdShipmentPanel, "spanx, growx");

      m_TabbedPane.add(ELotActions.NonStdShipment.toString(), l_ShipmentPanel);
    }

    if (p_Actions.contains(ELotActions.SubconShipment))
    {
      // Same order rule for the subcon tab: the CSubconShipPanel constructor changes
      // m_subconSCPPanel's checkbox and ship-to firm field.
      CTransparentPanel scp = createScriptParamPanel(ELotActions.SubconShipment);
      m_SubconShipmentPanel = new CSubconShipPanel();
      Panel l_ShipmentPanel = new Panel(new MigLayout("fill",
          "[][][fill, grow]",
          "[][][][fill,grow]"));

      l_ShipmentPanel.add(scp, "spanx, wrap, growx");
      l_ShipmentPanel.add(new JSeparator(), "spanx, growx, wrap");
      l_ShipmentPanel.add(m_SubconShipmentPanel, "spanx, growx");

      m_TabbedPane.add(ELotActions.SubconShipment.toString(), l_ShipmentPanel);
    }

    if (p_Actions.contains(ELotActions.OtherActions))
    {
      m_OtherActionPanel = new COtherActionPanel();
      m_TabbedPane.add(ELotActions.OtherActions.toString(), m_OtherActionPanel);
    }

    		
    // The non-standard tab is built for every lot, so m_NonStdSCPPanel is non-null here. Example:
    // clearing the firm to "  " trims to empty and disables Apply, and choosing any firm enables
    // it again.
    m_NonStdSCPPanel.addShipToFirmItemListener(new ItemListener()
    {

      @Override
      public void itemStateChanged(ItemEvent p_E)
      {
        // disable Apply button for Non Standards Panel while no ship-to firm is selected
        String l_CurrentShipToFirm = m_NonStdSCPPanel.m_TFShipToFirm.getSelectionText();
        if ((l_CurrentShipToFirm == null) || (l_CurrentShipToFirm.trim().equals("")))
        {
          if (m_NonStdShipmentPanel != null)
          {
            m_NonStdShipmentPanel.setApplyButtonEnabled(false);
          }
        }
        else
        {
          if (m_NonStdShipmentPanel != null)
          {
            m_NonStdShipmentPanel.setApplyButtonEnabled(true);
          }
        }
      }
    });

    // The tabbed pane is added only after every tab is in it.
    m_LotActionPanel.add(m_TabbedPane);

  }

  /**
   * Restores the plain Close behavior: text from the CLOSE key and a CCancelAction that returns to
   * the overview.
   */
  public void resetGoBackButton()
  {
  	m_BTNGoBack.setActionListener(new CCancelAction());
    m_BTNGoBack.setText(LanguageManager2.getString("fabgui.shipping.CLOSE"), -1);
  }
  
  /**
   * Shows the caller's text on the go-back button. Pressing it runs the caller's action first and
   * then a fresh CCancelAction, so the view always ends on the overview afterwards.
   */
  public void setGoBackButton(String p_Text, final UIAction p_Action)
  {
  	m_BTNGoBack.setText(p_Text, -1);
    
    // create a compound action which executes the desired action and trigger
  	// the "close" behavior of the button then
    UIAction l_CompoundUIAction = new UIAction()
    {

      @Override
      public boolean isThreadExecuted()
      {
        return false;
      }

      @Override
      protected void onAction(ActionEvent p_theData) throws UIException
      {
        p_Action.execute(this);
        (new CCancelAction()).execute(true);
      }
    };
    
  	m_BTNGoBack.setActionListener(l_CompoundUIAction);
  }
  
  /**
   * SubConLogic first computes the lot's subcon information (setSubConInformation), and only then
   * is getCurrentSubConId read. Its two checked exceptions are wrapped in
   * ServiceExecutionException. Visibility of the boxes comes from configuration in the panel's
   * guiInit and is only read here.
   */
  private void initSubConCheckBoxes(final CheckBox ymsCheckbox, final CheckBox nonProBankInCheckbox,
      CShippingLotGUI lotData, SubConLogic.SubConLogicDelegate delegate) throws UIException
  {
    // init sub con check boxes:
    SubConLogic logic;
    try
    {
      logic = new SubConLogic(
          m_ControlWindow.getConfigurationValues(), delegate);
      logic.setSubConInformation(lotData);
    }
    catch (CServiceException e)
    {
      throw new ServiceExecutionException(
          "CServiceException", "initYmsTriggerCheckBox", e);
    }
    catch (RemoteException e)
    {
      throw new ServiceExecutionException(
          "CServiceException", "initYmsTriggerCheckBox", e);
    }

    String subConId = lotData.getCurrentSubConId();
    // A blank or null subcon ID clears both boxes. Example: "  " trims to length 0, so both end
    // unselected and the YMS box disabled.
    boolean validSubConId = ((subConId != null) && (subConId.trim().length() > 0));
    boolean nonProBankIn = validSubConId && nonProBankInCheckbox.isVisible();
    // Non-production bank-in is shown read-only: selected only when a valid subcon ID exists and
    // the box is visible, never editable.
    nonProBankInCheckbox.setEnabled(false); // read only value
    nonProBankInCheckbox.setSelected(nonProBankIn);

    // init yms trigger checkbox, if YMS trigger is supported by the client
    boolean ymsTrigger = validSubConId && ymsCheckbox.isVisible();
    // The YMS box is enabled and selected together, so a valid ID on a visible box leaves the user
    // free to untick it.
    ymsCheckbox.setEnabled(ymsTrigger); // this value controls whether an YMS trigger is created
    ymsCheckbox.setSelected(ymsTrigger);
  }
  
  /**
   * Builds the YMS trigger task. The lot ID is fixed now, while turnkey type, subcon ID, sublot
   * type and customer code are read from m_CurrentLot when the task runs. The lot must have a
   * TurnkeyType script parameter, or call() fails on getValue.
   */
  private CShippingMainWindow.CTaskCallableMapping createYmsTriggerTaskCallableMapping()
  {
    final String lotId = m_CurrentLot.getLotID();
    CTask ymsTriggerTask = new CTask(
        lotId,
        LanguageManager2.getString("fabgui.shipping.YmsTrigger"));
    Callable<Void> ymsTriggerCallable = new Callable<Void>()
    {

      @Override
      public Void call() throws Exception
      {
        IShippingDataManager mgr =
          (IShippingDataManager) m_ControlWindow.getUIPlugIn().
            getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager");

        CUserParameterValue turnKeyType = m_CurrentLot.getScriptParameter("TurnkeyType");
        String subConId = m_CurrentLot.getCurrentSubConId();
        YmsTriggerData data = new YmsTriggerData(
            lotId, turnKeyType.getValue(), subConId,
            m_CurrentLot.getSubLotType(), m_CurrentLot.getCustomerCode());

        mgr.createYmsTrigger(data);
        return null;
      }
    };
    CShippingMainWindow.CTaskCallableMapping taskCallableMapping = new CShippingMainWindow.CTaskCallableMapping(
        ymsTriggerTask, ymsTriggerCallable);
    return taskCallableMapping;
  }
  

  /**
   * Base for the tab panels. Each subclass refills itself from a lot and decides what its Apply
   * button does, and the shared pre-check dialog loop lives here.
   */
  protected abstract class CShipPanel extends Panel
  {
    public CShipPanel()
    {
      super();
    }

    public CShipPanel(boolean p_isOpaque)
    {
      super(p_isOpaque);
    }

    public CShipPanel(LayoutManager p_theLayout, boolean p_isOpaque)
    {
      super(p_theLayout, p_isOpaque);
    }

    public CShipPanel(LayoutManager p_theLayout)
    {
      super(p_theLayout);
    }
    
    public abstract void setLotData(CShippingLotGUI p_Lot)  throws Exception;
    public abstract void setApplyButtonEnabled(boolean p_Enable);

    /**
     * Displays the specified checkList to the current user and checks if
     * the processing should be aborted (according to the result of the dialog).
     *
     * In addition to that, the first element in defaultWaferType is filled
     * with the selected wafer type, if a wafer type panel was shown.
     *
     * @param checkList the list of checks which have to be handled
     * @param defaultWaferType will be filled with the selected wafer type. The first
     *    element of the array must exist.
     * @return true if the processing should be aborted, false otherwise
     */
    protected final boolean handlePreChecksAndCheckForAbort(
        List<PreCheck<CShippingLotGUI>> checkList,
        final String[] defaultWaferType)
    {
      List<PreCheckConfirmation<CShippingLotGUI>> confirmList
          = new ArrayList<PreCheckConfirmation<CShippingLotGUI>>();

      // Each check fills a fresh confirmation list, so confirmations from one check are never
      // shown again for the next.
      for (final PreCheck<CShippingLotGUI> check : checkList)
      {
        confirmList.clear();
        check.check(confirmList, m_CurrentLot);

        for (final PreCheckConfirmation<CShippingLotGUI> confirmation : confirmList)
        {
          // Confirmations without an element show an empty lot ID before the message.
          final String lotId = (confirmation.getElement() != null)
                             ? confirmation.getElement().getLotID()
                             : "";
          final boolean allowContinue = confirmation.isAllowContinue();

          // Allowing confirmations default to OPTION_YES_NO | DEFAULT_NO, blocking ones to OPTION_CANCEL; a non-zero
          // getOptions() from the confirmation overrides either default.
          final int defaultOptions = allowContinue
                                   ? OptionPane.OPTION_YES_NO | OptionPane.DEFAULT_NO
                                   : OptionPane.OPTION_CANCEL;

          // in case the check has not specified custom options
          final int options = (confirmation.getOptions() != 0)
                            ? confirmation.getOptions()
                            : defaultOptions;

          final String label  = allowContinue ? "fabgui.shipping.WARNING" : "fabgui.shipping.ERR_ERROR";
          final String type   = allowContinue ? "Warning" : "Error";
          final String msg    = confirmation.getMsg();

          // The one-element array carries the dialog result out of the Runnable; it is read right
          // after CUtils.invokeAndWait returns.
          final int[] result = new int[1];
          CUtils.invokeAndWait(new Runnable()
          {
            @Override
            public void run()
            {
              MessagePanel custPanel = check.getDialogComponent();
              LayeredPane layeredPane = m_ControlWindow.getLayeredPane();
              String title = LanguageManager2.getString(label);

              // Checks without their own dialog component get a plain message dialog prefixed with
              // the lot ID; checks with one show that component instead.
              if (custPanel == null)
              {
                result[0] = OptionPane.showMessageDialog(
                    layeredPane, title, type, lotId + ": " + msg, options);
              }
              else
              {
                result[0] = OptionPane.showMessageDialog(
                    layeredPane, title, custPanel, options);

                // map the result to the default wafer type if necessary
                if (custPanel instanceof WaferTypePanel)
                {
                  // When several wafer-type panels are shown, the last one's selection is the one
                  // kept.
                  defaultWaferType[0] = ((WaferTypePanel)custPanel).getSelectedWaferType();
                }
              }
            }
          });

          // A result of BUTTON_NO or OPTION_CANCEL from any confirmation aborts the whole run at once; remaining
          // confirmations and later checks are never shown. Any other result continues with the
          // next confirmation.
          if ((result[0] == OptionPane.BUTTON_NO) || (result[0] == OptionPane.OPTION_CANCEL))
          {
            return true;
          }
        }
      }

      return false;
    }
  }

    /**
     * Tab for a lot that will not come back: it moves the lot to a bank chosen from
     * BANK_MOVE_LIST. A missing list throws, which aborts createLotActionPanel and the setLotData
     * call that invoked it.
     */
    protected class COtherActionPanel extends CShipPanel {

        public final CheckBox                       m_CBNonStdMoveToBank;
        public final CheckBox m_CBNonStdLocateForward;
        public final TextField                      m_TFNonStdClaimMemo;
        public final CAutoCompleteComboBox<String>  m_MoveBanks;

        public COtherActionPanel() throws Exception
        {
            super(new MigLayout("", "[fill,grow]", "[]50[]"));

            //hard coded other actions

            Panel l_PNOtherACtion = new Panel(new MigLayout("", "[fill,grow]", "[][][]"));

            //LOT WILL NOT COME BACK SELECT MOVE TO BANK
            Panel l_PNLLotWillNotComeBack = new Panel(new MigLayout("", "[][]", "[][]"));
            m_MoveBanks = new CAutoCompleteComboBox<String>(true);

            String[] l_BankIDs = m_ControlWindow.getPropValues("BANK_MOVE_LIST");
            if (l_BankIDs == null) {
                log.error("Error while getting MOVEBANK IDs.");
                throw new Exception("Configuration error! Definition of <BANK_MOVE_LIST> not found!");
            }

            // build move banks list
            m_MoveBanks.removeAllItems();
            for( String l_BankID : l_BankIDs ){
                m_MoveBanks.addItem(new CComboBoxEntry<String>(l_BankID, true));
            }
            // The first configured bank is preselected.
            m_MoveBanks.setSelectedIndex(0);

            // setup other CheckBoxes
            m_CBNonStdMoveToBank = new CheckBox(MessageFormat.format(LanguageManager2.getString("fabgui.shipping.LOT_NOT_RETURNS_BANK_TO_BANK"), ""));
            m_CBNonStdLocateForward = new CheckBox(LanguageManager2.getString("fabgui.shipping.LOCATE_FORWARD"));

            // APPLY LAYOUT FOR NON STD SHIPMENT
            l_PNLLotWillNotComeBack.add(m_CBNonStdLocateForward, "span, wrap");
            l_PNLLotWillNotComeBack.add(m_CBNonStdMoveToBank, "");
            l_PNLLotWillNotComeBack.add(m_MoveBanks, "align left,wrap");   // select bank

            m_TFNonStdClaimMemo = new TextField();
            final Label m_LBClaimMemo  = new Label(LanguageManager2.getString("fabgui.shipping.CLAIM_MEMO"));
            final Button l_BTNNonStdApply = new Button(LanguageManager2.getString("fabgui.shipping.APPLY"), -1, new CApplyAction());

            // Everything starts disabled; setLotData enables the move checkbox for allowed
            // operations, and the checkbox listener enables the rest.
            m_CBNonStdMoveToBank.setEnabled(false);
            m_CBNonStdLocateForward.setEnabled(false);

            m_CBNonStdMoveToBank.setSelected(false);
            m_CBNonStdLocateForward.setSelected(false);
            l_BTNNonStdApply.setEnabled(false);
            m_LBClaimMemo.setEnabled(false);
            m_TFNonStdClaimMemo.setEnabled(false);

            // Selecting the move checkbox enables memo and Apply, and ticks the disabled
            // locate-forward box only when the lot is not on a bank, showing that a locate forward
            // will be queued. Example: a lot on a bank gets a single bank-to-bank move and
            // locate-forward stays unticked.
            m_CBNonStdMoveToBank.addChangeListener(new ChangeListener(){
                @Override
                public void stateChanged(ChangeEvent p_e)
                {
                    if( m_CBNonStdMoveToBank.isSelected() )
                    {
                        m_LBClaimMemo.setEnabled(true);
                        m_TFNonStdClaimMemo.setEnabled(true);
                        l_BTNNonStdApply.setEnabled(true);

                        if( m_CurrentLot.isLotOnBank() )
                        {
                            m_CBNonStdLocateForward.setSelected(false);
                        }else{
                            m_CBNonStdLocateForward.setSelected(true);
                        }

                    }else{
                        m_CBNonStdLocateForward.setSelected(false);
                        m_LBClaimMemo.setEnabled(false);
                        m_TFNonStdClaimMemo.setEnabled(false);
                        l_BTNNonStdApply.setEnabled(false);
                    }
                }
            });

            l_PNOtherACtion.add(l_PNLLotWillNotComeBack, "wrap");
            l_PNOtherACtion.add(m_LBClaimMemo, "split 2");
            l_PNOtherACtion.add(m_TFNonStdClaimMemo, "growx, wrap");
            l_PNOtherACtion.add(l_BTNNonStdApply, "growx 0, alignx center");

            add(l_PNOtherACtion);
        }

        /**
         * Queues the bank move for the Other Actions tab. After the optional sublot warning, the
         * task list depends only on whether the lot is on a bank: one bank-to-bank move, or a
         * locate forward followed by a bank-to-bank move. The refresh selects the OtherActions tab
         * with an empty label note.
         */
        protected class CApplyAction extends UIAction {
            @Override
            protected void onAction(ActionEvent p_theData) throws UIException
            {

                log.debug(">> CApplyAction:onAction()");
                final ArrayList<CShippingMainWindow.CTaskCallableMapping> l_TasksToDo = new ArrayList<CShippingMainWindow.CTaskCallableMapping>();
                final String l_ClaimMemo = m_TFNonStdClaimMemo.getText();
                final String l_LotID = m_CurrentLot.getLotID();
                final String l_sublotType = m_CurrentLot.getSubLotType();
                // Memo, lot, sublot type and bank are read once at click time; the callables use
                // these copies, not the fields.
                final String l_BankID = m_MoveBanks.getSelectedItem().trim();
                // check if sublot type is shippable
                if( !CUtils.contains(m_ControlWindow.getPropValues("DEV_SUBLOTTYPE"), l_sublotType, true ) )
                {
                    // Result slot filled by the dialog Runnable and read after
                    // CUtils.invokeAndWait returns.
                    final int[] l_Result = new int[1];
                    CUtils.invokeAndWait(new Runnable() {
                        @Override
                        public void run()
                        {
                            l_Result[0] = OptionPane.showMessageDialog(m_ControlWindow.m_LayeredPane, LanguageManager2.getString("fabgui.shipping.WARNING"), "Warning",
                                            CLanguageLoader.getParamString(LanguageManager2.getString("fabgui.shipping.WARNING_SUBLOTTYPE")),
                                            OptionPane.OPTION_YES_NO | OptionPane.DEFAULT_NO);
                        }
                    });

                    // The dialog is created with OPTION_YES_NO | DEFAULT_NO, and a reply of BUTTON_NO is treated as
                    // "no". Any other reply, including closing the dialog, lets the action go on.
                    // A lot with a sublot type in DEV_SUBLOTTYPE never sees the dialog.
                    if(l_Result[0]==OptionPane.BUTTON_NO)  return; //leave the method if the reply is no
                }

                // test if lot is located on a bank

                if( m_CurrentLot.isLotOnBank() )
                {
                    // perform Direct BankMove
                    log.info("Perform a BankToBank Move to <"+l_BankID+"> cause the Lot is already located on a bank <"+m_CurrentLot.getBankID()+">");

                    // ----------- LOT BANK TO BANK ----------------
                    // prepare task Bank to bank move
                    final CTask l_BankToBankTask = new CTask(l_LotID, LanguageManager2.getString("fabgui.shipping.LOT_BANK_TO_BANK"));
                    Callable<Void> l_BankToBankCallable = new Callable<Void>() {
                        @Override
                        public Void call() throws Exception
                        {
                            IShippingDataManager l_Mgr = ((IShippingDataManager) m_ControlWindow.getUIPlugIn().getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager"));

                            // User and password are read from the window when the task runs.
                            l_Mgr.performBankToBankMove(Arrays.asList(new String[] { l_LotID }),
                                            l_BankID, l_ClaimMemo, m_ControlWindow.getUser(), m_ControlWindow.getUserPassword());
                            return null;
                        }
                    };

                    l_TasksToDo.add(new CShippingMainWindow.CTaskCallableMapping(l_BankToBankTask, l_BankToBankCallable));

                }else{
                    //  perform a Locate Forward to BankID cause it isn't located on a bank
                    log.info("Perform a Locate Forward to <"+l_BankID+"> cause the Lot is not located on a bank. After that a BankIn will be forced.");

                    // ----------- MOVE TO BANK ----------------
                    // prepare task move shipment lots to bank
                    final CTask l_MoveToBankTask = new CTask(l_LotID, LanguageManager2.getString("fabgui.shipping.LOCATE_FORWARD"));
                    // A lot not on a bank is first moved to a bank by moveLotsToBank (no target
                    // bank is passed), and only afterwards moved bank to bank to the chosen one;
                    // the list keeps that order.
                    Callable<Void> l_MoveToBankCallable = new Callable<Void>() {
                        @Override
                        public Void call() throws Exception
                        {
                            IShippingDataManager l_Mgr = ((IShippingDataManager) m_ControlWindow.getUIPlugIn().getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager"));

                            l_Mgr.moveLotsToBank(l_LotID, l_ClaimMemo, null, m_ControlWindow.getUser(), m_ControlWindow.getUserPassword());
                            return null;
                        }


                    };
                    l_TasksToDo.add(new CShippingMainWindow.CTaskCallableMapping(l_MoveToBankTask, l_MoveToBankCallable));

                    // ----------- LOT BANK TO BANK ----------------
                    // preaper task Bank to bank move
                    log.info("Perform a BankToBank Move from bank <"+m_CurrentLot.getBankID()+"> to <"+l_BankID+">");
                    final CTask l_BankToBankTask = new CTask(l_LotID, LanguageManager2.getString("fabgui.shipping.LOT_BANK_TO_BANK"));
                    Callable<Void> l_BankToBankCallable = new Callable<Void>() {
                        @Override
                        public Void call() throws Exception
                        {
                            IShippingDataManager l_Mgr = ((IShippingDataManager) m_ControlWindow.getUIPlugIn().getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager"));

                            l_Mgr.performBankToBankMove(Arrays.asList(new String[] { l_LotID }),
                                        l_BankID, l_ClaimMemo, m_ControlWindow.getUser(), m_ControlWindow.getUserPassword());
                            return null;
                        }
                    };
                    l_TasksToDo.add(new CShippingMainWindow.CTaskCallableMapping(l_BankToBankTask, l_BankToBankCallable));
                }

                // The tasks go to the main window together with a refresh that reloads lot
                // information and script parameters.
                m_ControlWindow.performLotAction(l_TasksToDo, new CRefreshRunnable(ELotActions.OtherActions, ""));


                log.debug("<< CApplyAction:onAction()");
            }

        }

        /**
         * Enables the move checkbox only when the trimmed operation is in
         * OTHER_ACTIONS_ALLOWED_OPERATIONS, clearing it in that case. A missing list throws, which
         * propagates out of setLotData.
         */
        @Override
        public void setLotData(CShippingLotGUI p_Lot) throws Exception
        {
            // test operation ID to select the proper activated button
            String[] l_NonStdShipmentBankID = m_ControlWindow.getPropValues("OTHER_ACTIONS_ALLOWED_OPERATIONS");
            if( l_NonStdShipmentBankID == null) {
                log.error("Error while getting PARAM_OTHER_ACTIONS_DESTINATION_BANK.");
                throw new Exception("Configuration error! Definition of <OTHER_ACTIONS_ALLOWED_OPERATIONS> not found!");
            }

            // enable the move to bank check box if the current lot operation is an allowed one
            if( CUtils.contains(l_NonStdShipmentBankID, p_Lot.getOperationID().trim(), true) )
            {
                m_CBNonStdMoveToBank.setEnabled(true);
                m_CBNonStdMoveToBank.setSelected(false);
            }else{
                m_CBNonStdMoveToBank.setEnabled(false);
            }
        }

        /**
         * Does nothing; this panel's Apply button is driven only by the move-checkbox listener.
         */
        @Override
        public void setApplyButtonEnabled(boolean p_Enable)
        {

        }

    }

    /**
     * Std-Shipment panel with all 1ERP-specific elements
     */
    protected class CStdShipPanel
                extends CShipPanel
    {
        /**
         * Field initializers run before the constructor body, so the move checkbox and memo label
         * already exist when the listener is added. The memo field is assigned later, but the
         * listener only reads it when fired.
         */
        final TextField          m_TFMoveToBankClaimMemo;
        public final CheckBox l_CBStdLocateForward;
        final CheckBox           m_CBStdShipmentMoveToBank   = new CheckBox(LanguageManager2.getString("fabgui.shipping.MOVE_TO_SHIP_BANK"));
        final Label           l_LBClaimMemo               = new Label(LanguageManager2.getString("fabgui.shipping.CLAIM_MEMO"));
        final Button          m_BTNStdShipApply;

        public CStdShipPanel() throws Exception
        {
            super(new MigLayout("fill", "[][fill,grow]", "[][][][fill,grow]"));

            l_CBStdLocateForward = new CheckBox(LanguageManager2.getString("fabgui.shipping.LOCATE_FORWARD"));

            // Ticking move-to-ship-bank also ticks the read-only locate-forward box and the
            // standard 1ERP transmission box; unticking clears both. Transmission therefore
            // follows this checkbox unless the user changes it afterwards.
            m_CBStdShipmentMoveToBank.addItemListener(new ItemListener()
            {
                @Override
                public void itemStateChanged(ItemEvent p_e)
                {
                    if(m_CBStdShipmentMoveToBank.isSelected())
                    {
                        l_LBClaimMemo.setEnabled(true);
                        m_TFMoveToBankClaimMemo.setEnabled(true);
                        l_CBStdLocateForward.setSelected(true);
                        m_StdSCPPanel.m_CB1ERPDataTransmission.setSelected(true);
                    }
                    else
                    {
                        l_LBClaimMemo.setEnabled(false);
                        m_TFMoveToBankClaimMemo.setEnabled(false);
                        l_CBStdLocateForward.setSelected(false);
                        m_StdSCPPanel.m_CB1ERPDataTransmission.setSelected(false);
                    }
                }
            });
            l_CBStdLocateForward.setEnabled(false);
            m_BTNStdShipApply = new Button(LanguageManager2.getString("fabgui.shipping.APPLY"), new CApplyAction());

            m_TFMoveToBankClaimMemo = new TextField("");

            add(l_CBStdLocateForward, "wrap");
            add(m_CBStdShipmentMoveToBank, "wrap");
            Panel pn = new Panel(new MigLayout("fill ", "[center]", "[][]"));
            pn.add(l_LBClaimMemo);
            pn.add(m_TFMoveToBankClaimMemo, "growx");

            add(pn, "growx, span");
            add(new CButtonPanel(new Button[]{m_BTNStdShipApply}), "alignx center, spanx");

            // The 1ERP transmission box is cleared and disabled unless the lot's bank is a
            // standard destination bank and its state text is not SHIPPED (compared ignoring
            // case). The else branch only selects it; the enabled state comes from the
            // script-parameter panel just created.
            if (!CUtils.contains(m_ControlWindow.getPropValues("STD_SHIPMENT_DESTINATION_BANK"), m_CurrentLot.getBankID(), true) || m_CurrentLot.getLotState().getText().equalsIgnoreCase("SHIPPED")) {
                m_StdSCPPanel.m_CB1ERPDataTransmission.setSelected(false);
                m_StdSCPPanel.m_CB1ERPDataTransmission.setEnabled(false);
            } else {
                m_StdSCPPanel.m_CB1ERPDataTransmission.setSelected(true);
            }
            // Apply starts enabled for the standard tab.
            setApplyButtonEnabled(true);

        }


        /**
         * Fills the standard script-parameter panel first, then sets the move checkbox. A missing
         * LOT_BANKIN_PROD_ALLOWED_OPERATIONS list throws.
         */
        @Override
        public void setLotData(CShippingLotGUI p_Lot) throws Exception
        {
            m_StdSCPPanel.setLotData(p_Lot);

            String l_RequiredPDs[] = m_ControlWindow.getPropValues("LOT_BANKIN_PROD_ALLOWED_OPERATIONS");
            if(l_RequiredPDs == null)
            {
                log.error("Config Error. Please set the <LOT_BANKIN_PROD_ALLOWED_OPERATIONS> parameter inside client config!");
                throw new Exception("Config Error. Please set the <LOT_BANKIN_PROD_ALLOWED_OPERATIONS> parameter inside client config!");
            }

            // Example: a lot not on a bank at an allowed operation gets an enabled, unticked
            // checkbox with the memo disabled. A lot on a sort bank gets it enabled with the memo
            // enabled; any other lot gets both disabled. The memo is cleared in every case.
            if (!m_CurrentLot.isLotOnBank() && CUtils.contains(l_RequiredPDs, p_Lot.getOperationID(), true)) {
                m_CBStdShipmentMoveToBank.setEnabled(true);
                m_CBStdShipmentMoveToBank.setSelected(false);
                m_TFMoveToBankClaimMemo.setEnabled(false);
                l_LBClaimMemo.setEnabled(false);
            } else {
                if (CUtils.contains(m_ControlWindow.getPropValues("STD_SHIPMENT_SORT_BANK"), m_CurrentLot.getBankID(),
                        true)) {
                    m_CBStdShipmentMoveToBank.setEnabled(true);
                    m_TFMoveToBankClaimMemo.setEnabled(true);
                }
                else {
                    m_CBStdShipmentMoveToBank.setEnabled(false);
                    m_TFMoveToBankClaimMemo.setEnabled(false);
                }
                m_CBStdShipmentMoveToBank.setSelected(false);
            }
            m_TFMoveToBankClaimMemo.setText("");
        }

        @Override
        public void setApplyButtonEnabled(boolean p_Enable)
        {
            m_BTNStdShipApply.setEnabled(p_Enable);
        }

        /**
         * Action: "Apply" in Std-Shipment
         */
        protected class CApplyAction
                    extends UIAction
        {

            /**
             * Standard shipment apply. Pre-checks run here with fixed dialog options and no custom
             * panels, unlike handlePreChecksAndCheckForAbort. Tasks are added in this order: sort
             * post-processor message, sort update, script-parameter save, non-pro bank out,
             * dynamic branch, gate pass, data transmission. Each appears only when its condition
             * holds.
             */
            protected void onAction(ActionEvent p_theData) throws UIException
            {
                log.debug(">> CApplyAction:onAction()");

                try
                {
                    // The checks get the sales order text as currently shown on the standard
                    // panel.
                    List<PreCheck<CShippingLotGUI>> checkList = PreCheckFactory.createStdShippingChecks(m_ControlWindow, m_StdSCPPanel.m_TFSalesOrderInfo.getText());
                    List<PreCheckConfirmation<CShippingLotGUI>> confirmList = new ArrayList<>();
                    for (PreCheck<CShippingLotGUI> check : checkList) {
                        confirmList.clear();
                        check.check(confirmList, m_CurrentLot);
                        for (final PreCheckConfirmation<CShippingLotGUI> confirmation : confirmList) {
                            String lotId = confirmation.getElement() != null ? confirmation.getElement().getLotID() : "";

                            boolean allowContinue = confirmation.isAllowContinue();
                            // dialog flags: a warning that may be confirmed, or a plain error
                            int options = allowContinue ? OptionPane.OPTION_YES_NO | OptionPane.DEFAULT_NO : OptionPane.OPTION_CANCEL;
                            final String lable = allowContinue ? "fabgui.shipping.WARNING" : "fabgui.shipping.ERR_ERROR";
                            final String type = allowContinue ? "Warning" : "Error";
                            final String msg = confirmation.getMsg();
                            final int[] result = new int[1];
                            CUtils.invokeAndWait(new Runnable() {
                                @Override
                                public void run() {
                                    result[0] = OptionPane.showMessageDialog(m_ControlWindow.getLayeredPane(),
                                            LanguageManager2.getString(lable), type, lotId + ": " + msg, options);
                                }
                            });
                            // answer BUTTON_NO or OPTION_CANCEL aborts the shipment
                            if ((result[0] == OptionPane.BUTTON_NO) || (result[0] == OptionPane.OPTION_CANCEL)) {
                                // BUTTON_NO or OPTION_CANCEL on any confirmation ends the apply
                                // before any task is queued.
                                return;
                            }
                        }
                    }
                    ArrayList<CShippingMainWindow.CTaskCallableMapping> l_TasksToDo = new ArrayList<>();

                    if (m_CBStdShipmentMoveToBank.isSelected()) {

                        // Sort Post Processor task
                        String sortPPEnabled = m_ControlWindow
                                .getRuntimeParameterFromServer(configKeys.SORTPOSTPROCESSOR_EI_ENABLED);
                        // The sort post-processor message is only sent with a move to the ship
                        // bank, and only when the server flag is "true" ignoring case.
                        if (sortPPEnabled != null && "true".equals(sortPPEnabled.toLowerCase())) {
                            l_TasksToDo.add(getSendSortPostProcessorEIMessageTask());
                        }
                    }

                    final String sortSubConIdsStr = m_ControlWindow
                            .getRuntimeParameterFromServer(configKeys.BTFTURNKEY_SORTUPDATE_SUBCON_IDS);
                    // Lists are split on semicolons with optional spaces around them after
                    // trimming the whole value. Example: " A ; B;C " becomes ["A", "B", "C"]. A
                    // missing parameter gives null.
                    final String[] sortSubConIds = sortSubConIdsStr == null ? null
                            : sortSubConIdsStr.trim().split(" *; *");
                    final String sortSkipTurnKeyTypesStr = m_ControlWindow
                            .getRuntimeParameterFromServer(configKeys.BTFTURNKEY_SORTUPDATE_SKIP_TURNKEY_TYPES);
                    final String[] sortSkipTurnKeyTypes = sortSkipTurnKeyTypesStr == null ? null
                            : sortSkipTurnKeyTypesStr.trim().split(" *; *");
                    final String subconIdSortValue = (m_StdSCPPanel.m_TFSubConIDSort.getText());
                    final String subconIdSort = subconIdSortValue == null ? null : subconIdSortValue.trim();
                    // The sort update needs four conditions: the lot is tracked in AsmView (as set
                    // by the panel's setLotData), the feature flag is true, the sort subcon ID is
                    // in the configured list, and the turnkey type is not in the skip list.
                    boolean isSortAtGFFab = CUtils.contains(sortSubConIds, subconIdSort, false);
                    boolean isSortTurnKeyType = !CUtils.contains(sortSkipTurnKeyTypes, m_StdSCPPanel.m_TFTurnKeyType.getText(), false);

                    final String btfTkSortUpdateEnabledStr = m_ControlWindow
                            .getRuntimeParameterFromServer(configKeys.BTFTURNKEY_SORTUPDATE_ENABLED);
                    final boolean btfTkSortUpdateEnabled;
                    btfTkSortUpdateEnabled = (btfTkSortUpdateEnabledStr != null)
                            && ("true".equals(btfTkSortUpdateEnabledStr.toLowerCase()));

                    if (m_StdSCPPanel.trackedInAsmView.get() && btfTkSortUpdateEnabled && isSortAtGFFab && isSortTurnKeyType) {
                        l_TasksToDo.add(getSendBtfTkSortUpdateRequestTask());
                    }

                    // The script-parameter save task is built here, which also copies field values
                    // into the panel's parameter objects that sendData later reads.
                    l_TasksToDo.add(getScriptParameterSaveTask(m_StdSCPPanel));

                    if (m_CBStdShipmentMoveToBank.isSelected())
                    {
                        // Values are captured at click time; the route and operation number go to
                        // the dynamic branch.
                        final String l_ClaimMemo = m_TFMoveToBankClaimMemo.getText();
                        final String l_LotID = m_CurrentLot.getLotID();
                        final String l_BankID = m_CurrentLot.getBankID();
                        final String l_Route = m_CurrentLot.getRoute();
                        final String l_Operation = m_CurrentLot.getOperationNr();

                        /* Non-production bank (e.g. Sort) shall be ended first,
                         * before the Dynamic Branch.
                         */
                        if (CUtils.contains(m_ControlWindow.getPropValues("STD_SHIPMENT_SORT_BANK"), l_BankID, true))
                        {
                            CTask nonProBankOutTask = new CTask(l_LotID, MessageFormat.format(LanguageManager2
                                    .getString("fabgui.shipping.PERFORM_NONPROBANK_OUT"), l_LotID));
                            Callable<Void> l_nonProBankOutCallable = new Callable<Void>()
                            {
                                @Override
                                public Void call() throws Exception
                                {
                                    IShippingDataManager l_Mgr = (IShippingDataManager)m_ControlWindow.getUIPlugIn().getServiceManager()
                                            .getLocalService("SHIPP1ERP.Service.DataManager");
                                    l_Mgr.performNonProBankOut(Arrays.asList(l_LotID), l_ClaimMemo, m_ControlWindow.getUser(), m_ControlWindow.getUserPassword());

                                    return null;
                                }
                            };
                            l_TasksToDo.add( new CShippingMainWindow.CTaskCallableMapping(nonProBankOutTask, l_nonProBankOutCallable) );
                        }

                        CTask l_DynamicBranchTask = new CTask(l_LotID, LanguageManager2.getString("fabgui.shipping.DYNAMIC_BRANCH"));
                        Callable<Void> l_DynamicBranchCallable = new Callable<Void>()
                        {
                            @Override
                            public Void call() throws Exception
                            {
                                IShippingDataManager l_Mgr = (IShippingDataManager)m_ControlWindow.getUIPlugIn().getServiceManager()
                                        .getLocalService("SHIPP1ERP.Service.DataManager");
                                l_Mgr.performDynamicBranch(l_LotID, l_Route, l_Operation, l_BankID, l_ClaimMemo, m_ControlWindow.getUser(), m_ControlWindow.getUserPassword());

                                return null;
                            }
                        };
                        l_TasksToDo.add( new CShippingMainWindow.CTaskCallableMapping(l_DynamicBranchTask, l_DynamicBranchCallable) );


                        CTask l_GatePassLotTask = new CTask(l_LotID, LanguageManager2.getString("fabgui.shipping.GATEPASSLOT"));
                        Callable<Void> l_GatePassLotCallable = new Callable<Void>()
                        {
                            @Override
                            public Void call() throws Exception
                            {
                                IShippingDataManager l_Mgr = (IShippingDataManager)m_ControlWindow.getUIPlugIn().getServiceManager()
                                        .getLocalService("SHIPP1ERP.Service.DataManager");
                                l_Mgr.performGatePassLot(l_LotID, l_ClaimMemo, m_ControlWindow.getUser(), m_ControlWindow.getUserPassword());

                                return null;
                            }
                        };
                        l_TasksToDo.add( new CShippingMainWindow.CTaskCallableMapping(l_GatePassLotTask, l_GatePassLotCallable) );
                    }

                    // Only the task label depends on AsmView tracking; both cases send the same
                    // 1ERP_XML_STDSHIPMNT data.
                    final String transferMsgText;
                    if (m_StdSCPPanel.trackedInAsmView.get()) {
                        transferMsgText = "fabgui.shipping.TransferToAsmView";
                    }
                    else
                    {
                        transferMsgText = "fabgui.shipping.TransferTo1ERP";
                    }
                    if (m_StdSCPPanel.m_CB1ERPDataTransmission.isSelected())
                    {
                        CTask l_sendTo1ERPTask = new CTask(m_CurrentLot.getLotID(), LanguageManager2.getString(transferMsgText));
                        Callable<Void> l_sendTo1ERPTaskCallable = new Callable<Void>()
                        {
                            @Override
                            public Void call() throws Exception
                            {
                                // sendData is called without a wafer list or wafer type, as a
                                // standard (not subcon) shipment.
                                sendData(m_ControlWindow.getPropValue("1ERP_XML_STDSHIPMNT"), null, null, false);

                                return null;
                            }
                        };
                        l_TasksToDo.add( new CShippingMainWindow.CTaskCallableMapping(l_sendTo1ERPTask, l_sendTo1ERPTaskCallable) );
                    }

                    // The refresh selects the standard tab; the label note text is taken at click
                    // time.
                    m_ControlWindow.performLotAction(l_TasksToDo, new CRefreshRunnable(ELotActions.StdShipment, m_StdSCPPanel.m_TFShipLabelNote.getText() ));
                }
                catch (Exception e)
                {
                    // Failures while building tasks are only logged; no dialog is shown and
                    // nothing is queued.
                    log.error("Error occurred in Standard shipment: " + CUtils.geetDeepestCauseMessage(e));
                }

                log.debug("<< CApplyAction:onAction()");
            }
        }
    }

	/**
	 * Non-standard shipment tab with two exclusive radio buttons: the lot will come back
	 * (non-production bank, or bank to bank when already on a bank) or will not (move to a
	 * destination bank). Neither is selected at first. Applying with neither selected queues no
	 * move, only the save and optional transmission and YMS tasks.
	 */
	protected class CNonStdShipPanel extends CShipPanel {
	// Class attributes -----------------------------------------------------------------------------  
		public final CheckBox				            m_CBNonStdLocateForward;
		public final CheckBox				            m_CBNonStdMoveToBank;
		public final TextField				            m_TFNonStdClaimMemo;
		public final CAutoCompleteComboBox<String> m_TBAvailableNonProBanks; // Panel for available
																								// nonpro
																								// banks
		public final CAutoCompleteComboBox<String> m_CBBankToBankMove;
		public final Label					            m_LBLotWillComeBackActionText;
		final RadioButton						            l_RBLotWillComeBack   = new RadioButton(LanguageManager2.getString("fabgui.shipping.LOT_RETURNS"));
		final RadioButton						            l_RBLotWillNotComeBack   = new RadioButton(LanguageManager2.getString("fabgui.shipping.LOT_NOT_RETURNS"));
		final Button							            m_BTNNonStdApply;

	// Constructors ---------------------------------------------------------------------------------
		/**
		 * C'tor
		 * @throws Exception 
		 */
		public CNonStdShipPanel() throws Exception {
			super(new MigLayout("fill", "[fill,grow][][fill,grow]", "[][][grow]"));
			final String l_CheckBoxText;
			String[] l_BankIDs;

			ButtonGroup l_ButtonGroup = new ButtonGroup();

			l_ButtonGroup.add(l_RBLotWillComeBack);
			l_ButtonGroup.add(l_RBLotWillNotComeBack);

			Panel l_PNLLotWillComeBack = new Panel(new MigLayout("fill", "[]", "[]"));
			m_TBAvailableNonProBanks = new CAutoCompleteComboBox<String>(true);
			m_LBLotWillComeBackActionText = new Label("");

			// A missing NONSTD_NONPROBANK_IDS list throws and aborts the tab rebuild.
			l_BankIDs = m_ControlWindow.getPropValues("NONSTD_NONPROBANK_IDS");
			if (l_BankIDs == null) {
				log.error("Error while getting NONPROBANK IDs.");
				throw new Exception("Configuration error! Definition of <NONSTD_NONPROBANK_IDS> not found!");
			}

			m_TBAvailableNonProBanks.removeAllItems();
			for (String l_BankID : l_BankIDs) {
				m_TBAvailableNonProBanks.addItem(new CComboBoxEntry<String>(l_BankID, true));
			}

			l_PNLLotWillComeBack.add(m_LBLotWillComeBackActionText, "wrap");
			l_PNLLotWillComeBack.add(m_TBAvailableNonProBanks);

			Panel l_PNLLotWillNotComeBack = new Panel(new MigLayout("fill", "[][]", "[][]"));

			m_CBNonStdLocateForward = new CheckBox(LanguageManager2.getString("fabgui.shipping.LOCATE_FORWARD2"));

			String[] l_NonStdShipmentBankIDs = m_ControlWindow.getPropValues("NONSTD_SHIPMENT_DESTINATION_BANK");

			// Unlike the other bank lists, this one must also be non-empty; an empty list throws
			// too.
			if (l_NonStdShipmentBankIDs == null || l_NonStdShipmentBankIDs.length == 0) {
				log.error("Error while getting PARAM_NONSTD_SHIPMENT_DESTINATION_BANK.");
				throw new Exception("Configuration error! Definition of <NONSTD_SHIPMENT_DESTINATION_BANK> not found or empty!");
			}

			l_CheckBoxText = MessageFormat.format(LanguageManager2.getString("fabgui.shipping.LOT_NOT_RETURNS_BANK_TO_BANK"), "");

			m_CBNonStdMoveToBank = new CheckBox(l_CheckBoxText);
			m_CBNonStdMoveToBank.setEnabled(false);

			m_CBBankToBankMove = new CAutoCompleteComboBox<>(true);

			m_CBBankToBankMove.removeAllItems();
			for (String l_NonStdShipmentBankID : l_NonStdShipmentBankIDs) {
				m_CBBankToBankMove.addItem(new CComboBoxEntry<String>(l_NonStdShipmentBankID, true));

			}

			l_PNLLotWillNotComeBack.add(m_CBNonStdLocateForward, "span 2, wrap");
			l_PNLLotWillNotComeBack.add(m_CBNonStdMoveToBank);
			l_PNLLotWillNotComeBack.add(m_CBBankToBankMove);

			m_TFNonStdClaimMemo = new TextField();

			final Label m_LBClaimMemo = new Label(LanguageManager2.getString("fabgui.shipping.CLAIM_MEMO"));

			m_BTNNonStdApply = new Button(LanguageManager2.getString("fabgui.shipping.APPLY"), -1, new CApplyAction());

			l_RBLotWillComeBack.addItemListener(new ItemListener()
			{
				public void itemStateChanged(ItemEvent p_Event) {
					// Choosing "will come back" enables its panel and the memo and ticks 1ERP
					// transmission; leaving it only disables its panel.
					if (p_Event.getStateChange() == ItemEvent.SELECTED) {
						l_PNLLotWillComeBack.setEnabled(true);
						m_LBClaimMemo.setEnabled(true);
						m_TFNonStdClaimMemo.setEnabled(true);

						m_NonStdSCPPanel.m_CB1ERPDataTransmission.setSelected(true);
					}
					else {
						l_PNLLotWillComeBack.setEnabled(false);
					}
				}
			});

			l_RBLotWillNotComeBack.addItemListener(new ItemListener()
			{
				public void itemStateChanged(ItemEvent p_Event) {
					// Choosing "will not come back" ticks the disabled move checkbox, enables the
					// bank combo reset to the first destination bank, and ticks 1ERP transmission.
					// Leaving it unticks the move checkbox and disables the combo, so the move
					// checkbox always follows this radio button.
					if (p_Event.getStateChange() == ItemEvent.SELECTED) {
						l_PNLLotWillNotComeBack.setEnabled(true);
						m_LBClaimMemo.setEnabled(true);
						m_TFNonStdClaimMemo.setEnabled(true);
						m_CBNonStdLocateForward.setEnabled(false);
						l_PNLLotWillNotComeBack.setEnabled(false);
						m_CBNonStdMoveToBank.setSelected(true);
						m_CBBankToBankMove.setEnabled(true);
						m_CBBankToBankMove.setSelectedIndex(0);

						m_NonStdSCPPanel.m_CB1ERPDataTransmission.setSelected(true);
					}
					else {
						m_CBNonStdMoveToBank.setSelected(false);
						m_CBBankToBankMove.setEnabled(false);
					}
				}
			});
			// Mirrors the planned locate forward: ticked only while a move is selected and the lot
			// is not on a bank.
			m_CBNonStdMoveToBank.addChangeListener(new ChangeListener()
			{
				
				@Override
				public void stateChanged(ChangeEvent p_e) {
					if(m_CBNonStdMoveToBank.isSelected()) {
						if(m_CurrentLot.isLotOnBank()) {
							m_CBNonStdLocateForward.setSelected(false);
						}
						else {
							m_CBNonStdLocateForward.setSelected(true);
						}
					}
					else {
						m_CBNonStdLocateForward.setSelected(false);
					}
				}
			});
			l_PNLLotWillComeBack.setEnabled(false);
			l_PNLLotWillNotComeBack.setEnabled(false);
			m_LBClaimMemo.setEnabled(false);
			m_TFNonStdClaimMemo.setEnabled(false);

			add(l_RBLotWillComeBack);
			add(l_RBLotWillNotComeBack, "skip 1, wrap");
			add(l_PNLLotWillComeBack);
			add(new JSeparator(JSeparator.VERTICAL), "growy");
			add(l_PNLLotWillNotComeBack, "wrap");
			add(m_LBClaimMemo, "spanx, split 2");
			add(m_TFNonStdClaimMemo, "growx, wrap");
      
			CButtonPanel cButtonPanel = new CButtonPanel(new Button[]{m_BTNNonStdApply});
			cButtonPanel.setBorder(new EmptyBorder(0, 0, 0, 0));
			cButtonPanel.setOpaque(false);
			
			add(cButtonPanel, "alignx center, spanx");
		
			// 1ERP transmission defaults to ticked only for a lot on one of the two
			// destination-bank lists whose state is not SHIPPED. Example: a lot already SHIPPED on
			// such a bank starts unticked.
			String bank = m_CurrentLot.getBankID();
			if(CUtils.contains(m_ControlWindow.getPropValues("NONSTD_SHIPMENT_DESTINATION_BANK"), bank, true)
					|| CUtils.contains(m_ControlWindow.getPropValues("NONSTD_SHIPMENT_DESTINATION_BANK2"), bank, true)) {
				if(m_CurrentLot.getLotState().getText().equalsIgnoreCase("SHIPPED"))
					m_NonStdSCPPanel.m_CB1ERPDataTransmission.setSelected(false);
				else
					m_NonStdSCPPanel.m_CB1ERPDataTransmission.setSelected(true);
			}
			else {
				m_NonStdSCPPanel.m_CB1ERPDataTransmission.setSelected(false);
			}
		}

	// Method setLotaData --------------------------------------------------------------------------
		/**
		 * Fills the panel with the data of the given lot.
		 * @throws UIException 
		 */
		@Override
		public void setLotData(final CShippingLotGUI p_Lot)  throws UIException {
			// Fills the non-standard script-parameter panel, clears the memo, and labels the
			// come-back action by bank status. The subcon boxes are then set from the lot's stored
			// script parameters.
			m_NonStdSCPPanel.setLotData(p_Lot);
      
			m_TFNonStdClaimMemo.setText("");

			if (p_Lot.isLotOnBank()) {
				m_LBLotWillComeBackActionText.setText(LanguageManager2.getString("fabgui.shipping.LOT_BANK_TO_BANK"));
			}
			else {
				m_LBLotWillComeBackActionText.setText(LanguageManager2.getString("fabgui.shipping.LOT_RETURNS_NONPROBANK"));
			}
			
			NonStdTabSubConLogicDelegate delegate = new NonStdTabSubConLogicDelegate();
			initSubConCheckBoxes(m_NonStdSCPPanel.ymsTriggerCheckBox, m_NonStdSCPPanel.nonProBankInCheckBox, p_Lot, delegate);
		}

		// Method setButtonEnable ----------------------------------------------------------------------
		/**
		 * Enables or disables the apply button.
		 */
		@Override
		public void setApplyButtonEnabled(boolean p_Enable) {
			m_BTNNonStdApply.setEnabled(p_Enable);
		}

		
		protected class CApplyAction extends UIAction {

			/**
			 * Non-standard apply. Pre-checks may return a chosen wafer type through
			 * defaultWaferType, which the transmission task reads later. The script-parameter save
			 * is queued first, so it precedes every move.
			 */
			protected void onAction(ActionEvent p_theData) throws UIException {

				log.debug(">> CApplyAction:onAction()");
				try {

					String[] defaultWaferType = new String[]{null};
					List<PreCheck<CShippingLotGUI>> checkList = PreCheckFactory.createNonStdShippingChecks(m_ControlWindow,null);
					if (handlePreChecksAndCheckForAbort(checkList, defaultWaferType)) return;
					
					ArrayList<CTaskCallableMapping> l_TasksToDo = new ArrayList<CTaskCallableMapping>();

					// First save the SCriptparameter Settings for this lot
					l_TasksToDo.add(getScriptParameterSaveTask(m_NonStdSCPPanel));

					final String l_ClaimMemo = m_TFNonStdClaimMemo.getText();
					final String l_LotID = m_CurrentLot.getLotID();
					
					// Special Handling of some sub lot types not intended for NonStdShipment
					if(CUtils.contains(m_ControlWindow.getPropValues("SUBLOTTYPES_WARN_NONSTDSHIPMENT"), m_CurrentLot.getSubLotType(), true) == false)
					{
						// the lot seems to be okay
					}
					else
					{
						// The SubLotType is not OK for a NonStandardShipment
						int[] l_Result = new int[1];
	                    CUtils.invokeAndWait(new Runnable(){
	                          public void run(){
		                		String title = LanguageManager2.getString("fabgui.shipping.WARNING");
		                		String text = MessageFormat.format(CLanguageLoader.getParamString(LanguageManager2.getString("fabgui.shipping.WARNING_SUBLOTTYPE2")), m_CurrentLot.getSubLotType()); 	                		
	                            
		                        l_Result[0] = OptionPane.showMessageDialog(m_ControlWindow.m_LayeredPane, title,  "Warning",text, OptionPane.OPTION_YES_NO | OptionPane.DEFAULT_NO);
	                          }
	                        });
		                	// A dialog result of BUTTON_NO ends the action with no task queued. Any other
		                	// result goes on with the shipment despite the warning.
		                	if (l_Result[0] == OptionPane.BUTTON_NO) {
		                		return;
		                	}
					}

					if (m_NonStdSCPPanel.b2bCheckBox.isSelected())
					{
						// Special handling if the lot is B2B allowed
						final Configuration config = m_ControlWindow.getConfigurationValues();
						// Verify purchase order
						if (!isValidPurchaseOrder(config, m_NonStdSCPPanel.m_TFPurchaseOrder.getText())) {
							int[] l_Result = new int[1];
		                    CUtils.invokeAndWait(new Runnable() {
		                    	@Override
		                    	public void run() {
			                		String title = LanguageManager2.getString("fabgui.shipping.WARNING");
			                		String text = LanguageManager2.getString("fabgui.shipping.WARNING_PURCHASE_ORDER");

			                        l_Result[0] = OptionPane.showMessageDialog(m_ControlWindow.m_LayeredPane, title, "Warning", text, OptionPane.OPTION_YES_NO | OptionPane.DEFAULT_NO);
		                    	}
		                    });
			                if (l_Result[0] == OptionPane.BUTTON_NO) {
			                	return;	// Pressed Cancel
			                } else {
			        			// Do not allow option b2b shipment without issuing a valid purchase order
			                	m_NonStdSCPPanel.b2bCheckBox.setSelected(false);
			                }
						}
			           // Lookup the CustItem from 1ERP which could be used to specify a B2B shipment
	                	final String currentErpItem = m_NonStdSCPPanel.m_TF1ERPMatNr.getText();
	                	// ERP items listed under NONSTD_SHIPPING_LOOKUP_ERP_ITEMS are removed from
	                	// the lookup result.
	                	final String[] filteredErpItems = config.getMandatoryStringArray(configKeys.NONSTD_SHIPPING_LOOKUP_ERP_ITEMS,
		                    0, Integer.MAX_VALUE);

	                	Map<String, ErpItemInfo> erpItems = lookupErpItems(config, currentErpItem, filteredErpItems);
						// No matching ERP item ends the action after an OK-only warning; nothing
						// is queued.
						if (erpItems.isEmpty()) {
							String title = LanguageManager2.getString("fabgui.shipping.WARNING");
							String text = LanguageManager2.getString("fabgui.shipping.WARNING_NO_ERP_ITEM_FOUND");

							OptionPane.showMessageDialog(m_ControlWindow.m_LayeredPane, title, "Warning", text, OptionPane.OPTION_OK | OptionPane.DEFAULT_OK);
							return;
						}

	                	// An unambiguous single match is taken without asking; otherwise the user
	                	// picks from a dialog, and cancelling ends the action.
	                	Map.Entry<String, String> selectedErpItem = findSingleErpItem(erpItems);
	                	if (selectedErpItem == null) {
	                		selectedErpItem = m_NonStdSCPPanel.showAndSelectErpItems();
	                		if (selectedErpItem == null) {
	                			return; // User canceled or closed the selection dialog
	                		}
	                	}
	                	// Only the customer item field is updated here. The ERP item field is set
	                	// by the selection dialog when one is shown.
	                	m_NonStdSCPPanel.m_TFCustItem.setText(selectedErpItem.getValue());
					}

					if (l_RBLotWillComeBack.isSelected())
					{
						// Lot will come back
						final String l_BankID = m_TBAvailableNonProBanks.getSelectionText();
						
						// Move the lot to a non productive bank
						if (m_CurrentLot.isLotOnBank())
						{
							// Perform B2B move
							log.info("Perform a BankToBank Move, cause the Lot is already located on a bank <" + m_CurrentLot.getBankID() + ">");
							final CTask l_BankToBankTask = new CTask(l_LotID, LanguageManager2.getString("fabgui.shipping.LOT_BANK_TO_BANK"));
							Callable<Void> l_BankToBankCallable = new Callable<Void>() {
								public Void call() throws Exception {
									IShippingDataManager l_Mgr = (IShippingDataManager) m_ControlWindow.getUIPlugIn().getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager");
									l_Mgr.performBankToBankMove(Arrays.asList(new String[] {l_LotID}), l_BankID, l_ClaimMemo, m_ControlWindow.getUser(), m_ControlWindow.getUserPassword());
									return null;
								}
							};
							l_TasksToDo.add(new CTaskCallableMapping(l_BankToBankTask, l_BankToBankCallable));
							
						}
						else
						{
							// The lot is not on a bank, so perform only a NonProductive Bankin
							log.info("Perform a NonProBankIn, cause the Lot is not located on a bank.");

							final CTask l_NonProBankInTask = new CTask(l_LotID, LanguageManager2.getString("fabgui.shipping.LOT_RETURNS_NONPROBANK"));
							Callable<Void> l_NonProBankInCallable = new Callable<Void>() {
								public Void call() throws Exception {
									IShippingDataManager l_Mgr = (IShippingDataManager) m_ControlWindow.getUIPlugIn().getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager");
									l_Mgr.performNonProBankIn(Arrays.asList(new String[] {l_LotID}), l_BankID, l_ClaimMemo, m_ControlWindow.getUser(), m_ControlWindow.getUserPassword());
									return null;
								}
							};
							l_TasksToDo.add(new CTaskCallableMapping(l_NonProBankInTask, l_NonProBankInCallable));
						}
						
					}
					else if(m_CBNonStdMoveToBank.isSelected() && l_RBLotWillNotComeBack.isSelected()) {
							// The destination bank is the combo's selected item at click time.
							final String selectedBankId = m_CBBankToBankMove.getSelectedItem();
							if (m_CurrentLot.isLotOnBank())
							{
								log.info("Perform a BankToBank Move to <"+ selectedBankId +"> cause the Lot is already located on a bank <" + m_CurrentLot.getBankID() + ">");
								final CTask l_BankToBankTask = new CTask(l_LotID, LanguageManager2.getString("fabgui.shipping.LOT_BANK_TO_BANK"));
								Callable<Void> l_BankToBankCallable = new Callable<Void>() {
									public Void call() throws Exception {
										IShippingDataManager l_Mgr = (IShippingDataManager) m_ControlWindow.getUIPlugIn().getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager");
										l_Mgr.performBankToBankMove(Arrays.asList(new String[] {l_LotID}), selectedBankId, l_ClaimMemo, m_ControlWindow.getUser(), m_ControlWindow.getUserPassword());
										return null;
									}
								};
								l_TasksToDo.add(new CTaskCallableMapping(l_BankToBankTask, l_BankToBankCallable));
								// At the end of the operation the Lot is located on the selected Bank now
							}
							else
							{
								log.info("Perform a Locate Forward to <"+ selectedBankId +"> cause the Lot is not located on a bank. After that a BankIn will be forced.");

								// A lot not on a bank is first moved to a bank and then moved bank
								// to bank to the chosen destination, in that order.
								final CTask l_MoveToBankTask = new CTask(l_LotID, LanguageManager2.getString("fabgui.shipping.LOCATE_FORWARD"));
								Callable<Void> l_MoveToBankCallable = new Callable<Void>() {
									public Void call() throws Exception {
										IShippingDataManager l_Mgr = (IShippingDataManager) m_ControlWindow.getUIPlugIn().getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager");
										l_Mgr.moveLotsToBank(l_LotID, l_ClaimMemo, null, m_ControlWindow.getUser(),m_ControlWindow.getUserPassword());	
										return null;
									}
								};
								l_TasksToDo.add(new CTaskCallableMapping(l_MoveToBankTask, l_MoveToBankCallable));
								
								log.info("Perform a BankToBank Move from bank <"+ m_CurrentLot.getBankID() +"> to <"+ selectedBankId +">");
								
								final CTask l_BankToBankTask = new CTask(l_LotID, LanguageManager2.getString("fabgui.shipping.LOT_BANK_TO_BANK"));
								Callable<Void> l_BankToBankCallable = new Callable<Void>() {
									public Void call() throws Exception {
										IShippingDataManager l_Mgr = (IShippingDataManager) m_ControlWindow.getUIPlugIn().getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager");
										l_Mgr.performBankToBankMove(Arrays.asList(new String[] {l_LotID}), selectedBankId, l_ClaimMemo, m_ControlWindow.getUser(), m_ControlWindow.getUserPassword());
										return null;
									}
								};
								l_TasksToDo.add(new CTaskCallableMapping(l_BankToBankTask, l_BankToBankCallable));
							}

						
					}
					else
					{
						// no move to bank!
						// Do not add any selected bank to the tasks to do...
					}					
					
					// In case of Transfer to 1ERP is wanted, we might transfer the data using a callable!
					if (m_NonStdSCPPanel.m_CB1ERPDataTransmission.isSelected())
					{
						final CTask l_sendTo1ERPTask = new CTask(l_LotID, LanguageManager2.getString("fabgui.shipping.TransferTo1ERP"));
						Callable<Void> l_sendTo1ERPTaskCallable = new Callable<Void>() {
							public Void call() throws Exception {
								// Sent as a non-standard shipment with the wafer type chosen
								// during the pre-checks, or null when no wafer-type panel was
								// shown.
								sendData(m_ControlWindow.getPropValue("1ERP_XML_NONSTDSHIPMNT"),null, defaultWaferType[0], false);
								return null;
							}
						};
						l_TasksToDo.add(new CTaskCallableMapping(l_sendTo1ERPTask, l_sendTo1ERPTaskCallable));
					}
					
					// The YMS trigger is queued last, after any data transmission.
					if(m_NonStdSCPPanel.ymsTriggerCheckBox.isSelected()) {
						l_TasksToDo.add(createYmsTriggerTaskCallableMapping());
					}

					// Perform all BankTasks and later the shipping!
					m_ControlWindow.performLotAction(l_TasksToDo, new CRefreshRunnable(ELotActions.NonStdShipment, m_NonStdSCPPanel.m_TFShipLabelNote.getText()));
				} catch(Exception e) {
					log.error("Error occurred in Non standard shipment: " + CUtils.geetDeepestCauseMessage(e));
				}
							
				log.debug("<< CApplyAction:onAction()");
			}

			/**
			 * Blank text is invalid. Otherwise the trimmed text must match the configured pattern
			 * in full, as String.matches requires. Example with pattern "PO\\d+": "PO123 " passes,
			 * "xPO123" fails.
			 */
			private boolean isValidPurchaseOrder(Configuration config, String text) throws UIException {
				if (text == null || text.trim().isEmpty()) {
					return false;
				}
				final String purchaseOrderRegExp = config.getMandatoryString(configKeys.NONSTD_SHIPPING_PURCHASE_ORDER_VALIDATION);
				return text.trim().matches(purchaseOrderRegExp);
			}


			/**
			 * Returns an entry only for exactly one ERP item that has exactly one customer item.
			 * Example: {A:[x]} gives (A, x); {A:[x, y]} or {A:[x], B:[y]} gives null.
			 */
			private Map.Entry<String, String> findSingleErpItem(Map<String, ErpItemInfo> erpItems) {
				if (erpItems.size() != 1) {
					return null;
				}
                ErpItemInfo info = erpItems.values().iterator().next();
				if (info.getCustItems().size() != 1) {
					return null;
				}
				return new AbstractMap.SimpleImmutableEntry<String, String>(info.getErpItem(), info.getCustItems().iterator().next());
			}

			/**
			 * True when no ERP item is set, or when the current item is itself one of the
			 * configured lookup items; then every lookup result is offered.
			 */
			private boolean fullErpItemLookup(Configuration config, String currentErpItem) {
				if (currentErpItem == null || currentErpItem.trim().isEmpty()) {
					// no MaterialName set
					return true;
				}
				
				final String[] lookupErpItems = config.getMandatoryStringArray(configKeys.NONSTD_SHIPPING_LOOKUP_ERP_ITEMS,
					    0, Integer.MAX_VALUE);

				Set<String> lookupErpItemSet = new HashSet<>(Arrays.asList(lookupErpItems));
				return lookupErpItemSet.contains(currentErpItem);
			}
			
			/**
			 * The service result map is changed in place by removing the configured items.
			 * Example: result {A, B, C}, configured [B]. Current A gives {A}; current B gives {A,
			 * C}; current D gives an empty map.
			 */
			private Map<String, ErpItemInfo> lookupErpItems(Configuration config, String currentErpItem,
					String[] filteredErpItems) throws UIException {
				final Map<String, ErpItemInfo> itemInfos = m_NonStdSCPPanel.lookupErpItems();
				for (String filteredErpItem : filteredErpItems) {
					itemInfos.remove(filteredErpItem);
				}

				if (fullErpItemLookup(config, currentErpItem)) {
					return itemInfos;
				}
				Map<String, ErpItemInfo> filteredInfos = new HashMap<>();
				if (itemInfos.containsKey(currentErpItem)) {
					filteredInfos.put(currentErpItem, itemInfos.get(currentErpItem));
				}
				return filteredInfos;
			}
		}
	}

    /**
     * Subcontractor shipment tab: moves the lot to the turnkey ship bank by gate pass, with
     * optional non-production bank-in, data transmission and YMS trigger. The ship-to firm is
     * derived from the subcon IDs rather than chosen by the user.
     */
    protected class CSubconShipPanel extends CShipPanel {

        final TextField m_TFMoveToBankClaimMemo;
        final CheckBox m_CBStdShipmentMoveToBank = new CheckBox(LanguageManager2.getString("fabgui.shipping.MOVE_TO_TKEY_SHIP_BANK"));
        final Label l_LBClaimMemo = new Label(LanguageManager2.getString("fabgui.shipping.CLAIM_MEMO"));
        final Button m_BTNStdShipApply;

        public CSubconShipPanel() throws Exception {
            super(new MigLayout("fill", "[][fill,grow]", "[][][fill,grow]"));

            m_CBStdShipmentMoveToBank.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent p_e) {
                    // Ticking the move checkbox enables the memo and ticks 1ERP transmission;
                    // unticking disables the memo and clears transmission.
                    if (m_CBStdShipmentMoveToBank.isSelected()) {
                        l_LBClaimMemo.setEnabled(true);
                        m_TFMoveToBankClaimMemo.setEnabled(true);
                        // If checkbox 'Move to TKeyShipBank' is clicked, we will
                        // select '1ERP Data transmission' too.
                        m_subconSCPPanel.m_CB1ERPDataTransmission.setSelected(true);
                    } else {
                        l_LBClaimMemo.setEnabled(false);
                        m_TFMoveToBankClaimMemo.setEnabled(false);
                        m_subconSCPPanel.m_CB1ERPDataTransmission.setSelected(false);
                    }
                }
            });
            // At an initial turnkey shipment operation the move checkbox is disabled.
            if (CUtils.contains(m_ControlWindow.getPropValues("TKEY_SHIPMENT_INIT_PDS"), m_CurrentLot.getOperationID(), true)) {
                m_CBStdShipmentMoveToBank.setEnabled(false);
            }
            m_BTNStdShipApply = new Button(LanguageManager2.getString("fabgui.shipping.APPLY"), new CApplyAction());
            m_TFMoveToBankClaimMemo = new TextField("");

            add(m_CBStdShipmentMoveToBank, "wrap");

            Panel pn = new Panel(new MigLayout("fill ", "[center]", "[][]"));
            pn.add(l_LBClaimMemo);
            pn.add(m_TFMoveToBankClaimMemo, "growx");

            add(pn, "growx, span");
            add(new CButtonPanel(new Button[]{m_BTNStdShipApply}), "alignx center, spanx");

            // '1ERP Data transmission' is enabled and not selected.
            m_subconSCPPanel.m_CB1ERPDataTransmission.setSelected(false);
            m_subconSCPPanel.m_CB1ERPDataTransmission.setEnabled(true);
            m_subconSCPPanel.m_TFShipToFirm.setEnabled(false);
            setApplyButtonEnabled(true);
        }

        /**
         * Both subcon boxes are cleared and disabled before the panel is refilled, so any later
         * re-evaluation by the subcon ID listeners starts from a cleared state.
         */
        @Override
        public void setLotData(CShippingLotGUI lot) throws Exception {
            // subcon script param panel only
            m_subconSCPPanel.ymsTriggerCheckBox.setSelected(false);
            m_subconSCPPanel.ymsTriggerCheckBox.setEnabled(false);
            m_subconSCPPanel.nonProBankInCheckBox.setSelected(false);
            m_subconSCPPanel.nonProBankInCheckBox.setEnabled(false);
            m_subconSCPPanel.setLotData(lot);
            m_TFMoveToBankClaimMemo.setText("");
        }

        @Override
        public void setApplyButtonEnabled(boolean p_Enable) {
            m_BTNStdShipApply.setEnabled(p_Enable);
        }

        protected class CApplyAction extends UIAction {

            /**
             * True when the ID is a ship-to location in the shared ERP model; otherwise shows an
             * error naming subconType and returns false.
             */
            private boolean checkSubconHasNonStdAddress(String subconType, String subconId) {
                if (m_subconSCPPanel.containsShipToFirm(subconId)) {
                    return true;
                }

                OptionPane.showMessageDialog(m_ControlWindow.m_LayeredPane,
                        LanguageManager2.getString("fabgui.shipping.ERROR"),
                        "Error", subconType + " and ShipToFirm does not match !",
                        OptionPane.OPTION_OK);
                return false;
            }

            /**
             * A known subcon ID takes the entry's ship-to location as ship-to firm and fills the
             * hidden 1ERP code field. An unknown ID is used as the firm name as it is, and the
             * code field keeps its old text.
             */
            private void updateScpFields(final String subconId) {
                CERPEntry entry = m_subconSCPPanel.getCERPEntry(subconId);
                if (entry == null) {
                    m_subconSCPPanel.m_SubconShipToFirm = subconId;
                } else {
                    m_subconSCPPanel.m_SubconShipToFirm = entry.getShipTolocation();
                    m_subconSCPPanel.m_TFShip1ERPCode.setText(entry.getShipTolocationID());
                }
            }

            @Override
            protected void onAction(ActionEvent p_theData) throws UIException {
                log.debug(">> CApplyAction:onAction()");

                try {
                    final String[] defaultWaferType = new String[1];
                    defaultWaferType[0] = null;

                    List<PreCheck<CShippingLotGUI>> checks = PreCheckFactory.createSubconShippingChecks(m_ControlWindow, m_subconSCPPanel.m_TFSalesOrderInfo.getText());
                    if (handlePreChecksAndCheckForAbort(checks, defaultWaferType)) {
                        return;
                    }

                    ArrayList<CShippingMainWindow.CTaskCallableMapping> tasksToDo = new ArrayList<>();

                    // Update data from Script Parameter
                    String ownFabSubConId = m_ControlWindow.getPropValue("SUBCON_BUMB_ID_GF");
                    final String shipSubconId;

                    // Traces with own-fab ID X: bump "" and sort "" gives an error; bump X and
                    // sort X gives an error; bump S1 ships to S1; bump X and sort "" gives an
                    // error; bump "" and sort S2 ships to S2. Comparisons with X use the raw text,
                    // while emptiness checks trim.
                    if (m_subconSCPPanel.m_TFSubConIDBump.getText().trim().length() == 0
                            && m_subconSCPPanel.m_TFSubConIDSort.getText().trim().length() == 0) {
                        OptionPane.showMessageDialog(m_ControlWindow.m_LayeredPane,
                                LanguageManager2.getString("fabgui.shipping.ERROR"),
                                "Error", "Subcon Bump ID and Subcon Sort ID are empty !",
                                OptionPane.OPTION_OK);
                        return;
                    }

                    if (m_subconSCPPanel.m_TFSubConIDBump.getText().equals(ownFabSubConId)
                            && m_subconSCPPanel.m_TFSubConIDSort.getText().equals(ownFabSubConId)) {
                        OptionPane.showMessageDialog(m_ControlWindow.m_LayeredPane,
                                LanguageManager2.getString("fabgui.shipping.ERROR"),
                                "Error", "Subcon Bump ID and Subcon Sort ID should not be both '"
                                + ownFabSubConId + "' !", OptionPane.OPTION_OK);
                        return;
                    }

                    if (!m_subconSCPPanel.m_TFSubConIDBump.getText().equals(ownFabSubConId)
                            && m_subconSCPPanel.m_TFSubConIDBump.getText().trim().length() > 0) {
                        shipSubconId = m_subconSCPPanel.m_TFSubConIDBump.getText().trim();
                        updateScpFields(shipSubconId);
                    } else if (m_subconSCPPanel.m_TFSubConIDBump.getText().equals(ownFabSubConId)) {
                        shipSubconId = m_subconSCPPanel.m_TFSubConIDSort.getText().trim();
                        if (shipSubconId.length() <= 0) {
                            OptionPane.showMessageDialog(m_ControlWindow.m_LayeredPane,
                                    LanguageManager2.getString("fabgui.shipping.ERROR"),
                                    "Error", "Subcon Sort ID is empty !",
                                    OptionPane.OPTION_OK);
                            return;
                        }

                        updateScpFields(shipSubconId);
                    } else if (m_subconSCPPanel.m_TFSubConIDSort.getText().trim().length() > 0) {
                        shipSubconId = m_subconSCPPanel.m_TFSubConIDSort.getText().trim();
                        updateScpFields(shipSubconId);
                    }

                    // The save task is built after updateScpFields, because for the subcon type it
                    // stores the ship-to firm set there.
                    tasksToDo.add(getScriptParameterSaveTask(m_subconSCPPanel));

                    // The service is looked up once and shared by the callables below.
                    final IShippingDataManager service = (IShippingDataManager) m_ControlWindow.getUIPlugIn().getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager");

                    if (m_CBStdShipmentMoveToBank.isSelected()) {
                        final String claimMemo = m_TFMoveToBankClaimMemo.getText();
                        final String lotId = m_CurrentLot.getLotID();
                        CTask gatePassLotTask = new CTask(lotId, LanguageManager2.getString("fabgui.shipping.GATEPASSLOT"));
                        Callable<Void> gatePassLotCallable = new Callable<Void>() {
                            @Override
                            public Void call() throws Exception {
                                service.performGatePassLot(lotId, claimMemo,
                                        m_ControlWindow.getUser(), m_ControlWindow.getUserPassword());
                                return null;
                            }
                        };
                        tasksToDo.add(new CShippingMainWindow.CTaskCallableMapping(gatePassLotTask, gatePassLotCallable));
                    }

                    // The target non-production bank is read from the service's configuration when
                    // the task runs, not when it is queued.
                    if (m_subconSCPPanel.nonProBankInCheckBox.isSelected()) {
                        final String lotId = m_CurrentLot.getLotID();
                        final String claimMemo = m_TFMoveToBankClaimMemo.getText();
                        CTask nonProBankInTask = new CTask(lotId, LanguageManager2.getString("fabgui.shipping.NONPROBANKIN"));
                        Callable<Void> nonProBankInCallable = new Callable<Void>() {
                            @Override
                            public Void call() throws Exception {
                                ConfigurationValues configurationValues = service.getConfigurationValues();
                                String nonProBank = configurationValues.getMandatoryString(configKeys.INTERNAL_SUBCON_SHIPMENT_NONPROBANK);
                                service.performNonProBankIn(Collections.singletonList(lotId), nonProBank, claimMemo,
                                        m_ControlWindow.getUser(), m_ControlWindow.getUserPassword());
                                return null;
                            }
                        };
                        tasksToDo.add(new CShippingMainWindow.CTaskCallableMapping(nonProBankInTask, nonProBankInCallable));
                    }

                    if (m_subconSCPPanel.m_CB1ERPDataTransmission.isSelected()) {
                        CTask sendTo1ERPTask = new CTask(m_CurrentLot.getLotID(), LanguageManager2.getString("fabgui.shipping.TransferTo1ERP"));
                        Callable<Void> sendTo1ERPTaskCallable = new Callable<Void>() {
                            @Override
                            public Void call() throws Exception {
                                // Sent as a subcon shipment; sendData still treats the type as
                                // standard, since only the non-standard type string clears that
                                // flag.
                                sendData(m_ControlWindow.getPropValue("1ERP_XML_SUBCONSHIPMNT"), null,
                                        defaultWaferType[0], true);
                                return null;
                            }
                        };
                        tasksToDo.add(new CShippingMainWindow.CTaskCallableMapping(sendTo1ERPTask, sendTo1ERPTaskCallable));
                    }

                    if (m_subconSCPPanel.ymsTriggerCheckBox.isSelected()) {
                        // Trigger YMS from Subcon Shipping
                        tasksToDo.add(createYmsTriggerTaskCallableMapping());
                    }

                    m_ControlWindow.performLotAction(tasksToDo,
                            new CRefreshRunnable(ELotActions.SubconShipment, m_subconSCPPanel.m_TFShipLabelNote.getText()));

                } catch (Exception e) {
                    log.error("Error occurred in subcontractor shipment: "
                            + CUtils.geetDeepestCauseMessage(e));
                }
                log.debug("<< CApplyAction:onAction()");
            }
        }
    }

    /**
     * Sends the sort post-processor message for the lot ID shown in the header. A response that
     * SortPostProcessorEI does not accept fails the task with the response text as the exception
     * message.
     */
    private CShippingMainWindow.CTaskCallableMapping getSendSortPostProcessorEIMessageTask() {
        CTask sendSortPPMessageTask = new CTask(m_TFLotID.getValue(), LanguageManager2.getString("fabgui.shipping.SEND_SORT_POST_PROCESSOR_EI_MESSAGE"), true);
        Callable<Void> sendSortPPMessageCallable = new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                UIServiceInterface serviceManager = m_ControlWindow.getUIPlugIn().getServiceManager();
                IShippingDataManager mgr = (IShippingDataManager) serviceManager.getLocalService("SHIPP1ERP.Service.DataManager");
                String result = mgr.sendSortPostProcessorEIMessage(m_TFLotID.getValue());
                if (SortPostProcessorEI.isValidResponse(result)) {
                    return null;
                } else {
                    throw new Exception(result);
                }
            }
        };
        return new CShippingMainWindow.CTaskCallableMapping(sendSortPPMessageTask, sendSortPPMessageCallable);
    }

    /**
     * The sort update request does not fail the task on its own. When the call throws, the user
     * chooses whether to fail the task or go on with a warning.
     */
    private CShippingMainWindow.CTaskCallableMapping getSendBtfTkSortUpdateRequestTask() {
        // Task that sends the sort update request of the current lot to BTF
        CTask task = new CTask(m_TFLotID.getValue(), LanguageManager2.getString("fabgui.shipping.SortUpdateToAsmView"), true);
        Callable<Void> callable = new Callable<Void>() {
            @Override
            public Void call() throws Exception {

                UIServiceInterface serviceManager = m_ControlWindow.getUIPlugIn().getServiceManager();
                IShippingDataManager mgr = (IShippingDataManager) serviceManager.getLocalService("SHIPP1ERP.Service.DataManager");

                String result = null;
                try {
                    result = mgr.sendBtfTkSortUpdateRequest(m_CurrentLot);
                } catch (Exception e) {
                    final String lotId = m_CurrentLot.getLotID();

                    // result is assigned only by a successful call, so it is still null whenever
                    // this catch runs, and the dialog shows the deepest cause.
                    if (result == null) {
                        result = CUtils.getDeepestCause(e).toString();
                    }

                    // Let the user abort or go on with a warning
                    final int options = OptionPane.OPTION_YES_NO | OptionPane.DEFAULT_NO;
                    final String lable = "fabgui.shipping.WARNING";
                    final String type = "Warning";
                    final String msg = LanguageManager2.getParamString("fabgui.shipping.SortUpdateToAsmViewFailed", new Object[]{lotId, result});
                    final int[] dlgResult = new int[1];

                    CUtils.invokeAndWait(new Runnable() {
                        @Override
                        public void run() {
                            // The message dialog is given priority 1 and the default button taken
                            // from the options.
                            InternalDialog theDialog = InternalDialog.createMessageDialog(m_ControlWindow.getLayeredPane(),
                                    LanguageManager2.getString(lable), type, msg, OptionPane.getButtonIDs(options));
                            theDialog.setPriority(1);
                            dlgResult[0] = OptionPane.getOption(theDialog.showAndWait(OptionPane.getButtonID(options)));
                        }
                    });

                    // Only the option value BUTTON_NO rethrows the original exception and fails the task.
                    // Any other answer lets the task end normally with the warning state and text
                    // set below, so later tasks still run.
                    if (dlgResult[0] == OptionPane.BUTTON_NO) {
                        throw e;
                    }

                    // Going on marks the task result as a warning whose description carries the
                    // task name and failure text.
                    task.getTaskResult().setResult(CResult.ProcessingState.PROCESSING_WARNING);
                    String errorText = MessageFormat.format(LanguageManager2.getString("fabgui.shipping.ERROR_PERFORMING_ACTION"), task.getTaskName(), result);
                    task.getTaskResult().setResultDescription(errorText);
                }
                return null;
            }
        };
        return new CShippingMainWindow.CTaskCallableMapping(task, callable);
    }

    /**
     * Changes the panel's own parameter object before adding it, so the panel's m_UP fields hold
     * the edited values that sendData later copies into the lot data.
     */
    private void addScriptParameter(List<CUserParameterValue> spList, CUserParameterValue sp, String text) {
        sp.setValue(text);
        spList.add(sp);
    }

    private void addScriptParameterIfNotNull(List<CUserParameterValue> spList, CUserParameterValue sp, String text) {
        if (text != null) {
            addScriptParameter(spList, sp, text);
        }
    }

	/**
	 * Builds the save task for one script-parameter panel. Values are copied into the parameter
	 * objects now, at apply time, not when the task runs. The ShipToFirm parameter is omitted only
	 * when its value is null.
	 */
	protected CShippingMainWindow.CTaskCallableMapping getScriptParameterSaveTask(final CScriptParameterPanel scpPanel) {
		CTask l_SaveScriptParameterTask = new CTask(this.m_TFLotID.getValue(), LanguageManager2.getString("fabgui.shipping.SAVE_SCRIPT_PARAMETERS"));
		final LinkedList<CUserParameterValue> scriptParameters = new LinkedList<>();

		addScriptParameter(scriptParameters, scpPanel.m_UPShipComment, scpPanel.m_TFShipComment.getText());

		addScriptParameter(scriptParameters, scpPanel.m_UPShipLabelNote, scpPanel.m_TFShipLabelNote.getText());

		addScriptParameter(scriptParameters, scpPanel.m_UP1ERPMatNr, scpPanel.m_TF1ERPMatNr.getText());
		addScriptParameter(scriptParameters, scpPanel.m_UP1ERPSalesOrderInfo, scpPanel.m_TFSalesOrderInfo.getText());

		final String mergedShipToEng = scpPanel.m_TFShipToEngLastName.getText();
		final String mergedShipFromEng = scpPanel.m_TFShipFromEngLastName.getText();
		String valueShipToFirm;
		String valueShipToEng;
		String valueShipFromEng;
		// Non-standard: the firm is the selected entry's text, or "" with paid-by cleared when
		// none is selected. Subcon: the firm comes from updateScpFields, plus turnkey type and
		// both subcon IDs. Standard: firm and both engineers are saved as empty strings.
		if (scpPanel.m_Type.equals(ELotActions.NonStdShipment)) {
			CERPEntry selectedItem = scpPanel.m_TFShipToFirm.getSelectedItem();
			valueShipToFirm = (selectedItem == null) ? "" : selectedItem.toString();
			valueShipToEng = mergedShipToEng;
			valueShipFromEng = mergedShipFromEng;
			if(selectedItem == null){
				scpPanel.m_UPShipPaidBy.setValue("");
				// The original paid-by value sent by sendData is cleared too when no firm is
				// selected.
				scpPanel.m_UPShipPaidByOrig = "";
			}
			addScriptParameter(scriptParameters, scpPanel.m_UPShipPaidBy, scpPanel.m_TFShipPaidBy.getSelectedItem());
			addScriptParameter(scriptParameters, scpPanel.m_UPPurchaseOrder, scpPanel.m_TFPurchaseOrder.getText());
		} else if (scpPanel.m_Type.equals(ELotActions.SubconShipment)) {
			valueShipToFirm = scpPanel.m_SubconShipToFirm==null ? "" : scpPanel.m_SubconShipToFirm;
			valueShipToEng = mergedShipToEng;
			valueShipFromEng = mergedShipFromEng;
			scpPanel.m_UPTurnKeyType.setValue(scpPanel.m_TFTurnKeyType.getText());
			scriptParameters.add(scpPanel.m_UPTurnKeyType);
			scpPanel.m_UPSubConIDBump.setValue(scpPanel.m_TFSubConIDBump.getText());
			scriptParameters.add(scpPanel.m_UPSubConIDBump);
			scpPanel.m_UPSubConIDSort.setValue(scpPanel.m_TFSubConIDSort.getText());
			scriptParameters.add(scpPanel.m_UPSubConIDSort);
		} else if (scpPanel.m_Type.equals(ELotActions.StdShipment)) {
			valueShipToFirm = "";
			valueShipToEng = "";
			valueShipFromEng = "";
		} else {
			valueShipToFirm = null;
			valueShipToEng = mergedShipToEng;
			valueShipFromEng = mergedShipFromEng;
		}
		addScriptParameterIfNotNull(scriptParameters, scpPanel.m_UPShipToFirm, valueShipToFirm);
		addScriptParameter(scriptParameters, scpPanel.m_UPShipToEng, valueShipToEng);
		addScriptParameter(scriptParameters, scpPanel.m_UPShipFromEng, valueShipFromEng);

		// The parameter objects are fixed into an array now; the callable saves them under the
		// header lot ID when it runs.
		final CUserParameterValue[] l_Values = scriptParameters.toArray(new CUserParameterValue[0]);
		Callable<Void> l_SaveScriptParameterCallable = new Callable<Void>() {
			@Override
			public Void call() throws Exception {
				// Database call to save the ScriptParameter for the Lot
				IShippingDataManager l_Mgr = (IShippingDataManager) CLotDetailsPanel.this.m_ControlWindow.getUIPlugIn().getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager");
				l_Mgr.saveScriptParameters(CLotDetailsPanel.this.m_TFLotID.getValue(), l_Values, CLotDetailsPanel.this.m_ControlWindow.getUser(), CLotDetailsPanel.this.m_ControlWindow.getUserPassword());
				return null;
			}
		};
		return new CShippingMainWindow.CTaskCallableMapping(l_SaveScriptParameterTask, l_SaveScriptParameterCallable);
	}

	/**
	 * Refresh run after a lot action. It reloads the checked data through RefreshRunnable and then
	 * redisplays the lot through setLotData on the path used by CUtils.invokeAndWait.
	 */
	protected class CRefreshRunnable extends RefreshRunnable {
		private ELotActions m_theTab;
		private String m_theLabelNote;

		public CRefreshRunnable(ELotActions theTab, String theLabelNote) {
			// Checks lot information and script parameters, and remembers the tab to reselect and
			// the label note.
			super(CLotDetailsPanel.this.m_ControlWindow, Arrays.asList(CLotDetailsPanel.this.m_CurrentLot), new CCheckRequest.ECheckRequest[] { CCheckRequest.ECheckRequest.LotInformation, CCheckRequest.ECheckRequest.ScriptParameter });
			m_theTab = theTab;
			m_theLabelNote = theLabelNote;
		}

		/**
		 * Used after saving lot notes; the tab and note stay null, so no tab is forced unless a
		 * subcon panel exists.
		 */
		public CRefreshRunnable(CCheckRequest.ECheckRequest[] p_CheckRequests) {
			super(CLotDetailsPanel.this.m_ControlWindow, Arrays.asList(CLotDetailsPanel.this.m_CurrentLot), p_CheckRequests);
		}

		@Override
		public void doAdditionalTasks() throws Exception {
			 CUtils.invokeAndWait(new Runnable() {
				@Override
				public void run() {
					try{
						// Redisplays whatever lot is current when the refresh runs. A failure
						// hides the waiting bar before the error dialog, so the bar does not stay
						// over it.
						CLotDetailsPanel.this.setLotData(CLotDetailsPanel.this.m_CurrentLot, CRefreshRunnable.this.m_theTab, CRefreshRunnable.this.m_theLabelNote);
					}catch(Exception p_Ex){
						CLotDetailsPanel.this.m_ControlWindow.getWaitingBarDialog().hide();
						OptionPane.showMessageDialog(CLotDetailsPanel.this.m_ControlWindow.m_LayeredPane, LanguageManager2.getString("fabgui.shipping.ERROR"), "Error",
								CLanguageLoader.getParamString(LanguageManager2.getString("fabgui.shipping.ERROR_REFRESH_DATA"), CUtils.getDeepestCause(p_Ex).getMessage()), OptionPane.OPTION_OK);
					}
				}
			 });
		}
	}

	/**
	 * Creates a new panel on every call and replaces the matching field. Any type other than
	 * standard or subcon becomes the non-standard panel.
	 */
	protected CTransparentPanel createScriptParamPanel(ELotActions type) throws UIException {
		if (type == ELotActions.StdShipment) {
			m_StdSCPPanel = new CScriptParameterPanel(type);
			return m_StdSCPPanel;
		} else if (type == ELotActions.SubconShipment) {
			m_subconSCPPanel = new CScriptParameterPanel(type);
			return m_subconSCPPanel;
		} else
			m_NonStdSCPPanel = new CScriptParameterPanel(type);
		return m_NonStdSCPPanel;
	}

	/**
	 * Order matters: m_CurrentLot is set first because the tab panels built in
	 * createLotActionPanel read it in their constructors. The lot must carry every script
	 * parameter read below, or getValue fails.
	 */
	public void setLotData(CShippingLotGUI p_Lot, ELotActions theTab, String theLabelNote) throws Exception {
		log.debug(">> setLot()");
		this.m_CurrentLot = p_Lot;
		((TextField) this.m_TFLotID.getComponent()).setText(p_Lot.getLotID());
		((TextField) this.m_TFOperation.getComponent()).setText(p_Lot.getOperationID());
		((TextField) this.m_TFSublotType.getComponent()).setText(p_Lot.getSubLotType());
		((TextField) this.m_TFBankID.getComponent()).setText(p_Lot.getBankID());
		((TextField) this.m_TFDieQty.getComponent()).setText(p_Lot.getTotalGoodDieCount().getResultData().toString());
		((TextField) this.m_TFWaferQty.getComponent()).setText("" + p_Lot.getWaferData().length);
		((TextField) this.m_TFRFB.getComponent()).setText(p_Lot.getScriptParameter("RFB").getValue());
		((TextField) this.m_TFMatNr.getComponent()).setText(p_Lot.getScriptParameter("ERPItem").getValue());
		((TextField) this.m_TFSalesOrderInfo.getComponent()).setText(p_Lot.getScriptParameter("ERPSalesOrder").getValue());
		((TextField) this.m_TFScriptParamPPCD.getComponent()).setText(p_Lot.getScriptParameter("PPCD").getValue());
		((TextField) this.m_TFScriptParamShipDelay.getComponent()).setText(p_Lot.getScriptParameter("ShipDelay").getValue());
		((TextField) this.m_TFScriptParamPurpose.getComponent()).setText(p_Lot.getScriptParameter("Purpose").getValue());
		((TextField) this.m_TFScriptParamSecondPurpose.getComponent()).setText(p_Lot.getScriptParameter("SecondPurpose").getValue());
		((TextField) this.m_TFScriptParamSecondPurpose.getComponent()).setText(p_Lot.getScriptParameter("SecondPurpose").getValue());
		((TextField) this.m_TFScriptParamSecondPurpose.getComponent()).setText(p_Lot.getScriptParameter("SecondPurpose").getValue());

		// "Yes" is shown bold red. "No" is bold in the default text color, taken from a fresh
		// TextField.
		if (p_Lot.isChildsActive()) {
			((TextField) this.m_TFChildsActive.getComponent()).setText(LanguageManager2.getString("fabgui.shipping.YES"));
			((TextField) this.m_TFChildsActive.getComponent()).setFont(new TextField().getFont().deriveFont(Font.BOLD));
			((TextField) this.m_TFChildsActive.getComponent()).setForeground(Color.RED);
		} else {
			((TextField) this.m_TFChildsActive.getComponent()).setText(LanguageManager2.getString("fabgui.shipping.NO"));
			TextField l_ReferenceTF = new TextField();
			((TextField) this.m_TFChildsActive.getComponent()).setFont(l_ReferenceTF.getFont().deriveFont(Font.BOLD));
			((TextField) this.m_TFChildsActive.getComponent()).setForeground(l_ReferenceTF.getForeground());
		}

		// Tables are filled before the action tabs are rebuilt.
		this.fillErfTable(p_Lot);
		this.filleDRTable(p_Lot);
		this.fillLotNoteTable(p_Lot);

		this.createLotActionPanel(p_Lot);

		if (this.m_StdShipmentPanel != null) {
			this.m_StdShipmentPanel.setLotData(p_Lot);
		}
		if (this.m_NonStdShipmentPanel != null) {
			this.m_NonStdShipmentPanel.setLotData(p_Lot);
		}
		// Whenever a subcon panel exists, the subcon tab is selected regardless of the theTab
		// argument.
		if (this.m_SubconShipmentPanel != null) {
			this.m_SubconShipmentPanel.setLotData(p_Lot);
			theTab = ELotActions.SubconShipment;
		}
		if (this.m_OtherActionPanel != null) {
			this.m_OtherActionPanel.setLotData(p_Lot);
		}

		// A null tab leaves the tabbed pane on its default selection.
		if (theTab!=null)
			this.selectTab(theTab);
		log.debug("<< setLot()");
	}

	/**
	 * Selects the first tab whose title equals the action's display name; no match leaves the
	 * selection unchanged.
	 */
	public void selectTab(ELotActions tabName) {
		for (int i = 0; i < this.m_TabbedPane.getTabCount(); i++) {
			if (this.m_TabbedPane.getTabName(i).equals(tabName.toString())) {
				this.m_TabbedPane.setSelectedIndex(i);
				break;
			}
		}
	}

	/**
	 * Refills the ship-to firm model shared by every script-parameter panel, then validates all
	 * entries.
	 */
	public void setERPAddresses(List<CERPEntry> p_Entries) {
		this.m_ShipToFirmModel.removeAllElements();
		for (CERPEntry l_Entry : p_Entries) {
			this.m_ShipToFirmModel.addElement(l_Entry);
		}
		this.m_ShipToFirmModel.validateAllElements();
	}

	/**
	 * Finds the entry whose ship-to location equals the name, or builds a new entry holding only
	 * that name. Example: items [A, B] and name "C" give a new entry C, not an item of the combo.
	 */
	protected CERPEntry get1ERPSelectedComboBoxItem(CAutoCompleteComboBox<CERPEntry> p_ComboBox, String p_ItemName) {
		CERPEntry l_Entry = null;
		for (int i = 0; i < p_ComboBox.getItemCount(); i++) {
			l_Entry = p_ComboBox.getItemAt(i);
			if (l_Entry.getShipTolocation().equals(p_ItemName)) {
				break;
			}
			l_Entry = null;
		}
		if (l_Entry == null) {
			l_Entry = new CERPEntry();
			l_Entry.setShipTolocation(p_ItemName);
		}
		return l_Entry;
	}

	private void filleDRTable(CShippingLotGUI p_lot) {
		log.debug(">> filleDRTable()");

		this.m_eDRTableModel.clear();
		// The eDR data rows go in before the MRB object; a lot without EDR data shows empty EDR data.
		EDRShipmentData l_EDRData = p_lot.getEDRData() == null ? new EDRShipmentData() : p_lot.getEDRData();
		this.m_eDRTableModel.add(l_EDRData.getEDRData());

		// The MRB object is added after the EDR rows.
		this.m_eDRTableModel.add(l_EDRData.getMRBObject());

		log.debug("<< filleDRTable()");
	}

	private void fillErfTable(CShippingLotGUI p_lot) {
		log.debug(">> fillErfTable()");
		this.m_ERFTableModel.clear();
		// Rows follow the order returned by getSpecIDs.
		for (String l_SpecID : p_lot.getErfData().getSpecIDs()) {
			ERFShipmentRecord l_Record = p_lot.getErfData().get(l_SpecID);
			this.m_ERFTableModel.add(l_Record);
		}
		log.debug("<< fillErfTable()");
	}

	private void fillLotNoteTable(CShippingLotGUI p_lot) {
		log.debug(">> fillErfTable()");
		// The lot's note info is added in one call after clearing.
		this.lotNotePanel.getLotNoteTableModel().clear();
		this.lotNotePanel.getLotNoteTableModel().add(p_lot.getLotNoteInfo());
		log.debug("<< fillErfTable()");
	}

	/**
	 * Returns the header field text, which reflects the last setLotData call.
	 */
	public String getLotID() {
		return this.m_TFLotID.getValue();
	}

	/**
	 * Both hooks are empty for this panel.
	 */
	@Override
	public void install(CShippingMainWindow p_Window) {
		//Not Implemented
	}

	@Override
	public void uninstall(CShippingMainWindow p_Window) {
		//Not Implemented
	}

   /**
    * This panel contains a set of GUI components displaying the Script Parameter
    */
	public class CScriptParameterPanel extends CTransparentPanel {
		/**
		 * The m_UP fields hold the lot's own parameter objects, stored by reference in setLotData.
		 * getScriptParameterSaveTask changes them and sendData reads them.
		 */
		private CUserParameterValue m_UP1ERPMatNr;
		private CUserParameterValue m_UP1ERPSalesOrderInfo;
		private CUserParameterValue m_UPPurchaseOrder;
		private CUserParameterValue m_UPCustomerNCSLInfo;
		private CUserParameterValue m_UPCustomerNCSLPrintFlag;
		private CUserParameterValue m_UPCustomerQualityCode;
		private CUserParameterValue m_UPCustomerLotGrade;
		private CUserParameterValue m_UPShipLabelNote;
		private CUserParameterValue m_UPShipPaidBy;
		/**
		 * Paid-by value taken from the selected ERP entry, or "" when it has none; sendData sends
		 * it as ShipPaidByOrig.
		 */
		private String m_UPShipPaidByOrig;
		private CUserParameterValue m_UPShipToFirm;
		private CUserParameterValue m_UPShipToEng;
		private CUserParameterValue m_UPShipFromEng;
		private CUserParameterValue m_UPShipComment;
		private CUserParameterValue m_UPTurnKeyType;
		private CUserParameterValue m_UPSubConIDBump;
		private CUserParameterValue m_UPSubConIDSort;

		private CChangeMarkTextField m_TF1ERPMatNr;
		private CChangeMarkTextField m_TFCustItem;
		private Label m_LBCustItem;
		private CChangeMarkTextField m_TFSalesOrderInfo;
		private Button showErpItemsButton;
		private CChangeMarkTextField m_TFCostCenter;
		private CAutoCompleteComboBox<CERPEntry> m_TFShipToFirm;
		private CChangeMarkTextField m_TFShipToEngLastName;
		private CChangeMarkTextField m_TFShipFromEngLastName;
		private CChangeMarkTextField m_TFShip1ERPCode;
		private CChangeMarkTextField m_TFShipComment;
		private CChangeMarkTextArea m_TFShipToAddress;
		private CChangeMarkTextArea m_TFShipLabelNote;
		private CChangeMarkTextField m_TFTurnKeyType;
		private CChangeMarkTextField m_TFSubConIDBump;
		private CChangeMarkTextField m_TFSubConIDSort;
		private CChangeMarkTextField m_TFPurchaseOrder;
		private CAutoCompleteComboBox<String> m_TFShipPaidBy;
		private CShippingLotGUI m_lotData = null;

		/**
		 * Created in listenerInit; the non-standard ship-to firm listener returns early while it
		 * is true.
		 */
		private AtomicBoolean m_BypassChangeListeners;
		private ELotActions m_Type = null;

		private CheckBox m_CB1ERPDataTransmission;
		private CheckBox ymsTriggerCheckBox;
		private CheckBox nonProBankInCheckBox;
		private CheckBox b2bCheckBox;
		/**
		 * True only when the lot is tracked in AsmView and AsmView lot-complete is enabled; set in
		 * setLotData and read by the standard apply action.
		 */
		private AtomicBoolean  trackedInAsmView;
		/**
		 * Ship-to firm for the subcon tab, set by the apply action from the chosen subcon ID.
		 */
		private String m_SubconShipToFirm="";

		/**
		 * m_Type must be set before guiInit, since the layout and listeners depend on it;
		 * listenerInit needs the fields guiInit creates.
		 */
		public CScriptParameterPanel(ELotActions type) throws UIException {
			m_Type = type;
			guiInit();
			listenerInit();
		}

    /**
     * create our very special panels with script parameters here..
     */
    protected void guiInit() throws UIException {

      final ConfigurationValues config = m_ControlWindow.getConfigurationValues();

      //define GUI layout in which the information will be displayed
      final String l_Columns = "[right][fill, grow][right][fill, grow]";
      final String l_Rows = "";
      final MigLayout l_LayoutMgr = new MigLayout( "wrap, insets 2 2 2 2", l_Columns, l_Rows );

      setLayout( l_LayoutMgr );

      m_TF1ERPMatNr = new CChangeMarkTextField();
      m_TF1ERPMatNr.setName( "DetailPanel:TF:MaterialNumber" );
      m_TF1ERPMatNr.setVisualMark( false );

      m_TFCustItem = new CChangeMarkTextField();
      m_TFCustItem.setVisible( false );
      m_LBCustItem = new Label( LanguageManager2.getString( "fabgui.shipping.CUSTITEM" ) );
      m_LBCustItem.setVisible( false );

      // The "..." button opens the ERP item selection and writes the choice into the item fields.
      showErpItemsButton = new Button( "...", new UIAction() {

        @Override
        protected void onAction( ActionEvent theData ) throws UIException {
          showAndSelectErpItems();
        }
      } );

      m_TFSalesOrderInfo = new CChangeMarkTextField();
      m_TFSalesOrderInfo.setName( "DetailPanel:TF:SalesOrderInfo" );
      m_TFSalesOrderInfo.setVisualMark( false );

      m_TFShipToFirm = new CAutoCompleteComboBox<>( true );

      m_TFShipToFirm.setName( "DetailPanel:CB:ShipToFirm" );
      m_TFShipToFirm.setModel( m_ShipToFirmModel );

      // For the non-standard and subcon tabs, selecting a firm copies its contact into the ship-to
      // engineer field and recomputes the label note. Deselect events are ignored.
      if ( (m_Type.equals( ELotActions.NonStdShipment )) || (m_Type.equals( ELotActions.SubconShipment )) ) {
        m_TFShipToFirm.addItemListener( new ItemListener() {
          @Override
          public void itemStateChanged( final ItemEvent p_ItemStateChangeEvent ){
            if ( p_ItemStateChangeEvent.getStateChange() == ItemEvent.DESELECTED ) {
              return;
            }
            //take the contact of the selected firm as ship-to engineer
            final CERPEntry l_CurrentSelectedEntry = m_TFShipToFirm.getSelectedItem();
            m_TFShipToEngLastName.setText( l_CurrentSelectedEntry.getShipToContact() );
            determineLabelNote(CScriptParameterPanel.this);
          }
        } );
        m_TFShipToFirm.setEditable( true );
      }

      m_TFCostCenter = new CChangeMarkTextField();
      m_TFCostCenter.setVisualMark( false );

      m_TFShipToEngLastName = new CChangeMarkTextField();
      m_TFShipToEngLastName.setName( "DetailPanel:TF:ShipToEngineerLast" );
      m_TFShipToEngLastName.setVisualMark( false );

      m_TFTurnKeyType = new CChangeMarkTextField();
      m_TFTurnKeyType.setName( "DetailPanel:TF:TurnKeyType" );
      m_TFTurnKeyType.setVisualMark( false );
      m_TFTurnKeyType.setEditable( false );

      m_TFSubConIDBump = new CChangeMarkTextField();
      m_TFSubConIDBump.setName( "DetailPanel:TF:SubConIDBump" );
      m_TFSubConIDBump.setVisualMark( false );

      m_TFSubConIDSort = new CChangeMarkTextField();
      m_TFSubConIDSort.setName( "DetailPanel:TF:SubConIDSort" );
      m_TFSubConIDSort.setVisualMark( false );

      m_TFShipFromEngLastName = new CChangeMarkTextField();
      m_TFShipFromEngLastName.setName( "DetailPanel:TF:ShipFromEngineerLast" );
      m_TFShipFromEngLastName.setVisualMark( false );

      m_TFShip1ERPCode = new CChangeMarkTextField();
      m_TFShip1ERPCode.setEditable( false );
      m_TFShip1ERPCode.setName( "DetailPanel:TF:Ship1ERPCode" );
      m_TFShip1ERPCode.setVisualMark( false );
      m_TFShip1ERPCode.setVisible( false );

      m_TFShipToAddress = new CChangeMarkTextArea();
      m_TFShipToAddress.setName( "DetailPanel:TF:ShipLabelNote" );
      m_TFShipToAddress.setVisualMark( false );
      m_TFShipToAddress.setMinimumSize( new Dimension( 51, 30 ) );
      m_TFShipToAddress.setRows( 3 );
      m_TFShipToAddress.setLineWrap( true );
      m_TFShipToAddress.setWrapStyleWord( true );
      m_TFShipToAddress.setEditable( false );

      final ScrollPane scrollerShipToAddress = new ScrollPane( m_TFShipToAddress );
      scrollerShipToAddress.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );
      scrollerShipToAddress.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED );

      m_TFShipLabelNote = new CChangeMarkTextArea();
      m_TFShipLabelNote.setName( "DetailPanel:TF:ShipLabelNote" );
      m_TFShipLabelNote.setVisualMark( false );
      m_TFShipLabelNote.setMinimumSize( new Dimension( 51, 30 ) );
      m_TFShipLabelNote.setRows( 2 );

      final ScrollPane scroller = new ScrollPane( m_TFShipLabelNote );
      scroller.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );

      m_TFPurchaseOrder = new CChangeMarkTextField();
      m_TFPurchaseOrder.setVisualMark( false );

      m_UPShipPaidByOrig = "";
      m_TFShipPaidBy = new CAutoCompleteComboBox<>( true );
      m_TFShipPaidBy.setName( "DetailPanel:CB:ShipPaidBy" );
      // Paid-by choices come from the semicolon-separated SHIP_PAID_BY property without trimming.
      // Example: "A;B" gives items A and B. When the property is missing, the combo keeps its
      // default model.
      if ( m_ControlWindow.getPropValue( "SHIP_PAID_BY" ) != null ) { //property may be missing
        final String[] paidByVals = m_ControlWindow.getPropValue( "SHIP_PAID_BY" ).split( ";" );

        final CValidationComboBoxModel<String> model = new CValidationComboBoxModel<String>();
        for ( int i = 0; i < paidByVals.length; i++ )
          model.addElement( paidByVals[i] );
        m_TFShipPaidBy.setModel( model );
      }

      m_TFShipComment = new CChangeMarkTextField();
      m_TFShipComment.setName( "DetailPanel:TF:ShipComment" );
      m_TFShipComment.setVisualMark( false );
      m_CB1ERPDataTransmission = new CheckBox( LanguageManager2.getString( "fabgui.shipping.TransferTo1ERP" ) );
      // Transmission starts ticked; each ship panel's constructor then sets its own default.
      m_CB1ERPDataTransmission.setSelected( true );


      ymsTriggerCheckBox = new CheckBox(LanguageManager2.getString("fabgui.shipping.YmsTrigger"));
      ymsTriggerCheckBox.setSelected(false);
      ymsTriggerCheckBox.setVisible(false);

      nonProBankInCheckBox = new CheckBox(LanguageManager2.getString("fabgui.shipping.SubCon.NonProBankIn"));
      nonProBankInCheckBox.setSelected(false);
      nonProBankInCheckBox.setVisible(false);

      b2bCheckBox = new CheckBox(LanguageManager2.getString("fabgui.shipping.B2B_TRANSFER"));
      b2bCheckBox.setSelected(false);
      b2bCheckBox.setVisible(false);

      trackedInAsmView = new AtomicBoolean(false);

      // Fields are laid out as label/field pairs in four columns, two pairs per row. Empty labels
      // fill cells so later rows line up.
      if ( m_Type.equals( ELotActions.StdShipment ) ) {

          add( new Label( LanguageManager2.getString( "fabgui.shipping.ITEMID" ) ), "wmin 5lp" );
          add( m_TF1ERPMatNr, "wmin 5lp, wmax 220" );

          add( new Label( LanguageManager2.getString( "fabgui.shipping.HaPegNo" ) ), "wmin 5lp" );
          add( m_TFSalesOrderInfo, "wmin 5lp, wmax 220" );
          add( new Label( LanguageManager2.getString( "fabgui.shipping.TurnKeyType" ) ), "wmin 5lp" );
          add( m_TFTurnKeyType, "wmin 51p" );
          m_TFTurnKeyType.setEditable( false );

          add( new Label( LanguageManager2.getString( "fabgui.shipping.SubConIDBump" ) ), "wmin 5lp" );
          add( m_TFSubConIDBump, "wmin 51p, growx" );
          m_TFSubConIDBump.setEditable( false );

          add( new Label( "" ), " " );
          add( new Label( "" ), " " );

          add( new Label( LanguageManager2.getString( "fabgui.shipping.SubConIDSort" ) ), "wmin 5lp" );
          add( m_TFSubConIDSort, "wmin 51p, growx" );
          m_TFSubConIDSort.setEditable( false );

          add( new Label( LanguageManager2.getString( "fabgui.shipping.SHIP_LABEL_NOTE" ) ), "wmin 5lp" );
          // The label note spans two rows and three columns; the two empty labels fill the row
          // beneath so the following fields line up beside it.
          add( scroller, "wmin 5lp, span y 2, span x 3, growy,wrap" ); //has to span 2 GUI rows
          add( new Label( "" ), " " ); //to fill one row so that the remaining rows fill the space to the right of the "SHIP_LABEL_NOTE" on the prev
          add( new Label( "" ), " " ); //to fill another row so that the remaining rows fill the space to the right of the "SHIP_LABEL_NOTE" on the prev

        }

        else if ( m_Type.equals( ELotActions.NonStdShipment ) ) {

          // Non-standard options come from configuration: YMS box visibility, whether the B2B box
          // can be edited, whether the ERP item can be edited, and whether the customer item is
          // shown.
          final boolean ymsTriggerEnabled = config.getMandatoryBoolean( configKeys.YMS_TRIGGER_ENABLED_NONSTD );
          final boolean b2bFlagEditable = config.getMandatoryBoolean( configKeys.NONSTD_SHIPPING_B2B_EDITABLE );
          final boolean erpItemEditable = config.getMandatoryBoolean( configKeys.NONSTD_SHIPPING_ERPITEM_EDITABLE );
          final boolean custItemVisible = config.getMandatoryBoolean( configKeys.NONSTD_SHIPPING_SHOW_CUSTITEM );

          ymsTriggerCheckBox.setVisible( ymsTriggerEnabled );
          b2bCheckBox.setVisible( true );
          b2bCheckBox.setEnabled( b2bFlagEditable );

          m_TF1ERPMatNr.setEditable( erpItemEditable);

          m_TFSalesOrderInfo.setEditable( false );

          m_TFCustItem.setVisible( custItemVisible );
          m_LBCustItem.setVisible( custItemVisible );

          add( new Label( LanguageManager2.getString( "fabgui.shipping.REQUEST_NO" ) ), "wmin 5lp" );
          add( m_TFShipComment, "wmin 5lp, wmax 220" );

          add( new Label( LanguageManager2.getString( "fabgui.shipping.ITEMID" ) ), "wmin 5lp" );

          final Panel erpPanel = new Panel();
          erpPanel.setLayout( new MigLayout( "wrap, insets 0 0 0 0", "[fill, grow][]", "" ) );
          erpPanel.add( m_TF1ERPMatNr );
          showErpItemsButton.setMargin( new Insets( 0, 0, 0, 0 ) );
          erpPanel.add( showErpItemsButton );
          add( erpPanel, "wmin 5lp, wmax 220" );

          add( new Label( LanguageManager2.getString( "fabgui.shipping.COST_CENTER" ) ), "wmin 5lp" );
          add( m_TFCostCenter, "wmin 5lp, wmax 220" );
          add( new Label( LanguageManager2.getString( "fabgui.shipping.HaPegNo" ) ), "wmin 5lp" );
          add( m_TFSalesOrderInfo, "wmin 5lp, wmax 220" );

          add( new Label( LanguageManager2.getString( "fabgui.shipping.SHIP_TOFIRM" ) ), "wmin 5lp" );
          add( m_TFShipToFirm, "wmin 5lp, wmax 220" );

          add( m_LBCustItem, "wmin 5lp" );
          add( m_TFCustItem, "wmin 5lp, wmax 220" );

          add( new Label( LanguageManager2.getString( "fabgui.shipping.SHIP_FROMENG" ) ), "wmin 5lp" );
          add( m_TFShipFromEngLastName, "wmin 5lp, wmax 220" );
          add( new Label( LanguageManager2.getString( "fabgui.shipping.SHIP_PAID_BY" ) ), "wmin 5lp" );
          add( m_TFShipPaidBy, "wmin 5lp, wmax 220" );

          add( new Label( LanguageManager2.getString( "fabgui.shipping.SHIP_TOENG" ) ), "wmin 5lp" );
          add( m_TFShipToEngLastName, "wmin 5lp, wmax 220" );
          add( new Label( LanguageManager2.getString( "fabgui.shipping.PURCHASE_ORDER" ) ), "wmin 5lp" );
          add( m_TFPurchaseOrder, "wmin 5lp, wmax 220" );

          add( new Label( LanguageManager2.getString( "fabgui.shipping.SHIP_TO_ADDRESS" ) ), "wmin 5lp" );
          add( scrollerShipToAddress, "wmin 5lp, wmax 450, span x 3, growy,wrap" );

          add( new Label( LanguageManager2.getString( "fabgui.shipping.SHIP_LABEL_NOTE" ) ), "wmin 5lp" );
          add( scroller, "wmin 5lp, wmax 450,span x 3,growy,wrap" );

        }

        else if ( m_Type.equals( ELotActions.SubconShipment ) ) {

          // Subcon options decide whether the YMS and non-production bank-in boxes are shown.
          final boolean ymsTriggerEnabled = config.getMandatoryBoolean( configKeys.YMS_TRIGGER_ENABLED_SUBCON );
          ymsTriggerCheckBox.setVisible( ymsTriggerEnabled );

          final boolean nonProBankEnabled = config.getMandatoryBoolean( configKeys.INTERNAL_SUBCON_SHIPMENT_NONPROBANK_ENABLED );

          //deselect the checkbox whenever the panel is built
          nonProBankInCheckBox.setSelected( false );
          nonProBankInCheckBox.setVisible( nonProBankEnabled );

          //1. row
          add( new Label( LanguageManager2.getString( "fabgui.shipping.ITEMID" ) ), "wmin 5lp" );
          add( m_TF1ERPMatNr, "wmin 5lp, wmax 220" );

          add( new Label( LanguageManager2.getString( "fabgui.shipping.HaPegNo" ) ), "wmin 5lp" );
          add( m_TFSalesOrderInfo, "wmin 5lp, wmax 220" );

          //2. row
          add( new Label( LanguageManager2.getString( "fabgui.shipping.SHIP_TOENG" ) ), "wmin 5lp" );
          add( m_TFShipToEngLastName, "wmin 51p" );

          add( new Label( LanguageManager2.getString( "fabgui.shipping.TurnKeyType" ) ), "wmin 5lp" );
          add( m_TFTurnKeyType, "wmin 5lp" );

          //3rd row
          add( new Label( LanguageManager2.getString( "fabgui.shipping.SHIP_TOFIRM" ) ), "wmin 5lp" );
          add( m_TFShipToFirm, "wmin 5lp" );

          add( new Label( LanguageManager2.getString( "fabgui.shipping.SubConIDBump" ) ), "wmin 5lp" );
          add( m_TFSubConIDBump, "wmin 5lp" );

          //4th row
          add( new Label( LanguageManager2.getString( "fabgui.shipping.SHIP_COMMENT" ) ), "wmin 5lp" );
          add( m_TFShipComment, "wmin 5lp" );

          add( new Label( LanguageManager2.getString( "fabgui.shipping.SubConIDSort" ) ), "wmin 5lp" );
          add( m_TFSubConIDSort, "wmin 5lp" );

          add( new Label( "" ), " " );
          add( new Label( "" ), "wmin 5lp" );

          add( new Label( LanguageManager2.getString( "fabgui.shipping.SHIP_LABEL_NOTE" ) ), "wmin 5lp" );
          add( scroller, "wmin 5lp, " );

        }

        // hidemode 3 lets hidden checkboxes take no space, so only the boxes visible for this type
        // occupy rows.
        add( m_CB1ERPDataTransmission, "gaptop 10,align left,span x" );
        add( ymsTriggerCheckBox, "gaptop 6,align left,span x, hidemode 3" );
        add( nonProBankInCheckBox, "gaptop 6,align left,span x, hidemode 3" );
        add( b2bCheckBox, "gaptop 6,align left,span x, hidemode 3" );

      //supplies the subcon script parameters from the subcon id fields
      class SubConTabSubConLogicDelegate implements SubConLogic.SubConLogicDelegate {
        @Override
        public List<CUserParameterValue> getScriptParameters( final CShippingLotData lotData ){
          //create script parameters
          final List<CUserParameterValue> result = new LinkedList<>();
          result.add( new CUserParameterValue( m_UPSubConIDBump.getDataType(),
                                               m_TFSubConIDBump.getText(),
                                               m_UPSubConIDBump.getParameterName() ) );
          result.add( new CUserParameterValue( m_UPSubConIDSort.getDataType(),
                                               m_TFSubConIDSort.getText(),
                                               m_UPSubConIDSort.getParameterName() ) );
          return result;
        }
      }

      final SubConLogic.SubConLogicDelegate delegate = new SubConTabSubConLogicDelegate();

      // Any change to either subcon ID re-evaluates the subcon checkboxes; a failure is only
      // logged.
      final IChangeListener subConChangeListener = new IChangeListener() {
        @Override
        public void textChanged( final Object p_source, final boolean p_isDefaultText ){
          try {
            initSubConCheckBoxes( ymsTriggerCheckBox, nonProBankInCheckBox, m_lotData, delegate );
          } catch ( UIException ex ) {
            log.error( ex );
          }
        }
      };

      //re-evaluate the subcon checkboxes whenever a subcon id changes
      m_TFSubConIDBump.addChangeListener( subConChangeListener );
      m_TFSubConIDSort.addChangeListener( subConChangeListener );

    }
   
      
      /**
       * This method adds a listener to the shipTo firm combo box
       * @param p_Listener
       */
      public void addShipToFirmItemListener(ItemListener p_Listener)
      {
         m_TFShipToFirm.addItemListener(p_Listener);
      }
      
      /**
       * This method looks up items from ERP.
       * @throws UIException in case of error
       */
      private Map<String, ErpItemInfo> lookupErpItems()
         throws UIException
      {
         // look up ERP
         IShippingDataManager service = (IShippingDataManager)m_ControlWindow.getUIPlugIn().getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager");
         String productId = m_lotData.getProductID();
         String customerCode = m_lotData.getCustomerCode();
         CUserParameterValue spTarget = m_lotData.getScriptParameter("GateCD_Target_PLN");
         String target  = spTarget.getValue();
         CUserParameterValue spTurnKeyType = m_lotData.getScriptParameter("TurnkeyType");
         String turnkeyType = spTurnKeyType.getValue();
         Map<String, ErpItemInfo> erpItemInfos =
            service.lookupErpItem(productId, customerCode, target, turnkeyType);
         
         return erpItemInfos;
      }
      
      /**
       * This method shows a list of ERP item infos and lets the user select one from the list.
       * It returns the selected item.
       * @return selected erp item
       */
      private Map.Entry<String, String> showAndSelectErpItems()
      {
         try
         {
            Map<String, ErpItemInfo> erpItemInfos = lookupErpItems();
			
            // show panel
            ErpItemPanel panel = new ErpItemPanel(m_ControlWindow, m_lotData.getLotID(), erpItemInfos);
            // OK/Cancel dialog with Cancel as default. A result other than OK, or no selection,
            // returns null.
            int result = OptionPane.showDialog(this, LanguageManager2.getString("fabgui.shipping.ITEMID"), panel, OptionPane.OPTION_OK_CANCEL | OptionPane.DEFAULT_CANCEL);
            Map.Entry<String, String> selection = panel.getSelection();
            
            // check selection
            if ((result != OptionPane.OPTION_OK) || (selection == null))
            {
               return null;
            }            
            
            // set value of text field, if selection is not empty
            if ((selection.getKey() != null) && (selection.getKey().trim().length() > 0))
            {
               m_TF1ERPMatNr.setText(selection.getKey().trim());
            }
            if (m_TFCustItem.isVisible() && (selection.getValue() != null) &&  (selection.getValue().trim().length() > 0))
            {
               m_TFCustItem.setText(selection.getValue().trim());
            }
            
            return selection;
         }
         catch (UIException e)
         {
            OptionPane.showMessageDialog(m_ControlWindow.m_LayeredPane,
                  LanguageManager2.getString("fabgui.shipping.ERROR"), "Error",
                  MessageFormat.format("Error", CUtils.geetDeepestCauseMessage(e)),
                  OptionPane.OPTION_OK);
         }
         
         return null;
      }
      
      /**
       * This method fills the ship-to fields from the given ERP entry
       * @param erpEntry
       */
      private void updateShipToFirm(CERPEntry erpEntry)
      {
         try
         {
            m_TFShipToEngLastName.setText(erpEntry.getShipToContact());
            if (m_TFShipPaidBy != null && 
                  erpEntry.getShipPaidBy() != null && 
                  !erpEntry.getShipPaidBy().trim().equals(""))
            {
               m_TFShipPaidBy.setSelectedItem(erpEntry.getShipPaidBy(), true);
               m_UPShipPaidByOrig = erpEntry.getShipPaidBy();
            }
            else
            {
               if (m_TFShipPaidBy.getItemCount() > 0)
                  m_TFShipPaidBy.setSelectedIndex(0);
               m_UPShipPaidByOrig = "";
            }
            
            m_TFShipToAddress.setText(erpEntry.getShipToAddress(), true);
            m_TFShipToAddress.setCaretPosition(0);
            if (m_TFShip1ERPCode != null)
            {
            	m_TFShip1ERPCode.setText(erpEntry.getShipTolocationID());
            }
            
            determineLabelNote(this);
            
            if (null != m_lotData)
            {
        	   String customerCode = m_lotData.getCustomerCode();
        	   String shipTo = erpEntry.getShipTolocation();
        	   // The B2B box follows determineB2BFlag for the lot's customer code and the entry's
        	   // ship-to location.
        	   boolean b2bFlag = determineB2BFlag(customerCode, shipTo);
        	   
        	   b2bCheckBox.setSelected(b2bFlag);
        	}
         }
         catch (UIException e)
         {
            log.error(e);
         }
      }

      /**
       * This method initialize change listeners
       * 
       */
      protected void listenerInit()
      {
         m_BypassChangeListeners = new AtomicBoolean(false);
         if (m_Type.equals(ELotActions.NonStdShipment))
         {
            // handle combo box selection event
            m_TFShipToFirm.addItemListener
               (
                  new ItemListener()
                  {
                     public void itemStateChanged(ItemEvent p_e)
                     {
                        if (m_BypassChangeListeners.get())
                        {
                           return;
                        }
                        
                        if (p_e.getStateChange() == ItemEvent.SELECTED)
                        {
                           CERPEntry entry = m_TFShipToFirm.getSelectedItem();
                           updateShipToFirm(entry);
                        }
                     }
                  }
               );
         }
         else if (m_Type.equals(ELotActions.SubconShipment))
         {
            IChangeListener subconShipToChangeListener = new IChangeListener()
            {
               public void textChanged(Object p_source,
                     boolean p_isDefaultText)
               {
                  CChangeMarkTextField obj = (CChangeMarkTextField) p_source;
                  if (obj.isChanged())
                  {
                     String ownFabSubConId = m_ControlWindow.getPropValue(
                           "SUBCON_BUMB_ID_GF");

                     String subconIdBump = m_TFSubConIDBump.getText();
                     if (subconIdBump != null)
                     {
                        subconIdBump = subconIdBump.trim();
                     }

                     String subconIdSort = m_TFSubConIDSort.getText();
                     if (subconIdSort != null)
                     {
                        subconIdSort = subconIdSort.trim();
                     }

                     String shipSubconId = null;
                     // A bump ID that is not the own-fab ID wins; otherwise any sort ID that is
                     // not the own-fab ID is used, even an empty one. An empty ID matches no entry
                     // unless an entry has an empty location.
                     if (subconIdBump != null && subconIdBump.length() > 0 &&
                           !subconIdBump.equals(ownFabSubConId))
                     {
                        shipSubconId = subconIdBump;
                     }
                     else if (subconIdSort != null &&
                           !subconIdSort.equals(ownFabSubConId))
                     {
                        shipSubconId = subconIdSort;
                     }

                     if (shipSubconId != null)
                     {
                        CERPEntry curEntry = m_TFShipToFirm
                              .getSelectedItem();

                        CERPEntry newEntry = getCERPEntry(shipSubconId);

                        // The firm changes only when a different known entry is found; the new
                        // field texts then become the default strings.
                        if (newEntry != null && !newEntry.equals(curEntry))
                        {
                           m_TFShipToFirm.setSelectedItem(newEntry);
                           updateShipToFirm(newEntry);

                           m_TFSubConIDBump.setDefaultString(m_TFSubConIDBump.
                                 getText());
                           m_TFSubConIDSort.setDefaultString(m_TFSubConIDSort.
                                 getText());
                        }
                     }
                  }
               }
            };
            
            m_TFSubConIDBump.addChangeListener(subconShipToChangeListener);
            m_TFSubConIDSort.addChangeListener(subconShipToChangeListener);
         }
      }
      
      /**
       * Checks the ship-to firm and engineer name fields
       * @return true if the ship-to firm and both engineer names are empty
       */
      public boolean isUserChangedValues()
      {
         // Read the values
         String   l_ShipToFirm = "";
         if(m_TFShipToFirm != null)
         {
            l_ShipToFirm = getSelectedShipToFirm();
         }
         String   l_ShipToEngLast = m_TFShipToEngLastName.getText();
         String   l_ShipFromEngLast = m_TFShipFromEngLastName.getText();
         
         return ((l_ShipToFirm.length() == 0) &&
                (l_ShipToEngLast.length() == 0) &&
                (l_ShipFromEngLast.length() == 0));
      } 
      
      /**
       * This method initialize the shipTo firm selection
       * @param shipToFirm
       * @param defaultFlag
       */
      protected CERPEntry setShipToFirm(String shipToFirm,
            final boolean defaultFlag)
      {
         final CERPEntry item = get1ERPSelectedComboBoxItem(m_TFShipToFirm,
               shipToFirm);

         SwingUtilities.invokeLater(new Runnable()
         {
            public void run()
            {
               m_TFShipToFirm.setSelectedItem(item, defaultFlag);
            }
         });

         return item;
      }

      /**
       * This method determines whether the shipto criteria is contained by the
       * combo box model
       * @param p_ShipToFirm
       */
      protected boolean containsShipToFirm(String p_ShipToFirm)
      {
         // Linear scan of the shared model by exact ship-to location.
         for(int i=0; i<m_TFShipToFirm.getModel().getSize(); i++)
         {
            if(m_TFShipToFirm.getModel().getElementAt(i).getShipTolocation().equals(p_ShipToFirm))
            {
               return true;
            }
         }
         return false;
      }

      /**
       * This method gets the CERPEntry object for the given ship-to location value
       * @param value
       */
      protected CERPEntry getCERPEntry(String value)
      {
         // Returns the first entry whose ship-to location equals the value, or null.
         for(int i=0; i<m_TFShipToFirm.getModel().getSize(); i++)
         {
            if(m_TFShipToFirm.getModel().getElementAt(i).getShipTolocation().equals(value))
            {
               return m_TFShipToFirm.getModel().getElementAt(i);
            }
         }
         return null;
      }

      /**
       * This Method returns the selected shipToFirm
       * @return The string representation of the selected shipToFirm.
       */
      public String getSelectedShipToFirm()
      {
         // Empty string when nothing is selected.
         String   l_ShipToFirm="";
         if( m_TFShipToFirm.getSelectedItem()!=null)
         {
            l_ShipToFirm=m_TFShipToFirm.getSelectedItem().getShipTolocation();
         }
         return l_ShipToFirm;
      }

       public CShippingLotGUI getLotData()
      {
         return m_lotData;
      }

       /**
        * This method fills the panel with data.
        */
       public void setLotData(CShippingLotGUI p_Lot)
       {
          // Stores the lot, then takes each parameter object by reference.
          m_lotData = p_Lot;

          // read all the script parameter values first
          setUPShipToFirm( p_Lot.getScriptParameter("ShipToFirm"));
          setUPShipComment( p_Lot.getScriptParameter("ShipComment"));
          setUPShipToEng( p_Lot.getScriptParameter("ShipToEngineer"));
          setUPShipFromEng( p_Lot.getScriptParameter("ShipFromEngineer"));
          setUP1ERPMaterialNumber( p_Lot.getScriptParameter("ERPItem"));
          setUPSalesOrderInfo( p_Lot.getScriptParameter("ERPSalesOrder"));
          setUPPurchaseOrder( p_Lot.getScriptParameter("PurchaseOrder"));
          setUPCustomerNCSLInfo( p_Lot.getScriptParameter("CustomerNCSLInformation"));
          setUPCustomerNCSLPrintFlag( p_Lot.getScriptParameter("CustomerNCSLPrintFlag"));
          setUPCustomerQualityCode( p_Lot.getScriptParameter("CustomerQualityCode"));
          setUPCustomerLotGrade( p_Lot.getScriptParameter("CustomerLotGrade"));
          setUPShipLabelNote( p_Lot.getScriptParameter("ShipLabelNote"));
          setUPShipPaidBy( p_Lot.getScriptParameter("ShipPaidBy"));
          setUPTurnKeyType( p_Lot.getScriptParameter("TurnkeyType"));
          setUPSubConIDBump( p_Lot.getScriptParameter("TurnkeySubconIDBump"));
          setUPSubConIDSort( p_Lot.getScriptParameter("TurnkeySubconIDSort"));
          
          // set the values into the GUI
          if(m_TFShipToFirm != null)
          {
             // Known firms also fill the hidden 1ERP code and the address; the paid-by choice
             // follows the entry or falls back to the first item.
             CERPEntry l_CurrentSelectedEntry = setShipToFirm( m_UPShipToFirm.getValue(), true);
                        
             if ( l_CurrentSelectedEntry != null)
             {
                m_TFShip1ERPCode.setText( l_CurrentSelectedEntry.getShipTolocationID());
                m_TFShipToAddress.setText( l_CurrentSelectedEntry.getShipToAddress(), true);
             }
             
        	 if (l_CurrentSelectedEntry != null &&
        			 l_CurrentSelectedEntry.getShipPaidBy() != null &&
        			 l_CurrentSelectedEntry.getShipPaidBy().trim().length() > 0)
        	 {
        		 m_TFShipPaidBy.setSelectedItem(l_CurrentSelectedEntry.getShipPaidBy(), true);
                 m_UPShipPaidByOrig = l_CurrentSelectedEntry.getShipPaidBy();
        	 }
        	 else
        	 {
        		 if (m_TFShipPaidBy.getItemCount() > 0)
        			 m_TFShipPaidBy.setSelectedIndex(0);
                 m_UPShipPaidByOrig = "";
        	 }
          }
          
          // Show the rest text values in the dedicated fields
          m_TF1ERPMatNr.setText( m_UP1ERPMatNr.getValue(), true);
          m_TFSalesOrderInfo.setText( m_UP1ERPSalesOrderInfo.getValue(), true);
          m_TFPurchaseOrder.setText(m_UPPurchaseOrder.getValue(), true);
          m_TFShipComment.setText( m_UPShipComment.getValue(), true);
         
          // Set text of checkbox if lot is tracked in ASMVIEW
          String asmLotCompleteEnabledStr = m_ControlWindow
                .getRuntimeParameterFromServer(configKeys.ASMVIEW_LOTCOMPLETE_ENABLED);
          boolean asmLotCompleteEnabled = 
                asmLotCompleteEnabledStr != null && 
                "true".equals(asmLotCompleteEnabledStr.toLowerCase());
          
          // only if asm lot complete is enabled and the lot is tracked in ASMVIEW
          // update the checkbox text. 
          trackedInAsmView.set( p_Lot.isTrackedInAsmView() && asmLotCompleteEnabled);
          // Only the standard tab relabels the transmission box for AsmView tracking.
          if( m_Type.equals( ELotActions.StdShipment) && trackedInAsmView.get())
          {
             m_CB1ERPDataTransmission.setText("fabgui.shipping.TransferToAsmView");
          }
          else
          {
             m_CB1ERPDataTransmission.setText("fabgui.shipping.TransferTo1ERP");
          }

          // handle ShipLabelNote differently: add RFB content if not exists in ShipLabelNote
          String   rfb = m_CurrentLot.getScriptParameter("RFB").getValue();          
          if(rfb != null && !rfb.trim().equals("") && m_UPShipLabelNote.getValue() != null && m_UPShipLabelNote.getValue().indexOf(rfb)==-1)
          {
             m_TFShipLabelNote.setText(m_UPShipLabelNote.getValue() + " " + rfb);
          }
          else
          {
             m_TFShipLabelNote.setText(m_UPShipLabelNote.getValue(), true);
          }
          
          // Determine activities
          if (m_Type.equals(ELotActions.NonStdShipment) ||
              m_Type.equals(ELotActions.SubconShipment)) 
          {
             // The label note is recomputed after the field has been filled, so its duplicate
             // check sees the shown text.
             determineLabelNote(this);
          }
          
          m_TFShipToEngLastName.setText( m_UPShipToEng.getValue(), true);
          m_TFShipFromEngLastName.setText( m_UPShipFromEng.getValue(), true);
          m_TFTurnKeyType.setText( m_UPTurnKeyType.getValue(), true);
          m_TFSubConIDBump.setText( m_UPSubConIDBump.getValue(), true);
          m_TFSubConIDSort.setText( m_UPSubConIDSort.getValue(), true);
          
          // Set the script parameters into the GUI
          m_TFShipPaidBy.setSelectedItem( m_UPShipPaidBy.getValue(), true);
       }

       /**
        * This method determines the value in the given combo box.
        * @param p_Model - the model of the combo box
        * @param p_ItemName - the value which we are looking for
        * @return - the matching model entry, or p_ItemName if none matches
        */
       protected String getSelectedComboBoxItem(CValidationComboBoxModel<String> p_Model, String p_ItemName)
       {
          // Returns the matching model element or, failing that, the given name itself. Example:
          // model [A, B] and name "C" gives "C".
          String l_Entry = null;
          
          for(int i=0; i<p_Model.getSize(); i++)
          {
             l_Entry = p_Model.getElementAt(i);
             
             if(l_Entry.equals(p_ItemName))
             {
                break;
             }
             l_Entry = null;
          }
          
          if(l_Entry == null)
          {
             l_Entry = p_ItemName;
          }
          return l_Entry;
       }
       

       /**
        * @param p_setUP1ERPMaterialNumber The 1ERP material number to set.
        */
       public void setUP1ERPMaterialNumber(CUserParameterValue p_setUP1ERPMaterialNumber)
       {
          // Setters store the lot's parameter objects by reference; the save task and sendData
          // later read and change these same objects.
          m_UP1ERPMatNr = p_setUP1ERPMaterialNumber;
       }
       
       /**
        * @param p_SalesOrderInfo The sales order info to set.
        */
       public void setUPSalesOrderInfo(CUserParameterValue p_SalesOrderInfo)
       {
          m_UP1ERPSalesOrderInfo = p_SalesOrderInfo;
       }

       /**
        * @param purchaseOrder The purchase order value.
        */
       public void setUPPurchaseOrder(CUserParameterValue purchaseOrder)
       {
          m_UPPurchaseOrder = purchaseOrder;
       }

       /**
        * @param p_shipToFirm The ship-to firm to set.
        */
       public void setUPShipToFirm(CUserParameterValue p_shipToFirm)
       {
          m_UPShipToFirm = p_shipToFirm;
       }

       /**
        * @param p_shipToEng The ship-to engineer to set.
        */
       public void setUPShipToEng(CUserParameterValue p_shipToEng)
       {
          m_UPShipToEng = p_shipToEng;
       }

       /**
        * @param p_shipFromEng The ship-from engineer to set.
        */
       public void setUPShipFromEng(CUserParameterValue p_shipFromEng)
       {
          m_UPShipFromEng = p_shipFromEng;
       }
       
       /**
        * @param p_shipComment The ship comment to set.
        */
       public void setUPShipComment(CUserParameterValue p_shipComment)
       {
          m_UPShipComment = p_shipComment;
       }
       
        /**
        * @param uPTurnKeyType The uPTurnKeyType to set.
        */
       public void setUPTurnKeyType(CUserParameterValue uPTurnKeyType)
       {
          m_UPTurnKeyType = uPTurnKeyType;
       }
       
       public void setUPSubConIDBump(CUserParameterValue uPSubConIDBump)
       {
          m_UPSubConIDBump = uPSubConIDBump;
       }
       
       public void setUPSubConIDSort(CUserParameterValue uPSubConIDSort)
       {
          m_UPSubConIDSort = uPSubConIDSort;
       }
      /**
       * @param uPCustomerNCSLInfo the uPCustomerNCSLInfo to set.
       */
      public void setUPCustomerNCSLInfo(CUserParameterValue uPCustomerNCSLInfo)
      {
          m_UPCustomerNCSLInfo = uPCustomerNCSLInfo;
      }


		/**
		 * @param mPCustomerNCSLPrintFlag the m_UPCustomerNCSLPrintFlag to set
		 */
		public void setUPCustomerNCSLPrintFlag(CUserParameterValue mPCustomerNCSLPrintFlag) {
			m_UPCustomerNCSLPrintFlag = mPCustomerNCSLPrintFlag;
		}
		/**
		 * @param mPCustomerQualityCode the m_UPCustomerQualityCode to set
		 */
		public void setUPCustomerQualityCode(CUserParameterValue mPCustomerQualityCode) {
			m_UPCustomerQualityCode = mPCustomerQualityCode;
		}
		/**
		 * @param mPCustomerLotGrade the m_UPCustomerLotGrade to set
		 */
		public void setUPCustomerLotGrade(CUserParameterValue mPCustomerLotGrade) {
			m_UPCustomerLotGrade = mPCustomerLotGrade;
		}
		/**
		 * @param mPShipLabelNote the m_UPShipLabelNote to set
		 */
		public void setUPShipLabelNote(CUserParameterValue mPShipLabelNote) {
			m_UPShipLabelNote = mPShipLabelNote;
		}
		/**
		 * @param mPShipPaidBy the m_UPShipPaidBy to set
		 */
		public void setUPShipPaidBy(CUserParameterValue mPShipPaidBy) {
			m_UPShipPaidBy = mPShipPaidBy;
		}
	}
	
	/**
	 * Sets the column's preferred width to fit its header and cells, plus the margin on each side.
	 */
	public void packColumn(Table table, int vColIndex, int margin) {
		table.getModel();
		TableColumnModel colModel = table.getColumnModel();

		TableColumn col = colModel.getColumn(vColIndex);
		int width = 0;
		TableCellRenderer renderer = col.getHeaderRenderer();
		if (renderer == null) {
			renderer = table.getTableHeader().getDefaultRenderer();
		}
		Component comp = renderer.getTableCellRendererComponent(table, col.getHeaderValue(),false, false, 0, 0);
		width = comp.getPreferredSize().width;

		
		for (int r=0; r<table.getRowCount(); r++) {
			renderer = table.getCellRenderer(r, vColIndex);
			comp = renderer.getTableCellRendererComponent(table, table.getValueAt(r, vColIndex), false, false, r, vColIndex);
			width = Math.max(width, comp.getPreferredSize().width);
		}
		width +=  2*margin;
		col.setPreferredWidth(width);
	}

	/**
	 * Copies the panel's parameter values, set when the save task was built, into the panel's lot
	 * object and sends it with the ERP request. Only the non-standard type clears stdShipment.
	 * Errors are logged and rethrown so the task fails.
	 */
	public void sendData(String shippingType, List<CShippingWaferData> newWaferList ,
			String defaultWaferType, boolean subConShipment) throws Exception {
		try{
			IShippingDataManager l_Mgr = (IShippingDataManager) m_ControlWindow.getUIPlugIn().getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager");
			CScriptParameterPanel scpPanel = getCurrentScpPanel(shippingType);
			CShippingLotData lotData = scpPanel.getLotData();
			boolean stdShipment = true;
			
			if(shippingType.equals(m_ControlWindow.getPropValue("1ERP_XML_NONSTDSHIPMNT"))){
				stdShipment = false;
			}

			lotData.setScriptParameter("ERPItem", scpPanel.m_UP1ERPMatNr.getValue());
			lotData.setScriptParameter("ShipLabelNote", CUtils.replaceChars(scpPanel.m_UPShipLabelNote.getValue()));
			lotData.setScriptParameter("ERPSalesOrder", CUtils.replaceChars(scpPanel.m_UP1ERPSalesOrderInfo.getValue()));
			lotData.setScriptParameter("CustomerNCSLInformation", CUtils.replaceChars(scpPanel.m_UPCustomerNCSLInfo.getValue()));
			lotData.setScriptParameter("CustomerNCSLPrintFlag", scpPanel.m_UPCustomerNCSLPrintFlag.getValue());

			lotData.setScriptParameter("CustomerQualityCode", scpPanel.m_UPCustomerQualityCode.getValue());
			lotData.setScriptParameter("CustomerLotGrade", scpPanel.m_UPCustomerLotGrade.getValue());

			lotData.setScriptParameter("TurnkeySubconIDBump", scpPanel.m_UPSubConIDBump.getValue());
			lotData.setScriptParameter("TurnkeySubconIDSort", scpPanel.m_UPSubConIDSort.getValue());
			lotData.setScriptParameter("PurchaseOrder", CUtils.replaceChars(scpPanel.m_UPPurchaseOrder.getValue()));
			lotData.setScriptParameter("ShipToFirm", scpPanel.m_UPShipToFirm.getValue());
			lotData.setScriptParameter("ShipToEngineer", scpPanel.m_UPShipToEng.getValue());
			lotData.setScriptParameter("ShipFromEngineer", scpPanel.m_UPShipFromEng.getValue());
			lotData.setScriptParameter("ShipPaidBy", scpPanel.m_UPShipPaidBy.getValue());
			lotData.setScriptParameter("ShipPaidByOrig", scpPanel.m_UPShipPaidByOrig);
			lotData.setScriptParameter("ShipToLocation", scpPanel.m_TFShip1ERPCode.getText());
			lotData.setScriptParameter("CostCenter", scpPanel.m_TFCostCenter.getText());

			if(shippingType.equals(m_ControlWindow.getPropValue("1ERP_XML_NONSTDSHIPMNT")) && scpPanel.m_TFShipToFirm != null) {
				CERPEntry l_CurrentSelectedEntry = scpPanel.m_TFShipToFirm.getSelectedItem();
				if(l_CurrentSelectedEntry != null) {
					// Customer initials are sent only for non-standard shipments with a selected
					// firm.
					lotData.setScriptParameter("CustomerInitials", l_CurrentSelectedEntry.getInitials());
				}		
			}

			lotData.setB2bInterface(scpPanel.b2bCheckBox.isSelected());
			lotData.setCustomerItem(scpPanel.m_TFCustItem.getText());
			String request = l_Mgr.sendERPRequest(lotData, newWaferList, stdShipment,subConShipment,defaultWaferType,m_ControlWindow.getUser(),m_ControlWindow.getUserPassword());
			// The request text returned by the service is printed to standard output.
			System.out.println(request);
		}catch(Exception e){
			log.error("Error occurred in sending shipment:: " +CUtils.geetDeepestCauseMessage(e) );
			throw e;
		}
	}
	
	/**
	 * @return the script parameter panel for the given shipping type
	 */
	public CScriptParameterPanel getCurrentScpPanel(String shippingType) {
		// Any type string other than the standard or subcon one selects the non-standard panel.
		if(shippingType.equals(m_ControlWindow.getPropValue("1ERP_XML_STDSHIPMNT"))) {
			return m_StdSCPPanel;
		}
		else if(shippingType.equals(m_ControlWindow.getPropValue("1ERP_XML_SUBCONSHIPMNT"))) {
			return m_subconSCPPanel;
		}
		else {
			return m_NonStdSCPPanel;
		}
	}

	/**
	 * Returns true when the customer code is configured for B2B and the ship-to
	 * is not in the configured exception list.
	 */
	public boolean determineB2BFlag(String customerCode, String shipTo) throws UIException {
		Configuration config = m_ControlWindow.getConfigurationValues();
		String[] customerCodes = config.getMandatoryStringArray(configKeys.NONSTD_SHIPPING_B2B_CustomerCodes, 0, Integer.MAX_VALUE);
		Set<String> customerCodeSet = new HashSet<>(Arrays.asList(customerCodes));
		if (!customerCodeSet.contains(customerCode)) {
			return false;
		}
		
		String[] shipToExceptions = config.getMandatoryStringArray(configKeys.NONSTD_SHIPPING_B2B_ShipToExceptionList, 0, Integer.MAX_VALUE);
		Set<String> shipTopExceptionSet = new HashSet<>(Arrays.asList(shipToExceptions));
		if (shipTopExceptionSet.contains(shipTo)) {
			return false;
		}
		
		return true;
	}

	/**
	 * Recomputes the label note on the non-standard panel.
	 */
	public void determineLabelNote() {
		determineLabelNote(m_NonStdSCPPanel);
	}

	/**
	 * Builds the note from the lot's stored note plus RFB, then appends the product's config value
	 * from category SHIP_CONFIG_CATEGORY1. A null config value changes nothing. Example: stored
	 * "N", RFB "R" and value "V" give "N R V". A UIException is printed.
	 */
	private void determineLabelNote(CScriptParameterPanel p_ScpPanel) {
		try {

			UIPlugInInterface uiPlugIn = this.m_ControlWindow.getUIPlugIn();
			UIServiceInterface serviceManager = uiPlugIn.getServiceManager();
			IShippingDataManager l_Mgr = (IShippingDataManager) serviceManager.getLocalService("SHIPP1ERP.Service.DataManager");
			final String category = m_ControlWindow.getPropValue("SHIP_CONFIG_CATEGORY1");
			final String rfb =	m_CurrentLot.getScriptParameter("RFB").getValue();
			String text = m_CurrentLot.getScriptParameter("ShipLabelNote").getValue();
			text = (text != null)?text : "";
			if (rfb != null && rfb.trim().length() > 0 && text.indexOf(rfb) == -1) {
				text = text + " "+ rfb;
			}
			String value = l_Mgr.getConfigDataValueEntry(category, m_CurrentLot.getProductID());
			if(value!=null) {
				// The duplicate check looks at the given panel's current text, but the new
				// text is built from the lot's stored note, so any manual edits in the field are
				// replaced.
				if (p_ScpPanel.m_TFShipLabelNote.getText().indexOf(value) == -1) {
					p_ScpPanel.m_TFShipLabelNote.setText(text + " " + value);
				}
			}
		} catch (UIException e) {
			e.printStackTrace();
		}
	}

}
