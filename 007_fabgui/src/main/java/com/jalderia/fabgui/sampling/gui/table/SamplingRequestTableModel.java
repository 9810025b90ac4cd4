/*
 * Shows a list of SamplingRequestItem objects, kept in the inherited m_Objects list, as an
 * eleven-column table in which every cell is a LabelEntry. getValueAt locks m_Objects, reads the
 * row's item, sets the entry's text from the field for the TableColumn at that index, and attaches
 * an HTML tooltip listing the request's lots and wafers. Each tooltip is built once per sampling
 * request id and kept in toolTipTextMap, so later cells of the same request reuse it. Column
 * headers come from language keys resolved when TableColumn is first initialized.
 */
package com.jalderia.fabgui.sampling.gui.table;

import com.jalderia.fabgui.sampling.SamplingConstants;
import com.jalderia.fabgui.sampling.data.SamplingLotData;
import com.jalderia.fabgui.sampling.data.SamplingRequestItem;
import com.jalderia.fabgui.scheduler_new.gui.table.ATableModel;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Table model for sampling requests.
 */
public class SamplingRequestTableModel extends ATableModel<SamplingRequestItem> implements SamplingConstants {

    private static final long serialVersionUID = 1L;
    
    /** tool tip text map. */
    private final Map<Long, String> toolTipTextMap = new HashMap<>();

    /** Table Column Name Enum. */
    public enum TableColumn {

        /** state. */
        STATE("fabgui.SMPL.ColumnName.0001"),
        /** lot family id. */
        LOT_FAMILY_ID("fabgui.SMPL.ColumnName.0002"),
        /** pd id. */
        PD_ID_SMPL("fabgui.SMPL.ColumnName.0003"),
        /** pl sampling. */
        PL_SMPL("fabgui.SMPL.ColumnName.0004"),
        /** pt sampling. */
        PT_SMPL("fabgui.SMPL.ColumnName.0005"),
        /** selected wafers. */
        WAFERS_SELECTED("fabgui.SMPL.ColumnName.0006"),
        /** wait flag sampling. */
        WAIT_FLAG_SMPL("fabgui.SMPL.ColumnName.0007"),
        /** threshold sampling. */
        THRESHOLD_SMPL("fabgui.SMPL.ColumnName.0008"),
        /** user id. */
        USER_ID("fabgui.SMPL.ColumnName.0009"),
        /** user comment. */
        USER_COMMENT("fabgui.SMPL.ColumnName.0010"),
        /** request raised on. */
        REQUEST_RAISED_ON("fabgui.SMPL.ColumnName.0011");

        /** display name. */
        private final String displayName;

        /**
         * Gets the display name.
         *
         * @return displayName
         */
        public String getDisplayName() {
            return displayName;
        }

        /**
         * Creates a new instance.
         *
         * @param lookupName language key of the display name
         */
        TableColumn(String lookupName) {
            // Resolved once, when the enum class initializes; the text is fixed in a final field
            // after that.
            displayName = LanguageManager2.getString(lookupName);
        }

        /**
         * @return the display names of all columns, in column order
         */
        public static String[] displayNames() {
            // Names come back in declaration order, the same order getColumnAt uses, so moving a
            // constant moves its header and its data together.
            TableColumn[] values = values();
            String[] names = new String[values.length];
            for (int i = 0; i < values.length; i++) {
                names[i] = values[i].displayName;
            }
            return names;
        }

