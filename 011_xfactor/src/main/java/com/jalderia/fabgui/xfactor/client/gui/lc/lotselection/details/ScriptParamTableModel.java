/*
 * Adapts a list of LotScriptParam records to a four-column Swing table: name, type, value and
 * timestamp. The constructor reads the header texts once through the properties manager and starts
 * with an empty row list. setData later swaps in a new list and fires a data-changed event, so any
 * attached table reads its rows and cells again. getValueAt chooses the value getter for each row
 * from its type code.
 */
package com.jalderia.fabgui.xfactor.client.gui.lc.lotselection.details;

import com.jalderia.fabgui.xfactor.data.orm.LotScriptParam;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManagerBase;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import org.apache.log4j.Logger;

/**
 * Model class for {@code LotScriptParam} objects
 */
public class ScriptParamTableModel extends AbstractTableModel {

    private static final Logger log = Logger.getLogger(ScriptParamTableModel.class);

    // Properties access
    private PropertiesManagerBase propMan;

    // Table constants
    // --

    private static final int PARAM_NAME_IDX = 0;
    /**
     * Header lookup key in the ELM_EN property set; the matching _DEFAULT string is passed to
     * getProperty as the fallback.
     */
    private static final String PARAM_NAME_PROP = "fabgui.XF.LCGUI.Details.ScriptParam.TableHeader.Name";
    private static final String PARAM_NAME_DEFAULT = "Name";

    /**
     * Each _IDX value is both the header position used in initColumns and the switch label in
     * getValueAt, so the two must stay in step.
     */
    private static final int PARAM_TYPE_IDX = 1;
    private static final String PARAM_TYPE_PROP = "fabgui.XF.LCGUI.Details.ScriptParam.TableHeader.Type";
    private static final String PARAM_TYPE_DEFAULT = "Type";

    private static final int PARAM_VALUE_IDX = 2;
    private static final String PARAM_VALUE_PROP = "fabgui.XF.LCGUI.Details.ScriptParam.TableHeader.Value";
    private static final String PARAM_VALUE_DEFAULT = "Value";

    private static final int CLAIM_TIME_IDX = 3;
    private static final String CLAIM_TIME_PROP = "fabgui.XF.LCGUI.Details.ScriptParam.TableHeader.Timestamp";
    private static final String CLAIM_TIME_DEFAULT = "Timestamp";

    public static final String NOT_AVAILABLE = "N/A";

    private List<String> columnNames;      // List of columns
    /**
     * Held by reference: setData stores the caller's list without copying and getData hands it
     * back, so outside edits change rows without any event being fired.
     */
    List<LotScriptParam> data;             // Actual data


    /**
     * Construct using the given PropertiesManager
     * 
     * @param propertiesManager
     */
    public ScriptParamTableModel(PropertiesManagerBase propertiesManager) {
        // propMan must be assigned before initColumns runs, because the headers are read through
        // it.
        this.propMan = propertiesManager;
        initColumns();
        initData();
    }


    // Initialize the data
    private void initData() {

        this.data = new ArrayList<LotScriptParam>();
    }


    // Return the data
    public List<LotScriptParam> getData() {

        return data;
    }


    // Update the data
    public void setData(List<LotScriptParam> data) {

        // A null list becomes an empty one, so getRowCount and getValueAt never see null.
        if (data == null) {
            initData();
        } else {
            this.data = data;
        }

        // Trigger update
        fireTableDataChanged();
    }


    @Override
    public int getColumnCount() {

        return columnNames.size();
    }


    @Override
    public int getRowCount() {

        return data.size();
    }


    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {

        // Out-of-range rows are logged and answered with null instead of throwing.
        if (rowIndex >= 0 && rowIndex < data.size()) {
            // Process valid row index
            LotScriptParam row = data.get(rowIndex);

            // Return object corresponding to the given column index
            switch (columnIndex) {
                case PARAM_NAME_IDX:
                    return row.getScriptParamName();

                case PARAM_TYPE_IDX:
                    return row.getScriptParamType();

                case PARAM_VALUE_IDX:
                    // Type code "I" yields getLongValue and "R" yields getDoubleValue. Any other
                    // code, null included, yields getStringValue; for example, a row typed "X"
                    // shows its string value.
                    if ("I".equals(row.getScriptParamType())) {
                        return row.getLongValue();
                    } else if ("R".equals(row.getScriptParamType())) {
                        return row.getDoubleValue();
                    } else {
                        return row.getStringValue();
                    }

                case CLAIM_TIME_IDX:
                    return row.getCreateTime();

                default:
                    log.error(String.format("getValueAt(%s,%s): Invalid column index.", rowIndex, columnIndex));
            }

        } else {
            log.error(String.format("getValueAt(%s,%s): Invalid row index.", rowIndex, columnIndex));
        }

        return null;
    }


    @Override
    public String getColumnName(int index) {

        // Reads straight from the list, so an index outside 0..3 throws IndexOutOfBoundsException.
        return columnNames.get(index);
    }


    // Initialize the column headers
    private void initColumns() {

        columnNames = new ArrayList<String>();
        // ArrayList.add(index, e) only accepts an index up to the current size, so these calls
        // must run in ascending order from 0; adding index 1 to the empty list first would throw.
        columnNames.add(PARAM_NAME_IDX, propMan.getProperty("ELM_EN", PARAM_NAME_PROP, PARAM_NAME_DEFAULT));
        columnNames.add(PARAM_TYPE_IDX, propMan.getProperty("ELM_EN", PARAM_TYPE_PROP, PARAM_TYPE_DEFAULT));
        columnNames.add(PARAM_VALUE_IDX, propMan.getProperty("ELM_EN", PARAM_VALUE_PROP, PARAM_VALUE_DEFAULT));
        columnNames.add(CLAIM_TIME_IDX, propMan.getProperty("ELM_EN", CLAIM_TIME_PROP, CLAIM_TIME_DEFAULT));
    }
}
