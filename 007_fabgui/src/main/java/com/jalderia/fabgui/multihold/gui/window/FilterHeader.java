/*
 * Provides a table header that places one text field under each column title and filters the
 * table's rows by the text typed into those fields. Pressing Enter in any field reapplies every
 * column's filter through the shared TableFilterer. Each text becomes a case-insensitive,
 * whole-value pattern in which * matches any run of characters. Fields are kept per TableColumn
 * and are added or dropped as the column model raises events. Their texts are also remembered by
 * header title, so a column that is added again gets its old filter back. The custom Layout,
 * getPreferredSize and getHeaderRect together reserve a strip below the titles. The code treats
 * child 0 as part of the header and children from index 1 on as filter fields.
 */
package com.jalderia.fabgui.multihold.gui.window;

import com.jalderia.fabgui.multihold.MultiHoldConstants;
import com.jalderia.fabgui.webgui.gui.data.Filter;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.gui.table.TableFilterer;
import com.jalderia.fabgui.webgui.gui.table.TableHeader;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

final class FilterHeader extends TableHeader {

    private static final long serialVersionUID = 1L;

    /***************************************************************************
     * 
     *           HeaderFilter - Filters a table according to a pattern. <br>
     * 
     **************************************************************************/
    private static final class HeaderFilter implements Filter {

        /** The filter string as entered. */
        private final String filterString;

        /** The pattern to be used for filtering. */
        private final Pattern pattern;

        /** The characters to be escaped before compiling the pattern. */
        private final String[] arrayOfWildcards = MultiHoldConstants.WildCards;

        /***************************************************************
         * 
         * Instantiates a new header filter.
         * 
         * @param filterString
         *        the filter string
         **************************************************************/
        public HeaderFilter( final String filterString ) {
            // The raw text is kept unchanged for getID, while the pattern is built from an escaped
            // copy.
            this.filterString = filterString;

            String filter = this.ignoreWildCards(filterString);

            // After escaping, each * becomes "(?s).*", which matches any run of characters
            // including line breaks. Because doFilter uses matches(), the whole value must fit, so
            // "AB*" matches "abc" and "AB" but not "xAB". Text that is still not a valid regex
            // makes compile throw PatternSyntaxException.
            this.pattern = Pattern.compile(filter.replace("*", "(?s).*"), Pattern.CASE_INSENSITIVE);
        }

        /***************************************************************
         * 
         * Gets the iD.
         * 
         * @return the iD
         **************************************************************/
        @Override
        public String getID() {
            return this.filterString;
        }

        /***************************************************************
         * 
         * {@inheritDoc}
         * 
         * @see com.jalderia.fabgui.webgui.gui.data.Filter#doFilter(java.lang.Object)
         **************************************************************/
        @Override
        public boolean doFilter( final Object value ) {
            // A null cell never matches, whatever the filter text is.
            if (value == null) {
                return false;
            }

            final String stringValue = value.toString();
            return this.pattern.matcher(stringValue).matches();
        }

        // Escapes the configured wildcard characters so they are matched literally.
        private String ignoreWildCards( String regex ) {
            for (int i = 0; i < this.arrayOfWildcards.length; i++) {
                if (regex.contains(this.arrayOfWildcards[i])) {
                    // The Java literal holds three backslashes, and in a replaceAll replacement
                    // that means one literal backslash followed by the literal character. Each
                    // occurrence of a listed character c therefore turns into a backslash followed
                    // by c, so the regex treats c as plain text.
                    final String replacement = "\\\\\\" + this.arrayOfWildcards[i];
                    regex = regex.replaceAll("\\" + this.arrayOfWildcards[i], replacement);
                }
            }
            return regex;
        }
    }

    /***************************************************************************
     * 
     *           FilterListener - Listener that will apply the filters to the
     *           table. <br>
     * 
     **************************************************************************/
    private final class FilterListener implements ActionListener {
        /***************************************************************
         * 
         * {@inheritDoc}
         * 
         * @see
         * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
         * )
         **************************************************************/
        @Override
        public void actionPerformed( final ActionEvent event ) {
            // Any field's action reapplies the filters of all columns, not just the column whose
            // field fired.
            FilterHeader.this.applyFilters();
        }
    }

