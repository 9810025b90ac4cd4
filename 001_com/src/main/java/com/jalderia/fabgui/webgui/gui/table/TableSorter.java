package com.jalderia.fabgui.webgui.gui.table;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.apache.log4j.Logger;

/**
 TableSorter is a decorator for TableModels; adding sorting
 functionality to a supplied TableModel. TableSorter does
 not store or copy the data in its TableModel; instead it maintains
 a map from the row indexes of the view to the row indexes of the
 model.  Multiple sort keys can be provided, forming a hierarchy of
 sorting criteria a masterdetail sorting scheme. Sorting is
 fully automated as long as the string representation of the
 cell values follows the lexicographic collating sequence,
 otherwise merely add suitable java.util.Comparators
 for columns to gain full control. To enable sorting, simply wrap
 the original model into a TableSorter instance and use it as the sorting
 model of a JTable.
 */
public class TableSorter extends MappedTableModel implements UIConstants {

    private static final Logger log = Logger.getLogger(TableSorter.class);

    /**
     * Sorting information.
     * @see TableSorter#getSortingStatus
     */
    public static final int DESCENDING = -1;

    /**
     * Sorting information.
     * @see TableSorter#getSortingStatus
     */
    public static final int NOT_SORTED = 0;

    /**
     * Sorting information.
     * @see TableSorter#getSortingStatus
     */
    public static final int ASCENDING = 1;

    //
    //  private classes
    //  

    private class Row implements Comparable {

        private int m_theModelIndex = 0;

        public Row(int theIndex) {
            m_theModelIndex = theIndex;
        }

        //  Performs a comparison between two model rows for the sorting.
        public int compareTo(Object theObject) {

            int theRow1 = m_theModelIndex;
            int theRow2 = ((Row) theObject).getIndex();

            TableModel theModel = null;
            synchronized (m_theModelSync) {
                theModel = m_theTableModel;
            }

            if (theModel == null) {
                return 0;
            }

            //  Check for the currently sorted directives.
            List theSortingColumns = null;
            // The directive list is copied under its lock so the model's getValueAt and the
            // comparators run without holding that lock.
            synchronized (m_theSortingColumns) {
                theSortingColumns = new ArrayList(m_theSortingColumns);
            }

            Iterator theIterator = theSortingColumns.iterator();
            while (theIterator.hasNext()) {
                Directive theDirective = (Directive) (theIterator.next());
                int theColumn = theDirective.getColumn();
                Object theObject1 = theModel.getValueAt(theRow1, theColumn);
                Object theObject2 = theModel.getValueAt(theRow2, theColumn);

                int theComparison = 0;
                // A null sorts before any value in ascending order. Because the result is negated
                // for DESCENDING, nulls end up last in descending order.
                if (theObject1 == null && theObject2 == null) {
                    // Define null less than everything.
                    theComparison = 0;
                } else if (theObject1 == null) {
                    theComparison = -1;
                } else if (theObject2 == null) {
                    theComparison = 1;
                } else {
                    theComparison = getComparator(theColumn).compare(theObject1, theObject2);
                }

                if (theComparison != 0) {
                    // Only the direction of this key is applied, so each column in the hierarchy
                    // keeps its own ascending or descending order.
                    return theDirective.getDirection() == DESCENDING ? -theComparison : theComparison;
                }

            }

            // If they looked equal in listed columns return them as equal
            return 0;
        }

        public int getIndex() {
            return m_theModelIndex;
        }

    }

    //
    // Helper classes
    //
    private class TableModelHandler implements TableModelListener {

