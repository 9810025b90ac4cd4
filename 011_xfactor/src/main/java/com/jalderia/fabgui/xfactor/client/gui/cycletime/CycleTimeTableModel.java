package com.jalderia.fabgui.xfactor.client.gui.cycletime;

import com.jalderia.fabgui.xfactor.data.orm.CycleTime;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManagerBase;
import com.jalderia.fabgui.xfactor.util.Helper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

/**
 * Table model for the table containing all {@link CycleTime} objects.
 */
public class CycleTimeTableModel extends AbstractTableModel
{
    /** Serial version UID. */
    private static final long serialVersionUID = -3797173334975200116L;
    /** Logger. */
    private static final Logger log = Logger.getLogger(CycleTimeTableModel.class);

    // -- Properties
    /** Properties ID. */
    private static final String PROPERTIES_ID = "ELM_EN";
    /** Technology code property. */
    private static final String TECH_CODE_PROP = "fabgui.XF.Ct.Label.Tech";
    /** Customer code property. */
    private static final String CUSTOMER_CODE_PROP = "fabgui.XF.Ct.Label.Customer";
    /** Product pattern property. */
    private static final String PRODUCT_PATTERN_PROP = "fabgui.XF.Ct.Label.Product";
    /** Corridor 1 property. */
    private static final String CORRIDOR1_PROP = "fabgui.XF.Ct.Label.Corridor1";
    /** Corridor 2 property. */
    private static final String CORRIDOR2_PROP = "fabgui.XF.CT.Label.Corridor2";
    /** Author property. */
    private static final String AUTHOR_PROP = "fabgui.XF.CT.Label.Author";
    /** Last modified property. */
    private static final String MODIFIED_PROP = "fabgui.XF.CT.Label.Modified";
    /** Comment property. */
    private static final String COMMENT_PROP = "fabgui.XF.CT.Label.Comment";

    // -- Default column names in case the properties are not found
    /** Technology code default property. */
    private static final String TECH_CODE_DEFAULT = "Technology";
    /** Customer code default property. */
    private static final String CUSTOMER_CODE_DEFAULT = "Customer";
    /** Product pattern default property. */
    private static final String PRODUCT_PATTERN_DEFAULT = "Product";
    /** Corridor 1 default property. */
    private static final String CORRIDOR1_PROP_DEFAULT = "Cycletime FAB [days]";
    /** Corridor 2 default property. */
    private static final String CORRIDOR2_PROP_DEFAULT = "Cycletime POSTFAB [days]";
    /** Author default property. */
    private static final String AUTHOR_PROP_DEFAULT = "Author";
    /** Last modified default property. */
    private static final String MODIFIED_PROP_DEFAULT = "Last Modified";
    /** Comment default property. */
    private static final String COMMENT_PROP_DEFAULT = "Comment";

    // -- Column indices
    /** Technology code index. */
    private static final int TECH_CODE_IDX = 0;
    /** Customer code index. */
    private static final int CUSTOMER_CODE_IDX = 1;
    /** Product pattern index. */
    private static final int PRODUCT_PATTERN_IDX = 2;
    /** Corridor 1 index. */
    private static final int CORRIDOR1_IDX = 3;
    /** Corridor 2 index. */
    private static final int CORRIDOR2_IDX = 4;
    /** Author index. */
    private static final int AUTHOR_IDX = 5;
    /** Last modified index. */
    private static final int MODIFIED_IDX = 6;
    /** Comment index. */
    private static final int COMMENT_IDX = 7;

    /** Properties manager. */
    private PropertiesManagerBase propManager;

    /**
     * Column headers, filled lazily by initColumnNames on first use; order must match the *_IDX
     * constants 0..7.
     */
    private List<String> columnNames;
    /** The list of currently displayed cycle times. */
    private List<CycleTime> cycleTimes;

    /**
     * Constructor.
     *
     * @param propertiesManager
     *            properties manager
     */
    public CycleTimeTableModel(final PropertiesManagerBase propertiesManager)
    {
        // initData runs here so cycleTimes is never null before setData; getRowCount and the other
        // accessors dereference it directly.
        super();
        propManager = propertiesManager;
        this.initData();
    }

    @Override
    public int getRowCount()
    {
        // Returns 0 for an empty model, because initData and setData(null) both install an empty
        // list.
        return cycleTimes.size();
    }

