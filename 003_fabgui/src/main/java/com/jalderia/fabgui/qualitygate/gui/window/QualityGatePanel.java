/*
 * Builds the quality gate screen: an upper panel where the user picks a search type (lot ID,
 * operation, bank or incoming WIP), enters a value and sets column filters, and a lower area with
 * a split lot table, action buttons and a claim memo box next to Approve. Rows live in the main
 * window's table model, which this panel wraps as filterer, then sorter, then splitter, so every
 * view row goes back to a model row through getModelRowIndex. Selection changes, value edits and
 * type switches all rerun enableDisableButtons, which also fills the approval lists that
 * QualityGateApproveAction later reads. Adding or refreshing lots queues CCheckRequest lists on
 * the window's thread manager, whose running listener covers the table with a fade panel until the
 * job ends.
 */
package com.jalderia.fabgui.qualitygate.gui.window;

import com.jalderia.fabgui.qualitygate.QualityGateConstants;
import com.jalderia.fabgui.qualitygate.gui.table.QualityGateTableModel;
import com.jalderia.fabgui.shipping.CShippingStrings;
import com.jalderia.fabgui.shipping.IShippingConstants;
import com.jalderia.fabgui.shipping.data.CShippingLotData;
import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.data.CUserParameterValue;
import com.jalderia.fabgui.shipping.data.masterdata.CLotType;
import com.jalderia.fabgui.shipping.data.masterdata.CSubLotType;
import com.jalderia.fabgui.shipping.gui.table.CCResultEntry;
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
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ProgressBar;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.style.TextArea;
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
import java.awt.HeadlessException;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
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
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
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
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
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
import javax.swing.text.PlainDocument;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

/**
 * 
 * This is the main panel for QGate Transfer tool.The main User Interface of
 * Quality Gate User action automated tool contains two sections : The upper
 * Part having the Lot Id textbox and Type selection drop down with the
 * corresponding filter options. This shows the individual Lot state.
 * {@link QualityGatePanel} - contains UI for Quality Gate Tool and also the
 * Error and Progress Message information for the particular Lot id. The lower
 * part of the UI is the Table Part and the table column contains the individual
 * Lot details
 * 
 * This class define UI components and capture user action details.
 */
