/*
 * Shows the lots on hold that match a set of search criteria in a sortable, filterable table, and
 * lets the user tick rows and pass them on for release. refreshGUI stores the criteria in fields,
 * getData loads the matching hold records through the common data interface, and updateTable swaps
 * a new row model into the existing sorter and filterer chain. releaseLots then reads the ticked
 * rows back from that model and gives them, grouped by lot ID, to LotHoldResultProgressPanel. A
 * right-button double-click on a cell filters its column by that cell's text.
 */
package com.jalderia.fabgui.multihold.gui.window;

import com.jalderia.fabgui.common.service.LotCtrlCommonDataInterface;
import com.jalderia.fabgui.multihold.MultiHoldConstants;
import com.jalderia.fabgui.multihold.data.DatabaseException;
import com.jalderia.fabgui.multihold.data.HoldLotAttributes;
import com.jalderia.fabgui.multihold.data.SiViewException;
import com.jalderia.fabgui.multihold.service.MultiHoldDataInterface;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.CheckBox;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.gui.table.TableFilterer;
import com.jalderia.fabgui.webgui.gui.table.TableSorter;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingConstants;
import javax.swing.table.TableColumnModel;

import org.apache.log4j.Logger;

/**
 * This class is creates GUI panel for lot release panel
 */
public class LotReleasePanel extends Panel implements MultiHoldConstants {
    private static Logger log = Logger.getLogger(LotReleasePanel.class);

    private String m_ReasonCode;
    private String m_HoldUser;
    private String m_HoldType;

    /**
     * Lot IDs to search. getData may replace them with the lots found in a carrier, and the
     * replacement stays in place for later loads.
     */
    private String[] m_LotIDs;
    private String m_Recipe;
    private MultiHoldDataInterface m_MultiHoldReleaseDataIfc;
    private LotCtrlCommonDataInterface lotCtrlCommonDataIfc;

    /**
     * Its model chain is TableSorter over TableFilterer over LotRelTableModel. Code that reads or
     * writes the selection unwraps the chain in that order.
     */
    private Table m_ReleaseTable;
    private LotHoldSelectionPanel m_selectPanel;
    private FilterHeader filterHeader;

    /**
     * Panel containing table which contains all on hold lots for input
     * criteria. Panel also have a release all checkbox on top which selects all
     * lots in release table on click. Only the selection column of the table
     * is editable.
     */
    public LotReleasePanel(LotHoldSelectionPanel selectionPanel) {
        // createGUI has to run here. updateTable and the selection readers cast m_ReleaseTable's
        // model and would fail if the table were never built.
        super(false);
        m_selectPanel = selectionPanel;
        createGUI();
    }

    /**
     * create new table model containg lots in on hold status for given
     * criteria.
     */
    public void refreshGUI(MultiHoldDataInterface scriptParameterDataIfc,
                           LotCtrlCommonDataInterface lotCtrlCDataIface,
                           String[] lotIDs, String recipe, String reasonCode,
                           String holdUser, String holdType,
                           UIAction searchLotAction) throws SiViewException,
            DatabaseException {
        // The criteria fields are set before getData, because loadDate reads them rather than
        // taking parameters.
        m_MultiHoldReleaseDataIfc = scriptParameterDataIfc;
        lotCtrlCommonDataIfc = lotCtrlCDataIface;
        m_LotIDs = lotIDs;
        m_Recipe = recipe;
        m_ReasonCode = reasonCode;
        m_HoldUser = holdUser;
        m_HoldType = holdType;
        Object[][] data = getData();
        updateTable(data);
    }

    public void refreshGUI(MultiHoldDataInterface scriptParameterDataIfc,
                           LotCtrlCommonDataInterface lotCtrlCDataIface,
                           String lotID, String recipe, String reasonCode,
                           String holdUser, String holdType,
                           UIAction searchLotAction) throws SiViewException,
            DatabaseException {
        // Wrapping one ID in a one-element array lets getData's carrier fallback apply, since that
        // fallback only runs when exactly one ID was given.
        refreshGUI(scriptParameterDataIfc, lotCtrlCDataIface, new String[]{lotID}, recipe,
                reasonCode, holdUser, holdType, searchLotAction);
    }

