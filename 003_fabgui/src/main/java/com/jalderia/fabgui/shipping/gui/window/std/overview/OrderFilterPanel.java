/*
 * Builds the filter bar for the order overview table. It holds combo filters for order number and
 * item id that keep a short history, and a combo that lists the distinct line-status values in the
 * table. It also has a from/to range on the CSD column, a checkbox for rows without shippable WIP,
 * a row-count status label and a progress bar for the controller's order check handler. Each
 * filter is an inner listener that turns its widget value into a filter object and passes it to
 * applyFilter for its column. Widening the upper CSD date past lastCsdLoaded, which callers set
 * through setLastCsdLoaded, runs the refresh action again.
 */
package com.jalderia.fabgui.shipping.gui.window.std.overview;

import com.jalderia.fabgui.shipping.data.CShippingOrderData;
import com.jalderia.fabgui.shipping.gui.table.filter.CFilterList;
import com.jalderia.fabgui.shipping.gui.window.std.StdShipMainCtrlWindow;
import com.jalderia.fabgui.shipping.gui.window.std.actions.ShowOrderOverviewAction;
import com.jalderia.fabgui.shipping.gui.window.std.dialogs.CProgressBarPanelStd;
import com.jalderia.fabgui.shipping.gui.window.std.model.CheckedEntry;
import com.jalderia.fabgui.shipping.gui.window.std.model.OrderOverviewTableModel;
import com.jalderia.fabgui.shipping.gui.window.std.utils.AbstractCheckBoxTableFilterListener;
import com.jalderia.fabgui.shipping.gui.window.std.utils.AbstractComboBoxTableFilterListener;
import com.jalderia.fabgui.shipping.gui.window.std.utils.AbstractDateFieldListTableFilterListener;
import com.jalderia.fabgui.shipping.gui.window.std.utils.AbstractStdShippingPanel;
import com.jalderia.fabgui.shipping.gui.window.std.utils.AbstractTableListener;
import com.jalderia.fabgui.shipping.gui.window.std.utils.DateFieldFilterListener;
import com.jalderia.fabgui.shipping.gui.window.std.utils.DateFieldFilterPanel;
import com.jalderia.fabgui.shipping.gui.window.std.utils.InputFieldHelper;
import com.jalderia.fabgui.shipping.gui.window.std.utils.StdShippingTable;
import com.jalderia.fabgui.webgui.gui.border.TitledBorder;
import com.jalderia.fabgui.webgui.gui.data.ExtStringFilter;
import com.jalderia.fabgui.webgui.gui.data.StringFilter;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.input.ComponentInput;
import com.jalderia.fabgui.webgui.gui.style.CheckBox;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.ProgressBar;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

/**
 * GUI components and filter switches to select the rows in the {@link OrderOverviewPanel order overview} based on their attributes.
 * 
 */
public class OrderFilterPanel extends AbstractStdShippingPanel<StdShipMainCtrlWindow> {

    private static final Logger log = Logger.getLogger(OrderFilterPanel.class);

    CProgressBarPanelStd progressBar;

    /** filter list panel id */
    public static final String PANELID = "OrderFilter:";
    // filter id's
    /** order num. */
    public static final String FLTID_ORDERNUM = PANELID + "OrderNo";
    /** item id */
    public static final String FLTID_ITEMID = PANELID + "ItemId";
    /** csd, from */
    public static final String FLTID_CSD_FROM = PANELID + "CSD_FROM";
    /** csd, to */
    public static final String FLTID_CSD_TO = PANELID + "CSD_TO";
    /** line status */
    public static final String FLTID_LINESTATUS = PANELID + "LineStatus";
    /** no shippable WIP */
    public static final String FLTID_NO_SHIPPABLE_WIP = PANELID + "OrdersWithoutShippableWIP";
    /** status label */
    public static final String FLTID_STATUSLABEL = PANELID + "StatusLabel";

    /**
     * Format handed with each date bound to the column filters, keeping only year, month and day.
     */
    private static final DateFormat COMPARE_DATE_FORMAT = new SimpleDateFormat("yyyyMMdd");
    /**
     * Item cap for history combos, including the wildcard entry at index 0, so at most five
     * remembered values stay below it.
     */
    private static final int MAX_COMBOBOX_HISTORY = 6;

    private static final long serialVersionUID = -4618448139761030984L;
    private final StdShippingTable<OrderOverviewTableModel, CheckedEntry<CShippingOrderData, OrderCheckData>> table;

    /**
     * Days added to today for the initial upper CSD bound; 7 if the constructor string does not
     * parse.
     */
    private final int csdAddDays;