public class QualityGatePanel extends CTransparentPanel
		implements											QualityGateConstants, IShippingConstants
{
	
	private static final long						serialVersionUID			= 1L;

	/**
	 * The logger name comes from the first stack frame of a Throwable created in this class's
	 * static initializer, so it resolves to this class's fully qualified name without naming the
	 * class literally.
	 */
	private static Logger							log							= Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());

	/**
	 * This is the main window containing content panel.
	 */
	private final QualityGateMainWindow				qControlWindow;

	/**
	 * This is the sorter object responsible for sorting the table.
	 */
	private CTableSorter							qSorter;

	/**
	 * This is the filterer object responsible for filtering the table.
	 */
	private TableFilterer							qTableFilterer;

	/**
	 * This is the splitter responsible for displaying the table.
	 */
	private TableSplitter							qTableSplitter;

	/**
	 * Choice property: "Lot ID", "Operation", "Bank"
	 */
	private ComboBox								qCBType;

	/**
	 * The Values to search for the "Type": Lot ID, Operation or Bank.
	 */
	private ComboBox								qCBValue;

	/**
	 * The pivot lot ID objects right value to populate in the Type Combo box.
	 */
	private CTypeElement							qLotIDType;

	/**
	 * The pivot operation objects right value to populate in the Type Combo
	 * box.
	 */
	private CTypeElement							qOperationType;

	/**
	 * The pivot Bank objects right value to populate in the Type Combo box.
	 */
	private CTypeElement							qBankType;

	/**
	 * Fourth entry of the type combo box; its value is read as a whole number of operations, and
	 * while it is selected the Approve button stays disabled.
	 */
	private CTypeElement							qIncomingWip;

	/**
	 * The label to indicate the number of available lots in the table.
	 */
	private Label									qLBTableStatus;

	/**
	 * Status line under the button row; checkValidLot and performLotValidation write the reason a
	 * lot is not valid here, and clearing or removing lots resets it to empty.
	 */
	private Label									qStatusLabel;

	/**
	 * Enabled by enableDisableButtonAddLots from the current type and the text in the value
	 * editor.
	 */
	private Button									qBTNAddLots;

	/**
	 * Compact progress display in the upper panel; install links it to the window's detail
	 * progress dialog and uninstall removes those links.
	 */
	private CProgressBarPanel						qMiniProgressbarPanel;

	private Button									qBTNShowLotInfo;

	private Button									qBTNSetLotNote;

	private Button									qBTNClearList;

	private Button									qBTNRefreshList;

	/**
	 * Enabled only when at least one selected lot sits at a configured quality gate operation and
	 * has no bank ID, and the user is not a viewer.
	 */
	private Button									qBTNMoveToQGateDispo;

	/**
	 * Enabled per user role from the approval lists that enableDisableButtonApprove fills for the
	 * current selection.
	 */
	private Button									qBTNApprove;

	private Button									qBTNRemoveFromList;

	/**
	 * Set while the type listener rebuilds the value combo box, so the editor's document listener
	 * neither writes the temporary text into the newly selected CTypeElement nor recomputes the
	 * buttons halfway through.
	 */
	private boolean									qSync;

	/**
	 * Layered pane that holds the whole lower panel; the fade panel is put on layer 1 above it
	 * while a check job runs.
	 */
	private LayeredPane								qLPane;

	/**
	 * Number of leading columns shown in the fixed left table of the splitter;
	 * getIndexOfSelectedLot also adds it to scroll table column numbers to get model column
	 * numbers.
	 */
	private final int								qLockedColumns				= 1;

	/**
	 * Each filter input below drives one table column: its item listener passes a new Filter, or
	 * null for no filter, to addFilter.
	 */
	private ComponentInput<ComboBox>				qTFSublotType;

	private ComponentInput<ComboBox>				qTFProduct;

	private ComponentInput<ComboBox>				qTFCustomer;

	private ComponentInput<ComboBox>				qTFLotState;

	private ComponentInput<ComboBox>				qCBERFState;

	private ComponentInput<ComboBox>				qCBShipableLotNote;

	private ComponentInput<ComboBox>				qCBMRBState;

	private ComponentInput<ComboBox>				qCBPCRBState;

	/**
	 * Memo text that goes into the approval parameter saved for each lot; a super user must fill
	 * it when any selected lot has a failed MRB, ERF or PCRB result.
	 */
	private TextArea								qClaimMemo;

	/**
	 * List of Lots with Quality Gate MRB,ERF and PCRB types having OK status.
	 * These are the lots which are approved by standard user
	 */
	private List<CShippingLotGUI>					finalApprovalLotListStdUser	= new ArrayList<>();

	/**
	 * List of Lots with Quality Gate MRB,ERF and PCRB types having OK status +
	 * List of Lots which has Not OK status. These are the lots which are ALSO
	 * approved by super user for which claim memo is mandatory
	 */
	private List<CShippingLotGUI>					finalApprovalLotListSuperUser	= new ArrayList<>();

	/**
	 * Lots selected by the user which are Skipped for approval.Reasons either
	 * the QualityGateMRB,ERF and PCRB status has Not OK status OR the operation
	 * of lot is not the Quality Gate operation
	 */
	private List<CShippingLotGUI>					listOfLotsSkippedFromApproval	= new ArrayList<>();

	/**
	 * Flag which stores status of tiles of all the selected Lots. If at least
	 * one of the Lot has Quality Gate MRB,ERF and PCRB types has Not OK status
	 * variable value is set to TRUE otherwise value is FALSE.
	 */
	private boolean									checkFailedForAtLeastOneLot	= false;

	/**
	 * Keeps the window reference, then builds every component at once; the window must already
	 * supply its table model, thread manager and shipping properties, since
	 * initializeGUIComponents reads them right away.
	 */
	public QualityGatePanel(QualityGateMainWindow pControlWindow)
	{
		qControlWindow = pControlWindow;
		initializeGUIComponents();
	}

	public void initializeGUIComponents()
	{
		// Tooltips stay visible for up to sixty seconds, and reshowing uses the same delay as the
		// first showing.
		ToolTipManager.sharedInstance().setDismissDelay(60000);
		ToolTipManager.sharedInstance().setReshowDelay(ToolTipManager.sharedInstance().getInitialDelay());
		// One column fills the width; the first row takes the upper panel at its preferred height
		// and the second row grows to hold the lower panel.
		MigLayout qgLayoutManager = new MigLayout("fill, wrap", "[fill, grow]", "[pref][fill, grow][pref][pref]");
		setLayout(qgLayoutManager);
		add(createQGUpperControlPanel());
		// The lower panel is wrapped in a layered pane by initProgressBar so a fade overlay can
		// cover it while jobs run; growy lets it take the remaining height.
		add(initProgressBar(createQGLowerControlPanel()), "growy");
		// Runs last because it reads the combo boxes and all buttons that the two panel builders
		// create; called earlier, those fields would still be null.
		enableDisableButtons();
	}

	/**
	 * This method creates panel which contains table , validations buttons (
	 * Approve ) and claim memo panel
	 */
	private Panel createQGLowerControlPanel()
	{
		// Rows: the table grows, then a separator, the button row and the claim memo row at
		// preferred height.
		Panel lContentPanel = new Panel(new MigLayout("fill, wrap", "[fill, grow]", "[fill, grow][pref][pref]"));
		// createTable must run before the splitter is added, because it is what assigns
		// qTableSplitter; addTableEventListeners runs after for the same reason.
		createTable();
		lContentPanel.add(qTableSplitter);
		lContentPanel.add(new JSeparator(), "growx");
		lContentPanel.add(createButtonControlPanel(), "center");
		// createTextClaimMemo first adds its panel to this outer panel; adding it here moves it,
		// since a Swing component can have only one parent.
		lContentPanel.add(createTextClaimMemo());
		addTableEventListeners();

		return lContentPanel;
	}

	protected void createTable()
	{
		// The filterer wraps the window's model and must exist before configureTableSorter, which
		// wraps it in the sorter, which the splitter in turn displays.
		qTableFilterer = new TableFilterer(qControlWindow.getqTableModel());
		qTableFilterer.setLockingAllowed(false);
		configureTableSorter();
		configureTableSplitter();
		/*
		 * Updates the lot count status label whenever the table changes.
		 */
		qTableFilterer.addTableModelListener(new TableModelListener()
		{
			@Override
			public void tableChanged(TableModelEvent pEvent)
			{
				// The test uses the model's row count, not the filtered count, so the label stays
				// visible even when the filters hide every row.
				if (qControlWindow.getqTableModel().getRowCount() > 0)
				{
					// Fills the localized pattern with the total lot count, the count left after
					// filtering and the wafer sum of the filtered rows; for 10 lots loaded and 3
					// shown with 25, 13 and a null count, the arguments are 10, 3 and 38.
					qLBTableStatus.setText(
							MessageFormat.format(LanguageManager2.getString("fabgui.shipping.LOTS_IN_LIST"),
									new Integer(qControlWindow.getqTableModel().getRowCount()), new Integer(qTableFilterer.getRowCount())
											, getSumQty()));
					qLBTableStatus.setVisible(true);
				} else
				{
					qLBTableStatus.setVisible(false);
				}
			}
		});
	}

	private void configureTableSplitter()
	{
		// The splitter shows the sorter's rows, so both halves display the same filtered and
		// sorted order; the first qLockedColumns columns go into the locked table.
		qTableSplitter = new TableSplitter(Table.class, qSorter, qLockedColumns);
		qTableSplitter.setCellRenderer(new CTableRenderer());
		qTableSplitter.setBorderPainted(false);
		// Ctrl+V runs CPasteLotList; it is bound here on the splitter and again on the locked
		// table, each only while that component has the focus.
		KeyStroke lPasteKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.CTRL_MASK, false);
		Table lTable = (Table) qTableSplitter.getScrollTable();
		CPasteLotList lPasteAction = new CPasteLotList();
		qTableSplitter.registerKeyboardAction(lPasteAction, "Paste", lPasteKeyStroke, JComponent.WHEN_FOCUSED);
		qTableSplitter.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent pEx)
			{
				// A click moves the focus to the splitter so its focused-only Ctrl+V binding can
				// fire.
				qTableSplitter.requestFocusInWindow();
			}
		});

		qTableSplitter.setShading(true);

		((Table) qTableSplitter.getLockedTable()).setName("TBL:OverView:Locked");
		((Table) qTableSplitter.getLockedTable()).setFont(StyleManager.getFont("GUI.Style.Font.Text.Code", null));
		((Table) qTableSplitter.getLockedTable()).setChangeTracking(false);
		((Table) qTableSplitter.getLockedTable()).setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		((Table) qTableSplitter.getLockedTable()).setRowSelectionAllowed(true);
		((Table) qTableSplitter.getLockedTable()).setOversizeable(false);
		((Table) qTableSplitter.getLockedTable()).setColumnAdjustable(false);
		((Table) qTableSplitter.getLockedTable()).setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		((Table) qTableSplitter.getLockedTable()).getColumnModel().getColumn(0).setPreferredWidth(22);
		((Table) qTableSplitter.getLockedTable()).setPreferredScrollableViewportSize(qTableSplitter.getLockedTable().getPreferredSize());
		// The locked table gets the same paste binding because it is the part that holds the focus
		// after a row is clicked there.
		qTableSplitter.getLockedTable().registerKeyboardAction(lPasteAction, "Paste", lPasteKeyStroke,
				JComponent.WHEN_FOCUSED);

		((Table) qTableSplitter.getScrollTable()).setName("TBL:OverView:Scrollable");
		((Table) qTableSplitter.getScrollTable()).setColumnAdjustable(true);
		((Table) qTableSplitter.getScrollTable()).setFont(StyleManager.getFont("GUI.Style.Font.Text.Code", null));
		((Table) qTableSplitter.getScrollTable()).setChangeTracking(false);
		((Table) qTableSplitter.getScrollTable()).setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		((Table) qTableSplitter.getScrollTable()).setRowSelectionAllowed(true);
		((Table) qTableSplitter.getScrollTable()).setOversizeable(true);
		( (Table) qTableSplitter.getScrollTable() ).setAutoResizeMode (JTable.AUTO_RESIZE_OFF);
		// lTable is the scroll table taken earlier, so clicks on its header drive the sorter.
		qSorter.setTableHeader(lTable.getTableHeader());
	}

	private void configureTableSorter()
	{
		// Must run after qTableFilterer is built, since the sorter reads its rows from the
		// filterer.
		qSorter = new CTableSorter();
		qSorter.setTableModel(qTableFilterer);
		// Columns listed by the table model as not sortable are locked in the sorter, so header
		// clicks on them do not reorder rows.
		qSorter.setLockedColumns(QualityGateTableModel.getNonSortableColumns());
		// Integer cells sort in natural numeric order, so 9 comes before 10 rather than after it
		// as text would.
		qSorter.setColumnComparator(Integer.class, new Comparator<Integer>()
		{
			@Override
			public int compare(Integer pObject1, Integer pObject2)
			{
				return pObject1.compareTo(pObject2);
			}
		});
		// Result cells are ordered only by what getResult returns; two cells with equal results
		// compare as equal.
		qSorter.setColumnComparator(CCResultEntry.class, new Comparator<CResult<?>>()
		{
			@Override
			public int compare(CResult<?> pObject1, CResult<?> pObject2)
			{
				int lResult = pObject1.getResult().compareTo(pObject2.getResult());
				return lResult;
			}
		});
		qSorter.setColumnComparator(CList.class, new Comparator<CList<?>>()
		{
			@Override
			public int compare(CList<?> pObject1, CList<?> pObject2)
			{
				// Only the first list element is compared; unequal elements are ordered by their
				// string representations.
				Object o1 = pObject1.getListComponent().getModel().getElementAt(0);
				Object o2 = pObject2.getListComponent().getModel().getElementAt(0);
				// Lists whose first elements are equal sort together even if later elements
				// differ; for example first elements "A" and "A" give 0 whatever follows.
				if (o1.equals(o2))
				{
					return 0;
				}
				return String.valueOf(o1).compareTo(String.valueOf(o2));
			}
		});
	}

	protected JComponent initProgressBar(JComponent qComponent)
	{
		// Wraps the given component in qLPane and prepares one fade panel that is shown and hidden
		// around every thread manager job.
		log.debug(">> initProgressBar()");
		qLPane = new LayeredPane(qComponent);
		final CTransparentPanel lFadePanel = createFadePanel();
		// Keeps the overlay the same size as the pane, so after a window resize it still covers
		// the whole table area.
		qLPane.addComponentListener(new ComponentAdapter()
		{
			@Override
			public void componentResized(ComponentEvent e)
			{
				lFadePanel.setSize(qLPane.getSize());
			}
		});
		// The listener is the only place the overlay is added or removed; both callbacks put their
		// work into done() of a CSimpleUIAction and execute it.
		qControlWindow.getqThreadManager().addRunningListener(new IRunningListener()
		{
			@Override
			public void handleJobStarted()
			{
				new CSimpleUIAction<Void, Void>()
				{
					@Override
					public void done()
					{
						// Prevents a second copy of the overlay when another job starts while the
						// first one's overlay is still shown.
						if (!qLPane.isAncestorOf(lFadePanel))
						{
							log.debug("Fade Panel will be added to LayeredPane.");
							lFadePanel.setVisible(true);
							lFadePanel.setSize(qLPane.getSize());
							// The overlay goes on layer 1, above the table content, so it catches
							// the mouse and shows the wait cursor.
							qLPane.add(lFadePanel, new Integer(1), true);
							lFadePanel.invalidate();
						} else
						{
							log.debug("Fade Panel will not added to LayeredPane.");
						}
					}
				}.execute(this);
			}

			@Override
			public void handleJobFinished()
			{
				new CSimpleUIAction<Void, Void>()
				{
					@Override
					public void done()
					{
						// The table is refreshed first so rows show the finished check results
						// before the overlay is removed.
						qControlWindow.getqTableModel().fireTableDataChanged();
						log.debug("Fade Panel will be removed from LayeredPane.");
						lFadePanel.setVisible(false);
						qLPane.remove(lFadePanel);
						lFadePanel.invalidate();
						/*
						 * This task needs to be done after updating the table
						 * data
						 */
						GuiState.setState(ETestStates.LOT_INFORMATION_FETCHING_COMPLETE);
					}
				}.execute(this);
			}
		});

		log.debug("<< initProgressBar()");
		return qLPane;
	}

	protected CTransparentPanel createFadePanel()
	{
		// Wait cursor, white background and a centered image label, shown over the table while
		// checks run.
		CTransparentPanel lPanel = new CTransparentPanel(true, 0.65f);
		lPanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		lPanel.setBackground(Color.WHITE);
		lPanel.setLayout(new MigLayout("fill", "[center]", "[center]"));
		// The image is loaded from the class path relative to this class.
		URL theURL = this.getClass().getResource("/com/jalderia/fabgui/shipping/gui/images/FabGUI.png");
		Label qImageLabel = new Label("");
		qImageLabel.setIcon(new ImageIcon(theURL));
		qImageLabel.setHorizontalAlignment(SwingConstants.CENTER);
		lPanel.add(qImageLabel);
		return lPanel;
	}

	private void addTableEventListeners()
	{
		log.debug(">> addTableEventListeners()");
		// Only the locked table's selection model is watched; getSelectedLots reads the same
		// model, so the button states follow the selection that the buttons act on.
		qTableSplitter.getLockedTable().getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			@Override
			public void valueChanged(ListSelectionEvent pe)
			{
				enableDisableButtons();
			}
		});

		log.debug("<< addTableEventListeners()");

	}

	/**
	 * This method decides which button should be enabled and which should not.
	 */
	public void enableDisableButtons()
	{
		// Recomputes every button from the current selection and type; getSelectedLots returns
		// model objects, so sorting or filtering does not change which lots are counted.
		List<CShippingLotGUI> selectedLotList = getSelectedLots();
		int totalRowCount = qTableSplitter.getLockedTable().getRowCount();
		// Enable Add Lot button if any item is selected in combobox
		enableDisableButtonAddLots();
		// Clear and Refresh need at least one visible row; the count comes from the locked table,
		// so filters that hide every row disable both even though lots are still loaded.
		if (totalRowCount >= 1)
		{
			qBTNClearList.setEnabled(true);
			qBTNRefreshList.setEnabled(true);
		} else
		{
			qBTNClearList.setEnabled(false);
			qBTNRefreshList.setEnabled(false);
		}
		// Remove needs at least one selected row.
		if (selectedLotList.size() >= 1)
		{
			qBTNRemoveFromList.setEnabled(true);
		} else
		{
			qBTNRemoveFromList.setEnabled(false);
		}
		// Lot Info needs exactly one selected row and a lot that passes checkValidLot, which also
		// writes the status label.
		enableDisableButtonLotInfo();
		if (!selectedLotList.isEmpty())
		{
			qBTNSetLotNote.setEnabled(true);
		} else
			qBTNSetLotNote.setEnabled(false);
		enableDisableButtonMoveToBank();
		// The same selection list is passed on, so the approval lists are built from the selection
		// counted above.
		enableDisableButtonApprove(selectedLotList);

	}

	/**
	 * Method controls enable disable functionality of Approve button
	 * 
	 * @param selectedLotList
	 */
	private void enableDisableButtonApprove(List<CShippingLotGUI> selectedLotList)
	{
		// Splits the selection into three lists and a flag. For a standard user with lots A (all
		// results OK), B (MRB failed) and C (not at a quality gate operation) selected: standard
		// list is A, super list is A and B, skipped list is B and C, flag is true, and the button
		// is enabled because A remains.
		boolean enableApproveButton = false;
		// With Incoming WIP selected or nothing selected, the lists keep their previous contents
		// and the button stays disabled.
		if (qCBType.getSelectedItem() != qIncomingWip && !selectedLotList.isEmpty())
		{
			finalApprovalLotListStdUser.clear();
			finalApprovalLotListSuperUser.clear();
			listOfLotsSkippedFromApproval.clear();
			checkFailedForAtLeastOneLot = false;
			for (CShippingLotGUI currentLot : selectedLotList)
			{
				// A result counts as red only when it equals PROCESSING_FAILED; any other state,
				// such as no state yet, lets the lot through.
				boolean isERFResultRed = CResult.ProcessingState.PROCESSING_FAILED.equals(currentLot.getQualityGateERFResult());
				boolean isMRBResultRed = CResult.ProcessingState.PROCESSING_FAILED.equals(currentLot.getQualityGateMRBResult());
				boolean isPCRBResultRed = CResult.ProcessingState.PROCESSING_FAILED.equals(currentLot.getQualityGatePCRBResult());
				if (isValidQGOperation(currentLot))
				{
					if (isERFResultRed || isMRBResultRed || isPCRBResultRed)
					{
						// Only a standard user has the failed lot skipped; for a super user it
						// stays approvable and the flag makes the claim memo mandatory.
						if (qControlWindow.isStandardUser())
						{
							listOfLotsSkippedFromApproval.add(currentLot);
						}
						checkFailedForAtLeastOneLot = true;
					} else
					{
						finalApprovalLotListStdUser.add(currentLot);
					}
					// Every lot at a quality gate operation goes into the super user list,
					// whatever its three results are.
					finalApprovalLotListSuperUser.add(currentLot);
				} else
				{
					listOfLotsSkippedFromApproval.add(currentLot);
				}
			}
			// A user who is neither super nor standard user, such as a viewer, never gets the
			// button enabled.
			if (qControlWindow.isSuperUser())
			{
				if (!finalApprovalLotListSuperUser.isEmpty())
				{
					enableApproveButton = true;
				}
			} else if (qControlWindow.isStandardUser())
			{
				if (!finalApprovalLotListStdUser.isEmpty())
				{
					enableApproveButton = true;
				}
			}
		}
		qBTNApprove.setEnabled(enableApproveButton);
	}

	/**
	 * Method controls enable-disable functionality of Move To Bank button
	 */
	public void enableDisableButtonMoveToBank()
	{
		// Viewers never get the button; for others one qualifying lot in the selection is enough.
		List<CShippingLotGUI> selectedLotList = getSelectedLots();
		boolean enableMoveToBankButton = false;
		if (!qControlWindow.isViewer() && !selectedLotList.isEmpty())
		{
			Iterator<CShippingLotGUI> lotIterator = getSelectedLots().iterator();
			// Enable the button if any selected lot is at the Quality Gate
			// operation and has no bank id
			while (lotIterator.hasNext())
			{
				CShippingLotGUI lLot = lotIterator.next();
				if (isValidQGOperation(lLot))
				{
					// A null, empty or all-blank bank ID counts as no bank; "  " trims to length 0
					// and enables the button.
					if (lLot.getBankID() == null || lLot.getBankID().trim().length() == 0)
					{
						enableMoveToBankButton = true;
						break;
					}
				}
			}
		}
		qBTNMoveToQGateDispo.setEnabled(enableMoveToBankButton);
	}

	/**
	 * Method controls enable-disable functionality of LotInfo button
	 */
	private void enableDisableButtonLotInfo()
	{
		// Enabled only for a single selection; with two or more rows selected checkValidLot is not
		// called, so the status label keeps its previous text.
		List<CShippingLotGUI> selectedLotList = getSelectedLots();
		boolean enableLotInfoButton = false;
		if (selectedLotList.size() == 1)
		{
			if (checkValidLot())
			{
				enableLotInfoButton = true;
			}
		}
		qBTNShowLotInfo.setEnabled(enableLotInfoButton);
	}

	/**
	 * Method controls enabled-disable functionality of Add Lot button
	 */
	private void enableDisableButtonAddLots()
	{
		// For Lot ID the typed editor text is tested, since in an editable combo box the selected
		// item changes only once the edit is committed; " " gives false and " AB1" gives true.
		if (qCBType.getSelectedItem() == qLotIDType)
		{
			if (isValidLotString(((JTextField) qCBValue.getEditor().getEditorComponent()).getText()))
			{
				qBTNAddLots.setEnabled(true);
			} else
			{
				qBTNAddLots.setEnabled(false);
			}
		} else
		{
			if (qCBType.getSelectedItem() != qLotIDType)
			{
				// For the other types the selected item is used; an empty string, as left when a
				// type has no configured defaults, disables the button.
				if (qCBValue.getSelectedItem().toString().length() != 0)
				{
					qBTNAddLots.setEnabled(true);
				} else
				{
					qBTNAddLots.setEnabled(false);
				}
			}
		}
	}

	/**
	 * Method checks if the Lot has Quality Gate specific Operation and returns
	 * boolean value based on that
	 * 
	 * @param lot
	 */
	private boolean isValidQGOperation(CShippingLotGUI lot)
	{
		// Reads the configured operation list on every call; a missing property gives false, and
		// the match uses equals, so "op100" does not match a configured "OP100".
		String operationID = lot.getOperationID();
		// The operation must equal one of the configured Quality Gate operation values.
		String[] qgOperations = qControlWindow.getShippingPropertiesValues("QUALITYGATE_DEFAULT_OPERATION_VALUES");
		return qgOperations != null && Arrays.asList(qgOperations).contains(operationID);
	}

	/**
	 * This method returns CShippingLotGUI for selected lot from Table.
	 * 
	 * @param qLockedTable
	 * @param qTableCellPoint
	 */
	protected CShippingLotGUI getSelectedLot(boolean qLockedTable, Point qTableCellPoint)
	{
		// Returns null when the column is 0 or less, which covers a point outside any column and
		// the first locked column; otherwise the view row is mapped through sorter and filterer to
		// a model row.
		Point lPoint = getIndexOfSelectedLot(qLockedTable, qTableCellPoint);
		if (lPoint.getX() > 0)
		{
			int lSelectedRow = getModelRowIndex((int) lPoint.getY());
			return qControlWindow.getqTableModel().getAt(lSelectedRow);
		}
		return null;
	}

	protected List<CShippingLotGUI> getSelectedLots()
	{
		// Each selected view row is mapped to its model row, so the list follows the table's
		// visible order.
		LinkedList<CShippingLotGUI> lLotList = new LinkedList<CShippingLotGUI>();
		int[] lSelectedRows = qTableSplitter.getLockedTable().getSelectedRows();
		for (int lRow : lSelectedRows)
		{
			int lSelectedRow = getModelRowIndex(lRow);
			lLotList.add(qControlWindow.getqTableModel().getAt(lSelectedRow));
		}
		return lLotList;
	}

	protected List<CShippingLotGUI> getAllLots()
	{
		LinkedList<CShippingLotGUI> lotList = new LinkedList<CShippingLotGUI>();
		// Only rows that pass the filters are returned, in sorted order; populateFilters builds
		// its product and customer lists from this.
		int totalRowCount = qTableSplitter.getLockedTable().getRowCount();
		for (int i = 0; i < totalRowCount; i++)
		{
			int modelRowIndex = getModelRowIndex(i);
			lotList.add(qControlWindow.getqTableModel().getAt(modelRowIndex));
		}
		return lotList;
	}

	protected Point getIndexOfSelectedLot(boolean pLockedTable, Point pMousePoint)
	{
		// Returns x as a model column number and y as a view row. Scroll table columns above 0 are
		// shifted by qLockedColumns, so scroll column 3 becomes 4; 0 and -1 stay as they are.
		int pRealColumn;
		int lSelectedRow;
		if (pLockedTable)
		{
			pRealColumn = qTableSplitter.getLockedTable().columnAtPoint(pMousePoint);
			lSelectedRow = qTableSplitter.getLockedTable().rowAtPoint(pMousePoint);
		} else
		{
			pRealColumn = qTableSplitter.getScrollTable().columnAtPoint(pMousePoint);
			if (pRealColumn > 0)
			{
				pRealColumn += qLockedColumns;
			}
			lSelectedRow = qTableSplitter.getScrollTable().rowAtPoint(pMousePoint);
		}
		return new Point(pRealColumn, lSelectedRow);
	}

	/**
	 * Creates the upper control <code>Panel</code> with the search type and
	 * value inputs, the add button, the filters and the table status.
	 * 
	 * @return The upper control <code>Panel</code>.
	 */
	protected Panel createQGUpperControlPanel()
	{
		Panel lUpperControlPanel = new Panel();
		lUpperControlPanel.setStyle(new StyleID("GUI.Style.AppPanel"));
		// Four left-aligned columns at preferred width and a fifth that grows and aligns right,
		// taking the spare width.
		MigLayout lLayoutMgr = new MigLayout("fill", "[pref, left][pref, left][pref, left][pref, left][grow, right, growprio 150]",
				"[pref][pref][pref]");
		lUpperControlPanel.setLayout(lLayoutMgr);
		LabeledInput lypeInputField = createTypeInputComboBox();
		// sizegroupy gives the type and value inputs the same height.
		lUpperControlPanel.add(lypeInputField, "growx, sizegroupy SG_INPUTFIELDS");
		LabeledInput lValueInputField = createValueInputComboBox();
		// The value input has a fixed width of 150 logical pixels.
		lUpperControlPanel.add(lValueInputField, "width 150lp!, growx, sizegroupy SG_INPUTFIELDS");
		createButtonAddLots();
		lUpperControlPanel.add(qBTNAddLots, "growx, bottom");
		HidePanel lFilterHidePanel = createHideFilterPanel();
		lUpperControlPanel.add(lFilterHidePanel, "newline, span, growx");
		qLBTableStatus = new Label(" "); // Signal empty string text
		// hidemode 0 keeps the label's space reserved while it is hidden, so the layout does not
		// jump when the lot count appears.
		lUpperControlPanel.add(qLBTableStatus, ("newline, alignx left, hidemode 0")); // Initially
																						// invisible
		qMiniProgressbarPanel = new CProgressBarPanel(LanguageManager2.getString("fabgui.shipping.PROGRESSBAR_HINT"),
				new ProgressBar(), qControlWindow);
		qMiniProgressbarPanel.setOpaque(false);
		// Put in the first row to the right of the Add button, without growing.
		lUpperControlPanel.add(qMiniProgressbarPanel, "cell 5 0 1 1, bottom, right, growx 0, growy 0");
		return lUpperControlPanel;
	}

	private HidePanel createHideFilterPanel()
	{
		// The filter panel is passed to HidePanel together with two icon paths.
		HidePanel lFilterHidePanel = new HidePanel(createFilters(), "/com/jalderia/fabgui/shipping/gui/images/icon_up_more.gif",
				"/com/jalderia/fabgui/shipping/gui/images/icon_up_less.gif");
		lFilterHidePanel.setOpaque(false);
		return lFilterHidePanel;
	}

	private void createButtonAddLots()
	{
		// Runs QualityGateAddLotAction.
		qBTNAddLots = new Button(LanguageManager2.getString("fabgui.shipping.ADDLOT"), new QualityGateAddLotAction());
		qBTNAddLots.setName("BTN:AddLots");
	}

	private LabeledInput createValueInputComboBox()
	{
		qCBValue = new ComboBox();
		qCBValue.setName("TF:Value");
		// Editable so free text can be typed; the editor component is the JTextField the rest of
		// the class reads.
		qCBValue.setEditable(true);
		final LabeledInput lValueInputField = new LabeledInput(LanguageManager2.getString("fabgui.shipping.VALUE"), qCBValue);
		lValueInputField.setOpaque(false);
		// Enter in the editor clicks the Add button, so typing a value and pressing Enter runs the
		// same action as clicking.
		KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
		( (JTextField) qCBValue.getEditor().getEditorComponent() ).getInputMap().put(enter, "Enter");
		( (JTextField) qCBValue.getEditor().getEditorComponent() ).getActionMap().put("Enter", new AbstractAction("Enter")
		{
			@Override
			public void actionPerformed(ActionEvent pEvent)
			{
				qBTNAddLots.doClick();
			}
		});
		( (JTextField) qCBValue.getEditor().getEditorComponent() ).getDocument().addDocumentListener(new DocumentListener()
		{
			@Override
			public void changedUpdate(DocumentEvent pEvent)
			{
				/* nothing to do here */
			}

			@Override
			public void insertUpdate(DocumentEvent pEvent)
			{
				doAction(pEvent);
			}

			@Override
			public void removeUpdate(DocumentEvent pEvent)
			{
				doAction(pEvent);
			}

			protected void doAction(DocumentEvent pEvent)
			{
				// The typed text is stored in the selected CTypeElement, so each search type keeps
				// its own last value and the type listener restores it on switch.
				if (!qSync)
				{
					try
					{
						( (CTypeElement) qCBType.getSelectedItem() ).setCurrentValues(pEvent.getDocument().getText(0, pEvent.getDocument().getLength()));
					} catch (BadLocationException pEx)
					{
						// Reading from 0 to the document length is the whole text; a failure is
						// logged and reported in a dialog.
						log.error("Error while inserting text from TextField into a type value.", pEx);
						qControlWindow.showErrorMessageDialog();
					}
					enableDisableButtons();
				}
			}
		});
		return lValueInputField;
	}

	private LabeledInput createTypeInputComboBox()
	{
		qCBType = new ComboBox();
		qCBType.setName("CB:SearchType");

		final LabeledInput lypeInputField = new LabeledInput(LanguageManager2.getString("fabgui.shipping.TYPE"), qCBType);
		lypeInputField.setOpaque(false);
		// Four configured value lists; each CTypeElement starts with the first entry of its list
		// as the current value.
		String[] qDefaultOperations = qControlWindow.getShippingPropertiesValues("QUALITYGATE_DEFAULT_OPERATION_VALUES");
		String[] qDefaultBank = qControlWindow.getShippingPropertiesValues("QUALITYGATE_DEFAULT_BANK_VALUES");
		String[] qDefaultLots = qControlWindow.getShippingPropertiesValues("QUALITYGATE_DEFAULT_LOTID_VALUES");
		String[] qDefaultIncomingWip = qControlWindow.getShippingPropertiesValues("QUALITYGATE_DEFAULT_INCOMINGWIP_VALUES");
		qLotIDType = new CTypeElement(LanguageManager2.getString("fabgui.shipping.ADDLOTID"), qDefaultLots);
		qOperationType = new CTypeElement(LanguageManager2.getString("fabgui.shipping.OPERATION"), qDefaultOperations);
		qIncomingWip = new CTypeElement(LanguageManager2.getString("fabgui.qualitygate.INCOMINGWIP"), qDefaultIncomingWip);
		qBankType = new CTypeElement(LanguageManager2.getString("fabgui.shipping.BANK"), qDefaultBank);
		// Order of addItem calls sets the order of the type list: Lot ID, Operation, Bank,
		// Incoming WIP.
		qCBType.addItem(qLotIDType);
		qCBType.addItem(qOperationType);
		qCBType.addItem(qBankType);
		qCBType.addItem(qIncomingWip);
		qCBType.addItemListener(new ItemListener()
		{
			@Override
			public void itemStateChanged(ItemEvent pEvent)
			{
				// A change of type fires a DESELECTED event for the old item and a SELECTED one
				// for the new item; only the latter is handled.
				if (pEvent.getStateChange() == ItemEvent.DESELECTED)
				{
					return;
				}
				CTypeElement lCurrentElement = (CTypeElement) pEvent.getItem();
				// Guards the rebuild below: removing and adding items changes the editor text,
				// which would otherwise overwrite the new type's remembered value.
				qSync = true;
				qCBValue.removeAllItems();
				for (String lDefaultValue : lCurrentElement.getDefaultValue())
				{
					qCBValue.addItem(lDefaultValue);
				}
				// Restores the value last typed or chosen for this type, for example the lot ID
				// typed before switching to Bank and back.
				qCBValue.setSelectedItem(lCurrentElement.getCurrentValues());
				qSync = false;
				// Recomputed once the combo boxes are consistent; this is where Approve is
				// disabled on switching to Incoming WIP.
				enableDisableButtons();
				KeyStroke paste = KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.CTRL_MASK, false);
				// For Lot ID, Ctrl+V in the editor runs CPasteLotList, so a pasted multi-line list
				// is added as lots instead of being typed into the field.
				if (lCurrentElement == qLotIDType)
				{
					( (JTextField) qCBValue.getEditor().getEditorComponent() ).getInputMap().put(paste, "Paste");
					( (JTextField) qCBValue.getEditor().getEditorComponent() ).getActionMap().put("Paste", new CPasteLotList());
				} else
				{
					// The Ctrl+V binding for lot lists was put into the editor's input map, so it
					// is removed from there.
					( (JTextField) qCBValue.getEditor().getEditorComponent() ).getInputMap().remove(paste);
				}
			}
		});
		return lypeInputField;
	}

	/**
	 * Sums wafer counts over the filtered rows only; lots with a null count add nothing, so 25,
	 * null and 13 give 38.
	 */
	protected Integer getSumQty()
	{
		int lWaferQTY = 0;
		for (int i = 0; i < qTableFilterer.getRowCount(); i++)
		{
			int lModelRow = qTableFilterer.getModelRowIndex(i);
			Integer lLocalWaferQty = qControlWindow.getqTableModel().getAt(lModelRow).getTotalWaferCount();
			if (lLocalWaferQty != null)
			{
				lWaferQTY += lLocalWaferQty.intValue();
			}
		}
		return lWaferQTY;
	}

	/**
	 * Each column keeps at most one filter: old ones are removed first, and a null filter just
	 * clears the column, which is how the All choices work.
	 */
	protected void addFilter(QualityGateTableModel.EOverViewTableColumns pFilterColumn, Filter pFilter)
	{
		GuiState.setState(ETestStates.FILTERING_IN_PROGRESS);
		// The enum constant's ordinal is used as the column index, so the enum order must match
		// the model's column order.
		qTableFilterer.removeFilters(pFilterColumn.ordinal());
		if (pFilter != null)
		{
			qTableFilterer.addFilter(pFilterColumn.ordinal(), pFilter);
		}
		GuiState.setState(ETestStates.FILTERING_COMPLETE);
	}

	protected Panel createFilters()
	{
		Panel lFilterPanel = new Panel();
		lFilterPanel.setBorder(new TitledBorder(LanguageManager2.getString("fabgui.shipping.FILTER_OPTIONS")));
		lFilterPanel.setOpaque(false);
		// Two columns, the second growing; all eight inputs sit in one cell split eight ways.
		lFilterPanel.setLayout(new MigLayout("fill", "[][grow]", "[][][][]"));
		// The create methods must run before the add calls, since they assign the fields being
		// added.
		createProductFilter();
		createCustomerFilter();
		createSubLotTypeFilter();
		createLotStateFilter();
		createShippableFilter();
		createMRBFilter();
		createERFFilter();
		createPCRBFilter();
		lFilterPanel.add(qTFProduct, "width 100lp!, split 8");
		lFilterPanel.add(qTFCustomer, "width 100lp!");
		lFilterPanel.add(qTFSublotType, "width 90lp!");
		lFilterPanel.add(qTFLotState, "width 90lp!");
		lFilterPanel.add(qCBShipableLotNote, "width 90lp!");
		lFilterPanel.add(qCBMRBState, "width 90lp!");
		lFilterPanel.add(qCBERFState, "width 90lp!");
		lFilterPanel.add(qCBPCRBState, "width 90lp!");
		return lFilterPanel;
	}

	private void createPCRBFilter()
	{
		// Fills the combo box with every PCRB option in enum order; the first one is selected
		// before the listener exists, so no filter is set at start.
		qCBPCRBState = new ComponentInput(LanguageManager2.getString("fabgui.qualitygate.filter.PCRB"), new ComboBox());
		qCBPCRBState.getComponent().setName("OverView:ComboboxTF:PCRBFilter");
		qCBPCRBState.getComponent().removeAllItems();
		for (QualityGatePCRBFilters.PCRBFilterOptions lOption : QualityGatePCRBFilters.PCRBFilterOptions.values())
		{
			qCBPCRBState.getComponent().addItem(lOption);
		}
		qCBPCRBState.getComponent().addItemListener(new ItemListener()
		{
			@Override
			public void itemStateChanged(ItemEvent pEvent)
			{
				if (pEvent.getStateChange() == ItemEvent.SELECTED)
				{
					// All clears the PCRB column filter; the other two options each install a
					// QualityGatePCRBFilters for that option.
					switch ((QualityGatePCRBFilters.PCRBFilterOptions) qCBPCRBState.getComponent().getSelectedItem())
					{
					case All:
						addFilter(QualityGateTableModel.EOverViewTableColumns.PCRB, null);
						break;
					case WithPCRB:
						addFilter(QualityGateTableModel.EOverViewTableColumns.PCRB, new QualityGatePCRBFilters(QualityGatePCRBFilters.PCRBFilterOptions.WithPCRB));
						break;
					case NoPCRB:
						addFilter(QualityGateTableModel.EOverViewTableColumns.PCRB, new QualityGatePCRBFilters(QualityGatePCRBFilters.PCRBFilterOptions.NoPCRB));
						break;
					default:
						break;
					}
				}
			}
		});

	}

	private void createMRBFilter()
	{
		// Although labelled MRB, this filter acts on the EDR column.
		qCBMRBState = new ComponentInput(LanguageManager2.getString("fabgui.qualitygate.filter.MRB"), new ComboBox());
		qCBMRBState.getComponent().setName("MRB :filter");
		qCBMRBState.getComponent().removeAllItems();
		for (CEDRFilterOptions lOption : CEDRFilterOptions.values())
		{
			qCBMRBState.getComponent().addItem(lOption);
		}
		qCBMRBState.getComponent().addItemListener(new ItemListener()
		{
			@Override
			public void itemStateChanged(ItemEvent pEvent)
			{
				if (pEvent.getStateChange() == ItemEvent.SELECTED)
				{
					CResult.ProcessingState[] lStateDefinitions = null;
					switch ((CEDRFilterOptions) qCBMRBState.getComponent().getSelectedItem())
					{
					case All:
						lStateDefinitions = null;
						break;
					case Shippable:
						// Shippable keeps lots whose result is success or no state; NotShippable
						// keeps only failed ones; All removes the filter.
						lStateDefinitions = new CResult.ProcessingState[] { CResult.ProcessingState.PROCESSING_SUCCESS, CResult.ProcessingState.PROCESSING_NOSTATE };
						break;
					case NotShippable:
						lStateDefinitions = new CResult.ProcessingState[] { CResult.ProcessingState.PROCESSING_FAILED };
						break;
					default:
						break;
					}
					if (lStateDefinitions != null)
					{
						addFilter(QualityGateTableModel.EOverViewTableColumns.EDR, new CResultFilterer(Arrays.asList(lStateDefinitions), true));
					} else
					{
						addFilter(QualityGateTableModel.EOverViewTableColumns.EDR, null);
					}
				}
			}
		});
	}

	private void createERFFilter()
	{
		// ERF filter; All clears the ERFCHECK column filter, WithERF and NoERF each install a
		// CERFFilter for that option.
		qCBERFState = new ComponentInput(LanguageManager2.getString("fabgui.qualitygate.filter.ERFSTATUS"), new ComboBox());
		qCBERFState.getComponent().setName("OverView:ComboboxTFStateFilter");
		qCBERFState.getComponent().removeAllItems();
		for (CERFFilterOptions lOption : CERFFilterOptions.values())
		{
			qCBERFState.getComponent().addItem(lOption);
		}
		qCBERFState.getComponent().addItemListener(new ItemListener()
		{
			@Override
			public void itemStateChanged(ItemEvent pEvent)
			{
				if (pEvent.getStateChange() == ItemEvent.SELECTED)
				{
					switch ((CERFFilterOptions) qCBERFState.getComponent().getSelectedItem())
					{
					case All:
						addFilter(QualityGateTableModel.EOverViewTableColumns.ERFCHECK, null);
						break;
					case WithERF:
						addFilter(QualityGateTableModel.EOverViewTableColumns.ERFCHECK, new CERFFilter(CERFFilterOptions.WithERF));
						break;
					case NoERF:
						addFilter(QualityGateTableModel.EOverViewTableColumns.ERFCHECK, new CERFFilter(CERFFilterOptions.NoERF));
						break;
					default:
						break;
					}
				}
			}
		});

	}

	private void createSubLotTypeFilter()
	{
		// Editable so a pattern with "*" can be typed in addition to the listed values.
		qTFSublotType = new ComponentInput(LanguageManager2.getString("fabgui.shipping.SUBLOTTYPE"), new ComboBox());
		qTFSublotType.getComponent().setName("OverView:TF:SubLotTypeFilter");
		qTFSublotType.getComponent().setEditable(true);
		qTFSublotType.getComponent().removeAllItems();
		// List order: "*" first, then every sub-lot type of every lot type in the master data,
		// then "!DEV"; if the service lookup fails only "*" and "!DEV" remain.
		qTFSublotType.getComponent().addItem("*");
		try
		{
			UIServiceInterface lServiceManager = qControlWindow.getUIPlugIn().getServiceManager();
			IShippingMasterDataInterface lMgr = (IShippingMasterDataInterface) lServiceManager
					.getLocalService("SHIPP1ERP.Service.MasterDataManager");
			for (CLotType lLotType : lMgr.getMasterData().getLotTypes())
			{
				for (CSubLotType lSubLotType : lLotType.getSubLotTypes())
				{
					qTFSublotType.getComponent().addItem(lSubLotType.getSubLotTypeID());
				}
			}
		} catch (UIException pEx)
		{
			log.error("Error while reading sublottypes from database.", pEx);
			qControlWindow.showErrorMessageDialog();
		}
		qTFSublotType.getComponent().addItem("!DEV");
		// The listener is added after selecting "*", so building the list does not install a
		// filter.
		qTFSublotType.getComponent().setSelectedIndex(0);
		qTFSublotType.getComponent().addItemListener(new ItemListener()
		{
			@Override
			public void itemStateChanged(ItemEvent pEvent)
			{
				if (pEvent.getStateChange() == ItemEvent.DESELECTED)
				{
					return;
				}
				// The selected text, with "*" turned into ".*", becomes the SUBLOTTYPE filter; "*"
				// alone becomes ".*" and matches any value.
				addFilter(QualityGateTableModel.EOverViewTableColumns.SUBLOTTYPE, new ExtStringFilter(
						convertToRegularExpression(qTFSublotType.getComponent().getSelectedItem().toString()), 2));
			}
		});
	}

	private void createCustomerFilter()
	{
		// Starts with only "*"; populateFilters later fills in the customer codes of the loaded
		// lots.
		qTFCustomer = new ComponentInput(LanguageManager2.getString("fabgui.qualitygate.filter.CUSTOMER"), new ComboBox());
		qTFCustomer.getComponent().setName("OverView:TF:ComboboxCustomerFilter");
		qTFCustomer.getComponent().setEditable(true);
		qTFCustomer.getComponent().removeAllItems();
		qTFCustomer.getComponent().addItem("*");
		qTFCustomer.getComponent().addItemListener(new ItemListener()
		{
			@Override
			public void itemStateChanged(ItemEvent pEvent)
			{
				if (pEvent.getStateChange() == ItemEvent.DESELECTED)
				{
					return;
				}
				// Typed or chosen text becomes the CUSTOMER filter after "*" is turned into ".*".
				addFilter(QualityGateTableModel.EOverViewTableColumns.CUSTOMER, new ExtStringFilter(
						convertToRegularExpression(qTFCustomer.getComponent().getSelectedItem().toString()), 2));
			}
		});
	}

	private void createProductFilter()
	{
		// Starts with only "*"; populateFilters later fills in the product IDs of the loaded lots.
		qTFProduct = new ComponentInput(LanguageManager2.getString("fabgui.qualitygate.filter.PRODUCT"), new ComboBox());
		qTFProduct.getComponent().setName("OverView:TF:ComboboxProductFilter");
		qTFProduct.getComponent().setEditable(true);
		qTFProduct.getComponent().removeAllItems();
		qTFProduct.getComponent().addItem("*");
		qTFProduct.getComponent().addItemListener(new ItemListener()
		{
			@Override
			public void itemStateChanged(ItemEvent pEvent)
			{
				if (pEvent.getStateChange() == ItemEvent.DESELECTED)
				{
					return;
				}
				// Typed or chosen text becomes the PRODUCT filter after "*" is turned into ".*".
				addFilter(QualityGateTableModel.EOverViewTableColumns.PRODUCT, new ExtStringFilter(
						convertToRegularExpression(qTFProduct.getComponent().getSelectedItem().toString()), 2));
			}
		});
	}

	private void createLotStateFilter()
	{
		qTFLotState = new ComponentInput(LanguageManager2.getString("fabgui.shipping.LOT_STATE"), new ComboBox());
		qTFLotState.getComponent().setName("OverView:TF:ComboboxLotStateFilter");
		qTFLotState.getComponent().removeAllItems();
		// Values come from configuration; if the property is missing the list holds only "*", and
		// the combo box is not editable, so only listed states can be chosen.
		String[] lFilterValues = qControlWindow.getShippingPropertiesValues("QUALITYGATE_FILTER_VALUES_LOT_STATES");
		if (lFilterValues == null)
		{
			log.error("No filter filter values are defined for parameter <FILTER_VALUES_LOT_STATES>. Setting wildcard *");
			qTFLotState.getComponent().addItem("*");
		} else
		{
			log.info("Found <" + lFilterValues.length + "> items for filter lot states.");
			for (String lFilterValue : lFilterValues)
			{
				qTFLotState.getComponent().addItem(lFilterValue);
			}
		}
		qTFLotState.getComponent().addItemListener(new ItemListener()
		{
			@Override
			public void itemStateChanged(ItemEvent pEvent)
			{
				if (pEvent.getStateChange() == ItemEvent.DESELECTED)
				{
					return;
				}
				// Unlike the other text filters this one uses StringFilter, with the same "*" to
				// ".*" conversion.
				addFilter(QualityGateTableModel.EOverViewTableColumns.STATE, new StringFilter(convertToRegularExpression(qTFLotState.getComponent().getSelectedItem().toString())
				                                                      , 2));
			}
		});
	}

	/**
	 * Method controls filter box behaviour. Add / Update values in different
	 * filter combo box
	 */
	protected void populateFilters()
	{
		// Collects distinct product IDs and customer codes, in first-seen order, from the rows
		// that currently pass the filters; with no such rows both combo boxes keep their old
		// items.
		List<String> listofProductIds = new ArrayList<String>();
		List<String> listofCustomerCodes = new ArrayList<String>();
		if (!getAllLots().isEmpty())
		{
			for (CShippingLotGUI lot : getAllLots())
			{
				if (!listofProductIds.contains(lot.getProductID()))
				{
					listofProductIds.add(lot.getProductID());
				}
				if (!listofCustomerCodes.contains(lot.getCustomerCode()))
				{
					listofCustomerCodes.add(lot.getCustomerCode());
				}
			}
			// Removing all items and adding "*" makes "*" the selection again, which fires the
			// listener and replaces any earlier product choice with the match-all filter.
			qTFProduct.getComponent().removeAllItems();
			qTFProduct.getComponent().addItem("*");
			if (!listofProductIds.isEmpty())
			{
				for (String productId : listofProductIds)
				{
					qTFProduct.getComponent().addItem(productId);
				}
			}
			// Same for customers: the list is rebuilt and the customer filter returns to "*".
			qTFCustomer.getComponent().removeAllItems();
			qTFCustomer.getComponent().addItem("*");
			if (!listofCustomerCodes.isEmpty())
			{
				for (String custCode : listofCustomerCodes)
				{
					qTFCustomer.getComponent().addItem(custCode);
				}
			}
		}
	}

	private void createShippableFilter()
	{
		qCBShipableLotNote = new ComponentInput(LanguageManager2.getString("fabgui.shipping.SHIPPABLE"), new ComboBox());
		qCBShipableLotNote.getComponent().setName("OverView:TF:ShipableFilter");
		// Options are added in enum order before the listener, so the first one is selected
		// without setting a filter.
		for (CLotNoteFilterOptions lOption : CLotNoteFilterOptions.values())
		{
			qCBShipableLotNote.getComponent().addItem(lOption);
		}
		qCBShipableLotNote.getComponent().addItemListener(new ItemListener()
		{
			@Override
			public void itemStateChanged(ItemEvent pEvent)
			{
				if (pEvent.getStateChange() == ItemEvent.SELECTED)
				{
					CResult.ProcessingState[] lStateDefinitions = null;
					switch ((CLotNoteFilterOptions) qCBShipableLotNote.getComponent().getSelectedItem())
					{
					case All:
						lStateDefinitions = null;
						break;
					case Shipable:
						// Shipable keeps success results, NotShipable failed ones and
						// ShipableNotSet those marked not available, all on the OTHERISSUE column.
						lStateDefinitions = new CResult.ProcessingState[] { CResult.ProcessingState.PROCESSING_SUCCESS };
						break;
					case NotShipable:
						lStateDefinitions = new CResult.ProcessingState[] { CResult.ProcessingState.PROCESSING_FAILED };
						break;
					case ShipableNotSet:
						lStateDefinitions = new CResult.ProcessingState[] { CResult.ProcessingState.PROCESSING_NOTAVAILABLE };
						break;
					default:
						break;
					}
					if (lStateDefinitions != null)
					{
						addFilter(QualityGateTableModel.EOverViewTableColumns.OTHERISSUE, new CResultFilterer(Arrays.asList(lStateDefinitions), true));
					} else
					{
						addFilter(QualityGateTableModel.EOverViewTableColumns.OTHERISSUE, null);
					}
				}
			}
		});
	}

	/**
	 * Only "*" is translated; other characters keep their regex meaning, so "AB*1.0" becomes
	 * "AB.*1.0", where "." matches any single character.
	 */
	protected String convertToRegularExpression(String pText)
	{
		return pText.replace("*",
				".*");
	}

	protected Panel createTextClaimMemo()
	{
		/*
		 * This Panel is the one which contains claim memo text area with a
		 * label on left side and approve button
		 */
		Panel mainPanel = new Panel();
		// Same lighter background and rounded shaper as the button panel.
		mainPanel.setBackground(StyleManager.getColor("GUI.Style.Color.LighterBg.Bg", mainPanel.getBackground()));
		mainPanel.setShaper(new RectangleShaper(10, 15));
		MigLayout lLayoutMgr = new MigLayout("", "[][grow][]");
		mainPanel.setLayout(lLayoutMgr);
		qBTNApprove = new Button(LanguageManager2.getString("fabgui.qualitygate.button.APPROVE"), new QualityGateApproveAction());
		// The claim memo label is created from the text given here as it stands.
		Label userCommentLabel = new Label("fabgui.qualitygate.Label.CLAIMMEMO");
		qClaimMemo = new TextArea();
		qClaimMemo.setRows(2);
		// A fresh PlainDocument holds only unstyled text.
		qClaimMemo.setDocument(new PlainDocument());
		ScrollPane userScrollPane = new ScrollPane(qClaimMemo, true);
		userScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		// The vertical scroll bar is always shown and horizontal scrolling is off.
		userScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		mainPanel.add(userCommentLabel);
		mainPanel.add(userScrollPane, "growx");
		mainPanel.add(qBTNApprove);
		// add returns the component it was given, so the panel is returned after being added to
		// this outer panel; the caller then adds it to the lower panel.
		return (Panel) add(mainPanel);
	}

	protected Panel createButtonControlPanel()
	{
		Panel lControlPanel = new Panel();
		lControlPanel.setBackground(StyleManager.getColor("GUI.Style.Color.LighterBg.Bg", lControlPanel.getBackground()));
		lControlPanel.setShaper(new RectangleShaper(10, 15));
		// Buttons in one centered row with the status label under them.
		MigLayout lLayoutMgr = new MigLayout("center", "[][center][]", "[]");
		lControlPanel.setLayout(lLayoutMgr);
		qBTNShowLotInfo = new Button(LanguageManager2.getString("fabgui.shipping.LOTINFO"), new QualityGateLotInfoAction());
		qBTNShowLotInfo.setName("OverView:BTN:ShowLotInfo");
		qBTNSetLotNote = new Button(LanguageManager2.getString("fabgui.qualitygate.button.SETMULTIPLELOTNOTES"), new QualityGateSetMultipleLotNotesAction());
		qStatusLabel = new Label();
		qBTNClearList = new Button(LanguageManager2.getString("fabgui.shipping.CLEAR"), new QualityGateClearAction());
		qBTNClearList.setName("OverView:BTN:Clear");
		qBTNRefreshList = new Button(LanguageManager2.getString("fabgui.shipping.REFRESH"), new QualityGateRefreshAction());
		qBTNRemoveFromList = new Button(LanguageManager2.getString("fabgui.qualitygate.button.REMOVELOT"), new QualityGateRemoveLotFromListAction());
		// The move action gets two callables: the first reads the selection when it is called, so
		// it sees the rows selected at click time; the second returns the configured dispo bank
		// IDs.
		qBTNMoveToQGateDispo = new Button(LanguageManager2.getString("fabgui.qualitygate.button.MOVETOQGATEDISPO"), new MoveToQGateDispoInAction(qControlWindow
				, new Callable<List<CShippingLotGUI>>()
				{
					@Override
					public List<CShippingLotGUI> call() throws Exception
					{
						return getSelectedLots();
					}
				}, new Callable<List<String>>()
				{
					@Override
					public List<String> call() throws Exception
					{
						// When the property is missing the callable throws, and the move action
						// gets an exception instead of a bank list.
						if (qControlWindow.getShippingPropertiesValues("QUALITYGATE_COMBOBOX_Q-GATEDISPO") != null)
						{
							return Arrays.asList(qControlWindow.getShippingPropertiesValues("QUALITYGATE_COMBOBOX_Q-GATEDISPO"));
						} else
						{
							throw new Exception("No Quality Gate DispoBank id configured at FabGUI.");
						}
					}
				}));
		// Button order in the row: Clear, Refresh, Remove, Lot Info, Lot Note, Move to Q-Gate
		// Dispo; Approve sits in the claim memo row.
		lControlPanel.add(new ButtonPanelConfigurator().layout(new MigLayout("insets 0", "[]", "[]")).opaque(false).alignment(0)
				.add(qBTNClearList).add(qBTNRefreshList).add(qBTNRemoveFromList).add(qBTNShowLotInfo).add(qBTNSetLotNote).add(qBTNMoveToQGateDispo).done(), "wrap");
		lControlPanel.add(qStatusLabel, "");
		return lControlPanel;
	}

	/**
	 * Installs the listeners of the Mini Progress Bar Panel to the Detail
	 * Progressbar Dialog of the given Main Window, if it provides one.
	 * 
	 * @see #uninstall(QualityGateMainWindow)
	 * @param pWindow
	 *            is the Main Window this Panel is (will be) installed.
	 */
	public void install(QualityGateMainWindow pWindow)
	{
		// Links the mini progress bar only when a window with a detail progress dialog is given;
		// the buttons are then recomputed for the current state.
		if ((pWindow != null) && (pWindow.getDetailProgressbarDlg() != null))
		{
			qMiniProgressbarPanel.installListeners(pWindow.getDetailProgressbarDlg());
		}
		enableDisableButtons();
	}

	/**
	 * Removes the listeners of the Mini Progress Bar Panel.
	 * 
	 * @see #install(QualityGateMainWindow)
	 * @param pWindow
	 *            is the Main Window this Panel is (will be) uninstalled.
	 */
	public void uninstall(QualityGateMainWindow pWindow)
	{
		// The window argument is not read; the listeners are removed from the mini progress bar in
		// any case.
		qMiniProgressbarPanel.removeListeners();
	}

	/**
	 * Validates whether the selected Lot id is valid or not. Any error message
	 * caught will be set to <code>Label</code> that displays status messages.
	 * 
	 * @return <code>True</code> if the Lot id is valid;
	 *         <code>False<code> otherwise.
	 */
	public boolean checkValidLot()
	{
		// Clears the status label first, so it only shows a message for the row checked now.
		qStatusLabel.setText("");
		boolean isValidLot = true;
		// With no selection the method returns true; otherwise the scroll table's first selected
		// row is mapped to its model row.
		if (qTableSplitter.getScrollTable().getSelectedRowCount() > 0)
		{
			int lModelRow = getModelRowIndex(qTableSplitter.getScrollTable().getSelectedRow());
			if (lModelRow >= 0)
			{
				CShippingLotGUI lLotToCheck = qControlWindow.getqTableModel().getAt(lModelRow);
				if (!lLotToCheck.isValidSiViewLot())
				{
					isValidLot = false;
					qStatusLabel.setText(LanguageManager2.getString("fabgui.shipping.NO_LOT_INFO"));
				}
			}
		}
		return isValidLot;
	}

	/**
	 * Both tests run and their messages are joined with the localized "and"; a lot that is not
	 * valid and whose checks are not done or have failed gets both texts, and either one makes the
	 * result false.
	 */
	public boolean performLotValidation(CShippingLotGUI pLotToCheck)
	{
		boolean lValidLot = true;
		StringBuffer lReturnStr = new StringBuffer();
		if (!pLotToCheck.isValidSiViewLot())
		{
			lReturnStr.append(LanguageManager2.getString("fabgui.shipping.NO_LOT_INFO"));
			lValidLot = false;
			qStatusLabel.setText(lReturnStr.toString());
		}
		// A check that has not finished counts like a failed one.
		if (!pLotToCheck.getCheck().isDone() || pLotToCheck.getCheck().isFailed())
		{
			if (lReturnStr.length() != 0)
			{
				lReturnStr.append(" " + LanguageManager2.getString("fabgui.shipping.AND") + " ");
			}
			lReturnStr.append(LanguageManager2.getString("fabgui.shipping.ERROR_SOME_CHECKS_FAILED"));
			lValidLot = false;
			qStatusLabel.setText(lReturnStr.toString());
		}
		return lValidLot;
	}

	/**
	 * Returns <code>True</code> if the lot id contains at least one character
	 * other than spaces, <code>False</code> otherwise.
	 * 
	 * @param lLotID
	 *            the lot id to check.
	 */
	protected boolean isValidLotString(String lLotID)
	{
		// Spaces are removed, and trim then also drops tabs and line breaks; " \t " ends empty and
		// gives false.
		String qNewValue = lLotID.replaceAll(" ", "");
		return (qNewValue.trim().length() > 0);
	}

	/**
	 * Linear search over all model lots, including hidden ones, ignoring case; returns the model
	 * index, or -1 if absent, skipping lots whose ID is null.
	 */
	protected int getIndexOf(String pLotID)
	{
		List<CShippingLotGUI> lLotList = qControlWindow.getqTableModel().getElements();
		for (int i = 0; i < lLotList.size(); i++)
		{
			if ((lLotList.get(i)).getLotID() != null && ( lLotList.get(i) ).getLotID().equalsIgnoreCase(pLotID))
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * Prepares the renderers of all table cells.
	 */
	protected void packTableRows()
	{
		// Both halves of the splitter are processed.
		packTableRows(qTableSplitter.getLockedTable());
		packTableRows(qTableSplitter.getScrollTable());
	}

	/**
	 * Calls prepareRenderer on every cell, the inner loop running over columns; the returned
	 * components are not kept, so only what the renderer does while preparing has an effect.
	 */
	protected void packTableRows(JTable pTable)
	{
		for (int i = 0; i < pTable.getRowCount(); i++)
		{
			for (int rowIndex = 0; rowIndex < pTable.getColumnCount(); rowIndex++)
			{
				TableCellRenderer renderer = pTable.getCellRenderer(i, rowIndex);
				pTable.prepareRenderer(renderer, i, rowIndex);
			}
		}
	}

	public void refreshTableSize()
	{
		// The layered pane takes the panel's size, and the splitter is laid out again and given
		// the pane's bounds.
		qLPane.setPreferredSize(getSize());
		qTableSplitter.revalidate();
		qTableSplitter.setBounds(qLPane.getBounds());
	}

	/**
	 * Replaces the selection with the given lots; each is found in the model, mapped to its
	 * filtered row and then to its sorted view row; lots not in the model are skipped.
	 */
	public void setSelection(List<CShippingLotGUI> pLotList)
	{
		qTableSplitter.getLockedTable().getSelectionModel().clearSelection();
		for (CShippingLotGUI lLot : pLotList)
		{
			int lModelRow = qControlWindow.getqTableModel().indexOf(lLot);
			if (lModelRow >= 0)
			{
				// Select row
				int lFilterindex = qTableFilterer.getViewRowIndex(lModelRow);
				int lViewRowIndex = qSorter.getViewRowIndex(lFilterindex);
				qTableSplitter.getLockedTable().getSelectionModel().addSelectionInterval(lViewRowIndex, lViewRowIndex);
			}
		}
	}

	/**
	 * Reverses the view chain: the sorter maps the view row to a filtered row, and the filterer
	 * maps that to the model row, for example view 0 to filtered 3 to model 7.
	 */
	public int getModelRowIndex(int pViewRow)
	{
		int lViewRowIndex = qSorter.getModelRowIndex(pViewRow);
		return qTableFilterer.getModelRowIndex(lViewRowIndex);
	}

	/**
	 * Runs the given Runnable on every insert or removal in a document; attribute changes are
	 * ignored.
	 */
	protected class CFilterChangedListener implements DocumentListener
	{
		private final Runnable	mRunnable;

		public CFilterChangedListener(Runnable pRunnable)
		{
			mRunnable = pRunnable;
		}

		@Override
		public void changedUpdate(DocumentEvent pe)
		{
			/* nothing to do here */
		}

		@Override
		public void insertUpdate(DocumentEvent pe)
		{
			mRunnable.run();
		}

		@Override
		public void removeUpdate(DocumentEvent pe)
		{
			mRunnable.run();
		}
	}

	/**
	 * Order: empty the table, reset the product and customer filters, empty the memo, then
	 * recompute buttons, which disables most of them.
	 */
	protected class QualityGateClearAction extends UIAction
	{
		protected void onAction(ActionEvent theData) throws UIException
		{
			clearList();
			clearFilters();
			clearClaimMemoTextArea();
			/*
			 * If Clear button is clicked then it will not be possible to take
			 * any other action on the QualityGate Ui without again fetching lots.
			 */
			enableDisableButtons();
		}
	}

	public void clearList()
	{
		log.debug(">> QualityGateClearAction:onAction()");
		// Besides emptying the model, resets the status label and sets the detail progress dialog
		// to an empty text and a 0 to 0 range.
		qControlWindow.getqTableModel().clear();
		qStatusLabel.setText("");
		qControlWindow.getDetailProgressbarDlg().setLabelStartText("");
		qControlWindow.getDetailProgressbarDlg().setMinimumValue(0);
		qControlWindow.getDetailProgressbarDlg().setMaximumValue(0);
		qControlWindow.getDetailProgressbarDlg().setCurrentValue(0);
		log.debug("<< QualityGateClearAction:onAction()");
	}

	/**
	 * This method deletes the ClaimMemo text from textArea
	 */
	public void clearClaimMemoTextArea()
	{
		qClaimMemo.setText("");

	}

	/**
	 * Only the product and customer lists are reset to "*"; that selection fires their listeners,
	 * so both columns go back to match-all, while the other filters keep their choice.
	 */
	public void clearFilters()
	{
		qTFProduct.getComponent().removeAllItems();
		qTFProduct.getComponent().addItem("*");
		qTFCustomer.getComponent().removeAllItems();
		qTFCustomer.getComponent().addItem("*");
	}

	protected class QualityGateRefreshAction extends UIAction
	{
		@Override
		protected void onAction(ActionEvent theData) throws UIException
		{
			log.debug(">> QualityGateRefreshAction:onAction()");
			executeAllChecks();
			log.debug("<< QualityGateRefreshAction:onAction()");
		}
		
		private void executeAllChecks()
		{
			// Nothing is done when the table is empty.
			if (qControlWindow.getqTableModel().getRowCount()==0)
			return;
			qControlWindow.getDetailProgressbarDlg().clearText();
			qControlWindow.getDetailProgressbarDlg().changeToCancelBehaviour();
			// Selection is cleared so no rows stay selected while their check results change.
			qTableSplitter.getScrollTable().clearSelection();
			LinkedList<CCheckRequest> qLotList = new LinkedList<CCheckRequest>();
			// Every lot in the model, including those hidden by filters, is queued with all
			// checks.
			for (CShippingLotGUI lot : qControlWindow.getqTableModel().getElements())
			{
				qLotList.add(new CCheckRequest(lot, Arrays.asList(CCheckRequest.ECheckRequest.All)));
			}
			// Filter lists are rebuilt from the current data before the checks start.
			populateFilters();
			qControlWindow.getDetailProgressbarDlg().setMinimumValue(0);
			// The detail progress bar counts from 0 to the number of queued lots.
			qControlWindow.getDetailProgressbarDlg().setMaximumValue(qLotList.size());
			qControlWindow.getDetailProgressbarDlg().setCurrentValue(0);
			qControlWindow.getqThreadManager().runChecks(qLotList);
		}
	}

	/**
	 * This Action will refresh the Lot Information and shows the Lot Info
	 * Panel. This action understands and handles Thread Execution and will be
	 * executed in a separate Thread, if this functionality is enabled. To
	 * enable Thread execution the method <code>isThreadExecuted()</code> must
	 * return <code>true</code>.
	 * 
	 * @see UIAction#isThreadExecuted()
	 */
	protected class QualityGateLotInfoAction extends UIAction
	{
		public boolean isThreadExecuted()
		{
			return true;
		}

		protected void onAction(ActionEvent ptheData) throws UIException
		{
			try
			{
				log.debug(">> QualityGateLotInfoAction:onAction()");
				// The waiting bar is shown first and hidden in the finally block, so it goes away
				// even when the lookup fails.
				qControlWindow.getWaitingBarDialog().display(LanguageManager2.getString("fabgui.shipping.REFRESH_LOT_DATA"));
				if (qTableSplitter.getScrollTable().getSelectedRowCount() > 0)
				{
					// A new check table model is built on the current table model before the lot
					// is checked.
					qControlWindow.setCheckTableModel(new CCheckTableModel2(qControlWindow.getqTableModel()));
					// The scroll table's first selected row is the lot shown; showLotInformation
					// runs its checks and opens the info panel only if validation passes.
					int lModelRow = getModelRowIndex(qTableSplitter.getScrollTable().getSelectedRow());
					CShippingLotGUI lCurrentLot = qControlWindow.getqTableModel().getAt(lModelRow);
					showLotInformation(lCurrentLot);
				}
			} catch (Exception pEx)
			{
				log.error("Error while waiting for the end of checks!", pEx);
				qControlWindow.showErrorMessageDialog();
			} finally
			{
				log.debug("<< QualityGateLotInfoAction:onAction()");
				qControlWindow.getWaitingBarDialog().hide();
			}
		}
	}

	/**
	 * This Action will add the lot note and performs checks only for lot notes
	 * to reflect the what the user has done. This action understands and
	 * handles Thread Execution and will be executed in a separate Thread, if
	 * this functionality is enabled. To enable Thread execution the method
	 * <code>isThreadExecuted()</code> must return <code>true</code>.
	 * 
	 * @see UIAction#isThreadExecuted()
	 */
	protected class QualityGateSetMultipleLotNotesAction extends UIAction
	{
		protected void onAction(ActionEvent theData) throws UIException
		{

			// The selected view rows are saved before the dialog so the same rows can be selected
			// again afterwards.
			int[] qSelectedRows = qTableSplitter.getLockedTable().getSelectedRows();
			List<CShippingLotGUI> qLotList = getSelectedLots();
			QualityGateAddLotNotePanel qLotNotePanel = new QualityGateAddLotNotePanel(qControlWindow, qLotList);
			int result = qLotNotePanel.showDialog(qControlWindow.getLayeredPane(), LanguageManager2.getString("fabgui.qualitygate.button.SETMULTIPLELOTNOTES"));
			if (result == OptionPane.OPTION_OK)
			{
				// After notes are saved, only the LotNotes check is rerun for the chosen lots, and
				// each lot's row is refreshed in the table.
				QualityGateRefreshRunnable qRunnable = new QualityGateRefreshRunnable(qControlWindow, qLotList, new CCheckRequest.ECheckRequest[] { CCheckRequest.ECheckRequest.LotNotes })
				{
					@Override
					public void doAdditionalTasks() throws Exception
					{
						for (CShippingLotGUI qLot : qLotList)
						{
							qControlWindow.getqTableModel().fireTableDataUpdated(qLot);
						}
					}
				};
				qLotNotePanel.saveLotNotes(qRunnable);
			}
			// Selection is rebuilt by view row number, so if the order changed meanwhile, other
			// lots at those positions get selected; the adjusting flag groups the changes and ends
			// with one final event.
			qTableSplitter.getLockedTable().getSelectionModel().setValueIsAdjusting(true);
			qTableSplitter.getLockedTable().clearSelection();
			for (int selectedRow : qSelectedRows)
			{
				qTableSplitter.getLockedTable().getSelectionModel().addSelectionInterval(selectedRow, selectedRow);
			}
			qTableSplitter.getLockedTable().getSelectionModel().setValueIsAdjusting(false);
		}
	}

	/**
	 * This Action will add the Lot to the List. This action understands and
	 * handles Thread Execution and will be executed in a separate Thread, if
	 * this functionality is enabled. To enable Thread execution the method
	 * <code>isThreadExecuted()</code> must return <code>true</code>.
	 * 
	 * @see UIAction#isThreadExecuted()
	 */
	protected class QualityGateAddLotAction extends UIAction
	{
		protected void onAction(ActionEvent theData) throws UIException
		{
			log.debug(">> AddLotAction:onAction()");
			// A new check table model on the current table model is set before any lots are looked
			// up.
			qControlWindow.setCheckTableModel(new CCheckTableModel2(qControlWindow.getqTableModel()));
			String selectedValue = ((JTextField) qCBValue.getEditor().getEditorComponent()).getText();
			qControlWindow.getDetailProgressbarDlg().clearText();
			qControlWindow.getDetailProgressbarDlg().changeToCancelBehaviour();
			// Puts up the fade overlay before the slow lookups; every exit that starts no check
			// job calls it again with false to take the overlay down.
			qControlWindow.getqThreadManager().informRunningListeners(true);
			LinkedList<CCheckRequest> lotList = new LinkedList<CCheckRequest>();
			CTypeElement currentSelectedItem = (CTypeElement) qCBType.getSelectedItem();
			if (currentSelectedItem == qLotIDType)
			{
				// Duplicate test on the trimmed, upper-cased text, ignoring case; typing "ab12 "
				// while AB12 is listed shows an error and stops.
				if (getIndexOf(((JTextField) qCBValue.getEditor().getEditorComponent()).getText().toString().trim().toUpperCase()) >= 0)
				{
					String errorText = CShippingStrings
							.getParamString(LanguageManager2.getString(
									"fabgui.shipping.ERROR_LOTID_EXISTS_ALREADY"), selectedValue.toUpperCase());
					OptionPane.showMessageDialog(qControlWindow.getLayeredPane(), LanguageManager2.getString(
							"fabgui.shipping.ERR_ERROR"), "Error", errorText, OptionPane.OPTION_OK);
					qControlWindow.getqThreadManager().informRunningListeners(false);
					return;
				}
				try
				{
					// On a UIException or runtime error the overlay is released before the
					// exception is rethrown to UIAction.
					findLotByLotId(selectedValue, lotList);
				} catch (UIException | RuntimeException ex)
				{
					// Unblock GUI again
					qControlWindow.getqThreadManager().informRunningListeners(false);
					throw ex;
				}
			} else
			{
				// The progress dialog shows an intermediate range of 0 to 1 while the server
				// search runs.
				qControlWindow.getDetailProgressbarDlg().setIntermediateMode(true);
				qControlWindow.getDetailProgressbarDlg().setLabelStartText("Get lots of operation...");
				qControlWindow.getDetailProgressbarDlg().setMinimumValue(0);
				qControlWindow.getDetailProgressbarDlg().setMaximumValue(1);
				qControlWindow.getDetailProgressbarDlg().setCurrentValue(0);

				try
				{
					// Any exception is logged, the overlay released and an error dialog shown; the
					// filter lists and buttons are still updated afterwards.
					findLotsByMultipleSearchTypes(selectedValue, lotList, currentSelectedItem);
				} catch (Exception ex)
				{
					log.error("Error while getting Lots of PD!", ex);
					// Unblock GUI again
					qControlWindow.getqThreadManager().informRunningListeners(false);
					qControlWindow.showErrorMessageDialog();
				}
			}
			populateFilters();
			enableDisableButtons();
			log.debug("<< AddLotAction:onAction()");
		}

		/**
		 * @param selectedValue
		 *            The Type value corresponding to the currentSelectedItem
		 *            object.
		 * @param lotList
		 *            The List of CCheckRequest object containing the CCheckRequest object for the given input.
		 * @param currentSelectedItem
		 *            - The Type for which the value is set.
		 * @throws Exception
		 */
		private void findLotsByMultipleSearchTypes(String selectedValue, LinkedList<CCheckRequest> lotList, CTypeElement currentSelectedItem) throws Exception
		{
			// Queries the data manager for the chosen type, wraps each result as a
			// CShippingLotGUI, sets its fab-out date, and merges the results into the table before
			// queuing full checks.
			UIServiceInterface serviceManager = qControlWindow.getUIPlugIn().getServiceManager();
			IShippingDataManager mgr = (IShippingDataManager) serviceManager.getLocalService("SHIPP1ERP.Service.DataManager");
			List<CShippingLotGUI> resultList = new LinkedList<CShippingLotGUI>();
			if (currentSelectedItem == qBankType || currentSelectedItem == qOperationType)
			{
				// For Operation only the operation ID is set, for Bank only the bank ID; the other
				// stays empty, and each type has its own allowed lot states.
				String operationID = "";
				String bankID = "";
				String[] allowedStates = new String[0];
				if (qCBType.getSelectedItem() == qOperationType)
				{
					operationID = selectedValue.trim();
					allowedStates = AllowedLotStatesForOperation;
				} else if (qCBType.getSelectedItem() == qBankType)
				{
					bankID = selectedValue.trim();
					allowedStates = AllowedLotStatesForBank;
				}
				for (CShippingLotData shippingLotData : (List<CShippingLotData>) (List) mgr.getLotList(operationID, bankID, allowedStates,
						qControlWindow.getUser(), qControlWindow.getUserPassword()).getResultData())
				{
					CShippingLotGUI lot = new CShippingLotGUI(shippingLotData);
					// Fab-out dates are fetched one call per lot, using the trimmed, upper-cased
					// lot ID; a null date leaves the lot unchanged.
					Date fod = mgr.getFabOutDate(lot.getLotID().trim().toUpperCase());
					if (fod != null)
						lot.setFabOutDate(fod);
					resultList.add(lot);
				}
			} else if (currentSelectedItem == qIncomingWip)
			{
				// The Incoming WIP value must be a whole number, for example "5" gives 5
				// operations back from the configured operation; other text throws
				// NumberFormatException, which the caller catches.
				int noOfOperations = new Integer(selectedValue.trim()).intValue();
				CResult<List<CShippingLotData>> lotListForBackwardOperations = mgr.getLotListForBackwardOperations(
						qControlWindow.getShippingPropertiesValue("QUALITYGATE_INCOMINGWIP_OPERATION"), noOfOperations, qControlWindow.getUser(),
						qControlWindow.getUserPassword());
				for (CShippingLotData shippingLotData : (List<CShippingLotData>) (List) lotListForBackwardOperations.getResultData())
				{
					CShippingLotGUI lot = new CShippingLotGUI(shippingLotData);
					Date fod = mgr.getFabOutDate(lot.getLotID().trim().toUpperCase());
					if (fod != null)
						lot.setFabOutDate(fod);
					resultList.add(lot);
				}
			}
			// Finishes the single lookup step, then switches the bar to a range of 0 to the number
			// of found lots for the checks.
			qControlWindow.getDetailProgressbarDlg().increaseValue(1);
			qControlWindow.getDetailProgressbarDlg().setIntermediateMode(false);
			qControlWindow.getDetailProgressbarDlg().setMaximumValue(resultList.size());
			/* Update table with retrieved LotData informations */
			final Hashtable<Integer, CShippingLotGUI> lotsToReplace = new Hashtable<Integer, CShippingLotGUI>();
			final Vector<CShippingLotGUI> lotsToAdd = new Vector<CShippingLotGUI>();
			for (CShippingLotGUI lot : resultList)
			{
				// Every result, whether new or replacing, gets a request for all checks.
				lotList.add(new CCheckRequest(lot, Arrays.asList(CCheckRequest.ECheckRequest.All)));
				int index = getIndexOf(lot.getLotID());
				if (index >= 0)
				{
					lotsToReplace.put(new Integer(index), lot);
				} else
				{
					lotsToAdd.add(lot);
				}
			}
			// Table changes are made through CUtils.invokeAndWait, adding first and then
			// replacing.
			CUtils.invokeAndWait(new Runnable()
			{
				@Override
				public void run()
				{
					qControlWindow.getqTableModel().add(lotsToAdd);
				}
			});
			CUtils.invokeAndWait(new Runnable()
			{
				@Override
				public void run()
				{
					qControlWindow.getqTableModel().replaceAt(lotsToReplace);
				}
			});
			// Starts the checks for all merged lots.
			qControlWindow.getqThreadManager().runChecks(lotList, true);
		}

		/**
		 * @param selectedValue
		 *            The Lot Id value for which the CCheckRequest object is
		 *            added to the list.
		 * @param lotList
		 *            The List of CCheckRequest object containing the CCheckRequest object for the given input.
		 * @throws UIException
		 */
		private void findLotByLotId(String selectedValue, LinkedList<CCheckRequest> lotList) throws UIException
		{
			// Adds a lot with only its trimmed, upper-cased ID and fab-out date; everything else
			// is filled in by the checks queued afterwards.
			final CShippingLotGUI newLot = new CShippingLotGUI();
			newLot.setLotID(selectedValue.trim().toUpperCase());
			UIServiceInterface serviceManager = qControlWindow.getUIPlugIn().getServiceManager();
			IShippingDataManager mgr = (IShippingDataManager) serviceManager.getLocalService("SHIPP1ERP.Service.DataManager");
			Date fod = mgr.getFabOutDate(selectedValue.trim().toUpperCase());
			if (fod != null)
				newLot.setFabOutDate(fod);
			CUtils.invokeAndWait(new Runnable()
			{
				@Override
				public void run()
				{
					qControlWindow.getqTableModel().add(newLot);
				}
			});
			lotList.add(new CCheckRequest(newLot, Arrays.asList(CCheckRequest.ECheckRequest.All)));
			qControlWindow.getDetailProgressbarDlg().setMinimumValue(0);
			// The progress range is 0 to 1 for this single lot.
			qControlWindow.getDetailProgressbarDlg().setMaximumValue(lotList.size());
			qControlWindow.getDetailProgressbarDlg().setCurrentValue(0);
			try
			{
				// Errors from starting the checks are logged and shown here, so only a UIException
				// from the lookup above reaches the caller.
				qControlWindow.getqThreadManager().runChecks(lotList, true);
			} catch (Exception ex)
			{
				log.error("Error while waiting for finished checks!", ex);
				qControlWindow.showErrorMessageDialog();
			}
		}
	}

	/**
	 * This Action will approve the selected Lots provided they fulfill
	 * prerequisites.
	 */
	protected class QualityGateApproveAction extends UIAction
	{
		@Override
		protected void onAction(ActionEvent theData) throws UIException
		{
			// Builds the list to approve from the one enableDisableButtonApprove prepared for the
			// user's role; a standard user never gets lots with failed results.
			List<CShippingLotGUI> finalLotList = new ArrayList<CShippingLotGUI>();
			String userClaimMemo = qClaimMemo.getText() == null ? " " : qClaimMemo.getText().trim();
			if (qControlWindow.isStandardUser())
			{
				if (!finalApprovalLotListStdUser.isEmpty())
					finalLotList.addAll(finalApprovalLotListStdUser);
			} else if (qControlWindow.isSuperUser())
			{
				// For a super user with a failed result among the selection and an empty memo, an
				// error dialog is shown and nothing is saved or moved; two lots, one with ERF
				// failed and no memo, stop here.
				if (checkFailedForAtLeastOneLot && (userClaimMemo == null || userClaimMemo.length() == 0))
				{
					OptionPane.showMessageDialog(qControlWindow, LanguageManager2.getString("fabgui.qualitygate.Label.ERROR"),
							"Error", LanguageManager2.getString("fabgui.qualitygate.claimmemo.MESSAGE"),
							OptionPane.OPTION_OK);
					return;
				}
				finalLotList.addAll(finalApprovalLotListSuperUser);
			}
			try
			{
				IShippingDataManager lMgr = (IShippingDataManager) qControlWindow.getUIPlugIn().getServiceManager()
						.getLocalService("SHIPP1ERP.Service.DataManager");
				// Each lot first gets its approval parameter saved; then all lots are moved
				// forward in one call.
				for (CShippingLotGUI lLot : finalLotList)
				{
					saveQualityGateScriptParams(userClaimMemo, lMgr, lLot);
				}
				lMgr.moveLotsForwardToSpecifiedPD(finalLotList, 1, qControlWindow.getUser(), qControlWindow.getUserPassword());
				// All lots are checked again so the table shows their state after the move, and
				// the memo is emptied.
				QualityGateRefreshAction refreshAction = new QualityGateRefreshAction();
				refreshAction.executeAllChecks();
				clearClaimMemoTextArea();
				String lotIds = getLotIdStringForInfoMessage(finalLotList);
				StringBuilder skipLotIds = new StringBuilder();
				if (!listOfLotsSkippedFromApproval.isEmpty())
				{
					for (CShippingLotGUI lot : listOfLotsSkippedFromApproval)
					{
						String lotId = lot.getLotID();
						if (skipLotIds.length() == 0)
						{
							skipLotIds.append("- ").append(lotId);
						} else
						{
							skipLotIds.append(",").append(lotId);
						}
					}
				}
				// The four format arguments in order are: approved count, approved IDs, skipped
				// count and skipped IDs, the ID texts in the form "- A,B".
				String infoMsg = MessageFormat.format(LanguageManager2.getString("fabgui.qualitygate.approve.infoMessage"),
						(finalLotList == null ? 0 : finalLotList.size()), lotIds.isEmpty() ? "" : lotIds, listOfLotsSkippedFromApproval.size(),
						skipLotIds.toString().isEmpty() ? "" : skipLotIds.toString());
				OptionPane.showMessageDialog(qControlWindow, LanguageManager2.getString("fabgui.shipping.INFO"),
						"Info", infoMsg, OptionPane.OPTION_OK);
			} catch (ServiceConnectionException e)
			{
				log.error("Error in Approving Lots - " + e);
				qControlWindow.showErrorMessageDialog();
				QualityGateRefreshAction refresh = new QualityGateRefreshAction();
				refresh.executeAllChecks();
			}
		}

		/**
		 * This Method gives the string of lot id
		 * 
		 * @param finalLotList
		 */
		private String getLotIdStringForInfoMessage(List<CShippingLotGUI> finalLotList)
		{
			// Joins lot IDs after a leading "- " with commas and no spaces; A, B and C give "-
			// A,B,C", and an empty list gives "".
			StringBuilder lotIDBuilder = new StringBuilder();
			for (CShippingLotGUI updatedLot : finalLotList)
			{
				String lotId = updatedLot.getLotID();
				if (lotIDBuilder.length() == 0)
				{
					lotIDBuilder.append("- ").append(lotId);
				} else
				{
					lotIDBuilder.append(",").append(lotId);
				}
			}
			return lotIDBuilder.toString();
		}

		/**
		 * Saves one parameter per lot, named from configuration, with the value
		 * "Approved,<user>,<date>,<memo>", where the date is Date.toString() of now; a blank memo
		 * leaves ", " at the end.
		 */
		private void saveQualityGateScriptParams(String userClaimMemo, IShippingDataManager lMgr, CShippingLotGUI lLot) throws UIException
		{
			CUserParameterValue qualityGateApproveScriptParam = new CUserParameterValue();
			qualityGateApproveScriptParam.setParameterName(qControlWindow.getShippingPropertiesValue("QUALITYGATE_APPROVE_SCRIPT_PARAMETER_NAME"));
			StringBuffer qgApprovalCheckToolTipBuf = new StringBuffer("Approved," + qControlWindow.getUser() + "," + new Date());
			if (userClaimMemo != null && userClaimMemo.trim().length() > 0)
			{
				qgApprovalCheckToolTipBuf.append("," + userClaimMemo);
			} else {
				qgApprovalCheckToolTipBuf.append(", ");
			}
			qualityGateApproveScriptParam.setValue(qgApprovalCheckToolTipBuf.toString());
			lMgr.saveScriptParameters(lLot.getLotID(), new CUserParameterValue[] { qualityGateApproveScriptParam }, qControlWindow.getUser(), qControlWindow
					.getUserPassword());
		}
	}

	protected class CPasteLotList extends AbstractAction
	{
		@Override
		public void actionPerformed(ActionEvent arg0)
		{
			try
			{
				log.info("Paste Lotlist");
				// Reads the system clipboard as text and splits it at line breaks; empty lines
				// produce no token.
				String trstring = (String) ( (Toolkit.getDefaultToolkit ()).getSystemClipboard ().getContents (this)).getTransferData (DataFlavor.stringFlavor);
				StringTokenizer st1 = new StringTokenizer(trstring, "\n");
				// if only one lot ID then copy lot id instead of adding in
				// list.
				if (qCBType.getSelectedItem() == qLotIDType && st1.countTokens() == 1)
				{
					qCBValue.setSelectedItem(st1.nextToken());
				} else
				{
					// Otherwise each line is added unless already in the table; the duplicate test
					// uses the raw line, and spaces are removed before the non-blank test. With
					// AB1 listed, pasting "AB1", "ab 2" and "AB3" adds ab2 and AB3, which addLots
					// then upper-cases.
					LinkedList<String> lLotList = new LinkedList<String>();
					while (st1.hasMoreTokens())
					{
						String rowstring = st1.nextToken();
						if (getIndexOf((rowstring)) < 0)
						{
							String pNewValue = rowstring.replaceAll(" ", "");
							if (isValidLotString(pNewValue))
							{
								lLotList.add(pNewValue);
							}
						}
					}
					addLots(lLotList);
				}
			} catch (HeadlessException pEx1)
			{
				log.error("Cannot Paste LotId ", pEx1);
				qControlWindow.showErrorMessageDialog();
			} catch (UnsupportedFlavorException pEx1)
			{
				log.error("Cannot Paste LotId", pEx1);
				qControlWindow.showErrorMessageDialog();
			} catch (IOException pEx1)
			{
				log.error("Cannot Paste LotId", pEx1);
				qControlWindow.showErrorMessageDialog();
			}
		}
	}

	/**
	 * Model class containing the data to populate the Type Combo box.
	 */
	protected class CTypeElement
	{
		/**
		 * Text shown in the type combo box, returned by toString.
		 */
		private String		typeName	= "";

		/**
		 * Values offered in the value combo box when this type is selected.
		 */
		private String[]	defaultValue	= new String[] {};

		/**
		 * Text last typed or chosen for this type, written by the editor's document listener and
		 * restored on switch.
		 */
		private String		currentValues	= "";

		public CTypeElement()
		{

		}

		/**
		 * The current value starts as the first default; an empty array leaves it as "".
		 */
		public CTypeElement(String pTypeName, String[] pDefaultValues)
		{
			this.typeName = pTypeName;
			this.defaultValue = pDefaultValues;
			if (pDefaultValues.length > 0)
			{
				this.currentValues = pDefaultValues[0];
			}
		}

		public String getTypeName()
		{
			return typeName;
		}

		public void setTypeName(String typeName)
		{
			this.typeName = typeName;
		}

		public String[] getDefaultValue()
		{
			return defaultValue;
		}

		public void setDefaultValue(String[] defaultValue)
		{
			this.defaultValue = defaultValue;
		}

		public String getCurrentValues()
		{
			return currentValues;
		}

		public void setCurrentValues(String currentValues)
		{
			this.currentValues = currentValues;
		}

		@Override
		public String toString()
		{
			return typeName;
		}
	}

	/**
	 * Shows a dialog in a <code>LayeredPane</code> with given owner and title.
	 * 
	 * @param theOwner
	 *            the owner of the dialog.
	 * @param theTitle
	 *            the title of the dialog.
	 * @param thePanel
	 *            the component to display by the dialog.
	 * @return the outcome of the dialog.
	 */
	public int showDialog(LayeredPane theOwner, String theTitle, Panel thePanel)
	{
		// OK and Cancel, with Cancel as the default; showAndWait blocks until a button is chosen,
		// and its ID is turned back into an option constant.
		int lButtons = OptionPane.OPTION_OK_CANCEL | OptionPane.DEFAULT_CANCEL;
		InternalDialog theDialog = new InternalDialog(theOwner, theTitle, thePanel, OptionPane.getButtonIDs(lButtons));
		String theResult = theDialog.showAndWait(OptionPane.getButtonID(lButtons));
		return OptionPane.getOption(theResult);
	}

	/**
	 * Makes a lot with only an upper-cased ID for each entry, adds them to the model in one call
	 * and queues all checks for them; it does not test for duplicates itself.
	 */
	public void addLots(List<String> pLotList)
	{
		LinkedList<CShippingLotGUI> lLotList = new LinkedList<CShippingLotGUI>();
		for (String lLotID : pLotList)
		{
			CShippingLotGUI lLot = new CShippingLotGUI();
			lLot.setLotID(lLotID.toUpperCase());
			lLotList.add(lLot);
		}

		qControlWindow.getDetailProgressbarDlg().clearText();
		qControlWindow.getqTableModel().add(lLotList.toArray(new CShippingLotGUI[0]));
		LinkedList<CCheckRequest> lNewLotList = new LinkedList<CCheckRequest>();
		for (CShippingLotGUI lLot : lLotList)
		{
			lNewLotList.add(new CCheckRequest(lLot, Arrays.asList(CCheckRequest.ECheckRequest.All)));
		}
		qControlWindow.getqThreadManager().runChecks(lNewLotList);
	}

	public boolean showLotInformation(String pLot)
	{
		// The given ID is used as it stands, without trimming or upper-casing.
		CShippingLotGUI lLot = new CShippingLotGUI();
		lLot.setLotID(pLot);
		return showLotInformation(lLot);
	}

	public boolean showLotInformation(CShippingLotGUI pLot)
	{
		LinkedList<CCheckRequest> lLotList = new LinkedList<CCheckRequest>();
		lLotList.add(new CCheckRequest(pLot, Arrays.asList(CCheckRequest.ECheckRequest.All)));
		// Runs all checks for the lot through the window, then validates it; the info panel opens
		// only when validation passes, otherwise the reason is left in the status label.
		qControlWindow.performChecks(lLotList);
		if (performLotValidation(pLot))
		{
			qControlWindow.showLotInfoPanel(pLot);
			return true;
		}
		return false;
	}

	/**
	 * This Action will remove the Lot from the List. This action understands
	 * and handles Thread Execution and will be executed in a separate Thread,
	 * if this functionality is enabled. To enable Thread execution the method
	 * <code>isThreadExecuted()</code> must return <code>true</code>.
	 * 
	 * @see UIAction#isThreadExecuted()
	 */
	protected class QualityGateRemoveLotFromListAction extends UIAction
	{
		protected void onAction(ActionEvent ptheData) throws UIException
		{
			log.debug(">> QualityGateRemoveLotFromListAction:onAction()");
			// Remembers the first selected scroll table row before the removal so a row near it
			// can be selected afterwards.
			int selectedRows = qTableSplitter.getScrollTable().getSelectedRow();
			// All selected lots are removed from the model in one call.
			qControlWindow.getqTableModel().remove(getSelectedLots());
			if (selectedRows >= 0)
			{
				// When the remembered index is now past the end, the new last row is selected;
				// with 5 rows and row 4 removed, 4 rows remain and row 3 is selected. Otherwise
				// the row that moved into the same position is selected.
				if (selectedRows == qTableSplitter.getScrollTable().getRowCount())
				{
					qTableSplitter.getScrollTable().getSelectionModel().setSelectionInterval(qTableSplitter.getScrollTable().getRowCount() - 1, qTableSplitter
							.getScrollTable().getRowCount() - 1);
				} else
				{
					qTableSplitter.getScrollTable().getSelectionModel().setSelectionInterval(selectedRows, selectedRows);
				}
			}
			qStatusLabel.setText("");
			log.debug("<< QualityGateRemoveLotFromListAction:onAction()");
		}
	}
}
