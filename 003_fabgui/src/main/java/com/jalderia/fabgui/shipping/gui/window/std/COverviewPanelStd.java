/*
 * Builds the shipping overview panel: a filterable, sortable lot table, an add-lot bar and filter
 * fields above it, and action buttons below it, all backed by the control window's shared table
 * model. Lots enter the model by typed ID, by pasted list, or by a service query for an operation,
 * bank or dispatch station, and each addition queues checks on the overview check handler's thread
 * manager, whose running listener lays a wait overlay over the table until the job ends. Selected
 * rows are translated from view to sorter to filterer to model before a lot is read, and the
 * locked table's selection decides which buttons are enabled. Ship, subcon and script-parameter
 * actions turn the selected lots into task lists handed to the control window, each paired with a
 * refresh of the affected checks. The control window must already supply its table model, check
 * handler and property values when the panel is constructed, since the constructor builds
 * everything at once.
 */
package com.jalderia.fabgui.shipping.gui.window.std;

import com.jalderia.fabgui.shipping.CShippingStrings;
import com.jalderia.fabgui.shipping.IShippingConstants;
import com.jalderia.fabgui.shipping.IShippingConstants.ETestStates;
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
import com.jalderia.fabgui.shipping.gui.table.COverviewTableModel.EOverViewTableColumns;
import com.jalderia.fabgui.shipping.gui.table.CTableRenderer;
import com.jalderia.fabgui.shipping.gui.table.filter.CEDRFilterOptions;
import com.jalderia.fabgui.shipping.gui.table.filter.CERFFilter;
import com.jalderia.fabgui.shipping.gui.table.filter.CERFFilterOptions;
import com.jalderia.fabgui.shipping.gui.table.filter.CLotNoteFilterOptions;
import com.jalderia.fabgui.shipping.gui.table.filter.CResultFilterer;
import com.jalderia.fabgui.shipping.gui.window.std.actions.CNonProBankInActionStd;
import com.jalderia.fabgui.shipping.gui.window.std.actions.CNonProBankOutActionStd;
import com.jalderia.fabgui.shipping.gui.window.std.actions.ShowOrderOverviewAction;
import com.jalderia.fabgui.shipping.gui.window.std.dialogs.CAddLotNotePanelStd;
import com.jalderia.fabgui.shipping.gui.window.std.dialogs.CMultipleScriptParameterStd;
import com.jalderia.fabgui.shipping.gui.window.std.dialogs.CProgressBarPanelStd;
import com.jalderia.fabgui.shipping.gui.window.std.utils.ButtonPanelConfigurator;
import com.jalderia.fabgui.shipping.gui.window.std.utils.CheckTableProgressBarHandler;
import com.jalderia.fabgui.shipping.gui.window.std.utils.RefreshRunnableStd;
import com.jalderia.fabgui.shipping.gui.window.std.utils.StdShippingPanel;
import com.jalderia.fabgui.shipping.gui.window.std.utils.TaskCallableMapping;
import com.jalderia.fabgui.shipping.service.IShippingDataManager;
import com.jalderia.fabgui.shipping.service.masterdata.IShippingMasterDataInterface;
import com.jalderia.fabgui.shipping.util.CAbstractThreadManager;
import com.jalderia.fabgui.shipping.util.CCheckRequest;
import com.jalderia.fabgui.shipping.util.CCheckRequest.ECheckRequest;
import com.jalderia.fabgui.shipping.util.CList;
import com.jalderia.fabgui.shipping.util.CTableSorter;
import com.jalderia.fabgui.shipping.util.CTransparentPanel;
import com.jalderia.fabgui.shipping.util.CUtils;
import com.jalderia.fabgui.shipping.util.GuiState;
import com.jalderia.fabgui.shipping.util.HidePanel;
import com.jalderia.fabgui.shipping.util.IRunningListener;
import com.jalderia.fabgui.shipping.util.command.CSimpleUIAction;
import com.jalderia.fabgui.shipping.util.gui.layer.CCheckTableModel2;
import com.jalderia.fabgui.shipping.util.gui.layer.CProgressBarDialog;
import com.jalderia.fabgui.shipping.util.gui.layer.CResult;
import com.jalderia.fabgui.shipping.util.gui.layer.CResult.ProcessingState;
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
import javax.swing.ListSelectionModel;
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
 * The class for the overview panel.
 * 
 */
public class COverviewPanelStd extends CTransparentPanel implements StdShippingPanel
{
    /** The component domain. */
    public static final String sm_ComponentDomain = "COverviewPanel";

