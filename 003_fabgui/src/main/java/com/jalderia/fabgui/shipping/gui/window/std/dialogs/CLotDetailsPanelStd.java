/*
 * Shows one shipping lot and lets the user start shipping actions on it. The screen has a header
 * of read-only lot fields, eDR, ERF and lot-note tables, and a tabbed action area that is rebuilt
 * for each lot. setLotData is the entry point: it stores the lot in m_CurrentLot, fills fields and
 * tables, then rebuilds the action tabs, whose constructors and script-parameter panels read
 * m_CurrentLot. Each Apply action collects tasks (script-parameter save, bank moves, gate pass,
 * 1ERP transmission) and passes them, with a CRefreshRunnable, to the control window's
 * performLotAction. After the tasks, that runnable calls setLotData again on the event thread,
 * which rebuilds the panel for the refreshed lot and reselects the tab that was used.
 */
package com.jalderia.fabgui.shipping.gui.window.std.dialogs;

import com.jalderia.fabgui.events.ISchedulerControlUpdate;
import com.jalderia.fabgui.shipping.CValidationComboBoxModel;
import com.jalderia.fabgui.shipping.common.data.DRObject;
import com.jalderia.fabgui.shipping.data.CERPEntry;
import com.jalderia.fabgui.shipping.data.CLotNoteInfo;
import com.jalderia.fabgui.shipping.data.CShippingLotData;
import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.data.CShippingWaferData;
import com.jalderia.fabgui.shipping.data.EDRShipmentData;
import com.jalderia.fabgui.shipping.data.CTask;
import com.jalderia.fabgui.shipping.data.CUserParameterValue;
import com.jalderia.fabgui.shipping.data.ERFShipmentRecord;
import com.jalderia.fabgui.shipping.events.IShippingControlUpdate;
import com.jalderia.fabgui.shipping.gui.action.prechecks.PreCheck;
import com.jalderia.fabgui.shipping.gui.action.prechecks.PreCheckConfirmation;
import com.jalderia.fabgui.shipping.gui.action.prechecks.PreCheckFactory;
import com.jalderia.fabgui.shipping.gui.table.CEDRStatusTableModel;
import com.jalderia.fabgui.shipping.gui.table.CErfStatusTableModel;
import com.jalderia.fabgui.shipping.gui.table.CLotNoteTableModel;
import com.jalderia.fabgui.shipping.gui.window.std.StdShipMainCtrlWindow;
import com.jalderia.fabgui.shipping.gui.window.std.utils.CheckTableProgressBarHandler;
import com.jalderia.fabgui.shipping.gui.window.std.utils.RefreshRunnableStd;
import com.jalderia.fabgui.shipping.gui.window.std.utils.TaskCallableMapping;
import com.jalderia.fabgui.shipping.service.ComponentFactory;
import com.jalderia.fabgui.shipping.service.IShippingDataManager;
import com.jalderia.fabgui.shipping.util.CAutoCompleteComboBox;
import com.jalderia.fabgui.shipping.util.CButtonPanel;
import com.jalderia.fabgui.shipping.util.CChangeMarkTextArea;
import com.jalderia.fabgui.shipping.util.CChangeMarkTextField;
import com.jalderia.fabgui.shipping.util.CCheckRequest;
import com.jalderia.fabgui.shipping.util.CComboBoxEntry;
import com.jalderia.fabgui.shipping.util.CLanguageLoader;
import com.jalderia.fabgui.shipping.util.CTransparentPanel;
import com.jalderia.fabgui.shipping.util.CUtils;
import com.jalderia.fabgui.shipping.util.IChangeListener;
import com.jalderia.fabgui.shipping.util.command.CSimpleUIAction;
import com.jalderia.fabgui.webgui.gui.action.WindowAction;
import com.jalderia.fabgui.webgui.gui.border.TitledBorder;
import com.jalderia.fabgui.webgui.gui.data.DateLabelEntry;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.CheckBox;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LabeledInput;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.RadioButton;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.style.TabbedPane;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.gui.table.TableSorter;
import com.jalderia.fabgui.webgui.gui.table.TableSplitter;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIServiceInterface;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.BevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.text.BadLocationException;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

/**
 * Holds the lot on display and rebuilds its action tabs whenever setLotData is called; the inner
 * tab classes are non-static and reach this panel's fields directly.
 */
