package com.jalderia.fabgui.shipping.gui.window;

import com.jalderia.fabgui.shipping.CShippingStrings;
import com.jalderia.fabgui.shipping.IShippingConstants;
import com.jalderia.fabgui.shipping.data.CShippingLotData;
import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.data.CShippingWaferData;
import com.jalderia.fabgui.shipping.data.CTask;
import com.jalderia.fabgui.shipping.data.CUserParameterValue;
import com.jalderia.fabgui.shipping.data.masterdata.CLotType;
import com.jalderia.fabgui.shipping.data.masterdata.CSubLotType;
import com.jalderia.fabgui.shipping.data.scriptparameter.CAppenderScriptParameterDefinition;
import com.jalderia.fabgui.shipping.data.scriptparameter.CScriptParameterDefinition;
import com.jalderia.fabgui.shipping.gui.table.CCResultEntry;
import com.jalderia.fabgui.shipping.gui.table.COverviewTableModel;
import com.jalderia.fabgui.shipping.gui.table.CTableRenderer;
import com.jalderia.fabgui.shipping.gui.table.filter.CEDRFilterOptions;
import com.jalderia.fabgui.shipping.gui.table.filter.CERFFilter;
import com.jalderia.fabgui.shipping.gui.table.filter.CERFFilterOptions;
import com.jalderia.fabgui.shipping.gui.table.filter.CLotNoteFilterOptions;
import com.jalderia.fabgui.shipping.gui.table.filter.CResultFilterer;
import com.jalderia.fabgui.shipping.gui.window.std.utils.ButtonPanelConfigurator;
import com.jalderia.fabgui.shipping.service.IShippingDataManager;
import com.jalderia.fabgui.shipping.service.masterdata.IShippingMasterDataInterface;
import com.jalderia.fabgui.shipping.util.CCheckRequest;
import com.jalderia.fabgui.shipping.util.CList;
import com.jalderia.fabgui.shipping.util.CProgressBarPanel;
import com.jalderia.fabgui.shipping.util.CTableSorter;
import com.jalderia.fabgui.shipping.util.CTransparentPanel;
import com.jalderia.fabgui.shipping.util.CUtils;
import com.jalderia.fabgui.shipping.util.GuiState;
import com.jalderia.fabgui.shipping.util.HidePanel;
import com.jalderia.fabgui.shipping.util.IRunningListener;
import com.jalderia.fabgui.shipping.util.IShippingPanel;
import com.jalderia.fabgui.shipping.util.command.CSimpleUIAction;
import com.jalderia.fabgui.shipping.util.gui.layer.CCheckTableModel2;
import com.jalderia.fabgui.shipping.util.gui.layer.CResult;
import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.gui.border.TitledBorder;
import com.jalderia.fabgui.webgui.gui.data.ExtStringFilter;
import com.jalderia.fabgui.webgui.gui.data.Filter;
import com.jalderia.fabgui.webgui.gui.data.StringFilter;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.dialog.InternalDialog;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.input.ComponentInput;
import com.jalderia.fabgui.webgui.gui.shaper.RectangleShaper;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LabeledInput;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.ProgressBar;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.gui.table.TableFilterer;
import com.jalderia.fabgui.webgui.gui.table.TableSplitter;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIServiceInterface;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.BadLocationException;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

/**
 * This class provides an overview of all lots in the list and their current status. It also holds the buttons
 * by which a user can trigger functions like "Shipping" or "Scriptparameter".
 */
public class COverviewPanel extends CTransparentPanel implements IShippingConstants, IShippingPanel {
	// Member variables

	public static final String sm_ComponentDomain = "COverviewPanel";