        public void tableChanged(TableModelEvent theEvent) {

            log.debug("tableChanged( " + theEvent.getType() + ", " + theEvent.getFirstRow() + ", " + theEvent.getLastRow() + ", " + theEvent.getColumn() + " )");

            //  If we're not saving mappings, we don't care.
            if (!isMapping()) {
                log.debug("tableChanged -> no mapping");

                clearMappingState();
                fireTableChanged(theEvent);
                return;
            }

            //  Complete event, resort all data.
            if (theEvent.getFirstRow() == TableModelEvent.HEADER_ROW) {
                log.debug("tableChanged -> structure changed");

                //  Cancel sorting.
                cancelMapping();
                //  Unlock all updates if previously locked.
                unlockMapping();

                fireTableChanged(theEvent);
                return;
            }

            // Possible values:
            //  theEvent.getType() == TableModelEvent.DELETE
            //  theEvent.getType() == TableModelEvent.INSERT
            //  theEvent.getType() == TableModelEvent.UPDATE
            boolean doSmartUpdate = true;
            int theColumn = theEvent.getColumn();
            int theType = theEvent.getType();
            int theFirstColumn = (theColumn == TableModelEvent.ALL_COLUMNS) ? 0 : theColumn;
            int theLastColumn = (theColumn == TableModelEvent.ALL_COLUMNS) ? getUnmappedColumnCount() - 1 : theColumn;

            log.debug("tableChanged -> columns [" + theFirstColumn + "] to [" + theLastColumn + "] changed");

            for (int i = theFirstColumn; i <= theLastColumn; i++) {
                //  A change in a sorted column may reorder the rows.
                if (isMapping(i)) {
                    doSmartUpdate = false;
                }
            }

            //  Mouse locked updates requires row by row update.
            if (isLockingAllowed()) {
                doSmartUpdate = true;
            }

            //  Inserts and deletes require a complete update.
            if (theType != TableModelEvent.UPDATE) {
                doSmartUpdate = false;
            }

            //  All rows changed, do a complete update.
            if (theEvent.getLastRow() == Integer.MAX_VALUE) {
                doSmartUpdate = false;
            }

            if (doSmartUpdate == false) {
                log.debug("tableChanged -> all data updated");

                clearMappingState();
                fireTableDataChanged();
            } else {

                for (int theCol = theFirstColumn; theCol <= theLastColumn; theCol++) {

                    // Freezes the current row order, when locking applies and the column is
                    // sorted, so edited rows stay where the user sees them until an unlock.
                    lockMapping(theCol);

                    for (int theRow = theEvent.getFirstRow(); theRow <= theEvent.getLastRow(); theRow++) {

                        int theViewColumn = getViewColumnIndex(theCol);
                        int theViewRow = getViewRowIndex(theRow);

                        log.debug("tableChanged -> column [" + theViewColumn + "] row [" + theViewRow + "].");

                        // -1 means the model row lies past the current mapping. Such a row has no
                        // view position to repaint.
                        if ((theViewColumn == -1) || (theViewRow == -1)) {
                            continue;
                        }

                        log.debug("tableChanged -> column [" + theViewColumn + "] row [" + theViewRow + "] updated");

                        // The event is re-addressed from model coordinates to view coordinates.
                        // Listeners of this sorter only know view rows.
                        fireTableChanged(new TableModelEvent(TableSorter.this, theViewRow, theViewRow, theViewColumn, theEvent.getType()));

                    }

                }

            }

        }

    }

    private class MouseHandler extends MouseAdapter {

        //
        // * Mouse Listener
        //
        /**
         * called when the mouse button has been clicked (pressed and released) on a component;
         * on a table header, cycles through the sorting statuses; if pressed at
         * the same time as the control key, adds keys to the sorting hierarchy,
         * forming multiple sort order.
         */
        public void mouseClicked(MouseEvent theEvent) {

            JTableHeader theTableHeader = (JTableHeader) (theEvent.getSource());
            TableColumnModel theColumnModel = theTableHeader.getColumnModel();
            int theViewColumn = theColumnModel.getColumnIndexAtX(theEvent.getX());
            // -1 means the click landed outside any column. It is kept as -1 so it never matches a
            // column.
            int theColumn = theViewColumn == -1 ? -1 : theColumnModel.getColumn(theViewColumn).getModelIndex();
            log.debug("mouseClicked [" + theEvent + "]");

            // An empty list means every column is sortable. Otherwise a click sorts only when the
            // clicked model column is in the list.
            if (sortingColumnsList.isEmpty()) {
                if (theColumn != -1) {
                    sortColumn(theEvent, theColumn);
                }
            }
            else {
                for (Integer itr : sortingColumnsList) {
                    if (theColumn == itr.intValue()) {
                        sortColumn(theEvent, theColumn);
                    }
                }
            }

        }
        