    /***************************************************************************
     * 
     *           Layout - Custom layout for the table header's text fields. <br>
     * 
     **************************************************************************/
    private static final class Layout implements LayoutManager {

        /***************************************************************
         * 
         * {@inheritDoc}
         * 
         * @see
         * java.awt.LayoutManager#addLayoutComponent(java.lang.String,
         * java.awt.Component)
         **************************************************************/
        @Override
        public void addLayoutComponent( final String name, final Component comp ) {
        
        }

        /***************************************************************
         * 
         * {@inheritDoc}
         * 
         * @see java.awt.LayoutManager#removeLayoutComponent(java.awt.Component)
         **************************************************************/
        @Override
        public void removeLayoutComponent( final Component comp ) {
        
        }

        /***************************************************************
         * 
         * {@inheritDoc}
         * 
         * @see
         * java.awt.LayoutManager#preferredLayoutSize(java.awt.Container)
         **************************************************************/
        @Override
        public Dimension preferredLayoutSize( final Container parent ) {
            // Returns the header's own preferred size, which FilterHeader enlarges by the height
            // of the field strip.
            return parent.getPreferredSize();
        }

        /***************************************************************
         * 
         * {@inheritDoc}
         * 
         * @see java.awt.LayoutManager#minimumLayoutSize(java.awt.Container)
         **************************************************************/
        @Override
        public Dimension minimumLayoutSize( final Container parent ) {
            return parent.getMinimumSize();
        }

        /***************************************************************
         * 
         * {@inheritDoc}
         * 
         * @see java.awt.LayoutManager#layoutContainer(java.awt.Container)
         **************************************************************/
        @Override
        public void layoutContainer( final Container parent ) {
            // The cast means this layout works only when it is installed on a FilterHeader.
            final FilterHeader tableHeader = (FilterHeader) parent;
            if (tableHeader.getTable() == null) { return; }

            // x adds up column widths in view order, so each field starts at the left edge of its
            // column. For widths 100 and 80, the fields start at x=1 and x=101 and are 96 and 76
            // pixels wide.
            int x = 0;
            final TableColumnModel model = tableHeader.getTable().getColumnModel();
            for (int i = 0; i < model.getColumnCount(); i++) {
                final TableColumn column = model.getColumn(i);
                final Component comp = tableHeader.getTextFieldMap().get(column);
                if (comp != null) {
                    int compX = x + 1;
                    // While a column is being dragged, its field is shifted by the same drag
                    // distance as the header cell. The field is also moved to child index 1, the
                    // lowest index a field uses, so it paints above the other fields it passes
                    // over.
                    final TableColumn draggedColumn = tableHeader.getDraggedColumn();
                    if (draggedColumn == column) {
                        compX += tableHeader.getDraggedDistance();
                        parent.setComponentZOrder(comp, 1);
                    }
                    // Every field sits at a fixed y of 20 pixels and takes the height it prefers.
                    comp.setBounds(compX, 20, column.getWidth() - 4, comp.getPreferredSize().height);
                }
                x += column.getWidth();
            }
        }
    }

    /**
     * Receives the filters built from the fields, keyed by each column's model index.
     */
    private final TableFilterer tableFilterer;

    /**
     * Keyed by TableColumn object, so a field stays attached to its column when the column is
     * moved.
     */
    private Map<TableColumn, JTextField> textFields;

    /**
     * Keyed by header text, and each entry keeps the last trimmed text applied to that title.
     * Columns with the same title share one entry.
     */
    private Map<String, String> filterValues = new HashMap<String, String>();

    public FilterHeader( final TableFilterer tableFilterer ) {
        this.setLayout(new Layout());
        this.tableFilterer = tableFilterer;
    }