    /**
     * return 2D object array for release table.
     */
    public Object[][] getData() throws SiViewException, DatabaseException {

        List<HoldLotAttributes> allData = new ArrayList<>();
        // Nothing found for a single ID means it is tried as a carrier ID. If the carrier holds
        // lots, their IDs replace m_LotIDs and the load is repeated into the same list, which is
        // still empty at that point.
        loadDate(allData);
        if (allData.isEmpty()) {
            if (m_LotIDs.length == 1) {
                try {
                    String lotIds[] = m_MultiHoldReleaseDataIfc.getLotIDsForCarrierID(m_LotIDs[0]);
                    if (lotIds.length > 0) {
                        m_LotIDs = lotIds;
                        loadDate(allData);
                    }
                } catch (UIException ex) {
                    log.error("UIException while getData ", ex);
                }
            }
        }
        // This is reached when the carrier lookup finds nothing, throws, or finds lots with no
        // matching holds. It is also reached when every per-lot query failed, because loadDate
        // only logs those failures.
        if (allData.isEmpty())
            throw new DatabaseException("No lots available for these criteria.");

        // Each row has one slot per column name. The row below fills 14 slots: selection flag,
        // lot, carrier, reason, user, timestamp, operation mark, route, product, operation ID,
        // operation number, related lot, hold type and claim memo.
        Object[][] data = new Object[allData.size()][RELEASE_TABLE_COLUMN_NAMES.length];
        for (int row = 0; row < allData.size(); row++) {
            HoldLotAttributes attributes = allData.get(row);
            String timestamp = attributes.getHoldTimeStamp();
            // The selection flag starts as false, so no row is ticked after a refresh. The
            // timestamp is cut before its last dot, so "a.b.c" shows as "a.b".
            Object[] RelRow = new Object[]{false,
                    attributes.getLotID(), attributes.getCarrierID(),
                    attributes.getReasonCodeID(), attributes.getUserID(),
                    timestamp.substring(0, timestamp.lastIndexOf(".")),
                    attributes.getResponsibleOperationMark(),
                    attributes.getResponsibleRouteID(), attributes.getProductID(),
                    attributes.getResponsibleOperationId(),
                    attributes.getResponsibleOperationNumber(),
                    attributes.getRelatedLotID(),
                    attributes.getHoldType(), attributes.getClaimMemo()};
            data[row] = RelRow;
        }

        return data;
    }

    /**
     * Appends the hold records of each lot in m_LotIDs to allData. A UIException or
     * DatabaseException for one lot is logged and that lot is skipped, so the remaining lots are
     * still queried.
     */
    private void loadDate(List<HoldLotAttributes> allData) {
        for (int i = 0; i < m_LotIDs.length; i++) {
            try {
                HoldLotAttributes attr[] = lotCtrlCommonDataIfc.getHoldLots(m_LotIDs[i], m_Recipe,
                        m_ReasonCode, m_HoldUser, m_HoldType);
                allData.addAll(Arrays.asList(attr));
            } catch (UIException e1) {
                log.error("UIException while getData ", e1);
            } catch (DatabaseException dbe) {
                log.error("DatabaseException while getData  ", dbe);
            }
        }
    }

    /*
     * update table model
     */
    private void updateTable(Object[][] data) {
        // Only the innermost model is replaced. The sorter, the filterer and the header wiring
        // made in createTable stay the same across refreshes.
        TableSorter tableSorter = ((TableSorter) m_ReleaseTable.getModel());
        TableFilterer tableFilterer = ((TableFilterer) tableSorter.getTableModel());
        tableFilterer.setTableModel(new LotRelTableModel(data,
                RELEASE_TABLE_COLUMN_NAMES));

    }

