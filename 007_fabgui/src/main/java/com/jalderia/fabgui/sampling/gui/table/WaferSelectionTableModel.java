package com.jalderia.fabgui.sampling.gui.table;

import com.jalderia.fabgui.sampling.SamplingConstants;
import com.jalderia.fabgui.sampling.data.AMMOException;
import com.jalderia.fabgui.sampling.data.Cache;
import com.jalderia.fabgui.sampling.data.DatabaseException;
import com.jalderia.fabgui.sampling.data.SiViewException;
import com.jalderia.fabgui.sampling.data.WaferData;
import com.jalderia.fabgui.sampling.gui.window.SelectionPanel;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

/**
 * Table model for the wafer selection table.
 *
 */
public class WaferSelectionTableModel extends AbstractTableModel implements SamplingConstants {

    boolean m_isSuperUser = false;

    Hashtable m_ActiveSelectionData = new Hashtable();
    Hashtable m_APCUserSelectionData = new Hashtable();
    Hashtable m_GUIUserSelectionData = new Hashtable();
    Hashtable m_SuperUserSelectionData = new Hashtable();

    private WaferData[] waferDatas;

    private Object[][] m_RawData;
    private Object[][] m_Data;

    private SelectionPanel m_SelectionPanel;

    private int waferselectionCount = 0;

    /*==========================================================================
      TABLE DATA DESCRIPTION (the order of this data must correspond to the data in m_Data)
      ==========================================================================*/
    public enum Col {

        SLOT("Slot"),
        LOT_ID("Lot ID"),
        VIRTUAL_WAFER_ID("Virtual Wafer ID"),
        WAFER_SCRIBE("Wafer Scribe"),
        APC("APCUSER"),
        /**
         * Localized headers are resolved once, when the enum class is loaded.
         */
        APC_COMMENTS(LanguageManager2.getString("fabgui.SMPL.CloumnHeader.0001")),
        USER_STORED(" "),
        USER("GUIUSER"),
        USER_COMMENTS(LanguageManager2.getString("fabgui.SMPL.Label.0002")),
        TOOL("Tools"),
        CHAMBER("Chamber"),
        ACTIVE_SELECTION(LanguageManager2.getString("fabgui.SMPL.Label.0006")),
        ACT_SEL_COMMENTS(LanguageManager2.getString("fabgui.SMPL.CloumnHeader.0003"));

        private final String displayName;

        /**
         * Creates a new instance.
         *
         * @param displayName column header text
         */
        Col(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return displayName;
        }

        public static String[] displayNames() {
            Col[] values = values();
            String[] names = new String[values.length];
            for (int i = 0; i < values.length; i++) {
                names[i] = values[i].displayName;
            }
            return names;
        }

        public static Col at(int position) {
            Col result = null;
            Col[] values = values();
            // There is no lower bound check. A negative position throws, and out of range gives
            // null, which getColumnName then dereferences.
            if (values != null && position < values.length) {
                result = values[position];
            }
            return result;
        }
    }

    /**
     * Creates a new model.
     *
     * @param selectionPanel panel telling whether the current PD is selected
     * @param isSuperUser true if the user is a super user
     */
    public WaferSelectionTableModel(SelectionPanel selectionPanel, boolean isSuperUser) throws SiViewException, AMMOException, DatabaseException {
        m_isSuperUser = isSuperUser;
        m_SelectionPanel = selectionPanel;
    }

    /**
     * Gets the data from the Cache.
     */
    public final void getData() {
        m_ActiveSelectionData = Cache.getInstance().getActiveSelectionData();
        m_APCUserSelectionData = Cache.getInstance().getAPCUserSelectionData();
        m_GUIUserSelectionData = Cache.getInstance().getGUIUserSelectionData();
        m_SuperUserSelectionData = Cache.getInstance().getSuperUserSelectionData();

        // The selection tables must be loaded before the arrays are rebuilt from the cache.
        createDataArrays();
    }

    /**
     * Creates two copies of the data. m_Data is the working set, m_RawData is a
     * snapshot of the original data.
     */
    private void createDataArrays() {
        waferDatas = Cache.getInstance().getAllWaferData();
        // The row count comes from m_RawData, so this allocation must happen before the loop,
        // which uses getRowCount.
        m_RawData = new Object[waferDatas.length][getColumnCount()];

        for (int row = 0; row < getRowCount(); row++) {

            // When the current PD is not selected, the slot shows "?". The slot column then holds
            // a String even though getColumnClass declares Integer.
            if (!m_SelectionPanel.isCurrentPDSelected()) {
                m_RawData[row][Col.SLOT.ordinal()] = "?";
            } else {
                m_RawData[row][Col.SLOT.ordinal()] = waferDatas[row].getSlot();
            }
            m_RawData[row][Col.LOT_ID.ordinal()] = waferDatas[row].getLotId();
            m_RawData[row][Col.VIRTUAL_WAFER_ID.ordinal()] = waferDatas[row].getVirtualWaferId();
            m_RawData[row][Col.WAFER_SCRIBE.ordinal()] = waferDatas[row].getWaferScribe();
            m_RawData[row][Col.APC.ordinal()] = waferDatas[row].getApcSelection();
            m_RawData[row][Col.APC_COMMENTS.ordinal()] = waferDatas[row].getApcReason();
            // USER_STORED keeps the stored user selection visible, because the editable USER
            // column is blanked in the working copy.
            m_RawData[row][Col.USER_STORED.ordinal()] = waferDatas[row].getUserSelection();
            m_RawData[row][Col.USER.ordinal()] = waferDatas[row].getUserSelection();
            m_RawData[row][Col.USER_COMMENTS.ordinal()] = waferDatas[row].getUserReason();
            m_RawData[row][Col.TOOL.ordinal()] = "";
            m_RawData[row][Col.CHAMBER.ordinal()] = "";
            m_RawData[row][Col.ACTIVE_SELECTION.ordinal()] = waferDatas[row].getActiveSelection();
            m_RawData[row][Col.ACT_SEL_COMMENTS.ordinal()] = waferDatas[row].getActiveReason();
        }
        // Clone m_RawData to create a working copy
        m_Data = cloneRawData();
    }

