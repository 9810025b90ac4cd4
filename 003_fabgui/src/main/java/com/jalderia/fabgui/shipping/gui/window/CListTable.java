package com.jalderia.fabgui.shipping.gui.window;

import com.jalderia.fabgui.shipping.IShippingConstants;
import com.jalderia.fabgui.shipping.gui.table.ATableModel;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.gui.table.TableRenderer;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

/**
 * @param <T> the type of the lists.
 */
public class CListTable<T> extends Panel implements IShippingConstants {

    /**
     * The logger to use
     */
    private static Logger log = Logger.getLogger(new Throwable().getStackTrace()[0].getClassName());
    /**
     * All elements of this class
     */
    private Hashtable<String, Table> m_Elements = new Hashtable<String, Table>();
    /**
     * The panel hosting the header columns.
     */
    private Panel m_HeaderPanel = new Panel(new MigLayout("fill, insets 0", "[sizegroup, fill, grow]", "[top]"));
    /**
     * The panel hosting the table contents.
     */
    private Panel m_ContentPanel = new Panel(new MigLayout("fill, insets 0", "[]", "[top]"));
    /**
     * The header panel for the column with description.
     */
    private Panel m_LeftPanel = new Panel(new MigLayout("wrap, insets 0", "[]"));
    /**
     * The registered selection listeners
     */
    private Vector<ListSelectionListener> m_SelectionListeners = new Vector<ListSelectionListener>();
    /**
     * The registered Bundle selectors.
     */
    private List<CBundleSelection> m_BundleSelection = new ArrayList<CBundleSelection>(0);
    /**
     * Flag to check if the bundle listener or the double clicks should be bypassed.
     */
    private boolean m_ListenerBypass = false;

    /**
     * Default constructor
     */
    public CListTable() {
        guiInit();
    }

    /**
     * Initializes the starting GUI.
     */
    protected void guiInit() {
        setLayout(new MigLayout("fill, insets 0, top", "[fill, grow]", "[top]"));
        ScrollPane l_ScrollPane = new ScrollPane(m_ContentPanel, true);
        l_ScrollPane.setColumnHeaderView(m_HeaderPanel);
        l_ScrollPane.setRowHeaderView(m_LeftPanel);
        add(l_ScrollPane);
        // Add the bundle selection listener
        addSelectionListener(new CBundleSelectionListener());
    }

    /**
     * Sets the descriptions, that are used to describe the table data. Therefore, one can specify a small description to each shown row.
     *
     * @param p_List the descriptions.
     */
    public void setDescriptions(List<String> p_List) {
        // Any earlier description table is discarded before building the new one.
        m_LeftPanel.removeAll();
        ATableModel<String> l_TableModel = createTableModel("ID");
        for (String l_LabelText : p_List) {
            l_TableModel.add(l_LabelText);
        }
        Table l_Table = new Table(l_TableModel);
        l_Table.setCellRenderer(new TableRenderer() {

            @Override
            public Component getTableCellRendererComponent(JTable p_theTable, Object p_theValue, boolean p_isSelected,
                    boolean p_hasFocus, int p_theRow, int p_theColumn) {
                Component l_ReturnedComponent = super.getTableCellRendererComponent(p_theTable, p_theValue, p_isSelected, p_hasFocus, p_theRow, p_theColumn);
                // Transparent, borderless cells let the description column blend into the row
                // header area.
                if (l_ReturnedComponent instanceof JComponent) {
                    ((JComponent) l_ReturnedComponent).setOpaque(false);
                    ((JComponent) l_ReturnedComponent).setBorder(null);
                }
                return l_ReturnedComponent;
            }
        });
        m_LeftPanel.add(l_Table);
    }

    public void addList(String p_ID, String p_ColumnName, List<T> p_Elements) {
        // Replacing a list with an existing ID first takes its old header and table out of the
        // panels so they are not shown twice.
        if (m_Elements.containsKey(p_ID)) {
            m_HeaderPanel.remove(m_Elements.get(p_ID).getTableHeader());
            m_ContentPanel.remove(m_Elements.get(p_ID));
        }
        ATableModel<T> l_TableModel = createTableModel(p_ColumnName);
        l_TableModel.add(p_Elements);
        Table l_Table = new Table(l_TableModel);
        m_Elements.put(p_ID, l_Table);

        l_Table.setOversizeable(true);
        l_Table.setColumnAdjustable(false);
        l_Table.setShading(true);
        // The custom model must be set before the listeners are registered below, or they would
        // attach to the discarded default model.
        l_Table.setSelectionModel(new CListSelectionModel(p_ID));
        l_Table.addMouseListener(new CColumnMouseListener(p_ID));
        l_Table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        l_Table.getTableHeader().setReorderingAllowed(false);
        if (l_TableModel.getRowCount() > 0) {
            // The first row is selected before any listener is registered, so this first selection
            // notifies nobody.
            l_Table.getSelectionModel().setSelectionInterval(0, 0);
        }
        // Register all selection listeners.
        for (ListSelectionListener l_Listener : m_SelectionListeners) {
            l_Table.getSelectionModel().addListSelectionListener(l_Listener);
        }
        m_HeaderPanel.add(l_Table.getTableHeader(), "growx");
        m_ContentPanel.add(l_Table, "growx");
    }

