/*
 * Supplies the cells of a lot table for one shipping order. Each row is a CShippingLotGUI from the
 * base class's row list, and each column is a TableColumn constant whose ordinal is its column
 * index. getValueAt resolves the column, reads the row under a lock on that list and maps it to
 * plain values, CResult objects or lists. The constructor loads a comma-separated list of PPCD ids
 * to ignore, which feeds the PCRB column. The hold-bank set must be given through setHoldBanks
 * before hold-flag cells of lots with a bank id are read. setAllStates overwrites every lot's
 * check state and notifies the table.
 */
package com.jalderia.fabgui.shipping.gui.window.std.model;

import com.jalderia.fabgui.shipping.ShippingConfigurationKeys;
import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.data.CUserParameterValue;
import com.jalderia.fabgui.shipping.data.EDRShipmentData;
import com.jalderia.fabgui.shipping.gui.table.ATableModel;
import com.jalderia.fabgui.shipping.gui.table.CCResultEntry;
import com.jalderia.fabgui.shipping.gui.table.CListEntry;
import com.jalderia.fabgui.shipping.gui.window.IShippingMainWindow;
import com.jalderia.fabgui.shipping.util.CUtils;
import com.jalderia.fabgui.shipping.util.gui.layer.CGUIResult;
import com.jalderia.fabgui.shipping.util.gui.layer.CResult;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * TableModel showing the lots of a shipping order in a JTable.
 */
public class OrderLotsTableModel extends ATableModel<CShippingLotGUI> {

    private static final long serialVersionUID = 7709841348579731830L;
    
    /**
     * Columns of the lot table.
     */
    public enum TableColumn {
        /**
         * Declaration order fixes the column index: VALID is 0, LOTID is 1, up to HOLDFLAG at 17.
         * Reordering constants moves both header and data. Each language key is looked up once,
         * when the enum class initialises.
         */
        VALID ("fabgui.shipping.VALID", Object.class),
        LOTID ("fabgui.shipping.LOTID", Object.class),
        PRODUCT ("fabgui.shipping.PRODUCT", Object.class),
        TKTYPE ("fabgui.shipping.TurnKeyType", String.class),
        SUBCONIDBUMP ("fabgui.shipping.SubConIDBump", String.class),
        SUBCONIDSORT ("fabgui.shipping.SubConIDSort", String.class),
        HARDPEGNUMBER ("fabgui.shipping.ORDERNO", String.class),
        SUBLOTTYPE ("fabgui.shipping.SUBLOTTYPE", Object.class),
        ASMVIEW ("fabgui.shipping.ASMVIEW_TRACKED", Object.class),
        PCRBCHECK ("fabgui.shipping.PCRBCHECK", CGUIResult.class),
        ERFCHECK ("fabgui.shipping.ERFCHECK", CCResultEntry.class),
        EDRCHECK ("fabgui.shipping.EDRCHECK", CCResultEntry.class),
        WAFERQTY ("fabgui.shipping.WAFER_QTY", Integer.class),
        DIEQTY ("fabgui.shipping.DIE_QTY", Integer.class),
        OPERATION ("fabgui.shipping.OPERATION", Object.class),
        STATE ("fabgui.shipping.STATE", LabelEntry.class),
        SECONDPURPOSE("fabgui.shipping.SECONDPURPOSE", LabelEntry.class),
        HOLDFLAG ("fabgui.shipping.HOLDFLAG", LabelEntry.class);

        private final Class<?> type;
        private final String displayName;

        private TableColumn(final String lookupName) {
            this.displayName = LanguageManager2.getString(lookupName);
            // Without an explicit class the column is typed as String.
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
         * Names come out in ordinal order, so index i matches at(i) and getValueAt's column i.
         */
        public static String[] displayNames() {
            final TableColumn[] values = TableColumn.values();
            final String[] names = new String[values.length];
            for (int i=0; i<values.length; i++) {
                names[i] = values[i].displayName;
            }
            return names;
        }

        public static TableColumn at(int position) {
            TableColumn result = null;
            final TableColumn[] values = TableColumn.values();
            // Only the upper bound is checked: at(17) gives HOLDFLAG and at(18) gives null, while
            // a negative position throws ArrayIndexOutOfBoundsException.
            if ( (values != null) && (position < values.length) ){
                result = values[position];
            }
            return result;
        }
    }

    /**
     * Case-insensitive, so "ab1" and "AB1" count as the same ignored id.
     */
    private final Set<String> ppcdIdsIgnored;

    /**
     * Bank ids whose lots are shown as held; null until setHoldBanks is called.
     */
    private Set<String> holdBanks;

    private final ShippingConfigurationKeys configKeys = new ShippingConfigurationKeys();