    /**
     * Upper CSD date of the last load, null until setLastCsdLoaded is called; while it is null,
     * changes to the upper date never trigger a reload.
     */
    private Date lastCsdLoaded;
    private final ShowOrderOverviewAction refreshAction;
    private ComponentInput<DateFieldFilterPanel> toCsd;

    /**
     * Treats the selected combo text as a pattern and applies it to one column as an
     * ExtStringFilter with mode 2; index 0 is the match-all entry, so ordered insertion starts at
     * index 1.
     */
    private class ComboBoxRegExpFilterListener extends AbstractComboBoxTableFilterListener {

        /**
         * Create a new ItemListener for a combo box with the given table model column as filter. The combo box entry with item number 0 specifies the match-all filter.
         * 
         * @param aTable
         *            table
         * @param aColumnNo
         *            column to filter
         */
        public ComboBoxRegExpFilterListener(StdShippingTable<?, ?> aTable, int aColumnNo) {
            super(aTable, aColumnNo);
        }

        @Override
        public synchronized void itemStateChanged(ItemEvent event) {
            if (event.getStateChange() == ItemEvent.SELECTED) {
                String filterText = getFilterValue();
                String prefix = "";
                // we handle negated filter separately: create a full regexp in the negated case
                if (ExtStringFilter.isResultNegated(filterText)) {
                    // The negation marker is stripped from the text and re-added as "!" ahead of
                    // the whole expression, so the optional prefix below stays inside the negated
                    // pattern.
                    prefix = "!";
                    if (filterText.length() > 0)
                        filterText = filterText.substring(1);
                }
                // The "\\*? ?" prefix lets a cell match with or without a leading asterisk and
                // space before the converted filter text.
                applyFilter(new ExtStringFilter(prefix + "\\*? ?" + convertToRegExp(filterText), 2));
            }
        }

        /**
         * Linear search using equals on the given value, so value must not be null; returns -1
         * when absent.
         */
        protected int getItemPos(Object value) {
            ComboBox component = getComponent();
            int itemCount = component.getItemCount();
            for (int i = 0; i < itemCount; i++) {
                if (value.equals(component.getItemAt(i)))
                    return i;
            }
            return -1;
        }

        /**
         * Inserts before the first entry from index 1 on that compares greater or equal, e.g.
         * items "*", "B", "D" plus "C" puts "C" at index 2; non-Comparable values, or values
         * greater than all entries, are appended.
         */
        protected void addItemOrdered(Object value) {
            ComboBox component = getComponent();
            if (value instanceof Comparable) {
                int itemCount = component.getItemCount();
                for (int i = 1; i < itemCount; i++) {
                    if ((((Comparable<Object>) value).compareTo(component.getItemAt(i))) <= 0) {
                        component.insertItemAt(value, i);
                        return;
                    }
                }
            }
            // append at end
            component.addItem(value);
        }
    }

    /**
     * Keeps the combo entries in step with the distinct values of one table column, registering
     * itself on the table model in its constructor.
     */
    private class ComboBoxRegExpTableValueFilterListener extends ComboBoxRegExpFilterListener implements TableModelListener {

        /**
         * @param aTable
         *            table
         * @param aColumnNo
         *            column to filter
         */
        public ComboBoxRegExpTableValueFilterListener(StdShippingTable<?, ?> aTable, int aColumnNo) {
            super(aTable, aColumnNo);
            aTable.getModel().addTableModelListener(this);
        }

        @Override
        public synchronized void tableChanged(TableModelEvent event) {
            ComboBox component = getComponent();
            // Full rebuild for deletes and other event types, or when the row range starts below
            // zero or reaches past the current row count; otherwise only the inserted or updated
            // rows are merged in.
            if (TableModelEvent.INSERT != event.getType() && TableModelEvent.UPDATE != event.getType() || event.getFirstRow() < 0 || event.getLastRow() >= table.getModel().getRowCount()) {

                // TreeSet sorts and removes duplicates, so column values must be non-null and
                // mutually comparable.
                Set<Object> valueSet = new TreeSet<Object>();
                for (int i = 0; i < table.getModel().getRowCount(); i++) {
                    valueSet.add(table.getModel().getValueAt(i, getColumnNo()));
                }
                // we have to reset the filter combo box
                // but remember the selected item first
                Object selectedItem = component.getSelectedItem();

                // discard any entries less wildcard filter and currently selected item
                for (int i = 1; i < component.getItemCount(); i++) {
                    Object item = component.getItemAt(i);
                    if (item == null || !item.equals(selectedItem)) {
                        // Decrementing i compensates for the shift after removal, so the item that
                        // moves into slot i is checked too.
                        component.removeItemAt(i);
                        i--;
                    }
                }
                // add remaining items. These are sorted automatically by the set.
                for (Object value : valueSet) {
                    // Skips the kept selected item so it is not listed twice; it stays where it
                    // was and may sit out of sort order.
                    if (!value.equals(selectedItem))
                        component.addItem(value);
                }
            }
            else {
                // Incremental path: only values not yet listed are inserted, in sorted position;
                // entries are never removed on this path.
                for (int i = event.getFirstRow(); i <= event.getLastRow(); i++) {
                    Object value = table.getModel().getValueAt(i, getColumnNo());
                    if (getItemPos(value) < 0) {
                        addItemOrdered(value);
                    }
                }
            }
        }
    }