    /***************************************************************************
     * 
     * Gets the text field map.
     * 
     * @return the text field map
     **************************************************************************/
    synchronized private Map<TableColumn, JTextField> getTextFieldMap() {
        // The map is created on first use, so it exists even if a call arrives before this class's
        // field initialisers have run.
        if (this.textFields == null) {
            this.textFields = new HashMap<TableColumn, JTextField>();
        }
        return this.textFields;
    }

    /***************************************************************************
     * 
     * Clears the table filters.
     * 
     **************************************************************************/
    void clear() {
        // This resets the fields and the filterer directly without going through applyFilter, so
        // filterValues keeps the old texts.
        for (final JTextField textField : this.getTextFieldMap().values()) {
            textField.setText("");
        }
        this.tableFilterer.removeAllFilters();
    }

    /***************************************************************
     * 
     * {@inheritDoc}
     * 
     * @see
     * com.jalderia.fabgui.webgui.gui.table.TableHeader#columnAdded(javax.swing.event.TableColumnModelEvent
     * )
     **************************************************************/
    @Override
    public void columnAdded( final TableColumnModelEvent event ) {
        // Super runs first, so the header has already handled the new column before a field is
        // attached at event.getToIndex().
        super.columnAdded(event);
        final TableColumn column = this.getColumnModel().getColumn(event.getToIndex());
        final TextField field = new TextField();
        // A column whose title was filtered before gets its remembered text back.
        final String text = this.filterValues.get(column.getHeaderValue().toString());
        field.setText(text == null ? "" : text);
        field.addActionListener(new FilterListener());
        this.getTextFieldMap().put(column, field);
        this.add(field);
        // Applying the filter right away means restored text filters the table as soon as the
        // column appears.
        this.applyFilter(column, field);
    }

    /***************************************************************
     * 
     * {@inheritDoc}
     * 
     * @see
     * com.jalderia.fabgui.webgui.gui.table.TableHeader#columnRemoved(javax.swing.event.TableColumnModelEvent
     * )
     **************************************************************/
    @Override
    public void columnRemoved( final TableColumnModelEvent event ) {
        // All fields are dropped when the last column is gone; removing a single column drops
        // its field and its filter.
        if (this.getColumnModel().getColumnCount() == 0) {
            this.getTextFieldMap().clear();
            // Removes every child from index 1 on and keeps child 0, which the code treats as not
            // being a filter field.
            while (this.getComponentCount() > 1) {
                this.remove(1);
            }
            this.tableFilterer.removeAllFilters();
        } else {
            // Any map entry whose column is no longer in the model has its field and its filters
            // dropped. contains compares TableColumn objects, not titles.
            final List<TableColumn> remaining = Collections.list(this.getColumnModel().getColumns());
            final Iterator<Map.Entry<TableColumn, JTextField>> it = this.getTextFieldMap().entrySet().iterator();
            while (it.hasNext()) {
                final Map.Entry<TableColumn, JTextField> entry = it.next();
                if (!remaining.contains(entry.getKey())) {
                    this.remove(entry.getValue());
                    this.tableFilterer.removeFilters(entry.getKey().getModelIndex());
                    // Removing through the iterator avoids a ConcurrentModificationException while
                    // the map is being walked.
                    it.remove();
                }
            }
        }
        super.columnRemoved(event);
    }

    /***************************************************************
     * 
     * {@inheritDoc}
     * 
     * @see
     * com.jalderia.fabgui.webgui.gui.table.TableHeader#columnMoved(javax.swing.event.TableColumnModelEvent
     * )
     **************************************************************/
    @Override
    public void columnMoved( final TableColumnModelEvent event ) {
        super.columnMoved(event);
        // Forces Layout to run again, so the fields follow the columns into their new order.
        this.revalidate();
        this.resizeAndRepaint();
    }

    /***************************************************************
     * 
     * {@inheritDoc}
     * 
     * @see
     * com.jalderia.fabgui.webgui.gui.table.TableHeader#setDraggedColumn(javax.swing.table.TableColumn)
     **************************************************************/
    @Override
    public void setDraggedColumn( final TableColumn aColumn ) {
        // Relayout on each drag change keeps the dragged column's field moving with its header
        // cell.
        super.setDraggedColumn(aColumn);
        this.revalidate();
        this.resizeAndRepaint();
    }