    @Override
    public int getColumnCount()
    {
        // Swing may ask for the column count before the header is requested, so either entry point
        // builds the names.
        if (columnNames == null)
        {
            this.initColumnNames();
        }
        return columnNames.size();
    }

    @Override
    public Object getValueAt(final int rowIndex, final int columnIndex)
    {
        // Out-of-range rows are logged and answered with null rather than throwing, so a stale row
        // index from the view does not break painting.
        if (rowIndex >= 0 && rowIndex < cycleTimes.size())
        {
            final CycleTime row = cycleTimes.get(rowIndex);
            switch (columnIndex)
            {
                case TECH_CODE_IDX:
                    // Null text fields are shown as an empty string, so renderers and sorters
                    // never see null in String columns.
                    return StringUtils.defaultString(row.getTechnology());
                case CUSTOMER_CODE_IDX:
                    return StringUtils.defaultString(row.getCustomerCode());
                case PRODUCT_PATTERN_IDX:
                    return StringUtils.defaultString(row.getProductPattern());
                case CORRIDOR1_IDX:
                    // The corridor values are returned as they are, matching the Integer class
                    // declared in getColumnClass.
                    return row.getCorridor1CycleTime();
                case CORRIDOR2_IDX:
                    return row.getCorridor2CycleTime();
                case AUTHOR_IDX:
                    return StringUtils.defaultString(row.getAuthor());
                case MODIFIED_IDX:
                    return row.getLastModified();
                case COMMENT_IDX:
                    return StringUtils.defaultString(row.getComment());
                default:
                    log.error(String.format("getValueAt(%s,%s): Invalid column index.", rowIndex, columnIndex));
                    return null;
            }
        }
        log.error(String.format("getValueAt(%s,%s): Invalid row index.", rowIndex, columnIndex));
        return null;
    }

    @Override
    public void setValueAt(final Object aValue, final int rowIndex, final int columnIndex)
    {
        // Author and last-modified have no case here, so they fall to the default branch and are
        // logged; this agrees with isCellEditable.
        if (rowIndex >= 0 && rowIndex < cycleTimes.size())
        {
            final CycleTime row = cycleTimes.get(rowIndex);
            String oldString;
            String newString;
            int oldInt;
            int newInt;
            switch (columnIndex)
            {
                case TECH_CODE_IDX:
                    oldString = row.getTechnology();
                    // Blank or whitespace-only input is stored as null. For example, "  " becomes
                    // null and " A1 " becomes "A1".
                    newString = StringUtils.trimToNull((String) aValue);
                    // Null and empty compare equal here, so clearing an already-empty cell neither
                    // marks the row dirty nor fires an event.
                    if (!StringUtils.defaultString(newString).equals(StringUtils.defaultString(oldString)))
                    {
                        row.setTechnology(newString);
                        // The row is flagged only on a real change; hasUnsavedChanges relies on
                        // this flag.
                        row.setMarkedUnsavedChanges(true);
                        fireTableDataChanged();
                    }
                    break;
                case CUSTOMER_CODE_IDX:
                    oldString = row.getCustomerCode();
                    newString = StringUtils.trimToNull((String) aValue);
                    if (!StringUtils.defaultString(newString).equals(StringUtils.defaultString(oldString)))
                    {
                        row.setCustomerCode(newString);
                        row.setMarkedUnsavedChanges(true);
                        fireTableDataChanged();
                    }
                    break;
                case PRODUCT_PATTERN_IDX:
                    oldString = row.getProductPattern();
                    newString = StringUtils.trimToNull((String) aValue);
                    if (!StringUtils.defaultString(newString).equals(StringUtils.defaultString(oldString)))
                    {
                        row.setProductPattern(newString);
                        row.setMarkedUnsavedChanges(true);
                        fireTableDataChanged();
                    }
                    break;
                case CORRIDOR1_IDX:
                    oldInt = row.getCorridor1CycleTime();
                    // Whatever tryParseInteger returns for unparsable input is compared and stored
                    // like any other value.
                    newInt = Helper.tryParseInteger(aValue);
                    // An unchanged number leaves the row's dirty flag as it was.
                    if (oldInt != newInt)
                    {
                        row.setCorridor1CycleTime(newInt);
                        row.setMarkedUnsavedChanges(true);
                        fireTableDataChanged();
                    }
                    break;
                case CORRIDOR2_IDX:
                    oldInt = row.getCorridor2CycleTime();
                    newInt = Helper.tryParseInteger(aValue);
                    if (oldInt != newInt)
                    {
                        row.setCorridor2CycleTime(newInt);
                        row.setMarkedUnsavedChanges(true);
                        fireTableDataChanged();
                    }
                    break;
                case COMMENT_IDX:
                    oldString = row.getComment();
                    newString = StringUtils.trimToNull((String) aValue);
                    if (!StringUtils.defaultString(newString).equals(StringUtils.defaultString(oldString)))
                    {
                        row.setComment(newString);
                        row.setMarkedUnsavedChanges(true);
                        fireTableDataChanged();
                    }
                    break;
                default:
                    log.error(String.format("setValueAt(%s,%s,%s): Invalid column index.", aValue, rowIndex,
                            columnIndex));
                    break;
            }
        }
        else
        {
            log.error(String.format("setValueAt(%s,%s,%s): Invalid row index.", aValue, rowIndex, columnIndex));
        }
    }