    protected <I> ATableModel<I> createTableModel(final String p_ColumnName) {
        return new ATableModel<I>() {

            // A single-column model whose row value is the element itself.
            private final String[] sm_ColumName = {p_ColumnName};

            @Override
            public String[] getColumnNames() {
                return sm_ColumName;
            }

            @Override
            public Object getValueAt(int p_rowIndex, int p_columnIndex) {
                return getAt(p_rowIndex);
            }
        };
    }

    public T getSelectedElement(String p_ID) {
        Table l_Table = m_Elements.get(p_ID);
        // A null return means nothing is selected; an ID that was never added makes this throw.
        if (l_Table.getSelectedRowCount() > 0) {
            return (T) ((ATableModel) l_Table.getModel()).getAt(l_Table.getSelectedRow());
        }
        return null;
    }

    /**
     * Returns whether all tables have a selected item.
     *
     * @return true if all tables have an item selected.
     */
    public boolean areAllColumnsSelected() {
        // With no lists added this returns true.
        for (Table l_Table : m_Elements.values()) {
            if (l_Table.getSelectedRowCount() <= 0) {
                return false;
            }
        }
        return true;
    }

    public void addSelectionListener(ListSelectionListener p_Listener) {
        // For new columns
        m_SelectionListeners.add(p_Listener);
        // Enabling selection listener for all
        for (Table l_Table : m_Elements.values()) {
            l_Table.getSelectionModel().addListSelectionListener(p_Listener);
        }
    }

    /**
     * Sets the bundle selections.
     *
     * @param l_SelectionElements the elements defining the connection between the columns.
     *
     */
    public void setBundleSelection(List<CBundleSelection> l_SelectionElements) {
        m_BundleSelection.clear();
        m_BundleSelection.addAll(l_SelectionElements);
    }

    public void setSelectionAllowedCallable(ISelectionChecker<T> p_Callable) {

        // Only tables that exist now get the checker; lists added afterwards have none.
        for (Table l_Table : m_Elements.values()) {
            ((CListSelectionModel) l_Table.getSelectionModel()).setSelectionAllowedCallable(p_Callable);
        }
    }

    /**
     * Bundle selection listener to ensure that the bundle selection as well as the double click selection will be realized.
     */
    public class CBundleSelectionListener implements ListSelectionListener {

        /**
         * {@inheritDoc }
         */
        @Override
        public void valueChanged(ListSelectionEvent p_e) {
            try {
                // The source is the table ID string set in CListSelectionModel.fireValueChanged,
                // not the selection model.
                String p_TableID = p_e.getSource().toString();
                doSelection(p_TableID, false);
            } finally {
                // Clearing the flag here, after doSelection and its nested events finish, is what
                // lets the next user selection reach the bundles.
                m_ListenerBypass = false;
            }
        }
    }

    /**
     * All information to define a bundle selection.
     */
    public static class CBundleSelection {

        private final String[] m_TriggeredColumn;
        private final String[] m_ColumnsToSelect;
        private final boolean m_DoubleClick;

        public CBundleSelection(boolean p_DoubleClick, String[] p_TriggeredColumn, String[] p_ColumnsToSelect) {
            m_DoubleClick = p_DoubleClick;
            m_ColumnsToSelect = p_ColumnsToSelect;
            m_TriggeredColumn = p_TriggeredColumn;
        }

        /**
         * Returns the column, that triggers this selection.
         *
         * @return the column, that triggers this selection.
         */
        public String[] getTriggeredColumn() {
            return m_TriggeredColumn;
        }

        /**
         * Returns the columns that should be selected.
         *
         * @return the columns.
         */
        public String[] getColumnsToSelect() {
            return m_ColumnsToSelect;
        }

        /**
         * Returns true if the double click should be performed.
         *
         * @return true if the double click should be performed.
         */
        public boolean isDoubleClick() {
            return m_DoubleClick;
        }
    }
    protected class CColumnMouseListener extends MouseAdapter {

        private final String m_TableID;

        public CColumnMouseListener(String p_TableID) {
            m_TableID = p_TableID;
        }