    /**
     * Create a new model and read the comma separated list of ignored PPCD ids from the server.
     */
    public OrderLotsTableModel(IShippingMainWindow controlWindow) {
        super();
        String ppcdIdsIgnoredStr = controlWindow.getRuntimeParameterFromServer(configKeys.PPCDID_IGNORED);
        ppcdIdsIgnored = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        // If the server returns null for the parameter, no id is ignored.
        if (ppcdIdsIgnoredStr != null) {
            // Tokens are trimmed and duplicates collapse: "A1, b2 ,a1" yields the two ids A1 and
            // b2.
            for (String ppcdId : ppcdIdsIgnoredStr.split(",")) {
                ppcdIdsIgnored.add(ppcdId.trim());
            }
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.swing.table.TableModel#getColumnClass(int)
     */
    @Override
    public Class<?> getColumnClass(final int p_columnIndex){
        final TableColumn col = TableColumn.at(p_columnIndex);
        // Indexes beyond the enum report String so the table still gets a class.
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
    public Object getValueAt(final int p_rowIndex, final int p_columnIndex){

        final TableColumn col = TableColumn.at(p_columnIndex);
        if (col != null) {
            synchronized (m_Objects) {
                // An index at or past the row count skips to the empty-string result at the end
                // instead of throwing.
                if (p_rowIndex < m_Objects.size()) {
                    final CShippingLotGUI entry = m_Objects.get(p_rowIndex);

                    switch (col) {
                    case VALID:
                        return entry.getCheckResult();
                    case LOTID: {
                        // A lot L1 with RFB parameter X shows as "L1 (X)"; without a non-empty RFB
                        // it shows just the lot id.
                        StringBuilder buf = new StringBuilder(entry.getLotID());
                        if (entry.hasNonEmptyScriptParameterValue("RFB")) {
                            String rfb = entry.getScriptParameter("RFB").getValue();
                            buf.append(" (").append(rfb).append(")");
                        }
                        return buf.toString();
                    }
                    case PRODUCT:
                        return entry.getProductID();
                    case TKTYPE:
                        // A missing script parameter shows as an empty string; see
                        // getScriptParamValue.
                        return getScriptParamValue(entry, "TurnkeyType");
                    case SUBCONIDBUMP:
                        return getScriptParamValue(entry, "TurnkeySubconIDBump");
                    case SUBCONIDSORT:
                        return getScriptParamValue(entry, "TurnkeySubconIDSort");
                    case HARDPEGNUMBER:
                        return entry.getHardPeggNumber();
                    case SUBLOTTYPE:
                        return entry.getSubLotType();
                    case ASMVIEW:
                        return entry.getTrackedInAsmView();
                    case PCRBCHECK:
                        // The PCRB state is derived from the lot's ERF data, leaving out the
                        // configured ignored PPCD ids.
                        return CUtils.createPCRBResult(entry.getErfData(), ppcdIdsIgnored, false);
                    case ERFCHECK:
                        return entry.getErfData().getErfList();
                    case EDRCHECK:
                        // A lot without EDR data shows the not-done state of empty EDR data.
                        return (entry.getEDRData() == null ? new EDRShipmentData() : entry.getEDRData()).getResult();
                    case WAFERQTY:
                        return entry.getTotalWaferCount();
                    case DIEQTY:
                        return entry.getTotalGoodDieCount();
                    case OPERATION:
                        return getOperationRouteElement(entry);
                    case STATE:
                        return entry.getLotState();
                    case SECONDPURPOSE:
                        return getScriptParamValue(entry, "SecondPurpose");
                    case HOLDFLAG:
                        // A lot with no bank id counts as held. Otherwise it is held only if its
                        // bank is in holdBanks; for example, bank B7 gives "true" when the set
                        // contains B7.
                        String bankId = entry.getBankID();
                        if (bankId == null || getHoldBanks().contains(bankId)) {
                            return "true";
                        } else {
                            return "false";
                        }
                    }
                }
            }
        }
        // Reached for an unknown column or a row index past the end.
        return "";
    }

    /**
     * Returns "" when the lot has no such parameter; otherwise it returns the parameter's value as
     * is.
     */
    private String getScriptParamValue(CShippingLotGUI entry, String paramName) {
        String strValue = "";
        CUserParameterValue value = entry.getScriptParameter(paramName);
        if (value != null) {
            strValue = value.getValue();
        }
        return strValue;
    }

    /**
     * The operation cell is a two-entry list, operation first and bank second, with null ids
     * replaced by "" and no processing state.
     */
    private CResult<List<CListEntry>> getOperationRouteElement(CShippingLotGUI entry) {
        String opId = entry.getOperationID();
        if (opId == null) {
            opId = "";
        }
        String bankId = entry.getBankID();
        if (bankId == null) {
            bankId = "";
        }
        return new CResult<>(CResult.ProcessingState.PROCESSING_NOSTATE,
                Arrays.asList(new CListEntry(opId, CListEntry.EEntryType.PlainEntry),
                new CListEntry(bankId, CListEntry.EEntryType.PlainEntry)));
    }

    /**
     * This method returns the names of all columns as array
     *
     * @return
     *         Array of String, which contains column names
     */
    @Override
    public String[] getColumnNames(){
        // Headers come from the enum, so their count and order always match getColumnClass and
        // getValueAt.
        return TableColumn.displayNames();
    }

    public Set<String> getHoldBanks() {
        return holdBanks;
    }

    public void setHoldBanks(Set<String> holdBanks) {
        this.holdBanks = holdBanks;
    }

    public void setAllStates(final CResult.ProcessingState aState) {
        final List<CShippingLotGUI> elements = getElements();
        // With no rows, nothing changes and no table event is fired.
        if ((elements == null) || elements.isEmpty()) {
            return;
        }
        for (CShippingLotGUI lot : getElements()) {
            lot.getCheckResult().setResult(aState);
        }
        // A single change event after all updates lets the table repaint once.
        fireTableDataChanged();
    }
}