        private void sortColumn(MouseEvent theEvent, int theColumn) {
            // While the mapping is locked, a header click only releases the lock and refreshes.
            // The sort order stays unchanged, so the user sees the pending reordering first.
            if (!isLockedMapping()) {
                int theStatus = getSortingStatus(theColumn);
                // Without Control the click replaces all existing keys. With Control the column is
                // added to the hierarchy as a further key.
                if (!theEvent.isControlDown()) {
                    cancelMapping();
                }
                // Cycle the sorting status through the three possible states.
                theStatus = theStatus + (theEvent.isShiftDown() ? -1 : 1);
                // Cycles the status with a signed modulo that keeps the result in {-1, 0, 1}. A
                // plain click moves NOT_SORTED to ASCENDING: (0 + 1 + 4) % 3 - 1 = 1. It moves
                // ASCENDING to DESCENDING: (1 + 1 + 4) % 3 - 1 = -1, and DESCENDING back to
                // NOT_SORTED: (-1 + 1 + 4) % 3 - 1 = 0. Shift reverses the cycle, so NOT_SORTED
                // goes to DESCENDING: (0 - 1 + 4) % 3 - 1 = -1. Adding 4 keeps the left operand
                // positive, so Java's % never sees a negative value.
                theStatus = (theStatus + 4) % 3 - 1; // signed mod, returning {-1, 0, 1}
                setSortingStatus(theColumn, theStatus);
            } else {
                unlockMapping();
                fireTableDataChanged();
            }
        }
    }

    private static class MappingIcon implements Icon {

        private static final int DEFAULT_WIDTH = 8;
        private static final int DEFAULT_HEIGHT = 12;

        private Icon m_theIcon = null;
        private Color m_theColor = null;
        private int m_theWidth = DEFAULT_WIDTH;
        private int m_theHeight = DEFAULT_HEIGHT;
        private Polygon m_thePolygon = null;

        public MappingIcon(Icon theIcon, boolean isAscending, Color theColor, int theSize, int thePriority) {
            m_theIcon = theIcon;
            m_theColor = theColor;
            m_theWidth = theSize;
            m_theHeight = theSize;
            initPolygon(isAscending);
        }

        private void initPolygon(boolean isAscending) {

            m_thePolygon = new Polygon();
            int theHalfWidth = m_theWidth / 2;
            int theHalfHeight = m_theHeight / 2;

            if (isAscending) {
                // For size 12 the half size is 6, so the upward triangle is (0,7), (6,0), (12,7).
                // The +1 drops the base one pixel below the midpoint.
                m_thePolygon.addPoint(0, theHalfHeight + 1);
                m_thePolygon.addPoint(theHalfWidth, 0);
                m_thePolygon.addPoint(m_theWidth, theHalfHeight + 1);
            } else {
                // For size 12 the downward triangle is (0,6), (12,6), (6,12), which fills the
                // lower half of the icon box.
                m_thePolygon.addPoint(0, theHalfHeight);
                m_thePolygon.addPoint(m_theWidth, theHalfHeight);
                m_thePolygon.addPoint(theHalfWidth, m_theHeight);
            }

        }

        public void paintIcon(Component theComponent, Graphics theGraphics, int theX, int theY) {

            if (m_theIcon != null) {
                m_theIcon.paintIcon(theComponent, theGraphics, theX, theY);
                theX += m_theIcon.getIconWidth();
            }

            theGraphics.setColor(m_theColor);
            // The translation is undone afterwards so the shared Graphics keeps its origin for the
            // rest of the header painting.
            theGraphics.translate(theX, theY);
            theGraphics.fillPolygon(m_thePolygon);
            theGraphics.translate(-theX, -theY);

        }

        public int getIconWidth() {
            if (m_theIcon == null) {
                return m_theWidth;
            } else {
                return m_theWidth + m_theIcon.getIconWidth();
            }
        }