    /**
     * Declaring Integer and Date lets JTable pick numeric and date renderers, editors and sorting
     * for those columns.
     */
    @Override
    public Class<?> getColumnClass(final int columnIndex)
    {
        switch (columnIndex)
        {
            case CORRIDOR1_IDX:
            case CORRIDOR2_IDX:
                return Integer.class;
            case TECH_CODE_IDX:
            case CUSTOMER_CODE_IDX:
            case PRODUCT_PATTERN_IDX:
            case AUTHOR_IDX:
            case COMMENT_IDX:
                return String.class;
            case MODIFIED_IDX:
                return Date.class;
            default:
                return super.getColumnClass(columnIndex);
        }
    }

    @Override
    public boolean isCellEditable(final int rowIndex, final int columnIndex)
    {
        // Author and last-modified are read-only; the rule must stay in step with the cases
        // handled in setValueAt.
        return columnIndex == CORRIDOR1_IDX || columnIndex == CORRIDOR2_IDX || columnIndex == TECH_CODE_IDX
                || columnIndex == CUSTOMER_CODE_IDX || columnIndex == PRODUCT_PATTERN_IDX
                || columnIndex == COMMENT_IDX;
    }

    @Override
    public String getColumnName(final int index)
    {
        if (columnNames == null)
        {
            this.initColumnNames();
        }
        // An index outside 0..7 throws from List.get; this method does not guard the way
        // getValueAt does.
        return columnNames.get(index);
    }

    /**
     * Creates and initializes the table column names.
     */
    private void initColumnNames()
    {
        // @formatter:off
        columnNames =
                new ArrayList<String>(Arrays.asList(new String[] {
                propManager.getProperty(PROPERTIES_ID, TECH_CODE_PROP, TECH_CODE_DEFAULT),
                propManager.getProperty(PROPERTIES_ID, CUSTOMER_CODE_PROP, CUSTOMER_CODE_DEFAULT),
                propManager.getProperty(PROPERTIES_ID, PRODUCT_PATTERN_PROP, PRODUCT_PATTERN_DEFAULT),
                propManager.getProperty(PROPERTIES_ID, CORRIDOR1_PROP, CORRIDOR1_PROP_DEFAULT),
                propManager.getProperty(PROPERTIES_ID, CORRIDOR2_PROP, CORRIDOR2_PROP_DEFAULT),
                propManager.getProperty(PROPERTIES_ID, AUTHOR_PROP, AUTHOR_PROP_DEFAULT),
                propManager.getProperty(PROPERTIES_ID, MODIFIED_PROP, MODIFIED_PROP_DEFAULT),
                propManager.getProperty(PROPERTIES_ID, COMMENT_PROP, COMMENT_PROP_DEFAULT)}));
        // @formatter:on
    }

    /**
     * Installs a fresh empty list, replacing any reference held earlier.
     */
    private void initData()
    {
        cycleTimes = new ArrayList<CycleTime>();
    }

    /**
     * Fills the table with the passed data.
     *
     * @param loadData
     *            the data to display
     */
    public void setData(final List<CycleTime> loadData)
    {
        if (loadData == null)
        {
            this.initData();
        }
        else
        {
            // The caller's list is kept, not copied, so later edits and removals change that same
            // list and getData returns it.
            this.cycleTimes = loadData;
        }
        this.fireTableDataChanged();
    }