    /**
     * Listens to filter combo box changes and keeps at most #MAX_COMBOBOX_HISTORY last distinct filter values.
     * 
     * 
     */
    private class ComboBoxRegExpHistoryFilterListener extends ComboBoxRegExpFilterListener {

        /**
         * Create a new ItemListener for a combo box with the given table model column as filter. The combo box entry with item number 0 specifies the match-all filter.
         * 
         * @param aTable
         *            table
         * @param aColumnNo
         *            column to filter
         */
        public ComboBoxRegExpHistoryFilterListener(StdShippingTable<?, ?> aTable, int aColumnNo) {
            super(aTable, aColumnNo);
        }

        @Override
        public synchronized void itemStateChanged(ItemEvent event) {
            // The filter is applied first; then a value not yet in the list is inserted at index 1
            // as the newest history entry.
            super.itemStateChanged(event);

            if (event.getStateChange() == ItemEvent.SELECTED) {
                ComboBox component = getComponent();
                Object newItem = event.getItem();
                int itemPos = getItemPos(newItem);
                if (itemPos < 0 && component.getItemCount() > 0) {
                    component.insertItemAt(newItem, 1);
                    // Trims the oldest entry, e.g. "*" plus five values gives six items, inserting
                    // a sixth value makes seven and removes index 6, leaving six.
                    if (component.getItemCount() > MAX_COMBOBOX_HISTORY)
                        component.removeItemAt(MAX_COMBOBOX_HISTORY);
                }
            }
        }
    }

    /**
     * Builds one range filter from a two-element date list: element 0 is the lower bound, used
     * with fromFilterMode, and element 1 the upper bound, used with toFilterMode.
     */
    private class DateFieldRangeTableFilterListener extends AbstractDateFieldListTableFilterListener {
        final int fromFilterMode;
        final int toFilterMode;

        /**
         * create new listener.
         * 
         * @param aTable
         *            table
         * @param aColumnNo
         *            column to filter
         * @param aFromFilterMode
         *            filter mode for from (-to - date)
         * @param aToFilterMode
         *            filter mode for to (-from -date)
         */
        public DateFieldRangeTableFilterListener(StdShippingTable<?, ?> aTable, int aColumnNo, int aFromFilterMode, int aToFilterMode) {
            super(aTable, aColumnNo);
            fromFilterMode = aFromFilterMode;
            toFilterMode = aToFilterMode;
        }

        @Override
        public void itemStateChanged(ItemEvent event) {
            filter();
        }

        @Override
        public void stateChanged(ChangeEvent event) {
            filter();
        }

        private void filter() {
            List<Date> filterValues = getFilterValue();
            // A null list removes the column filter; a list whose entries are both null installs
            // an empty CFilterList.
            if (filterValues == null)
                applyFilter(null);
            else {
                CFilterList filter = new CFilterList();
                if (filterValues.size() > 0 && filterValues.get(0) != null)
                    filter.addFilter(new StringFilter(filterValues.get(0), COMPARE_DATE_FORMAT, fromFilterMode));

                if (filterValues.size() > 1 && filterValues.get(1) != null)
                    filter.addFilter(new StringFilter(filterValues.get(1), OrderFilterPanel.COMPARE_DATE_FORMAT, toFilterMode));

                applyFilter(filter);
            }
        }

    }

    /**
     * checkbox handler for shippable WIP listener.
     * 
     * 
     */
    private class ShippableWipListener extends AbstractCheckBoxTableFilterListener implements TableModelListener {

        /**
         * wrapper for available qty. column.
         * 
         * @param aTable
         *            table
         * @param columnNo
         *            column number
         */
        public ShippableWipListener(StdShippingTable<?, ?> aTable, int columnNo) {
            super(aTable, columnNo);
        }