        /**
         * @param position column index
         * @return the column at the given position, or null if out of range
         */
        public static TableColumn getColumnAt(int position) {
            TableColumn result = null;
            TableColumn[] values = values();
            // Only the upper bound is checked: with eleven constants, position 11 or more yields
            // null.
            if (values != null && position < values.length) {
                result = values[position];
            }
            return result;
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // Declared outside the lock so the entry can be returned after the synchronized block
        // ends.
        LabelEntry flagEntry;

        // Holding the m_Objects lock keeps code that also synchronizes on it from changing the
        // list while this row is read.
        synchronized (m_Objects) {

            // Every field is read on each call, although only one of them is shown for the
            // requested column.
            SamplingRequestItem requestItem = m_Objects.get(rowIndex);
            String requestState = requestItem.getRequestState();
            String pdIdSmpl = requestItem.getPdID();
            String plSmpl = requestItem.getRequestedProcessLayer();
            String ptSmpl = requestItem.getRequestedProcessType();
            int wafersSelectedCnt = requestItem.getSelectedWaferCnt();
            boolean waitFlag = requestItem.isWaitFlag();
            int samplingThreshold = requestItem.getSamplingThreshold();
            String userId = requestItem.getUserId();
            String userComment = requestItem.getuComment();
            String requestRaisedOn = requestItem.getRequestRaisedTimeStr();
            String lotFamilyId = requestItem.getLotFamilyId();

            // A new entry is made for every call, and its tooltip is set before the column text.
            flagEntry = new LabelEntry("");

            //build tool tip text per sampling request (only on-demand per request id)
            buildToolTipTextMap(requestItem, flagEntry);

            // Dispatches on the constant at columnIndex; for example, index 5 is WAFERS_SELECTED,
            // which turns a count of 3 into the text "3".
            switch (TableColumn.getColumnAt(columnIndex)) {
                case STATE:
                    // The raw state code is turned into a word by getRequestState; an unknown code
                    // shows as an empty cell.
                    flagEntry.setText(getRequestState(requestState));
                    break;
                case LOT_FAMILY_ID:
                    flagEntry.setText(lotFamilyId);
                    break;
                case PD_ID_SMPL:
                    flagEntry.setText(pdIdSmpl);
                    break;
                case PL_SMPL:
                    flagEntry.setText(plSmpl);
                    break;
                case PT_SMPL:
                    flagEntry.setText(ptSmpl);
                    break;
                case WAFERS_SELECTED:
                    flagEntry.setText(String.valueOf(wafersSelectedCnt));
                    break;
                case WAIT_FLAG_SMPL:
                    // The boolean is shown as the text "true" or "false".
                    flagEntry.setText(String.valueOf(waitFlag));
                    break;
                case THRESHOLD_SMPL:
                    flagEntry.setText(String.valueOf(samplingThreshold));
                    break;
                case USER_ID:
                    flagEntry.setText(userId);
                    break;
                case USER_COMMENT:
                    flagEntry.setText(userComment);
                    break;
                case REQUEST_RAISED_ON:
                    flagEntry.setText(requestRaisedOn);
                    break;
                // Every constant has its own case, so no current column reaches this branch.
                default:
                    flagEntry.setText("");
                    break;
            }
            flagEntry.commit();
        }
        return flagEntry;
    }