    /**
     * Returns the loaded data.
     *
     * @return the loaded/edited data
     */
    public List<CycleTime> getData()
    {
        // The live backing list is returned; outside changes to it need a fire event to be shown.
        return cycleTimes;
    }

    /**
     * Creates a new {@link CycleTime} entry and adds it to the table model.
     *
     * @return the new entry
     */
    public CycleTime createAndAddNewEntry()
    {
        final CycleTime ct = new CycleTime();
        // A new row counts as unsaved at once, so hasUnsavedChanges is true even before any cell
        // is edited.
        ct.setMarkedUnsavedChanges(true);
        cycleTimes.add(ct);
        this.fireTableDataChanged();
        return ct;
    }

    /**
     * Marks/un-marks the entry represented by the specified rows for deletion. {@link CycleTime} entries that are new
     * will be removed from the list/table.
     *
     * @param rows
     *            the rows to remove/mark for deletion
     */
    public void removeOrMarkEntriesForDeletion(final int[] rows)
    {
        if (rows != null && rows.length > 0)
        {
            // Sorting the caller's array in place and then walking it from the highest index down
            // keeps lower indices valid while new rows are removed. For example, rows {2,5} remove
            // 5 first, and row 2 still points to the same entry.
            Arrays.sort(rows);

            for (int idx = rows.length - 1; idx >= 0; idx--)
            {
                final int row = rows[idx];
                final CycleTime ct = cycleTimes.get(row);
                // A row never stored has nothing to delete on the server, so it is dropped
                // outright instead of being marked.
                if (ct.isNew())
                { // do not mark for deletion, remove from table/list!
                    cycleTimes.remove(row);
                }
                else
                { // only flip mark!
                    // The mark is toggled, so selecting an already-marked row again un-marks it.
                    ct.setMarkedForDeletion(!ct.isMarkedForDeletion());
                }
            }
            this.fireTableDataChanged();
        }
    }

    /**
     * Updates all the data entries in the list/table by replacing them with the new passed objects. Objects that are
     * not contained in the current list are added if requested, ignored otherwise.
     *
     * @param entriesToUpdate
     *            updated entries
     * @param addNewOnes
     *            true if new ones should be added, false otherwise
     */
    public void updateEntries(final List<CycleTime> entriesToUpdate, final boolean addNewOnes)
    {
        if (entriesToUpdate != null && entriesToUpdate.size() > 0)
        {
            for (final CycleTime ct : entriesToUpdate)
            {
                // Matching uses CycleTime.equals, so an updated copy replaces the entry it equals,
                // not only the same instance.
                final int idx = cycleTimes.indexOf(ct);
                if (idx >= 0)
                {
                    // replace current entry
                    cycleTimes.set(idx, ct);
                }
                else if (addNewOnes)
                {
                    // add as new
                    cycleTimes.add(ct);
                    // Replacements at an existing index fire no event, so the view refreshes only
                    // for appended rows.
                    this.fireTableRowsInserted(cycleTimes.indexOf(ct), cycleTimes.indexOf(ct));
                }
            }
        }
    }

    /**
     * Removes the specified entries from the table/list model. Entries that are not contained in the current list are
     * ignored.
     *
     * @param entriesToRemove
     *            the entries to remove
     * @param onlyIfValid
     *            flag if entries should only be removed from table if valid
     */
    public void removeEntries(final List<CycleTime> entriesToRemove, final boolean onlyIfValid)
    {
        if (entriesToRemove != null && entriesToRemove.size() > 0)
        {
            for (final CycleTime ct : entriesToRemove)
            {
                final int idx = cycleTimes.indexOf(ct);
                // When onlyIfValid is set, entries failing validation stay in the table; otherwise
                // every matched entry is removed.
                if (idx >= 0 && !(onlyIfValid && !ct.getValidationResult().isValid()))
                {
                    // The list shrinks first, so listeners see the deletion with the row gone.
                    cycleTimes.remove(idx);
                    this.fireTableRowsDeleted(idx, idx);
                }
            }
        }
    }

    /**
     * Checks if there are any un-saved changes.
     *
     * @return true if there are unsaved changes, false otherwise
     */
    public boolean hasUnsavedChanges()
    {
        for (final CycleTime cycleTime : cycleTimes)
        {
            // A row pending deletion counts as unsaved even if its fields were never changed.
            if (cycleTime.isMarkedForDeletion() || cycleTime.isMarkedUnsavedChanges())
            {
                return true;
            }
        }
        return false;
    }
}
