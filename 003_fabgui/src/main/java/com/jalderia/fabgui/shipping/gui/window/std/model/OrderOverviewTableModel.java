/*
 * Table model for the order overview. Each row is a CheckedEntry that holds an order's data, its
 * OrderCheckData and its check result. TableColumn's declaration order sets the column index.
 * getValueAt maps a column either to a field of the order, to the row's check result, or to text
 * built from the check data. findRowByValue searches rows through getValueAt, so it matches
 * displayed cell values. setAllStates overwrites every row's state and fires one table change.
 */
package com.jalderia.fabgui.shipping.gui.window.std.model;

import com.jalderia.fabgui.shipping.data.CShippingOrderData;
import com.jalderia.fabgui.shipping.gui.table.ATableModel;
import com.jalderia.fabgui.shipping.gui.window.std.overview.OrderCheckData;
import com.jalderia.fabgui.shipping.util.gui.layer.CResult;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.util.List;

/**
 * This TableModel extends the generic ATableModel so the checked shipping orders can be displayed in a
 * JTable.<br>
 * It defines the column structure needed for JTable and also creates the column headers.
 *
 */
public class OrderOverviewTableModel extends ATableModel<CheckedEntry<CShippingOrderData, OrderCheckData>> {

    public static final int CHECK_COUNT = 1;

    private static final long serialVersionUID = -2570850273959285430L;

    public enum TableColumn {
        /**
         * Declaration order is the column order: VALID is 0 and NDPW is 18, so at(19) and above
         * give null.
         */
        VALID("fabgui.shipping.VALID", Object.class),
        ORDERORG("fabgui.shipping.ORDERORG", String.class),
        ORDERNUM("fabgui.shipping.ORDERNO", String.class),
        ORDERVIRTLINENUM("fabgui.shipping.VIRTLINENO", String.class),
        ITEMID("fabgui.shipping.ITEMID", String.class),
        SIZETOTAL("fabgui.shipping.SIZETOTAL", String.class),
        SIZEOPEN("fabgui.shipping.SIZEOPEN", Integer.class),
        RESERVEDQTY("fabgui.shipping.RESERVEDQTY", Integer.class),
        AVAILQTY("fabgui.shipping.AVAILQTY", String.class),
        OSD("fabgui.shipping.OSD", String.class),
        CSD("fabgui.shipping.CSD", String.class),
        SHIPEARLY("fabgui.shipping.SHIPEARLY", String.class),
        ORDERSHIPTOLOC("fabgui.shipping.ORDERSHIPTOLOC", String.class),
        OVERSHIPPCT("fabgui.shipping.OVERSHIPPCT", Integer.class),
        UNDERSHIPPCT("fabgui.shipping.UNDERSHIPPCT", Integer.class),
        LINESTATUS("fabgui.shipping.LINESTATUS", String.class),
        HOLDFLAG("fabgui.shipping.HOLDFLAG", String.class),
        LOTID("fabgui.shipping.LOTID", String.class),
        NDPW("fabgui.shipping.NDPW", Integer.class);

        private final Class<?> type;
        private final String displayName;

        /**
         * Without an explicit class the column is typed as String.
         */
        private TableColumn(final String lookupName) {
            this.displayName = LanguageManager2.getString(lookupName);
            this.type = String.class;
        }

        private TableColumn(final String lookupName, final Class<?> aType) {
            this.displayName = LanguageManager2.getString(lookupName);
            this.type = aType;
        }

        public Class<?> type() {
            return type;
        }

        public String displayName() {
            return displayName;
        }

        /**
         * Names are built in ordinal order, matching at(i) and the switch in getValueAt.
         */
        public static String[] displayNames() {
            final TableColumn[] values = TableColumn.values();
            final String[] names = new String[values.length];

            for (int i = 0; i < values.length; i++) {
                names[i] = values[i].displayName;
            }
            return names;
        }