    /*
     * create table and panel to add to panel.
     */
    private void createGUI() {
        // The "release all" checkbox strip goes above the table, and the scrollable table fills
        // the centre.
        add(getCheckBoxInletPanel(), BorderLayout.NORTH);
        add(getScrollPane(), BorderLayout.CENTER);
    }

    /*
     * return scrollpane containing table with some look and feel setting
     */
    private ScrollPane getScrollPane() {
        Panel cornerPanel = new Panel();
        // Uses the style's area colour and falls back to the panel's current background if the
        // style has none.
        cornerPanel.setBackground(StyleManager.getColor("GUI.Style.Color.Area.Bg",
                cornerPanel.getBackground()));
        // The table is created here, so m_ReleaseTable is only set once getScrollPane has run.
        m_ReleaseTable = createTable();
        ScrollPane scrollTablePane = new ScrollPane(m_ReleaseTable);
        scrollTablePane.setHorizontalScrollBarPolicy(ScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollTablePane.setCorner(ScrollPane.UPPER_RIGHT_CORNER, cornerPanel);
        return scrollTablePane;
    }

    /*
     * create panel with ceckbox to add on top of panel. also register to action
     * listner to it.
     */
    private Panel getCheckBoxInletPanel() {
        Panel checkBoxPanel = new Panel();
        Panel checkBoxInletPanel = new Panel(false);
        CheckBox checkBox = new CheckBox(" Release all Lots", false);
        checkBox.setHorizontalAlignment(SwingConstants.CENTER);
        // ReleaseAllAction copies the checkbox state into column 0 of every row the filterer
        // reports.
        checkBox.addActionListener(new ReleaseAllAction());
        checkBoxPanel.add(checkBox);

        checkBoxPanel.setBackground(new Panel().getBackground());
        // The strip gets a fixed preferred size of 180 by 25 and is put at the east edge, so the
        // checkbox sits on the right above the table.
        checkBoxPanel.setPreferredSize(new Dimension(180, 25));
        checkBoxPanel.setStyle(new StyleID("GUI.Style.TabPanel"));
        checkBoxInletPanel.add(checkBoxPanel, BorderLayout.EAST);
        return checkBoxInletPanel;
    }

    /*
     * create table with initial setting and value.
     */
    private Table createTable() {
        TableFilterer tableFilterer = new TableFilterer();
        // The header takes the filterer directly, so onTableFilter can set column filters through
        // filterHeader.
        filterHeader = new FilterHeader(tableFilterer);
        TableSorter tableSorter = new TableSorter(tableFilterer);
        Table ReleaseTable = new Table(tableSorter) {
            // The view column is converted to a model column, so only the selection column can be
            // edited even if the user moves columns.
            public boolean isCellEditable(int theRow, int theViewColumn) {
                return convertColumnIndexToModel(theViewColumn) == 0;
            }
        };
        ReleaseTable.setTableHeader(filterHeader);
        // Both the filterer and the sorter are given the table's header.
        tableFilterer.setTableHeader(ReleaseTable.getTableHeader());
        tableSorter.setTableHeader(ReleaseTable.getTableHeader());
        ReleaseTable.setShading(true);
        ReleaseTable.setModel(tableSorter);
        ReleaseTable.setOpaque(true);
        ReleaseTable.setEnabled(true);
        ReleaseTable.setFont(StyleManager.getFont("GUI.Style.Font.Text.Code",
                ReleaseTable.getFont()));
        ReleaseTable.setColumnAdjustable(false);
        FilterMouseListener filterMouseListener = new FilterMouseListener(this, ReleaseTable);
        ReleaseTable.addMouseListener(filterMouseListener);
        TableColumnModel colmodel = ReleaseTable.getColumnModel();

        // Width and name are looked up by the same index, so both constant arrays need at least as
        // many entries as the column model has columns.
        for (int i = 0; i < colmodel.getColumnCount(); i++) {
            colmodel.getColumn(i).setPreferredWidth(RELEASE_TABLE_COLUMN_WIDTH[i]);
            colmodel.getColumn(i).setHeaderValue(RELEASE_TABLE_COLUMN_NAMES[i]);
        }

        return ReleaseTable;
    }

    /**
     * release all selected lots from hold by calling relese lot of
     * LotHoldResultProgressPanel class.
     * <p>
     * isBankHold is passed on to LotHoldResultProgressPanel to distinguish
     * banked lots from released lots.
     * </p>
     */
    public void releaseLots(String claimMemo, boolean isBankHold) throws SiViewException,
            DatabaseException {

        // An empty result means no row is ticked. checkLots then shows a notice and the release is
        // not started.
        Vector<Object> releaseLotsVector = getSelectedLots();
        if (!checkLots(releaseLotsVector))
            return;
        // getSelectedLots is called again here, so the panel gets a freshly read list of distinct
        // lot IDs together with the per-lot map of ticked hold records.
        new LotHoldResultProgressPanel(m_selectPanel, isBankHold,
                claimMemo, getSelectedLots(),
                getLotsWithAttributes(claimMemo));

    }

    private boolean checkLots(Vector<Object> releaseLotsVector) {
        if (!releaseLotsVector.isEmpty())
            return true;
        // Shows a localized info dialog with a single OK option.
        OptionPane.showMessageDialog(LotReleasePanel.this, "Info",
                "Info", LanguageManager2.getString("fabgui.MH.Dialog.0002"),
                OptionPane.OPTION_OK);
        return false;
    }

    /**
     * Iterate on each row and return the hold attributes of the rows that are
     * selected on the table in a hashtable with lot id as key and a vector of
     * its selected hold attributes as value.
     */
    protected Hashtable<Object, Vector<HoldLotAttributes>> getLotsWithAttributes(String claimMemo) {
        // Reads from the innermost LotRelTableModel, so a ticked row counts whether or not the
        // current filter shows it.
        TableSorter l_sorter = (TableSorter) m_ReleaseTable.getModel();
        LotRelTableModel l_model = (LotRelTableModel) ((TableFilterer) l_sorter.getTableModel()).getTableModel();
        Hashtable<Object, Vector<HoldLotAttributes>> releaseLots = new Hashtable<>();
        for (int i = 0; i < l_model.getRowCount(); i++) {
            if ((Boolean) l_model.getValueAt(i, 0)) {
                // Rebuilds a hold record from model columns 1 to 12, with hold type (column 12)
                // given third. The claim memo comes from the argument, not from column 13.
                HoldLotAttributes holdLotAttributes = new HoldLotAttributes(
                        (String) l_model.getValueAt(i, 1),
                        (String) l_model.getValueAt(i, 2),
                        (String) l_model.getValueAt(i, 12),
                        (String) l_model.getValueAt(i, 3),
                        (String) l_model.getValueAt(i, 4),
                        (String) l_model.getValueAt(i, 5),
                        (String) l_model.getValueAt(i, 6),
                        (String) l_model.getValueAt(i, 7),
                        (String) l_model.getValueAt(i, 8),
                        (String) l_model.getValueAt(i, 9),
                        (String) l_model.getValueAt(i, 10),
                        (String) l_model.getValueAt(i, 11), claimMemo);
                // A lot can hold several ticked hold records. The first one creates the lot's
                // vector and later ones are added to it, so one key carries all of that lot's
                // records.
                if (!releaseLots.containsKey(l_model.getValueAt(i, 1))) {
                    Vector<HoldLotAttributes> vector = new Vector<>();
                    vector.add(holdLotAttributes);
                    releaseLots.put(l_model.getValueAt(i, 1), vector);
                } else {
                    Vector<HoldLotAttributes> data = releaseLots.get(l_model.getValueAt(i, 1));
                    data.add(holdLotAttributes);
                }
            }
        }
        return releaseLots;
    }

    /*
     * get the distinct lot ids of the selected rows. An empty vector means the
     * user hasn't selected any lot.
     */
    private Vector<Object> getSelectedLots() {

        // Reads the innermost model in row order, the same source getLotsWithAttributes uses.
        TableSorter l_sorter = (TableSorter) m_ReleaseTable.getModel();
        LotRelTableModel l_model = (LotRelTableModel) ((TableFilterer) l_sorter.getTableModel()).getTableModel();

        // Vector for storing the lots which are selected for release
        Vector<Object> vec = new Vector<>();

        for (int i = 0; i < l_model.getRowCount(); i++) {
            if ((Boolean) l_model.getValueAt(i, 0)) {
                // Each lot ID is added only once, even when several of its hold rows are ticked.
                if (!vec.contains(l_model.getValueAt(i, 1)))
                    vec.add(l_model.getValueAt(i, 1));
            }
        }
        return vec;
    }

    /**
     * Action class which make the "Selected" column of table to return true or
     * false, depending on user action of checkbox. and considring this value,
     * all lots will be selected or deselected.
     */
    private class ReleaseAllAction extends UIAction {
        public void onAction(ActionEvent ae) {
            // The checkbox's new state is used as the value, so ticking selects every row and
            // unticking clears them all.
            boolean releaseAll = ((CheckBox) ae.getSource()).isSelected();
            TableFilterer tm = ((TableFilterer) ((TableSorter) m_ReleaseTable.getModel()).getTableModel());

            for (int i = 0; i < tm.getRowCount(); i++) {
                tm.setValueAt(releaseAll, i, 0);
            }
            // A repaint shows the new flags.
            m_ReleaseTable.repaint();
        }
    }

    /**
     * plug own TableModel to make selected cell,cloton, of each row as
     * editable. in default case, its disabled.
     */
    private class LotRelTableModel extends TableModel {
        /**
         * Holds the same array that was passed to the constructor, so setValueAt writes straight
         * into the rows that getValueAt and the selection readers use.
         */
        private final Object[][] data;

        LotRelTableModel(Object rowData[][], String colNames[]) {
            super(rowData, colNames);
            data = rowData;
        }

        /**
         * This matches the table's own isCellEditable: only the selection column accepts edits.
         */
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            if (columnIndex == 0)
                return true;
            else
                return false;
        }

        public Object getValueAt(int rowIndex, int columnIndex) {
            return data[rowIndex][columnIndex];

        }

        public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
            data[rowIndex][columnIndex] = aValue;
        }
    }

    /**
     * The row and column are view indices from the click. The cell's value is trimmed and set as
     * the filter text for that column. An empty cell does nothing.
     */
    public void onTableFilter(final int rowIndex, final int columnIndex, final Table table) {
        Object value = table.getValueAt(rowIndex, columnIndex);
        if (value == null)
            return;

        String text = value.toString();
        text = text.trim();
        filterHeader.setFilter(columnIndex, text);
    }


    /**
     * Sends a right-button double-click on a table row to LotReleasePanel.onTableFilter.
     */
    private class FilterMouseListener extends MouseAdapter {

        final Table table;
        final LotReleasePanel dataManager;

        FilterMouseListener(final LotReleasePanel dataManager, final Table table) {
            this.table = table;
            this.dataManager = dataManager;
        }

        @Override
        public void mouseClicked(MouseEvent e) {
            // Only when right button pressed
            if (e.getButton() != MouseEvent.BUTTON3)
                return;
            // Only when double click
            if (e.getClickCount() != 2)
                return;

            Point p = e.getPoint();
            // rowAtPoint and columnAtPoint return -1 for a click outside any cell; a click below
            // the last row is ignored.
            int row = table.rowAtPoint(p);
            int column = table.columnAtPoint(p);
            if (row < 0)
                return;
            dataManager.onTableFilter(row, column, table);
        }
    }

}