public class CLotDetailsPanelStd extends Panel
{
	/**
	 * The logger name comes from the first stack frame of a fresh Throwable, which belongs to this
	 * class's static initializer, so the logger is named after this class.
	 */
	private static Logger log = Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());
	/**
	 * Supplies configuration values (getPropValue/getPropValues), user credentials, the plug-in's
	 * service manager and performLotAction, which runs the task lists built here.
	 */
	private final StdShipMainCtrlWindow 
		m_ControlWindow;
	/**
	 * Passed to every CRefreshRunnable, which uses it to re-check the lot after an action.
	 */
	private final CheckTableProgressBarHandler<CCheckRequest, CShippingLotGUI> 
		m_CheckHandler;
	// The textfields which show the lot data
	private LabeledInput 
		m_TFLotID, 
		m_TFOperation,
		m_TFChildsActive,
		m_TFRFB,
		m_TFMatNr,
		m_TFSalesOrderInfo,
		m_TFWaferQty,
		m_TFDieQty,
		m_TFScriptParamPPCD,
		m_TFScriptParamShipDelay,
		m_TFScriptParamPurpose,
		m_TFScriptParamSecondPurpose,
		m_TFSublotType,
		m_TFBankID;
	
	// The model which is filled with ship to firm data
	private final CValidationComboBoxModel<CERPEntry>
		m_ShipToFirmModel;
	// The tables which show the ERF Status, the EDR Status and the Lot Notes.
	private CErfStatusTableModel
		m_ERFTableModel;
	private Table 
		m_eDRTable;
	private CEDRStatusTableModel 
		m_eDRTableModel; 
	/**
	 * Child wafers returned by the lot split dialog. The split task writes this field and the 1ERP
	 * task queued after it in CApply2Action reads it, so it holds data only after a split has run.
	 */
	ArrayList<CShippingWaferData> m_childdata = null;
	private CLotNoteTableModel 
		m_LotNoteTableModel;
	private Table 
		m_LotNoteListTable;
	// Important buttons of this panel
	private Button
		m_BTNGoBack;
	// The panel holding the script parameters
	private CScriptParameterPanel
		m_StdSCPPanel,
		m_NonStdSCPPanel,
		m_subconSCPPanel;
	private CShipPanel 
		m_StdShipmentPanel,
		m_NonStdShipmentPanel;
	private COtherActionPanel
		m_OtherActionPanel;
	private CCancelShippingActionPanel
	m_CancelShippingActionPanel;
	private CSubconShipPanel
		m_SubconShipmentPanel;
	
	// The panel which holds all components related to the actions 
	private Panel m_LotActionPanel;
	
	/**
	 * Set first in setLotData and read by the tab constructors, the script-parameter panels, every
	 * Apply callback and CRefreshRunnable.
	 */
	private CShippingLotGUI 
		m_CurrentLot;
	
	protected boolean debug = false;
	
	// The enums used inside this panel
	enum ELotActions
	{
		/**
		 * Each value's text becomes its tab title, and selectTab finds tabs by that text; for
		 * example ShipCancel is matched through the title "Ship Cancel".
		 */
		StdShipment("StdShipment"), NonStdShipment("NonStdShipment"), SubconShipment("SubconShipment"), OtherActions("OtherActions"), ShipCancel("Ship Cancel"), Manual1ERPFeed("Manual 1ERP Feed");
		
		private final String m_Name;
		ELotActions(String p_Name)
		{
			m_Name = p_Name;
		}
		
		public String toString()
		{
			return m_Name;
		}
	}
	
	/**
	 * Replaced by a new instance on every createLotActionPanel call; selectTab searches whichever
	 * instance is current.
	 */
	private  TabbedPane m_TabbedPane = null;
	private static final long 
	serialVersionUID = 1040413353756778186L;

	// The constructors
	public CLotDetailsPanelStd(StdShipMainCtrlWindow p_ControlWindow, CheckTableProgressBarHandler<CCheckRequest, CShippingLotGUI> p_CheckHandler, CShippingLotGUI p_Lot) throws Exception
	{
		// The two-argument constructor builds all components first, because setLotData fills
		// components that must already exist.
		this(p_ControlWindow, p_CheckHandler);
		
		setLotData(p_Lot, null, null);
	}
	
	// Constructor without Lot data
	public CLotDetailsPanelStd(StdShipMainCtrlWindow p_ControlWindow, CheckTableProgressBarHandler<CCheckRequest, CShippingLotGUI> p_CheckHandler) throws Exception
	{

		m_ControlWindow	= p_ControlWindow;
	
	
		m_CheckHandler = p_CheckHandler;
		// A single model instance. Every CScriptParameterPanel attaches its ship-to-firm combo box
		// to it, so setERPAddresses feeds all of them at once.
		m_ShipToFirmModel = new CValidationComboBoxModel<CERPEntry>();
		// guiInit asks m_ControlWindow for environment parameters, so both fields must be assigned
		// before it runs.
		guiInit();
		
	}
	
	/**
	 * Initializes the GUI components of this panel.
	 */
	protected void guiInit() throws UIException
	{
		 // Builds three areas: a header of read-only labelled fields, a center grid with the
		 // tables and the action panel, and a bottom button row. The action panel stays empty
		 // here; createLotActionPanel fills it once a lot is set.
		 try {
		/**********************************************************************************************/
		// Top Panel (basic lot information)
		/**********************************************************************************************/
		
		Panel
			l_LotInfoPanel 		= new Panel();
		
		l_LotInfoPanel.setStyle(new StyleID("GUI.Style.AppPanel"));
		/** Layout configuration of detailPanel **/
		String
			l_LayoutInfoCol = "[sizegroup group1, fill][sizegroup group1, fill][sizegroup group1, fill][sizegroup group1, fill][sizegroup group1, fill][sizegroup group1, fill]";
		/** *******************************************************************************************************************/
		// Create basic lot information
		l_LotInfoPanel.setLayout(new MigLayout("insets dialog",
			l_LayoutInfoCol,
			""));
		
		// Lot ID
		TextField
			l_TextField = new TextField("");
		// Each header field wraps a TextField that is made non-editable. setLotData reaches it
		// through getComponent() with a cast to TextField, so the wrapped component must stay a
		// TextField.
		m_TFLotID = new LabeledInput(LanguageManager2.getString("fabgui.shipping.LOTID"), l_TextField);
		m_TFLotID.setOpaque(false);
		l_TextField.setEditable(false);
		l_LotInfoPanel.add(m_TFLotID, "width 5lp:pref+3lp:max");
		
		// SubLotType
		l_TextField = new TextField("");
		m_TFSublotType = new LabeledInput(LanguageManager2.getString("fabgui.shipping.SUBLOTTYPE"), l_TextField);
		m_TFSublotType.setOpaque(false);
		l_TextField.setEditable(false);
		l_LotInfoPanel.add(m_TFSublotType, "width 5lp:pref+3lp:max");
		
		// Operation type
		l_TextField = new TextField("");
		m_TFOperation = new LabeledInput(LanguageManager2.getString("fabgui.shipping.OPERATION"), l_TextField);
		m_TFOperation.setOpaque(false);
		l_TextField.setEditable(false);
		l_LotInfoPanel.add(m_TFOperation, "grow, width 5lp:pref+3lp:max");
		// Bank ID
		l_TextField = new TextField("");
		m_TFBankID = new LabeledInput(LanguageManager2.getString("fabgui.shipping.BANKID"), l_TextField);
		m_TFBankID.setOpaque(false);
		l_TextField.setEditable(false);
		l_LotInfoPanel.add(m_TFBankID, "width 5lp:pref+3lp:max");
		// Die QTY
		l_TextField = new TextField("");
		m_TFDieQty = new LabeledInput(LanguageManager2.getString("fabgui.shipping.DIE_QTY"),
				l_TextField);
		m_TFDieQty.setOpaque(false);
		l_TextField.setEditable(false);
		l_LotInfoPanel.add(m_TFDieQty, "width 5lp:pref+3lp:max");
		
		// Wafer QTY
		l_TextField = new TextField("");
		m_TFWaferQty = new LabeledInput(LanguageManager2.getString("fabgui.shipping.WAFER_QTY"),
				l_TextField);
		m_TFWaferQty.setOpaque(false);
		l_TextField.setEditable(false);
		// The wrap after Wafer QTY ends the first row of six fields; the following fields start a
		// new row.
		l_LotInfoPanel.add(m_TFWaferQty, "width 5lp:pref+3lp:max, wrap");
		// Child Lots Active
		l_TextField = new TextField("");
		m_TFChildsActive = new LabeledInput(LanguageManager2.getString("fabgui.shipping.LOTFAMILYACTIVE"),
				l_TextField);
		m_TFChildsActive.setOpaque(false);
		l_TextField.setEditable(false);
		l_LotInfoPanel.add(m_TFChildsActive, "width 5lp:pref+3lp:max");
		//Script Parameter "Purpose"
		l_TextField = new TextField("");
		m_TFScriptParamPurpose = new LabeledInput(LanguageManager2.getString("fabgui.shipping.PURPOSE"),
				l_TextField);
		m_TFScriptParamPurpose.setOpaque(false);
		l_TextField.setEditable(false);
		l_LotInfoPanel.add(m_TFScriptParamPurpose, "width 5lp:pref+3lp:max");
		// Script Parameter "SecondPurpose"
		l_TextField = new TextField("");
		m_TFScriptParamSecondPurpose = new LabeledInput(LanguageManager2.getString("fabgui.shipping.SECONDPURPOSE"),
				l_TextField);
		m_TFScriptParamSecondPurpose.setOpaque(false);
		l_TextField.setEditable(false);
		l_LotInfoPanel.add(m_TFScriptParamSecondPurpose, "width 5lp:pref+3lp:max");
		//Script Parameter RFB
		l_TextField = new TextField("");
		m_TFRFB = new LabeledInput(LanguageManager2.getString("fabgui.shipping.RFB"), 
				l_TextField);
		m_TFRFB.setOpaque(false);
		l_TextField.setEditable(false);
		l_LotInfoPanel.add(m_TFRFB, "width 5lp:pref+3lp:max");
		//Script Parameter PPCD
		l_TextField = new TextField("");
		m_TFScriptParamPPCD = new LabeledInput(LanguageManager2.getString("fabgui.shipping.SCRIPTPPCD"), 
				l_TextField);
		m_TFScriptParamPPCD.setOpaque(false);
		l_TextField.setEditable(false);
		l_LotInfoPanel.add(m_TFScriptParamPPCD, "width 5lp:pref+3lp:max");
		//Script Parameter ShipDelay
		l_TextField = new TextField("");
		m_TFScriptParamShipDelay = new LabeledInput(LanguageManager2.getString("fabgui.shipping.SCRIPT_SHIP_DELAY"), 
				l_TextField);
		l_TextField.setEditable(false);
		l_LotInfoPanel.add(m_TFScriptParamShipDelay, "width 5lp:pref+3lp:max");
		//Script Parameter MatNr
		l_TextField = new TextField("");
		m_TFMatNr = new LabeledInput(LanguageManager2.getString("fabgui.shipping.ITEMID"), 
				l_TextField);
		m_TFMatNr.setOpaque(false);
		l_TextField.setEditable(false);
		l_LotInfoPanel.add(m_TFMatNr, "width 5lp:pref+3lp:max");
		
		//Script Parameter SalesOrder
		l_TextField = new TextField("");
		m_TFSalesOrderInfo = new LabeledInput(LanguageManager2.getString("fabgui.shipping.HaPegNo"), 
				l_TextField);
		m_TFSalesOrderInfo.setOpaque(false);
		l_TextField.setEditable(false);
		l_LotInfoPanel.add(m_TFSalesOrderInfo, "width 5lp:pref+3lp:max");
		
	
		// Second part: middle area with tables
		/**********************************************************************************************/
		
		/** Set the ERF Status table **/
		m_ERFTableModel = new CErfStatusTableModel();
		// The splitter receives the ERF model and a count of 1; its scroll table and locked table
		// get separate names.
		TableSplitter
			l_Splitter = new TableSplitter(Table.class, m_ERFTableModel, 1);
		((Table)l_Splitter.getScrollTable()).setOversizeable(true);
		((Table)l_Splitter.getScrollTable()).setName("DetailPanel:TB:ERFScrollTable");
		((Table)l_Splitter.getLockedTable()).setName("DetailPanel:TB:ERFLockedTable");
		l_Splitter.setBorder(new TitledBorder(LanguageManager2.getString("fabgui.shipping.ERF_STATUS")));
		l_Splitter.setShading(true);

		/** Set the eDR Status table **/
		String l_EDRURLPrefix = m_ControlWindow.getEnvironmentParameterFromServer("URL_SHOW_EDR_DATA");
		// A server parameter that is missing becomes an empty prefix, so the eDR model never
		// receives null for either URL prefix.
		if(l_EDRURLPrefix == null)
		{
			l_EDRURLPrefix = "";
		}
		String l_MRBURLPrefix = m_ControlWindow.getEnvironmentParameterFromServer("URL_SHOW_MRB_DATA");
		if(l_MRBURLPrefix == null)
		{
			l_MRBURLPrefix = "";
		}
		m_eDRTableModel = new CEDRStatusTableModel(m_ControlWindow, l_EDRURLPrefix, l_MRBURLPrefix);
		m_eDRTable = new Table(m_eDRTableModel);
		m_eDRTable.setName("DetailPanel:TB:EDRTable");
		m_eDRTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_eDRTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		// Every column except the last is packed to its content width plus a 2-pixel margin on
		// each side. The last column takes the remaining width because of AUTO_RESIZE_LAST_COLUMN.
		for(int c=0; c<m_eDRTable.getColumnCount()-1; c++){
			packColumn(m_eDRTable, c, 2);
		}
		ScrollPane
		l_SPEDRTable = new ScrollPane(m_eDRTable, true);
		l_SPEDRTable.setBorder(new TitledBorder(LanguageManager2.getString("fabgui.shipping.EDR_STATUS")));
		
		// Third part: action panels and bottom buttons
		/**********************************************************************************************/
		Button
			l_BTNShowSubLotPage;
		
		m_BTNGoBack = new Button();
		m_BTNGoBack.setName("DetailPanel:BTN:CloseDetailView");
		
		l_BTNShowSubLotPage = new Button(LanguageManager2.getString("fabgui.shipping.CHANGE_SUB_LOTTYPE"), -1);
		// Switches to the lot information window for the current lot and hands it a go-back action
		// that returns to this lot's details in the shipping window.
		l_BTNShowSubLotPage.setActionListener(new UIAction() {
			protected void onAction(ActionEvent p_theData) throws UIException
			{
				// Without a UI plug-in nothing happens, because both windows are opened through
				// it.
				if(m_ControlWindow.getUIPlugIn() != null)
					try {
						WindowAction theWindowAction = new WindowAction( m_ControlWindow.getUIPlugIn()){
							@Override
							protected void onAction(final ActionEvent theData)
									throws UIException {
								super.onAction(theData);
								
								// The target window path is the default value of the
								// LOTINFORMATION_WINDOW_PATH parameter.
								UIAction l_Action = ComponentFactory.createUIAction(m_ControlWindow.getParameter("LOTINFORMATION_WINDOW_PATH").getDefaultValue());
								l_Action.setUIPlugIn(m_ControlWindow.getUIPlugIn());
								l_Action.execute(this);
								
								
								
								// The list holds only the current lot ID; the go-back event reuses
								// it so the same lot is shown on return.
								List<String> l_LotList = new ArrayList<String>(Arrays.asList(new String[]{m_CurrentLot.getLotID()}));
								ISchedulerControlUpdate.ELotType l_LotType;
								// A lot on a bank that is not a non-pro bank is sent as BankIn;
								// every other lot, including one on a non-pro bank, is sent as
								// WIP.
								if(m_CurrentLot.isLotOnBank() && m_CurrentLot.isLotOnNonProBank() == false)
									l_LotType = ISchedulerControlUpdate.ELotType.BankIn;
								else
									l_LotType = ISchedulerControlUpdate.ELotType.WIP;
								ISchedulerControlUpdate l_Event = new ISchedulerControlUpdate(){
									private static final long serialVersionUID = 1L;
									public List<String> getLotList()
									{
										return l_LotList;
									}

									public ISchedulerControlUpdate.ELotType getLotType()
									{
										return l_LotType;
									}

									public ISchedulerControlUpdate.Module getModule()
									{
										return ISchedulerControlUpdate.Module.LotInformationChange;
									}

									public Object getModuleOptions()
									{
										return null;
									}

									public boolean isHiddenForwarded()
									{
										return true;
									}

									public UIAction getGoBackAction()
									{
										// Runs on the calling thread (isThreadExecuted returns
										// false). It opens the window named by
										// SHIPPING_WINDOW_PATH and sends it a LotDetails update
										// for the same lot, with that window's own go-back
										// disabled.
										return new UIAction() {

											@Override
											public boolean isThreadExecuted() {
												return false;
											}

											@Override
											protected void onAction(
													ActionEvent p_theData)
													throws UIException {
												
												UIAction l_Action = com.jalderia.fabgui.webgui.service.ComponentFactory.createUIAction(m_ControlWindow.getParameter("SHIPPING_WINDOW_PATH").getDefaultValue());
												l_Action.setUIPlugIn(m_ControlWindow.getUIPlugIn());
												l_Action.execute(this);
												IShippingControlUpdate l_Event = new IShippingControlUpdate()
												{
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

													public boolean isForwarded()
													{
														return true;
													}
													public boolean isHiddenForwarded()
													{
														return true; 
													}
												};

												// Addressed to "$Parent", like the scheduler event
												// sent after the lot information window opens.
												m_ControlWindow.getUIPlugIn().doUpdate(l_Event, "$Parent");
											}
										};
									}

									public String getGoBackText()
									{
										return LanguageManager2.getString("fabgui.shipping.SCHEDULER_GOBACK_TEXT");
									}

									public boolean isGoBackEnabled()
									{
										return true;
									}

									public boolean isForwarded()
									{
										return true;
									}
								};
								m_ControlWindow.getUIPlugIn().doUpdate(l_Event, "$Parent");
							}
					
						};
						theWindowAction.execute(this);
					}
					catch(Exception p_Ex)
					{
						// Any failure while building or running the window switch ends here; the
						// dialog text includes the deepest cause message found by CUtils.
						log.error("Error while switching to the LotInformationChange application.");
						OptionPane.showMessageDialog(m_ControlWindow.getLayeredPane(),
								LanguageManager2.getString("fabgui.shipping.ERROR"),
								"Error",
								MessageFormat.format(LanguageManager2.getString("fabgui.shipping.ERROR_SWITCHING_TO_LOTINFORMATIONCHANGE"), CUtils.geetDeepestCauseMessage(p_Ex)),
								OptionPane.OPTION_OK);
					}
			}
		});
		
		// Empty until createLotActionPanel fills it for a lot.
		m_LotActionPanel = new CTransparentPanel();
		
		Button[] 
			l_Buttons = {l_BTNShowSubLotPage, m_BTNGoBack};
		CButtonPanel
			l_ButtonPanel = new CButtonPanel(l_Buttons);
		l_ButtonPanel.setOpaque(false);
		/** Layout configuration of detailPanel **/
		String
		l_LayoutCol = "[grow,fill, 50%][grow,fill, 50%]";
		String
		l_LayoutRow = "[fill, grow][fill]";
		/** *************************************** **/
		MigLayout
			l_Layout = new MigLayout("fill, wrap",
					l_LayoutCol,
					l_LayoutRow);
		// Because of the layout's "wrap" constraint and its two 50% columns, components fill row
		// by row: the eDR and ERF tables go in the growing first row, and the lot notes and
		// actions go in the second.
		Panel l_CenterPanel = new Panel(l_Layout);
		l_CenterPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		l_CenterPanel.add(l_SPEDRTable); 
		l_CenterPanel.add(l_Splitter); 
		l_CenterPanel.add(createLotNotePanel());
		l_CenterPanel.add(m_LotActionPanel); 
		
		setLayout(new MigLayout("fill"));
		
		// The north and south docks keep the header and button row at their preferred heights, and
		// the center grid takes the remaining space.
		add(l_LotInfoPanel, "dock north");
		add(l_CenterPanel, "grow");
		add(l_ButtonPanel, "dock south");
		 }
		 catch(Exception e)
		 {
			 e.printStackTrace();
		 }
	}
	
	/** Method to create a Lot Note panel which results in the Lot Note Table, Details Area and a Add Lot Note Button.**/
	protected CTransparentPanel createLotNotePanel()
	{
		// Builds a sortable lot-note table, a read-only pane that shows the selected note's
		// description, and an Add Note button.
		CTransparentPanel 
			l_LotNotePanel = new CTransparentPanel();
		String
			l_Columns = "[fill, grow]",
			l_Rows = "[][50lp:50lp:max]";
		MigLayout
			l_MigLayout = new MigLayout("fill, wrap", l_Columns, l_Rows);
		l_LotNotePanel.setLayout(l_MigLayout);
		
		m_LotNoteTableModel = new CLotNoteTableModel();
		
		// Sorting
		TableSorter m_TableSorter = new TableSorter(m_LotNoteTableModel);
	
		// The table shows the sorter rather than the model, so a view row must be mapped back
		// through the sorter before a note is read.
		m_LotNoteListTable = new Table(m_TableSorter);
		m_LotNoteListTable.setOversizeable(true);
		m_LotNoteListTable.setShading(true);
		m_LotNoteListTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		
		m_TableSorter.setTableHeader(m_LotNoteListTable.getTableHeader());
		// Date cells are compared by their dates rather than their text, so the sort follows time
		// order.
		m_TableSorter.setColumnComparator(DateLabelEntry.class, new Comparator<DateLabelEntry>(){
			public int compare(DateLabelEntry p_Entry1, DateLabelEntry p_Entry2)
			{
				// ascending ordering
				return p_Entry1.getDate().compareTo(p_Entry2.getDate());
			}
		});
		
		final JTextPane
			l_TALotNoteDetails = new JTextPane();
		l_TALotNoteDetails.setEditable(false);
		Button 
			l_BTNAddNote = new Button("Add Note", -1);
		
		l_BTNAddNote.setActionListener(new CSimpleUIAction<CAddLotNotePanelStd, Void>() {
			
			/**
			 * Creates the add lot note panel in the background; the result
			 * is used in done()
			 */
			@Override
			public CAddLotNotePanelStd doInBackground() throws Exception {
				// Runs off the event thread; done() reads the built dialog panel back through
				// get().
				return new CAddLotNotePanelStd(m_ControlWindow, m_CurrentLot);
			}
			
			/**
			 * done() is called in the event dispatch thread if doInBackground()
			 * is finished
			 */
			public void done() {
				  
				try {
					// get() returns the panel from doInBackground; an exception thrown there
					// surfaces here, and only a fixed error message is logged.
					int l_Result = get().showDialog(m_ControlWindow.getLayeredPane(), 
			    			MessageFormat.format(LanguageManager2.getString("fabgui.shipping.ADD_LOT_NOTE"), m_CurrentLot.getLotID()));
					
					// A result of OPTION_OK saves the note, then refreshes script parameters and lot notes
					// only.
					if(l_Result == OptionPane.OPTION_OK) { 
						get().saveLotNotes(new CRefreshRunnable (
								new CCheckRequest.ECheckRequest[]{CCheckRequest.ECheckRequest.ScriptParameter, CCheckRequest.ECheckRequest.LotNotes}));
					}
				} catch (Exception p_Exception) {
					log.error("Error while waiting for the Lot Note Window!");
				} 
			}
		});
		
		l_LotNotePanel.add(new ScrollPane(m_LotNoteListTable, true));
		l_LotNotePanel.add(new ScrollPane(l_TALotNoteDetails, true), "split 2, growy");
		l_LotNotePanel.add(l_BTNAddNote, "aligny bottom, right, growy 0, growx 0");
		
		m_LotNoteListTable.getSelectionModel().addListSelectionListener(new ListSelectionListener(){
			public void valueChanged(ListSelectionEvent p_e)
			{
				// With a row selected, the view index is converted to a model index through the
				// sorter, since after sorting view row 0 may be model row 3, for example. With no
				// selection the details pane is cleared.
				if(m_LotNoteListTable.getSelectedRowCount() > 0){
					int l_ModelRow = m_TableSorter.getModelRowIndex(m_LotNoteListTable.getSelectedRow());
					CLotNoteInfo l_Note = m_LotNoteTableModel.getAt(l_ModelRow);
					
					try
					{
						// The whole document is removed before the insert, so only the selected
						// note's text remains; both offsets lie within the document, and a
						// BadLocationException is ignored.
						l_TALotNoteDetails.getDocument().remove(0, l_TALotNoteDetails.getDocument().getLength());
						l_TALotNoteDetails.getDocument().insertString(0, l_Note.getDescription(), null);
					}
					catch(BadLocationException p_Ex)
					{
					}
				}
				else{
					try
					{
						l_TALotNoteDetails.getDocument().remove(0, l_TALotNoteDetails.getDocument().getLength());
					}
					catch(BadLocationException p_Ex)
					{
					}
				}
			}
		});
		
		l_LotNotePanel.setBorder(new TitledBorder("Lot Notes"));
		
		
		return l_LotNotePanel;
	}
	
	/** Method to create the JPanels for the action trigger functions. **/
	protected void createLotActionPanel(CShippingLotGUI p_Lot) throws Exception
	{
		// Rebuilds the action tabs for the given lot from configuration. The action panel is
		// emptied first, so a missing sub-lot-type definition leaves it empty after the error
		// dialog.
		m_LotActionPanel.removeAll();
		String[] 
		          l_ProductionSubLotTypes = m_ControlWindow.getPropValues("PRODUCTION_SUBLOTTYPES");
			
				if (l_ProductionSubLotTypes == null) {
					log.error("Config Error. Please set the <PRODUCTION_SUBLOTTYPES> parameter inside client config!");
					OptionPane.showMessageDialog(m_ControlWindow.getLayeredPane(),
							LanguageManager2.getString("fabgui.shipping.ERROR"),
							"Error",
							"Configuration error! Definition of <PRODUCTION_SUBLOTTYPES> not found!",
							OptionPane.OPTION_OK);
					return;
				}	
				String[] 
				          l_DevelopmentSubLotTypes = m_ControlWindow.getPropValues("DEVELOPMENT_SUBLOTTYPES");
					
						if (l_DevelopmentSubLotTypes == null) {
							log.error("Config Error. Please set the <DEVELOPMENT_SUBLOTTYPES> parameter inside client config!");
							OptionPane.showMessageDialog(m_ControlWindow.getLayeredPane(),
									LanguageManager2.getString("fabgui.shipping.ERROR"),
									"Error",
									"Configuration error! Definition of <DEVELOPMENT_SUBLOTTYPES> not found!",
									OptionPane.OPTION_OK);
							return;
						}
		
			        for (int i = 0; i < l_ProductionSubLotTypes.length; i++) {
				l_ProductionSubLotTypes[i] = l_ProductionSubLotTypes[i].toUpperCase();
			}
			
			for (int i = 0; i < l_DevelopmentSubLotTypes.length; i++) {
				l_DevelopmentSubLotTypes[i] = l_DevelopmentSubLotTypes[i].toUpperCase();
			}

			ArrayList<ELotActions> p_Actions = null;

			Arrays.asList( m_ControlWindow.getPropValues("STD_SHIPMENT_OPERATION"));

			String[] stdShipOp = m_ControlWindow.getPropValues("STD_SHIPMENT_OPERATION");
			m_ControlWindow.getPropValues("STD_SHIPMENT_DESTINATION_BANK");
			String[] tkeyPDs = m_ControlWindow.getPropValues("TKEY_SHIPMENT_PDS");
			boolean std = false;
			// An operation listed in STD_SHIPMENT_OPERATION puts StdShipment at the front of the
			// action list. Every lot gets NonStdShipment, OtherActions, ShipCancel and
			// Manual1ERPFeed in the list.
			if (CUtils.contains(stdShipOp, p_Lot.getOperationID(), true)) {
				p_Actions = new ArrayList<ELotActions>(Arrays.asList(new ELotActions[]{ELotActions.StdShipment,
						ELotActions.NonStdShipment, ELotActions.OtherActions, ELotActions.ShipCancel, ELotActions.Manual1ERPFeed}));
				std = true;
			}
			else
			p_Actions = new ArrayList<ELotActions>(Arrays.asList(new ELotActions[]{ELotActions.NonStdShipment, ELotActions.OtherActions, ELotActions.ShipCancel, ELotActions.Manual1ERPFeed}));
			
			// For an operation listed in TKEY_SHIPMENT_PDS, SubconShipment goes right after
			// NonStdShipment: at index 2 in [Std, NonStd, Other, ...] or at index 1 in [NonStd,
			// Other, ...]. The tab order itself follows the if-chain below.
			if (CUtils.contains(tkeyPDs, p_Lot.getOperationID(), true)) {
				int index = 2;
				if (!std)
					index = 1;
					
					p_Actions.add(index, ELotActions.SubconShipment);
			}
			
		// Creating the panel again
		m_LotActionPanel.setLayout(new MigLayout("fill, wrap",
						"[fill, grow]", 
						"[][][fill, grow]"));
		
		m_LotActionPanel.setBorder(new TitledBorder(LanguageManager2.getString("fabgui.shipping.LOT_ACTIONS")));
		
		// Reset before the tabs are built; setLotData refreshes only the tab panels that are
		// non-null.
		m_OtherActionPanel = null;
		m_TabbedPane = new TabbedPane();
		if(p_Actions.contains(ELotActions.StdShipment))
		{
			// The script-parameter panel must exist before CStdShipPanel is constructed, because
			// its constructor reads m_StdSCPPanel.
			CTransparentPanel scp = createScriptParamPanel(ELotActions.StdShipment);
			m_StdShipmentPanel = new CStdShipPanel();
			// Each shipment tab stacks its script-parameter panel, a separator and the shipment
			// controls.
			Panel l_ShipmentPanel = new Panel(new MigLayout("fill","[][][fill, grow]","[][][][fill,grow]"));
			l_ShipmentPanel.add(scp, "spanx, wrap"); 
			l_ShipmentPanel.add(new JSeparator(),"spanx, growx, wrap");
			l_ShipmentPanel.add(m_StdShipmentPanel,"spanx, growx");
			m_TabbedPane.add(ELotActions.StdShipment.toString(), l_ShipmentPanel);
		}
		if(p_Actions.contains(ELotActions.NonStdShipment))
		{
			// Created before CNonStdShipPanel, whose constructor and radio-button listeners use
			// m_NonStdSCPPanel.
			CTransparentPanel scp = createScriptParamPanel(ELotActions.NonStdShipment);
			m_NonStdShipmentPanel = new CNonStdShipPanel();
			Panel l_ShipmentPanel = new Panel(new MigLayout("fill","[][][fill, grow]","[][][][fill,grow]"));
			l_ShipmentPanel.add(scp, "spanx, wrap"); 
			l_ShipmentPanel.add(new JSeparator(),"spanx, growx, wrap");
			l_ShipmentPanel.add(m_NonStdShipmentPanel,"spanx, growx");
			m_TabbedPane.add(ELotActions.NonStdShipment.toString(), l_ShipmentPanel);
		}
		if(p_Actions.contains(ELotActions.SubconShipment))
		{
			// Created before CSubconShipPanel, whose constructor sets the 1ERP box of
			// m_subconSCPPanel.
			CTransparentPanel scp = createScriptParamPanel(ELotActions.SubconShipment);
			m_SubconShipmentPanel = new CSubconShipPanel();
			Panel l_ShipmentPanel = new Panel(new MigLayout("fill","[][][fill, grow]","[][][][fill,grow]"));
			l_ShipmentPanel.add(scp, "spanx, wrap"); 
			l_ShipmentPanel.add(new JSeparator(),"spanx, growx, wrap");
			l_ShipmentPanel.add(m_SubconShipmentPanel,"spanx, growx");
			m_TabbedPane.add(ELotActions.SubconShipment.toString(), l_ShipmentPanel);
		}
		if(p_Actions.contains(ELotActions.OtherActions))
		{
			m_OtherActionPanel = new COtherActionPanel();
			m_TabbedPane.add(ELotActions.OtherActions.toString(), m_OtherActionPanel);
		}
		if(p_Actions.contains(ELotActions.ShipCancel))
		{
			m_CancelShippingActionPanel = new CCancelShippingActionPanel();
			m_TabbedPane.add(ELotActions.ShipCancel.toString(), m_CancelShippingActionPanel);
		}
		
		// NonStdShipment is in the action list on both branches above, so m_NonStdSCPPanel exists
		// here. A non-blank ship-to firm enables the non-standard Apply button, and a blank one
		// disables it.
		m_NonStdSCPPanel.addShipToFirmItemListener(new ItemListener()
		{
			@Override
			public void itemStateChanged(ItemEvent p_E)
			{
				String l_CurrentShipToFirm = m_NonStdSCPPanel.m_TFShipToFirm.getSelectionText();
				if(l_CurrentShipToFirm != null && l_CurrentShipToFirm.trim().equals("") == false)
				{
					if(m_NonStdShipmentPanel != null)
					{
						m_NonStdShipmentPanel.setApplyButtonEnabled(true);
					}
				}
				else
				{
					if(m_NonStdShipmentPanel != null)
					{
						m_NonStdShipmentPanel.setApplyButtonEnabled(false);
					}
				}
			}
		});
		
		// add the panel
		m_LotActionPanel.add(m_TabbedPane);
	}
	
	/**
	 * Restores the bottom button to Close, which returns to the overview panel.
	 */
	public void resetGoBackButton()
	{
		m_BTNGoBack.setActionListener(new CCancelAction());
		m_BTNGoBack.setText(LanguageManager2.getString("fabgui.shipping.CLOSE"), -1);
	}

	
	public void setGoBackButton(String p_Text, final UIAction p_Action)
	{
		m_BTNGoBack.setText(p_Text, -1);
		// Runs on the caller's thread. The supplied action executes first, then CCancelAction
		// switches back to the overview panel.
		UIAction l_CompoundUIAction = new UIAction() {

			@Override
			public boolean isThreadExecuted() {
				return false;
			}

			@Override
			protected void onAction(ActionEvent p_theData)
					throws UIException {
				p_Action.execute(this);
				new CCancelAction().execute(true);
			}
		};
		m_BTNGoBack.setActionListener(l_CompoundUIAction);
	} 
	
	/**
	 * Base class of the action tabs: setLotData refreshes a tab for a lot, and
	 * setApplyButtonEnabled switches the tab's Apply button.
	 */
	protected abstract class CShipPanel extends Panel
	{
		private static final long 
			serialVersionUID = -6574197937950752305L;

		public CShipPanel()
		{
			super();
		}

		// Constructor with double buffering
		public CShipPanel(boolean p_isOpaque)
		{
			super(p_isOpaque);
		}

		// Constructor with layout manager
		public CShipPanel(LayoutManager p_theLayout, boolean p_isOpaque)
		{
			super(p_theLayout, p_isOpaque);
		}

		// Constructor with layout manager
		public CShipPanel(LayoutManager p_theLayout)
		{
			super(p_theLayout);
		}
		public abstract void setLotData(CShippingLotGUI p_Lot) throws Exception;
		public abstract void setApplyButtonEnabled(boolean p_Enable);
	}
	
	/**
	 * Tab for moving the lot to a bank chosen from BANK_MOVE_LIST, and for splitting the lot with
	 * an optional 1ERP transmission.
	 */
	protected class COtherActionPanel
	extends CShipPanel
	{
		private static final long serialVersionUID = -3162776455817112604L;
		public final CheckBox m_CBNonStdMoveToBank,m_CBNonStdLocateForward,m_CB1ERPTransmission;
		public final TextField m_TFNonStdClaimMemo;
		public final CAutoCompleteComboBox<String> m_MoveBanks;
		
		public COtherActionPanel() throws Exception
		{
			super(new MigLayout("", "[fill,grow]", "[]50[]"));
			Panel l_PNOtherACtion = new Panel(new MigLayout("", "[fill,grow]", "[][][]"));
			Panel l_PN1ERPTransmission = new Panel(new MigLayout("fill", "[][]", "20[]20"));
			Panel l_PNLLotWillNotComeBack = new Panel(new MigLayout("", "[][]", "[][]"));
			m_MoveBanks = new CAutoCompleteComboBox<String>(true);
			
		// A missing BANK_MOVE_LIST aborts this tab's construction with an exception, which
		// createLotActionPanel and setLotData pass on to their callers.
		String[] l_BankIDs = m_ControlWindow.getPropValues("BANK_MOVE_LIST");

		if(l_BankIDs == null)
		{
			log.error("Error while getting MOVEBANK IDs.");
			throw new Exception("Configuration error! Definition of <BANK_MOVE_LIST> not found!");
		}
		m_MoveBanks.removeAllItems();
		for(String l_BankID:l_BankIDs)
		{
			m_MoveBanks.addItem(new CComboBoxEntry<String>(l_BankID, true));
		}
		// The first configured bank is preselected.
		m_MoveBanks.setSelectedIndex(0);
			
			// Create the gui components
			m_CBNonStdMoveToBank = new CheckBox(MessageFormat.format(LanguageManager2.getString("fabgui.shipping.LOT_NOT_RETURNS_BANK_TO_BANK"), ""));
			m_CBNonStdLocateForward = new CheckBox(LanguageManager2.getString("fabgui.shipping.LOCATE_FORWARD")); 
	
			l_PNLLotWillNotComeBack.add(m_CBNonStdLocateForward, "span, wrap");
			l_PNLLotWillNotComeBack.add(m_CBNonStdMoveToBank,"");
			l_PNLLotWillNotComeBack.add(m_MoveBanks, "align left,wrap");
			m_TFNonStdClaimMemo = new TextField();
			final Label m_LBClaimMemo = new Label(LanguageManager2.getString("fabgui.shipping.CLAIM_MEMO"));
			final Button l_BTNNonStdApply = new Button(LanguageManager2.getString("fabgui.shipping.APPLY"), -1, new CApplyAction());
			
			// Init disabled
			m_CBNonStdMoveToBank.setEnabled(false);m_CBNonStdLocateForward.setEnabled(false);l_BTNNonStdApply.setEnabled(false);
			m_CBNonStdMoveToBank.setSelected(false);m_CBNonStdLocateForward.setSelected(false);
			m_LBClaimMemo.setEnabled(false);
			m_TFNonStdClaimMemo.setEnabled(false);
			
			// Ticking move-to-bank enables the memo and Apply. Locate-forward is ticked only for a
			// lot not yet on a bank, which matches the extra locate-forward task CApplyAction
			// queues for such a lot.
			m_CBNonStdMoveToBank.addChangeListener(new ChangeListener()
			{
				public void stateChanged(ChangeEvent p_e)
				{
					if(m_CBNonStdMoveToBank.isSelected())
					{
						m_LBClaimMemo.setEnabled(true);
						m_TFNonStdClaimMemo.setEnabled(true);
						l_BTNNonStdApply.setEnabled(true);
						if(m_CurrentLot.isLotOnBank())	// Move, but no initial locate forward
						{
							m_CBNonStdLocateForward.setSelected(false);
						}
						else	// locate forward and move to a specific bank
						{
							m_CBNonStdLocateForward.setSelected(true);
						}
					}
					else
					{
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
			final Button l_BTNSplitApply = new Button(LanguageManager2.getString("fabgui.shipping.SHIPCANCEL_PERFORM_SPLIT"), -1, new CApply2Action());
			l_BTNSplitApply.setName(LanguageManager2.getString("fabgui.shipping.SHIPCANCEL_PERFORM_BO"));
			m_CB1ERPTransmission = new CheckBox(LanguageManager2.getString("fabgui.shipping.TransferTo1ERP")); 
			// The split's 1ERP transmission is preset on only for a lot on a
			// STD_SHIPMENT_DESTINATION_BANK; for any other bank the box is cleared and disabled.
			String bank=m_CurrentLot.getBankID();
			if(CUtils.contains(m_ControlWindow.getPropValues("STD_SHIPMENT_DESTINATION_BANK"), bank, true)){
				m_CB1ERPTransmission.setSelected(true);
			}
			else
			{
				m_CB1ERPTransmission.setSelected(false);
				m_CB1ERPTransmission.setEnabled(false);
			}
			l_PN1ERPTransmission.setBorder(new TitledBorder("Split Lot"));
			l_PN1ERPTransmission.add(m_CB1ERPTransmission);
			l_PN1ERPTransmission.add(l_BTNSplitApply);
			add(l_PNOtherACtion, "wrap"); 
			add(l_PN1ERPTransmission);
		}
				
		protected class CApply2Action extends UIAction
		{
			protected void onAction(final ActionEvent p_theData) throws UIException
			{
				// Shows the lot split dialog. On OK with at least one wafer selected, it queues
				// the split and, if the box is ticked, the 1ERP transmissions.
				log.debug(">> CApplyAction2:onAction()");
				java.util.ArrayList<TaskCallableMapping>
				l_TasksToDo = new java.util.ArrayList<TaskCallableMapping>();
				LotSplitPanelStd l_lotSplitPanel = new LotSplitPanelStd(m_ControlWindow, m_CurrentLot);
				int l_Result = l_lotSplitPanel.showDialog(
						m_ControlWindow.getLayeredPane(),
						LanguageManager2.getString("fabgui.shipping.LOT_SPLIT"));
				
				if(l_Result == OptionPane.OPTION_OK)
				{
					/**************************************************/
					// Split the lot
					/***************************************************/
					CTask
					l_SplitTask = new CTask(
							m_CurrentLot.getLotID(),
							LanguageManager2.getString("fabgui.shipping.LOT_SPLIT"));
					
					Callable<Void>
					l_SplitCallable = new Callable<Void>()
					{
						public Void call() throws Exception
						{
							// Stores the child wafers in the shared m_childdata field for the 1ERP
							// task queued after this one.
							m_childdata = l_lotSplitPanel.doSplit();
							
							return null;
						}
					};
					
					if(l_lotSplitPanel.isOneOrMoreWaferSelected()){
					l_TasksToDo.add(new TaskCallableMapping( 
							l_SplitTask, 
							l_SplitCallable));
					
					// The 1ERP task is queued only together with a split, never on its own.
					if(m_CB1ERPTransmission.isSelected())
					{
						CTask
						l_1ERPMessageTask = new CTask(
								m_CurrentLot.getLotID(),
								LanguageManager2.getString("fabgui.shipping.TransferTo1ERP"));
						
						Callable<Void>
						l_1ERPMessageCallable = new Callable<Void>()
						{
							public Void call() throws Exception
							{	
								
								// send the data of the split-off child lot
								sendData(m_ControlWindow.getPropValue("1ERP_XML_STDSHIPMNT"),null);  
								
								// The parent keeps the wafers whose IDs are not among the child
								// wafers. For example, wafers 01 to 05 with children 02 and 04
								// leave 01, 03 and 05.
								ArrayList<CShippingWaferData> oldWaferList = new ArrayList<CShippingWaferData>(Arrays.asList(m_CurrentLot.getWaferData()));
								ArrayList<CShippingWaferData> parentWaferList = new ArrayList<CShippingWaferData>();
								for(int i=0;i<oldWaferList.size();i++){
									CShippingWaferData currData=oldWaferList.get(i);
									boolean contains=false;
									for(int j=0;j<m_childdata.size();j++){
										CShippingWaferData childData=m_childdata.get(j);
										String oldID=currData.getWaferID();
										String childID=childData.getWaferID();
										if(childID.equals(oldID)) contains=true;
									}
									if(!contains) parentWaferList.add(oldWaferList.get(i));
								}
								// send the wafers remaining in the parent lot
								sendData(m_ControlWindow.getPropValue("1ERP_XML_STDSHIPMNT"), parentWaferList);

								
								return null;
							}
						};
						l_TasksToDo.add(new TaskCallableMapping( 
								l_1ERPMessageTask, 
								l_1ERPMessageCallable));
					}
				
				}
			}
				// Nothing reaches the control window when the dialog was cancelled or no wafer was
				// chosen.
				if(l_TasksToDo.size() > 0)
				{
					m_ControlWindow.performLotAction(l_TasksToDo, 
							new CRefreshRunnable(ELotActions.OtherActions, ""));
				}
				
				log.debug("<< CApply2Action:onAction()");
			}

		}
		protected class CApplyAction extends UIAction
		{
			protected void onAction(final ActionEvent p_theData) throws UIException
			{
				// Moves the lot to the bank selected in m_MoveBanks. The claim memo, lot ID and
				// bank are read when Apply is pressed, so later edits do not reach the queued
				// tasks.
				log.debug(">> CApplyAction:onAction()");
				java.util.ArrayList<TaskCallableMapping>
				l_TasksToDo = new java.util.ArrayList<TaskCallableMapping>();
				String l_ClaimMemo = m_TFNonStdClaimMemo.getText(),
				l_LotID = m_CurrentLot.getLotID();
				
				String 
				l_sublotType = m_CurrentLot.getSubLotType();
				
				String l_BankID = m_MoveBanks.getSelectedItem().trim();
				
				// Warning when Lot Type is not DEV and will be moved in a Bank
				if (!CUtils.contains(m_ControlWindow.getPropValues("DEV_SUBLOTTYPE"), l_sublotType, true))
				{
					// Any sub-lot type not listed in DEV_SUBLOTTYPE needs confirmation. The dialog
					// runs on the event thread through invokeAndWait, and its result comes back in
					// the one-element array because the anonymous Runnable cannot assign a local
					// variable.
					final int[] 
							l_Result = new int[1];
					CUtils.invokeAndWait(new Runnable() 
					{
						public void run()
						{
							l_Result[0] = OptionPane.showMessageDialog(m_ControlWindow.getLayeredPane(), LanguageManager2.getString("fabgui.shipping.WARNING"),
									"Warning", CLanguageLoader.getParamString(LanguageManager2.getString("fabgui.shipping.WARNING_SUBLOTTYPE")), OptionPane.OPTION_YES_NO | OptionPane.DEFAULT_NO);
						}
					});
					// Only an explicit No stops the action; any other result goes on.
					if (l_Result[0] == OptionPane.BUTTON_NO)
						return;
					
				}
				
				// A lot already on a bank needs only the bank-to-bank move. Otherwise the lot is
				// first located forward into a bank and then moved, as two tasks queued in that
				// order.
				if(m_CurrentLot.isLotOnBank())
				{
					log.info("Perform a BankToBank Move to <" + l_BankID + "> cause the Lot is already located on a bank <" + m_CurrentLot.getBankID() + ">");
					CTask
					l_BankToBankTask = new CTask(
							l_LotID,
							LanguageManager2.getString("fabgui.shipping.LOT_BANK_TO_BANK"));
					
					Callable<Void>
					l_BankToBankCallable = new Callable<Void>()
					{
						public Void call() throws Exception
						{
							// get the command mgr
							IShippingDataManager 
								l_Mgr = (IShippingDataManager)m_ControlWindow.getUIPlugIn().getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager");
								
							l_Mgr.performBankToBankMove(Arrays.asList(new String[]{l_LotID}), l_BankID, l_ClaimMemo, m_ControlWindow.getUser(), m_ControlWindow.getUserPassword());
							return null;
						}
					};
					l_TasksToDo.add(new TaskCallableMapping( 
							l_BankToBankTask, 
							l_BankToBankCallable));
				}
				else{
					log.info("Perform a Locate Forward to <" + l_BankID + "> cause the Lot is not located on a bank. After that a BankIn will be forced.");
					CTask
					l_MoveToBankTask = new CTask(
							l_LotID,
							LanguageManager2.getString("fabgui.shipping.LOCATE_FORWARD"));
					
					Callable<Void>
					l_MoveToBankCallable = new Callable<Void>()
					{
						public Void call() throws Exception
						{
							// get the command mgr
							IShippingDataManager 
								l_Mgr = (IShippingDataManager)m_ControlWindow.getUIPlugIn().getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager");
								
							l_Mgr.moveLotsToBank(l_LotID, l_ClaimMemo, null, m_ControlWindow.getUser(), m_ControlWindow.getUserPassword());
							return null;
						}
					};
					l_TasksToDo.add(new TaskCallableMapping( 
							l_MoveToBankTask, 
							l_MoveToBankCallable));
					log.info("Perform a BankToBank Move from bank <" + m_CurrentLot.getBankID() + "> to <" + l_BankID + ">");
					CTask
					l_BankToBankTask = new CTask(
							l_LotID,
							LanguageManager2.getString("fabgui.shipping.LOT_BANK_TO_BANK"));
					
					Callable<Void>
					l_BankToBankCallable = new Callable<Void>()
					{
						public Void call() throws Exception
						{
							// get the command mgr
							IShippingDataManager 
								l_Mgr = (IShippingDataManager)m_ControlWindow.getUIPlugIn().getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager");
								
							l_Mgr.performBankToBankMove(Arrays.asList(new String[]{l_LotID}), l_BankID, l_ClaimMemo, m_ControlWindow.getUser(), m_ControlWindow.getUserPassword());
							return null;
						}
					};
					l_TasksToDo.add(new TaskCallableMapping( 
							l_BankToBankTask, 
							l_BankToBankCallable));
				}
				// The refresh reselects the OtherActions tab, with an empty label note.
				m_ControlWindow.performLotAction(l_TasksToDo, 
						new CRefreshRunnable(ELotActions.OtherActions, ""));
				
				log.debug("<< CApplyAction:onAction()");
			}
		}
		
		/**
		 * Enables and clears the move-to-bank box only when the lot's trimmed operation ID is
		 * listed in OTHER_ACTIONS_ALLOWED_OPERATIONS; a missing list throws.
		 */
		public void setLotData(CShippingLotGUI p_Lot) throws Exception
		{
			String[] l_NonStdShipmentBankID = m_ControlWindow.getPropValues("OTHER_ACTIONS_ALLOWED_OPERATIONS");
			if(l_NonStdShipmentBankID == null)
			{
				log.error("Error while getting PARAM_OTHER_ACTIONS_DESTINATION_BANK.");
				throw new Exception("Configuration error! Definition of <OTHER_ACTIONS_ALLOWED_OPERATIONS> not found!");
			}
			if(CUtils.contains(l_NonStdShipmentBankID, p_Lot.getOperationID().trim(), true)) {
				m_CBNonStdMoveToBank.setEnabled(true);
				m_CBNonStdMoveToBank.setSelected(false);
			}
			else {
				m_CBNonStdMoveToBank.setEnabled(false);
			}
		}
		
		@Override
		public void setApplyButtonEnabled(boolean p_Enable) {
			
		}
	}
	
/**
 * Tab that offers a ship cancel for a lot in state SHIPPED, and a 1ERP cancellation for a lot on
 * one of the configured shipment destination banks.
 */
protected class CCancelShippingActionPanel
	extends CShipPanel
	{
		private static final long serialVersionUID = -2283267367843874495L;
		public final CheckBox m_CB1ERPTransmission;
		public final TextField m_ClaimMemo;
	
		public CCancelShippingActionPanel() throws Exception
		{
			super(new MigLayout("", "[fill,grow]", "[]50[]"));
	
			Panel l_PNSiViewCancel = new Panel(new MigLayout("fill ", "[center]", "20[]20[center]20"));
			Panel l_PN1ERPTransmission = new Panel(new MigLayout("fill", "[][]", "20[]20"));
			
			m_ClaimMemo= new TextField();
			final Label m_LBClaimMemo = new Label(LanguageManager2.getString("fabgui.shipping.CLAIM_MEMO"));
			m_LBClaimMemo.setEnabled(false);
			m_ClaimMemo.setEnabled(false);
			final Button l_BTNShipCancelApply = new Button(LanguageManager2.getString("fabgui.shipping.SHIPCANCEL_PERFORM_SC"), -1, new CApplyAction());
			l_BTNShipCancelApply.setName(LanguageManager2.getString("fabgui.shipping.SHIPCANCEL_PERFORM_SC"));
			l_BTNShipCancelApply.setEnabled(false);
			l_PNSiViewCancel.setBorder(new TitledBorder("Ship Cancel"));
			l_PNSiViewCancel.add(m_LBClaimMemo);
			
			l_PNSiViewCancel.add(m_ClaimMemo, "growx, wrap");
			
		
			l_PNSiViewCancel.add(l_BTNShipCancelApply, "span ");
			
			final Button l_BTNBankOutApply = new Button(LanguageManager2.getString("fabgui.shipping.TransferTo1ERP"), -1, new CApplyAction2());
			l_BTNBankOutApply.setName(LanguageManager2.getString("fabgui.shipping.TransferTo1ERP"));
			l_BTNBankOutApply.setEnabled(false);
			m_CB1ERPTransmission = new CheckBox(LanguageManager2.getString("fabgui.shipping.CANCEL_SHIPPING")); 
			
			l_PN1ERPTransmission.setBorder(new TitledBorder("Remove lot from 1ERP"));
			l_PN1ERPTransmission.add(m_CB1ERPTransmission);
			l_PN1ERPTransmission.add(l_BTNBankOutApply);
			// The state text is compared ignoring case, so "Shipped" also enables the ship-cancel
			// controls.
			if(m_CurrentLot.getLotState().getText().equalsIgnoreCase("SHIPPED"))
				{
					l_BTNShipCancelApply.setEnabled(true); 
					m_LBClaimMemo.setEnabled(true);
					m_ClaimMemo.setEnabled(true);
				}
			String bank=m_CurrentLot.getBankID();
			// The 1ERP button is enabled for a bank listed in STD_SHIPMENT_DESTINATION_BANK,
			// NONSTD_SHIPMENT_DESTINATION_BANK or NONSTD_SHIPMENT_DESTINATION_BANK2.
			if(CUtils.contains(m_ControlWindow.getPropValues("STD_SHIPMENT_DESTINATION_BANK"), bank, true)
					|| CUtils.contains(m_ControlWindow.getPropValues("NONSTD_SHIPMENT_DESTINATION_BANK"), bank, true)
						|| CUtils.contains(m_ControlWindow.getPropValues("NONSTD_SHIPMENT_DESTINATION_BANK2"), bank, true)){
				m_CB1ERPTransmission.setSelected(true);
				l_BTNBankOutApply.setEnabled(true);
			}
			add(l_PNSiViewCancel, "wrap"); 
			add(l_PN1ERPTransmission);
			
			
		}
		
		protected class CApplyAction extends UIAction
		{
			protected void onAction(final ActionEvent p_theData) throws UIException
			{
				log.debug(">> CApplyAction:onAction()");
				java.util.ArrayList<TaskCallableMapping>
				l_TasksToDo = new java.util.ArrayList<TaskCallableMapping>();
					// The bank is read when Apply is pressed; a lot whose bank ID is null or blank
					// queues no task, so nothing is sent.
					final String bank = m_CurrentLot.getBankID();
					if(bank != null && bank.trim().equals("") == false)
					{
						CTask
						l_ShipCancelTask = new CTask(
								CLotDetailsPanelStd.this.getLotID(),
								LanguageManager2.getString("fabgui.shipping.SHIP_CANCEL"));
						
						Callable<Void>
						l_ShipCancelCallable = new Callable<Void>()
						{
							public Void call() throws Exception
							{				
						IShippingDataManager 
									l_Mgr = (IShippingDataManager)m_ControlWindow.getUIPlugIn().getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager");
						// The claim memo is read when the task runs, not when Apply was pressed.
						l_Mgr.performShipCancel(CLotDetailsPanelStd.this.getLotID(), bank,
								m_ClaimMemo.getText(),
								m_ControlWindow.getUser(), m_ControlWindow.getUserPassword());			
							
								return null;
							}
						};
						
						l_TasksToDo.add(new TaskCallableMapping( 
								l_ShipCancelTask, 
								l_ShipCancelCallable));
					}
					
					if(l_TasksToDo.size() > 0)
					{
						m_ControlWindow.performLotAction(l_TasksToDo, 
								new CRefreshRunnable(ELotActions.ShipCancel, ""));
					}
					
					log.debug("<< CApplyAction:onAction()");
				}

		}
		
		protected class CApplyAction2 extends UIAction
		{
			protected void onAction(final ActionEvent p_theData) throws UIException
			{
				log.debug(">> CApplyAction:onAction()");
				java.util.ArrayList<TaskCallableMapping>
				l_TasksToDo = new java.util.ArrayList<TaskCallableMapping>();
					// The 1ERP format depends on the bank at click time: the standard format for a
					// STD destination bank, the non-standard format for either NONSTD destination
					// bank, and no transmission for any other bank. The task list is handed on
					// even when the box is unticked and the list is empty.
					final String bank = m_CurrentLot.getBankID();
					// applying the manual 1erp data transmission
						if(m_CB1ERPTransmission.isSelected())
						{
							CTask
							l_ShipCancel1ERPTask = new CTask(
									m_CurrentLot.getLotID(),
									LanguageManager2.getString("fabgui.shipping.LOT_1ERP_CANCEL"));
							
							Callable<Void>
							l_ShipCancel1ERPCallable = new Callable<Void>()
							{
								public Void call() throws Exception
								{
									if(CUtils.contains(m_ControlWindow.getPropValues("STD_SHIPMENT_DESTINATION_BANK"), bank, true)){
										sendData(m_ControlWindow.getPropValue("1ERP_XML_STDSHIPMNT"), null); 
									}
									else if(CUtils.contains(m_ControlWindow.getPropValues("NONSTD_SHIPMENT_DESTINATION_BANK"), bank, true)
											|| CUtils.contains(m_ControlWindow.getPropValues("NONSTD_SHIPMENT_DESTINATION_BANK2"), bank, true))
										sendData(m_ControlWindow.getPropValue("1ERP_XML_NONSTDSHIPMNT"), null);
									
									return null;
								}
							};
							l_TasksToDo.add(new TaskCallableMapping( 
									l_ShipCancel1ERPTask, 
									l_ShipCancel1ERPCallable));
						}
						
						m_ControlWindow.performLotAction(l_TasksToDo, 
								new CRefreshRunnable(ELotActions.ShipCancel, ""));
					
					log.debug("<< CApplyAction:onAction()");
				}

		}
		
		/**
		 * Throws when OTHER_ACTIONS_ALLOWED_OPERATIONS is not configured; otherwise the tab keeps
		 * the state set in its constructor.
		 */
		public void setLotData(CShippingLotGUI p_Lot) throws Exception
		{
			String[] l_NonStdShipmentBankID = m_ControlWindow.getPropValues("OTHER_ACTIONS_ALLOWED_OPERATIONS");
			if(l_NonStdShipmentBankID == null)
			{
				log.error("Error while getting PARAM_OTHER_ACTIONS_DESTINATION_BANK.");
				throw new Exception("Configuration error! Definition of <OTHER_ACTIONS_ALLOWED_OPERATIONS> not found!");
			}
			if(CUtils.contains(l_NonStdShipmentBankID, p_Lot.getOperationID().trim(), true)) {
			}
		}
		
		@Override
		public void setApplyButtonEnabled(boolean p_Enable) {
			
		}
	}
	/**
	 * Tab for the standard shipment: saves the script parameters, optionally moves the lot to the
	 * ship bank, and optionally sends standard 1ERP data.
	 */
	protected class CStdShipPanel extends CShipPanel
	{
		final TextField m_TFMoveToBankClaimMemo;
		public final CheckBox l_CBStdLocateForward;
		final CheckBox l_CBStdShipmentMoveToBank;
		final Label l_LBClaimMemo;
		final Button m_BTNStdShipApply;
		
		private static final long serialVersionUID = -6451330504033300990L;
		
		public CStdShipPanel() throws Exception
		{
			super(new MigLayout("fill", "[][fill,grow]", "[][][][fill,grow]"));

			l_CBStdShipmentMoveToBank = new CheckBox(LanguageManager2.getString("fabgui.shipping.MOVE_TO_SHIP_BANK"));
			l_LBClaimMemo = new Label(LanguageManager2.getString("fabgui.shipping.CLAIM_MEMO"));
			l_CBStdLocateForward = new CheckBox(LanguageManager2.getString("fabgui.shipping.LOCATE_FORWARD"));
			
			// Ticking move-to-ship-bank enables the memo and ticks both locate-forward and the
			// 1ERP box of m_StdSCPPanel; unticking clears them again.
			l_CBStdShipmentMoveToBank.addItemListener(new ItemListener()
			{
				@Override
				public void itemStateChanged(ItemEvent p_e)
				{
					
					if(l_CBStdShipmentMoveToBank.isSelected())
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
			// Locate-forward only mirrors the move-to-bank box; the user cannot change it.
			l_CBStdLocateForward.setEnabled(false);
			m_BTNStdShipApply = new Button(LanguageManager2.getString("fabgui.shipping.APPLY"), new CApplyAction());
			m_TFMoveToBankClaimMemo = new TextField("");	
	
			
			add(l_CBStdLocateForward,"wrap");
			add(l_CBStdShipmentMoveToBank, "wrap");
			Panel pn = new Panel(new MigLayout("fill ", "[center]", "[][]"));
			
			pn.add(l_LBClaimMemo);
			pn.add(m_TFMoveToBankClaimMemo,"growx");
			
			add(pn, "growx, span");
			
			add(new CButtonPanel(new Button[]{m_BTNStdShipApply}), "alignx center, spanx"); 
			// No 1ERP transmission unless the lot is on a standard destination bank and not shipped yet
			if(!CUtils.contains(m_ControlWindow.getPropValues("STD_SHIPMENT_DESTINATION_BANK"), m_CurrentLot.getBankID(), true)
					|| m_CurrentLot.getLotState().getText().equalsIgnoreCase("SHIPPED"))
			{
				m_StdSCPPanel.m_CB1ERPDataTransmission.setSelected(false);
				m_StdSCPPanel.m_CB1ERPDataTransmission.setEnabled(false);
			}
			setApplyButtonEnabled(true);
		}
		
		/**
		 * Refreshes the standard script parameters, then decides whether to offer move-to-bank. It
		 * is offered for a lot on no bank whose operation is in
		 * LOT_BANKIN_PROD_ALLOWED_OPERATIONS, or for a lot already on a STD_SHIPMENT_SORT_BANK.
		 * The box always starts unticked.
		 */
		public void setLotData(CShippingLotGUI p_Lot) throws Exception
		{
			m_StdSCPPanel.setLotData(p_Lot);
		
			// A missing LOT_BANKIN_PROD_ALLOWED_OPERATIONS list throws, which aborts the enclosing
			// setLotData.
			String[] l_RequiredPDs = m_ControlWindow.getPropValues("LOT_BANKIN_PROD_ALLOWED_OPERATIONS");

			if (l_RequiredPDs == null)
			{
				log.error("Config Error. Please set the <LOT_BANKIN_PROD_ALLOWED_OPERATIONS> parameter inside client config!");
				throw new Exception("Config Error. Please set the <LOT_BANKIN_PROD_ALLOWED_OPERATIONS> parameter inside client config!");
			}

			if ((m_CurrentLot.isLotOnBank()==false) &&  
					CUtils.contains(l_RequiredPDs, p_Lot.getOperationID(), true))
			{
				l_CBStdShipmentMoveToBank.setEnabled(true);
				l_CBStdShipmentMoveToBank.setSelected(false);
				m_TFMoveToBankClaimMemo.setEnabled(false);
				l_LBClaimMemo.setEnabled(false);
			}
			else{
				
				
				if (CUtils.contains(m_ControlWindow.getPropValues("STD_SHIPMENT_SORT_BANK"), 
						m_CurrentLot.getBankID(), true))
				{
					l_CBStdShipmentMoveToBank.setEnabled(true);
					m_TFMoveToBankClaimMemo.setEnabled(true);
				}
				else
				{
					l_CBStdShipmentMoveToBank.setEnabled(false);
					m_TFMoveToBankClaimMemo.setEnabled(false);
				}
				l_CBStdShipmentMoveToBank.setSelected(false);
			}

			m_TFMoveToBankClaimMemo.setText("");
			
		}
		
		public void setApplyButtonEnabled(boolean p_Enable)
		{
			m_BTNStdShipApply.setEnabled(p_Enable);
		}
		
		protected class CApplyAction extends UIAction
		{
			protected void onAction(final ActionEvent p_theData) throws UIException
			{
				log.debug(">> CApplyAction:onAction()");
				try{
					
					// Runs every configured pre-check against the current lot before any task is
					// queued. Each confirmation opens a modal dialog on the event thread and waits
					// for it. A result of BUTTON_NO aborts the whole action, so nothing is saved or moved.
					List<PreCheck<CShippingLotGUI>> checkList = PreCheckFactory.createStdShippingChecks(m_ControlWindow,m_StdSCPPanel.m_TFSalesOrderInfo.getText());
					// One list is reused and cleared before each check, so each round of dialogs
					// shows only that check's confirmations.
					List<PreCheckConfirmation<CShippingLotGUI>> confirmList = new ArrayList<PreCheckConfirmation<CShippingLotGUI>>();
					
					for(PreCheck<CShippingLotGUI> check : checkList){
						confirmList.clear();
						check.check(confirmList, m_CurrentLot);
						
						for(PreCheckConfirmation<CShippingLotGUI> confirmation : confirmList){
							// A confirmation without an element is shown without a lot ID before
							// the colon.
							final String lotId = confirmation.getElement()!=null ? confirmation.getElement().getLotID() : "";
							final boolean allowContinue = confirmation.isAllowContinue();
							// Confirmations that allow continuing get the warning dialog with
							// OPTION_YES_NO | DEFAULT_NO. The others get OPTION_CANCEL with the error label.
							final int options = (allowContinue ? OptionPane.OPTION_YES_NO | OptionPane.DEFAULT_NO : OptionPane.OPTION_CANCEL);
							final String lable =  (allowContinue ? "fabgui.shipping.WARNING" : "fabgui.shipping.ERR_ERROR");
							final String type = (allowContinue ? "Warning" : "Error");
							final String msg = confirmation.getMsg();
							final int[] result = new int[1];
							CUtils.invokeAndWait(new Runnable() 
							{
								public void run()
								{  
									result[0] = OptionPane.showMessageDialog(m_ControlWindow.getLayeredPane(), 
											LanguageManager2.getString(lable), type, lotId + ": " + msg, options);
								}
							});
							
							// Only BUTTON_NO aborts; any other button goes on to the next
							// confirmation.
							if (result[0] == OptionPane.BUTTON_NO) { 
								return; 
							}
						}
					}
					
					java.util.ArrayList<TaskCallableMapping>
					l_TasksToDo = new java.util.ArrayList<TaskCallableMapping>();
					
					// The save task is always first in the list. Building it also writes the field
					// texts into the panel's parameter objects, which sendData reads later.
					l_TasksToDo.add(getScriptParameterSaveTask(m_StdSCPPanel));
					if(l_CBStdShipmentMoveToBank.isSelected())
					{
						String l_ClaimMemo = m_TFMoveToBankClaimMemo.getText();
						final String l_LotID = m_CurrentLot.getLotID();
						final String l_BankID = m_CurrentLot.getBankID();
						// Route, operation number and bank are captured now and passed to
						// performDynamicBranch when the task runs.
						final String l_Route = m_CurrentLot.getRoute();
						final String l_Operation = m_CurrentLot.getOperationNr();
						
						// A lot on a sort bank gets a non-pro bank-out before the dynamic branch;
						// for any other bank only the dynamic branch and gate pass are queued, in
						// that order.
						if(CUtils.contains(m_ControlWindow.getPropValues("STD_SHIPMENT_SORT_BANK"), 
								l_BankID, true))
						{
							// NonProBankOut task for lots on a sort bank
							CTask 	nonProBankOutTask = new CTask(l_LotID,
									MessageFormat.format(LanguageManager2.getString("fabgui.shipping.PERFORM_NONPROBANK_OUT"), l_LotID));

							Callable<Void>
							l_nonProBankOutCallable = new Callable<Void>() 
							{
								public Void call() throws Exception 
								{
									// get the command mgr
									IShippingDataManager 
									l_Mgr = (IShippingDataManager) m_ControlWindow.getUIPlugIn().getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager");
									l_Mgr.performNonProBankOut(Arrays.asList(new String[]{l_LotID}), l_ClaimMemo, m_ControlWindow.getUser(), m_ControlWindow.getUserPassword());
									return null;
								}
							};
							l_TasksToDo.add(new TaskCallableMapping(nonProBankOutTask, l_nonProBankOutCallable));
						}
						
										
						CTask
						l_DynamicBranchTask = new CTask(l_LotID,
								LanguageManager2.getString("fabgui.shipping.DYNAMIC_BRANCH"));
			
						Callable<Void>
						l_DynamicBranchCallable = new Callable<Void>() {
							public Void call() throws Exception {
								// get the command mgr
								IShippingDataManager l_Mgr = (IShippingDataManager) m_ControlWindow
										.getUIPlugIn().getServiceManager()
										.getLocalService(
												"SHIPP1ERP.Service.DataManager");

								l_Mgr.performDynamicBranch(l_LotID, l_Route, l_Operation, l_BankID, l_ClaimMemo,
										m_ControlWindow.getUser(),
										m_ControlWindow.getUserPassword());
								return null;
							}
						};
						l_TasksToDo.add(new TaskCallableMapping(
								l_DynamicBranchTask, l_DynamicBranchCallable));
				
						
						CTask
						l_GatePassLotTask = new CTask(
								l_LotID,
									LanguageManager2.getString("fabgui.shipping.GATEPASSLOT"));
							
							Callable<Void>
							l_GatePassLotCallable = new Callable<Void>()
							{
								public Void call() throws Exception
								{
									// get the command mgr
									IShippingDataManager 
										l_Mgr = (IShippingDataManager)m_ControlWindow.getUIPlugIn().getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager");
										
									l_Mgr.performGatePassLot(l_LotID, l_ClaimMemo, m_ControlWindow.getUser(), m_ControlWindow.getUserPassword());
									return null;
								}
							};
							l_TasksToDo.add(new TaskCallableMapping( 
									l_GatePassLotTask, 
									l_GatePassLotCallable));
					}
					// The 1ERP task comes last, after any bank move.
					if(m_StdSCPPanel.m_CB1ERPDataTransmission.isSelected())
					{
						CTask
						l_sendTo1ERPTask = new CTask(
								m_CurrentLot.getLotID(),
								LanguageManager2.getString("fabgui.shipping.TransferTo1ERP"));
						
						Callable<Void>
						l_sendTo1ERPTaskCallable = new Callable<Void>()
						{
							
							public Void call() throws Exception
							{
								sendData(m_ControlWindow.getPropValue("1ERP_XML_STDSHIPMNT"), null); 
							
								return null;
							}
						};
						l_TasksToDo.add(new TaskCallableMapping( 
								l_sendTo1ERPTask, 
								l_sendTo1ERPTaskCallable));
					}
					// The refresh returns to the standard tab and carries the label-note text as
					// it was at click time.
					m_ControlWindow.performLotAction(l_TasksToDo, 
							new CRefreshRunnable(ELotActions.StdShipment, m_StdSCPPanel.m_TFShipLabelNote.getText()));	

				}catch(Exception e){
					// Any exception while checking or queuing is printed, and no task list is
					// handed on.
					e.printStackTrace();
				}
				log.debug("<< CApplyAction:onAction()");
			}
		}
	}
	
	/**
	 * Tab for a non-standard shipment. The user chooses whether the lot returns (to a non-pro
	 * bank) or not (to the configured destination bank).
	 */
	protected class CNonStdShipPanel extends CShipPanel
	{
		public final CheckBox m_CBNonStdLocateForward, m_CBNonStdMoveToBank;
		public final TextField m_TFNonStdClaimMemo;
		public final CAutoCompleteComboBox<String> m_TBAvailableNonProBanks;
		public final Label m_LBLotWillComeBackActionText;
		final RadioButton l_RBLotWillComeBack = new RadioButton(LanguageManager2.getString("fabgui.shipping.LOT_RETURNS"));
		final RadioButton l_RBLotWillNotComeBack = new RadioButton(LanguageManager2.getString("fabgui.shipping.LOT_NOT_RETURNS"));
		final Button m_BTNNonStdApply;
		private static final long serialVersionUID = 5566637687295511471L;
		
		public CNonStdShipPanel() throws Exception
		{
			super(new MigLayout("fill", "[fill,grow][][fill,grow]", "[][][grow]"));
			// Add buttons to button groups
			ButtonGroup 
				l_ButtonGroup = new ButtonGroup();
			// Both radio buttons share one group, so at most one choice is selected at a time.
			l_ButtonGroup.add(this.l_RBLotWillComeBack); 
			l_ButtonGroup.add(this.l_RBLotWillNotComeBack);
			
			// Panel for lots which will come back
			final Panel 
				l_PNLLotWillComeBack = new Panel(new MigLayout("fill", "[]", "[]"));
			m_TBAvailableNonProBanks= new CAutoCompleteComboBox<String>(true);
			m_LBLotWillComeBackActionText = new Label("");
			
			// A missing NONSTD_NONPROBANK_IDS list aborts this tab's construction.
			String[] l_BankIDs = m_ControlWindow.getPropValues("NONSTD_NONPROBANK_IDS");

			if(l_BankIDs == null)
			{
				log.error("Error while getting NONPROBANK IDs.");
				throw new Exception("Configuration error! Definition of <NONSTD_NONPROBANK_IDS> not found!");
			}
			m_TBAvailableNonProBanks.removeAllItems();
			for(String l_BankID:l_BankIDs)
			{
				m_TBAvailableNonProBanks.addItem(new CComboBoxEntry<String>(l_BankID, true));
			}

		
			l_PNLLotWillComeBack.add(m_LBLotWillComeBackActionText, "wrap");
			l_PNLLotWillComeBack.add(m_TBAvailableNonProBanks);
			
			// Panel for lots which will not come back
			final Panel 
				l_PNLLotWillNotComeBack = new Panel(new MigLayout("fill", "[][]", "[][]"));
			m_CBNonStdLocateForward = new CheckBox(LanguageManager2.getString("fabgui.shipping.LOCATE_FORWARD2")); 
			
			// The single NONSTD_SHIPMENT_DESTINATION_BANK value appears in the checkbox text, and
			// CApplyAction uses it as the move target; if it is missing, construction throws.
			String l_NonStdShipmentBankID = m_ControlWindow.getPropValue("NONSTD_SHIPMENT_DESTINATION_BANK"), 
					l_CheckBoxText = "";
				
			if(l_NonStdShipmentBankID == null)
			{
				log.error("Error while getting PARAM_NONSTD_SHIPMENT_DESTINATION_BANK.");
				throw new Exception("Configuration error! Definition of <NONSTD_SHIPMENT_DESTINATION_BANK> not found!");
			}
			
			l_CheckBoxText = MessageFormat.format(LanguageManager2.getString("fabgui.shipping.LOT_NOT_RETURNS_BANK_TO_BANK"), l_NonStdShipmentBankID);
			m_CBNonStdMoveToBank = new CheckBox(l_CheckBoxText); 
			m_CBNonStdMoveToBank.setEnabled(false);

			l_PNLLotWillNotComeBack.add(m_CBNonStdLocateForward, "wrap");
			l_PNLLotWillNotComeBack.add(m_CBNonStdMoveToBank);
			
			m_TFNonStdClaimMemo = new TextField();
			final Label m_LBClaimMemo = new Label(LanguageManager2.getString("fabgui.shipping.CLAIM_MEMO"));
			
			m_BTNNonStdApply = new Button(LanguageManager2.getString("fabgui.shipping.APPLY"), -1, new CApplyAction());
			
			// Choosing "lot returns" enables its panel and the memo, and ticks the non-standard
			// 1ERP box.
			l_RBLotWillComeBack.addItemListener(new ItemListener()
			{
				@Override
				public void itemStateChanged(ItemEvent p_Event)
				{
					if(p_Event.getStateChange() == ItemEvent.SELECTED)
					{
						l_PNLLotWillComeBack.setEnabled(true);
						m_LBClaimMemo.setEnabled(true);
						m_TFNonStdClaimMemo.setEnabled(true);
						m_NonStdSCPPanel.m_CB1ERPDataTransmission.setSelected(true);
					}
					else
						l_PNLLotWillComeBack.setEnabled(false);
				}
		
			});
			
			l_RBLotWillNotComeBack.addItemListener(new ItemListener()
			{
				@Override
				public void itemStateChanged(ItemEvent p_Event)
				{
					
					
					// Choosing "lot does not return" enables the memo and ticks the 1ERP box. It
					// also ticks move-to-bank, which in turn sets locate-forward from the lot's
					// bank state. The panel itself ends up disabled.
					if(p_Event.getStateChange() == ItemEvent.SELECTED)
					{
						l_PNLLotWillNotComeBack.setEnabled(true);
						m_LBClaimMemo.setEnabled(true);
						m_TFNonStdClaimMemo.setEnabled(true);
						m_CBNonStdLocateForward.setEnabled(false);
						l_PNLLotWillNotComeBack.setEnabled(false);
						m_CBNonStdMoveToBank.setSelected(true);
						m_NonStdSCPPanel.m_CB1ERPDataTransmission.setSelected(true);
					}
					else
					{
						m_CBNonStdMoveToBank.setSelected(false);
					}
				}
			});
			
			// Locate-forward follows move-to-bank, and is ticked only when the lot is not yet on a
			// bank.
			m_CBNonStdMoveToBank.addChangeListener(new ChangeListener()
			{
				public void stateChanged(ChangeEvent p_e)
				{
					if(m_CBNonStdMoveToBank.isSelected())
					{
						if(m_CurrentLot.isLotOnBank())	// Move, but no initial locate forward
						{
							m_CBNonStdLocateForward.setSelected(false);
						}
						else	// locate forward and move to a specific bank
						{
							m_CBNonStdLocateForward.setSelected(true);
						}
					}
					else
					{
						m_CBNonStdLocateForward.setSelected(false);
					}
				}
			});

			l_PNLLotWillComeBack.setEnabled(false);
			l_PNLLotWillNotComeBack.setEnabled(false);
			m_LBClaimMemo.setEnabled(false);
			m_TFNonStdClaimMemo.setEnabled(false);
			
			// The full component
			add(l_RBLotWillComeBack);
			add(l_RBLotWillNotComeBack, "skip 1, wrap");
			
			add(l_PNLLotWillComeBack);
			add(new JSeparator(JSeparator.VERTICAL), "growy");
			add(l_PNLLotWillNotComeBack, "wrap"); 
			
			add(m_LBClaimMemo, "spanx, split 2");
			add(m_TFNonStdClaimMemo, "growx, wrap");
			
			add(new CButtonPanel(new Button[]{m_BTNNonStdApply}), "alignx center, spanx");
			// The 1ERP box is preset on for a lot on either NONSTD destination bank that is not
			// yet SHIPPED, and off otherwise; it stays editable.
			String bank=m_CurrentLot.getBankID();
			if((CUtils.contains(m_ControlWindow.getPropValues("NONSTD_SHIPMENT_DESTINATION_BANK"), bank, true)
					|| CUtils.contains(m_ControlWindow.getPropValues("NONSTD_SHIPMENT_DESTINATION_BANK2"), bank, true))
					&& !m_CurrentLot.getLotState().getText().equalsIgnoreCase("SHIPPED")){
				m_NonStdSCPPanel.m_CB1ERPDataTransmission.setSelected(true);
			}
			else
			{
				m_NonStdSCPPanel.m_CB1ERPDataTransmission.setSelected(false);
			}
		}
		
		/**
		 * Clears the memo and sets the text for the "returns" action: bank-to-bank for a lot
		 * already on a bank, non-pro bank-in otherwise, matching the task CApplyAction queues.
		 */
		public void setLotData(CShippingLotGUI p_Lot)
		{
			m_NonStdSCPPanel.setLotData(p_Lot);
			
			m_TFNonStdClaimMemo.setText("");
			if(p_Lot.isLotOnBank())
				m_LBLotWillComeBackActionText.setText(LanguageManager2.getString("fabgui.shipping.LOT_BANK_TO_BANK"));
			else
				m_LBLotWillComeBackActionText.setText(LanguageManager2.getString("fabgui.shipping.LOT_RETURNS_NONPROBANK"));
		}
		
		public void setApplyButtonEnabled(boolean p_Enable)
		{
			m_BTNNonStdApply.setEnabled(p_Enable);
		}
		
		protected class CApplyAction extends UIAction
		{
			protected void onAction(final ActionEvent p_theData) throws UIException
			{
				log.debug(">> CApplyAction:onAction()");
				java.util.ArrayList<TaskCallableMapping>
				l_TasksToDo = new java.util.ArrayList<TaskCallableMapping>();
				
				// The save task is added first; if a check below returns, the whole list is
				// dropped and nothing runs.
				l_TasksToDo.add(getScriptParameterSaveTask(m_NonStdSCPPanel));
				String l_ClaimMemo = m_TFNonStdClaimMemo.getText(),
						l_LotID = m_CurrentLot.getLotID();
				
				// The 1ERP ship code is filled from the ship-to firm selection; a blank code stops
				// the action with an error.
				if(m_NonStdSCPPanel.m_TFShip1ERPCode.getText().trim().equals("")){
					OptionPane.showMessageDialog(m_ControlWindow.getLayeredPane(),
							LanguageManager2.getString("fabgui.shipping.ERROR"),
							"Error",
							LanguageManager2.getString("fabgui.shipping.START_NONSTD_SHIP"),
							OptionPane.OPTION_OK);
					return;
				}
				
				// Sub-lot types listed for warning ask the user first. A result of BUTTON_NO cancels the
				// action.
				if (CUtils.contains(m_ControlWindow.getPropValues("SUBLOTTYPES_WARN_NONSTDSHIPMENT"), 
						m_CurrentLot.getSubLotType(), true))
				{	
					final int[] 
								l_Result = new int[1];
					CUtils.invokeAndWait(new Runnable() 
					{
						public void run()
						{
							l_Result[0] = OptionPane.showMessageDialog(m_ControlWindow.getLayeredPane(), LanguageManager2.getString("fabgui.shipping.WARNING"),
									"Warning", MessageFormat.format(CLanguageLoader.getParamString(LanguageManager2.getString("fabgui.shipping.WARNING_SUBLOTTYPE2")), m_CurrentLot.getSubLotType()), OptionPane.OPTION_YES_NO | OptionPane.DEFAULT_NO);
						}
					});
					if (l_Result[0] == OptionPane.BUTTON_NO)
						return;
				}
				// With neither radio button chosen, no bank task is queued, and only the save task
				// and, if ticked, the 1ERP task run.
				if(l_RBLotWillComeBack.isSelected())
				{
					// The non-pro bank is the combo box text, read at click time.
					String l_BankID = m_TBAvailableNonProBanks.getSelectionText();
					
					
					
					if(m_CurrentLot.isLotOnBank()) 
					{
						log.info("Perform a BankToBank Move, cause the Lot is already located on a bank <" + m_CurrentLot.getBankID() + ">");
						CTask
						l_BankToBankTask = new CTask(
								l_LotID,
								LanguageManager2.getString("fabgui.shipping.LOT_BANK_TO_BANK"));
						
						Callable<Void>
						l_BankToBankCallable = new Callable<Void>()
						{
							public Void call() throws Exception
							{
								// get the command mgr
								IShippingDataManager 
									l_Mgr = (IShippingDataManager)m_ControlWindow.getUIPlugIn().getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager");
									
								l_Mgr.performBankToBankMove(Arrays.asList(new String[]{l_LotID}), l_BankID, l_ClaimMemo, m_ControlWindow.getUser(), m_ControlWindow.getUserPassword());
								return null;
							}
						};
						l_TasksToDo.add(new TaskCallableMapping( 
								l_BankToBankTask, 
								l_BankToBankCallable));
					}
					else 
					{
						log.info("Perform a NonProBankIn, cause the Lot is not located on a bank.");
						CTask
						l_NonProBankInTask = new CTask(
								l_LotID,
								LanguageManager2.getString("fabgui.shipping.LOT_RETURNS_NONPROBANK"));
						
						Callable<Void>
						l_NonProBankInCallable = new Callable<Void>()
						{
							public Void call() throws Exception
							{
								// get the command mgr
								IShippingDataManager 
									l_Mgr = (IShippingDataManager)m_ControlWindow.getUIPlugIn().getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager");
									
								l_Mgr.performNonProBankIn(Arrays.asList(new String[]{l_LotID}), l_BankID, l_ClaimMemo, m_ControlWindow.getUser(), m_ControlWindow.getUserPassword());
								return null;
							}
						};
						l_TasksToDo.add(new TaskCallableMapping( 
								l_NonProBankInTask, 
								l_NonProBankInCallable));
					}
				}
				else if(m_CBNonStdMoveToBank.isSelected() && l_RBLotWillNotComeBack.isSelected())
				{
					// The move target is the configured non-standard destination bank, not a user
					// choice.
					String l_BankID = m_ControlWindow.getPropValue("NONSTD_SHIPMENT_DESTINATION_BANK");
					// The same two cases as the return path apply: a lot on a bank is only moved,
					// and a lot off any bank is located forward and then moved.
					if(m_CurrentLot.isLotOnBank())	// Move, but no initial locate forward
					{
						log.info("Perform a BankToBank Move to <" + l_BankID + "> cause the Lot is already located on a bank <" + m_CurrentLot.getBankID() + ">");
						CTask
						l_BankToBankTask = new CTask(
								l_LotID,
								LanguageManager2.getString("fabgui.shipping.LOT_BANK_TO_BANK"));
						
						Callable<Void>
						l_BankToBankCallable = new Callable<Void>()
						{
							public Void call() throws Exception
							{
								// get the command mgr
								IShippingDataManager 
									l_Mgr = (IShippingDataManager)m_ControlWindow.getUIPlugIn().getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager");
									
								l_Mgr.performBankToBankMove(Arrays.asList(new String[]{l_LotID}), l_BankID, l_ClaimMemo, m_ControlWindow.getUser(), m_ControlWindow.getUserPassword());
								return null;
							}
						};
						l_TasksToDo.add(new TaskCallableMapping( 
								l_BankToBankTask, 
								l_BankToBankCallable));
					}
					else	// locate forward and move to a specific bank
					{
						log.info("Perform a Locate Forward to <" + l_BankID + "> cause the Lot is not located on a bank. After that a BankIn will be forced.");
						CTask
						l_MoveToBankTask = new CTask(
								l_LotID,
								LanguageManager2.getString("fabgui.shipping.LOCATE_FORWARD"));
						
						Callable<Void>
						l_MoveToBankCallable = new Callable<Void>()
						{
							public Void call() throws Exception
							{
								// get the command mgr
								IShippingDataManager 
									l_Mgr = (IShippingDataManager)m_ControlWindow.getUIPlugIn().getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager");
									
								l_Mgr.moveLotsToBank(l_LotID, l_ClaimMemo, null, m_ControlWindow.getUser(), m_ControlWindow.getUserPassword());
								return null;
							}
						};
						l_TasksToDo.add(new TaskCallableMapping( 
								l_MoveToBankTask, 
								l_MoveToBankCallable));
						log.info("Perform a BankToBank Move from bank <" + m_CurrentLot.getBankID() + "> to <" + l_BankID + ">");
						CTask
						l_BankToBankTask = new CTask(
								l_LotID,
								LanguageManager2.getString("fabgui.shipping.LOT_BANK_TO_BANK"));
						
						Callable<Void>
						l_BankToBankCallable = new Callable<Void>()
						{
							public Void call() throws Exception
							{
								// get the command mgr
								IShippingDataManager 
									l_Mgr = (IShippingDataManager)m_ControlWindow.getUIPlugIn().getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager");
									
								l_Mgr.performBankToBankMove(Arrays.asList(new String[]{l_LotID}), l_BankID, l_ClaimMemo, m_ControlWindow.getUser(), m_ControlWindow.getUserPassword());
								return null;
							}
						};
						l_TasksToDo.add(new TaskCallableMapping( 
								l_BankToBankTask, 
								l_BankToBankCallable));
					}
				}
				
				// applying the manual 1erp data transmission
								if(m_NonStdSCPPanel.m_CB1ERPDataTransmission.isSelected())
								{
									CTask
									l_sendTo1ERPTask = new CTask(
											l_LotID,
											LanguageManager2.getString("fabgui.shipping.TransferTo1ERP"));
									
									Callable<Void>
									l_sendTo1ERPTaskCallable = new Callable<Void>()
									{
										
										public Void call() throws Exception
										{
											sendData(m_ControlWindow.getPropValue("1ERP_XML_NONSTDSHIPMNT"), null);
											
											return null;
										}
									};
									l_TasksToDo.add(new TaskCallableMapping( 
											l_sendTo1ERPTask, 
											l_sendTo1ERPTaskCallable));
								}

								
								// Refresh overview and lot data
								m_ControlWindow.performLotAction(l_TasksToDo, 
										new CRefreshRunnable(ELotActions.NonStdShipment, m_NonStdSCPPanel.m_TFShipLabelNote.getText()));	
					
				
				log.debug("<< CApplyAction:onAction()");
			}
		}
	}
	
	/**
	 * Tab for a subcon shipment. It checks the subcon IDs against the ship-to-firm list, saves the
	 * script parameters, optionally passes the gate, and optionally sends subcon 1ERP data.
	 */
	protected class CSubconShipPanel extends CShipPanel
	{
		final TextField m_TFMoveToBankClaimMemo;
		final CheckBox l_CBStdShipmentMoveToBank;
		final Label l_LBClaimMemo;
		final Button m_BTNStdShipApply;
		
		private static final long serialVersionUID = 6444203384031746410L;
		
		public CSubconShipPanel() throws Exception
		{
			super(new MigLayout("fill", "[][fill,grow]", "[][][fill,grow]"));

			l_CBStdShipmentMoveToBank = new CheckBox(LanguageManager2.getString("fabgui.shipping.MOVE_TO_TKEY_SHIP_BANK"));
			l_LBClaimMemo = new Label(LanguageManager2.getString("fabgui.shipping.CLAIM_MEMO"));
			
			l_CBStdShipmentMoveToBank.addItemListener(new ItemListener()
			{
				@Override
				public void itemStateChanged(ItemEvent p_e)
				{
					// Ticking move-to-bank enables the memo and ticks the subcon 1ERP box;
					// unticking clears both.
					if(l_CBStdShipmentMoveToBank.isSelected())
					{

						l_LBClaimMemo.setEnabled(true);
						m_TFMoveToBankClaimMemo.setEnabled(true);
						m_subconSCPPanel.m_CB1ERPDataTransmission.setSelected(true);
					}
					else
					{
						l_LBClaimMemo.setEnabled(false);
						m_TFMoveToBankClaimMemo.setEnabled(false);
						m_subconSCPPanel.m_CB1ERPDataTransmission.setSelected(false);
					}
				}
			});
			
			// For an operation listed in TKEY_SHIPMENT_INIT_PDS the move-to-bank box is disabled.
			if(CUtils.contains(m_ControlWindow.getPropValues("TKEY_SHIPMENT_INIT_PDS"),m_CurrentLot.getOperationID(), true))
				l_CBStdShipmentMoveToBank.setEnabled(false);
			
			m_BTNStdShipApply = new Button(LanguageManager2.getString("fabgui.shipping.APPLY"), new CApplyAction());
			m_TFMoveToBankClaimMemo = new TextField("");	
			
			
			add(l_CBStdShipmentMoveToBank, "wrap");
			Panel pn = new Panel(new MigLayout("fill ", "[center]", "[][]"));
			
			pn.add(l_LBClaimMemo);
			pn.add(m_TFMoveToBankClaimMemo,"growx");
			
			add(pn, "growx, span");
			add(new CButtonPanel(new Button[]{m_BTNStdShipApply}), "alignx center, spanx"); 
			// The subcon 1ERP box starts unticked and editable; the move-to-bank box ticks it.
			m_subconSCPPanel.m_CB1ERPDataTransmission.setSelected(false);
			m_subconSCPPanel.m_CB1ERPDataTransmission.setEnabled(true);
			setApplyButtonEnabled(true);
		}
		
		/**
		 * Refreshes the subcon script parameters and clears the memo.
		 */
		public void setLotData(CShippingLotGUI p_Lot) throws Exception
		{
			m_subconSCPPanel.setLotData(p_Lot);
		
			m_ControlWindow.getPropValues("LOT_BANKIN_PROD_ALLOWED_OPERATIONS");

			m_TFMoveToBankClaimMemo.setText("");
			
		}
		
		public void setApplyButtonEnabled(boolean p_Enable)
		{
			m_BTNStdShipApply.setEnabled(p_Enable);
		}
		
		protected class CApplyAction extends UIAction
		{
			protected void onAction(final ActionEvent p_theData) throws UIException
			{
				log.debug(">> CApplyAction:onAction()");
				try{
				
							
					// Warning when Lot has a production sublot type and a Die count equal to 0
					if(CUtils.contains(m_ControlWindow.getPropValues("PRODUCTION_SUBLOTTYPES"),  m_CurrentLot.getSubLotType(), true))
					{
						// A zero good-die count on a production sub-lot type needs confirmation
						// before going on.
						if (m_CurrentLot.getTotalGoodDieCount().getResultData() == 0)
						{
							final int[] 
										l_Result = new int[1];
							CUtils.invokeAndWait(new Runnable() 
							{
								public void run()
								{
									l_Result[0] = OptionPane.showMessageDialog(m_ControlWindow.getLayeredPane(), LanguageManager2.getString("fabgui.shipping.WARNING"),
											"Warning", CLanguageLoader.getParamString(LanguageManager2.getString("fabgui.shipping.WARNING_DIE_COUNT")), OptionPane.OPTION_YES_NO | OptionPane.DEFAULT_NO);
								}
							});
						
							if (l_Result[0] == OptionPane.BUTTON_NO)
								return;
							
						}
					}	
							// When moving to the bank, each eDR entry that names a new owner
							// different from the lot's sub-lot type asks for confirmation. A lot
							// without eDR data uses empty data and asks nothing.
							if(l_CBStdShipmentMoveToBank.isSelected()){
								for (DRObject l_EDRObject : (m_CurrentLot.getEDRData() == null ? new EDRShipmentData() : m_CurrentLot.getEDRData()).getAllData())
									{				
										if (l_EDRObject.getNewOwner() != null)

												if (!m_CurrentLot.getSubLotType().equals(l_EDRObject.getNewOwner()))
													{
														final int[] 
														          l_Result = new int[1];
														CUtils.invokeAndWait(new Runnable() 
														{								
															public void run()
															{
																l_Result[0] = OptionPane.showMessageDialog(m_ControlWindow.getLayeredPane(), LanguageManager2.getString("fabgui.shipping.ERROR"),
																		"Error", CLanguageLoader.getParamString(LanguageManager2.getString("fabgui.shipping.ERROR_OWNER_DIFFERENT"), l_EDRObject.getNewOwner(), m_CurrentLot.getSubLotType()), OptionPane.OPTION_YES_NO | OptionPane.DEFAULT_NO);
															}
														});
														if (l_Result[0] == OptionPane.BUTTON_NO)
															return;	
													}
									}
										}	
													java.util.ArrayList<TaskCallableMapping>
													l_TasksToDo = new java.util.ArrayList<TaskCallableMapping>();
													
													// Both subcon ID fields are compared with this
													// configured value below.
													String ownFabSubConId = m_ControlWindow.getPropValue("SUBCON_BUMB_ID_GF");
													
													// Checks in order: both IDs empty is an error; both
													// equal to ownFabSubConId is an error; a bump ID
													// other than ownFabSubConId must match a ship-to
													// firm; a bump ID equal to it needs a matching sort
													// ID; an empty bump ID falls back to the sort ID.
													// The matched entry fills the 1ERP code, the ship-to
													// engineer and m_SubconShipToFirm.
													if(m_subconSCPPanel.m_TFSubConIDBump.getText().trim().length()== 0 &&
															m_subconSCPPanel.m_TFSubConIDSort.getText().trim().length()== 0)
													{
														OptionPane.showMessageDialog(m_ControlWindow.getLayeredPane(),
																LanguageManager2.getString("fabgui.shipping.ERROR"),
																"Error",
																"Subcon Bump ID and Subcon Sort ID are empty !",
																OptionPane.OPTION_OK);
														return;
													}
													if (m_subconSCPPanel.m_TFSubConIDBump.getText().equals(ownFabSubConId)
															&& m_subconSCPPanel.m_TFSubConIDSort.getText().equals(ownFabSubConId)) 
													{
														OptionPane.showMessageDialog(m_ControlWindow.getLayeredPane(),
																LanguageManager2.getString("fabgui.shipping.ERROR"),
																"Error",
																"Subcon Bump ID and Subcon Sort ID should not be both '" +ownFabSubConId + "' !",
																OptionPane.OPTION_OK);
														return;
													}
													else if(!m_subconSCPPanel.m_TFSubConIDBump.getText().equals(ownFabSubConId)
															&& m_subconSCPPanel.m_TFSubConIDBump.getText().trim().length()> 0)
													{
														if (!m_subconSCPPanel.containsShipToFirm(m_subconSCPPanel.m_TFSubConIDBump.getText())) {
															OptionPane.showMessageDialog(m_ControlWindow
																	.getLayeredPane(),
																	LanguageManager2.getString("fabgui.shipping.ERROR"),
																	"Error",
																	"Subcon Bump ID and ShipToFirm does not match !",
																	OptionPane.OPTION_OK);
															return;
														}
														// containsShipToFirm uses the same comparison as
														// getCERPEntry, so entry is not null here.
														CERPEntry entry = m_subconSCPPanel.getCERPEntry(m_subconSCPPanel.m_TFSubConIDBump.getText());
														m_subconSCPPanel.m_TFShip1ERPCode.setText(entry.getShipTolocationID());
														m_subconSCPPanel.m_TFShipToEng.setText(entry.getShipToContact());
														
														m_subconSCPPanel.m_SubconShipToFirm=entry.getShipTolocation();
														
													}else if(m_subconSCPPanel.m_TFSubConIDBump.getText().equals(ownFabSubConId)){
														
														
														if(m_subconSCPPanel.m_TFSubConIDSort.getText().trim().length()> 0){
															if (!m_subconSCPPanel.containsShipToFirm(m_subconSCPPanel.m_TFSubConIDSort.getText())) {
																OptionPane.showMessageDialog(m_ControlWindow
																		.getLayeredPane(),
																		LanguageManager2.getString("fabgui.shipping.ERROR"),
																		"Error",
																		"Subcon Sort ID and ShipToFirm does not match !",
																		OptionPane.OPTION_OK);
																return;
															}
															CERPEntry entry = m_subconSCPPanel.getCERPEntry(m_subconSCPPanel.m_TFSubConIDSort.getText());
															m_subconSCPPanel.m_TFShip1ERPCode.setText(entry.getShipTolocationID());
															m_subconSCPPanel.m_TFShipToEng.setText(entry.getShipToContact());
															
															m_subconSCPPanel.m_SubconShipToFirm=entry.getShipTolocation();
														}
														
														else {
															OptionPane.showMessageDialog(m_ControlWindow
																	.getLayeredPane(),
																	LanguageManager2.getString("fabgui.shipping.ERROR"),
																	"Error",
																	"Subcon Sort ID is empty !",
																	OptionPane.OPTION_OK);
															return;
														}
													}
													else if(m_subconSCPPanel.m_TFSubConIDSort.getText().trim().length()> 0)
													{
														
														if (!m_subconSCPPanel.containsShipToFirm(m_subconSCPPanel.m_TFSubConIDSort.getText())) {
															OptionPane.showMessageDialog(m_ControlWindow
																	.getLayeredPane(),
																	LanguageManager2.getString("fabgui.shipping.ERROR"),
																	"Error",
																	"Subcon Sort ID and ShipToFirm does not match !",
																	OptionPane.OPTION_OK);
															return;
														}
														CERPEntry entry = m_subconSCPPanel.getCERPEntry(m_subconSCPPanel.m_TFSubConIDSort.getText());
														m_subconSCPPanel.m_TFShip1ERPCode.setText(entry.getShipTolocationID());
														m_subconSCPPanel.m_TFShipToEng.setText(entry.getShipToContact());
														
														m_subconSCPPanel.m_SubconShipToFirm=entry.getShipTolocation();
													}

					
					// Built after the matched entry filled the fields, so the saved ship-to firm
					// is the m_SubconShipToFirm value set above.
					l_TasksToDo.add(getScriptParameterSaveTask(m_subconSCPPanel));
							
					
					if(l_CBStdShipmentMoveToBank.isSelected())
					{
						String l_ClaimMemo = m_TFMoveToBankClaimMemo.getText();
						final String l_LotID = m_CurrentLot.getLotID();
								
						CTask
						l_GatePassLotTask = new CTask(
								l_LotID,
									LanguageManager2.getString("fabgui.shipping.GATEPASSLOT"));
							
							Callable<Void>
							l_GatePassLotCallable = new Callable<Void>()
							{
								public Void call() throws Exception
								{
									// get the command mgr
									IShippingDataManager 
										l_Mgr = (IShippingDataManager)m_ControlWindow.getUIPlugIn().getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager");
										
									l_Mgr.performGatePassLot(l_LotID, l_ClaimMemo, m_ControlWindow.getUser(), m_ControlWindow.getUserPassword());
									return null;
								}
							};
							l_TasksToDo.add(new TaskCallableMapping( 
									l_GatePassLotTask, 
									l_GatePassLotCallable));
					}
					if(m_subconSCPPanel.m_CB1ERPDataTransmission.isSelected())
					{
						CTask
						l_sendTo1ERPTask = new CTask(
								m_CurrentLot.getLotID(),
								LanguageManager2.getString("fabgui.shipping.TransferTo1ERP"));
						
						Callable<Void>
						l_sendTo1ERPTaskCallable = new Callable<Void>()
						{
							
							public Void call() throws Exception
							{
								// Uses the subcon 1ERP format, so getCurrentScpPanel selects
								// m_subconSCPPanel inside sendData.
								sendData(m_ControlWindow.getPropValue("1ERP_XML_SUBCONSHIPMNT"), null); 
								return null;
							}
						};
						l_TasksToDo.add(new TaskCallableMapping( 
								l_sendTo1ERPTask, 
								l_sendTo1ERPTaskCallable));
					}
					m_ControlWindow.performLotAction(l_TasksToDo, 
							new CRefreshRunnable(ELotActions.SubconShipment, m_subconSCPPanel.m_TFShipLabelNote.getText()));	
				
				
				}catch(Exception e){
					e.printStackTrace();
				}
				log.debug("<< CApplyAction:onAction()");
			}
		}
	}
	
	/**
	 * Writes the text into the parameter object itself before adding it, so the panel's parameter
	 * keeps the new value; sendData later reads these objects.
	 */
	private void addScriptParameter(List<CUserParameterValue> spList,CUserParameterValue sp,
									String text) {
		sp.setValue(text);
		spList.add(sp);
	}
	
	/**
	 * Skips a null text; getScriptParameterSaveTask passes null for the ship-to firm only in its
	 * last branch.
	 */
	private void addScriptParameterIfNotNull(List<CUserParameterValue> spList,CUserParameterValue sp, 
											String text) {
		if (text!=null) 
			addScriptParameter(spList, sp, text);
	}
		
	// A basic task method
	protected TaskCallableMapping getScriptParameterSaveTask(final CScriptParameterPanel p_PlanPanel)
	{
		// Copies the panel's fields into its parameter objects now, on the caller's thread, and
		// returns a task that saves that array for the header lot ID when it runs. Which ship
		// fields are saved depends on the panel type.
		CTask
		l_SaveScriptParameterTask = new CTask(
				this.m_TFLotID.getValue(),
				LanguageManager2.getString("fabgui.shipping.SAVE_SCRIPT_PARAMETERS"));
		
		final LinkedList<CUserParameterValue> scriptParameters = new LinkedList<CUserParameterValue>();
			
		// add ship comment, note and 1erp sales order info
		addScriptParameter(scriptParameters,p_PlanPanel.m_UPShipComment,p_PlanPanel.m_TFShipComment.getText());
		
		addScriptParameter(scriptParameters,p_PlanPanel.m_UPShipLabelNote,p_PlanPanel.m_TFShipLabelNote.getText());			
		addScriptParameter(scriptParameters,p_PlanPanel.m_UP1ERPMatNr,p_PlanPanel.m_TF1ERPMatNr.getText());
		addScriptParameter(scriptParameters,p_PlanPanel.m_UP1ERPSalesOrderInfo,p_PlanPanel.m_TFSalesOrderInfo.getText());
		
		String valueShipToFirm, valueShipToEng,valueShipFromEng;
		// NonStd takes the firm from the combo selection, or an empty string if none. Subcon takes
		// m_SubconShipToFirm plus the three subcon parameters. Std saves all three ship fields as
		// empty strings. Any other type saves the engineers but not the firm.
		if(p_PlanPanel.m_Type.equals(ELotActions.NonStdShipment))
		{
			
			CERPEntry selectedItem = p_PlanPanel.m_TFShipToFirm.getSelectedItem();
			valueShipToFirm=selectedItem == null ? "" : selectedItem.toString();
			valueShipToEng=p_PlanPanel.m_TFShipToEng.getText();
			valueShipFromEng=p_PlanPanel.m_TFShipFromEng.getText();
			
			
		}
		else if(p_PlanPanel.m_Type.equals(ELotActions.SubconShipment))
		{

			valueShipToFirm=p_PlanPanel.m_SubconShipToFirm == null ? "" : p_PlanPanel.m_SubconShipToFirm;
			valueShipToEng=p_PlanPanel.m_TFShipToEng.getText();
			valueShipFromEng=p_PlanPanel.m_TFShipFromEng.getText();
			
			addScriptParameter(scriptParameters,p_PlanPanel.m_UPTurnKeyType,p_PlanPanel.m_TFTurnKeyType.getText());
			addScriptParameter(scriptParameters,p_PlanPanel.m_UPSubConIDBump,p_PlanPanel.m_TFSubConIDBump.getText());
			addScriptParameter(scriptParameters,p_PlanPanel.m_UPSubConIDSort,p_PlanPanel.m_TFSubConIDSort.getText());
		}else if(p_PlanPanel.m_Type.equals(ELotActions.StdShipment))
		{
			valueShipToFirm="";
			valueShipToEng="";
			valueShipFromEng="";
			
		}
		else 
		{
			valueShipToFirm=null;
			valueShipToEng=p_PlanPanel.m_TFShipToEng.getText();
			valueShipFromEng=p_PlanPanel.m_TFShipFromEng.getText();
			
		}
		
		addScriptParameterIfNotNull(scriptParameters,p_PlanPanel.m_UPShipToFirm,valueShipToFirm);
		addScriptParameter(scriptParameters,p_PlanPanel.m_UPShipToEng,valueShipToEng);
		addScriptParameter(scriptParameters,p_PlanPanel.m_UPShipFromEng,valueShipFromEng);
		
		// The array is fixed here, so later edits in the panel do not change what this task saves.
		final CUserParameterValue[] 
			spValues = scriptParameters.toArray(new CUserParameterValue[0]);
	
		Callable<Void>
			l_SaveScriptParameterCallable = new Callable<Void>()
			{
				public Void call() throws Exception
				{
					// get the command mgr
					UIServiceInterface serviceManager = m_ControlWindow.getUIPlugIn().getServiceManager();
					IShippingDataManager 
						mgr = (IShippingDataManager) serviceManager.getLocalService("SHIPP1ERP.Service.DataManager");
		
					// save the script parameters
					mgr.saveScriptParameters(m_TFLotID.getValue(), spValues, 
							m_ControlWindow.getUser(), m_ControlWindow.getUserPassword());
					return null;
				}
			};
			return new TaskCallableMapping(l_SaveScriptParameterTask, l_SaveScriptParameterCallable);
		
	}


		/** A Refresh Runnable for reloading the data of the current lot. */
		protected class CRefreshRunnable extends RefreshRunnableStd<CShippingLotGUI, CCheckRequest>
		{
			private ELotActions 
				m_theTab;
			
			private String
			m_theLabelNote;
			
			/**
			 * Refresh after a tab action: re-checks lot information and script parameters, then
			 * reselects theTab.
			 */
			public CRefreshRunnable (ELotActions theTab, String theLabelNote)
			{
				// The check list is built from m_CurrentLot at construction, that is, from the lot
				// shown when the action was started.
				super(CLotDetailsPanelStd.this.m_ControlWindow, CLotDetailsPanelStd.this.m_CheckHandler,
						CCheckRequest.createCheckList(Arrays.asList(new CShippingLotGUI[]{CLotDetailsPanelStd.this.m_CurrentLot}),
							new CCheckRequest.ECheckRequest[]{CCheckRequest.ECheckRequest.LotInformation, CCheckRequest.ECheckRequest.ScriptParameter}));
				m_theTab = theTab;
				m_theLabelNote=theLabelNote;
				
			}
			/**
			 * Refresh with checks chosen by the caller. m_theTab stays null, so no tab is
			 * requested, unless the lot has a subcon tab.
			 */
			public CRefreshRunnable (CCheckRequest.ECheckRequest[] p_CheckRequests)
			{
				super(CLotDetailsPanelStd.this.m_ControlWindow, CLotDetailsPanelStd.this.m_CheckHandler,
						CCheckRequest.createCheckList(Arrays.asList(new CShippingLotGUI[]{CLotDetailsPanelStd.this.m_CurrentLot}),
							p_CheckRequests));
			}

			/**
			 * Rebuilds this panel from m_CurrentLot on the event thread and waits for that to
			 * finish. A failure hides the waiting bar and shows the message of the deepest cause.
			 */
			public void doAdditionalTasks() throws Exception
			{
				// Update GUI of lot panel
				CUtils.invokeAndWait(new Runnable()
				{
					public void run()
					{
						try
						{
							// Update lot panels gui
							
								CLotDetailsPanelStd.this.setLotData(m_CurrentLot, m_theTab, m_theLabelNote);
							
						
						}
						catch(Exception p_Ex)
						{
							m_ControlWindow.getWaitingBarDialog().hide();
							OptionPane.showMessageDialog(m_ControlWindow.getLayeredPane(),
									LanguageManager2.getString("fabgui.shipping.ERROR"),
									"Error",
									CLanguageLoader.getParamString(LanguageManager2.getString("fabgui.shipping.ERROR_REFRESH_DATA"),CUtils.getDeepestCause(p_Ex).getMessage()),
									OptionPane.OPTION_OK);
						}
					}
				});
			}
		}

	/** A cancel button action.*/
	protected class CCancelAction
		extends
			UIAction
	{
		/**
		 * Leaves the detail view by showing the control window's overview panel.
		 */
		protected void onAction(ActionEvent p_theData)
				throws UIException
		{
			log.debug(">> CCancelAction:onAction()");
			
			m_ControlWindow.showOverviewPanel();
			
			log.debug("<< CCancelAction:onAction()");
		}
	}

	/**
	 * Creates the panel for the given type and stores it in the matching field; any type other
	 * than Std or Subcon becomes m_NonStdSCPPanel. The field is replaced on each rebuild, so tab
	 * panels must read it after this call.
	 */
	protected CTransparentPanel createScriptParamPanel(ELotActions type){ 
		
		if(type == ELotActions.StdShipment)
		{
			m_StdSCPPanel = new CScriptParameterPanel(type);
			return m_StdSCPPanel;
		}
		else if(type == ELotActions.SubconShipment) {
			m_subconSCPPanel = new CScriptParameterPanel(type);
			return m_subconSCPPanel;
		}
		else 
		{
			m_NonStdSCPPanel = new CScriptParameterPanel(type);
			return m_NonStdSCPPanel;
		}
	}
	
	/**
	 * This is a tab panel for the script parameters. All needed gui components are initialized, registered
	 * at listeners and displayed.
	 */
	public class CScriptParameterPanel
		extends CTransparentPanel
	{
		// Possible user parameters
		private CUserParameterValue
			m_UP1ERPMatNr,
			m_UP1ERPSalesOrderInfo,
			m_UPCustomerNCSLInfo,
			m_UPCustomerNCSLPrintFlag,
			m_UPCustomerQualityCode,
			m_UPCustomerLotGrade,
			m_UPShipLabelNote,
			m_UPShipPaidBy,
			m_UPShipToFirm,
			m_UPShipToEng,
			m_UPShipFromEng,
			m_UPShipComment,
			m_UPTurnKeyType, m_UPSubConIDBump, m_UPSubConIDSort;
		/**
		 * The text fields mirror the parameter objects above: setLotData copies values in, and
		 * getScriptParameterSaveTask copies them back.
		 */
		private CChangeMarkTextField 
			m_TF1ERPMatNr, 
			m_TFSalesOrderInfo,
			m_TFShip1ERPCode,
			m_TFShipComment ,
			m_TFShipToEng, m_TFTurnKeyType,   
			m_TFSubConIDBump, 
			m_TFSubConIDSort, 
			m_TFShipFromEng;
		private CAutoCompleteComboBox<CERPEntry>
			m_TFShipToFirm;
		
		private CChangeMarkTextArea 
			m_TFShipLabelNote;

		// The shipping lot data 
		private CShippingLotGUI
			m_lotData = null;
		
		// While set, the ship-to-firm item listener ignores selection changes
		private AtomicBoolean
			m_BypassChangeListeners;
		
		/**
		 * Decides which fields are laid out and which ship fields are saved.
		 */
		private ELotActions m_Type = null;
		private CheckBox m_CB1ERPDataTransmission;
		/**
		 * Set by the subcon Apply action from the matched ship-to entry, and saved as the ship-to
		 * firm for subcon panels.
		 */
		private String m_SubconShipToFirm = "";
		private static final long serialVersionUID = -5085288015122985280L;

		/**
		 * @param type the shipment type this panel is created for
		 */
		public CScriptParameterPanel(ELotActions type)
		{
			// guiInit must run before listenerInit, which attaches a listener to the
			// m_TFShipToFirm created in guiInit.
			super();
			m_Type = type;
			guiInit();
			listenerInit();
		}

		/**
		 * This method creates all gui components.
		 */
		protected void guiInit()
		{
			// Four columns: label, field, label, field, with each field column at 25%.
			String 
				l_Columns = "[right][fill, grow, 25%:pref:25%][right][fill,grow, 25%:pref:25%]",
				l_Rows = "";
			MigLayout 
				l_LayoutMgr = new MigLayout("wrap", l_Columns, l_Rows);
			setLayout(l_LayoutMgr);	
			
			// Then, the normal controls

			m_TF1ERPMatNr = new CChangeMarkTextField();
			m_TF1ERPMatNr.setName("DetailPanel:TF:MaterialNumber");
			m_TF1ERPMatNr.setVisualMark(false);
			
			m_TFSalesOrderInfo = new CChangeMarkTextField();
			m_TFSalesOrderInfo.setName("DetailPanel:TF:SalesOrderInfo");
			m_TFSalesOrderInfo.setVisualMark(false);
			
			m_TFShipToFirm = new CAutoCompleteComboBox<CERPEntry>(true);
			m_TFShipToFirm.setName("DetailPanel:CB:ShipToFirm");
			// Every panel uses the shared m_ShipToFirmModel, so setERPAddresses fills all of them.
			m_TFShipToFirm.setModel(m_ShipToFirmModel);
			// defining the itemListener Nonstd
			if(m_Type.equals(ELotActions.NonStdShipment) || m_Type.equals(ELotActions.SubconShipment)){
				
				// For NonStd and Subcon, a newly selected firm copies its contact into the ship-to
				// engineer; deselection events are ignored.
				m_TFShipToFirm.addItemListener(new ItemListener(){
					@Override	
					public void itemStateChanged(ItemEvent p_ItemStateChangeEvent)
					{
						if(p_ItemStateChangeEvent.getStateChange() == ItemEvent.DESELECTED)
						{
							return;
						}
						CERPEntry
							l_CurrentSelectedEntry = m_TFShipToFirm.getSelectedItem();
						m_TFShipToEng.setText(l_CurrentSelectedEntry.getShipToContact());
					}
				});
			m_TFShipToFirm.setEditable(true);
			}
			m_TFShipToEng = new CChangeMarkTextField();
			m_TFShipToEng.setName("DetailPanel:TF:ShipToEngineerLast");
			m_TFShipToEng.setVisualMark(false);
			
			m_TFTurnKeyType = new CChangeMarkTextField();
			m_TFTurnKeyType.setName("DetailPanel:TF:TurnKeyType");
			m_TFTurnKeyType.setVisualMark(false);
			m_TFTurnKeyType.setEditable(false);
			
			m_TFSubConIDBump = new CChangeMarkTextField();
			m_TFSubConIDBump.setName("DetailPanel:TF:SubConIDBump");
			m_TFSubConIDBump.setVisualMark(false);
			
			
			m_TFSubConIDSort = new CChangeMarkTextField();
			m_TFSubConIDSort.setName("DetailPanel:TF:SubConIDSort");
			m_TFSubConIDSort.setVisualMark(false);
			
			m_TFShipFromEng = new CChangeMarkTextField();
			m_TFShipFromEng.setName("DetailPanel:TF:ShipFromEngineerLast");
			m_TFShipFromEng.setVisualMark(false);
			
			m_TFShip1ERPCode = new CChangeMarkTextField();
			m_TFShip1ERPCode.setEditable(false);
			m_TFShip1ERPCode.setName("DetailPanel:TF:Ship1ERPCode");
			m_TFShip1ERPCode.setVisualMark(false);
			
			// Reads the outer m_CurrentLot, so a lot must be set before any panel is created. This
			// text is only the initial label note; setLotData replaces it.
			String rfb = m_CurrentLot.getScriptParameter("RFB").getValue();
			if(rfb != null && !rfb.trim().equals(""))
			{
				rfb = "" + rfb;
			}
			
	m_TFShipLabelNote = new CChangeMarkTextArea(rfb);
	m_TFShipLabelNote.setName("DetailPanel:TF:ShipLabelNote");
	m_TFShipLabelNote.setVisualMark(false);
	m_TFShipLabelNote.setMinimumSize(new Dimension(51,30));
	m_TFShipLabelNote.setRows(2);
	ScrollPane
	scroller = new ScrollPane(m_TFShipLabelNote);

	scroller.setHorizontalScrollBarPolicy(
			ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			
			

	m_TFShipComment = new CChangeMarkTextField();
	m_TFShipComment.setName("DetailPanel:TF:ShipComment");
	m_TFShipComment.setVisualMark(false);		
	
	// Ticked by default; the tab constructors then adjust it for the lot.
	m_CB1ERPDataTransmission = new CheckBox(LanguageManager2.getString("fabgui.shipping.TransferTo1ERP")); 
	m_CB1ERPDataTransmission.setSelected(true);
	
	
	
	IChangeListener
	l_ChangeListener = new IChangeListener()
	{ 
		@Override
		public void textChanged(Object p_source, boolean p_isDefaultText)
		{
			if ((m_TFShipToFirm != null && m_TFShipToFirm.isChanged()) || m_TFShipFromEng.isChanged() || (m_TFShip1ERPCode != null && m_TFShip1ERPCode.isChanged())
					|| m_TFShipComment.isChanged())
			{
				
			}
			
		}
	};

			// Add components
			add(new Label(LanguageManager2.getString("fabgui.shipping.ITEMID")), "wmin 5lp");
			add(m_TF1ERPMatNr, "wmin 5lp");
			add(new Label(LanguageManager2.getString("fabgui.shipping.HaPegNo")), "wmin 5lp");
			add(m_TFSalesOrderInfo, "wmin 5lp");
			// Std shows the engineers, comment and label note. NonStd adds the firm and the 1ERP
			// code and makes material and sales order read-only. Subcon shows the firm, the
			// turnkey type and both subcon IDs.
			if(m_Type.equals(ELotActions.StdShipment)){
				add(new Label(LanguageManager2.getString("fabgui.shipping.SHIP_TOENG")), "wmin 5lp");
				add(m_TFShipToEng, "wmin 5lp");
				add(new Label(LanguageManager2.getString("fabgui.shipping.SHIP_FROMENG")), "wmin 5lp");
				add(m_TFShipFromEng, "wmin 5lp");
				add(new Label(LanguageManager2.getString("fabgui.shipping.SHIP_COMMENT")), "wmin 5lp");
				add(m_TFShipComment, "wmin 5lp");
				add(new Label(LanguageManager2.getString("fabgui.shipping.SHIP_LABEL_NOTE")), "wmin 5lp");
				add(scroller, "wmin 5lp, span y 2, growy,wrap");
				
				add(new Label(""), " ");
				add(new Label(""), " ");
				add(new Label(""), " ");
				
				m_TFShipFromEng.addChangeListener(l_ChangeListener);
			}
			else if(m_Type.equals(ELotActions.NonStdShipment)){
				
				m_TF1ERPMatNr.setEditable(false);
				m_TFSalesOrderInfo.setEditable(false);
				add(new Label(LanguageManager2.getString("fabgui.shipping.SHIP_TOFIRM")), "wmin 5lp");
				add(m_TFShipToFirm, "wmin 5lp");
				add(new Label(LanguageManager2.getString("fabgui.shipping.SHIP_TOENG")), "wmin 5lp");
				add(m_TFShipToEng, "wmin 5lp");
				add(new Label(LanguageManager2.getString("fabgui.shipping.SHIP_FROMENG")), "wmin 5lp");
				add(m_TFShipFromEng, "wmin 5lp");
				add(new Label(LanguageManager2.getString("fabgui.shipping.SHIP_1ERP_CODE")), "wmin 5lp");
				add(m_TFShip1ERPCode, "wmin 5lp");
				
				add(new Label(LanguageManager2.getString("fabgui.shipping.REQUEST_NO")), "wmin 5lp");
				add(m_TFShipComment, "wmin 5lp");
				add(new Label(LanguageManager2.getString("fabgui.shipping.SHIP_LABEL_NOTE")), "wmin 5lp");
				add(scroller, "wmin 5lp, span y 2,growy,wrap");
				
				add(new Label(""), " ");
				add(new Label(""), " ");
				add(new Label(""), " ");
				
				m_TFShipToFirm.addChangeListener(l_ChangeListener);
				m_TFShip1ERPCode.addChangeListener(l_ChangeListener);
				m_TFShipFromEng.addChangeListener(l_ChangeListener);
			}
			else if(m_Type.equals(ELotActions.SubconShipment)){
				
				add(new Label(LanguageManager2.getString("fabgui.shipping.SHIP_TOENG")), "wmin 5lp");
				add(m_TFShipToEng, "wmin 5lp");
				add(new Label(LanguageManager2.getString("fabgui.shipping.TurnKeyType")), "wmin 5lp");
				add(m_TFTurnKeyType, "wmin 5lp");
				add(new Label(LanguageManager2.getString("fabgui.shipping.SHIP_TOFIRM")), "wmin 5lp");
				add(m_TFShipToFirm, "wmin 5lp");
				add(new Label(LanguageManager2.getString("fabgui.shipping.SubConIDBump")), "wmin 5lp");
				add(m_TFSubConIDBump, "wmin 5lp");
				
				add(new Label(LanguageManager2.getString("fabgui.shipping.SHIP_COMMENT")), "wmin 5lp");
				add(m_TFShipComment, "wmin 5lp");
				add(new Label(LanguageManager2.getString("fabgui.shipping.SubConIDSort")), "wmin 5lp");
				add(m_TFSubConIDSort, "wmin 5lp");
				
				add(new Label(""), " ");
				add(new Label(""), "wmin 5lp");
				
				add(new Label(LanguageManager2.getString("fabgui.shipping.SHIP_LABEL_NOTE")), "wmin 5lp");
				add(scroller, "wmin 5lp, ");
				
				
				m_TFShipToFirm.addChangeListener(l_ChangeListener);
			}
			
			// The 1ERP box spans the full width below the fields.
			add(m_CB1ERPDataTransmission,"gaptop 20,align left,span x");
			m_TF1ERPMatNr.addChangeListener(l_ChangeListener);
			m_TFSalesOrderInfo.addChangeListener(l_ChangeListener);
			m_TFShipToEng.addChangeListener(l_ChangeListener);
			m_TFShipComment.addChangeListener(l_ChangeListener);
		}
		
		public void addShipToFirmItemListener(ItemListener p_Listener){
			m_TFShipToFirm.addItemListener(p_Listener);			
		}
		
		/**
		 * This method initializes all listener.
		 */
		protected void listenerInit()
		{
			// Adds a second firm listener: on selection it fills the ship-to engineer and the 1ERP
			// code from the entry, unless m_BypassChangeListeners is set.
			m_BypassChangeListeners = new AtomicBoolean(false);
			
			if (m_TFShipToFirm != null)
			{
				m_TFShipToFirm.addItemListener(new ItemListener()
				{
					public void itemStateChanged(ItemEvent p_e)
					{
						if(m_BypassChangeListeners.get())
						{
							return;
						}
						if(p_e.getStateChange() == ItemEvent.SELECTED)
						{
							CERPEntry
								l_CurrentSelectedEntry = 
										m_TFShipToFirm.getSelectedItem();
							m_TFShipToEng.setText(l_CurrentSelectedEntry.getShipToContact());
							
							if(m_TFShip1ERPCode != null)
							{
								m_TFShip1ERPCode.setText(l_CurrentSelectedEntry.getShipTolocationID());
							}
						}
					}
				});
			}
		}
		
		/**
		 * Returns true only when ship-to firm, ship-to engineer and ship-from engineer are all
		 * empty strings. For example, a chosen firm with both engineers blank gives false.
		 */
		public boolean isUserChangedValues()
		{
			String
			l_ShipToFirm = "";
			if(m_TFShipToFirm != null)
			{
				l_ShipToFirm = getSelectedShipToFirm();
			}
			String
				l_ShipToEng = m_TFShipToEng.getText(),
				l_ShipFromEng = m_TFShipFromEng.getText();
			

			return (l_ShipToFirm.length() == 0 && l_ShipToEng.length() == 0 && l_ShipFromEng.length() == 0) ? true : false;		
		}
		
		protected void setShipToFirm(String p_ShipToFirm, boolean p_DefaultFlag)
		{
			
			m_TFShipToFirm.setSelectedItem(get1ERPSelectedComboBoxItem(m_TFShipToFirm, p_ShipToFirm), p_DefaultFlag);
			
		}
		/**
		 * Scans the shared model in order, comparing each entry's ship-to location with equals.
		 */
		protected boolean containsShipToFirm(String p_ShipToFirm)
		{
			
			for(int i=0;i<m_TFShipToFirm.getModel().getSize();i++){
				if(m_TFShipToFirm.getModel().getElementAt(i).getShipTolocation().equals(p_ShipToFirm))
					return true;
			}
			return false;
			
		}
		
		/**
		 * Returns the first entry whose location equals value, or null; the callers here check
		 * containsShipToFirm first.
		 */
		protected CERPEntry getCERPEntry(String value)
		{
			
			for(int i=0;i<m_TFShipToFirm.getModel().getSize();i++){
				if(m_TFShipToFirm.getModel().getElementAt(i).getShipTolocation().equals(value))
					return m_TFShipToFirm.getModel().getElementAt(i);
			}
			return null;
			
		}
		
		public String 
			getSelectedShipToFirm()
		{
			String
				l_ShipToFirm = "";
			// Returns an empty string when nothing is selected.
			if(m_TFShipToFirm.getSelectedItem() != null)
			{
				l_ShipToFirm = m_TFShipToFirm.getSelectedItem().getShipTolocation();
			}
			return l_ShipToFirm;
		}
		
		public CShippingLotGUI getLotData()
		{
			return m_lotData;
		}
		
		/** Fills the Script Panel with data.**/
		public void setLotData(CShippingLotGUI p_Lot)
		{
			// Update the shipping parameters
			
			m_lotData = p_Lot;
			
			// Get the available value
			setUPShipToFirm(p_Lot.getScriptParameter("ShipToFirm"));
			// The parameter objects are taken from the lot by name; every panel type loads the
			// same set, including the subcon parameters.
			setUPShipComment(p_Lot.getScriptParameter("ShipComment"));
			setUPShipToEng(p_Lot.getScriptParameter("ShipToEngineer"));
			setUPShipFromEng(p_Lot.getScriptParameter("ShipFromEngineer"));
			setUP1ERPMaterialNumber(p_Lot.getScriptParameter("ERPItem"));
			setUPSalesOrderInfo(p_Lot.getScriptParameter("ERPSalesOrder"));
			setUPCustomerNCSLInfo(p_Lot.getScriptParameter("CustomerNCSLInformation"));
			setUPCustomerNCSLPrintFlag(p_Lot.getScriptParameter("CustomerNCSLPrintFlag"));
			setUPCustomerQualityCode(p_Lot.getScriptParameter("CustomerQualityCode"));
			setUPCustomerLotGrade(p_Lot.getScriptParameter("CustomerLotGrade"));
			
			setUPShipLabelNote(p_Lot.getScriptParameter("ShipLabelNote"));
			setUPShipPaidBy(p_Lot.getScriptParameter("ShipPaidBy"));
			
			setUPTurnKeyType(p_Lot.getScriptParameter("TurnkeyType"));
			setUPSubConIDBump(p_Lot.getScriptParameter("TurnkeySubconIDBump"));
			setUPSubConIDSort(p_Lot.getScriptParameter("TurnkeySubconIDSort"));
			// Update all related GUI components
			if (m_TFShipToFirm != null)
			{
				// The stored firm value selects the matching entry, or a new entry whose location
				// ID is that value, and that location ID becomes the 1ERP code. For example, a
				// stored firm found nowhere in the list shows the stored text itself as the code.
				setShipToFirm(m_UPShipToFirm.getValue(), true);
				CERPEntry
				l_CurrentSelectedEntry = 
						m_TFShipToFirm.getSelectedItem();
				m_TFShip1ERPCode.setText(l_CurrentSelectedEntry.getShipTolocationID());
			}
			m_TF1ERPMatNr.setText(m_UP1ERPMatNr.getValue(), true);
			m_TFSalesOrderInfo.setText(m_UP1ERPSalesOrderInfo.getValue(), true);
			m_TFShipComment.setText(m_UPShipComment.getValue(), true);
			m_TFShipToEng.setText(m_UPShipToEng.getValue(), true);
			m_TFShipFromEng.setText(m_UPShipFromEng.getValue(), true);
			m_TFShipLabelNote.setText(m_UPShipLabelNote.getValue(), true);
			m_TFTurnKeyType.setText(m_UPTurnKeyType.getValue(), true);
			
			m_TFSubConIDBump.setText(m_UPSubConIDBump.getValue(), true);
			m_TFSubConIDSort.setText(m_UPSubConIDSort.getValue(), true);
		}
		
		/** Function to get the matching element in the model.**/
		protected String getSelectedComboBoxItem(CValidationComboBoxModel<String> p_Model, String p_ItemName)
		{
			// Returns the model element equal to p_ItemName, or p_ItemName itself when none
			// matches. For example, "A" in ["A","B"] returns the model's "A", and "C" returns "C".
			String
				l_Entry = null;
			for(int i=0; i<p_Model.getSize(); i++)
			{
				l_Entry = p_Model.getElementAt(i);
				if(l_Entry.equals(p_ItemName))
				{
					break;
				}
				else
				{
					l_Entry = null;
				}
			}
			if(l_Entry == null)
			{
				l_Entry = p_ItemName;
			}
			return l_Entry;
		}
		
		// Getter and setter.		
		public void setUP1ERPMaterialNumber(CUserParameterValue p_setUP1ERPMaterialNumber)
		{
			m_UP1ERPMatNr = p_setUP1ERPMaterialNumber;
		}
		
		public void setUPSalesOrderInfo(CUserParameterValue p_SalesOrderInfo)
		{
			m_UP1ERPSalesOrderInfo = p_SalesOrderInfo;
		}
		
		public void setUPShipToFirm(CUserParameterValue p_shipToFirm)
		{
			m_UPShipToFirm = p_shipToFirm;
		}

		public void setUPShipToEng(CUserParameterValue p_shipToEng)
		{
			m_UPShipToEng = p_shipToEng;
		}

		public void setUPShipFromEng(CUserParameterValue p_shipFromEng)
		{
			m_UPShipFromEng = p_shipFromEng;
		}

		public void setUPShipComment(CUserParameterValue p_shipComment)
		{
			m_UPShipComment = p_shipComment;
		}

		public void setUPTurnKeyType(CUserParameterValue uPTurnKeyType) {
			m_UPTurnKeyType = uPTurnKeyType;
		}
		
		public void setUPSubConIDBump(CUserParameterValue uPSubConIDBump) {
			m_UPSubConIDBump = uPSubConIDBump;
		}
		
		public void setUPSubConIDSort(CUserParameterValue uPSubConIDSort) {
			m_UPSubConIDSort = uPSubConIDSort;
		}
		public void setUPCustomerNCSLInfo(CUserParameterValue uPCustomerNCSLInfo) {
			m_UPCustomerNCSLInfo = uPCustomerNCSLInfo;
		}
		
		public void setUPCustomerNCSLPrintFlag(
				CUserParameterValue uPCustomerNCSLPrintFlag) {
			m_UPCustomerNCSLPrintFlag = uPCustomerNCSLPrintFlag;
		}
		
		public void setUPCustomerQualityCode(
				CUserParameterValue uPCustomerQualityCode) {
			m_UPCustomerQualityCode = uPCustomerQualityCode;
		}
		
		public void setUPCustomerLotGrade(
				CUserParameterValue uPCustomerLotGrade) {
			m_UPCustomerLotGrade = uPCustomerLotGrade;
		}
		
		public void setUPShipLabelNote(CUserParameterValue uPShipLabelNote) {
			m_UPShipLabelNote = uPShipLabelNote;
		}
		
		public void setUPShipPaidBy(CUserParameterValue uPShipPaidBy) {
			m_UPShipPaidBy = uPShipPaidBy;
		}
		
	}
	public void install(
		StdShipMainCtrlWindow p_Window)
	{
	}
	
	public void uninstall(
		StdShipMainCtrlWindow p_Window)
	{
		
	}
	/**
	 * Reads the header field, so it reflects the last setLotData call.
	 */
	public String getLotID() {
		return m_TFLotID.getValue();
	}
	
	public void setERPAddresses(List<CERPEntry> p_Entries)
	{
		//First, clear all elements
		m_ShipToFirmModel.removeAllElements();
		// Replaces the shared ship-to-firm entries for all script-parameter panels, then validates
		// the whole model once.
		for(CERPEntry l_Entry:p_Entries)
		{
			//Now, add the entries to the model
			m_ShipToFirmModel.addElement(l_Entry);
		}
		//Now, validate all elements
		m_ShipToFirmModel.validateAllElements();
	}
	
	/** Function to get the matching element in the model.**/
	protected CERPEntry get1ERPSelectedComboBoxItem(CAutoCompleteComboBox<CERPEntry> p_ComboBox, String p_ItemName)
	{
		CERPEntry
			l_Entry = null;
		// Returns the first item whose non-null location equals p_ItemName; otherwise it returns a
		// new CERPEntry with only its location ID set to p_ItemName. For example, "X" missing from
		// the list yields an entry with location ID "X" and no location.
		for(int i=0; i<p_ComboBox.getItemCount(); i++)
		{
			l_Entry = p_ComboBox.getItemAt(i);
			String shipToLocation = l_Entry.getShipTolocation();
			if(shipToLocation != null && l_Entry.getShipTolocation().equals(p_ItemName))
			{
				break;
			}
			else
			{
				l_Entry = null;
			}
		}
		if(l_Entry == null)
		{
			l_Entry = new CERPEntry();
			l_Entry.setShipTolocationID(p_ItemName);
		}
		return l_Entry;
	}
	
	private void filleDRTable(CShippingLotGUI p_lot)
	{
		
		// Two additions always follow the clear: the eDR data and the MRB object.
		log.debug(">> filleDRTable()");
		
		// clear the table
		m_eDRTableModel.clear();
		// a lot without EDR data shows empty EDR data
		EDRShipmentData l_EDRData = p_lot.getEDRData() == null ? new EDRShipmentData() : p_lot.getEDRData();
		m_eDRTableModel.add(l_EDRData.getEDRData());
		m_eDRTableModel.add(l_EDRData.getMRBObject());
	
		
		log.debug("<< filleDRTable()");
	}
	
	private void fillErfTable(CShippingLotGUI p_lot)
	{
		log.debug(">> fillErfTable()");
		
		// clear the table
		m_ERFTableModel.clear();
		
		ERFShipmentRecord l_Record;
		// Adds one row per spec ID, in the order getSpecIDs returns them.
		for(String l_SpecID:p_lot.getErfData().getSpecIDs())
		{
			l_Record = p_lot.getErfData().get(l_SpecID);
			m_ERFTableModel.add(l_Record);
		}
		
		log.debug("<< fillErfTable()");
	}
	
	
	private void fillLotNoteTable(CShippingLotGUI p_lot)
	{
		log.debug(">> fillErfTable()");
		
		// clear the table
		m_LotNoteTableModel.clear();
		// After the clear, all notes are added in one call.
		CLotNoteInfo[] l_LotNoteInfo = p_lot.getLotNoteInfo();
		m_LotNoteTableModel.add(l_LotNoteInfo);
		
		log.debug("<< fillErfTable()");
	}

	/**
	 * Shows the given lot: its lot data, the ERF, eDR and lot note tables and the action tabs
	 * built for it; then selects the given tab (a subcon lot always gets its subcon tab, a null
	 * tab keeps the selection).
	 */
	public void setLotData(CShippingLotGUI p_Lot, ELotActions theTab, String theLabelNote) throws Exception
	{
		log.debug(">> setLot()");
		// Stored first, because the tab constructors and script-parameter panels built later in
		// this method read m_CurrentLot.
		m_CurrentLot = p_Lot;
		((TextField) m_TFLotID.getComponent()).setText(p_Lot.getLotID());
		((TextField) m_TFOperation.getComponent()).setText(p_Lot.getOperationID());
		((TextField) m_TFSublotType.getComponent()).setText(p_Lot.getSubLotType());
		((TextField) m_TFBankID.getComponent()).setText(p_Lot.getBankID());
		((TextField) m_TFDieQty.getComponent()).setText(p_Lot.getTotalGoodDieCount().getResultData().toString());
		((TextField) m_TFWaferQty.getComponent()).setText("" + p_Lot.getWaferData().length);
		((TextField) m_TFRFB.getComponent()).setText(p_Lot.getScriptParameter("RFB").getValue());
		((TextField) m_TFMatNr.getComponent()).setText(p_Lot.getScriptParameter("ERPItem").getValue());
		((TextField) m_TFSalesOrderInfo.getComponent()).setText(p_Lot.getScriptParameter("ERPSalesOrder").getValue());
		((TextField) m_TFScriptParamPPCD.getComponent()).setText(p_Lot.getScriptParameter("PPCD").getValue());
		((TextField) m_TFScriptParamShipDelay.getComponent()).setText(p_Lot.getScriptParameter("ShipDelay").getValue());
		((TextField) m_TFScriptParamPurpose.getComponent()).setText(p_Lot.getScriptParameter("Purpose").getValue());
		((TextField) m_TFScriptParamSecondPurpose.getComponent()).setText(p_Lot.getScriptParameter("SecondPurpose").getValue());

		// Active child lots are shown as a bold red YES, otherwise a bold NO in the default colour
		TextField l_ReferenceTF = new TextField();
		((TextField) m_TFChildsActive.getComponent()).setText(LanguageManager2.getString(p_Lot.isChildsActive() ? "fabgui.shipping.YES" : "fabgui.shipping.NO"));
		((TextField) m_TFChildsActive.getComponent()).setFont(l_ReferenceTF.getFont().deriveFont(Font.BOLD));
		((TextField) m_TFChildsActive.getComponent()).setForeground(p_Lot.isChildsActive() ? Color.RED : l_ReferenceTF.getForeground());

		// The tables are filled first, then the action tabs are rebuilt from scratch, then each
		// tab that exists loads the lot.
		fillErfTable(p_Lot);
		filleDRTable(p_Lot);
		fillLotNoteTable(p_Lot);

		createLotActionPanel(p_Lot);

		if (m_StdShipmentPanel != null)
			m_StdShipmentPanel.setLotData(p_Lot);
		if (m_NonStdShipmentPanel != null)
			m_NonStdShipmentPanel.setLotData(p_Lot);
		// A subcon tab overrides the requested tab, so such a lot always opens on it.
		if (m_SubconShipmentPanel != null)
		{
			m_SubconShipmentPanel.setLotData(p_Lot);
			theTab = ELotActions.SubconShipment;
		}
		if (m_OtherActionPanel != null)
			m_OtherActionPanel.setLotData(p_Lot);
		if (m_CancelShippingActionPanel != null)
			m_CancelShippingActionPanel.setLotData(p_Lot);

		// With no tab requested, selectTab is not called.
		if (theTab != null)
			selectTab(theTab);
		log.debug("<< setLot()");
	}
	
	
	/**
	 * Selects the tab with the given name.
	 */
	
	public void selectTab (ELotActions tabName) {
		// Compares tab titles with the enum's display text and stops at the first match; a title
		// that matches nothing leaves the selection unchanged.
		for (int i = 0; i < m_TabbedPane.getTabCount(); i++) {

			if (m_TabbedPane.getTabName(i).equals(tabName.toString())) {
				m_TabbedPane.setSelectedIndex(i);
				break;
			}
		}
	}
	
	/**
	 * Sets the column's preferred width to the widest rendered header or cell, plus the margin on
	 * each side. For example, header 40, widest cell 55 and margin 2 give 55 + 4 = 59.
	 */
	public void packColumn(Table table, int vColIndex, int margin) {
	    table.getModel();
	    TableColumnModel colModel = table.getColumnModel();
	    TableColumn col = colModel.getColumn(vColIndex);
	    int width = 0;

	    // Get width of column header
	    TableCellRenderer renderer = col.getHeaderRenderer();

	    if (renderer == null) {
	        renderer = table.getTableHeader().getDefaultRenderer();
	    }

	    // Without its own header renderer, the column uses the table header's default renderer.
	    Component comp = renderer.getTableCellRendererComponent(table, col.getHeaderValue(), false, false, 0, 0);

	    width = comp.getPreferredSize().width;

	    // Get maximum width of column data
	    for (int r=0; r<table.getRowCount(); r++) {
	        renderer = table.getCellRenderer(r, vColIndex);
	        comp = renderer.getTableCellRendererComponent(table, table.getValueAt(r, vColIndex), false, false, r, vColIndex);
	        width = Math.max(width, comp.getPreferredSize().width);
	    }

	    // Add margin
	    width += 2 * margin;

	    // Set the width
	    col.setPreferredWidth(width);
	}
	
	
	/**
	 * Copies the chosen panel's parameter values onto its lot data and sends them as an ERP
	 * request. The save task built earlier in the same Apply action already updated these
	 * parameter objects from the fields.
	 */
	public void sendData(String shippingType, List<CShippingWaferData> newWaferList) throws Exception{
		try{
		IShippingDataManager l_Mgr = (IShippingDataManager) m_ControlWindow
				.getUIPlugIn().getServiceManager()
				.getLocalService("SHIPP1ERP.Service.DataManager");
		CScriptParameterPanel scpPanel = getCurrentScpPanel(shippingType);
		
		CShippingLotData lotData=scpPanel.getLotData();
		// Only the non-standard format sends stdShipment as false; the standard and subcon formats
		// both send true.
		boolean stdShipment=true;
		if(shippingType.equals(m_ControlWindow
				.getPropValue("1ERP_XML_NONSTDSHIPMNT"))){
			stdShipment=false;
		}
		lotData.setScriptParameter("ERPItem", scpPanel.m_UP1ERPMatNr.getValue());
		// Label note, sales order and NCSL information pass through CUtils.replaceChars; the other
		// values are copied unchanged.
		lotData.setScriptParameter("ShipLabelNote", CUtils.replaceChars(scpPanel.m_UPShipLabelNote.getValue()));
		lotData.setScriptParameter("ERPSalesOrder", CUtils.replaceChars(scpPanel.m_UP1ERPSalesOrderInfo.getValue()));
		
		lotData.setScriptParameter("CustomerNCSLInformation", CUtils.replaceChars(scpPanel.m_UPCustomerNCSLInfo.getValue()));
		lotData.setScriptParameter("CustomerNCSLPrintFlag", scpPanel.m_UPCustomerNCSLPrintFlag.getValue());
		lotData.setScriptParameter("CustomerQualityCode", scpPanel.m_UPCustomerQualityCode.getValue());
		lotData.setScriptParameter("CustomerLotGrade", scpPanel.m_UPCustomerLotGrade.getValue());

		lotData.setScriptParameter("TurnkeySubconIDBump", scpPanel.m_UPSubConIDBump.getValue());
		lotData.setScriptParameter("TurnkeySubconIDSort", scpPanel.m_UPSubConIDSort.getValue());
		
		lotData.setScriptParameter("ShipToFirm", scpPanel.m_UPShipToFirm.getValue());
		lotData.setScriptParameter("ShipToEngineer", scpPanel.m_UPShipToEng.getValue());
		lotData.setScriptParameter("ShipFromEngineer", scpPanel.m_UPShipFromEng.getValue());
		lotData.setScriptParameter("ShipPaidBy", scpPanel.m_UPShipPaidBy.getValue());
		
		// newWaferList is passed through unchanged: null from most callers, and the parent's
		// remaining wafers after a split.
		l_Mgr.sendERPRequest(lotData, newWaferList,stdShipment, false, null, m_ControlWindow.getUser(), m_ControlWindow.getUserPassword());
		}catch(Exception e){
			// A failure is printed and rethrown, so the running task receives it.
			e.printStackTrace();
			throw e;
		}
		
	}
	/**
	 * Any type other than the standard or subcon format maps to the non-standard panel, including
	 * the non-standard format itself and an unknown string.
	 */
	public CScriptParameterPanel getCurrentScpPanel(String shippingType){
		if(shippingType.equals(m_ControlWindow
				.getPropValue("1ERP_XML_STDSHIPMNT"))){
			return m_StdSCPPanel;
		}
		else if(shippingType.equals(m_ControlWindow
				.getPropValue("1ERP_XML_SUBCONSHIPMNT"))){
			return m_subconSCPPanel;
		}
		else return m_NonStdSCPPanel;
	}
	
}