        @Override
        public void tableChanged(TableModelEvent e) {
            filter();
        }

        @Override
        public void itemStateChanged(ItemEvent e) {
            filter();
        }

        /**
         * When the box is ticked, the column gets a StringFilter on "0/0/0" with mode 7; unticked
         * or null clears it, and each table change runs this again.
         */
        private void filter() {
            Boolean data = getFilterValue();
            if (data != null && data)
                applyFilter(new StringFilter("0/0/0", 7));
            else
                applyFilter(null);
        }
    }

    private class FilterStatusLabelListener extends AbstractTableListener<Label> implements TableModelListener, ActionListener {

        private final int STATUS_UPDATE_DELAY_MS = 400;

        /**
         * Single-shot timer: each change of the filtered model restarts it, so a burst of changes
         * updates the label once, 400 ms after the last one.
         */
        final private Timer timer = new Timer(STATUS_UPDATE_DELAY_MS, this);

        public FilterStatusLabelListener(StdShippingTable<?, ?> aTable) {
            super(aTable);

            aTable.getFilterer().addTableModelListener(this);
            timer.setRepeats(false);
        }

        @Override
        public void tableChanged(TableModelEvent event) {

            timer.stop();
            timer.start();

        }

        @Override
        public void actionPerformed(ActionEvent e) {
            Label component = getComponent();
            int tableRowCount = getTable().getModel().getRowCount();
            int filterRowCount = getTable().getFilterer().getRowCount();
            // The label shows the total and filtered row counts, plus CSD text once a load date is
            // known; an empty table hides the label.
            if (tableRowCount > 0) {
                String csdInfo = "";
                Date date = lastCsdLoaded;
                if (date != null)
                    csdInfo = " " + LanguageManager2.getParamString("fabgui.shipping.ORDERS_LOADED_WITH_CSD_TO_DATE", new Object[] { date });
                String statusText = LanguageManager2.getParamString("fabgui.shipping.ORDERS_IN_LIST", new Object[] { tableRowCount, filterRowCount, csdInfo });
                component.setText(statusText);
                component.setVisible(true);
            }
            else
                component.setVisible(false);
        }
    }

    /**
     * Create the order filter panel.
     * 
     * @param c
     *            the controller
     * @param aTable
     *            filtered table
     * @param csdAddDays
     *            property setting for the date addition to the upper csd filter
     */
    public OrderFilterPanel(StdShipMainCtrlWindow c, StdShippingTable<OrderOverviewTableModel, CheckedEntry<CShippingOrderData, OrderCheckData>> aTable, String csdAddDays) {
        super(c);
        table = aTable;
        // Falls back to 7 when the property is not an integer; for example "abc", or null, logs an
        // error and keeps 7.
        int days = 7;
        try {
            days = Integer.parseInt(csdAddDays);
        }
        catch (NumberFormatException e) {
            log.error("Can't parse csd date add property value as integer '" + csdAddDays + "', using default " + days, e);
        }
        this.csdAddDays = days;
        // refreshAction is created before guiInit because the upper-date listener registered there
        // calls it.
        refreshAction = new ShowOrderOverviewAction(getController());
        guiInit();
    }

    @SuppressWarnings("rawtypes")
    Date getCsdToDate() {

        // Returns null when the upper-date field is not selected, which means the range has no
        // upper bound; toCsd is assigned in guiInit.
        DateFieldFilterPanel comp = toCsd.getComponent();
        if (!comp.isSelected())
            return null;
        return (Date) comp.getValue();

    }

    void setLastCsdLoaded(Date date) {
        lastCsdLoaded = date;
    }