    /**
     * On a cache miss, builds an HTML table with a header row, then for each lot one row filling
     * the four lot columns, followed by one row per wafer id in that lot's selections filling the
     * four wafer columns. The result is set on the entry and cached by request id; on a hit the
     * cached text is used, so a tooltip built once stays the same for that id even if the item's
     * lots change later.
     */
    private void buildToolTipTextMap(SamplingRequestItem requestItem, LabelEntry flagEntry) {

        if (toolTipTextMap.get(requestItem.getSamplingRequestId()) == null) {
            //build tooltip
            StringBuilder buildTabularLotData = new StringBuilder();
            //create Table structure

            buildTabularLotData.append("<html><table border=\"1\">"
                    + "<tr><th>Lot ID</th><th>Lot Priority Class</th>"
                    + "<th>Lot Hold State</th><th>Lot Current PD ID</th>"
                    + "<th>Wafer ID</th><th>Wafer Alias</th><th>Select Flag</th>"
                    + "<th>Select System</th></tr>");

            // A null lot list leaves only the header row in the table.
            List<SamplingLotData> lots = requestItem.getSamplingLotDataList();
            if (lots != null) {
                for (SamplingLotData lot : lots) {
                    buildTabularLotData.append("<tr>");
                    buildTabularLotData.append("<td>" + lot.getLotId() + "</td>");
                    buildTabularLotData.append("<td>" + lot.getLotPriority() + "</td>");
                    buildTabularLotData.append("<td>" + lot.getLotHoldState() + "</td>");
                    buildTabularLotData.append("<td>" + lot.getCurrentPdId() + "</td>");
                    buildTabularLotData.append("<td></td>");
                    buildTabularLotData.append("<td></td>");
                    buildTabularLotData.append("<td></td>");
                    buildTabularLotData.append("<td></td>");
                    buildTabularLotData.append("</tr>");
                    //2nd level - Wafer Details
                    Map<String, String> waferIdAliasMap = lot.getWaferIdAliasMapping();
                    // A selection is skipped when the entry itself or the lot's wafer alias map is
                    // null, so none of its wafers get a row.
                    Hashtable[] waferSelections = lot.getWaferSelection();
                    if (lot.getWaferSelection() != null) {
                        for (Hashtable selection : waferSelections) {
                            if (selection != null && waferIdAliasMap != null) {

                                //wafer details of current lot
                                String selectflag = (selection.get("selectFlag") != null ? getSelectFlag((String) selection.get("selectFlag")) : "");
                                // Missing keys become empty strings; the select flag is decoded by
                                // getSelectFlag, so "2" shows as EXCLUDE.
                                String selectSystem = (selection.get("selectingSystem") != null ? (String) selection.get("selectingSystem") : "");
                                // Without a waferIDs entry the array is empty and the selection
                                // adds no rows.
                                String[] waferIdArray = selection.get("waferIDs") != null ? (String[]) selection.get("waferIDs") : new String[0];

                                for (String waferId : waferIdArray) {
                                    buildTabularLotData.append("<tr>");
                                    buildTabularLotData.append("<td></td>");
                                    buildTabularLotData.append("<td></td>");
                                    buildTabularLotData.append("<td></td>");
                                    buildTabularLotData.append("<td></td>");
                                    buildTabularLotData.append("<td>" + waferId + "</td>");
                                    // A wafer id missing from the alias map gives null, which
                                    // string concatenation writes into the cell as "null".
                                    buildTabularLotData.append("<td>" + waferIdAliasMap.get(waferId) + "</td>");
                                    buildTabularLotData.append("<td>" + selectflag + "</td>");
                                    buildTabularLotData.append("<td>" + selectSystem + "</td>");
                                    buildTabularLotData.append("</tr>");
                                }

                            }
                        }
                    }
                }
            }
            //close table structure
            buildTabularLotData.append("</table></html>");
            // The same HTML string is set on the entry and kept under the request id for later
            // calls.
            flagEntry.setToolTipText(buildTabularLotData.toString());
            //save it for future
            toolTipTextMap.put(requestItem.getSamplingRequestId(), buildTabularLotData.toString());
        } else {
            //get old one
            flagEntry.setToolTipText(toolTipTextMap.get(requestItem.getSamplingRequestId()));
        }
    }

    /**
     * @return the display names of all columns
     */
    @Override
    public String[] getColumnNames() {
        // Header order equals enum declaration order, matching the column indexes getValueAt uses.
        return TableColumn.displayNames();
    }

    /**
     * @see javax.swing.table.TableModel#getColumnClass(int)
     */
    @Override
    public Class<?> getColumnClass(int columnIndex) {

        // Every column reports LabelEntry because getValueAt wraps each value, numeric ones
        // included, in a LabelEntry.
        return LabelEntry.class;

    }

    /**
     * Gets a human-readable request state.
     *
     * @param state the request state code
     * @return the state description, or an empty string if unknown
     */
    private String getRequestState(String state) {
        String requestState = "";
        // The constants are compared as their String.valueOf text; a code that matches none of the
        // three yields an empty string.
        if (state.equals(String.valueOf(SAMPLING_REQUEST_NOT_APPROVED))) {
            requestState = "Not Approved";
        } else if (state.equals(String.valueOf(SAMPLING_REQUEST_APPROVED))) {
            requestState = "Approved";
        } else if (state.equals(String.valueOf(SAMPLING_REQUEST_DIS_APPROVED))) {
            requestState = "Disapproved";
        }

        return requestState;

    }

    /**
     * returns the selection flag description.
     *
     * @param selectFlag the select flag code
     * @return the flag description, or an empty string if unknown
     */
    private String getSelectFlag(String selectFlag) {
        String selectFlagReturn = "";
        // Only the codes "1" to "4" are mapped; any other code leaves the Select Flag cell empty.
        if (selectFlag.equals("1")) {
            selectFlagReturn = "MUST";
        } else if (selectFlag.equals("2")) {
            selectFlagReturn = "EXCLUDE";
        } else if (selectFlag.equals("3")) {
            selectFlagReturn = "DO_NOT_CARE";
        } else if (selectFlag.equals("4")) {
            selectFlagReturn = "NODATA";
        }
        return selectFlagReturn;
    }
}
