/*
 * Searches inhibits through the inhibit data service using the values of a filter panel and shows
 * them in a sortable table. Users with the cancel right can mark rows for cancel, one by one or
 * all at once. The constructor takes the plug-in and service from the parent window and makes a
 * layered pane its workplace. It then builds the table, the panels and the listeners while a
 * progress dialog is shown. doPerformSearch resets selection state, replaces m_vecInhibitList with
 * the service result and rebuilds the table model through TableHelper. That list is the shared
 * state: table clicks, the select-all box and getToCancelInhibitList all read or set the cancel
 * flag of its elements, indexed by model row.
 */
package com.jalderia.fabgui.inhibit.gui.window.panel;

import com.jalderia.fabgui.inhibit.InhibitConstants;
import com.jalderia.fabgui.inhibit.data.InhibitConfiguration;
import com.jalderia.fabgui.inhibit.data.InhibitSearchParameter;
import com.jalderia.fabgui.inhibit.data.InhibitUser;
import com.jalderia.fabgui.inhibit.gui.window.InhibitListWindow;
import com.jalderia.fabgui.inhibit.gui.window.table.MyTable;
import com.jalderia.fabgui.inhibit.gui.window.table.StatusTableModel;
import com.jalderia.fabgui.inhibit.gui.window.table.TableHelper;
import com.jalderia.fabgui.inhibit.serializables.SerializableInhibit;
import com.jalderia.fabgui.inhibit.service.IInhibitDataInterface;
import com.jalderia.fabgui.inhibit.util.GuiState;
import com.jalderia.fabgui.inhibit.util.MyProgressDialog;
import com.jalderia.fabgui.pfm.data.PFMEventObject;
import com.jalderia.fabgui.utils.CommonUtilities;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.CheckBox;
import com.jalderia.fabgui.webgui.gui.style.HidePane;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.table.TableSorter;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIWindow;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.apache.log4j.Logger;

/**
 * 
 * @see com.jalderia.fabgui.inhibit.gui.window.InhibitListWindow
 */
public class ListPanel extends Panel implements IInhibitPanel, InhibitConstants {

  private static final Logger LOG = Logger.getLogger(ListPanel.class);

  /**
   * Supplies the plug-in interface and hosts the layered pane as its workplace.
   */
  private InhibitListWindow m_ParentWindow;

  /** Instance of Plug-In Ifc */
  private UIPlugInInterface m_PlugInIfc;

  /** Instance of Inhibit Interface */
  private IInhibitDataInterface m_InhibitIfc;

  /** Current inhibit user instance */
  private InhibitUser m_User;

  /** Instance of progress panel */
  private MyProgressDialog m_ProgrDlg;

  /**
   * Installed as the parent's workplace; the progress dialog is built on it.
   */
  private LayeredPane m_theLayeredPane;

  /** last selected row */
  private int m_lastSelRow = -1;

  /** last selected column */
  private int m_lastSelCol = -1;

  /** Instance of Inhibit Table */
  private MyTable m_theInhibitTable = new MyTable();

  /** current loaded inhibits */
  private List<SerializableInhibit> m_vecInhibitList = Collections
      .synchronizedList(new ArrayList<SerializableInhibit>());

  /**
   * Created in createPanels. The search and the click handler call into it, so both need createGUI
   * to have run first.
   */
  private CancelUpdateInhibitPanel m_CancelInhPanel = null;

  /** A sub Panel which will contain all of the filter items */
  private ListFilterPanel m_pFilter = null;

  /** Label for Error and status messages */
  private Label m_lblMessage = new Label("");

  /**
   * Shows the row count, set on each refresh in refreshInhibitTable.
   */
  private Label m_lblFound = new Label("");

  /**
   * Shared with the filter and search bar panels; its action runs doPerformSearch(true).
   */
  private Button m_cmdSearchButton = new Button("fabgui.INHB.Button.0004", 120);

  /**
   * Enabled only when a filter attribute is set, the list is non-empty and the user holds the
   * cancel-all right.
   */
  private CheckBox m_chckAll = new CheckBox("fabgui.ListPanel.CheckBox.0001");