        /**
         * With a wrapped icon the height is the larger of the two heights, while the widths add up
         * because the arrow is painted beside the icon.
         */
        public int getIconHeight() {
            if (m_theIcon == null) {
                return m_theHeight;
            } else {
                int theHeight = m_theIcon.getIconHeight();
                return theHeight > m_theHeight ? theHeight : m_theHeight;
            }
        }

    }

    private class IconHeaderRenderer implements TableCellRenderer {

        private TableCellRenderer m_theTableCellRenderer = null;

        public IconHeaderRenderer(TableCellRenderer theTableCellRenderer) {
            m_theTableCellRenderer = theTableCellRenderer;
        }

        //
        // * TableCellRenderer
        //
        public Component getTableCellRendererComponent(JTable theTable, Object theValue, boolean isSelected, boolean hasFocus, int theRow, int theColumn) {

            Component theComponent = m_theTableCellRenderer.getTableCellRendererComponent(theTable, theValue, isSelected, hasFocus, theRow, theColumn);

            if (theComponent instanceof JLabel) {
                JLabel theLabel = (JLabel) theComponent;
                int theModelColumn = theTable.convertColumnIndexToModel(theColumn);
                Icon theIcon = theLabel.getIcon();

                if (theIcon == null) {
                    // Placing the text left of the icon puts the sort arrow to the right of the
                    // header text. A renderer that already has an icon keeps its own layout.
                    theLabel.setHorizontalTextPosition(SwingConstants.LEFT);
                }

                theLabel.setIcon
                        (
                                getHeaderRendererIcon
                                (
                                        theLabel.getIcon(),
                                        theModelColumn,
                                        isLockedMapping() ? StyleManager.getColor("GUI.Style.Color.Pastel.Red", Color.RED) : theLabel.getForeground(),
                                        theLabel.getFont().getSize()
                                )
                        );

            }

            return theComponent;
        }

        public TableCellRenderer getTableCellRenderer() {
            return m_theTableCellRenderer;
        }

    }

    private static class Directive {

        private int m_theColumn = 0;
        private int m_theDirection = NOT_SORTED;

        public Directive(int theColumn, int theDirection) {
            m_theColumn = theColumn;
            m_theDirection = theDirection;
        }

        public int getColumn() {
            return m_theColumn;
        }

        public int getDirection() {
            return m_theDirection;
        }

    }

    private static final Directive EMPTY_DIRECTIVE = new Directive(-1, NOT_SORTED);

    public static final Comparator COMPARABLE_COMAPRATOR = new Comparator() {

        public int compare(Object o1, Object o2) {
            // Assumes both values are mutually Comparable, which holds when the column class
            // declared by the model is Comparable and its values match it.
            return ((Comparable) o1).compareTo(o2);
        }

    };

    public static final Comparator LEXICAL_COMPARATOR = new Comparator() {

        public int compare(Object o1, Object o2) {
            return o1.toString().compareTo(o2.toString());
        }

    };

    private TableModel m_theTableModel = null;
    private Object m_theModelSync = null;

    private Row[] m_theViewToModel = null;
    private int[] m_theModelToView = null;
    private Object m_theIndexSync = null;

    private Hashtable m_theTableHeaders = null;

    private MouseListener m_theMouseListener = null;
    private TableModelListener m_theTableModelListener = null;
    private Map m_theColumnComparators = null;
    private List m_theSortingColumns = null;
    
    private boolean m_theQueuedUpdate = false;
    private Object m_theLockSync = null;
    private List<Integer> sortingColumnsList = new ArrayList<Integer>();

    public TableSorter() {
        m_theTableHeaders = new Hashtable();
        m_theMouseListener = new MouseHandler();
        m_theTableModelListener = new TableModelHandler();
        m_theColumnComparators = new HashMap();
        m_theSortingColumns = new ArrayList();
        m_theModelSync = new Object();
        m_theIndexSync = new Object();
        m_theLockSync = new Object();
    }

    public TableSorter(TableModel theTableModel) {
        this();
        setTableModel(theTableModel);
    }

    public TableSorter(TableModel theTableModel, JTableHeader theTableHeader) {
        this();
        // The header is registered before the model so the initial structure-changed event already
        // repaints it.
        setTableHeader(theTableHeader);
        setTableModel(theTableModel);
    }