        public static TableColumn at(final int position) {
            TableColumn result = null;
            final TableColumn[] values = TableColumn.values();
            // Only the upper bound is checked; a negative position throws
            // ArrayIndexOutOfBoundsException instead of returning null.
            if ((values != null) && (position < values.length)) {
                result = values[position];
            }

            return result;
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.swing.table.TableModel#getColumnClass(int)
     */
    @Override
    public Class<?> getColumnClass(final int p_columnIndex) {
        final TableColumn col = TableColumn.at(p_columnIndex);
        // Unknown indexes report String so the table still gets a class.
        if (col == null) {
            return String.class;
        }
        return col.type();
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     */
    @Override
    public Object getValueAt(final int p_rowIndex, final int p_columnIndex) {

        final TableColumn col = TableColumn.at(p_columnIndex);
        // Unknown columns show as empty cells.
        if (col == null) {
            return "";
        }
        synchronized (m_Objects) {
            // Under the row-list lock, an index at or past the row count yields an empty cell
            // instead of an exception.
            if (p_rowIndex >= m_Objects.size()) {
                return "";
            }
            final CheckedEntry<CShippingOrderData, OrderCheckData> checkedEntry = m_Objects.get(p_rowIndex);
            final CShippingOrderData entry = checkedEntry.getData();
            // Check data can be null; AVAILQTY and LOTID fall back to an empty string in that
            // case.
            final OrderCheckData checkData = checkedEntry.getCheckData();
            switch (col) {
            case VALID:
                return checkedEntry.getCheckResult();
            case ORDERNUM:
                return entry.getOrderNumber();
            case ORDERVIRTLINENUM:
                return entry.getOrderVirtualLineNumber();
            case ITEMID:
                return entry.getItemId();
            case SIZETOTAL:
                // Quantity 25 with unit EA shows "25 EA". A null quantity with unit EA shows "
                // EA", and both null give "".
                return getQuantityStr(entry.getSizeTotal(), entry.getUnitOfMeasure());
            case SIZEOPEN:
                return entry.getSizeOpen();
            case SHIPEARLY:
                return entry.getShipEarly();
            case RESERVEDQTY:
                return entry.getReservedQty();
            case AVAILQTY: {
                if (checkData == null) {
                    return "";
                } else {
                    // A fresh label is built per call, carrying the check data's quantity text and
                    // its tooltip.
                    LabelEntry lblEntry = new LabelEntry(checkData.getQuantityStr());
                    lblEntry.setToolTipText(checkData.getQtyTooltipText());
                    return lblEntry;
                }
            }
            case OSD:
                return entry.getOsd();
            case CSD:
                return entry.getCsd();
            case OVERSHIPPCT:
                return entry.getOvershipPct();
            case UNDERSHIPPCT:
                return entry.getUndershipPct();
            case LINESTATUS:
                return entry.getLineStatus();
            case HOLDFLAG:
                return entry.getHoldFlag();
            case LOTID: {
                String lotIdStr = "";
                // Lot ids stay empty unless both the check data and its id collection exist.
                if ((checkData != null) && (checkData.getLotIds() != null)) {
                    lotIdStr = checkData.getLotIds().toString();
                }
                // Brackets around the text, as a standard collection's toString produces, are
                // stripped: "[L1, L2]" becomes "L1, L2".
                if ((lotIdStr != null) && (lotIdStr.startsWith("[")) && (lotIdStr.endsWith("]"))) {
                    return lotIdStr.substring(1, lotIdStr.length() - 1);
                }
                return lotIdStr;
            }
            case NDPW:
                return entry.getNdpw();
            case ORDERORG:
                return entry.getOrderOrg();
            case ORDERSHIPTOLOC:
                return entry.getOrderShipToLocation();
            }
        }
        // Reached only when the switch has no case for the column.
        return "";
    }

    /**
     * Appends the quantity and then a space plus the unit, each only when present.
     */
    private String getQuantityStr(Integer qty, String unit) {
        StringBuilder b = new StringBuilder();
        if (qty != null) {
            b.append(qty.toString());
        }
        if (unit != null) {
            b.append(" ").append(unit);
        }
        return b.toString();
    }

    /**
     * This method returns the names of all columns as array
     *
     * @return
     *         Array of String, which contains column names
     */
    @Override
    public String[] getColumnNames() {
        // Headers come from the enum, so they always line up with the column classes and values.
        return TableColumn.displayNames();
    }

    public void setAllStates(final CResult.ProcessingState aState) {
        final List<CheckedEntry<CShippingOrderData, OrderCheckData>> elements = getElements();
        // With no rows, nothing changes and no table event is fired.
        if ((elements == null) || (elements.isEmpty())) {
            return;
        }
        for (CheckedEntry<CShippingOrderData, OrderCheckData> order : getElements()) {
            order.getCheckResult().setResult(aState);
        }
        // One change event after all rows are updated.
        fireTableDataChanged();
    }

    /**
     * Linear scan that returns the first row whose displayed cell equals the value, or -1 when the
     * value is null or no row matches. Because value.equals is applied to the cell object, the
     * value must be of the same type getValueAt returns for that column; for LOTID that is the
     * bracket-free string.
     */
    public int findRowByValue(TableColumn col, Object value) {
        if (value != null) {
            for (int r = 0; r < getElements().size(); r++) {
                if (value.equals(getValueAt(r, col.ordinal()))) {
                    return r;
                }
            }
        }
        return -1;
    }
}