    /** The log4j logger. */
    private static Logger log = Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());

    /** The control window. */
    private final StdShipMainCtrlWindow m_ControlWindow;

    // Tables
    private CTableSorter m_Sorter;
    /**
     * Filters the shared table model without removing anything from it; the sorter and splitter
     * sit on top of it, and its row count feeds the status label text.
     */
    protected TableFilterer m_TableFilterer;
    /**
     * Shows the sorted, filtered view as a locked first column plus a horizontally scrolling
     * remainder; the locked table's selection is the one the button states and getSelectedLots
     * follow.
     */
    protected TableSplitter m_TableSplitter;

    // Controls
    private ComboBox m_CBType;
    /**
     * Editable value box for the add bar; CAddLotAction and doValidInputCheck read its editor text
     * rather than only its selected item.
     */
    private ComboBox m_CBValue;
    /**
     * One element per way of adding lots; the type combo box holds exactly these four instances,
     * and the listeners and actions compare the selected item against them by identity.
     */
    private CTypeElement m_LotIDType;
    private CTypeElement m_OperationType;
    private CTypeElement m_BankType;
    private CTypeElement m_RTDType;
    /**
     * True while the type listener rewrites the value box, so the document listener does not store
     * that intermediate text as the element's typed value.
     */
    private boolean m_Sync;
    /**
     * Holds validation messages for the single selected lot, written by performLotValidation and
     * cleared by clear, remove and checkValidLot.
     */
    private Label m_StatusLabel;
    private Button m_BTNAddLots;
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
    /**
     * Shows the model lot count, the filtered count and the wafer sum, and is hidden while the
     * model is empty.
     */
    private Label m_LBTableStatus;

    // ProgressBar
    private CProgressBarPanelStd m_MiniProgressbarPanel;
    /**
     * Wraps the table content so the wait overlay can be laid on top of it; refreshTableSize also
     * reads its bounds.
     */
    private LayeredPane m_LPane;

    // Filters
    private ComponentInput<ComboBox> m_TFItemFilter;
    /**
     * Editable text filter boxes; their typed or chosen values become patterns through
     * convertToRegularExpression before they reach the filterer.
     */
    private ComponentInput<ComboBox> m_TFHardPeggedFilter;
    private ComponentInput<ComboBox> m_TFSublotType;
    private ComponentInput<ComboBox> m_TFLotState;
    // the option filter for the EDR filter
    private ComponentInput<ComboBox> m_CBEDRState;
    /**
     * Option box whose entries map directly to ERF column filters, or to no filter for All.
     */
    private ComponentInput<ComboBox> m_CBERFState;
    // the option filter for the lot note filter
    private ComponentInput<ComboBox> m_CBShipableLotNote;
    /**
     * Editable second purpose filter box, starting with only the wildcard entry.
     */
    private ComponentInput<ComboBox> m_CBSecondPurpose;

    /**
     * How many columns are locked (not scrollable) when using the {@link TableSplitter} for the table columns.
     */
    private final int m_LockedColumns = 1;

    /** Version ID for serialisation purposes */
    private static final long serialVersionUID = -7042878238150037168L;

    /**
     * Constructor of {@link COverviewPanelStd}.
     * 
     * @param p_ControlWindow
     *            : The window which activate this panel.
     */
    public COverviewPanelStd(StdShipMainCtrlWindow p_ControlWindow)
    {
        super();
        m_ControlWindow = p_ControlWindow;
        // guiInit runs inside the constructor, so the control window's table model, check handler
        // and property values must already be available when this panel is created.
        guiInit();
    }

    /**
     * GUI Initializer.
     */
    protected final void guiInit()
    {
        // The tooltip manager is a single shared instance, so these delays (60000 ms, one minute
        // before a tooltip hides) apply to every component in the application, not only to this
        // panel.
        ToolTipManager.sharedInstance().setDismissDelay(60000);
        // Reshow delay equals the initial delay
        ToolTipManager.sharedInstance().setReshowDelay(ToolTipManager.sharedInstance().getInitialDelay());

        // Only the first two rows are filled here: the upper control panel at preferred height and
        // the growing layered pane that holds the table content.
        MigLayout l_LayoutMgr = new MigLayout("fill, wrap", "[fill, grow]", "[pref][fill, grow][pref][pref]");
        setLayout(l_LayoutMgr);

        // createTable must run first: createUpperControlPanel registers a listener on
        // m_TableFilterer, and addTableEventListeners and validateButtonStates read
        // m_TableSplitter, all of which are created there.
        createTable();

        // Content rows: the table splitter takes the growing row, then a separator and the
        // centered lower button panel sit at preferred height below it.
        Panel l_ContentPanel = new Panel(new MigLayout("fill, wrap", "[fill, grow]", "[fill, grow][pref][pref]"));

        // add the tables
        l_ContentPanel.add(m_TableSplitter);
        l_ContentPanel.add(new JSeparator(), "growx");
        // createLowerControlPanel creates every table-action button; validateButtonStates at the
        // end of this method dereferences them, so it must stay after this call.
        l_ContentPanel.add(createLowerControlPanel(), "center");
        addTableEventListeners();

        // The upper panel is added before the layered pane so it lands in the first layout row;
        // building it also fills the type combo box and therefore the value box.
        add(createUpperControlPanel());

        // add the mini progress bar
        add(initProgressBar(l_ContentPanel), "growy");

        // Make sure everything is set ok.
        validateButtonStates();
    }

    /**
     * Creates the table and adds it to the content panel.
     */
    protected void createTable()
    {
        // The filterer wraps the shared model directly, so rows hidden by filters stay in the
        // model and model indices do not shift; filterer row i maps back with getModelRowIndex(i).
        m_TableFilterer = new TableFilterer(m_ControlWindow.getTableModel());
        m_TableFilterer.setLockingAllowed(false);

        // The sorter sits on the filterer, giving the chain view row, sorter, filterer, model that
        // getModelRowIndex walks forward and setSelection walks in reverse.
        m_Sorter = new CTableSorter();
        m_Sorter.setTableModel(m_TableFilterer);
        // The columns the table model reports as non-sortable are handed to the sorter as its
        // locked columns.
        m_Sorter.setLockedColumns(COverviewTableModel.getNonSortableColumns());
        // Comparators are registered per column class; Integer cells sort in natural numeric
        // order, so 3 comes before 12 instead of the text order that would put 12 first.
        m_Sorter.setColumnComparator(Integer.class, new Comparator<Integer>()
        {
            @Override
            public int compare(Integer p_Object1, Integer p_Object2)
            {
                return p_Object1.compareTo(p_Object2);
            }
        });
        // Result cells are ordered by comparing their getResult values, so sorting groups rows by
        // check outcome.
        m_Sorter.setColumnComparator(CCResultEntry.class, new Comparator<CResult<?>>()
        {
            @Override
            public int compare(CResult<?> p_Object1, CResult<?> p_Object2)
            {
                int l_Result = p_Object1.getResult().compareTo(p_Object2.getResult());
                return l_Result;
            }
        });
        m_Sorter.setColumnComparator(CList.class, new Comparator<CList<?>>()
        {
            @Override
            public int compare(CList<?> p_Object1, CList<?> p_Object2)
            {
                // Only the first list element of each cell is compared. Unequal cells are ordered
                // by the text of their first elements. An empty list model makes getElementAt(0)
                // fail.
                Object o1 = p_Object1.getListComponent().getModel().getElementAt(0);
                Object o2 = p_Object2.getListComponent().getModel().getElementAt(0);

                // Equal first elements give 0 straight away; only unequal ones fall back to
                // comparing their string forms.
                if (o1.equals(o2))
                    return 0;
                else
                    return String.valueOf(o1).compareTo(String.valueOf(o2));
            }
        });

        // the table splitter displays a table
        // it does this by having one table for the locked columns and one for the unlocked columns
        // this is done as there may be more columns than the screen is wide
        m_TableSplitter = new TableSplitter(Table.class, m_Sorter, m_LockedColumns);
        // One renderer serves the cells of both the locked and the scrolling table.
        m_TableSplitter.setCellRenderer(new CTableRenderer());

        m_TableSplitter.setBorderPainted(false);

        // Ctrl+V, triggered on key press because the release flag is false, pastes a lot list
        // through CPasteLotList.
        KeyStroke l_PasteKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK, false);

        // The scroll table is kept here because its header is the one handed to the sorter for
        // click sorting at the end of this method.
        Table l_Table = (Table) m_TableSplitter.getScrollTable();
        CPasteLotList l_PasteAction = new CPasteLotList();
        // The paste binding is registered on the splitter and, further down, on the locked table,
        // each with WHEN_FOCUSED, so it fires only on whichever of them holds the focus.
        m_TableSplitter.registerKeyboardAction(l_PasteAction, "Paste", l_PasteKeyStroke, JComponent.WHEN_FOCUSED);
        // A click on the splitter requests focus for it, which is what lets its WHEN_FOCUSED
        // Ctrl+V binding fire afterwards.
        m_TableSplitter.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent p_Ex)
            {
                m_TableSplitter.requestFocusInWindow();
            }
        });

        // shading
        m_TableSplitter.setShading(true);

        // the locked table (from column 0 to m_LockedColumns-1)
        ((Table) m_TableSplitter.getLockedTable()).setName("TBL:OverView:Locked");
        ((Table) m_TableSplitter.getLockedTable()).setFont(StyleManager.getFont("GUI.Style.Font.Text.Code", null));
        ((Table) m_TableSplitter.getLockedTable()).setChangeTracking(false);
        ((Table) m_TableSplitter.getLockedTable()).setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        ((Table) m_TableSplitter.getLockedTable()).setRowSelectionAllowed(true);
        ((Table) m_TableSplitter.getLockedTable()).setOversizeable(false);
        ((Table) m_TableSplitter.getLockedTable()).setColumnAdjustable(true);
        ((Table) m_TableSplitter.getLockedTable()).setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);

        // Same paste action and keystroke as on the splitter, so Ctrl+V also works while the
        // locked table itself has focus.
        m_TableSplitter.getLockedTable().registerKeyboardAction(l_PasteAction, "Paste", l_PasteKeyStroke, JComponent.WHEN_FOCUSED);

        // the scrolling table
        ((Table) m_TableSplitter.getScrollTable()).setName("TBL:OverView:Scrollable");
        ((Table) m_TableSplitter.getScrollTable()).setColumnAdjustable(true);
        ((Table) m_TableSplitter.getScrollTable()).setFont(StyleManager.getFont("GUI.Style.Font.Text.Code", null));
        ((Table) m_TableSplitter.getScrollTable()).setChangeTracking(false);
        ((Table) m_TableSplitter.getScrollTable()).setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        ((Table) m_TableSplitter.getScrollTable()).setRowSelectionAllowed(true);
        ((Table) m_TableSplitter.getScrollTable()).setOversizeable(true);
        ((Table) m_TableSplitter.getScrollTable()).setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // Set table header for clicks on header.
        m_Sorter.setTableHeader(l_Table.getTableHeader());

    }

    /**
     * Adds the fade panel to the layered pane, so that the status information from different threads is displayed.
     * 
     * @param m_Component
     *            : The component
     * @return The component with the fade panel
     */
    protected JComponent initProgressBar(JComponent m_Component)
    {
        // Returns the layered pane wrapping the given content and wires a wait overlay to the
        // check thread manager's job start and finish notifications.
        log.debug(">> initProgressBar()");

        // m_LPane becomes the base for the overlay; refreshTableSize reads its size and bounds
        // later, so it must exist before that method is used.
        m_LPane = new LayeredPane(m_Component);

        // create panel
        final CTransparentPanel l_FadePanel = createFadePanel();

        // change size as layered panel changes....
        m_LPane.addComponentListener(new ComponentAdapter()
        {
            @Override
            public void componentResized(ComponentEvent e)
            {
                // Keeps the overlay covering the whole pane on every resize, including while it is
                // currently shown.
                l_FadePanel.setSize(m_LPane.getSize());
            }
        });

        // The listener is registered once on the overview check handler's thread manager, so every
        // job run through that manager shows and later removes the overlay.
        m_ControlWindow.getOverviewCheckHandler().getThreadManager().addRunningListener(new IRunningListener()
        {

            @Override
            public void handleJobStarted()
            {
                new CSimpleUIAction<Void, Void>()
                {
                    @Override
                    public void done()
                    {
                        // The ancestor check keeps a second start notification from adding the
                        // overlay again while it is already on the pane.
                        if (!m_LPane.isAncestorOf(l_FadePanel))
                        {
                            log.debug("Fade Panel will be added to LayeredPane.");
                            l_FadePanel.setVisible(true);
                            // The overlay is sized before it is added so it covers the pane at
                            // once rather than after the next resize event.
                            l_FadePanel.setSize(m_LPane.getSize());
                            m_LPane.add(l_FadePanel, new Integer(1), true);
                            l_FadePanel.invalidate();
                        }
                        else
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
                        // On finish the whole table is redrawn first so the rows show the current
                        // model contents, then the overlay is hidden and taken off the pane.
                        m_ControlWindow.getTableModel().fireTableDataChanged();
                        log.debug("Fade Panel will be removed from LayeredPane.");
                        l_FadePanel.setVisible(false);
                        m_LPane.remove(l_FadePanel);
                        l_FadePanel.invalidate();
                        // The GUI test state is set last, once the overlay is gone and the table
                        // has been redrawn.
                        GuiState.setState(ETestStates.LOT_INFORMATION_FETCHING_COMPLETE);
                    }
                }.execute(this);
            }

        });

        log.debug("<< initProgressBar()");
        return m_LPane;
    }

    /**
     * Creates the fade panel. This panel is displayed to show the user that the run has started and is still running.
     * 
     * @return The fade panel
     */
    protected CTransparentPanel createFadePanel()
    {
        // A white overlay with a wait cursor, so the pointer shows busy while it covers the table,
        // holding one centered image.
        CTransparentPanel l_Panel = new CTransparentPanel(true, 0.65f);
        l_Panel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        l_Panel.setBackground(Color.WHITE);
        l_Panel.setLayout(new MigLayout("fill", "[center]", "[center]"));

        // The image is loaded from the classpath through an absolute resource path.
        URL theURL = this.getClass().getResource("/com/jalderia/fabgui/shipping/gui/images/FabGUI.png");

        Label m_ImageLabel = new Label("");
        m_ImageLabel.setIcon(new ImageIcon(theURL));
        m_ImageLabel.setHorizontalAlignment(SwingConstants.CENTER);

        l_Panel.add(m_ImageLabel);
        return l_Panel;
    }

    /**
     * Adds one lot note through the data manager service with the logged-in user's credentials,
     * locking the window's layered pane and showing a wait cursor while the call runs. Any failure
     * is logged and shown in an error dialog; nothing is rethrown to the caller.
     */
    protected void addLotNote(String p_LotID, String p_LotTitle, String p_LotDescription)
    {
        try
        {
            // Lock and cursor are set before the service call so the finally block below can undo
            // both on every path, success or failure.
            m_ControlWindow.getLayeredPane().lock();
            m_ControlWindow.setWaitCursor();

            // The data manager is looked up by service name on each call rather than kept in a
            // field.
            IShippingDataManager l_Mgr = (IShippingDataManager) m_ControlWindow.getUIPlugIn().getServiceManager()
                    .getLocalService("SHIPP1ERP.Service.DataManager");
            l_Mgr.addLotNote(p_LotID, p_LotTitle, p_LotDescription, m_ControlWindow.getUser(),
                             m_ControlWindow.getUserPassword());
        }
        catch (ServiceConnectionException p_Ex)
        {
            // Connection failures are caught first and report the message of the wrapped
            // exception's cause; any other exception falls through to the next block and reports
            // its own message.
            m_ControlWindow.getLayeredPane().unlock();
            log.error("Error while adding a lot note to SiView!", p_Ex);
            OptionPane.showMessageDialog(m_ControlWindow.getLayeredPane(),
                    LanguageManager2.getString("fabgui.shipping.ERR_ERROR"), "Error",
                    LanguageManager2.getString("fabgui.shipping.ERROR_ADD_LOT_NOTE") + "Details:"
                            + p_Ex.getException().getCause().getMessage(),
                    OptionPane.OPTION_OK);
        }
        catch (Exception p_Ex)
        {
            m_ControlWindow.getLayeredPane().unlock();
            log.error("Error while adding a lot note to SiView!", p_Ex);
            OptionPane.showMessageDialog(m_ControlWindow.getLayeredPane(),
                    LanguageManager2.getString("fabgui.shipping.ERR_ERROR"), "Error",
                    LanguageManager2.getString("fabgui.shipping.ERROR_ADD_LOT_NOTE") + "Details:" + p_Ex.getMessage(),
                    OptionPane.OPTION_OK);
        }
        finally
        {
            m_ControlWindow.getLayeredPane().unlock();
            m_ControlWindow.setDefaultCursor();
        }
    }

    /**
     * Adds listener for table to the tables.
     */
    private void addTableEventListeners()
    {
        log.debug(">> addTableEventListeners()");

        // Only the locked table's selection is observed; each selection change there re-evaluates
        // every button state.
        m_TableSplitter.getLockedTable().getSelectionModel().addListSelectionListener(new ListSelectionListener()
        {
            @Override
            public void valueChanged(ListSelectionEvent p_e)
            {
                validateButtonStates();
            }
        });

        log.debug("<< addTableEventListeners()");
    }

    /**
     * Disables/enables buttons, depending on current table state.
     */
    public void validateButtonStates()
    {
        // All decisions below use the locked table's selection, the same table getSelectedLots
        // reads, so enabled buttons and the lots they act on agree.
        int l_RowCount = m_TableSplitter.getLockedTable().getSelectedRowCount();

        // because there is at least one item in the table, enable the delete button and enable table related buttons
        if (l_RowCount > 0)
        {
            // Remove, lot note and script parameter need only a non-empty selection; the other
            // buttons depend on the selected lots' bank, status, operation and carrier, gathered
            // in a single pass below.
            m_BTNRemoveSelectedLot.setEnabled(true);
            m_BTNSetLotNote.setEnabled(true);
            m_BTNScriptParameters.setEnabled(true);

            // Each flag starts true and is cleared by any lot that breaks it, so after the loop a
            // true flag means every selected lot meets that condition.
            boolean l_AllLotsOnTheSameBank = true;
            boolean l_AllLotsOnBank = true;
            boolean l_AllLotsNotOnBank = true;
            boolean l_AllLotsNotCompleted = true;
            boolean l_allLotsonTKeyPD = true;
            // l_LastLot is the first banked lot seen and later banked lots compare their bank to
            // it, ignoring case; bank ends up holding the bank ID of the last banked lot.
            CShippingLotGUI l_LastLot = null;
            String bank = "";

            for (CShippingLotGUI l_Lot : getSelectedLots())
            {
                // A null or blank bank ID counts as not on a bank; such a lot skips both the
                // same-bank comparison and the completed-status check.
                if (l_Lot.getBankID() == null || l_Lot.getBankID().trim().equals(""))
                {
                    l_AllLotsOnBank = false;
                }
                else
                {
                    l_AllLotsNotOnBank = false;
                    bank = l_Lot.getBankID();
                    if (l_LastLot == null)
                    {
                        l_LastLot = l_Lot;
                    }
                    else
                    {
                        if (!l_Lot.getBankID().equalsIgnoreCase(l_LastLot.getBankID()))
                        {
                            l_AllLotsOnTheSameBank = false;
                        }
                    }

                    // Status is checked only for banked lots, with a case-sensitive match on
                    // COMPLETED, so l_AllLotsNotCompleted turns false as soon as any banked lot is
                    // completed.
                    if (l_Lot.getLotStatus().equals("COMPLETED"))
                    {
                        l_AllLotsNotCompleted = false;
                    }
                }
                // The subcon flag survives only if every lot's operation is listed in the
                // BRANCH_PD_SUBCON property, compared through CUtils.contains, and the carrier
                // check below also passes.
                if (!CUtils.contains(m_ControlWindow.getPropValues("BRANCH_PD_SUBCON"),
                                     l_Lot.getOperationID(), true))
                {
                    l_allLotsonTKeyPD = false;
                }
                // A lot with a non-blank carrier clears the subcon flag whatever its operation is.
                if (l_Lot.getCarrier().trim().length() != 0)
                {
                    l_allLotsonTKeyPD = false;
                }
            }

            // Bank-in is offered only when none of the selected lots is on a bank.
            if (l_AllLotsNotOnBank)
                m_BTNNonProBankIn.setEnabled(true);
            else
                m_BTNNonProBankIn.setEnabled(false);

            // Bank-out needs every lot on one and the same bank with no banked lot completed.
            if (l_AllLotsOnBank && l_AllLotsOnTheSameBank && l_AllLotsNotCompleted)
                m_BTNNonProBankOut.setEnabled(true);
            else
                m_BTNNonProBankOut.setEnabled(false);

            // Ship needs one common bank. Example: two lots on BANK1, one of them completed, with
            // BANK1 in STD_SHIPMENT_DESTINATION_BANK enables Ship through the first branch; with
            // no lot completed, Ship is enabled only when BANK1 is listed in the lot note bank
            // property.
            if (l_AllLotsOnBank && l_AllLotsOnTheSameBank)
            {
                String[] stdShipBanks = m_ControlWindow.getPropValues("STD_SHIPMENT_DESTINATION_BANK");
                String[] nonStdShipBanks = m_ControlWindow.getPropValues("NONSTD_SHIPMENT_DESTINATION_BANK");
                String[] lotNoteBanks = m_ControlWindow.getPropValues("SIVIEW_LOT_NOTE_BANK");
                // The completed test uses the negated flag, so it holds when at least one banked
                // lot is completed, not necessarily all of them.
                if (!l_AllLotsNotCompleted && (CUtils.contains(stdShipBanks, bank, true) || CUtils.contains(nonStdShipBanks, bank, true)))
                    m_BTNShip.setEnabled(true);
                else if (CUtils.contains(lotNoteBanks, bank, true))
                    m_BTNShip.setEnabled(true);
                else
                    m_BTNShip.setEnabled(false);
            }
            else
            {
                m_BTNShip.setEnabled(false);
            }

            if (l_allLotsonTKeyPD)
                m_BTNSubcon.setEnabled(true);
            else
                m_BTNSubcon.setEnabled(false);
        }

        // first -> lot info button
        if (l_RowCount == 1)
        {
            // With exactly one row selected the info button is enabled first, then checkValidLot
            // may disable it again when that lot is invalid or its checks are unfinished or
            // failed.
            m_BTNShowLotInfo.setEnabled(true);
            checkValidLot();
        }
        else
        {
            m_BTNShowLotInfo.setEnabled(false);
        }

        // the table is empty, disable delete button and the table related buttons
        if (l_RowCount == 0)
        {
            // With nothing selected every selection-based button is disabled; Add, Clear and
            // Refresh are not touched here.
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

    /**
     * Gets the selected lot in the lot table.
     * 
     * @param p_LockedTable
     *            : whether the locked table or the scroll table is under the mouse cursor?
     * @param p_TableCellPoint
     *            The point which corresponds to the cell selected by the user.
     * @return <b>CShippingLotGUI</b>.
     */
    protected CShippingLotGUI getSelectedLot(boolean p_LockedTable, Point p_TableCellPoint)
    {
        // The mouse point becomes a corrected column and view row pair; a lot is returned only
        // when the corrected column is above 0, otherwise the result is null.
        Point l_Point = getIndexOfSelectedLot(p_LockedTable, p_TableCellPoint);
        if (l_Point.getX() > 0)
        {
            // The view row goes through sorter and filterer to a model row before the shared model
            // is read.
            int l_SelectedRow = getModelRowIndex((int) l_Point.getY());
            return m_ControlWindow.getTableModel().getAt(l_SelectedRow);

        }
        return null;
    }

    /**
     * Gets the selected Lots which corresponds to the user selection.
     * 
     * @return <b>List<CShippingLotGUI></b>.
     */
    protected List<CShippingLotGUI> getSelectedLots()
    {
        LinkedList<CShippingLotGUI> l_LotList = new LinkedList<CShippingLotGUI>();
        // Each selected view row of the locked table is mapped to its model row in turn, so the
        // list follows view order. Example: selected view rows 0 and 2 that map to model rows 5
        // and 1 give the lots at 5 then 1. An empty selection yields an empty list.
        int[] l_SelectedRows = m_TableSplitter.getLockedTable().getSelectedRows();

        for (int l_Row : l_SelectedRows)
        {
            int l_SelectedRow = getModelRowIndex(l_Row);
            l_LotList.add(m_ControlWindow.getTableModel().getAt(l_SelectedRow));
        }

        return l_LotList;
    }

    /**
     * Gets the selected Index of the lot.
     * 
     * @param p_LockedTable
     *            : whether the locked table or the scroll table is under the mouse cursor?
     * @param p_MousePoint
     *            The point which corresponds to the cell selected by the user.
     * @return <b>Point</b>: the x is the corrected column, the y is the corrected row.
     */
    protected Point getIndexOfSelectedLot(boolean p_LockedTable, Point p_MousePoint)
    {
        // Both values start at -1, which is also what columnAtPoint and rowAtPoint return for a
        // point outside the table.
        int p_RealColumn = -1;
        int l_SelectedRow = -1;

        if (p_LockedTable)
        {
            // selected index of LockedTable
            p_RealColumn = m_TableSplitter.getLockedTable().columnAtPoint(p_MousePoint);
            l_SelectedRow = m_TableSplitter.getLockedTable().rowAtPoint(p_MousePoint);
        }
        else
        {
            // selected index of the ScrollTable
            p_RealColumn = m_TableSplitter.getScrollTable().columnAtPoint(p_MousePoint);
            if (p_RealColumn > 0)
            {
                p_RealColumn++;
            }
            l_SelectedRow = m_TableSplitter.getScrollTable().rowAtPoint(p_MousePoint);
        }

        return new Point(p_RealColumn, l_SelectedRow);
    }

    /**
     * Creates and returns the upper control panel.
     * 
     * @return <b>Panel</b>
     */
    protected Panel createUpperControlPanel()
    {

        Panel l_UpperControlPanel = new Panel();
        l_UpperControlPanel.setStyle(new StyleID("GUI.Style.AppPanel"));
        // Columns for type, value and the Add button take preferred width and the last column
        // grows to the right; the mini progress bar is placed explicitly at cell 5 0 further down.
        MigLayout l_LayoutMgr = new MigLayout("fill", "[pref, left][pref, left][pref, left][pref, left][grow, right, growprio 150]",
                                              "[pref][pref][pref]");
        l_UpperControlPanel.setLayout(l_LayoutMgr);

        // create the add region
        m_CBType = new ComboBox();
        m_CBType.setName("CB:SearchType");

        LabeledInput l_TypeInputField = new LabeledInput(LanguageManager2.getString("fabgui.shipping.TYPE"), m_CBType);
        l_TypeInputField.setOpaque(false);

        m_CBValue = new ComboBox();
        m_CBValue.setName("TF:Value");
        // The value box is editable so any lot ID, operation, bank or dispatch ID can be typed in
        // addition to the listed defaults.
        m_CBValue.setEditable(true);

        LabeledInput l_ValueInputField = new LabeledInput(LanguageManager2.getString("fabgui.shipping.VALUE"), m_CBValue);
        l_ValueInputField.setOpaque(false);

        // A single space gives the label a text height from the start, before any status text is
        // set.
        m_LBTableStatus = new Label(" ");

        l_UpperControlPanel.add(l_TypeInputField, "growx, sizegroupy SG_INPUTFIELDS");
        l_UpperControlPanel.add(l_ValueInputField, "width 150lp!, growx, sizegroupy SG_INPUTFIELDS");

        // The Add button runs CAddLotAction; pressing Enter in the value editor clicks it as well,
        // through the binding set up below.
        m_BTNAddLots = new Button(LanguageManager2.getString("fabgui.shipping.ADDLOT"), new CAddLotAction());
        m_BTNAddLots.setName("BTN:AddLots");
        l_UpperControlPanel.add(m_BTNAddLots, "growx, bottom");

        // create the hide panel for the filter panel
        HidePanel l_FilterHidePanel = new HidePanel(createFilterPanel(),
                "/com/jalderia/fabgui/shipping/gui/images/icon_up_more.gif",
                "/com/jalderia/fabgui/shipping/gui/images/icon_up_less.gif");
        l_FilterHidePanel.setOpaque(false);
        // The filter panel, built by createFilterPanel, gets its own row spanning all columns
        // inside a hide panel that can collapse it.
        l_UpperControlPanel.add(l_FilterHidePanel, "newline, span, growx");

        l_UpperControlPanel.add(m_LBTableStatus, "newline, alignx left, hidemode 0");

        // The mini progress bar is bound to the overview check handler; install later connects it
        // to the listeners of that handler's dialog.
        m_MiniProgressbarPanel = new CProgressBarPanelStd(LanguageManager2.getString("fabgui.shipping.PROGRESSBAR_HINT"), new ProgressBar(),
                m_ControlWindow.getOverviewCheckHandler());

        m_MiniProgressbarPanel.setOpaque(false);
        l_UpperControlPanel.add(m_MiniProgressbarPanel, "cell 5 0 1 1, bottom, right, growx 0, growy 0");

        // Each type's default values come from window properties; the CTypeElement constructor
        // reads the array length, so each property is expected to yield an array.
        String[] l_DefaultOperations = m_ControlWindow.getPropValues("DEFAULT_OPERATION");
        String[] l_DefaultBank = m_ControlWindow.getPropValues("DEFAULT_BANK");
        String[] l_DefaultLots = m_ControlWindow.getPropValues("DEFAULT_LOTS");
        String[] l_DefaultRTDDisptachID = m_ControlWindow.getPropValues("DEFAULT_DISPATCH_STATIONS");

        // The four type elements each remember their own typed value, which is put back into the
        // editor whenever that type is selected again.
        m_LotIDType = new CTypeElement(LanguageManager2.getString("fabgui.shipping.ADDLOTID"), l_DefaultLots);
        m_OperationType = new CTypeElement(LanguageManager2.getString("fabgui.shipping.OPERATION"), l_DefaultOperations);
        m_RTDType = new CTypeElement(LanguageManager2.getString("fabgui.shipping.RTDDISPATCH"), l_DefaultRTDDisptachID);
        m_BankType = new CTypeElement(LanguageManager2.getString("fabgui.shipping.BANK"), l_DefaultBank);

        // Enter in the value editor is mapped to a click on the Add button, so keyboard entry
        // follows the same path as a mouse click.
        KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);

        ((JTextField) m_CBValue.getEditor().getEditorComponent()).getInputMap().put(enter, "Enter");
        ((JTextField) m_CBValue.getEditor().getEditorComponent()).getActionMap().put("Enter", new AbstractAction("Enter")
        {
            private static final long serialVersionUID = 5101443647733121501L;

            @Override
            public void actionPerformed(ActionEvent p_Event)
            {
                m_BTNAddLots.doClick();
            }
        });

        // Only SELECTED events act; each type switch refills the value box from the element's
        // defaults and restores the value last typed for that type.
        m_CBType.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent p_Event)
            {
                if (p_Event.getStateChange() == ItemEvent.DESELECTED)
                {
                    return;
                }
                CTypeElement l_CurrentElement = (CTypeElement) p_Event.getItem();
                // m_Sync is raised while the editor text is rewritten, so the document listener
                // does not copy intermediate text, such as the empty text after removeAllItems,
                // into the newly chosen element.
                m_Sync = true;

                m_CBValue.removeAllItems();

                for (String l_DefaultValue : l_CurrentElement.getDefaultValue())
                {
                    m_CBValue.addItem(l_DefaultValue);
                }

                // Restores the remembered value: typing LOT1 under the lot ID type, switching to
                // bank and back again puts LOT1 back into the editor.
                m_CBValue.setSelectedItem(l_CurrentElement.getCurrentValue());

                m_Sync = false;
                // Validation runs once, after the sync flag is cleared, on the final editor
                // contents.
                doValidInputCheck();

                KeyStroke paste = KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK, false);

                // The lot list paste on Ctrl+V is bound to the editor only while the lot ID type
                // is selected.
                if (l_CurrentElement == m_LotIDType)
                {
                    ((JTextField) m_CBValue.getEditor().getEditorComponent()).getInputMap().put(paste, "Paste");
                    ((JTextField) m_CBValue.getEditor().getEditorComponent()).getActionMap().put("Paste", new CPasteLotList());
                }
                else
                {
                    // The Ctrl+V binding was put into the editor's input map, so it is removed
                    // there, and the editor's default paste applies again.
                    ((JTextField) m_CBValue.getEditor().getEditorComponent()).getInputMap().remove(paste);
                }
            }
        });

        ((JTextField) m_CBValue.getEditor().getEditorComponent()).getDocument().addDocumentListener(new DocumentListener()
        {
            // Attribute changes do not alter the text, so only inserts and removals are handled.
            @Override
            public void changedUpdate(DocumentEvent p_Event)
            {

            }

            @Override
            public void insertUpdate(DocumentEvent p_Event)
            {
                doAction(p_Event);
            }

            @Override
            public void removeUpdate(DocumentEvent p_Event)
            {
                doAction(p_Event);
            }

            protected void doAction(DocumentEvent p_Event)
            {
                // Outside a sync the whole document text becomes the selected element's current
                // value, then the Add button state is re-evaluated on that text.
                if (!m_Sync)
                {
                    try
                    {
                        ((CTypeElement) m_CBType.getSelectedItem()).setCurrentValue(p_Event.getDocument().getText(0,
                                                                                                                  p_Event.getDocument()
                                                                                                                          .getLength()));
                    }
                    catch (BadLocationException p_Ex)
                    {
                        log.error("Error while inserting text from TextField into a type value.", p_Ex);
                    }
                    COverviewPanelStd.this.doValidInputCheck();
                }
            }

        });

        // The status label follows every table change seen by the filterer. Example: 10 lots in
        // the model, 4 passing the filters with wafer counts 25, 25, 0 and null pass 10, 4 and 50
        // to the message format.
        m_TableFilterer.addTableModelListener(new TableModelListener()
        {
            @Override
            public void tableChanged(TableModelEvent p_Event)
            {
                if (m_ControlWindow.getTableModel().getRowCount() > 0)
                {
                    m_LBTableStatus.setText(MessageFormat.format(LanguageManager2.getString("fabgui.shipping.LOTS_IN_LIST"),
                                                                 new Integer(m_ControlWindow.getTableModel().getRowCount()),
                                                                 new Integer(m_TableFilterer.getRowCount()), getSumQty()));
                    m_LBTableStatus.setVisible(true);
                }
                else
                {
                    // An empty model hides the label instead of showing zero counts.
                    m_LBTableStatus.setVisible(false);
                }
            }
        });

        // The type elements are added last, after every listener is in place; with standard combo
        // box behaviour the first item added becomes selected, so the type listener fills the
        // value box for the lot ID type right away.
        m_CBType.addItem(m_LotIDType);
        m_CBType.addItem(m_OperationType);
        m_CBType.addItem(m_BankType);
        m_CBType.addItem(m_RTDType);
        return l_UpperControlPanel;
    }

    /**
     * Sums total wafer counts over the rows that pass the filters, mapping each filterer row
     * straight to its model row since sort order does not matter for a sum. Lots with a null count
     * add nothing, and an empty view gives 0.
     */
    protected Integer getSumQty()
    {
        int l_WaferQTY = 0;

        for (int i = 0; i < m_TableFilterer.getRowCount(); i++)
        {
            int l_ModelRow = m_TableFilterer.getModelRowIndex(i);
            Integer l_LocalWaferQty = m_ControlWindow.getTableModel().getAt(l_ModelRow).getTotalWaferCount();
            if (l_LocalWaferQty != null)
                l_WaferQTY += l_LocalWaferQty.intValue();
        }

        return l_WaferQTY;
    }

    /**
     * Adds the given filter to the table.
     * 
     * @param p_FilterColumn
     *            The column to be filtered
     * @param p_Filter
     *            The filter
     */
    protected void addFilter(EOverViewTableColumns p_FilterColumn, Filter p_Filter)
    {
        // The test state brackets the filter change so its start and completion can be observed
        // from outside.
        GuiState.setState(ETestStates.FILTERING_IN_PROGRESS);
        // Existing filters on the column are removed first, so each column holds at most the
        // filter set here, and passing null only clears it; the enum ordinal is used as the model
        // column index.
        m_TableFilterer.removeFilters(p_FilterColumn.ordinal());
        if (p_Filter != null)
            m_TableFilterer.addFilter(p_FilterColumn.ordinal(), p_Filter);
        GuiState.setState(ETestStates.FILTERING_COMPLETE);
    }

    /**
     * Creates the filter panel.
     * 
     * @return <b>Panel</b>
     */
    protected Panel createFilterPanel()
    {
        Panel l_FilterPanel = new Panel();
        l_FilterPanel.setBorder(new TitledBorder(LanguageManager2.getString("fabgui.shipping.FILTER_OPTIONS")));
        l_FilterPanel.setOpaque(false);
        // All filter inputs share the first row through the split 8 given to the first add at the
        // end of this method.
        l_FilterPanel.setLayout(new MigLayout("fill", "[][grow]", "[][][][]"));

        // create the item id filter
        m_TFItemFilter = new ComponentInput<ComboBox>(LanguageManager2.getString("fabgui.shipping.ITEMID"), new ComboBox());
        m_TFItemFilter.getComponent().setName("OverView:TF:ItemFilter");
        m_TFItemFilter.getComponent().setEditable(true);
        // The wildcard is the first entry; converted to .* it places no restriction on the column.
        m_TFItemFilter.getComponent().addItem("*");

        // create the hp number filter
        m_TFHardPeggedFilter = new ComponentInput<ComboBox>(LanguageManager2.getString("fabgui.shipping.HaPegNo"), new ComboBox());
        m_TFHardPeggedFilter.getComponent().setName("OverView:TF:HardPegFilter");
        m_TFHardPeggedFilter.getComponent().setEditable(true);
        m_TFHardPeggedFilter.getComponent().addItem("*");

        // A text the filter class reports as negated loses its first character and the pattern
        // gets a leading ! instead; the rest is prefixed with an optional literal asterisk and an
        // optional space. Example: !AB* becomes !\*? ?AB.* before it reaches the item ID column.
        m_TFItemFilter.getComponent().addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent p_Event)
            {
                // Deselect events are ignored, so each change of selection installs the filter
                // once rather than twice.
                if (p_Event.getStateChange() == ItemEvent.DESELECTED)
                    return;

                String l_FilterText = m_TFItemFilter.getComponent().getSelectedItem().toString();
                String l_Prefix = "";
                if (ExtStringFilter.isResultNegated(l_FilterText))
                {
                    l_Prefix = "!";
                    if (l_FilterText.length() > 0)
                    {
                        l_FilterText = l_FilterText.substring(1);
                    }
                }

                addFilter(EOverViewTableColumns.ITEMID, new ExtStringFilter(l_Prefix + "\\*? ?"
                        + convertToRegularExpression(l_FilterText), 2));
            }
        });

        // Same construction as the item filter, including negation and the optional asterisk and
        // space prefix, applied to the hard pegged number column.
        m_TFHardPeggedFilter.getComponent().addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent p_Event)
            {
                if (p_Event.getStateChange() == ItemEvent.DESELECTED)
                    return;

                String l_FilterText = m_TFHardPeggedFilter.getComponent().getSelectedItem().toString();
                String l_Prefix = "";
                if (ExtStringFilter.isResultNegated(l_FilterText))
                {
                    l_Prefix = "!";
                    if (l_FilterText.length() > 0)
                    {
                        l_FilterText = l_FilterText.substring(1);
                    }
                }

                addFilter(EOverViewTableColumns.HARDPEGNUMBER, new ExtStringFilter(l_Prefix + "\\*? ?"
                        + convertToRegularExpression(l_FilterText), 2));
            }
        });

        // create the sublottype filter
        m_TFSublotType = new ComponentInput<ComboBox>(LanguageManager2.getString("fabgui.shipping.SUBLOTTYPE"), new ComboBox());
        m_TFSublotType.getComponent().setName("OverView:TF:SubLotTypeFilter");
        m_TFSublotType.getComponent().setEditable(true);
        // The list is rebuilt as the wildcard, then every sub lot type ID from master data, then
        // the fixed !DEV entry.
        m_TFSublotType.getComponent().removeAllItems();
        m_TFSublotType.getComponent().addItem("*");

        // If master data cannot be read, an error dialog is shown and the box still ends up with
        // the wildcard and the !DEV entry.
        try
        {
            UIServiceInterface l_ServiceManager = m_ControlWindow.getUIPlugIn().getServiceManager();
            // get the master data manager from the service manager
            IShippingMasterDataInterface l_Mgr = (IShippingMasterDataInterface) l_ServiceManager
                    .getLocalService("SHIPP1ERP.Service.MasterDataManager");
            // Sub lot type IDs are gathered from every lot type in turn; an ID that appears under
            // two lot types is added twice.
            for (CLotType l_LotType : l_Mgr.getMasterData().getLotTypes())
            {
                for (CSubLotType l_SubLotType : l_LotType.getSubLotTypes())
                {
                    m_TFSublotType.getComponent().addItem(l_SubLotType.getSubLotTypeID());
                }
            }
        }
        catch (UIException p_Ex)
        {
            log.error("Error while reading sublottypes from database.", p_Ex);
            OptionPane.showMessageDialog(m_ControlWindow.getLayeredPane(),
                    LanguageManager2.getString("fabgui.shipping.ERR_ERROR"), "Error",
                    "Error while reading sublottypes from database.", OptionPane.OPTION_OK);
        }

        m_TFSublotType.getComponent().addItem("!DEV");
        // Index 0, the wildcard, is selected before the listener is attached, so no sub lot type
        // filter is installed at construction.
        m_TFSublotType.getComponent().setSelectedIndex(0);

        m_TFSublotType.getComponent().addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent p_Event)
            {
                if (p_Event.getStateChange() == ItemEvent.DESELECTED)
                    return;

                addFilter(EOverViewTableColumns.SUBLOTTYPE, new ExtStringFilter(convertToRegularExpression(m_TFSublotType.getComponent()
                        .getSelectedItem().toString()), 2));
            }
        });

        // lot state combo box filter
        m_TFLotState = new ComponentInput<ComboBox>(LanguageManager2.getString("fabgui.shipping.LOT_STATE"), new ComboBox());
        m_TFLotState.getComponent().setName("OverView:TF:LotStateFilter");

        // This listener is attached before the items are added, so a selection made while filling
        // the box already installs a state filter; unlike the text filters it uses a plain
        // StringFilter.
        m_TFLotState.getComponent().addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent p_Event)
            {
                if (p_Event.getStateChange() == ItemEvent.DESELECTED)
                    return;

                addFilter(EOverViewTableColumns.STATE, new StringFilter(convertToRegularExpression(m_TFLotState.getComponent()
                        .getSelectedItem().toString()), 2));
            }
        });
        m_TFLotState.getComponent().removeAllItems();

        // Entries come from FILTER_VALUES_LOT_STATES; when the property is missing the box offers
        // only the wildcard and the gap is logged as an error.
        String[] l_FilterValues = m_ControlWindow.getPropValues("FILTER_VALUES_LOT_STATES");
        if (l_FilterValues == null)
        {
            log.error("No filter filter values are defined for parameter <FILTER_VALUES_LOT_STATES>. Setting wildcard *");
            m_TFLotState.getComponent().addItem("*");
        }
        else
        {
            log.info("Found <" + l_FilterValues.length + "> items for filter lot states.");
            for (String l_FilterValue : l_FilterValues)
            {
                m_TFLotState.getComponent().addItem(l_FilterValue);
            }
        }

        // the combo box for the EDR filter option. here the user can define to either show all lots or the lots which has passed the EDR test
        // (shippable)
        m_CBEDRState = new ComponentInput<ComboBox>(LanguageManager2.getString("fabgui.shipping.EDR_STATUS"), new ComboBox());
        m_CBEDRState.getComponent().setName("OverView:TF:EDRStateFilter");
        m_CBEDRState.getComponent().removeAllItems();
        // One entry per EDR option, in declaration order.
        for (CEDRFilterOptions l_Option : CEDRFilterOptions.values())
        {
            m_CBEDRState.getComponent().addItem(l_Option);
        }

        m_CBEDRState.getComponent().addItemListener(new ItemListener()
        {

            @Override
            public void itemStateChanged(ItemEvent p_Event)
            {
                // do nothing on deselect
                if (p_Event.getStateChange() == ItemEvent.SELECTED)
                {
                    // All maps to null, which removes the EDR filter; Shippable keeps rows whose
                    // result is success or has no state; NotShippable keeps only failures.
                    ProcessingState[] l_StateDefinitions = null;

                    // build the filter settings according to the selection
                    // all -> null, no filter definition
                    // shipable -> success + no state
                    switch ((CEDRFilterOptions) m_CBEDRState.getComponent().getSelectedItem())
                    {
                        case All:
                            l_StateDefinitions = null;
                            break;
                        case Shippable:
                            l_StateDefinitions = new ProcessingState[] { ProcessingState.PROCESSING_SUCCESS, ProcessingState.PROCESSING_NOSTATE };
                            break;
                        case NotShippable:
                            l_StateDefinitions = new ProcessingState[] { ProcessingState.PROCESSING_FAILED };
                            break;
                        default:
                            break;
                    }

                    // either add or remove the filter to the table
                    if (l_StateDefinitions != null)
                    {
                        addFilter(EOverViewTableColumns.EDRCHECK, new CResultFilterer(Arrays.asList(l_StateDefinitions), true));
                    }
                    else
                    {
                        // no status restriction has to be done, so remove the filter
                        addFilter(EOverViewTableColumns.EDRCHECK, null);
                    }
                }
            }
        });

        m_CBERFState = new ComponentInput<ComboBox>(LanguageManager2.getString("fabgui.shipping.ERF_STATUS"), new ComboBox());
        m_CBERFState.getComponent().setName("OverView:TF:ERFStateFilter");
        m_CBERFState.getComponent().removeAllItems();
        for (CERFFilterOptions l_Option : CERFFilterOptions.values())
        {
            m_CBERFState.getComponent().addItem(l_Option);
        }

        // ERF options map straight to filters: All clears the column, while WithERF and NoERF each
        // install a CERFFilter for that option.
        m_CBERFState.getComponent().addItemListener(new ItemListener()
        {

            @Override
            public void itemStateChanged(ItemEvent p_Event)
            {
                // do nothing on deselect
                if (p_Event.getStateChange() == ItemEvent.SELECTED)
                {
                    // build the filter settings according to the selection
                    // all -> no filter definition
                    switch ((CERFFilterOptions) m_CBERFState.getComponent().getSelectedItem())
                    {
                        case All:
                            addFilter(EOverViewTableColumns.ERFCHECK, null);
                            break;
                        case WithERF:
                            addFilter(EOverViewTableColumns.ERFCHECK, new CERFFilter(CERFFilterOptions.WithERF));
                            break;
                        case NoERF:
                            addFilter(EOverViewTableColumns.ERFCHECK, new CERFFilter(CERFFilterOptions.NoERF));
                            break;
                        default:
                            break;
                    }

                }
            }
        });

        // combo box for the lot note filter option. here the user can define to either show all lots or the lots which has passed the lot note
        m_CBShipableLotNote = new ComponentInput<ComboBox>(LanguageManager2.getString("fabgui.shipping.SHIPPABLE"), new ComboBox());
        m_CBShipableLotNote.getComponent().setName("OverView:TF:ShipableFilter");
        for (CLotNoteFilterOptions l_Option : CLotNoteFilterOptions.values())
        {
            m_CBShipableLotNote.getComponent().addItem(l_Option);
        }

        m_CBShipableLotNote.getComponent().addItemListener(new ItemListener()
        {

            @Override
            public void itemStateChanged(ItemEvent p_Event)
            {
                // do nothing on deselect
                if (p_Event.getStateChange() == ItemEvent.SELECTED)
                {
                    // All clears the lot note filter; Shipable keeps successes, NotShipable
                    // failures, and ShipableNotSet rows whose result is not available. The filter
                    // sits on the OTHERISSUE column.
                    ProcessingState[] l_StateDefinitions = null;

                    // build the filter settings according to the selection
                    // all -> null, no filter definition
                    // shipable -> success
                    switch ((CLotNoteFilterOptions) m_CBShipableLotNote.getComponent().getSelectedItem())
                    {
                        case All:
                            l_StateDefinitions = null;
                            break;
                        case Shipable:
                            l_StateDefinitions = new ProcessingState[] { ProcessingState.PROCESSING_SUCCESS };
                            break;
                        case NotShipable:
                            l_StateDefinitions = new ProcessingState[] { ProcessingState.PROCESSING_FAILED };
                            break;
                        case ShipableNotSet:
                            l_StateDefinitions = new ProcessingState[] { ProcessingState.PROCESSING_NOTAVAILABLE };
                            break;
                        default:
                            break;
                    }

                    // either add or remove the filter to the table
                    if (l_StateDefinitions != null)
                    {
                        addFilter(EOverViewTableColumns.OTHERISSUE, new CResultFilterer(Arrays.asList(l_StateDefinitions), true));
                    }
                    else
                    {
                        addFilter(EOverViewTableColumns.OTHERISSUE, null);
                    }

                }
            }
        });

        // create the second purpose
        m_CBSecondPurpose = new ComponentInput<ComboBox>(LanguageManager2.getString("fabgui.shipping.SECONDPURPOSE"), new ComboBox());
        m_CBSecondPurpose.getComponent().setName("OverView:TF:SecPurposeFilter");
        m_CBSecondPurpose.getComponent().setEditable(true);
        // The second purpose box starts with only the wildcard and accepts typed patterns,
        // converted like the other text filters but without the negation handling used for item
        // IDs.
        m_CBSecondPurpose.getComponent().removeAllItems();
        m_CBSecondPurpose.getComponent().addItem("*");
        m_CBSecondPurpose.getComponent().setSelectedIndex(0);
        m_CBSecondPurpose.getComponent().addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent p_Event)
            {
                if (p_Event.getStateChange() == ItemEvent.DESELECTED)
                    return;
                addFilter(EOverViewTableColumns.SECONDPURPOSE, new ExtStringFilter(convertToRegularExpression(m_CBSecondPurpose.getComponent()
                        .getSelectedItem().toString()), 2));
            }
        });

        // split 8 puts all eight filter inputs side by side in one row, each with a fixed width.
        l_FilterPanel.add(m_TFItemFilter, "width 100lp!, split 8");
        l_FilterPanel.add(m_TFHardPeggedFilter, "width 100lp!");
        l_FilterPanel.add(m_TFSublotType, "width 90lp!");
        l_FilterPanel.add(m_CBERFState, "width 90lp!");
        l_FilterPanel.add(m_CBEDRState, "width 90lp!");

        l_FilterPanel.add(m_TFLotState, "width 90lp!");
        l_FilterPanel.add(m_CBShipableLotNote, "width 90lp!");
        l_FilterPanel.add(m_CBSecondPurpose, "width 90lp!");

        return l_FilterPanel;
    }

    /**
     * Converts the given string to a regular expression, so every * is converted to .*
     * 
     * @param p_Text
     *            The string to convert, must not be null
     * @return The regular expression instance
     */
    protected String convertToRegularExpression(String p_Text)
    {
        // replace the asterisk by .*
        p_Text = p_Text.replace("*", ".*");

        // Only asterisks are converted; every other regular expression character passes through,
        // so A.B* becomes A.B.* and its dot matches any character.
        return p_Text;
    }

    /**
     * Creates and returns the control panel.
     * 
     * @return <b>Panel</b>
     */
    protected Panel createLowerControlPanel()
    {
        Panel l_ControlPanel = new Panel();
        l_ControlPanel.setBackground(StyleManager.getColor("GUI.Style.Color.LighterBg.Bg", l_ControlPanel.getBackground()));
        l_ControlPanel.setShaper(new RectangleShaper(10, 15));
        // Three rows: two button rows and the status label under them.
        MigLayout l_LayoutMgr = new MigLayout("center", "[center]", "[][][]");
        l_ControlPanel.setLayout(l_LayoutMgr);

        m_BTNShowLotInfo = new Button(LanguageManager2.getString("fabgui.shipping.LOTINFO"), new CShowLotInfoAction());
        m_BTNShowLotInfo.setName("OverView:BTN:ShowLotInfo");

        m_BTNSetLotNote = new Button(LanguageManager2.getString("fabgui.shipping.SETQUICKLOTNOTE"), new CSetQuickLotNoteAction());

        // m_StatusLabel shows validation messages from performLotValidation and is cleared by
        // clearList, the remove action and checkValidLot.
        m_StatusLabel = new Label();

        m_BTNClearList = new Button(LanguageManager2.getString("fabgui.shipping.CLEAR"), new CClearListAction());
        m_BTNClearList.setName("OverView:BTN:Clear");

        m_BTNPerformChecks = new Button(LanguageManager2.getString("fabgui.shipping.REFRESH"), new CPerformChecksAction());

        m_BTNRemoveSelectedLot = new Button(LanguageManager2.getString("fabgui.shipping.REMOVELOT"), new CRemoveLotFromListAction());

        // Bank-in receives two callables it can call later: one returning the current selection,
        // one returning the allowed bank IDs from LOT_SHIPPING_NONPROBANK_IN_BANKIDS. The second
        // throws when the property is missing, so that error surfaces wherever it is called.
        m_BTNNonProBankIn = new Button(LanguageManager2.getString("fabgui.shipping.NONPROBANK_IN"),
                new CNonProBankInActionStd(m_ControlWindow, m_ControlWindow.getOverviewCheckHandler(), this,
                        new Callable<List<CShippingLotGUI>>()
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
                                if (m_ControlWindow.getPropValues("LOT_SHIPPING_NONPROBANK_IN_BANKIDS") != null)
                                    return Arrays.asList(m_ControlWindow
                                            .getPropValues("LOT_SHIPPING_NONPROBANK_IN_BANKIDS"));
                                else
                                    throw new Exception("No Shipping NonProBank IDs configured at FabGUI.");
                            }
                        }));

        // Bank-out gets only the selection callable, which is evaluated when the action runs, not
        // when the button is built.
        m_BTNNonProBankOut = new Button(LanguageManager2.getString("fabgui.shipping.NONPROBANK_OUT"),
                new CNonProBankOutActionStd(m_ControlWindow, m_ControlWindow.getOverviewCheckHandler(), this, new Callable<List<CShippingLotGUI>>()
                {
                    @Override
                    public List<CShippingLotGUI> call() throws Exception
                    {
                        return getSelectedLots();
                    }
                }));

        // Applies one script parameter to every selected lot: the dialog picks the definition and
        // value, then one save task per lot is queued together with a ScriptParameter check
        // refresh for those lots.
        m_BTNScriptParameters = new Button(LanguageManager2.getString("fabgui.shipping.APPLY_MULTIPLE_SCRIPT_PARAMETER"),
                new CSimpleUIAction<Void, Void>()
                {
                    @SuppressWarnings({ "unchecked" })
                    @Override
                    public void done()
                    {

                        try
                        {

                            // The selection is read once at the click; the same list feeds the
                            // dialog, the tasks and the refresh.
                            CMultipleScriptParameterStd l_ScriptParamPanel = new CMultipleScriptParameterStd(m_ControlWindow);
                            List<CShippingLotGUI> l_LotList = getSelectedLots();

                            l_ScriptParamPanel.setLotList(l_LotList);

                            int l_Result = l_ScriptParamPanel.showDialog(m_ControlWindow.getLayeredPane(),
                                    LanguageManager2.getString("fabgui.shipping.SCRIPT_PARAMETERS"));

                            // A result of OPTION_OK is taken as confirmation. Any other dialog result
                            // leaves every lot unchanged.
                            if (l_Result == OptionPane.OPTION_OK)
                            {
                                ArrayList<TaskCallableMapping> l_TasksToDo = new ArrayList<TaskCallableMapping>();
                                // Definition and value are read once and shared by every per-lot
                                // callable, which runs later inside performLotAction.
                                final CScriptParameterDefinition l_ScriptParamName = l_ScriptParamPanel.getSelectedScriptParameterDefinition();
                                final String l_ScriptParamValue = l_ScriptParamPanel.getScriptParameterValue();

                                for (final CShippingLotGUI l_Lot : l_LotList)
                                {
                                    CTask l_SaveScriptParameterTask = new CTask(l_Lot.getLotID(),
                                            MessageFormat.format(
                                                    LanguageManager2.getString("fabgui.shipping.SAVE_SCRIPT_PARAMETERS_LOTID"),
                                                    l_Lot.getLotID()));

                                    // task
                                    Callable<Void> l_SaveScriptParameterCallable = new Callable<Void>()
                                    {
                                        @Override
                                        public Void call() throws Exception
                                        {
                                            // Inside the callable the lot's current value for this
                                            // parameter is looked up; a lot without one gets a
                                            // fresh value object.
                                            IShippingDataManager l_Mgr = (IShippingDataManager) m_ControlWindow.getUIPlugIn().getServiceManager()
                                                    .getLocalService("SHIPP1ERP.Service.DataManager");
                                            CUserParameterValue l_UserParamValue = l_Lot.getScriptParameter(l_ScriptParamName.getName());
                                            String l_NewValue = null;

                                            // OVERWRITE always replaces. APPEND joins old and new
                                            // with the definition's separator, so old A1 and new
                                            // B2 with separator ; give A1;B2; when either side is
                                            // empty the new value is taken, so an empty input
                                            // clears an existing value. Other types leave
                                            // l_NewValue null and nothing is saved.
                                            switch (l_ScriptParamName.m_Type)
                                            {
                                                case OVERWRITE:
                                                    // no previous scriptparameter, create new.
                                                    if (l_UserParamValue == null)
                                                    {
                                                        l_UserParamValue = new CUserParameterValue();
                                                    }
                                                    l_NewValue = l_ScriptParamValue;
                                                    break;
                                                case APPEND:
                                                    if (l_UserParamValue == null)
                                                    {
                                                        l_UserParamValue = new CUserParameterValue();
                                                        l_NewValue = l_ScriptParamValue;
                                                    }
                                                    else
                                                    {
                                                        // For APPEND with an existing value the definition
                                                        // is cast to the appender subclass to obtain its
                                                        // separator.
                                                        CAppenderScriptParameterDefinition l_Appender = (CAppenderScriptParameterDefinition) l_ScriptParamName;
                                                        // there is already a value: append the new one
                                                        if (l_UserParamValue.getValue().length() == 0 || l_ScriptParamValue.length() == 0)
                                                        {
                                                            l_NewValue = l_ScriptParamValue;
                                                        }
                                                        else
                                                        {
                                                            StringBuilder l_Builder = new StringBuilder(l_UserParamValue.getValue());
                                                            l_Builder.append(l_Appender.getSeparator());
                                                            l_Builder.append(l_ScriptParamValue);

                                                            l_NewValue = l_Builder.toString();
                                                        }
                                                    }
                                                    break;
                                                default:
                                                    break;
                                            }

                                            // A non-null result is written with the parameter name
                                            // and saved for this lot alone, using the logged-in
                                            // user's credentials.
                                            if (l_NewValue != null)
                                            {
                                                log.info("Setting ScriptParameter <" + l_ScriptParamName.getName() + "> for lot <"
                                                        + l_Lot.getLotID() + "> to value <" + l_NewValue + ">");
                                                l_UserParamValue.setValue(l_NewValue);
                                                l_UserParamValue.setParameterName(l_ScriptParamName.getName());
                                                l_Mgr.saveScriptParameters(l_Lot.getLotID(), new CUserParameterValue[] { l_UserParamValue },
                                                                           m_ControlWindow.getUser(), m_ControlWindow.getUserPassword());
                                            }
                                            else
                                            {
                                                log.error("Ignore ScriptParameter setting, cause something goes wrong here. LotID <"
                                                        + l_Lot.getLotID() + "> ScriptParameter Name <" + l_ScriptParamName.getName()
                                                        + "> Value <" + l_ScriptParamValue + ">");
                                            }

                                            return null;
                                        }
                                    };
                                    // Each task pairs a progress entry named after the lot ID with
                                    // its callable.
                                    l_TasksToDo.add(new TaskCallableMapping(l_SaveScriptParameterTask, l_SaveScriptParameterCallable));
                                }

                                // perform the change
                                m_ControlWindow.performLotAction(l_TasksToDo,
                                        new RefreshRunnableStd<CShippingLotGUI, CCheckRequest>(m_ControlWindow, m_ControlWindow
                                                .getOverviewCheckHandler(), CCheckRequest.createCheckList(l_LotList,
                                                new ECheckRequest[] { ECheckRequest.ScriptParameter }))

                                );
                                log.debug("<< CApplyAction:onAction()");
                            }
                        }
                        catch (Exception p_Ex)
                        {
                            log.error("Error", p_Ex);
                            // Any exception while building the dialog or the tasks is shown with
                            // the message of its deepest cause.
                            OptionPane.showMessageDialog(
                                    m_ControlWindow.getLayeredPane(),
                                    LanguageManager2.getString("fabgui.shipping.ERR_ERROR"),
                                    "Error",
                                    MessageFormat.format(LanguageManager2.getString("fabgui.shipping.ERROR_FETCHING_DATA"),
                                                         CUtils.getDeepestCause(p_Ex).getMessage()), OptionPane.OPTION_OK);
                        }
                    }

                });

        // Ship asks for confirmation first; only BUTTON_NO stops it, so any other dialog result
        // goes on to build the tasks.
        m_BTNShip = new Button(LanguageManager2.getString("fabgui.shipping.BTN_SHIP"), new CSimpleUIAction<Void, Void>()
        {
            @SuppressWarnings({ "unchecked" })
            @Override
            public void done()
            {
                try
                {

                    int[] l_Result = new int[1];
                    // OPTION_YES_NO | DEFAULT_NO is passed as the option set and BUTTON_NO is treated as the cancel result.
                    // Both values are kept as they are.
                    l_Result[0] = OptionPane.showMessageDialog(m_ControlWindow.getLayeredPane(), LanguageManager2.getString("fabgui.shipping.INFO"),
                                                               "Info", LanguageManager2.getString("fabgui.shipping.START_SIVIEW_SHIP"),
                                                               OptionPane.OPTION_YES_NO | OptionPane.DEFAULT_NO);
                    if (l_Result[0] == OptionPane.BUTTON_NO)
                        return;

                    ArrayList<TaskCallableMapping> l_TasksToDo = new ArrayList<TaskCallableMapping>();
                    List<CShippingLotGUI> l_LotList = getSelectedLots();

                    // Each lot picks its operation while the tasks are built: shipFlag is true
                    // when the state text is COMPLETED, ignoring case, and the bank is in either
                    // shipment destination list; otherwise a lot note is written. Example: a
                    // COMPLETED lot on a bank listed only in the lot note property gets the note,
                    // not a ship.
                    for (final CShippingLotGUI l_Lot : l_LotList)
                    {
                        final String bank = l_Lot.getBankID();
                        final String lotID = l_Lot.getLotID();
                        final String state = l_Lot.getLotState().getText();
                        // The property arrays are read once per lot and captured, together with
                        // the lot's values, by that lot's callable.
                        final String[] stdShipBanks = m_ControlWindow.getPropValues("STD_SHIPMENT_DESTINATION_BANK");
                        final String[] nonstdShipBanks = m_ControlWindow
                                .getPropValues("NONSTD_SHIPMENT_DESTINATION_BANK");
                        final boolean shipFlag = (state.equalsIgnoreCase("COMPLETED") && (CUtils.contains(stdShipBanks, bank, true) || CUtils
                                .contains(nonstdShipBanks, bank, true)));
                        // The task label is chosen by the same flag and formatted with the lot ID,
                        // so the progress entry names the operation that will run.
                        final String label = (shipFlag) ? LanguageManager2.getString("fabgui.shipping.SHIP") : LanguageManager2
                                .getString("fabgui.shipping.LOTNOTE");

                        CTask l_SetShippingStatusTask = new CTask(l_Lot.getLotID(), MessageFormat.format(label, l_Lot.getLotID()));

                        // task
                        Callable<Void> l_SetShippingStatusCallable = new Callable<Void>()
                        {
                            @Override
                            public Void call() throws Exception
                            {
                                IShippingDataManager l_Mgr = (IShippingDataManager) m_ControlWindow.getUIPlugIn().getServiceManager()
                                        .getLocalService("SHIPP1ERP.Service.DataManager");

                                if (shipFlag)
                                {
                                    // A real ship goes to the bank the lot is on when the task was
                                    // built, with a fixed descriptive text.
                                    l_Mgr.performShip(lotID, bank, "LotShip from FabGUI Shipping GUI", m_ControlWindow.getUser(),
                                                      m_ControlWindow.getUserPassword());
                                }
                                else
                                {
                                    // Otherwise a lot note titled Description with the text
                                    // SHIPPED is added for the lot.
                                    l_Mgr.addLotNote(lotID, "Description", "SHIPPED", m_ControlWindow.getUser(), m_ControlWindow.getUserPassword());
                                }
                                return null;
                            }
                        };
                        l_TasksToDo.add(new TaskCallableMapping(l_SetShippingStatusTask, l_SetShippingStatusCallable));
                    }

                    // perform ship
                    m_ControlWindow.performLotAction(l_TasksToDo,
                            new RefreshRunnableStd<CShippingLotGUI, CCheckRequest>(m_ControlWindow, m_ControlWindow.getOverviewCheckHandler(),
                                    CCheckRequest.createCheckList(l_LotList, new ECheckRequest[] { ECheckRequest.LotInformation })));
                    log.debug("<< CApplyAction:onAction()");
                }
                catch (Exception p_Ex)
                {
                    log.error("Error", p_Ex);
                    OptionPane.showMessageDialog(m_ControlWindow.getLayeredPane(),
                            LanguageManager2.getString("fabgui.shipping.ERR_ERROR"), "Error",
                            MessageFormat.format(LanguageManager2.getString("fabgui.shipping.ERROR_FETCHING_DATA"),
                                    CUtils.getDeepestCause(p_Ex).getMessage()), OptionPane.OPTION_OK);
                }
            }
        });

        // Subcon asks for confirmation like Ship, then queues one task per selected lot sending
        // its lot ID, all its wafer IDs and the fixed SUBCON tag, followed by a LotInformation
        // refresh of those lots.
        m_BTNSubcon = new Button(LanguageManager2.getString("fabgui.shipping.BTN_SUBCON"), new CSimpleUIAction<Void, Void>()
        {

            @SuppressWarnings({ "unchecked" })
            @Override
            public void done()
            {
                try
                {

                    int[] l_Result = new int[1];
                    l_Result[0] = OptionPane.showMessageDialog(m_ControlWindow.getLayeredPane(), LanguageManager2.getString("fabgui.shipping.INFO"),
                                                               "Info", LanguageManager2.getString("fabgui.shipping.SUBCON_BANK"),
                                                               OptionPane.OPTION_YES_NO | OptionPane.DEFAULT_NO);
                    if (l_Result[0] == OptionPane.BUTTON_NO)
                        return;

                    ArrayList<TaskCallableMapping> l_TasksToDo = new ArrayList<TaskCallableMapping>();
                    List<CShippingLotGUI> l_LotList = getSelectedLots();

                    for (final CShippingLotGUI l_Lot : l_LotList)
                    {
                        CTask l_SetShippingStatusTask = new CTask(l_Lot.getLotID(),
                                MessageFormat.format(LanguageManager2.getString("fabgui.shipping.SUBCON"), l_Lot.getLotID()));

                        // task
                        Callable<Void> l_SetShippingStatusCallable = new Callable<Void>()
                        {
                            @Override
                            public Void call() throws Exception
                            {
                                IShippingDataManager l_Mgr = (IShippingDataManager) m_ControlWindow.getUIPlugIn().getServiceManager()
                                        .getLocalService("SHIPP1ERP.Service.DataManager");
                                // Wafer IDs are copied in wafer data order; a lot with an empty
                                // wafer array sends an empty ID array.
                                CShippingWaferData[] wafers = l_Lot.getWaferData();
                                String[] waferIDs = new String[wafers.length];
                                for (int i = 0; i < wafers.length; i++)
                                    waferIDs[i] = wafers[i].getWaferID();
                                l_Mgr.sendTKEYShippingData(l_Lot.getLotID(), waferIDs, "SUBCON");
                                return null;
                            }
                        };
                        l_TasksToDo.add(new TaskCallableMapping(l_SetShippingStatusTask, l_SetShippingStatusCallable));
                    }

                    // perform subcon
                    m_ControlWindow.performLotAction(l_TasksToDo,
                            new RefreshRunnableStd<CShippingLotGUI, CCheckRequest>(m_ControlWindow, m_ControlWindow.getOverviewCheckHandler(),
                                    CCheckRequest.createCheckList(l_LotList, new ECheckRequest[] { ECheckRequest.LotInformation })));
                    log.debug("<< CApplyAction:onAction()");
                }
                catch (Exception p_Ex)
                {
                    log.error("Error", p_Ex);
                    OptionPane.showMessageDialog(m_ControlWindow.getLayeredPane(),
                            LanguageManager2.getString("fabgui.shipping.ERR_ERROR"), "Error",
                            MessageFormat.format(LanguageManager2.getString("fabgui.shipping.ERROR_FETCHING_DATA"),
                                    CUtils.getDeepestCause(p_Ex).getMessage()), OptionPane.OPTION_OK);
                }
            }
        });

        // add the created buttons
        l_ControlPanel.add(
                new ButtonPanelConfigurator().layout(new MigLayout("insets 0", "[]", "[]")).opaque(false).alignment(SwingConstants.CENTER)
                        .add(m_BTNClearList).add(m_BTNRemoveSelectedLot).add(m_BTNPerformChecks).add(m_BTNShowLotInfo).add(m_BTNSubcon).done(), "wrap");
        // The second row holds lot note, script parameter, bank-in, bank-out and ship; the first
        // holds clear, remove, refresh, lot info and subcon.
        l_ControlPanel.add(
                new ButtonPanelConfigurator().layout(new MigLayout("insets 0", "[]", "[]")).opaque(false).alignment(SwingConstants.CENTER)
                        .add(m_BTNSetLotNote).add(m_BTNScriptParameters).add(m_BTNNonProBankIn).add(m_BTNNonProBankOut).add(m_BTNShip).done(), "wrap");

        l_ControlPanel.add(m_StatusLabel, "");
        return l_ControlPanel;
    }

    /**
     * Connects the mini progress bar to the check handler's dialog when window, handler and dialog
     * all exist, disables remove and info when nothing is selected, and binds alt X to the order
     * overview action.
     */
    @Override
    public void install(StdShipMainCtrlWindow p_Window)
    {
        if ((p_Window != null) && (p_Window.getOverviewCheckHandler() != null) && (p_Window.getOverviewCheckHandler().getDialog() != null))
        {
            m_MiniProgressbarPanel.installListeners(p_Window.getOverviewCheckHandler().getDialog());
        }

        // Make sure everything is set ok.
        if (m_TableSplitter.getLockedTable().getSelectedRowCount() <= 0)
        {
            m_BTNRemoveSelectedLot.setEnabled(false);
            m_BTNShowLotInfo.setEnabled(false);
        }

        // The action map check makes repeated installs bind alt X only once, so the action keeps
        // the window passed the first time.
        if (getActionMap().get("TEST") == null)
        {
            // WHEN_IN_FOCUSED_WINDOW lets alt X work from any component in the window, not only
            // while this panel has focus.
            this.getInputMap(WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("alt X"), "TEST");
            this.getActionMap().put("TEST", new ShowOrderOverviewAction(p_Window));
        }
    }

    /**
     * Detaches the listeners install added to the mini progress bar; install must run again before
     * the bar follows progress.
     */
    @Override
    public void uninstall(StdShipMainCtrlWindow p_Window)
    {
        m_MiniProgressbarPanel.removeListeners();
    }

    /**
     * Checks the loaded lot.
     */
    public void checkValidLot()
    {
        // The label is cleared first, so it stays empty when no row is selected.
        m_StatusLabel.setText("");

        // Uses the scroll table's first selected row, converted to a model row, and validates that
        // lot only when the conversion yields an index of 0 or more.
        if (m_TableSplitter.getScrollTable().getSelectedRowCount() > 0)
        {
            int l_ModelRow = getModelRowIndex(m_TableSplitter.getScrollTable().getSelectedRow());
            if (l_ModelRow >= 0)
            {
                CShippingLotGUI l_LotToCheck = m_ControlWindow.getTableModel().getAt(l_ModelRow);
                performLotValidation(l_LotToCheck);
            }
        }
    }

    /**
     * Checks, if the selected lot is loaded successfully or is any error occurred while loading.
     * 
     * @param p_LotToCheck
     *            The lot which was loaded
     * @return <b>True</b> if the lot is loaded successfully else <b>False</b>.
     */
    public boolean performLotValidation(CShippingLotGUI p_LotToCheck)
    {
        // Two conditions can fail: the lot's own validity flag is false, or its checks are not
        // done or have failed. Messages are joined with the AND text, so both failing gives
        // NO_LOT_INFO, AND, then ERROR_SOME_CHECKS_FAILED.
        boolean l_ValidLot = true;
        StringBuilder l_ReturnStr = new StringBuilder();

        // initialize the info
        if (!p_LotToCheck.isValidSiViewLot())
        {
            // no lot to analyse can be provided by user or couldnt be found in siview
            l_ReturnStr.append(LanguageManager2.getString("fabgui.shipping.NO_LOT_INFO"));
            l_ValidLot = false;
        }

        // update status labels
        if ((p_LotToCheck.getCheck().isDone() == false) || (p_LotToCheck.getCheck().isFailed()))
        {
            if (l_ReturnStr.length() != 0)
            {
                l_ReturnStr.append(" ").append(LanguageManager2.getString("fabgui.shipping.AND")).append(" ");
            }
            l_ReturnStr.append(LanguageManager2.getString("fabgui.shipping.ERROR_SOME_CHECKS_FAILED"));
            l_ValidLot = false;
        }

        // Update the status label.
        if (!l_ValidLot)
        {
            // The result also sets the info button and the status label, so validating any lot,
            // even one not shown in the table, changes them.
            m_BTNShowLotInfo.setEnabled(false);
            m_StatusLabel.setText(l_ReturnStr.toString());
        }
        else
        {
            m_BTNShowLotInfo.setEnabled(true);
            m_StatusLabel.setText("");
        }

        return l_ValidLot;
    }

    /**
     * Checks if there is valid input exist in the <b>JCombobox->m_CBValue</b> by checking its selected item.
     */
    protected void doValidInputCheck()
    {
        // For the lot ID type the editor text must contain something besides spaces; for the other
        // types the selected item's text must be non-empty. Example: three spaces typed as a lot
        // ID disable Add.
        if (((m_CBType.getSelectedItem() == m_LotIDType) && isValidLotString(((JTextField) m_CBValue.getEditor().getEditorComponent()).getText()))
                || ((m_CBType.getSelectedItem() != m_LotIDType) && (m_CBValue.getSelectedItem().toString().length() != 0)))
        {
            // setEnabled(true) is called only when the button is currently disabled.
            if (!m_BTNAddLots.isEnabled())
            {
                m_BTNAddLots.setEnabled(true);
            }
        }
        else
        {
            m_BTNAddLots.setEnabled(false);
        }
    }

    /**
     * @param l_LotID
     *            : String
     * @return <b>boolean</b>: Whether it is valid or invalid lot ID?
     */
    protected boolean isValidLotString(String l_LotID)
    {
        // Spaces are removed before trimming, so inner and outer spaces never count, and trim also
        // drops other leading or trailing control characters such as tabs. Examples: a single
        // space gives false, " A 1 " gives true.
        String p_NewValue = l_LotID.replaceAll(" ", "");

        if (p_NewValue.trim().length() > 0)
        {
            return true;
        }

        return false;
    }

    /**
     * Gets the index of the given lot id.
     * 
     * @param p_LotID
     *            The lot id string
     * @return <b>int</b> the index
     */
    protected int getIndexOf(String p_LotID)
    {
        // Searches the whole model, rows hidden by filters included, ignoring case; returns a
        // model index, or -1 if no lot matches. Lots without an ID are skipped.
        List<CShippingLotGUI> l_LotList = m_ControlWindow.getTableModel().getElements();
        for (int i = 0; i < l_LotList.size(); i++)
        {
            if (l_LotList.get(i).getLotID() != null && l_LotList.get(i).getLotID().equalsIgnoreCase(p_LotID))
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * Packs all the rows.
     */
    protected void packTableRows()
    {
        // Both halves of the splitter are processed, the locked table first.
        packTableRows(m_TableSplitter.getLockedTable());
        packTableRows(m_TableSplitter.getScrollTable());
    }

    /**
     * Packs rows of the given table.
     * 
     * @param p_Table
     *            The table instance
     */
    protected void packTableRows(JTable p_Table)
    {
        // Every cell's renderer is prepared in turn; the inner loop runs over the columns, and the
        // components returned by prepareRenderer are not kept.
        for (int i = 0; i < p_Table.getRowCount(); i++)
        {
            for (int rowIndex = 0; rowIndex < p_Table.getColumnCount(); rowIndex++)
            {
                // this Gives us the table cell renderer
                TableCellRenderer renderer = p_Table.getCellRenderer(i, rowIndex);

                // prepare the renderer for the cell
                p_Table.prepareRenderer(renderer, i, rowIndex);
            }
        }

    }

    /**
     * Refreshes the lot table size.
     */
    public void refreshTableSize()
    {
        // The layered pane takes the panel's current size as its preferred size, and the splitter
        // is then given the pane's bounds.
        m_LPane.setPreferredSize(getSize());
        m_TableSplitter.revalidate();
        m_TableSplitter.setBounds(m_LPane.getBounds());
    }

    /**
     * Sets the table selection for the given list of shipping lots
     * 
     * @param p_LotList
     *            A list of lots to select
     */
    public void setSelection(List<CShippingLotGUI> p_LotList)
    {
        // The previous selection is cleared first, so only the given lots end up selected; lots no
        // longer in the model are skipped.
        m_TableSplitter.getLockedTable().getSelectionModel().clearSelection();
        for (CShippingLotGUI l_Lot : p_LotList)
        {
            int l_ModelRow = m_ControlWindow.getTableModel().indexOf(l_Lot);
            if (l_ModelRow >= 0)
            {
                // This maps model to filterer to sorter view, the reverse of getModelRowIndex.
                // Each listed lot is added to the selection.
                int l_Filterindex = m_TableFilterer.getViewRowIndex(l_ModelRow);
                int l_ViewRowIndex = m_Sorter.getViewRowIndex(l_Filterindex);
                m_TableSplitter.getLockedTable().getSelectionModel().addSelectionInterval(l_ViewRowIndex, l_ViewRowIndex);
            }
        }
    }

    /**
     * Converts a view row to a model row in two steps. Example: view row 0, sorted to filterer row
     * 3, where filterer row 3 is model row 7, returns 7.
     */
    public int getModelRowIndex(int p_ViewRow)
    {
        int l_ViewRowIndex = m_Sorter.getModelRowIndex(p_ViewRow);
        return m_TableFilterer.getModelRowIndex(l_ViewRowIndex);
    }

    /**
     * Removes all lots and reset the states.
     */
    public void clearList()
    {
        log.debug(">> CClearListAction:onAction()");

        // Removes every lot from the shared model, including rows currently hidden by filters.
        m_ControlWindow.getTableModel().clear();
        m_StatusLabel.setText("");

        // update progress bar to show to the user the status
        CProgressBarDialog detailProgressbarDlg = m_ControlWindow.getOverviewCheckHandler().getDialog();

        // The detail progress dialog is reset to an empty 0 of 0 range with no start text.
        detailProgressbarDlg.setLabelStartText("");
        detailProgressbarDlg.setMinimumValue(0);
        detailProgressbarDlg.setMaximumValue(0);
        detailProgressbarDlg.setCurrentValue(0);

        log.debug("<< CClearListAction:onAction()");
    }

    /**
     * Adds the given lots to the lot table
     * 
     * @param p_LotList
     *            A list of lot ids to add
     */
    @SuppressWarnings("unchecked")
    public void addLots(List<String> p_LotList)
    {
        // Lot IDs are upper-cased into new lot objects that hold nothing but the ID; duplicates
        // are not checked here.
        LinkedList<CShippingLotGUI> l_LotList = new LinkedList<CShippingLotGUI>();

        for (String l_LotID : p_LotList)
        {
            CShippingLotGUI l_Lot = new CShippingLotGUI();
            l_Lot.setLotID(l_LotID.toUpperCase());
            l_LotList.add(l_Lot);
        }

        m_ControlWindow.getOverviewCheckHandler().getDialog().clearText();
        // All lots go into the model in one call, then one full check request per lot is handed to
        // the thread manager.
        m_ControlWindow.getTableModel().add(l_LotList.toArray(new CShippingLotGUI[0]));

        // check
        LinkedList<CCheckRequest> l_NewLotList = new LinkedList<CCheckRequest>();
        for (CShippingLotGUI l_Lot : l_LotList)
        {
            l_NewLotList.add(new CCheckRequest(l_Lot, Arrays.asList(ECheckRequest.All)));
        }

        m_ControlWindow.getOverviewCheckHandler().getThreadManager().runChecks(l_NewLotList);
    }

    /**
     * The add lot action.
     */
    protected class CAddLotAction extends UIAction
    {
        /**
         * Adds lots according to the selected type and runs full checks on them, reporting
         * failures in error dialogs instead of throwing.
         */
        @Override
        @SuppressWarnings("unchecked")
        protected void onAction(ActionEvent p_theData) throws UIException
        {
            log.debug(">> AddLotAction:onAction()");
            CheckTableProgressBarHandler<CCheckRequest, CShippingLotGUI> checkHandler = m_ControlWindow.getOverviewCheckHandler();
            // A fresh check model over the shared table model is set on the handler before any
            // check starts.
            checkHandler.setCheckModel(new CCheckTableModel2(m_ControlWindow.getTableModel()));

            String l_SelectedValue = ((JTextField) m_CBValue.getEditor().getEditorComponent()).getText();

            CProgressBarDialog progessBarDlg = checkHandler.getDialog();
            progessBarDlg.clearText();
            progessBarDlg.changeToCancelBehaviour(); // Set the cancel button
            CAbstractThreadManager<CCheckRequest> threadManager = m_ControlWindow.getOverviewCheckHandler().getThreadManager();
            // Running listeners are told a job is starting; each early return and each caught
            // failure below informs them with false again.
            threadManager.informRunningListeners(true);
            LinkedList<CCheckRequest> l_LotList = new LinkedList<CCheckRequest>();
            CTypeElement l_CurrentSelectedItem = (CTypeElement) m_CBType.getSelectedItem();

            if (l_CurrentSelectedItem == m_LotIDType)
            {
                // this code gets executed only if the user entered a lot ID to add.
                if (getIndexOf(((JTextField) m_CBValue.getEditor().getEditorComponent()).getText().toString().trim().toUpperCase()) >= 0)
                {
                    // An ID already in the model, compared trimmed and ignoring case, stops the
                    // action with an error instead of adding it twice.
                    String l_ErrorText = CShippingStrings.getParamString(
                            LanguageManager2.getString("fabgui.shipping.ERROR_LOTID_EXISTS_ALREADY"), l_SelectedValue.toUpperCase());

                    OptionPane.showMessageDialog(m_ControlWindow.getLayeredPane(), LanguageManager2.getString("fabgui.shipping.ERR_ERROR"),
                                                 "Error", l_ErrorText, OptionPane.OPTION_OK);
                    threadManager.informRunningListeners(false);
                    return;
                }

                // new lot to add
                final CShippingLotGUI l_NewLot = new CShippingLotGUI();
                // The new lot holds only its trimmed, upper-cased ID until its checks fill in the
                // rest.
                l_NewLot.setLotID(l_SelectedValue.trim().toUpperCase());

                // add
                CUtils.invokeAndWait(new Runnable()
                {
                    public void run()
                    {
                        m_ControlWindow.getTableModel().add(l_NewLot);
                    }
                });

                // check
                l_LotList.add(new CCheckRequest(l_NewLot, Arrays.asList(ECheckRequest.All)));
                // The progress range runs from 0 to the number of requests, which is 1 on this
                // path.
                progessBarDlg.setMinimumValue(0);
                progessBarDlg.setMaximumValue(l_LotList.size());
                progessBarDlg.setCurrentValue(0);
                try
                {
                    threadManager.runChecks(l_LotList, true);
                }
                catch (Exception p_Ex)
                {
                    // A failure here resets the running state and is reported to the user.
                    log.error("Error while waiting for finished checks!", p_Ex);
                    threadManager.informRunningListeners(false);
                    OptionPane.showMessageDialog(m_ControlWindow.getLayeredPane(),
                            LanguageManager2.getString("fabgui.shipping.ERR_ERROR"), "Error",
                            MessageFormat.format(LanguageManager2.getString("fabgui.shipping.ERROR_FETCHING_DATA"),
                                    CUtils.getDeepestCause(p_Ex).getMessage()), OptionPane.OPTION_OK);
                }
            }
            else
            {
                // The service query has no measurable progress, so the bar runs in intermediate
                // mode over a range of 1 until the query returns.
                progessBarDlg.setIntermediateMode(true);
                progessBarDlg.setLabelStartText("Get lots of operation...");
                progessBarDlg.setMinimumValue(0);
                progessBarDlg.setMaximumValue(1);
                progessBarDlg.setCurrentValue(0);

                // then check with special method
                try
                {
                    UIServiceInterface l_ServiceManager = m_ControlWindow.getUIPlugIn().getServiceManager();

                    // get the data manager from the service manager
                    IShippingDataManager l_Mgr = (IShippingDataManager) l_ServiceManager.getLocalService("SHIPP1ERP.Service.DataManager");

                    List<CShippingLotGUI> l_ResultList = new LinkedList<>();

                    // Operation and bank share one query: the unused one is passed as an empty
                    // string, with the allowed states that match the chosen type.
                    if ((l_CurrentSelectedItem == m_BankType) || (l_CurrentSelectedItem == m_OperationType))
                    {
                        String l_OperationID = "";
                        String l_BankID = "";
                        String[] l_AllowedStates = new String[] {};

                        if (m_CBType.getSelectedItem() == m_OperationType) // add lot by operation
                        {
                            l_OperationID = l_SelectedValue.trim();
                            l_AllowedStates = IShippingConstants.AllowedLotStatesForOperation;
                        }
                        else if (m_CBType.getSelectedItem() == m_BankType) // add lot by Bank
                        {
                            l_BankID = l_SelectedValue.trim();
                            l_AllowedStates = IShippingConstants.AllowedLotStatesForBank;
                        }

                        List<CShippingLotData> l_LotDataResultList = l_Mgr
                                .getLotList(l_OperationID, l_BankID, l_AllowedStates, m_ControlWindow.getUser(), m_ControlWindow.getUserPassword())
                                .getResultData();
                        for (CShippingLotData l_LotData : l_LotDataResultList)
                        {
                            l_ResultList.add(new CShippingLotGUI(l_LotData));
                        }
                    }
                    else
                    {
                        // add list by RTD dispatch (WhatsNext)
                        String l_SelectedOperation = null;
                        // Any other type is taken as a dispatch station query, sent with a null
                        // operation.
                        String l_DispatchID = l_SelectedValue.trim();
                        List<String> l_Result = l_Mgr.getLotsOfRTDDispatch("WhatsNextLotList", l_DispatchID,
                                l_SelectedOperation, m_ControlWindow.getUser(), m_ControlWindow.getUserPassword()).getResultData();

                        for (String l_LotID : l_Result)
                        {
                            // Dispatch results carry only IDs, so each becomes a bare lot whose
                            // data is filled later by its checks.
                            CShippingLotGUI l_Lot = new CShippingLotGUI();
                            l_Lot.setLotID(l_LotID);
                            l_ResultList.add(l_Lot);
                        }
                    }

                    // After the query the bar completes its single step and switches to one step
                    // per lot found.
                    progessBarDlg.increaseValue(1);
                    progessBarDlg.setIntermediateMode(false);
                    progessBarDlg.setMaximumValue(l_ResultList.size());

                    // Results already in the model are replaced at their model index and the rest
                    // are added. Example: model A, B and results B, C replace index 1 with the new
                    // B and add C; checks are queued for both.
                    final Hashtable<Integer, CShippingLotGUI> l_LotsToReplace = new Hashtable<>();
                    final Vector<CShippingLotGUI> l_LotsToAdd = new Vector<>();
                    int l_Idx;
                    for (CShippingLotGUI l_Lot : l_ResultList)
                    {
                        l_LotList.add(new CCheckRequest(l_Lot, Arrays.asList(ECheckRequest.All)));
                        // Indices are taken against the model as it is before any addition.
                        if ((l_Idx = getIndexOf(l_Lot.getLotID())) >= 0)
                        {
                            l_LotsToReplace.put(new Integer(l_Idx), l_Lot);
                        }
                        else
                        {
                            l_LotsToAdd.add(l_Lot);
                        }
                    }

                    // add the new lots
                    CUtils.invokeAndWait(new Runnable()
                    {
                        public void run()
                        {
                            m_ControlWindow.getTableModel().add(l_LotsToAdd);
                        }
                    });

                    // replace the old ones
                    CUtils.invokeAndWait(new Runnable()
                    {
                        public void run()
                        {
                            m_ControlWindow.getTableModel().replaceAt(l_LotsToReplace);
                        }
                    });
                    // Checks run for every result, replaced or newly added.
                    threadManager.runChecks(l_LotList, true);
                }
                catch (Exception p_Ex)
                {
                    log.error("Error while getting Lots of PD!", p_Ex);
                    threadManager.informRunningListeners(false);

                    OptionPane.showMessageDialog(m_ControlWindow.getLayeredPane(),
                            LanguageManager2.getString("fabgui.shipping.ERR_ERROR"), "Error",
                            LanguageManager2.getString("fabgui.shipping.ERROR_GET_LOTS_OF_PD") + "Details:"
                                    + CUtils.getDeepestCause(p_Ex).getMessage(),
                            OptionPane.OPTION_OK);
                }
            }
            log.debug("<< AddLotAction:onAction()");
        }
    }

    /**
     * The listener which gets activated when a change for the filter text changes.
     */
    protected class CFilterChangedListener implements DocumentListener
    {
        /** The runnable which gets executed when an update occurs. */
        private final Runnable m_Runnable;

        /**
         * Constructor of {@link CFilterChangedListener}.
         * 
         * @param p_Runnable
         *            The runnable which gets executed when an update occurs. Must not be null
         */
        public CFilterChangedListener(Runnable p_Runnable)
        {
            m_Runnable = p_Runnable;
        }

        /**
         * Attribute changes leave the text alone, so only inserts and removals run the runnable.
         */
        @Override
        public void changedUpdate(DocumentEvent p_e)
        {

        }

        @Override
        public void insertUpdate(DocumentEvent p_e)
        {
            m_Runnable.run();
        }

        @Override
        public void removeUpdate(DocumentEvent p_e)
        {
            m_Runnable.run();
        }

    }

    /**
     * Re-evaluates the Add button on any item state change, selected and deselected alike.
     */
    protected class CCheckBoxEnabler implements ItemListener
    {
        @Override
        public void itemStateChanged(ItemEvent p_itemevent)
        {
            COverviewPanelStd.this.doValidInputCheck();
        }
    }

    /**
     * The remove lot from list action.
     */
    protected class CRemoveLotFromListAction extends UIAction
    {
        @Override
        protected void onAction(ActionEvent p_theData) throws UIException
        {
            log.debug(">> CRemoveLotFromListAction:onAction()");
            // The first selected scroll table row is remembered before removal so a nearby row can
            // be selected afterwards.
            int l_SelectedRows = m_TableSplitter.getScrollTable().getSelectedRow();
            // The lots removed are those selected in the locked table.
            m_ControlWindow.getTableModel().remove(getSelectedLots());
            if (l_SelectedRows >= 0)
            {
                ListSelectionModel selectionModel = m_TableSplitter.getScrollTable().getSelectionModel();
                int rowCount = m_TableSplitter.getScrollTable().getRowCount();
                // An old index equal to the new row count fell off the end, so the last row is
                // selected instead. Example: rows 2 to 4 of 5 removed leave 2 rows; index 2 equals
                // 2, so row 1 is selected.
                if (l_SelectedRows == rowCount)
                {
                    int idx = rowCount - 1;
                    selectionModel.setSelectionInterval(idx, idx);
                }
                else
                {
                    selectionModel.setSelectionInterval(l_SelectedRows, l_SelectedRows);
                }
            }
            m_StatusLabel.setText("");
            log.debug("<< CRemoveLotFromListAction:onAction()");
        }
    }

    /**
     * The clear action.
     */
    protected class CClearListAction extends UIAction
    {
        @Override
        protected void onAction(ActionEvent p_theData) throws UIException
        {
            clearList();
        }
    }

    /**
     * The show lot info action.
     */
    protected class CShowLotInfoAction extends UIAction
    {
        @Override
        public boolean isThreadExecuted()
        {
            return true;
        }

        @Override
        protected void onAction(ActionEvent p_theData) throws UIException
        {
            try
            {
                log.debug(">> CShowLotInfoAction:onAction()");
                // A waiting bar is shown while the selected lot is checked and is hidden in
                // finally on every path; exceptions are only logged.
                m_ControlWindow.getWaitingBarDialog().display(LanguageManager2.getString("fabgui.shipping.REFRESH_LOT_DATA"));

                if (m_TableSplitter.getScrollTable().getSelectedRowCount() > 0)
                {
                    // The check model is reset before showLotInformation runs the checks on the
                    // lot.
                    m_ControlWindow.getOverviewCheckHandler().setCheckModel(new CCheckTableModel2(m_ControlWindow.getTableModel()));
                    int l_ModelRow = getModelRowIndex(m_TableSplitter.getScrollTable().getSelectedRow());
                    final CShippingLotGUI l_CurrentLot = m_ControlWindow.getTableModel().getAt(l_ModelRow);
                    showLotInformation(l_CurrentLot);
                }
            }
            catch (Exception p_Ex)
            {
                log.error("Error while waiting for the end of checks!", p_Ex);
            }
            finally
            {
                log.debug("<< CShowLotInfoAction:onAction()");
                // remove waiting bar.
                m_ControlWindow.getWaitingBarDialog().hide();
            }
        }
    }

    /**
     * Builds a bare lot holding only the given ID and runs the same check and display as for a
     * table lot; the lot is not added to the table.
     */
    public boolean showLotInformation(String p_Lot)
    {
        CShippingLotGUI l_Lot = new CShippingLotGUI();
        l_Lot.setLotID(p_Lot);

        return showLotInformation(l_Lot);
    }

    /**
     * @param p_Lot : The Lot to be checked.
     * @return whether the lot passed the validation and its information panel was shown.
     */
    public boolean showLotInformation(CShippingLotGUI p_Lot)
    {

        // do a full check on this lot and display the lot info panel at the end
        LinkedList<CCheckRequest> l_LotList = new LinkedList<CCheckRequest>();
        l_LotList.add(new CCheckRequest(p_Lot, Arrays.asList(ECheckRequest.All)));

        // perform
        m_ControlWindow.getOverviewCheckHandler().performChecks(l_LotList);

        // check validation & show lot information dialog
        if (performLotValidation(p_Lot))
        {
            // The info panel opens only for a lot that passed validation; otherwise false is
            // returned and the status label holds the reasons.
            m_ControlWindow.showLotInfoPanel(p_Lot);
            return true;
        }

        return false;
    }

    /**
     * The perform checks action.
     */
    protected class CPerformChecksAction extends UIAction
    {
        @Override
        protected void onAction(ActionEvent p_theData) throws UIException
        {
            log.debug(">> CPerformChecksAction:onAction()");

            // An empty model ends the action before the progress dialog is touched.
            if (m_ControlWindow.getTableModel().getRowCount() == 0)
                return;

            // update progress bar
            CProgressBarDialog progressBarDlg = m_ControlWindow.getOverviewCheckHandler().getDialog();
            progressBarDlg.clearText();
            progressBarDlg.changeToCancelBehaviour();

            // The scroll table selection is cleared before the recheck starts.
            m_TableSplitter.getScrollTable().clearSelection();

            // check
            LinkedList<CCheckRequest> l_LotList = new LinkedList<CCheckRequest>();
            // Every lot in the model is rechecked, including rows hidden by filters, and the
            // progress range matches that count.
            for (CShippingLotGUI l_Lot : m_ControlWindow.getTableModel().getElements())
            {
                l_LotList.add(new CCheckRequest(l_Lot, Arrays.asList(ECheckRequest.All)));
            }

            progressBarDlg.setMinimumValue(0);
            progressBarDlg.setMaximumValue(l_LotList.size());
            progressBarDlg.setCurrentValue(0);

            m_ControlWindow.getOverviewCheckHandler().getThreadManager().runChecks(l_LotList);

            log.debug("<< CPerformChecksAction:onAction()");
        }

    }

    protected class CSetQuickLotNoteAction extends UIAction
    {
        @Override
        @SuppressWarnings("unchecked")
        protected void onAction(ActionEvent p_theData) throws UIException
        {
            // The view row indices are saved before the dialog so the same rows can be reselected
            // afterwards.
            int[] l_SelectedRows = m_TableSplitter.getLockedTable().getSelectedRows();

            // quick lot note dialog
            final List<CShippingLotGUI> l_LotList = getSelectedLots();
            CAddLotNotePanelStd l_LotNotePanel = new CAddLotNotePanelStd(m_ControlWindow, l_LotList);
            int l_Result = l_LotNotePanel.showDialog(m_ControlWindow.getLayeredPane(),
                    LanguageManager2.getString("fabgui.shipping.SETQUICKLOTNOTE"));

            if (l_Result == OptionPane.OPTION_OK)
            {
                // Only after OK: saveLotNotes receives a runnable that refreshes the LotNotes
                // check for these lots and then fires a row update for each one.
                RefreshRunnableStd<CShippingLotGUI, CCheckRequest> l_Runnable = new RefreshRunnableStd<CShippingLotGUI, CCheckRequest>(
                        m_ControlWindow, m_ControlWindow.getOverviewCheckHandler(),
                        CCheckRequest.createCheckList(l_LotList, new ECheckRequest[] { ECheckRequest.LotNotes }))
                {
                    @Override
                    public void doAdditionalTasks() throws Exception
                    {
                        for (CShippingLotGUI l_Lot : l_LotList)
                        {
                            m_ControlWindow.getTableModel().fireTableDataUpdated(l_Lot);
                        }
                    }
                };

                // perform the refresh
                l_LotNotePanel.saveLotNotes(l_Runnable);
            }

            // restore selection
            m_TableSplitter.getLockedTable().getSelectionModel().setValueIsAdjusting(true);
            // The selection is rebuilt from the saved view indices whether or not the dialog was
            // confirmed, between setting valueIsAdjusting to true and back to false.
            m_TableSplitter.getLockedTable().clearSelection();
            for (int l_SelectedRow : l_SelectedRows)
            {
                m_TableSplitter.getLockedTable().getSelectionModel().addSelectionInterval(l_SelectedRow, l_SelectedRow);
            }
            m_TableSplitter.getLockedTable().getSelectionModel().setValueIsAdjusting(false);
        }
    }

    protected class CPasteLotList extends AbstractAction
    {

        private static final long serialVersionUID = 7145919834133120812L;

        @Override
        public void actionPerformed(ActionEvent p_Ex)
        {
            try
            {
                log.info("Paste Lotlist");
                // read the lot list from the clipboard
                String trstring = (String) (Toolkit.getDefaultToolkit().getSystemClipboard().getContents(this).getTransferData(DataFlavor.stringFlavor));
                // Lines are split on newline only, and StringTokenizer skips empty lines. Example:
                // a1, an empty line and " b 2" give the tokens a1 and " b 2".
                StringTokenizer st1 = new StringTokenizer(trstring, "\n");

                // A single line while the lot ID type is selected goes into the value box instead
                // of the table.
                if ((m_CBType.getSelectedItem() == m_LotIDType) && (st1.countTokens() == 1))
                {
                    m_CBValue.setSelectedItem(st1.nextToken());
                }
                else
                {
                    LinkedList<String> l_LotList = new LinkedList<String>();
                    int i = 0;
                    while (st1.hasMoreTokens())
                    {
                        // the next line
                        String rowstring = st1.nextToken();
                        // Lines whose raw text is already a lot ID in the model are skipped; the
                        // rest lose all spaces and are kept if anything remains. In the example
                        // above a1 and b2 are kept, and addLots upper-cases them to A1 and B2.
                        if (getIndexOf(rowstring) < 0)
                        {
                            String p_NewValue = rowstring.replaceAll(" ", "");
                            if (isValidLotString(p_NewValue))
                            {
                                l_LotList.add(p_NewValue);
                            }
                        }
                        i++;
                    }

                    // A multi-line paste, or any paste under another type, adds the collected IDs
                    // directly and starts their checks.
                    addLots(l_LotList);

                }
            }
            catch (HeadlessException p_Ex1)
            {
                // Clipboard failures are logged only; nothing is added.
                log.error("CPasteLotList:onAction", p_Ex1);
            }
            catch (UnsupportedFlavorException p_Ex1)
            {
                log.error("CPasteLotList:onAction", p_Ex1);
            }
            catch (IOException p_Ex1)
            {
                log.error("CPasteLotList:onAction", p_Ex1);
            }
        }

    }

    /**
     * This class is deciding on the choice whether add with LotID or with Operation or with Bank or with dispatch.
     */
    @SuppressWarnings("unused")
    protected class CTypeElement
    {
        /**
         * m_TypeName is the text the type combo box shows through toString; m_CurrentValues is the
         * value last typed while this type was selected.
         */
        String m_TypeName = "";
        String[] m_DefaultValue = new String[0];
        String m_CurrentValues = "";

        public CTypeElement()
        {

        }

        /**
         * The current value starts as the first default, or stays empty when the defaults array is
         * empty.
         */
        public CTypeElement(String p_typeName, String[] p_DefaultValues)
        {
            m_TypeName = p_typeName;
            m_DefaultValue = p_DefaultValues;
            if (p_DefaultValues.length > 0)
                m_CurrentValues = p_DefaultValues[0];
        }

        public String getTypeName()
        {
            return m_TypeName;
        }

        public void setTypeName(String p_typeName)
        {
            m_TypeName = p_typeName;
        }

        public String[] getDefaultValue()
        {
            return m_DefaultValue;
        }

        public void setDefaultValue(String[] p_defaultValue)
        {
            m_DefaultValue = p_defaultValue;
        }

        public String getCurrentValue()
        {
            return m_CurrentValues;
        }

        public void setCurrentValue(String p_currentValue)
        {
            this.m_CurrentValues = p_currentValue;
        }

        @Override
        public String toString()
        {
            return m_TypeName;
        }
    }

    /**
     * Shows the panel within a dialog.
     * 
     * @param theOwner
     *            The owner of the dialog
     * @param theTitle
     *            The title to set for the dialog
     * @param thePanel
     *            The panel to show inside the dialog
     * @return <b>int</b>
     */
    public int showDialog(LayeredPane theOwner, String theTitle, Panel thePanel)

    {
        // The button set is passed to OptionPane. The result is mapped back through
        // getOption.
        int l_Buttons = OptionPane.OPTION_OK_CANCEL | OptionPane.DEFAULT_CANCEL;
        // The dialog receives the button IDs for OK and Cancel with Cancel as default; showAndWait
        // returns the chosen button's ID as a string, which getOption maps back to an option
        // value.
        InternalDialog theDialog = new InternalDialog(theOwner, theTitle, thePanel, OptionPane.getButtonIDs(l_Buttons));

        String theResult = theDialog.showAndWait(OptionPane.getButtonID(l_Buttons));

        return OptionPane.getOption(theResult);
    }

}