    //
    //  TABLE MODELS
    //
    public TableModel getTableModel() {
        synchronized (m_theModelSync) {
            return m_theTableModel;
        }
    }

    /**
     * This is where TableSorter becomes TableModel: setTableModel() removes
     * its listener from a previous model and registers itself as
     * a listener to the new model.
     *
     * @param theTableModel the new underlying model
     */
    public void setTableModel(TableModel theTableModel) {

        // Listener moves and the field swap happen under one lock, so events are never routed to a
        // sorter holding a different model.
        synchronized (m_theModelSync) {
            if (m_theTableModel != null) {
                m_theTableModel.removeTableModelListener(m_theTableModelListener);
            }

            m_theTableModel = theTableModel;
            if (m_theTableModel != null) {
                m_theTableModel.addTableModelListener(m_theTableModelListener);
            }
        }

        // A new model invalidates the row maps. The structure-changed event makes tables rebuild
        // their columns too.
        clearMappingState();
        fireTableStructureChanged();
    }

    //
    //  TABLE HEADERS
    //
    public JTableHeader getTableHeader() {
        // All single-header calls share the "$Default" ID, so setting a new default header
        // replaces the previous one.
        return getTableHeader("$Default");
    }

    public JTableHeader getTableHeader(String theID) {
        synchronized (m_theTableHeaders) {
            return (JTableHeader) m_theTableHeaders.get(theID);
        }
    }

    public void setTableHeader(JTableHeader theTableHeader) {
        setTableHeader(theTableHeader, "$Default");
    }

    /**
     * Registers a header under the given ID. A header previously registered under that ID
     * loses the mouse listener and gets its original renderer back.
     *
     * @param theTableHeader the header to use.
     * @param theID          the ID the header is registered under
     */
    public void setTableHeader(JTableHeader theTableHeader, String theID) {

        JTableHeader theOldTableHeader = getTableHeader(theID);
        if (theOldTableHeader != null) {
            // The old header is unwired and its wrapped renderer restored, so replacing a header
            // never stacks IconHeaderRenderer wrappers.
            theOldTableHeader.removeMouseListener(m_theMouseListener);
            TableCellRenderer theDefaultRenderer = theOldTableHeader.getDefaultRenderer();
            if (theDefaultRenderer instanceof IconHeaderRenderer) {
                theOldTableHeader.setDefaultRenderer(((IconHeaderRenderer) theDefaultRenderer).getTableCellRenderer());
            }
        }

        if (theTableHeader != null) {
            theTableHeader.addMouseListener(m_theMouseListener);
            // Wraps whatever default renderer the header currently has so the sort arrow is added
            // on top of it.
            theTableHeader.setDefaultRenderer(new IconHeaderRenderer(theTableHeader.getDefaultRenderer()));
            synchronized (m_theTableHeaders) {
                m_theTableHeaders.put(theID, theTableHeader);
            }
        }

    }

    private void repaintTableHeader() {

        synchronized (m_theTableHeaders) {

            if (m_theTableHeaders.isEmpty()) {
                return;
            }

            Enumeration theTableHeaders = m_theTableHeaders.elements();

            while (theTableHeaders.hasMoreElements()) {

                JTableHeader theTableHeader = (JTableHeader) (theTableHeaders.nextElement());
                theTableHeader.repaint();

            }

        }

    }

    protected Icon getHeaderRendererIcon(Icon theIcon, int theColumn, Color theColor, int theSize) {

        Directive theDirective = getDirective(theColumn);
        // Identity comparison with the sentinel tells unsorted columns apart. Those keep the
        // renderer's own icon unchanged.
        if (theDirective == EMPTY_DIRECTIVE) {
            return theIcon;
        }

        int theIndex = -1;
        synchronized (m_theSortingColumns) {
            theIndex = m_theSortingColumns.indexOf(theDirective);
        }

        // The boolean is true for DESCENDING columns, and a true value draws the upward-pointing
        // triangle. The priority index is passed to the icon but does not affect how it is drawn.
        return new MappingIcon(theIcon, theDirective.getDirection() == DESCENDING, theColor, theSize, theIndex);

    }