    /**
     * reload the orders when the upper csd filter is widened beyond the last loaded date.
     * 
     * @param source
     *            event source
     */
    private void fieldToCsdChanged(Object source) {

        // No reload before a first load is recorded. A date on or before lastCsdLoaded also does
        // nothing, while a later date or an open upper bound reloads. For example, if data was
        // loaded up to the 10th, choosing the 12th reloads and choosing the 8th does not.
        if (lastCsdLoaded == null)
            return;
        Date newCsdToDate = getCsdToDate();
        if (newCsdToDate != null && !newCsdToDate.after(lastCsdLoaded))
            return;
        refreshAction.execute(source);

    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    protected final void guiInit() {

        // build the gui
        setStyle(new StyleID("GUI.Style.AppPanel"));
        setBorder(new TitledBorder(LanguageManager2.getString("fabgui.shipping.FILTER_OPTIONS")));
        setOpaque(false);
        setLayout(new MigLayout("fill", "[][grow]", "[][][][]"));

        // Each field gets a minimum width of 50 logical pixels and may grow to its maximum.
        String fldConstraints = "width 50lp:max";

        // order no filter
        add(InputFieldHelper.createComboBoxFilter("fabgui.shipping.ORDERNO", FLTID_ORDERNUM, "*", new ComboBoxRegExpHistoryFilterListener(table, OrderOverviewTableModel.TableColumn.ORDERNUM
                .ordinal())), fldConstraints + ", split 6");

        // part no. filter
        add(InputFieldHelper.createComboBoxFilter("fabgui.shipping.ITEMID", FLTID_ITEMID, "*", new ComboBoxRegExpHistoryFilterListener(table, OrderOverviewTableModel.TableColumn.ITEMID
                .ordinal())), fldConstraints);

        // One listener instance is shared by the from and to fields, so any change rebuilds both
        // bounds together; the modes are 5 for from and 6 for to.
        DateFieldRangeTableFilterListener csdRangeListener = new DateFieldRangeTableFilterListener(table, OrderOverviewTableModel.TableColumn.CSD.ordinal(), 5,
                6);

        // csd from filter
        add(InputFieldHelper.createDateRangeFieldFilter("fabgui.shipping.CSD_FROM", FLTID_CSD_FROM, new Date(), csdRangeListener), fldConstraints);

        // csd to filter
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, csdAddDays);
        toCsd = InputFieldHelper.createDateRangeFieldFilter("fabgui.shipping.CSD_TO", FLTID_CSD_TO, cal.getTime(), csdRangeListener);
        @SuppressWarnings("rawtypes")
        DateFieldFilterPanel comp = toCsd.getComponent();
        comp.setValue(true);
        // This second listener on the upper field is separate from the range filter and may reload
        // the orders.
        comp.addChangeListener(new DateFieldFilterListener() {

            @Override
            public void itemStateChanged(ItemEvent e) {
                fieldToCsdChanged(e);
            }

            @Override
            public void stateChanged(ChangeEvent e) {
                fieldToCsdChanged(e);
            }

        });
        add(toCsd, fldConstraints);

        // line status filter
        ComponentInput<ComboBox> filterLineStatus = InputFieldHelper.createComboBoxFilter("fabgui.shipping.LINESTATUS", FLTID_LINESTATUS, "*", new ComboBoxRegExpTableValueFilterListener(
                table, OrderOverviewTableModel.TableColumn.LINESTATUS.ordinal()));
        // Optional property that preselects a line status; it is trimmed, so surrounding spaces in
        // the setting are ignored.
        String initialLineStatusFilter = getController().getPropValue("INITIAL_LINESTATUS_FILTER");
        if (initialLineStatusFilter != null) {
            filterLineStatus.getComponent().setSelectedItem(initialLineStatusFilter.trim());
        }

        add(filterLineStatus, fldConstraints);

        // no avail-qty filter
        ComponentInput<CheckBox> filterNoWip = InputFieldHelper.createCheckBoxFilter("fabgui.shipping.NO_SHIPABLE_WIP", FLTID_NO_SHIPPABLE_WIP, Boolean.FALSE, new ShippableWipListener(table,
                OrderOverviewTableModel.TableColumn.AVAILQTY.ordinal()));
        add(filterNoWip, fldConstraints);

        // filter status
        add(InputFieldHelper.createFilterStatusLabel(FLTID_STATUSLABEL, "", new FilterStatusLabelListener(table)), "newline, alignx left, hidemode 0, growx, bottom, split 2");

        // The progress bar is bound to the controller's order check handler; its listeners are
        // attached only in install.
        progressBar = new CProgressBarPanelStd("fabgui.shipping.PROGRESSBAR_HINT", new ProgressBar(), getController().getOrderCheckHandler());
        progressBar.setOpaque(false);
        add(progressBar, "bottom, right, growx 0, growy 0");

    }

    @Override
    public void validateButtonStates() {
        // do nothing
    }

    @Override
    public void install(StdShipMainCtrlWindow mainWindowCtrl) {
        // Listeners are attached only when the controller, its order check handler and that
        // handler's dialog all exist; otherwise install does nothing.
        if (mainWindowCtrl != null && mainWindowCtrl.getOrderCheckHandler() != null && mainWindowCtrl.getOrderCheckHandler().getDialog() != null)
            progressBar.installListeners(mainWindowCtrl.getOrderCheckHandler().getDialog());
    }

    @Override
    public void uninstall(StdShipMainCtrlWindow mainWindowCtrl) {
        // Called without checking whether install attached any listeners.
        progressBar.removeListeners();

    }
}