        /**
         * {@inheritDoc }
         */
        @Override
        public void mouseClicked(MouseEvent p_Event) {
            if (p_Event.getClickCount() == 2) {
                doSelection(m_TableID, true);
            }
        }
    }

    /**
     * Selects the selected row of the triggering table in all columns bundled with it.
     *
     * @param p_TableID the ID of the triggering table
     * @param p_DoubleClicked whether the selection was triggered by a double click
     */
    protected void doSelection(String p_TableID, boolean p_DoubleClicked) {
        // The bypass flag stops reentry: selecting bundled columns below fires their selection
        // models, which call back into this method through the bundle listener.
        if (!m_ListenerBypass) {
            // The flag is cleared again once all bundled columns have been handled, and the bundle
            // listener's finally block clears it after each selection event.
            m_ListenerBypass = true;
            for (CBundleSelection l_BundleSelection : m_BundleSelection) {
                // The double-click flag has to match too, so single-selection bundles and
                // double-click bundles never fire each other.
                for (String p_BundleColumn : l_BundleSelection.m_TriggeredColumn) {
                    if (p_BundleColumn.equals(p_TableID) && l_BundleSelection.isDoubleClick() == p_DoubleClicked) {
                        for (String l_ColumnToSelect : l_BundleSelection.getColumnsToSelect()) {
                            // Uses the triggering table's single selected row; with no selection
                            // (-1) or a row beyond the bundled column's length nothing is selected.
                            int l_SelectedRowID = m_Elements.get(p_TableID).getSelectedRow();
                            // Both the triggering and the target IDs must have been added through
                            // addList, because an unknown ID returns a null table here.
                            if (l_SelectedRowID >= 0 && l_SelectedRowID < m_Elements.get(l_ColumnToSelect).getRowCount()) {
                                m_Elements.get(l_ColumnToSelect).getSelectionModel().setSelectionInterval(l_SelectedRowID, l_SelectedRowID);
                            }
                        }
                    }
                }
            }
            m_ListenerBypass = false;
        }
    }

    /**
     * The used selection model.
     */
    protected class CListSelectionModel extends DefaultListSelectionModel {

        private final String m_TableID;
        private ISelectionChecker<T> m_SelectionAllowedCallable = null;

        public CListSelectionModel(String p_TableID) {
            m_TableID = p_TableID;
        }

        /**
         * {@inheritDoc }
         */
        @Override
        public void setSelectionInterval(int p_Index0, int p_Index1) {
            boolean l_SelectionAllowed = true;
            // All indices from p_Index0 to p_Index1 are checked, and the selection is dropped as a
            // whole if any element is refused; with no checker every selection goes through.
            for (int i = Math.min(p_Index0, p_Index1); i <= Math.max(p_Index0, p_Index1); i++) {
                // Each index must be a valid row of the model, because getAt is called before the
                // checker is consulted.
                T l_ElementToSelect = ((ATableModel<T>) m_Elements.get(m_TableID).getModel()).getAt(i);
                // Checking if all elements to select are ok
                if (m_SelectionAllowedCallable != null && !m_SelectionAllowedCallable.isSelectionAllowed(l_ElementToSelect)) {
                    l_SelectionAllowed = false;
                }
            }
            if (l_SelectionAllowed) {
                super.setSelectionInterval(p_Index0, p_Index1);
            }
        }

        /**
         * {@inheritDoc }
         */
        @Override
        protected void fireValueChanged(int p_FirstIndex, int p_LastIndex, boolean p_IsAdjusting) {
            // Guaranteed to return a non-null array
            Object[] l_Listeners = listenerList.getListenerList();
            // Process the listeners last to first, notifying
            // those that are interested in this event
            ListSelectionEvent l_Event = null;
            // Listeners are stored as class and instance pairs, so the loop steps by two from the
            // end, mirroring the Swing base class.
            for (int i = l_Listeners.length - 2; i >= 0; i -= 2) {
                if (l_Listeners[i] == ListSelectionListener.class) {
                    if (l_Event == null) {
                        // The table ID replaces the selection model as event source, because the
                        // bundle listener reads it back with toString.
                        l_Event = new ListSelectionEvent(m_TableID, p_FirstIndex, p_LastIndex, p_IsAdjusting);
                    }
                    ((ListSelectionListener) l_Listeners[i + 1]).valueChanged(l_Event);
                }
            }
        }

        public void setSelectionAllowedCallable(ISelectionChecker<T> p_SelectionAllowedCallable) {
            m_SelectionAllowedCallable = p_SelectionAllowedCallable;
        }
    }

    public interface ISelectionChecker<T> {

        /**
         * Returns if the given element is allowed to be selected.
         *
         * @param p_Element the element to check
         * @return true, if the given element is allowed to be selected.
         */
        boolean isSelectionAllowed(T p_Element);
    }
}