    //
    //  COLUMN COMPARATORS
    //
    /**
     * Set a comparator for a particular column type
     *
     * @param theType        The class of the column
     * @param theComparator  The comparator to use on the column, or null to remove it
     */
    public void setColumnComparator(Class theType, Comparator theComparator) {
        synchronized (m_theColumnComparators) {
            if (theComparator == null) {
                m_theColumnComparators.remove(theType);
            } else {
                m_theColumnComparators.put(theType, theComparator);
            }
        }
    }

    /**
     * Returns the column comparator, stored in a hashmap with the key being that column's TableModel class.
     * The lookup treats the columnClass as a kind of stack. If, for example, you have added a comparator
     * for java.util.Date, it will now be used for all java.sql.Date and java.sql.Time columns. This simulates
     * class inheritance and finds the closest match.
     *
     * @param theColumn The column model index
     */
    protected Comparator getComparator(int theColumn) {

        // Looks up comparators by the column class and then its superclasses, so the nearest
        // registered ancestor wins. Interfaces are not searched.
        Class theColumnType = getColumnClass(theColumn);
        Comparator theComparator = null;

        while (theColumnType != null) {
            // Attempt to get a comparator from the hashtable.
            synchronized (m_theColumnComparators) {
                theComparator = (Comparator) m_theColumnComparators.get(theColumnType);
            }
            // A comparator is available, break the loop and return the comparator
            if (theComparator != null) {
                break;
            } else {
                theColumnType = theColumnType.getSuperclass();
            }
        }

        // Returns comparator for the closest match in the stack, either an inherited or climbed
        // type, either Comparable or lexical string comparator.
        if (theComparator == null) {
            // With no registered comparator, Comparable column classes compare their values
            // directly. All other classes fall back to comparing toString() results.
            if (Comparable.class.isAssignableFrom(getColumnClass(theColumn))) {
                theComparator = COMPARABLE_COMAPRATOR;
            } else {
                theComparator = LEXICAL_COMPARATOR;
            }
        }

        return theComparator;
    }

    //
    //  COLUMN SORTING
    //
    //  This wrapper can keep the state of the sorting it performs separate from the data.
    /**
     * Gets the sorting status of an individual column.
     *
     * @param theColumn the index of the column
     * @return the current sorting state of the specified column
     */
    public int getSortingStatus(int theColumn) {
        return getDirective(theColumn).getDirection();
    }

    /**
     * Any existing directive for the column is removed and a new one is appended. Re-sorting a
     * column therefore moves it to the end of the hierarchy, making it the least significant key.
     * NOT_SORTED just removes it.
     */
    public void setSortingStatus(int theColumn, int theStatus) {

        // Unlocking first ensures the new order is not held back by a frozen mapping.
        unlockMapping();

        Directive directive = getDirective(theColumn);

        synchronized (m_theSortingColumns) {

            if (directive != EMPTY_DIRECTIVE) {
                m_theSortingColumns.remove(directive);
            }

            if (theStatus != NOT_SORTED) {
                m_theSortingColumns.add(new Directive(theColumn, theStatus));
            }

        }

        // Drops the cached maps, notifies the table so rows are re-read through a fresh mapping,
        // and repaints headers so the arrows match.
        mappingStatusChanged();

    }

    /**
     * Returns the shared EMPTY_DIRECTIVE sentinel when the column has no key. Callers compare
     * against it by identity, and its direction NOT_SORTED makes getSortingStatus return 0.
     */
    private Directive getDirective(int theColumn) {

        synchronized (m_theSortingColumns) {

            for (int i = 0; i < m_theSortingColumns.size(); i++) {
                Directive directive = (Directive) m_theSortingColumns.get(i);
                if (directive.getColumn() == theColumn) {
                    return directive;
                }
            }

            return EMPTY_DIRECTIVE;

        }

    }

    /**
     * Alias call for isMapping(). Returns whether any columns are sorting.
     *
     * @return true if sorting, otherwise false
     */
    public boolean isSorting() {
        return isMapping();
    }

    /**
     * Called when status of sorting columns change
     */
    private void mappingStatusChanged() {
        clearMappingState();
        fireTableDataChanged();
        repaintTableHeader();
    }