  /**
   * The same map instance goes to table creation, to each model refresh and to both
   * ChartMouseAdapter listeners, so they all see what TableHelper writes into it.
   */
  private Map<Integer, Map<String, String>> _linkMap = new HashMap<Integer, Map<String, String>>();


	/**
	 * Instantiates the list panel
	 * 
	 * @param parent InhibitListWindow instance
	 * @throws UIException Any unhandled exception
	 */
  public ListPanel(InhibitListWindow parent) throws UIException {

    // Set first, because every following step reads from the parent.
    m_ParentWindow = parent;

    // The finally block hides the progress dialog even when the service lookup or the GUI build
    // throws. The exception still leaves the constructor.
    try {

      m_PlugInIfc = m_ParentWindow.getUIPlugIn();
      // The service is looked up by name and cast, so a service of another type fails here with a
      // ClassCastException.
      m_InhibitIfc = (IInhibitDataInterface) m_PlugInIfc.getServiceManager()
          .getLocalService(parent, "INHB.Service.InhibitService");

      m_User = new InhibitUser(m_PlugInIfc);

      // setting of the workspace
      m_theLayeredPane = new LayeredPane(this);
      m_ParentWindow.setWorkPlace(m_theLayeredPane, false);
      m_ProgrDlg = new MyProgressDialog(m_PlugInIfc, m_theLayeredPane);

      displayProgress(LanguageManager2.getString("fabgui.INHB.Progress.0001"));

      // The progress dialog exists only after this step, which is why displayProgress can run
      // here.
      createGUI();
    } finally {
      hideProgress();
    }

  }