    /***************************************************************
     * 
     * {@inheritDoc}
     * 
     * @see java.awt.Component#getPreferredSize()
     **************************************************************/
    @Override
    public Dimension getPreferredSize() {
        // Copies super's Dimension rather than changing it in place. When fields exist, it adds
        // one field height plus 4, so a 20-pixel header with 22-pixel fields becomes 46 pixels
        // tall.
        final Dimension dimension = new Dimension(super.getPreferredSize());
        if (this.getComponentCount() > 1) {
            dimension.height += this.getComponent(1).getPreferredSize().height + 4;
        }
        return dimension;
    }

    /***************************************************************
     * 
     * {@inheritDoc}
     * 
     * @see
     * com.jalderia.fabgui.webgui.gui.table.TableHeader#getHeaderRect(int)
     **************************************************************/
    @Override
    public Rectangle getHeaderRect( final int column ) {
        final Rectangle r = super.getHeaderRect(column);
        if (this.getComponentCount() > 1) {
            // Takes off the same amount that getPreferredSize added, so title cells keep only the
            // upper part and the field strip stays outside them: for example, 46 - (22 + 4) = 20.
            r.height -= this.getComponent(1).getPreferredSize().height + 4;
        }
        return r;
    }

    /***************************************************************
     * 
     * {@inheritDoc}
     * 
     * @see com.jalderia.fabgui.webgui.gui.table.TableHeader#setTable(javax.swing.JTable)
     **************************************************************/
    @Override
    public void setTable( final JTable table ) {
        super.setTable(table);
        if (table == null) {
            // Sharing the table's column model means columnAdded and columnRemoved fire for the
            // table's own columns. Without a table, the header falls back to an empty default
            // model.
            this.setColumnModel(this.createDefaultColumnModel());
        } else {
            this.setColumnModel(table.getColumnModel());
        }
    }

    /***************************************************************************
     * 
     * Sets the filter for the given table column.
     * 
     * @param columnIndex
     *        the column index
     * @param text
     *        the filter text
     **************************************************************************/
    void setFilter( final int columnIndex, final String text ) {
        // columnIndex is a view position in the column model, and a table must already be set. A
        // column without a field is ignored.
        final TableColumn column = this.getTable().getColumnModel().getColumn(columnIndex);
        final JTextField textField = this.getTextFieldMap().get(column);
        if (textField != null) {
            textField.setText(text);
            this.applyFilter(column, textField);
        }
    }

    /***************************************************************************
     * 
     * Applies the filters for the table.
     * 
     **************************************************************************/
    private void applyFilters() {
        // Walks the table's current columns in view order, so a table must be set before this
        // runs.
        final Enumeration<TableColumn> columns = this.getTable().getColumnModel().getColumns();
        while (columns.hasMoreElements()) {
            final TableColumn column = columns.nextElement();
            final JTextField textField = this.getTextFieldMap().get(column);
            // textField is null for a column whose field was never created; such a column is skipped.
            if (textField != null) {
                this.applyFilter(column, textField);
            }
        }
    }

    /***************************************************************************
     * 
     * Creates a filter for a particular column in the table.
     * 
     * @param column
     *        the column
     * @param textField
     *        the text field for entering the filter text
     **************************************************************************/
    private void applyFilter( final TableColumn column, final JTextField textField ) {
        // The trimmed text is saved under the column title before the filter is replaced. Old
        // filters for the model index are removed first, so each call leaves at most this one
        // HeaderFilter on the column. Blank text or a lone * leaves the column unfiltered: " ab* "
        // is stored and filtered as "ab*", while "*" is stored but adds no filter.
        final String text = textField.getText().trim();
        this.filterValues.put(column.getHeaderValue().toString(), text);
        this.tableFilterer.removeFilters(column.getModelIndex());
        if (!text.equals("*") && !text.equals("")) {
            this.tableFilterer.addFilter(column.getModelIndex(), new HeaderFilter(text));
        }
    }
}