	private static Logger log = Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());

	// Control Window
	private final CShippingMainWindow m_ControlWindow;

	// Sorting related variables
	private CTableSorter m_Sorter;
	// Filter object
	protected TableFilterer m_TableFilterer;
	// Table splitter variables
	protected TableSplitter m_TableSplitter;

	// Upper control panel variables
	private ComboBox m_CBType;
	
	private ComboBox m_CBValue;

	private CTypeElement m_LotIDType;

	private CTypeElement m_OperationType;

	private CTypeElement m_BankType;

	private CTypeElement m_RTDType;

	// Special variable for synchronizing the GUI textbox and the Combobox list
	private boolean m_Sync;

	private Label m_StatusLabel;

	// Buttons for the Upper Control Panel
	private Button m_BTNAddLots;

	// Buttons for the lower control panel
	private Button m_BTNRemoveSelectedLot;

	private Button m_BTNClearList;

	private Button m_BTNPerformChecks;

	private Button m_BTNShowLotInfo;

	private Button m_BTNSetLotNote;

	private Button m_BTNNonProBankOut;

	private Button m_BTNNonProBankIn;

	private Button m_BTNShip;

	private Button m_BTNSubcon;

	private Button m_BTNScriptParameters;

	// Label for displaying the table state
	private Label m_LBTableStatus;

	// Miniature progressbar panel
	private CProgressBarPanel m_MiniProgressbarPanel;

	// Layered pane holding the content and the fade panel
	private LayeredPane m_LPane;

	// Filter variables
	private ComponentInput<ComboBox> m_TFItemFilter;
	private ComponentInput<ComboBox> m_TFHardPeggedFilter;
	private ComponentInput<ComboBox> m_TFSublotType;

	private ComponentInput<ComboBox> m_TFLotState;
	private ComponentInput<ComboBox> m_CBEDRState;
	private ComponentInput<ComboBox> m_CBERFState;
	private ComponentInput<ComboBox> m_CBShipableLotNote;
	private ComponentInput<ComboBox> m_CBSecondPurpose;
	
	// Table specific variables
	private final int m_LockedColumns = 1;

	public COverviewPanel(CShippingMainWindow p_ControlWindow) {
		// Initialize members
		m_ControlWindow = p_ControlWindow;
		//Creating gui
		guiInit();
	}

	protected void guiInit() {
		// Configure the tooltip timer so that tooltips stay visible longer.
		ToolTipManager.sharedInstance().setDismissDelay(60000);
		ToolTipManager.sharedInstance().setReshowDelay(ToolTipManager.sharedInstance().getInitialDelay());

		// Layout manager is only for the main panel of the OverviewPanel
		MigLayout l_LayoutMgr = new MigLayout("fill, wrap", "[fill, grow]", "[pref][fill, grow][pref][pref]");
		setLayout(l_LayoutMgr);

		// Create the table
		createTable();

		// Now create the main content panel containing the lot list tableSplitter
		com.jalderia.fabgui.webgui.gui.style.Panel l_ContentPanel = new com.jalderia.fabgui.webgui.gui.style.Panel(
		        new net.miginfocom.swing.MigLayout("fill, wrap", "[fill, grow]", "[fill, grow][pref][pref]"));

		// The table splitter
		l_ContentPanel.add(m_TableSplitter);
		l_ContentPanel.add(new JSeparator(), "growx");

		// Lower control panel with buttons
		l_ContentPanel.add(createLowerControlPanel(), "center");

		// Add event handling for middle table
		addTableEventListeners();

		// Add Panels to main panel
		add(createUpperControlPanel());

		//Add the Blocking Panel, if fetching progressbar data
		add(initProgressBar(l_ContentPanel), "growy");

		// Initialize all buttons
		this.validateButtonStates();
	}

	protected void createTable() {
		// Create the Table filtrer for the filter functionality
		m_TableFilterer = new TableFilterer(this.m_ControlWindow.m_TableModel);
		// Locking is turned off on the filterer. The sorter is stacked on top, so view rows pass
		// through both.
		m_TableFilterer.setLockingAllowed(false);
		
		// Create a sorter object and set its model to the table model
		m_Sorter = new CTableSorter();
		m_Sorter.setTableModel(m_TableFilterer);

		//Tell the sorter which columns to lock
		m_Sorter.setLockedColumns(COverviewTableModel.getNonSortableColumns());

		//Set Comparator for integer objects
		m_Sorter.setColumnComparator(Integer.class, new Comparator<Integer>() {
			// Implementation of comparator.
			public int compare(Integer p_Object1, Integer p_Object2) {
				return p_Object1.compareTo(p_Object2);
			}
		});

		//Set Comparator for check result objects
		m_Sorter.setColumnComparator(CCResultEntry.class, new Comparator<CResult<?>>() {
			// Implementation of comparator.
			public int compare(CResult<?> p_Object1, CResult<?> p_Object2) {
				int l_Result = p_Object1.getResult().compareTo(p_Object2.getResult());
				return l_Result;
			}
		});

		//Set Comparator for list objects, compares the first element only
		m_Sorter.setColumnComparator(CList.class, new Comparator<CList<?>>() {
			// Implementation of comparator.
			public int compare(CList<?> p_Object1, CList<?> p_Object2) {
				String o1 = p_Object1.getListComponent().getModel().getSize() > 0 ? String.valueOf(p_Object1.getListComponent().getModel().getElementAt(0)) : "";
				String o2 = p_Object2.getListComponent().getModel().getSize() > 0 ? String.valueOf(p_Object2.getListComponent().getModel().getElementAt(0)) : "";
				return o1.compareTo(o2);
			}
		});

		// Initialize the table splitter
		m_TableSplitter = new TableSplitter(Table.class, m_Sorter, m_LockedColumns);
		m_TableSplitter.setCellRenderer(new CTableRenderer());
		m_TableSplitter.setBorderPainted(false);

		// Create the keyboard shortcut for the table - only put in one shortcut because it is used for 2 tables.
		KeyStroke l_PasteKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK, false);
		Table l_Table = (Table) m_TableSplitter.getScrollTable();
		CPasteLotList l_PasteAction = new CPasteLotList();
		// The paste action is registered on the splitter here and on the locked table below, so
		// Ctrl+V works whichever of them has focus.
		m_TableSplitter.registerKeyboardAction(l_PasteAction, "Paste", l_PasteKeyStroke, WHEN_FOCUSED);

		// Configure the tableSplitter
		m_TableSplitter.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent p_Ex) {
				m_TableSplitter.requestFocusInWindow();
				return;
			}
		});

		m_TableSplitter.setShading(true);

		//init locked table
		((Table) m_TableSplitter.getLockedTable()).setName("TBL:OverView:Locked");
		((Table) m_TableSplitter.getLockedTable()).setFont(StyleManager.getFont("GUI.Style.Font.Text.Code", null));
		((Table) m_TableSplitter.getLockedTable()).setChangeTracking(false);
		((Table) m_TableSplitter.getLockedTable()).setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		((Table) m_TableSplitter.getLockedTable()).setRowSelectionAllowed(true);
		((Table) m_TableSplitter.getLockedTable()).setOversizeable(false);

		((Table) m_TableSplitter.getLockedTable()).setColumnAdjustable(false);
		((Table) m_TableSplitter.getLockedTable()).setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		((Table) m_TableSplitter.getLockedTable()).getColumnModel().getColumn(0).setPreferredWidth(22);

		//set the viewport size of the locked table manually
		((Table) m_TableSplitter.getLockedTable()).setPreferredScrollableViewportSize(m_TableSplitter.getLockedTable().getPreferredSize());

		//add the keyboard action to the locked table
		m_TableSplitter.getLockedTable().registerKeyboardAction(l_PasteAction, "Paste", l_PasteKeyStroke, WHEN_FOCUSED);

		//init scroll table
		((Table) m_TableSplitter.getScrollTable()).setName("TBL:OverView:Scrollable");
		((Table) m_TableSplitter.getScrollTable()).setColumnAdjustable(true);
		((Table) m_TableSplitter.getScrollTable()).setFont(StyleManager.getFont("GUI.Style.Font.Text.Code", null));
		((Table) m_TableSplitter.getScrollTable()).setChangeTracking(false);
		((Table) m_TableSplitter.getScrollTable()).setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		((Table) m_TableSplitter.getScrollTable()).setRowSelectionAllowed(true);
		((Table) m_TableSplitter.getScrollTable()).setOversizeable(true);
		((Table) m_TableSplitter.getScrollTable()).setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		// Last, announce the table headers to the sorter.
		m_Sorter.setTableHeader(l_Table.getTableHeader());
	}

	protected JComponent initProgressBar(JComponent m_Component) {
		/**************** Screen Lock Panel ***************************/
		log.debug(">> initProgressBar()");

		//Create the LayoutPane
		m_LPane = new LayeredPane(m_Component);

		//Add fade panel
		final CTransparentPanel l_FadePanel = createFadePanel();
		m_LPane.addComponentListener(new ComponentAdapter() {
			/* Use complete area available */
			public void componentResized(ComponentEvent e) {
				// The fade panel is kept the same size as the pane so that it covers all of the
				// content.
				l_FadePanel.setSize(m_LPane.getSize());
			}
		});

		//Add Listener to add the fade panel if the task s started
		this.m_ControlWindow.m_ThreadManager.addRunningListener(new IRunningListener() {
			/**
			 * @see com.jalderia.fabgui.shipping.util.IRunningListener#handleJobStarted()
			 */
			public void handleJobStarted() {
				new CSimpleUIAction<Void,Void>() {
					@Override
					public void done() {
						//Add the fade panel to the LayerdPlane
						if (!m_LPane.isAncestorOf(l_FadePanel)) {
							log.debug("Fade Panel will be added to LayeredPane.");
							l_FadePanel.setVisible(true);
							l_FadePanel.setSize(m_LPane.getSize());
							// The panel is placed in layer 1, above the content.
							m_LPane.add(l_FadePanel, new Integer(1), true);
							l_FadePanel.invalidate();
						} else {
							log.debug( "Fade Panel will not added to LayeredPane.");
						}
					}			
				}.execute(this);
			}

			/**
			 * @see com.jalderia.fabgui.shipping.util.IRunningListener#handleJobFinished()
			 */
			public void handleJobFinished() {

				new CSimpleUIAction<Void,Void>() {
					@Override
					public void done() {
						//Refresh the table
						m_ControlWindow.m_TableModel.fireTableDataChanged();

						//Remove the fade panel from the LayerdPlane
						log.debug( "Fade Panel will be removed from LayeredPane.");
						l_FadePanel.setVisible(false);
						m_LPane.remove(l_FadePanel);
						l_FadePanel.invalidate();

						//Set progressbar to complete
						GuiState.setState(IShippingConstants.ETestStates.LOT_INFORMATION_FETCHING_COMPLETE);
					}			
				}.execute(this);
			
			}
		});
		log.debug("<< initProgressBar()");

		return m_LPane;
	}

	protected CTransparentPanel createFadePanel() {
		CTransparentPanel l_Panel = new CTransparentPanel(true, .65f);
		l_Panel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		l_Panel.setBackground(Color.WHITE);

		//Fill the panel if possible, center component
		l_Panel.setLayout(new MigLayout("fill", "[center]", "[center]"));

		//Add the LoadingLabel
		URL theURL = getClass().getResource("/com/jalderia/fabgui/shipping/gui/images/FabGUI.png");
		Label m_ImageLabel = new Label("");
		m_ImageLabel.setIcon(new ImageIcon(theURL));
		m_ImageLabel.setHorizontalAlignment(SwingConstants.CENTER);
		l_Panel.add(m_ImageLabel);

		return l_Panel;
	}

	protected void addLotNote(String p_LotID, String p_LotTitle, String p_LotDescription) {
		try {
			//lock the whole window
			m_ControlWindow.getLayeredPane().lock();
			m_ControlWindow.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			//Create the manager
			IShippingDataManager l_Mgr = (IShippingDataManager) m_ControlWindow.getUIPlugIn().getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager");

			//Call service method
			l_Mgr.addLotNote(p_LotID, p_LotTitle, p_LotDescription, m_ControlWindow.getUser(), m_ControlWindow.getUserPassword());
		} catch (ServiceConnectionException p_Ex) {
			//unlock the whole window
			m_ControlWindow.getLayeredPane().unlock();

			//Log the error
			log.error("Error while adding a lot note to SiView!", p_Ex);

			//Show error dialog
			OptionPane.showMessageDialog(m_ControlWindow.getLayeredPane(), LanguageManager2.getString("fabgui.shipping.ERR_ERROR"), "Error", LanguageManager2.getString("fabgui.shipping.ERROR_ADD_LOT_NOTE")
			        + "Details:" + p_Ex.getException().getCause().getMessage(), OptionPane.OPTION_OK);
		} catch (Exception p_Ex) {
			m_ControlWindow.getLayeredPane().unlock();
			log.error("Error while adding a lot note to SiView!", p_Ex);
			OptionPane.showMessageDialog(m_ControlWindow.getLayeredPane(), LanguageManager2.getString("fabgui.shipping.ERR_ERROR"), "Error", LanguageManager2.getString("fabgui.shipping.ERROR_ADD_LOT_NOTE")
			        + "Details:" + p_Ex.getMessage(), OptionPane.OPTION_OK);
		} finally {
			//unlock the whole window
			m_ControlWindow.getLayeredPane().unlock();
			m_ControlWindow.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}

	private void addTableEventListeners() {
		log.debug(">> addTableEventListeners()");

		m_TableSplitter.getLockedTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent p_e) {
				validateButtonStates();
			}
		});

		log.debug("<< addTableEventListeners()");
	}

	/**
	 * This method enables or disables the Buttons corresponding to the table selection
	 */
	public void validateButtonStates() {

		//get selected rows
		int l_RowCount = m_TableSplitter.getLockedTable().getSelectedRowCount();

		//1. if minimum one lot is selected, enable all buttons - only special checks left below, else disable all
		if (l_RowCount > 0) {
			m_BTNRemoveSelectedLot.setEnabled(true);
			m_BTNSetLotNote.setEnabled(true);
			m_BTNScriptParameters.setEnabled(true);

			boolean l_AllLotsOnTheSameBank = true;
			boolean l_AllLotsOnBank = true;
			boolean l_AllLotsNotOnBank = true;
			boolean l_AllLotsNotCompleted = true;
			boolean l_allLotsonTKeyPD = true;
			CShippingLotGUI l_LastLot = null;
			String bank = "";

			for (CShippingLotGUI l_Lot : getSelectedLots()) {
				// A lot counts as on a bank only when its bank ID is non-null and not blank. The
				// completed state is only examined for lots that are on a bank.
				if (l_Lot.getBankID() != null && !l_Lot.getBankID().trim().equals(""))
				{
					l_AllLotsNotOnBank = false;
					bank = l_Lot.getBankID();
					
					// The first banked lot becomes the reference. Every later banked lot is
					// compared with it case-insensitively.
					if (l_LastLot == null)
						l_LastLot = l_Lot;
					else if (!l_Lot.getBankID().equalsIgnoreCase(l_LastLot.getBankID()))
						l_AllLotsOnTheSameBank = false;
					
					if(l_Lot.getLotStatus().equals("COMPLETED"))
						l_AllLotsNotCompleted = false;
				}
				else
					l_AllLotsOnBank = false;
				
				// Subcon requires every selected lot to be at an operation listed in
				// BRANCH_PD_SUBCON and to have a blank carrier. A single lot failing either test
				// disables the button.
				if(!CUtils.contains(m_ControlWindow.getPropValues("BRANCH_PD_SUBCON"),l_Lot.getOperationID(),true))
					l_allLotsonTKeyPD = false;
				if(l_Lot.getCarrier().trim().length()!=0)
					l_allLotsonTKeyPD = false;					
			}

			if (l_AllLotsNotOnBank)
				m_BTNNonProBankIn.setEnabled(true);
			else
				m_BTNNonProBankIn.setEnabled(false);

			//button Non Pro Bank Out may only be enabled if all lots are actually on the same bank
			if (l_AllLotsOnBank && l_AllLotsOnTheSameBank && l_AllLotsNotCompleted)
				m_BTNNonProBankOut.setEnabled(true);
			else
				m_BTNNonProBankOut.setEnabled(false);

			//enable ship button only if all selected lots are on the same bank and this bank is defined as STD_SHIPMENT_DESTINATION_BANK or NONSTD_SHIPMENT_DESTINATION_BANK
			//or as SIVIEW_LOT_NOTE_BANK
			if (l_AllLotsOnBank && l_AllLotsOnTheSameBank) {
				String[] stdShipBanks = m_ControlWindow.getPropValues("STD_SHIPMENT_DESTINATION_BANK");
				String[] nonStdShipBanks = m_ControlWindow.getPropValues("NONSTD_SHIPMENT_DESTINATION_BANK");
				String[] lotNoteBanks = m_ControlWindow.getPropValues("SIVIEW_LOT_NOTE_BANK");

				// If at least one selected lot is completed and the common bank is a standard or
				// non-standard destination, shipping is allowed. A lot-note bank allows shipping
				// whatever the lot state. Any other bank disables the button.
				if (!l_AllLotsNotCompleted && (CUtils.contains(stdShipBanks, bank, true) || CUtils.contains(nonStdShipBanks, bank, true)))
				{
					m_BTNShip.setEnabled(true);
				}
				else if (CUtils.contains(lotNoteBanks, bank, true))
				{
					m_BTNShip.setEnabled(true);
				}
				else
				{
					m_BTNShip.setEnabled(false);
				}
				
			} else {
				m_BTNShip.setEnabled(false);
			}
			
			if (l_allLotsonTKeyPD)
				m_BTNSubcon.setEnabled(true);
			else
				m_BTNSubcon.setEnabled(false);
			
		}

		//2. if one lot is selected and its status is valid, enable the specific button
		if (l_RowCount == 1) {
			m_BTNShowLotInfo.setEnabled(true);
			checkValidLot();
		}
		else
		{
			m_BTNShowLotInfo.setEnabled(false);
		}

		//3. if no lot is selected, disable the enabled status
		if (l_RowCount == 0) {
			m_BTNRemoveSelectedLot.setEnabled(false);
			m_BTNShowLotInfo.setEnabled(false);
			m_BTNSetLotNote.setEnabled(false);
			m_BTNNonProBankIn.setEnabled(false);
			m_BTNNonProBankOut.setEnabled(false);
			m_BTNScriptParameters.setEnabled(false);
			m_BTNShip.setEnabled(false);
			m_BTNSubcon.setEnabled(false);
		}

	}

	protected CShippingLotGUI getSelectedLot(boolean p_LockedTable, Point p_TableCellPoint) {
		Point l_Point = getIndexOfSelectedLot(p_LockedTable, p_TableCellPoint);

		//a valid result has to be higher than 0, otherwise null is returned.
		if (l_Point.getX() > 0) {
			//convert view row to model row
			int l_SelectedRow = getModelRowIndex((int) l_Point.getY());

			return m_ControlWindow.m_TableModel.getAt(l_SelectedRow);
		} else
			return null;
	}

	protected List<CShippingLotGUI> getSelectedLots() {
		//Select all lots from the list of lots that are selected in the table.

		//Create the list of selected lots
		LinkedList<CShippingLotGUI> l_LotList = new LinkedList<CShippingLotGUI>();

		//get the selections
		int[] l_SelectedRows = m_TableSplitter.getLockedTable().getSelectedRows();
		int l_SelectedRow;
		for (int l_Row : l_SelectedRows) {
			l_SelectedRow = getModelRowIndex(l_Row);
			l_LotList.add(m_ControlWindow.m_TableModel.getAt(l_SelectedRow));
		}

		//return the list
		return l_LotList;
	}

	protected Point getIndexOfSelectedLot(boolean p_LockedTable, Point p_MousePoint) {
		int l_SelectedRow;
		int p_RealColumn;

		//Check about which table we are talking
		if (p_LockedTable) {
			p_RealColumn = m_TableSplitter.getLockedTable().columnAtPoint(p_MousePoint);
			l_SelectedRow = m_TableSplitter.getLockedTable().rowAtPoint(p_MousePoint);
		} else {
			p_RealColumn = m_TableSplitter.getScrollTable().columnAtPoint(p_MousePoint);
			// The scroll table's column indices are shifted by one so the result uses the same
			// numbering as the whole table, with the single locked column counted first. For
			// example, scroll column 2 becomes 3. Column 0 and the -1 returned outside any cell
			// are left unchanged.
			if (p_RealColumn > 0)
				p_RealColumn++;
			l_SelectedRow = m_TableSplitter.getScrollTable().rowAtPoint(p_MousePoint);
		}

		//return the row/column index
		return new Point(p_RealColumn, l_SelectedRow);
	}

	//-----------------------------------------------------------
	//Panel creating methods
	//-----------------------------------------------------------

	protected com.jalderia.fabgui.webgui.gui.style.Panel createUpperControlPanel() {
		// Create the upper control panel
		com.jalderia.fabgui.webgui.gui.style.Panel l_UpperControlPanel = new com.jalderia.fabgui.webgui.gui.style.Panel();
		l_UpperControlPanel.setStyle(new StyleID("GUI.Style.AppPanel"));
		MigLayout l_LayoutMgr = new MigLayout("fill", "[pref, left][pref, left][pref, left][pref, left][grow, right, growprio 150]", "[pref][pref][pref]");
		l_UpperControlPanel.setLayout(l_LayoutMgr);
		{
			// Drop down box for type and initialize the choose auto complete combo box

			// The Type combo box
			m_CBType = new ComboBox();
			m_CBType.setName("CB:SearchType");
			LabeledInput l_TypeInputField = new LabeledInput(LanguageManager2.getString("fabgui.shipping.TYPE"), m_CBType);
			l_TypeInputField.setOpaque(false);

			// The Value combo box
			m_CBValue = new ComboBox();
			m_CBValue.setName("TF:Value");
			m_CBValue.setEditable(true);
			LabeledInput l_ValueInputField = new LabeledInput(LanguageManager2.getString("fabgui.shipping.VALUE"), m_CBValue);
			l_ValueInputField.setOpaque(false);

			// The label
			m_LBTableStatus = new Label(" ");
			
			// Add all the elements to the upper control panel
			l_UpperControlPanel.add(l_TypeInputField, "growx, sizegroupy SG_INPUTFIELDS");
			l_UpperControlPanel.add(l_ValueInputField, "width 150lp!, growx, sizegroupy SG_INPUTFIELDS");
			m_BTNAddLots = new Button(LanguageManager2.getString("fabgui.shipping.ADDLOT"), new CAddLotAction());
			m_BTNAddLots.setName("BTN:AddLots");
			
			l_UpperControlPanel.add(m_BTNAddLots, "growx, bottom");
			{
				HidePanel l_FilterHidePanel = new HidePanel(createFilterPanel(), "/com/jalderia/fabgui/shipping/gui/images/icon_up_more.gif", "/com/jalderia/fabgui/shipping/gui/images/icon_up_less.gif");
				l_FilterHidePanel.setOpaque(false);
				l_UpperControlPanel.add(l_FilterHidePanel, "newline, span, growx");
			}

			l_UpperControlPanel.add(m_LBTableStatus, "newline, alignx left, hidemode 0");

			m_MiniProgressbarPanel = new CProgressBarPanel(LanguageManager2.getString("fabgui.shipping.PROGRESSBAR_HINT"), new ProgressBar(), this.m_ControlWindow);
			m_MiniProgressbarPanel.setOpaque(false);
			l_UpperControlPanel.add(m_MiniProgressbarPanel, "cell 5 0 1 1, bottom, right, growx 0, growy 0");

			String[] l_DefaultOperations = m_ControlWindow.getPropValues("DEFAULT_OPERATION");
			String[] l_DefaultBank = m_ControlWindow.getPropValues("DEFAULT_BANK");
			String[] l_DefaultLots = m_ControlWindow.getPropValues("DEFAULT_LOTS");
			String[] l_DefaultRTDDisptachID = m_ControlWindow.getPropValues("DEFAULT_DISPATCH_STATIONS");

			m_LotIDType = new CTypeElement(LanguageManager2.getString("fabgui.shipping.ADDLOTID"), l_DefaultLots);
			m_OperationType = new CTypeElement(LanguageManager2.getString("fabgui.shipping.OPERATION"), l_DefaultOperations);
			m_RTDType = new CTypeElement(LanguageManager2.getString("fabgui.shipping.RTDDISPATCH"), l_DefaultRTDDisptachID);
			m_BankType = new CTypeElement(LanguageManager2.getString("fabgui.shipping.BANK"), l_DefaultBank);

			//Create the listeners

			//Search input filed behaviour
			KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);

			((javax.swing.JTextField) m_CBValue.getEditor().getEditorComponent()).getInputMap().put(enter, "Enter");
			((javax.swing.JTextField) m_CBValue.getEditor().getEditorComponent()).getActionMap().put("Enter", new AbstractAction("Enter") {
				public void actionPerformed(final ActionEvent p_Event) {
					m_BTNAddLots.doClick();
				}
			});

			//after the search type is changed, the search combobox has to be replaced by a default one
			m_CBType.addItemListener(new ItemListener() {
				public void itemStateChanged(final ItemEvent p_Event) {
					if (p_Event.getStateChange() == ItemEvent.DESELECTED)
						return;

					CTypeElement l_CurrentElement = (CTypeElement) p_Event.getItem();

					//Fill in the value
					m_Sync = true;
					m_CBValue.removeAllItems();

					//Set values
					for (String l_DefaultValue : l_CurrentElement.getDefaultValue())
						m_CBValue.addItem(l_DefaultValue);
					// This restores the value last remembered for this type, or its first
					// configured default, into the editor.
					m_CBValue.setSelectedItem(l_CurrentElement.getCurrentValue());

					m_Sync = false;

					//en/disable the combobox and register the shortcut or not
					doValidInputCheck();
					KeyStroke paste = KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK, false);
					// The paste shortcut is bound to the editor only for the lot ID type, so
					// pasting multi-line lot lists is limited to that mode.
					if (l_CurrentElement == m_LotIDType) {
						((javax.swing.JTextField) m_CBValue.getEditor().getEditorComponent()).getInputMap().put(paste, "Paste");
						((javax.swing.JTextField) m_CBValue.getEditor().getEditorComponent()).getActionMap().put("Paste", new CPasteLotList());
					} else
						((javax.swing.JTextField) m_CBValue.getEditor().getEditorComponent()).getInputMap().remove(paste);
				}

			});

			((javax.swing.JTextField) m_CBValue.getEditor().getEditorComponent()).getDocument().addDocumentListener(new DocumentListener() {
				public void insertUpdate(DocumentEvent p_Event) {
					doAction(p_Event);
				}

				public void removeUpdate(DocumentEvent p_Event) {
					doAction(p_Event);
				}

				public void changedUpdate(DocumentEvent p_Event) {

				}

				protected void doAction(DocumentEvent p_Event) {
					//if we changed the value from the combobox, we don't want to write it into the element
					//if we changed the input box, things are different - write it into the element as well
					if (!m_Sync) {
						try {
							//write a new text into the CTypeElement if something has changed
							((CTypeElement) m_CBType.getSelectedItem()).setCurrentValue(p_Event.getDocument().getText(0, p_Event.getDocument().getLength()));
						} catch (BadLocationException p_Ex) {
							log.error("Error while inserting text from TextField into a type value.", p_Ex);
						}

						//Enable the button if conditions are matched
						doValidInputCheck();
					}
				}

			});

			m_TableFilterer.addTableModelListener(new TableModelListener() {
				public void tableChanged(TableModelEvent p_Event) {
					// The label shows the total lot count, the filtered count, and the wafer sum
					// of the filtered rows. It is hidden when the model is empty.
					if (m_ControlWindow.m_TableModel.getRowCount() > 0) {
						m_LBTableStatus.setText(MessageFormat.format(LanguageManager2.getString("fabgui.shipping.LOTS_IN_LIST"), new Integer(m_ControlWindow.m_TableModel.getRowCount()),
						        new Integer(m_TableFilterer.getRowCount()), getSumQty()));
						m_LBTableStatus.setVisible(true);
					} else
						m_LBTableStatus.setVisible(false);
				}

			});

			//Add CTypeElement manually
			m_CBType.addItem(m_LotIDType);
			m_CBType.addItem(m_OperationType);
			m_CBType.addItem(m_BankType);
			m_CBType.addItem(m_RTDType);
		}

		return l_UpperControlPanel;
	}

	/**
	 * The method calculates the sum of all wafers of all lots currently shown (filtered) in the table.
	 */
	protected Integer getSumQty() {
		int l_WaferQTY = 0;

		// Only rows that pass the filters are summed, and lots with no wafer count are skipped.
		// For example, counts of 25, none and 13 give 38.
		for (int i = 0; i < m_TableFilterer.getRowCount(); i++) {
			int l_ModelRow = m_TableFilterer.getModelRowIndex(i);
			Integer l_LocalWaferQty = m_ControlWindow.m_TableModel.getAt(l_ModelRow).getTotalWaferCount();
			if (l_LocalWaferQty != null)
				l_WaferQTY += l_LocalWaferQty;
		}

		return l_WaferQTY;
	}

	/**
	 * This method adds a new filter to the filterer, replacing all previous filters of the given column.<br>
	 * A null filter only removes the previous filters.
	 */
	protected void addFilter(final COverviewTableModel.EOverViewTableColumns p_FilterColumn, final Filter p_Filter) {
		//We are currently filtering - disable all GUI components
		GuiState.setState(ETestStates.FILTERING_IN_PROGRESS);
		
		//remove all previous set filter
		m_TableFilterer.removeFilters(p_FilterColumn.ordinal());

		//set new one
		if (p_Filter != null)
			m_TableFilterer.addFilter(p_FilterColumn.ordinal(), p_Filter);

		//Filtering is finished - enable all components
		GuiState.setState(ETestStates.FILTERING_COMPLETE);

	}

	protected com.jalderia.fabgui.webgui.gui.style.Panel createFilterPanel() {
		// Filter section
		com.jalderia.fabgui.webgui.gui.style.Panel l_FilterPanel = new com.jalderia.fabgui.webgui.gui.style.Panel();

		l_FilterPanel.setBorder(new TitledBorder(LanguageManager2.getString("fabgui.shipping.FILTER_OPTIONS")));
		l_FilterPanel.setOpaque(false);

		MigLayout l_LayoutMgrFilterPanel = new MigLayout("fill", "[][grow]", "[][][][]");
		l_FilterPanel.setLayout(l_LayoutMgrFilterPanel);
		{	
			m_TFItemFilter = new ComponentInput<ComboBox>(LanguageManager2.getString("fabgui.shipping.ITEMID"), new ComboBox());
			m_TFItemFilter.getComponent().setName("OverView:TF:ItemFilter");
			m_TFItemFilter.getComponent().setEditable(true);
			m_TFItemFilter.getComponent().addItem("*");
			
			m_TFHardPeggedFilter = new ComponentInput<ComboBox>(LanguageManager2.getString("fabgui.shipping.HaPegNo"),new ComboBox());
			m_TFHardPeggedFilter.getComponent().setName("OverView:TF:HardPegFilter");
			m_TFHardPeggedFilter.getComponent().setEditable(true);
			m_TFHardPeggedFilter.getComponent().addItem("*");
			
			m_TFItemFilter.getComponent().addItemListener(new ItemListener() {
				public void itemStateChanged(final ItemEvent p_Event) {
					if (p_Event.getStateChange() == ItemEvent.DESELECTED)
						return;
					String l_FilterText = m_TFItemFilter.getComponent().getSelectedItem().toString();
					String l_Prefix = "";
					if (ExtStringFilter.isResultNegated(l_FilterText)) {
						l_Prefix = "!";
						if (l_FilterText.length() > 0)
							l_FilterText = l_FilterText.substring(1);
					}
					// A leading "!" is removed from the user text and placed back in front of the
					// whole pattern, so negation applies to the full expression and not to the
					// optional "* " prefix. For example, "!AB*" becomes "!\*? ?AB.*".
					addFilter(COverviewTableModel.EOverViewTableColumns.ITEMID, new ExtStringFilter(l_Prefix+"\\*? ?"+convertToRegularExpression(l_FilterText), 2));
				}

			});
			
			m_TFHardPeggedFilter.getComponent().addItemListener(new ItemListener() {
				public void itemStateChanged(final ItemEvent p_Event) {
					if (p_Event.getStateChange() == ItemEvent.DESELECTED)
						return;
					String l_FilterText = m_TFHardPeggedFilter.getComponent().getSelectedItem().toString();
					String l_Prefix = "";
					if (ExtStringFilter.isResultNegated(l_FilterText)) {
						l_Prefix = "!";
						if (l_FilterText.length() > 0)
							l_FilterText = l_FilterText.substring(1);
					}
					// This uses the same pattern building as the item filter, applied to the hard
					// pegged column.
					addFilter(COverviewTableModel.EOverViewTableColumns.HARDPEGNUMBER, new ExtStringFilter(l_Prefix+"\\*? ?"+convertToRegularExpression(l_FilterText), 2));
				}

			});

			m_TFSublotType = new ComponentInput<ComboBox>(LanguageManager2.getString("fabgui.shipping.SUBLOTTYPE"), new ComboBox());
			m_TFSublotType.getComponent().setName("OverView:TF:SubLotTypeFilter");
			m_TFSublotType.getComponent().setEditable(true);

			//Fill with all sublot types
			m_TFSublotType.getComponent().removeAllItems();
			m_TFSublotType.getComponent().addItem("*");
			
			try {
			
				//Get all subLotTypes from masterdata service
				UIServiceInterface l_ServiceManager = m_ControlWindow.getUIPlugIn().getServiceManager();
				IShippingMasterDataInterface l_Mgr = (IShippingMasterDataInterface) l_ServiceManager.getLocalService("SHIPP1ERP.Service.MasterDataManager");
				
				//Use this approach to get all subLotTypes
				for(CLotType l_LotType : l_Mgr.getMasterData().getLotTypes())
				{
					for(CSubLotType l_SubLotType: l_LotType.getSubLotTypes())
					{
						m_TFSublotType.getComponent().addItem(l_SubLotType.getSubLotTypeID());
					}
				}

			} catch (UIException p_Ex) {
				//Log to frame
				log.error("Error while reading sublottypes from database.", p_Ex);

				//Log to dialog
				OptionPane.showMessageDialog(m_ControlWindow.m_LayeredPane, LanguageManager2.getString("fabgui.shipping.ERR_ERROR"), "Error", "Error while reading sublottypes from database.", OptionPane.OPTION_OK);
			}
			
			// This entry is added after the master data lot types. Because ExtStringFilter is
			// given the text unchanged, the leading "!" is left for it to interpret.
			m_TFSublotType.getComponent().addItem("!DEV");
			m_TFSublotType.getComponent().setSelectedIndex(0);
			
			m_TFSublotType.getComponent().addItemListener(new ItemListener() {
				public void itemStateChanged(final ItemEvent p_Event) {
					if (p_Event.getStateChange() == ItemEvent.DESELECTED)
						return;
					addFilter(COverviewTableModel.EOverViewTableColumns.SUBLOTTYPE, new ExtStringFilter(convertToRegularExpression(m_TFSublotType.getComponent().getSelectedItem().toString()), 2));
				}

			});

			m_TFLotState = new ComponentInput<ComboBox>(LanguageManager2.getString("fabgui.shipping.LOT_STATE"), new ComboBox());
			m_TFLotState.getComponent().setName("OverView:TF:LotStateFilter");
			m_TFLotState.getComponent().addItemListener(new ItemListener() {
				public void itemStateChanged(final ItemEvent p_Event) {
					if (p_Event.getStateChange() == ItemEvent.DESELECTED)
						return;
					addFilter(COverviewTableModel.EOverViewTableColumns.STATE, new StringFilter(convertToRegularExpression(m_TFLotState.getComponent().getSelectedItem().toString()), 2));
				}

			});

			//Fill with the configured lot state filter values
			m_TFLotState.getComponent().removeAllItems();
			String[] l_FilterValues = m_ControlWindow.getPropValues("FILTER_VALUES_LOT_STATES");
			// A missing configuration falls back to a single "*" entry, which matches every state.
			if (l_FilterValues == null) {
				log.error("No filter filter values are defined for parameter <FILTER_VALUES_LOT_STATES>. Setting wildcard *");
				m_TFLotState.getComponent().addItem("*");
			} else {
				log.info("Found <"+l_FilterValues.length+"> items for filter lot states.");
				for (String l_FilterValue : l_FilterValues)
					m_TFLotState.getComponent().addItem(l_FilterValue);
			}
			
			//### EDR
			m_CBEDRState = new ComponentInput<ComboBox>(LanguageManager2.getString("fabgui.shipping.EDR_STATUS"), new ComboBox());
			m_CBEDRState.getComponent().setName("OverView:TF:EDRStateFilter");
			m_CBEDRState.getComponent().removeAllItems();
			for (CEDRFilterOptions l_Option : CEDRFilterOptions.values())
				m_CBEDRState.getComponent().addItem(l_Option);
			m_CBEDRState.getComponent().addItemListener(new ItemListener() {
				public void itemStateChanged(final ItemEvent p_Event) {
					if (p_Event.getStateChange() == ItemEvent.SELECTED) {
						CResult.ProcessingState[] l_StateDefinitions = null;
						switch ((CEDRFilterOptions) m_CBEDRState.getComponent().getSelectedItem()) {
						case All:
							l_StateDefinitions = null;
							break;
						case Shippable:
							l_StateDefinitions = new CResult.ProcessingState[] {
							        CResult.ProcessingState.PROCESSING_SUCCESS, CResult.ProcessingState.PROCESSING_NOSTATE };
							break;
						case NotShippable:
							l_StateDefinitions = new CResult.ProcessingState[] { CResult.ProcessingState.PROCESSING_FAILED };
							break;
						}
						// The "All" option passes a null filter, which only removes the existing
						// filter for the column.
						if(l_StateDefinitions != null)
						    addFilter(COverviewTableModel.EOverViewTableColumns.EDRCHECK, new CResultFilterer(Arrays.asList(l_StateDefinitions), true));
						else
							addFilter(COverviewTableModel.EOverViewTableColumns.EDRCHECK, null);
					}
				}
			});
			
			//### ERF
			m_CBERFState = new ComponentInput<ComboBox>(LanguageManager2.getString("fabgui.shipping.ERF_STATUS"), new ComboBox());
			m_CBERFState.getComponent().setName("OverView:TF:ERFStateFilter");
			m_CBERFState.getComponent().removeAllItems();
			for (CERFFilterOptions l_Option : CERFFilterOptions.values())
				m_CBERFState.getComponent().addItem(l_Option);
			m_CBERFState.getComponent().addItemListener(new ItemListener() {
				public void itemStateChanged(final ItemEvent p_Event) {
					if (p_Event.getStateChange() == ItemEvent.SELECTED) {
						switch ((CERFFilterOptions) m_CBERFState.getComponent().getSelectedItem()) {
						case All:
							addFilter(COverviewTableModel.EOverViewTableColumns.ERFCHECK, null);
							break;
						case WithERF:
							addFilter(COverviewTableModel.EOverViewTableColumns.ERFCHECK, new CERFFilter(CERFFilterOptions.WithERF));
							break;
						case NoERF:
							addFilter(COverviewTableModel.EOverViewTableColumns.ERFCHECK, new CERFFilter(CERFFilterOptions.NoERF));
							break;
						}
					}

				}
			});
			
			//### Shippable lot note
			m_CBShipableLotNote = new ComponentInput<ComboBox>(LanguageManager2.getString("fabgui.shipping.SHIPPABLE"), new ComboBox());
			m_CBShipableLotNote.getComponent().setName("OverView:TF:ShipableFilter");
			for (CLotNoteFilterOptions l_Option : CLotNoteFilterOptions.values())
				m_CBShipableLotNote.getComponent().addItem(l_Option);
			m_CBShipableLotNote.getComponent().addItemListener(new ItemListener() {
				public void itemStateChanged(final ItemEvent p_Event) {
					if (p_Event.getStateChange() == ItemEvent.SELECTED) {
						CResult.ProcessingState[] l_StateDefinitions = null;
						switch ((CLotNoteFilterOptions) m_CBShipableLotNote.getComponent().getSelectedItem()) {
						case All:
							l_StateDefinitions = null;
							break;
						case Shipable:
							l_StateDefinitions = new CResult.ProcessingState[] { CResult.ProcessingState.PROCESSING_SUCCESS };
							break;
						case NotShipable:
							l_StateDefinitions = new CResult.ProcessingState[] { CResult.ProcessingState.PROCESSING_FAILED };
							break;
						case ShipableNotSet:
							l_StateDefinitions = new CResult.ProcessingState[] { CResult.ProcessingState.PROCESSING_NOTAVAILABLE };
							break;
						}
						if(l_StateDefinitions != null)
						    addFilter(COverviewTableModel.EOverViewTableColumns.OTHERISSUE, new CResultFilterer(Arrays.asList(l_StateDefinitions), true));
						else
							addFilter(COverviewTableModel.EOverViewTableColumns.OTHERISSUE, null);
					}
				}
			});
			
			m_CBSecondPurpose = new ComponentInput<ComboBox>(LanguageManager2.getString("fabgui.shipping.SECONDPURPOSE"), new ComboBox());
			m_CBSecondPurpose.getComponent().setName("OverView:TF:SecPurposeFilter");
			m_CBSecondPurpose.getComponent().setEditable(true);

			//Only the wildcard is offered by default
			m_CBSecondPurpose.getComponent().removeAllItems();

			m_CBSecondPurpose.getComponent().addItem("*");
			m_CBSecondPurpose.getComponent().setSelectedIndex(0);
			
			m_CBSecondPurpose.getComponent().addItemListener(new ItemListener() {
				public void itemStateChanged(final ItemEvent p_Event) {
					if (p_Event.getStateChange() == ItemEvent.DESELECTED)
						return;
					addFilter(COverviewTableModel.EOverViewTableColumns.SECONDPURPOSE, new ExtStringFilter(convertToRegularExpression(m_CBSecondPurpose.getComponent().getSelectedItem().toString()), 2));
				}

			});

			l_FilterPanel.add(m_TFItemFilter, "width 100lp!, split 8");
			l_FilterPanel.add(m_TFHardPeggedFilter,"width 100lp!");
			l_FilterPanel.add(m_TFSublotType, "width 90lp!");
			l_FilterPanel.add(m_CBERFState, "width 90lp!");
			l_FilterPanel.add(m_CBEDRState, "width 90lp!");
			l_FilterPanel.add(m_TFLotState, "width 90lp!");
			l_FilterPanel.add(m_CBShipableLotNote, "width 90lp!");
			l_FilterPanel.add(m_CBSecondPurpose, "width 90lp!");
		}

		return l_FilterPanel;
	}

	protected String convertToRegularExpression(String p_Text) {
		// Only "*" is translated, into ".*". Every other character is passed through as regular
		// expression syntax. For example, "AB*" becomes "AB.*" and "A.B" still matches any
		// character in the middle.
		p_Text = p_Text.replace("*", ".*");
		return p_Text;
	}

	protected com.jalderia.fabgui.webgui.gui.style.Panel createLowerControlPanel() {
		com.jalderia.fabgui.webgui.gui.style.Panel l_ControlPanel = new com.jalderia.fabgui.webgui.gui.style.Panel();
		l_ControlPanel.setBackground(StyleManager.getColor("GUI.Style.Color.LighterBg.Bg", l_ControlPanel.getBackground()));
		l_ControlPanel.setShaper(new RectangleShaper(10, 15));

		MigLayout l_LayoutMgr = new MigLayout("center", "[center]", "[]");
		l_ControlPanel.setLayout(l_LayoutMgr);
		{
			{
				m_BTNShowLotInfo = new Button(LanguageManager2.getString("fabgui.shipping.LOTINFO"), new CShowLotInfoAction());
				m_BTNShowLotInfo.setName("OverView:BTN:ShowLotInfo");

				m_BTNSetLotNote = new Button(LanguageManager2.getString("fabgui.shipping.SETQUICKLOTNOTE"), new CSetQuickLotNoteAction());

				//Status label
				m_StatusLabel = new Label();			

				m_BTNClearList = new Button(LanguageManager2.getString("fabgui.shipping.CLEAR"), new CClearListAction());
				m_BTNClearList.setName("OverView:BTN:Clear");
				
				m_BTNPerformChecks = new Button(LanguageManager2.getString("fabgui.shipping.REFRESH"), new CPerformChecksAction());

				m_BTNRemoveSelectedLot = new Button(LanguageManager2.getString("fabgui.shipping.REMOVELOT"), new CRemoveLotFromListAction());

				m_BTNNonProBankIn = new Button(LanguageManager2.getString("fabgui.shipping.NONPROBANK_IN"), new CNonProBankInAction(this.m_ControlWindow, new java.util.concurrent.Callable<List<CShippingLotGUI>>() {
					/**
					 * @see java.util.concurrent.Callable#call()
					 */
					public List<CShippingLotGUI> call() throws Exception {
						return getSelectedLots();
					}
				}, new java.util.concurrent.Callable<List<String>>() {
					/**
					 * @see java.util.concurrent.Callable#call()
					 */
					public List<String> call() throws Exception {
						// All available NonProBank IDs are read from the configuration.
						if (m_ControlWindow.getPropValues("LOT_SHIPPING_NONPROBANK_IN_BANKIDS") != null)
							return Arrays.asList(m_ControlWindow.getPropValues("LOT_SHIPPING_NONPROBANK_IN_BANKIDS"));
						else {
							//Throwing an execption at this position will stop the creation of the dialog.
							throw new Exception("No Shipping NonProBank IDs configured at FabGUI.");
						}
					}
				}));

				m_BTNNonProBankOut = new Button(LanguageManager2.getString("fabgui.shipping.NONPROBANK_OUT"), new CNonProBankOutAction(this.m_ControlWindow, new java.util.concurrent.Callable<List<CShippingLotGUI>>() {
					/**
					 * @see java.util.concurrent.Callable#call()
					 */
					public List<CShippingLotGUI> call() throws Exception {
						return getSelectedLots();
					}
				}));

				m_BTNScriptParameters = new Button(LanguageManager2.getString("fabgui.shipping.APPLY_MULTIPLE_SCRIPT_PARAMETER"), new CSimpleUIAction<Void,Void>() {

					@Override
					public void done() {
						try {
							//create the script parameter panel
							CMultipleScriptParameter l_ScriptParamPanel = new CMultipleScriptParameter(m_ControlWindow);

							//Move the current selected lot list to the script filter panel
							List<CShippingLotGUI> l_LotList = getSelectedLots();
							l_ScriptParamPanel.setLotList(l_LotList);

							//Show script parameter panel to user - and get its result
							int l_Result;
							l_Result = l_ScriptParamPanel.showDialog(m_ControlWindow.getLayeredPane(), LanguageManager2.getString("fabgui.shipping.SCRIPT_PARAMETERS"));

							//if the user pressed ok
							if (l_Result == OptionPane.OPTION_OK)
							{
								//Create tasks and callables that we want to execute (set ScriptParameters)
								ArrayList<CShippingMainWindow.CTaskCallableMapping> l_TasksToDo = new ArrayList<CShippingMainWindow.CTaskCallableMapping>();

								//Get the script parameter
								final CScriptParameterDefinition l_ScriptParamName = l_ScriptParamPanel.getSelectedScriptParameterDefinition();
								final String l_ScriptParamValue= l_ScriptParamPanel.getScriptParameterValue();

								//for all selected lots
								for (final CShippingLotGUI l_Lot: l_LotList)
								{
									//Create tasks and callables that we want to execute (set ScriptParameters)
									final CTask l_SaveScriptParameterTask = new CTask(l_Lot.getLotID(), MessageFormat.format(LanguageManager2.getString("fabgui.shipping.SAVE_SCRIPT_PARAMETERS_LOTID"), l_Lot.getLotID()));
									Callable<Void> l_SaveScriptParameterCallable = new Callable<Void>() {
										public Void call() throws Exception {
											//Get the data manager service
											IShippingDataManager l_Mgr = (IShippingDataManager) m_ControlWindow.getUIPlugIn().getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager");

											//Pick up correct script parameter
											CUserParameterValue l_UserParamValue = l_Lot.getScriptParameter(l_ScriptParamName.getName());
											String l_NewValue = null;
											switch(l_ScriptParamName.m_Type)
											{
											case OVERWRITE:
											{
												// A missing parameter value starts out empty, so
												// overwriting works on lots that never had this
												// parameter.
												if(l_UserParamValue == null)
													l_UserParamValue = new CUserParameterValue();
												l_NewValue = l_ScriptParamValue;
												break;
											}
											case APPEND:
											{
												CAppenderScriptParameterDefinition l_Appender;
												if (l_UserParamValue == null)
												{
													l_UserParamValue = new CUserParameterValue();
													l_NewValue = l_ScriptParamValue;
													break;
												}
												else
												{	
													//If the old value is empty keep the new one
													l_Appender = (CAppenderScriptParameterDefinition)l_ScriptParamName;
													// When either the old value or the new value is
													// empty, the new value replaces the old one without
													// a separator. For example, old "" and new "X" gives
													// "X", and old "A" and new "" gives "".
													if(l_UserParamValue.getValue().length()==0 || l_ScriptParamValue.length()==0)
													{
														l_NewValue = l_ScriptParamValue;
														break;
													}
													else
													{
														//Two values are present, append with new separator
														StringBuilder l_Builder = new StringBuilder(l_UserParamValue.getValue());
														l_Builder.append(l_Appender.getSeparator());
														l_Builder.append(l_ScriptParamValue);
														l_NewValue = l_Builder.toString();
														break;
													}
												}
											}
											}

											//Save script parameter
											if(l_NewValue != null)
											{
												log.info("Setting ScriptParameter <"+ l_ScriptParamName.getName() +"> for lot <"+l_Lot.getLotID()+"> to value <"+l_NewValue+">");
												l_UserParamValue.setValue(l_NewValue);
												l_UserParamValue.setParameterName(l_ScriptParamName.getName());
												l_Mgr.saveScriptParameters(l_Lot.getLotID(), new CUserParameterValue[] { l_UserParamValue }, m_ControlWindow.getUser(),
														m_ControlWindow.getUserPassword());
											}
											else
												log.error("Ignore ScriptParameter setting, cause something goes wrong here. LotID <"+l_Lot.getLotID()+"> ScriptParameter Name <"+
														l_ScriptParamName.getName()+"> Value <"+l_ScriptParamValue+">");
											return null;
										}
									};

									//Schedule them
									l_TasksToDo.add(new CShippingMainWindow.CTaskCallableMapping(l_SaveScriptParameterTask, l_SaveScriptParameterCallable));
								}
								// All save tasks run through performLotAction. Afterwards only the
								// script parameter check is re-run for the same lots.
								m_ControlWindow.performLotAction(l_TasksToDo, new RefreshRunnable(m_ControlWindow, l_LotList, new CCheckRequest.ECheckRequest[] { CCheckRequest.ECheckRequest.ScriptParameter }));
								log.debug("<< CApplyAction:onAction()");
							}
						} catch (Exception p_Ex) {
							//Log exception
							log.error("Error", p_Ex);

							//Show error dialog
							OptionPane.showMessageDialog(m_ControlWindow.m_LayeredPane, LanguageManager2.getString("fabgui.shipping.ERR_ERROR"), "Error", MessageFormat.format(
							        LanguageManager2.getString("fabgui.shipping.ERROR_FETCHING_DATA"), CUtils.getDeepestCause(p_Ex).getMessage()), OptionPane.OPTION_OK);
						}

					}					
				});


				m_BTNShip = new Button(LanguageManager2.getString("fabgui.shipping.BTN_SHIP"), new CSimpleUIAction<Void,Void>() {
					@Override
					public void done() {
						try {
							//getConfirmation from the user
							int[] l_Result = new int[1];
							l_Result[0] = OptionPane.showMessageDialog(m_ControlWindow.m_LayeredPane, LanguageManager2.getString("fabgui.shipping.INFO"),
							        "Info", LanguageManager2.getString("fabgui.shipping.START_SIVIEW_SHIP"), OptionPane.OPTION_YES_NO | OptionPane.DEFAULT_NO);

							//if the user chose no, don't execute
							if (l_Result[0] == OptionPane.BUTTON_NO) {
								return;
							}

							//Create tasks and callables that we want to execute
							ArrayList<CShippingMainWindow.CTaskCallableMapping> l_TasksToDo = new ArrayList<CShippingMainWindow.CTaskCallableMapping>();
							
							List<CShippingLotGUI> l_LotList = getSelectedLots();
							for (CShippingLotGUI l_Lot : l_LotList) {
								final String bank = l_Lot.getBankID();
								final String lotID = l_Lot.getLotID();
								final String state = l_Lot.getLotState().getText();
								final String[] stdShipBanks = m_ControlWindow.getPropValues("STD_SHIPMENT_DESTINATION_BANK");
								final String[] nonstdShipBanks = m_ControlWindow.getPropValues("NONSTD_SHIPMENT_DESTINATION_BANK");
								// The decision is made per lot at the time the tasks are built. A
								// completed lot on a destination bank is shipped; every other lot
								// only receives a lot note.
								boolean shipFlag = (state.equalsIgnoreCase("COMPLETED") && (CUtils.contains(stdShipBanks, bank, true) || CUtils.contains(nonstdShipBanks, bank, true)));
								String label=(shipFlag)?LanguageManager2.getString("fabgui.shipping.SHIP"):LanguageManager2.getString("fabgui.shipping.LOTNOTE");
								
								//Create tasks and callables that we want to execute
								final CTask l_SetShippingStatusTask = new CTask(l_Lot.getLotID(), MessageFormat.format(label, l_Lot.getLotID()));
								Callable<Void> l_SetShippingStatusCallable = new Callable<Void>() {
									public Void call() throws Exception {
										//Get the data manager service
										IShippingDataManager l_Mgr = (IShippingDataManager) m_ControlWindow.getUIPlugIn()
										        .getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager");

										//Ship the lot or add a lot note
										if (shipFlag)
											l_Mgr.performShip(lotID,bank,"LotShip from FabGUI Shipping GUI",m_ControlWindow.getUser(),
										        m_ControlWindow.getUserPassword());
										else
											l_Mgr.addLotNote(lotID,"Description","SHIPPED",m_ControlWindow.getUser(),
									        m_ControlWindow.getUserPassword());
										
										return null;
									}
								};
								
								//add task and callable to ist
								l_TasksToDo.add(new CShippingMainWindow.CTaskCallableMapping(l_SetShippingStatusTask,
								        l_SetShippingStatusCallable));
								
							}
							//runs all tasks
							m_ControlWindow.performLotAction(l_TasksToDo, new RefreshRunnable(m_ControlWindow, l_LotList,
							        new CCheckRequest.ECheckRequest[] { CCheckRequest.ECheckRequest.LotInformation }));
							
							log.debug("<< CApplyAction:onAction()");
						} catch (Exception p_Ex) {
							//Log exception
							log.error("Error", p_Ex);

							//Show error dialog
							OptionPane.showMessageDialog(m_ControlWindow.m_LayeredPane, LanguageManager2
							        .getString("fabgui.shipping.ERR_ERROR"), "Error", MessageFormat.format(
							        LanguageManager2.getString("fabgui.shipping.ERROR_FETCHING_DATA"), CUtils
							                .getDeepestCause(p_Ex).getMessage()), OptionPane.OPTION_OK);
						}
					}
				});
				
				m_BTNSubcon = new Button(LanguageManager2.getString("fabgui.shipping.BTN_SUBCON"), new CSimpleUIAction<Void,Void>() {
					@Override
					public void done() {
						try {
							//getConfirmation from the user
							int[] l_Result = new int[1];
							l_Result[0] = OptionPane.showMessageDialog(m_ControlWindow.m_LayeredPane, LanguageManager2.getString("fabgui.shipping.INFO"),
							        "Info", LanguageManager2.getString("fabgui.shipping.SUBCON_BANK"), OptionPane.OPTION_YES_NO | OptionPane.DEFAULT_NO);

							//if the user chose no, don't execute
							if (l_Result[0] == OptionPane.BUTTON_NO) {
								return;
							}

							//Create tasks and callables that we want to execute
							ArrayList<CShippingMainWindow.CTaskCallableMapping> l_TasksToDo = new ArrayList<CShippingMainWindow.CTaskCallableMapping>();

							List<CShippingLotGUI> l_LotList = getSelectedLots();
							for (final CShippingLotGUI l_Lot : l_LotList) {
								
								
								//Create tasks and callables that we want to execute
								final CTask l_SetShippingStatusTask = new CTask(l_Lot.getLotID(), MessageFormat.format(LanguageManager2.getString("fabgui.shipping.SUBCON"), l_Lot.getLotID()));
								Callable<Void> l_SetShippingStatusCallable = new Callable<Void>() {
									public Void call() throws Exception {
										//Get the data manager service
										IShippingDataManager l_Mgr = (IShippingDataManager) m_ControlWindow.getUIPlugIn()
										        .getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager");

										//Collect the wafer IDs and send the shipping data
										CShippingWaferData[] wafers = l_Lot.getWaferData();
										String[] waferIDs = new String[wafers.length];
										for(int i=0;i<wafers.length;i++)
											waferIDs[i] = wafers[i].getWaferID();
										
										l_Mgr.sendTKEYShippingData(l_Lot.getLotID(),waferIDs,"SUBCON");

										return null;
									}
								};

								//add task and callable to ist
								l_TasksToDo.add(new CShippingMainWindow.CTaskCallableMapping(l_SetShippingStatusTask,
								        l_SetShippingStatusCallable));

							}
							//runs all tasks
							m_ControlWindow.performLotAction(l_TasksToDo, new RefreshRunnable(m_ControlWindow, l_LotList,
							        new CCheckRequest.ECheckRequest[] { CCheckRequest.ECheckRequest.LotInformation }));

							log.debug("<< CApplyAction:onAction()");
						} catch (Exception p_Ex) {
							//Log exception
							log.error("Error", p_Ex);

							//Show error dialog
							OptionPane.showMessageDialog(m_ControlWindow.m_LayeredPane, LanguageManager2
							        .getString("fabgui.shipping.ERR_ERROR"), "Error", MessageFormat.format(
							        LanguageManager2.getString("fabgui.shipping.ERROR_FETCHING_DATA"), CUtils
							                .getDeepestCause(p_Ex).getMessage()), OptionPane.OPTION_OK);
						}
					}
				});
			}

			l_ControlPanel.add(new ButtonPanelConfigurator().layout(new MigLayout("insets 0", "[]", "[]")).opaque(false).alignment(SwingConstants.CENTER).add(m_BTNClearList).add(m_BTNRemoveSelectedLot).add(m_BTNPerformChecks).add(m_BTNShowLotInfo).add(m_BTNSubcon).done(), "wrap");

			l_ControlPanel.add(new ButtonPanelConfigurator().layout(new MigLayout("insets 0", "[]", "[]")).opaque(false).alignment(SwingConstants.CENTER).add(
			        m_BTNSetLotNote).add(m_BTNScriptParameters).add(m_BTNNonProBankIn).add(m_BTNNonProBankOut).add(m_BTNShip).done(), "wrap");

			l_ControlPanel.add(this.m_StatusLabel, "");

		}

		return l_ControlPanel;
	}

	//-----------------------------------------------------------
	// Implementations of IShippingPanel
	//-----------------------------------------------------------

	public void install(CShippingMainWindow p_Window) {
		//Add the miniprogressbar to the detail progressbar dialog
		if (p_Window != null && p_Window.m_DetailProgressbarDlg != null) {
			m_MiniProgressbarPanel.installListeners(p_Window.m_DetailProgressbarDlg);
		}
		
		//By default we disable the buttons
		if(m_TableSplitter.getLockedTable().getSelectedRowCount() <= 0)
		{
			m_BTNRemoveSelectedLot.setEnabled(false);
			m_BTNShowLotInfo.setEnabled(false);
		}
	}

	public void uninstall(CShippingMainWindow p_Window) {
		//Remove the installed listeners
		m_MiniProgressbarPanel.removeListeners();
	}

	// ----------------------------------------------------------
	// Class specific methods
	// ----------------------------------------------------------

	//Checks if the currently selected lot fulfills all enable requirements e.g. it is a valid lot.
	public void checkValidLot() {
		m_StatusLabel.setText("");

		//Now we have to check if all informations are available for the selected LotID
		if (m_TableSplitter.getScrollTable().getSelectedRowCount() > 0) {
			//convert view position to model position
			int l_ModelRow = getModelRowIndex(m_TableSplitter.getScrollTable().getSelectedRow());

			if (l_ModelRow >= 0) {
				CShippingLotGUI l_LotToCheck = m_ControlWindow.m_TableModel.getAt(l_ModelRow);
				StringBuffer l_ReturnStr = new StringBuffer();
				//Now check if this lot is valid regarding checks or other infos
				performLotValidation(l_LotToCheck);
			}
		}
	}

	public boolean performLotValidation(CShippingLotGUI p_LotToCheck) {
		boolean l_ValidLot = true;
		StringBuffer l_ReturnStr = new StringBuffer();

		//Check if basic lot information was found in SiView
		if (!p_LotToCheck.isValidSiViewLot()) {
			l_ReturnStr.append(LanguageManager2.getString("fabgui.shipping.NO_LOT_INFO"));
			l_ValidLot = false;
		}

		//Check if all checks of the lot have been processed correctly
		if (!p_LotToCheck.getCheck().isDone() || p_LotToCheck.getCheck().isFailed()) {
			if (l_ReturnStr.length() != 0)
				l_ReturnStr.append(" " + LanguageManager2.getString("fabgui.shipping.AND") + " ");
			l_ReturnStr.append(LanguageManager2.getString("fabgui.shipping.ERROR_SOME_CHECKS_FAILED"));
			l_ValidLot = false;
		}

		//Final change status display
		if (!l_ValidLot) {
			m_BTNShowLotInfo.setEnabled(false);
			m_StatusLabel.setText(l_ReturnStr.toString());
		} else {
			m_BTNShowLotInfo.setEnabled(true);
			m_StatusLabel.setText("");
		}

		return l_ValidLot;
	}

	//-----------------------------------------------------------
	// Utility methods
	//-----------------------------------------------------------

	//Check for enabling of the Add a new lot button
	protected void doValidInputCheck() {
		// For the lot ID type, the live editor text decides and must contain something other than
		// spaces. For other types, the selected item decides and only has to be non-empty.
		if ((m_CBType.getSelectedItem() == m_LotIDType && isValidLotString(((JTextField) m_CBValue.getEditor().getEditorComponent()).getText()))
		        || (m_CBType.getSelectedItem() != m_LotIDType && m_CBValue.getSelectedItem().toString().length() != 0)) {
			if (!m_BTNAddLots.isEnabled())
				m_BTNAddLots.setEnabled(true);
		} else
			m_BTNAddLots.setEnabled(false);
	}

	//check if the given lotid contains anything besides spaces
	protected boolean isValidLotString(String l_LotID) {
		// All spaces are removed before the length test, so "  " counts as invalid while " A1 "
		// counts as valid.
		String p_NewValue = l_LotID.replaceAll(" ", "");
		if (p_NewValue.trim().length() > 0)
			return true;
		else
			return false;
	}

	//check if the lot id is already in list - this could be done directly due SiViewID's are unique
	protected int getIndexOf(String p_LotID) {
		List<CShippingLotGUI> l_LotList = m_ControlWindow.m_TableModel.getElements();
		for (int i = 0; i < l_LotList.size(); i++) {
			if (l_LotList.get(i).getLotID() != null && l_LotList.get(i).getLotID().equalsIgnoreCase(p_LotID))
				return i;
		}
		return -1;
	}

	protected void packTableRows() {
		packTableRows(m_TableSplitter.getLockedTable());
		packTableRows(m_TableSplitter.getScrollTable());
	}

	protected void packTableRows(JTable p_Table) {
		for (int i = 0; i < p_Table.getRowCount(); i++) {
			// The inner loop walks the columns, preparing every cell renderer of every row.
			for (int rowIndex = 0; rowIndex < p_Table.getColumnCount(); rowIndex++) {
				TableCellRenderer renderer = p_Table.getCellRenderer(i, rowIndex);
				p_Table.prepareRenderer(renderer, i, rowIndex);
			}
		}
	}

	public void refreshTableSize() {
		m_LPane.setPreferredSize(this.getSize());
		m_TableSplitter.revalidate();
		m_TableSplitter.setBounds(m_LPane.getBounds());
	}

	public void setSelection(List<CShippingLotGUI> p_LotList) {
		//Select all lots of the given list in the table.
		m_TableSplitter.getLockedTable().clearSelection();
		for (CShippingLotGUI l_Lot : p_LotList) {
			//get position of current lot in model
			int l_ModelRow = m_ControlWindow.m_TableModel.indexOf(l_Lot);
			if (l_ModelRow >= 0) {

				//translate the model row into the current view row
				//1. filterer
				int l_Filterindex = m_TableFilterer.getViewRowIndex(l_ModelRow);
				//2. sorter
				int l_ViewRowIndex = m_Sorter.getViewRowIndex(l_Filterindex);
				// Selection is only added to the locked table. The selection listener and
				// getSelectedLots both read the locked table, so this is the table that drives
				// button states.
				m_TableSplitter.getLockedTable().getSelectionModel().addSelectionInterval(l_ViewRowIndex, l_ViewRowIndex);
			}
		}
	}

	//simple helping function for converting a view row index into a model row index
	public int getModelRowIndex(int p_ViewRow) {
		// The chain is view row, then sorter, then filterer, then model row. setSelection walks
		// the same chain in reverse, so both must keep this order or rows will map to the wrong
		// lot.
		int l_ViewRowIndex = m_Sorter.getModelRowIndex(p_ViewRow);
		return m_TableFilterer.getModelRowIndex(l_ViewRowIndex);
	}

	//-----------------------------------------------------------
	// Handling all the actions for the buttons
	//-----------------------------------------------------------

	public void clearList() {
		log.debug(">> CClearListAction:onAction()");

		m_ControlWindow.m_TableModel.clear();
		m_StatusLabel.setText("");

		// Clearing the list also resets the progress dialog to an empty range starting at zero.
		m_ControlWindow.m_DetailProgressbarDlg.setLabelStartText("");
		m_ControlWindow.m_DetailProgressbarDlg.setMinimumValue(0);
		m_ControlWindow.m_DetailProgressbarDlg.setMaximumValue(0);
		m_ControlWindow.m_DetailProgressbarDlg.setCurrentValue(0);

		log.debug("<< CClearListAction:onAction()");
	}

	public void addLots(List<String> p_LotList) {
		//Create the task list
		LinkedList<CShippingLotGUI> l_LotList = new LinkedList<CShippingLotGUI>();
		for (String l_LotID : p_LotList)
		{
			CShippingLotGUI l_Lot = new CShippingLotGUI();
			// IDs are upper-cased before the lots enter the model. Every added lot receives a full
			// check.
			l_Lot.setLotID(l_LotID.toUpperCase());
			l_LotList.add(l_Lot);
		}

		//Clear the detail dialog
		m_ControlWindow.m_DetailProgressbarDlg.clearText();

		//Add the unchecked lot objects to the TableModel
		m_ControlWindow.m_TableModel.add(l_LotList.toArray(new CShippingLotGUI[] {}));

		//Schedule the changes
		LinkedList<CCheckRequest> l_NewLotList = new LinkedList<CCheckRequest>();
		for(CShippingLotGUI l_Lot : l_LotList)
			l_NewLotList.add(new CCheckRequest(l_Lot, Arrays.asList(new CCheckRequest.ECheckRequest[] { CCheckRequest.ECheckRequest.All })));
		this.m_ControlWindow.m_ThreadManager.runChecks(l_NewLotList);
	}
	
	protected class CFilterChangedListener implements DocumentListener {
		private final Runnable m_Runnable;

		public CFilterChangedListener(Runnable p_Runnable) {
			m_Runnable = p_Runnable;
		}

		public void changedUpdate(DocumentEvent p_e) {
		}

		public void insertUpdate(DocumentEvent p_e) {
			m_Runnable.run();
		}

		public void removeUpdate(DocumentEvent p_e) {
			m_Runnable.run();
		}
	}

	protected class CCheckBoxEnabler implements ItemListener {
		public void itemStateChanged(ItemEvent p_itemevent) {
			doValidInputCheck();
		}
	}

	protected class CAddLotAction extends UIAction {
		protected void onAction(final ActionEvent p_theData) throws UIException {
			log.debug(">> AddLotAction:onAction()");
			// Each add starts with a fresh check table model built over the current lot table.
			m_ControlWindow.setCheckTableModel(new CCheckTableModel2(m_ControlWindow.m_TableModel));

			//get the text from the editor component
			final String l_SelectedValue = ((JTextField) m_CBValue.getEditor().getEditorComponent()).getText();

			//Init dialog
			m_ControlWindow.m_DetailProgressbarDlg.clearText();
			m_ControlWindow.m_DetailProgressbarDlg.changeToCancelBehaviour();

			//Signal the procedure start
			m_ControlWindow.m_ThreadManager.informRunningListeners(true);

			//create the task list
			LinkedList<CCheckRequest> l_LotList = new LinkedList<CCheckRequest>();

			CTypeElement l_CurrentSelectedItem = (CTypeElement) m_CBType.getSelectedItem();
			if (l_CurrentSelectedItem == m_LotIDType) {
				//If the current lot is already in the list, return an errormessage to the user!
				if (getIndexOf(((JTextField) m_CBValue.getEditor().getEditorComponent()).getText().toString().trim().toUpperCase()) >= 0) {
					//Build the error string
					String l_ErrorText = CShippingStrings.getParamString(LanguageManager2.getString("fabgui.shipping.ERROR_LOTID_EXISTS_ALREADY"), l_SelectedValue.toUpperCase());

					//Show warning dialog
					OptionPane.showMessageDialog(m_ControlWindow.m_LayeredPane, LanguageManager2.getString("fabgui.shipping.ERR_ERROR"), "Error", l_ErrorText, OptionPane.OPTION_OK);

					//Kill the running state
					m_ControlWindow.m_ThreadManager.informRunningListeners(false);
					return;
				}
				
				//Create the new Lot object
				final CShippingLotGUI l_NewLot = new CShippingLotGUI();
				l_NewLot.setLotID(l_SelectedValue.trim().toUpperCase());

				//Add the lot to the TableModel
				CUtils.invokeAndWait(new Runnable() {
					public void run() {
						m_ControlWindow.m_TableModel.add(l_NewLot);
					}
				});

				//Schedule the changes
				l_LotList.add(new CCheckRequest(l_NewLot, Arrays.asList(new CCheckRequest.ECheckRequest[] { CCheckRequest.ECheckRequest.All })));

				//Set the min/max progressbar
				m_ControlWindow.m_DetailProgressbarDlg.setMinimumValue(0);
				m_ControlWindow.m_DetailProgressbarDlg.setMaximumValue(l_LotList.size());
				m_ControlWindow.m_DetailProgressbarDlg.setCurrentValue(0);

				//Now try to perform action...
				try {
					m_ControlWindow.m_ThreadManager.runChecks(l_LotList, true);
				} catch (Exception p_Ex) {
					log.error("Error while waiting for finished checks!", p_Ex);
					m_ControlWindow.m_ThreadManager.informRunningListeners(false);
					OptionPane.showMessageDialog(m_ControlWindow.m_LayeredPane, LanguageManager2.getString("fabgui.shipping.ERR_ERROR"), "Error", MessageFormat.format(
					        LanguageManager2.getString("fabgui.shipping.ERROR_FETCHING_DATA"), CUtils.getDeepestCause(p_Ex).getMessage()), OptionPane.OPTION_OK);
				}
			} else // An operation, bank or RTD dispatch station was selected by the user, lots are added to the model after a call to the server
			{
				//Set progressbar to intermediatemode
				m_ControlWindow.m_DetailProgressbarDlg.setIntermediateMode(true);
				m_ControlWindow.m_DetailProgressbarDlg.setLabelStartText("Get lots of operation...");
				m_ControlWindow.m_DetailProgressbarDlg.setMinimumValue(0);
				m_ControlWindow.m_DetailProgressbarDlg.setMaximumValue(1);
				m_ControlWindow.m_DetailProgressbarDlg.setCurrentValue(0);
				
				try {
					//Get the data manager service
					UIServiceInterface l_ServiceManager = m_ControlWindow.getUIPlugIn().getServiceManager();
					IShippingDataManager l_Mgr = (IShippingDataManager) l_ServiceManager.getLocalService("SHIPP1ERP.Service.DataManager");

					List<CShippingLotGUI> l_ResultList = new LinkedList<CShippingLotGUI>();

					//Perform the action
					if (l_CurrentSelectedItem == m_BankType || l_CurrentSelectedItem == m_OperationType) {
						String l_OperationID = "";
						String l_BankID = "";
						String[] l_AllowedStates = new String[0];

						//Gather the right methods
						if (m_CBType.getSelectedItem() == m_OperationType) {
							l_OperationID = l_SelectedValue.trim();
							l_AllowedStates = IShippingConstants.AllowedLotStatesForOperation;
						} else if (m_CBType.getSelectedItem() == m_BankType) {
							l_BankID = l_SelectedValue.trim();
							l_AllowedStates = IShippingConstants.AllowedLotStatesForBank;
						}

						//### Service call
						for (CShippingLotData l_LotData : l_Mgr.getLotList(l_OperationID, l_BankID, l_AllowedStates, m_ControlWindow.getUser(), m_ControlWindow.getUserPassword()).getResultData())
							l_ResultList.add(new CShippingLotGUI(l_LotData));
					} else {
						String l_DispatchID = null;
						String l_SelectedOperation = null;

						//If the user added RTD-Dispatch, just use the Dispatch String without operation
						{
							// For a dispatch station, no operation is passed, only the dispatch
							// ID.
							l_SelectedOperation = null;
							l_DispatchID = l_SelectedValue.trim();
						}

						//Currently the WhatsNext List is the only list, which will be returned
						List<String> l_Result = l_Mgr.getLotsOfRTDDispatch("WhatsNextLotList", l_DispatchID, l_SelectedOperation, m_ControlWindow.getUser(), m_ControlWindow.getUserPassword()).getResultData();

						//Convert the Strings into CShippingLotGUI objects
						for (String l_LotID : l_Result) {
							CShippingLotGUI l_Lot = new CShippingLotGUI();
							// Lot IDs from the dispatch list are stored exactly as returned,
							// unlike manually entered IDs, which are upper-cased.
							l_Lot.setLotID(l_LotID);
							l_ResultList.add(l_Lot);
						}
					}
					
					//Dialog update
					m_ControlWindow.m_DetailProgressbarDlg.increaseValue(1);
					m_ControlWindow.m_DetailProgressbarDlg.setIntermediateMode(false);
					m_ControlWindow.m_DetailProgressbarDlg.setMaximumValue(l_ResultList.size());

					// Keys are indices into the model's element list, as returned by getIndexOf,
					// and not view rows.
					Hashtable<Integer,CShippingLotGUI> l_LotsToReplace = new Hashtable<Integer,CShippingLotGUI>();
					Vector<CShippingLotGUI> l_LotsToAdd = new Vector<CShippingLotGUI>();
					for (CShippingLotGUI l_Lot : l_ResultList) {

						l_LotList.add(new CCheckRequest(l_Lot, Arrays.asList(new CCheckRequest.ECheckRequest[] { CCheckRequest.ECheckRequest.All })));

						//Check if lot is already in list
						int l_Idx = 0;
						if ((l_Idx = getIndexOf(l_Lot.getLotID())) >= 0)
							l_LotsToReplace.put(new Integer(l_Idx), l_Lot);
						else
							l_LotsToAdd.add(l_Lot);
					}

					//Add the new ones as a whole
					CUtils.invokeAndWait(new Runnable() {
						public void run() {
							m_ControlWindow.m_TableModel.add(l_LotsToAdd);
						}
					});
					
					//Update the already existing one
					CUtils.invokeAndWait(new Runnable() {
						public void run() {
							m_ControlWindow.m_TableModel.replaceAt(l_LotsToReplace);
						}
					});
					
					//Waits until all checks are performed
					m_ControlWindow.m_ThreadManager.runChecks(l_LotList, true);

				} catch (Exception p_Ex) {
					log.error("Error while getting Lots of PD!", p_Ex);

					//Kill the running state
					m_ControlWindow.m_ThreadManager.informRunningListeners(false);

					//Show error dialog
					OptionPane.showMessageDialog(m_ControlWindow.m_LayeredPane, LanguageManager2.getString("fabgui.shipping.ERR_ERROR"), "Error", LanguageManager2.getString("fabgui.shipping.ERROR_GET_LOTS_OF_PD") + "Details:"
					        + CUtils.getDeepestCause(p_Ex).getMessage(), OptionPane.OPTION_OK);
				}
			}
			log.debug("<< AddLotAction:onAction()");
		}
	}

	protected class CRemoveLotFromListAction extends UIAction {
		protected void onAction(ActionEvent p_theData) throws UIException {
			log.debug(">> CRemoveLotFromListAction:onAction()");

			//To make usability more comfortable, the selected row will get the selection of the selection was below this object
			int l_SelectedRows = m_TableSplitter.getScrollTable().getSelectedRow();

			//Remove from the TableModel
			m_ControlWindow.m_TableModel.remove(getSelectedLots());

			//Set the selection to 1 position further or decrease if last element was deleted
			if (l_SelectedRows >= 0) {
				// If the removed row was the last one, the selection moves up to the new last row.
				// Otherwise the same index is kept, which now points at the row that followed.
				if (l_SelectedRows == m_TableSplitter.getScrollTable().getRowCount())
					m_TableSplitter.getScrollTable().getSelectionModel().setSelectionInterval(m_TableSplitter.getScrollTable().getRowCount() - 1, m_TableSplitter.getScrollTable().getRowCount() - 1);
				else
					m_TableSplitter.getScrollTable().getSelectionModel().setSelectionInterval(l_SelectedRows, l_SelectedRows);
			}

			//Clear the status label
			m_StatusLabel.setText("");

			log.debug("<< CRemoveLotFromListAction:onAction()");
		}
	}

	protected class CClearListAction extends UIAction {
		protected void onAction(ActionEvent p_theData) throws UIException {
			clearList();
		}
	}

	protected class CShowLotInfoAction extends UIAction {
		public boolean isThreadExecuted() {
			return true;
		}

		protected void onAction( ActionEvent p_theData) throws UIException {
			try {
				log.debug(">> CShowLotInfoAction:onAction()");

				//### Show current state in progressbar
				m_ControlWindow.getWaitingBarDialog().display(LanguageManager2.getString("fabgui.shipping.REFRESH_LOT_DATA"));

				//Check if a selection exists
				if (m_TableSplitter.getScrollTable().getSelectedRowCount() > 0) {
					//Set a new check table model
					m_ControlWindow.setCheckTableModel(new CCheckTableModel2(m_ControlWindow.m_TableModel));

					//perform the check
					int l_ModelRow = getModelRowIndex(m_TableSplitter.getScrollTable().getSelectedRow());

					final CShippingLotGUI l_CurrentLot = m_ControlWindow.m_TableModel.getAt(l_ModelRow);
					showLotInformation(l_CurrentLot);
				}
			} catch (Exception p_Ex) {
				log.error("Error while waiting for the end of checks!", p_Ex);
			} finally {
				log.debug("<< CShowLotInfoAction:onAction()");
				m_ControlWindow.getWaitingBarDialog().hide();
			}
		}
	}

	public boolean showLotInformation(String p_Lot) {
		//Create the lot object
		final CShippingLotGUI l_Lot = new CShippingLotGUI();
		
		l_Lot.setLotID(p_Lot);
		
		return showLotInformation(l_Lot);
	}
	
	public boolean showLotInformation(CShippingLotGUI p_Lot) {
		//Create the list of check requests that shall be executed to fulfill the request
		final LinkedList<CCheckRequest> l_Checks = new LinkedList<CCheckRequest>();	
		
		// showLotInformation runs a full check before validation, so the dialog opens only for a
		// lot that passes validation after fresh data.
		l_Checks.add(new CCheckRequest(p_Lot, Arrays.asList(new CCheckRequest.ECheckRequest[] { CCheckRequest.ECheckRequest.All })));

		//perform the check
		m_ControlWindow.performChecks(l_Checks);
		
		//do verification
		if(performLotValidation(p_Lot))
		{	
			//if valid, then show dialog and return
			m_ControlWindow.showLotInfoPanel(p_Lot);
			return true;
		}
		else
			return false;
	}

	
	protected class CPerformChecksAction extends UIAction {
		protected void onAction(ActionEvent p_theData) throws UIException {
			log.debug(">> CPerformChecksAction:onAction()");
			// With no lots in the list, nothing is started and the progress dialog is left
			// untouched.
			if (m_ControlWindow.m_TableModel.getRowCount() == 0)
				return;

			//Init the dialogStrings strings
			m_ControlWindow.m_DetailProgressbarDlg.clearText();
			m_ControlWindow.m_DetailProgressbarDlg.changeToCancelBehaviour();

			//Unselect all rows before the checks start
			m_TableSplitter.getScrollTable().clearSelection();

			//Create the task list
			LinkedList<CCheckRequest> l_LotList = new LinkedList<CCheckRequest>();
			for (CShippingLotGUI l_Lot : m_ControlWindow.m_TableModel.getElements())
				l_LotList.add(new CCheckRequest(l_Lot, Arrays.asList(new CCheckRequest.ECheckRequest[] { CCheckRequest.ECheckRequest.All })));

			
			m_ControlWindow.m_DetailProgressbarDlg.setMinimumValue(0);
			m_ControlWindow.m_DetailProgressbarDlg.setMaximumValue(l_LotList.size());
			m_ControlWindow.m_DetailProgressbarDlg.setCurrentValue(0);

			//Run the checks
			m_ControlWindow.m_ThreadManager.runChecks(l_LotList);

			log.debug("<< CPerformChecksAction:onAction()");
		}
	}
	
	protected class CSetQuickLotNoteAction extends UIAction {
        protected void onAction(ActionEvent p_theData) throws UIException {
                int[] l_SelectedRows = m_TableSplitter.getLockedTable().getSelectedRows();
                List<CShippingLotGUI>l_LotList = getSelectedLots();
                
                CAddLotNotePanel l_LotNotePanel = new CAddLotNotePanel(m_ControlWindow,l_LotList);
                int l_Result = l_LotNotePanel.showDialog(m_ControlWindow.getLayeredPane(),
                                LanguageManager2.getString("fabgui.shipping.SETQUICKLOTNOTE"));
                if (l_Result == OptionPane.OPTION_OK) {
                        RefreshRunnable l_Runnable = new RefreshRunnable(
                                        m_ControlWindow, l_LotList,
                                        new CCheckRequest.ECheckRequest[] { CCheckRequest.ECheckRequest.LotNotes }) {
                               
                                @Override
                                public void doAdditionalTasks() throws Exception {
                                        // After saving, each lot's row is refreshed so the new
                                        // notes show up.
                                        for(CShippingLotGUI l_Lot : l_LotList)
                                                m_ControlWindow.m_TableModel.fireTableDataUpdated(l_Lot);      
                                }
                           
                        };
                       
                        //Start the saving, the runnable refreshes the lot notes afterwards.
                        l_LotNotePanel.saveLotNotes(l_Runnable);
                }
               
                //Restore the selection
                m_TableSplitter.getLockedTable().getSelectionModel().setValueIsAdjusting(true);
                m_TableSplitter.getLockedTable().clearSelection();
                for(int l_SelectedRow : l_SelectedRows)
                        m_TableSplitter.getLockedTable().getSelectionModel().addSelectionInterval(l_SelectedRow, l_SelectedRow);
                m_TableSplitter.getLockedTable().getSelectionModel().setValueIsAdjusting(false);
        }
	}
	
	//Handles pasting (Ctrl+V) of lot lists.
	protected class CPasteLotList extends AbstractAction {

			public void actionPerformed(ActionEvent p_Ex) {
				try {
					log.info("Paste Lotlist");
					String trstring = (String) (Toolkit.getDefaultToolkit().getSystemClipboard().getContents(this).getTransferData(DataFlavor.stringFlavor));

					// Clipboard text is split on newlines. A single line while in lot ID mode is
					// placed in the value box and not added. Anything else is added in bulk.
					StringTokenizer st1 = new StringTokenizer(trstring, "\n");

					//If only one lot is included in that string, insert it into the GUI
					if (m_CBType.getSelectedItem() == m_LotIDType && st1.countTokens() == 1) {
						//Set the cb value
						m_CBValue.setSelectedItem(st1.nextToken());
					} else {
						//We have to add more than one LOT
						//Create the lotlist
						LinkedList<String> l_LotList = new LinkedList<String>();

						//check if multiple elements are in that list
						String rowstring;
						int i = 0;
						while (st1.hasMoreTokens()) {
							rowstring = st1.nextToken();

							//Check if the lot was already added
							if (!(getIndexOf(rowstring) >= 0)) {
								//Do not add space sign, they are problemic, or failulty
								String p_NewValue = rowstring.replaceAll(" ", "");

								//Check validity of the tokenized "real" lot string
								if (isValidLotString(p_NewValue))
									l_LotList.add(p_NewValue);
							}
							i++;
						}
						
						//Add all the lots to the list
						addLots(l_LotList);
					}
				} catch (java.awt.HeadlessException p_Ex1) {
					log.error("CPasteLotList:onAction", p_Ex1);
				} catch (java.awt.datatransfer.UnsupportedFlavorException p_Ex1) {
					log.error("CPasteLotList:onAction", p_Ex1);
				} catch (IOException p_Ex1) {
					log.error("CPasteLotList:onAction", p_Ex1);
				}
			}
	}

	//This class is to make clear how the combo box is built up
	protected class CTypeElement {
		String m_TypeName = "";

		String[] m_DefaultValue = new String[] {};

		String m_CurrentValues = "";

		public CTypeElement() {
		}

		public CTypeElement(String p_typeName, String[] p_DefaultValues) {
			m_TypeName = p_typeName;
			m_DefaultValue = p_DefaultValues;
			// The first default becomes the initial value. An empty array leaves the value as "".
			if (p_DefaultValues.length > 0)
				m_CurrentValues = p_DefaultValues[0];
		}

		public String getTypeName() {
			return m_TypeName;
		}

		public void setTypeName(String p_typeName) {
			m_TypeName = p_typeName;
		}

		public String[] getDefaultValue() {
			return m_DefaultValue;
		}

		public void setDefaultValue(String[] p_defaultValue) {
			m_DefaultValue = p_defaultValue;
		}

		public String getCurrentValue() {
			return m_CurrentValues;
		}

		public void setCurrentValue(String p_currentValue) {
			m_CurrentValues = p_currentValue;
		}

		//This is to display name in ComboBox
		public String toString() {
			return m_TypeName;
		}

	}

	public int showDialog(com.jalderia.fabgui.webgui.gui.style.LayeredPane theOwner, String theTitle, com.jalderia.fabgui.webgui.gui.style.Panel thePanel) {
		int l_Buttons = OptionPane.OPTION_OK_CANCEL | OptionPane.DEFAULT_CANCEL;
		InternalDialog theDialog = new InternalDialog(theOwner, theTitle, thePanel, OptionPane.getButtonIDs(l_Buttons));
		String theResult = theDialog.showAndWait(OptionPane.getButtonID(l_Buttons));
		return OptionPane.getOption(theResult);
	}
}