    /**
     * Clear sorting indexes.
     */
    private void clearMappingState() {
        synchronized (m_theIndexSync) {
            m_theViewToModel = null;
            m_theModelToView = null;
        }
    }

    /**
     * Clears sorting indexes and resets sorting status.
     */
    private void cancelMapping() {

        // Returns early when nothing is sorted, so a plain click on an unsorted table fires no
        // refresh.
        if (!isMapping()) {
            return;
        }

        unlockMapping();

        synchronized (m_theSortingColumns) {
            m_theSortingColumns.clear();
        }

        mappingStatusChanged();

    }

    /**
     * Returns whether any columns are sorting.
     *
     * @return true if sorting, otherwise false
     */
    public boolean isMapping() {
        synchronized (m_theSortingColumns) {
            return (m_theSortingColumns.size() != 0);
        }
    }

    /**
     * Returns whether column is sorting.
     *
     * @return true if sorting, otherwise false
     */
    public boolean isMapping(int theColumn) {
        return (NOT_SORTED != getSortingStatus(theColumn));
    }

    public int getModelRowIndex(int theViewIndex) {

        Row[] theMap = getRowViewToModel();
        // Indexes at or past the mapped row count return -1. Callers treat -1 as "no such row" and
        // return null, false or nothing.
        if (theMap.length <= theViewIndex) {
            return -1;
        }

        return getRowViewToModel()[theViewIndex].getIndex();

    }

    public int getModelIndex(int theViewIndex) {
        return getModelRowIndex(theViewIndex);
    }

    public int getViewRowIndex(int theModelIndex) {

        int[] theMap = getRowModelToView();
        if (theMap.length <= theModelIndex) {
            return -1;
        }

        return theMap[theModelIndex];

    }

    public int getViewIndex(int theModelIndex) {
        return getViewRowIndex(theModelIndex);
    }

    // sorting methods
    private Row[] getRowViewToModel() {

        synchronized (m_theIndexSync) {

            if (m_theViewToModel == null) {

                int theTableModelRowCount = getRowCount();

                m_theViewToModel = new Row[theTableModelRowCount];
                for (int theRow = 0; theRow < theTableModelRowCount; theRow++) {
                    m_theViewToModel[theRow] = new Row(theRow);
                }

                if (isMapping()) {
                    // Arrays.sort on objects is stable, so rows that compare equal on every key
                    // keep their model order.
                    Arrays.sort(m_theViewToModel);
                }

            }

            return m_theViewToModel;

        }

    }

    /**
     * Inverts the view-to-model map. For a view-to-model map of [2, 0, 1] the result is [1, 2, 0]:
     * model row 2 sits at view row 0. The nested calls take m_theIndexSync again, which is allowed
     * because Java monitors are reentrant.
     */
    private int[] getRowModelToView() {

        synchronized (m_theIndexSync) {

            if (m_theModelToView == null) {

                int theLength = getRowViewToModel().length;

                m_theModelToView = new int[theLength];
                for (int i = 0; i < theLength; i++) {
                    m_theModelToView[getModelRowIndex(i)] = i;
                }

            }

            return m_theModelToView;

        }

    }

    //
    // This is always equal, there is no way to inject a view column for the moment.
    //
    public int getModelColumnIndex(int theViewIndex) {
        return theViewIndex;
    }

    public int getViewColumnIndex(int theModelIndex) {
        return theModelIndex;
    }

    //
    // TABLE MODEL INTERFACE
    //
    // The mapping only affects the contents of the data rows.
    // Pass all requests to these rows through the row mapping.
    protected int getUnmappedRowCount() {

        TableModel theModel = null;
        synchronized (m_theModelSync) {
            theModel = m_theTableModel;
        }

        return (theModel == null) ? 0 : theModel.getRowCount();
    }

    protected int getUnmappedColumnCount() {

        TableModel theModel = null;
        synchronized (m_theModelSync) {
            theModel = m_theTableModel;
        }

        return (theModel == null) ? 0 : theModel.getColumnCount();
    }

    public int getRowCount() {
        return getUnmappedRowCount();
    }

    public int getColumnCount() {
        return getUnmappedColumnCount();
    }