    /**
     * Clones the raw data, leaving the user selection column empty in the
     * copy.
     *
     * @return cloned
     */
    private Object[][] cloneRawData() {
        Object[][] clonedData = new Object[getRowCount()][getColumnCount()];
        for (int i = 0; i < m_RawData.length; i++) {
            Object[] subArray = m_RawData[i];
            for (int z = 0; z < subArray.length; z++) {
                // USER starts empty in the working copy, so only values the user types count as
                // changes.
                if (z == Col.USER.ordinal()) {
                    clonedData[i][z] = "";
                } else {
                    clonedData[i][z] = m_RawData[i][z];
                }
            }
        }
        return clonedData;
    }

    /**
     * Finds changes to data by comparing working copy with original. Builds a
     * Map from the new user selection value to the affected wafers.
     *
     * @return a Map from the user selection value to a list of WaferData.
     */
    public Map<String, List<WaferData>> getChangesForUser() {

        waferselectionCount = 0;

        Map<String, List<WaferData>> userChanges = new HashMap<String, List<WaferData>>();

        for (int i = 0; i < m_RawData.length; i++) {
            WaferData waferData = waferDatas[i];

            // The baseline comes from the wafer data rather than m_RawData; the two hold the same
            // value after createDataArrays.
            String rawUserValue = waferData.getUserSelection();
            String userValue = (String) m_Data[i][Col.USER.ordinal()];

            // An untouched cell holds "" and the stored value often differs, so a cleared or
            // untouched cell still reaches the else branch.
            if (rawUserValue.equals(userValue)) {
                // Not changed
            } else {

                // Add to map
                if (userChanges.containsKey(userValue)) {
                    userChanges.get(userValue).add(waferData);
                    if (userValue.equals("x")) {
                        waferselectionCount++;
                    }
                } else {
                    // Blank values never create a map key, so clearing a cell produces no change
                    // entry.
                    if (!(userValue.trim().isEmpty())) {
                        List<WaferData> list = new LinkedList<WaferData>();
                        list.add(waferData);
                        userChanges.put(userValue, list);
                        if (userValue.equals("x")) {
                            waferselectionCount++;
                        }
                    }
                }
            }
        }
        return userChanges;
    }

    /*==========================================================================
      DISPLAYED DATA ACCESSOR METHODS
      ==========================================================================*/
    /**
     *
     @see AbstractTableModel#getRowCount()
     */
    @Override
    public int getRowCount() {
        return (m_RawData == null) ? 0 : m_RawData.length;
    }

    /**
     *
     @see AbstractTableModel#getColumnCount()
     */
    @Override
    public int getColumnCount() {
        return Col.values().length;
    }

    /**
     *
     @see AbstractTableModel#getColumnName(int)
     */
    @Override
    public String getColumnName(int columnIndex) {
        Col col = Col.at(columnIndex);
        return col.getDisplayName();
    }

    /*==========================================================================
      DISPLAYED DATA ACCESSOR AND MUTATOR METHODS
      ==========================================================================*/
    /**
     *
     @see AbstractTableModel#getColumnClass(int)
     */
    @Override
    public Class getColumnClass(int columnIndex) {
        // Column 0 must remain SLOT for this Integer class to match.
        if (columnIndex == 0) // Slot
        {
            return Integer.class;
        }
        
        return Object.class;
    }

    /**
     * @return the cell value, or an empty string if no data is loaded
     */
    @Override
    public Object getValueAt(int row, int col) {
        // Before getData runs, every cell reads as an empty string.
        if (m_Data != null) {
            return m_Data[row][col];
        } else {
            return "";
        }
    }

    /**
     *
     @see AbstractTableModel#isCellEditable(int, int)
     */
    @Override
    public boolean isCellEditable(int row, int column) {
        if (column == Col.USER.ordinal()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stores the value in the working copy and notifies listeners.
     */
    @Override
    public void setValueAt(Object value, int row, int col) {
        // setValueAt writes only to the working copy. m_RawData stays unchanged as the comparison
        // baseline.
        m_Data[row][col] = value;
        fireTableCellUpdated(row, col);
    }

    public boolean isSuperUser() {
        return m_isSuperUser;
    }

    public int getWaferSelectionCount() {
        return waferselectionCount;
    }
}
