package com.jalderia.fabgui.approvedloc.gui.window;

import com.jalderia.fabgui.approvedloc.data.LotDataRow;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Shows lot rows for the multi-lot locate view, with one column per TableColumn constant. The
 * declaration order of the enum fixes each column's position and header. getValueAt maps a column
 * index back to a constant through at, then reads the matching field of the row. The icon column
 * reflects each row's state. findRowByValue scans the rows through the same getValueAt, so it
 * matches on displayed values.
 */
public class MultiLocateTableModel extends AbstractApprovedLocateTableModel<LotDataRow> {

    /**
     * Reordering these constants reorders the columns, the headers and the ordinals that
     * findRowByValue uses.
     */
    public enum TableColumn {
        ICON(""),
        LOT_ID("fabgui.APPROVEDLOC.HeaderName.0002"),
        CURRENT_ROUTE_ID("fabgui.APPROVEDLOC.HeaderName.0004"),
        CURRENT_OPERATION_ID("fabgui.APPROVEDLOC.HeaderName.0005"),
        CURRENT_OPERATION_NUMBER("fabgui.APPROVEDLOC.HeaderName.0006"),
        CURRENT_OPERATION_NAME("fabgui.APPROVEDLOC.HeaderName.0007"),
        CURRENT_MASK_LEVEL("fabgui.APPROVEDLOC.HeaderName.0008"),
        CURRENT_DEPARTMENT("fabgui.APPROVEDLOC.HeaderName.0009"),
        CURRENT_MANDATORY("fabgui.APPROVEDLOC.HeaderName.0010");

        private final String displayName;

        private TableColumn(String lookupName) {
            // The localized header is looked up once, when the enum class initializes, and then
            // reused.
            this.displayName = LanguageManager2.getString(lookupName);
        }

        public String displayName() {
            return this.displayName;
        }

        public static String[] displayNames() {
            TableColumn[] values = TableColumn.values();
            String[] names = new String[values.length];
            for (int i = 0; i < values.length; i++) {
                names[i] = values[i].displayName;
            }
            return names;
        }

        /**
         * A position at or past the number of constants yields null, which getValueAt turns into
         * an empty cell.
         */
        public static TableColumn at(int position) {
            TableColumn result = null;
            TableColumn[] values = TableColumn.values();
            if (values != null) {
                if (position < values.length) {
                    result = values[position];
                }
            }
            return result;
        }
    }

    private static final long serialVersionUID = 1L;

    /**
     * Duplicates collapse in the set, and the list keeps the hash set's order. Example: rows with
     * lots A, B, A give a two-element list in no guaranteed order.
     */
    List<String> getLotIds() {
        Set<String> set = new HashSet<String>();
        for (LotDataRow row : getElements()) {
            set.add(row.getLotId());
        }
        return new LinkedList<String>(set);
    }

    @Override
    public Class<?> getColumnClass(final int p_columnIndex) {
        return String.class;
    }

    private LabelEntry getIcon(boolean errorIcon) {
        return errorIcon? getIconError(): getIconOk();
    }

    @Override
    public Object getValueAt(final int rowIndex, final int columnIndex) {
        TableColumn col = TableColumn.at(columnIndex);

        if (col == null) {
            return "";
        }

        LotDataRow entry = getAt(rowIndex);
        switch (col) {
            case ICON:
                // UNDEFINED shows nothing and SUCCESS shows the OK icon. ERROR shows the error
                // icon, with the row's message set as its tooltip.
                switch (entry.getState()) {
                    case UNDEFINED:
                        return "";
                    case SUCCESS:
                        return getIconOk();
                    case ERROR:
                        String msg = entry.getErrorMessage();
                        LabelEntry labelEntry = getIconError();
                        labelEntry.setToolTipText(msg);
                        return getIconError();
                    default:
                        throw new IllegalStateException("Unknown State: " + entry.getState());
                }
            case LOT_ID:
                return entry.getLotId();
            case CURRENT_ROUTE_ID:
                return entry.getCurrentRouteId();
            case CURRENT_OPERATION_ID:
                return entry.getCurrentOperationId();
            case CURRENT_OPERATION_NUMBER:
                return entry.getCurrentOperationNumber();
            case CURRENT_OPERATION_NAME:
                return entry.getCurrentOperationName();
            case CURRENT_MASK_LEVEL:
                return entry.getCurrentMaskLevel();
            case CURRENT_DEPARTMENT:
                return entry.getCurrentDepartment();
            case CURRENT_MANDATORY:
                return entry.isCurrentMandatoryFlag();
            default:
                throw new IllegalArgumentException("column index out of range: " + columnIndex);
        }
    }

    @Override
    public String[] getColumnNames() {
        return TableColumn.displayNames();
    }

    /**
     * Scans the rows in order and returns the first match, or -1 when value is null or nothing
     * matches. Example: with lot IDs L0, L1, L1, looking up "L1" in LOT_ID returns 1. It compares
     * with equals against getValueAt, so CURRENT_MANDATORY needs a Boolean, and ICON compares
     * against icon entries or "".
     */
    public int findRowByValue(TableColumn col, Object value) {
        if (value == null) {
            return -1;
        } else {
            for (int r = 0; r < getElements().size(); r++) {
                if (value.equals(getValueAt(r, col.ordinal()))) {
                    return r;
                }
            }
        }
        return -1;
    }

}