	/**
	 * Creates the table and panels for the Inhibit tracking
	 */
  private void createGUI() {

    // These settings change the shared ToolTipManager, so they affect every tooltip in the
    // application. Tooltips stay up for 60000 ms (60 s), and a tooltip reshows after the same
    // delay as the first showing.
    ToolTipManager.sharedInstance().setDismissDelay(60000);
    ToolTipManager.sharedInstance().setReshowDelay(
        ToolTipManager.sharedInstance().getInitialDelay());

    // Order matters. createTable replaces the table made at field initialisation, createPanels
    // wraps that table in a scroll pane, and the listeners must attach to that same table.
    createTable();
    createPanels();
    addMouseListeners();

    // Both checking and unchecking route through doSelectForCancel, which reads the new state.
    m_chckAll.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent arg0) {
        doSelectForCancel();
      }
    });

    m_cmdSearchButton.setActionListener(new UIAction() {
      public void onAction(ActionEvent e) {
        doPerformSearch(true);
      }
    });

  }

	/**
	 * Creates the table columns depending on the user's right to cancel
	 */
  private void createTable() {

    String[] cols;
    int[] colwidth;
    // With the cancel right, the click handler treats model column 0 as the cancel column. Without
    // it, the layout without that column is used.
    if (m_User.hasRightToCancel()) {
      cols = COLHEADS;
      colwidth = COLWIDTH;

    } else {
      cols = COLHEADS_WITHOUTCANCEL;
      colwidth = COLWIDTH_WITHOUTCANCEL;

    }

    m_theInhibitTable = TableHelper.createTable(cols, colwidth, _linkMap);
    m_theInhibitTable.setName("InhibitList");

  }

  /**
   * Checking the box without any filter attribute set only shows a message, and the box is
   * unchecked again; no flags change.
   */
  private void doSelectForCancel() {

    if (m_chckAll.isSelected()) {
      if (!m_pFilter.oneAttribIsSpecified()) {
        infoSelectAttrib();
        return;
      }
      /*Select all*/
      doSelectAll();
    } else {
    	
      /*unSelectAll*/
      doUnSelectAll();
    }

  }

	/**
	 * Add mouse clicked and selection listener to the table
	 */
  private void addMouseListeners() {

    // The selected view row is mapped through the sorter to a model row, so it indexes
    // m_vecInhibitList correctly. For example, if sorting shows model row 5 in view row 0, a click
    // on view row 0 toggles list element 5. The column is converted to a model index, so
    // reordering columns does not change which column toggles.
    m_theInhibitTable.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent me) {
        if (m_theInhibitTable.getSelectedRow() > -1) {
          TableSorter tabmod = (TableSorter) m_theInhibitTable.getModel();
          int column = m_theInhibitTable.convertColumnIndexToModel(m_theInhibitTable
              .getSelectedColumn());
          int realrow = tabmod.getModelRowIndex(m_theInhibitTable.getSelectedRow());
          if (column == 0 && m_User.hasRightToCancel()) {

            SerializableInhibit inh = m_vecInhibitList.get(realrow);
            inh.setCancel(!inh.isCancel());
            refreshTableCell(inh.isCancel(), realrow, column);
            m_CancelInhPanel.setCancelButtonEnabled();
          }
        }
      }
    });

    // After any model change, such as a sort or a refresh, the last selected model row is
    // reselected at its new view position. invokeLater defers this until the table has handled the
    // event. After a new search the row is -1, so nothing is restored.
    TableSorter model = (TableSorter) m_theInhibitTable.getModel();
    model.addTableModelListener(new TableModelListener() {
      public void tableChanged(TableModelEvent arg0) {
        if (m_lastSelRow > -1) {
          TableSorter l_model = (TableSorter) m_theInhibitTable.getModel();
          final int rowInTable = l_model.getViewRowIndex(m_lastSelRow);
          // restore the last selection after the model changed
          SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              m_theInhibitTable.setRowSelectionInterval(rowInTable, rowInTable);
              m_theInhibitTable.scrollToCenter(rowInTable, m_lastSelCol);
            }
          });
        }
      }
    });

    // Stores the selection as a model row and a view column. An empty selection leaves the
    // previous values in place.
    ListSelectionModel rowSM = m_theInhibitTable.getSelectionModel();
    rowSM.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {

        ListSelectionModel lsm = (ListSelectionModel) e.getSource();
        if (!lsm.isSelectionEmpty()) {
          // Find out which indexes are selected.
          TableSorter l_model = (TableSorter) m_theInhibitTable.getModel();
          m_lastSelRow = l_model.getModelRowIndex(m_theInhibitTable.getSelectedRow());
          m_lastSelCol = m_theInhibitTable.getSelectedColumn();

        }
      }
    });

    // Two separate adapter instances handle clicks and motion, and both share _linkMap.
    m_theInhibitTable.addMouseListener(new ChartMouseAdapter(m_theInhibitTable, _linkMap,
        m_PlugInIfc, m_InhibitIfc));
    m_theInhibitTable.addMouseMotionListener(new ChartMouseAdapter(m_theInhibitTable, _linkMap,
        m_PlugInIfc, m_InhibitIfc));

  }

  /**
   * Builds new components on each call and needs m_pFilter set, since it queries the filter for
   * the checkbox state.
   */
  public Panel getMiddlePanel() {

    Panel pchckPanel = new Panel();
    Panel pchckPane = new Panel(false);
    Panel pMiddle = new Panel(false);
    m_chckAll.setEnabled(m_pFilter.oneAttribIsSpecified() && m_vecInhibitList.size() > 0
        && m_User.hasRightCancelAll());
    m_chckAll.setHorizontalAlignment(SwingConstants.CENTER);
    pchckPanel.setStyle(new StyleID("GUI.Style.TabPanel"));
    pchckPanel.setPreferredSize(new Dimension(180, 25));
    pchckPanel.add(m_chckAll);
    pchckPane.add(m_lblFound, BorderLayout.NORTH);
    // The label starts as "", so it is added unless its text was set to null. Its colour is the
    // style's error colour, red by default.
    if (m_lblMessage.getText() != null) {
      m_lblMessage.setForeground(StyleManager.getColor("GUI.Style.Message.Error.Color", Color.red));
      pchckPane.add(m_lblMessage, BorderLayout.WEST);
    }
    pchckPane.add(pchckPanel, BorderLayout.EAST);

    ScrollPane m_tableScrollPane = new ScrollPane(m_theInhibitTable);
    m_tableScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

    // The corner panel fills the space above the vertical scrollbar with the checkbox strip's
    // background.
    Panel cornerPanel = new Panel();
    cornerPanel.setBackground(pchckPanel.getBackground());
    m_tableScrollPane.setCorner(ScrollPaneConstants.UPPER_RIGHT_CORNER, cornerPanel);

    pMiddle.add(pchckPane, BorderLayout.NORTH);
    pMiddle.add(m_tableScrollPane, BorderLayout.CENTER);

    return pMiddle;
  }

  /**
   * Shows the localized hint and resets the box so it does not stay checked.
   */
  private void infoSelectAttrib() {
    OptionPane.showMessageDialog(this, LanguageManager2.getString("fabgui.INHB.Error.0001"),
        "Error", LanguageManager2.getString("fabgui.INHB.Error.0008"), OptionPane.OPTION_OK);
    m_chckAll.setSelected(false);
  }

  /**
   * Changes only whether the box is enabled, not whether it is checked.
   */
  public void setchckAll(boolean b) {
    m_chckAll.setEnabled(b);
  }

  /**
   * Re-evaluates the checkbox against the newly loaded list before rebuilding the table.
   */
  private void prepareStopSearchInhibits() throws UIException {

    m_chckAll.setEnabled(m_pFilter.oneAttribIsSpecified() && m_vecInhibitList.size() > 0
        && m_User.hasRightCancelAll());

    refreshInhibitTable();

  }

  private void prepareStartSearchInhibits() throws UIException {

    m_lblMessage.setText("");
    m_chckAll.setSelected(false);
    m_lastSelRow = -1;
    m_lastSelCol = -1;
    // Assigns a new list instead of clearing the old one, so references obtained earlier from
    // getInhibitList still hold the previous rows.
    m_vecInhibitList = Collections.synchronizedList(new ArrayList<SerializableInhibit>());

  }

	/**
	 * Searches the inhibits for the table and sets column shapes
	 * @param showProgrDlg whether the progress dialog is shown during the search
	 */
  public void doPerformSearch(boolean showProgrDlg) {

    // Measurement starts here and ends in the finally block, whether the search succeeds or fails.
    PFMEventObject pfmObject = new PFMEventObject("Inhibit", this.getClass().getName(),
        "Show Inhibit List");
    pfmObject.startMeasure();

    // Only an interactive search shows progress and disables the cancel panel's buttons.
    if (showProgrDlg) {
      displayProgress(LanguageManager2.getString("fabgui.INHB.Progress.0003"));
      m_CancelInhPanel.disableButtons();
    }

    try {

      // Clear the table before searching for data
      prepareStartSearchInhibits();

      InhibitSearchParameter searchInhibitList = new InhibitSearchParameter.Builder().module(m_pFilter.getModule())
          .equipments(m_pFilter.getEquipments()).pdId(m_pFilter.getPDId())
          .chamber(m_pFilter.getChamber()).recipe(m_pFilter.getRecipe()).user(m_pFilter.getUser())
          .reasonCode(m_pFilter.getReasonCode()).reticle(m_pFilter.getReticle())
          .workArea(m_pFilter.getWorkArea()).fixture(m_pFilter.getFixture())
          .fixtureGroup(m_pFilter.getFixtureGroup()).productGroup(m_pFilter.getProdGroup())
          .product(m_pFilter.getProduct()).route(m_pFilter.getRoute())
          .operationNumber(m_pFilter.getOperationNumber()).reticleGroup(m_pFilter.getReticleGroup())
          .technology(m_pFilter.getTechnology()).logicalRecipe(m_pFilter.getLogicalRecipe()).build();

      // The service result becomes the list that the table, the cancel flags and
      // getToCancelInhibitList use from now on.
      m_vecInhibitList = m_InhibitIfc.getInhibits(searchInhibitList);

    } catch (Exception e) {
      // On failure no result is assigned, so the list stays empty from prepareStartSearchInhibits.
      // The message shows the localized prefix plus the deepest cause's message.
      LOG.error("Error by calling doPerformSearch", CommonUtilities.getDeepestCause(e));
      m_lblMessage.setText(LanguageManager2.getString("fabgui.global.0026")
          + CommonUtilities.getDeepestCause(e).getMessage());
    } finally {

      try {
        // Refresh the table, and backGround setting finished search
        prepareStopSearchInhibits();

      } catch (Exception e) {
        LOG.error("Error by calling doPerformSearch", CommonUtilities.getDeepestCause(e));
        m_lblMessage.setText(LanguageManager2.getString("fabgui.global.0026")
            + CommonUtilities.getDeepestCause(e));
      }
      pfmObject.endMeasureUI(m_PlugInIfc, true);
      // The state is set whether or not the search succeeded.
      GuiState.setState("SEARCHINHIBITS");

      if (showProgrDlg) {
        hideProgress();
      }
    }

  }

	/**
	 * Creates the top filter, search bar and bottom cancel
	 */
  private void createPanels() {

    // The filter panel gets this panel, the service and the search button.
    m_pFilter = new ListFilterPanel(this, m_InhibitIfc, m_cmdSearchButton);
    Panel pSearchInh = new FilterSearchBtnPanel(m_pFilter, m_cmdSearchButton);
    m_cmdSearchButton.setName("INHLIST_SearchButton");
    Panel pCancelNew = new Panel(false);

    m_CancelInhPanel = new CancelUpdateInhibitPanel(m_User, this);
    pCancelNew.setLayout(new FlowLayout(FlowLayout.LEFT));
    pCancelNew.add(m_CancelInhPanel);

    HidePane pUpperHide = new HidePane(pSearchInh);
    HidePane pLowerHide = new HidePane(pCancelNew);

    add(pUpperHide, BorderLayout.NORTH);
    // This must come after m_pFilter is created, because getMiddlePanel queries it. The list is
    // still empty here, so the checkbox starts disabled.
    add(getMiddlePanel(), BorderLayout.CENTER);
    add(pLowerHide, BorderLayout.SOUTH);

  }

  protected void setCancelButtonEnabled() {

    if (m_User.hasRightToCancel() && m_ParentWindow.isEnabled()) {

    }

  }

	/**
	 * Refresh the table and update the found label
	 */
  private void refreshInhibitTable() {

    try {
      // For example, with three rows the label reads " 3 Inhibits found.".
      m_lblFound.setText(" " + m_vecInhibitList.size() + " Inhibits found.");

      boolean canCancel = m_User.hasRightToCancel();

      // The configuration is fetched again on every refresh.
      InhibitConfiguration config = m_InhibitIfc.getConfiguration();

      TableHelper.updateModelData(m_theInhibitTable, m_vecInhibitList, canCancel, config, _linkMap);

    } catch (UIException e) {
      LOG.error(e);
      // Without the configuration the rows are still shown, only without chart links, so the table
      // keeps matching the list.
      TableHelper.updateModelData(m_theInhibitTable, m_vecInhibitList, m_User.hasRightToCancel(), null, _linkMap);
    }

  }

  /**
   * Returns the live synchronized list. Per Collections.synchronizedList, callers that iterate
   * must synchronize on it.
   */
  public List<SerializableInhibit> getInhibitList() {
    return m_vecInhibitList;
  }

  /**
   * Writes val into the underlying StatusTableModel at the given model row and column, then fires
   * the update through the sorter so the view repaints.
   */
  private void refreshTableCell(Object val, int row, int col) {

    TableSorter l_model = (TableSorter) m_theInhibitTable.getModel();

    StatusTableModel l_theTableModel = (StatusTableModel) l_model.getTableModel();

    synchronized (m_vecInhibitList) {
      int i = 0;
      if (i < m_vecInhibitList.size()) {
        SerializableInhibit inh = m_vecInhibitList.get(i);
        l_theTableModel.setValueAt(val, row, col);
      }
    }
    l_model.fireTableCellUpdated(row, col);
  }

	/**
	 * Method to select All, UnSelectAll
	 * @param check if this value is true all elements will be selected
	 */
  private void modifyCheckCancelInh(boolean check) {

    synchronized (m_vecInhibitList) {
      for (SerializableInhibit inh : m_vecInhibitList) {
        inh.setCancel(check);
      }
    }
    refreshInhibitTable();

  }

	/**
	 * Set Cancel all to true and update the TableModel
	 */
  private void doSelectAll() {

    // Reached only when the box is checked, so this passes true.
    modifyCheckCancelInh(m_chckAll.isSelected());
    m_CancelInhPanel.setCancelButtonEnabled();

  }

	/**
	 * Set Cancel all to false and update the TableModel
	 */
  private void doUnSelectAll() {

    // Reached only when the box is unchecked, so this passes false.
    modifyCheckCancelInh(m_chckAll.isSelected());
    m_CancelInhPanel.setCancelButtonEnabled();
  }

	/**
	 * Method to check if any Inhibit have been selected for cancel
	 * @return true if at least one inhibit has been seleced for cancel
	 */
  public boolean isSelectedForCancel() {

    // Returns at the first flagged inhibit; an empty list gives false.
    synchronized (m_vecInhibitList) {
      for (SerializableInhibit inh : m_vecInhibitList) {
        if (inh.isCancel()) {
          return true;
        }
      }
      return false;
    }

  }

  public String getReasonDesc(String reasoncode) {
    return m_pFilter.getReasonDesc(reasoncode);
  }

  public List<String> getModuleList() {
    return m_pFilter.getModuleList();
  }

  public ListFilterPanel getFilerPanel() {
    return m_pFilter;
  }

  public InhibitUser getUser() {
    return m_User;
  }

  /**
   * This panel offers no create function, so each call returns a new empty panel.
   */
  public Panel getCreateInhPanel() {
    return new Panel();
  }

  public Panel getCancelInhPanel() {
    return m_CancelInhPanel;
  }

  public IInhibitDataInterface getInhibitIfc() {
    return m_InhibitIfc;
  }

  public UIPlugInInterface getPlugInIfc() {
    return m_PlugInIfc;
  }

  public void setMessageText(String msg) {
    m_lblMessage.setText(msg);
  }

  /**
   * Returns a new empty list on each call, which matches isSelectedForCreate always returning
   * false.
   */
  public List<SerializableInhibit> getToCreateInhibitList() {
    return Collections.synchronizedList(new ArrayList<SerializableInhibit>());
  }

  public boolean isSelectedForCreate() {
    return false;
  }

  public void displayProgress(String text) {

    // Shows the dialog right away, while hideProgress posts its work to the event thread.
    m_ProgrDlg.display(text);

  }

  public void hideProgress() {

    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        // The null check covers a constructor failure that happens before the dialog is created.
        if (m_ProgrDlg != null) {
          m_ProgrDlg.hide();
        }
      }
    });

  }

  public LayeredPane getLayeredPane() {
    return m_theLayeredPane;
  }

  public List<SerializableInhibit> getToCancelInhibitList() {
    // Copies, under the list lock, references to the flagged inhibits into a new list in table
    // model order. The elements are the same objects as in m_vecInhibitList.
    List<SerializableInhibit> veccancel = Collections
        .synchronizedList(new ArrayList<SerializableInhibit>());

    synchronized (m_vecInhibitList) {
      for (SerializableInhibit inh : m_vecInhibitList) {
        if (inh.isCancel()) {
          veccancel.add(inh);
        }
      }
    }
    return veccancel;
  }

  public UIWindow getParentWindow() {
    return m_ParentWindow;
  }

  public void resetInputsAfterCreate() {

  }

  public void resetInputsAfterUpdate() {

    // Reruns the search with progress shown, so the table reflects the update.
    doPerformSearch(true);
  }

}