    public String getColumnName(int theColumn) {

        TableModel theModel = null;
        synchronized (m_theModelSync) {
            theModel = m_theTableModel;
        }

        theColumn = getModelColumnIndex(theColumn);
        if (theColumn == -1) {
            return null;
        }

        if (theModel == null) {
            return null;
        }

        return theModel.getColumnName(theColumn);

    }

    public Class getColumnClass(int theColumn) {

        TableModel theModel = null;
        synchronized (m_theModelSync) {
            theModel = m_theTableModel;
        }

        theColumn = getModelColumnIndex(theColumn);
        if (theColumn == -1) {
            return Object.class;
        }

        if (theModel == null) {
            return Object.class;
        }

        return theModel.getColumnClass(theColumn);

    }

    public boolean isCellEditable(int theRow, int theColumn) {

        TableModel theModel = null;
        synchronized (m_theModelSync) {
            theModel = m_theTableModel;
        }

        theRow = getModelRowIndex(theRow);
        theColumn = getModelColumnIndex(theColumn);

        if (theRow == -1) {
            return false;
        }

        if (theColumn == -1) {
            return false;
        }

        if (theModel == null) {
            return false;
        }

        return theModel.isCellEditable(theRow, theColumn);

    }

    public Object getValueAt(int theRow, int theColumn) {

        TableModel theModel = null;
        synchronized (m_theModelSync) {
            theModel = m_theTableModel;
        }

        theRow = getModelRowIndex(theRow);
        theColumn = getModelColumnIndex(theColumn);

        if (theRow == -1) {
            return null;
        }

        if (theColumn == -1) {
            return null;
        }

        if (theModel == null) {
            return null;
        }

        return theModel.getValueAt(theRow, theColumn);

    }


    public void setValueAt(Object theValue, int theRow, int theColumn) {

        log.debug("setValueAt(" + theRow + ", " + theColumn + ", " + theValue + ")");

        TableModel theModel = null;
        synchronized (m_theModelSync) {
            theModel = m_theTableModel;
        }

        theRow = getModelRowIndex(theRow);
        theColumn = getModelColumnIndex(theColumn);

        if (theRow == -1) {
            return;
        }

        if (theColumn == -1) {
            return;
        }

        if (theModel == null) {
            return;
        }

        theModel.setValueAt(theValue, theRow, theColumn);

    }

    //
    // * Row selection
    //
    public boolean isLockedMapping() {
        synchronized (m_theLockSync) {
            return m_theQueuedUpdate;
        }
    }

    /**
     * Freezes the row mapping only if locking is allowed, the lock is not already held, and the
     * column is sorted. Unsorted columns cannot reorder rows, so there is nothing to hold back.
     */
    public void lockMapping(int theColumn) {

        if (!isLockingAllowed()) {
            return;
        }

        synchronized (m_theLockSync) {

            // Already locked.
            if (m_theQueuedUpdate) {
                return;
            }

            // If there is no mapping on the column, then there wont be any row swapping which invalidates the
            // purpose to user specific locking.
            if (!isMapping(theColumn)) {
                return;
            }

            log.debug("lockMapping");

            // Keep the current row mapping until it is unlocked.
            m_theQueuedUpdate = true;
            repaintTableHeader();

        }

    }

    /**
     * Unlocks the locked row model mapping and queued models are updated.
     */
    public void unlockMapping() {

        synchronized (m_theLockSync) {

            if (!m_theQueuedUpdate) {
                return;
            }

            log.debug("unlockMapping");

            // Release the kept row mapping.
            m_theQueuedUpdate = false;

        }

        clearMappingState();
        repaintTableHeader();
        fireTableDataChanged();

    }

    /**
     * List<Integer> of columns to sort. Defaulted to sort on all columns.
     *
     * @param sortableColumnList the model indexes of the sortable columns; null is ignored
     */
    public void setSortableColumns(List<Integer> sortableColumnList) {
        // A null list is ignored and the previous setting stays. The given list is kept as the
        // same object, so later changes to it affect which headers respond.
        if(sortableColumnList!=null) {
            this.sortingColumnsList = sortableColumnList;
        }
    }

}
