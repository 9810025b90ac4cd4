/*
 * Holds the editable grid of configuration data, with one list of ComponentEntry cells per row and
 * column kinds taken from BasicData. The first configData.getRows().size() rows mirror the data
 * rows at the same index, and rows past that count are new rows added or copied in the GUI.
 * Deleting an existing row only flags its data row, while new rows are removed outright. Edits
 * live in the entries until commitToConfigData writes every cell back and stamps the memo column
 * on changed rows, and isValid checks entity names and the no-space rule.
 */
package com.jalderia.fabgui.eiconfig.gui;

import com.jalderia.fabgui.eiconfig.Constants;
import com.jalderia.fabgui.eiconfig.EiConfigConstants;
import com.jalderia.fabgui.eiconfig.data.BasicData;
import com.jalderia.fabgui.eiconfig.data.ConfigData;
import com.jalderia.fabgui.webgui.gui.data.ComponentEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.table.AbstractTableModel;

final class ConfigTableModel extends AbstractTableModel implements EiConfigConstants {
    private static final long serialVersionUID=1L;
    private final BasicData basicData;
    private final ConfigData configData;
    /**
     * Only ever appended to or shrunk at new rows, so index i below the data row count always
     * matches configData.getRow(i).
     */
    private final List<ModelRow> rows=new ArrayList<ModelRow>();
    private static final class ModelRow extends ArrayList<ComponentEntry> {
        private static final long serialVersionUID=1L;
    }
    /**
     * Column name to sorted distinct values gathered from the loaded data, filled for editable
     * list columns only; other columns pass a null set to ComponentEntryCreator.
     */
    private final Map<String, Set<String> > valueMap=new HashMap<String, Set<String> >();
    public ConfigTableModel(final BasicData basicData, final ConfigData configData) {
        this.basicData = basicData;
        this.configData = configData;
        // Must run before populateRows, which hands each column's value set to the entry creator.
        populateValueMap(configData, basicData);
        populateRows(configData, basicData);
    }
    private void populateValueMap(final ConfigData configData, final BasicData basicData) {
        // this map contains distinct values for each editable list column
        for (final ConfigData.Row row : configData.getRows()) {
            for (int columnIndex=0; columnIndex<basicData.getColumnCount(); ++columnIndex) {
                final BasicData.ColumnConfig columnConfig=basicData.getColumnConfig(columnIndex);
                if (columnConfig instanceof BasicData.ColumnConfigEditableList) {
                    // getModelIndex maps the table column to its column in ConfigData.
                    final int dataColumnIndex=columnConfig.getModelIndex();
                    final String value=row.getValue(dataColumnIndex);
                    Set<String> valueSet=valueMap.get(columnConfig.getColumnName());
                    if (valueSet==null) {
                        valueSet=new TreeSet<String>();
                        valueMap.put(columnConfig.getColumnName(), valueSet);
                    }
                    // TreeSet sorts and drops duplicates, so the values "b", "a", "b" and "" give
                    // {"", "a", "b"}; a null value would make TreeSet throw.
                    valueSet.add(value);// we keep empty strings
                }
            }
        }
    }
    private void populateRows(final ConfigData configData, final BasicData basicData) {
        // create row based on configData including values
        for (final ConfigData.Row row : configData.getRows()) {
            final ModelRow modelRow=new ModelRow();
            for (int columnIndex=0; columnIndex<basicData.getColumnCount(); ++columnIndex) {
                final BasicData.ColumnConfig columnConfig=basicData.getColumnConfig(columnIndex);
                final int dataColumnIndex=columnConfig.getModelIndex();
                final String value=row.getValue(dataColumnIndex);
                final Set<String> valueSet=valueMap.get(columnConfig.getColumnName());
                final ComponentEntryCreator creator=new ComponentEntryCreator(columnConfig, value, valueSet);
                final ComponentEntry entry=creator.create();
                modelRow.add(entry);
            }
            rows.add(modelRow);
        }
    }
    @Override 
    public int getRowCount() {
        return rows.size();
    }
    @Override 
    public int getColumnCount() {
        return basicData.getColumnCount();
    }
    @Override 
    public String getColumnName(final int columnIndex) {
        return basicData.getColumnConfig(columnIndex).getColumnName();
    }
    @Override 
    public boolean isCellEditable(final int rowIndex, final int columnIndex) {
        final BasicData.ColumnConfig columnConfig=basicData.getColumnConfig(columnIndex);
        // Editability depends on both the column kind and whether the row is new, so the same
        // column can differ between existing and new rows.
        final ComponentEntryEditCheck editCheck=new ComponentEntryEditCheck(columnConfig, isNew(rowIndex));
        return editCheck.check();
    }
    @Override 
    public Object getValueAt(final int rowIndex, final int columnIndex) {
        final ModelRow row=rows.get(rowIndex);
        return row.get(columnIndex);
    }
    @Override 
    public void setValueAt(final Object aValue, final int rowIndex, final int columnIndex) {
        // aValue is stored nowhere; the call only tells listeners that the cell changed so it is
        // redrawn.
        fireTableCellUpdated(rowIndex, columnIndex);
    }
    public boolean isModified() {
        // Example: 3 data rows and 4 model rows means a row was added. Removed new rows leave the
        // list, so they do not count here.
        if (rows.size()>configData.getRows().size()) return true;
        for (ConfigData.Row row : configData.getRows()) {
            if (row.isDeleted()) return true;
        }
        for (final ModelRow modelRow : rows) {
            for (final ComponentEntry entry : modelRow) {
            	if (entry.isModified()) return true;
            }
        }
        return false;
    }
    public boolean isValid() {
        // The entity name must be non-blank after trimming and unique across all rows, deleted
        // ones included; its column is found by name, as a saved column order can move it.
        int entityColumnIndex=0;
        while (!Constants.ConfigColumnEntity.equals(basicData.getColumnConfig(entityColumnIndex).getColumnName())) ++entityColumnIndex;
        // Names are trimmed before comparison, so " A" and "A" count as duplicates, and a row
        // whose name is only spaces fails.
        final Set<String> entitySet=new HashSet<String>();
        for (final ModelRow modelRow : rows) {
            final String entityName=modelRow.get(entityColumnIndex).getEntry().toString().trim();
            if (entityName.length()==0) return false;
            if (entitySet.contains(entityName)) return false;
            entitySet.add(entityName);
            for (int columnIndex=0; columnIndex<basicData.getColumnCount(); ++columnIndex) {
                final BasicData.ColumnConfig columnConfig=basicData.getColumnConfig(columnIndex);
                // Every cell of each row must also pass the space rule, and the first failure ends
                // the check with false.
                final ComponentEntrySaveValidator validator=new ComponentEntrySaveValidator(columnConfig, modelRow.get(columnIndex));
                if (!validator.check()) return false;
            }
        }
        return true;
    }
    public void addRow() {
        final ModelRow modelRow=new ModelRow();
        for (int columnIndex=0; columnIndex<basicData.getColumnCount(); ++columnIndex) {
            final BasicData.ColumnConfig columnConfig=basicData.getColumnConfig(columnIndex);
            // The starting text comes from the column kind, for example an empty string for
            // new-entry columns.
            final ComponentEntryNewValue newValue=new ComponentEntryNewValue(columnConfig);
            final Set<String> valueSet=valueMap.get(columnConfig.getColumnName());
            final ComponentEntryCreator creator=new ComponentEntryCreator(columnConfig, newValue.getValue(), valueSet);
            final ComponentEntry entry=creator.create();
            modelRow.add(entry);
        }
        addRow(modelRow);
    }
    private void addRow(final ModelRow modelRow) {
        rows.add(modelRow);
        // The new row is always last, so its index is rows.size()-1.
        fireTableRowsInserted(rows.size()-1, rows.size()-1);
    }
    boolean isDeleted(final int rowIndex) {
        // isNew is tested first so that configData.getRow is never asked for an index past the
        // data rows.
        return !isNew(rowIndex) && configData.getRow(rowIndex).isDeleted();
    }
    boolean isNew(final int rowIndex) {
        // Example: with 5 data rows, model rows 0 to 4 are existing and row 5 onward are new.
        return rowIndex >= configData.getRows().size();
    }
    String getToolTip(final int rowIndex) {
        if (isNew(rowIndex)) return null;
        // The tooltip is the row's CLAIM_MEMO value, and blank text becomes null so that no
        // tooltip is shown.
        final int columnIndex=configData.getColumnIndex("CLAIM_MEMO");
        final String value=configData.getRow(rowIndex).getValue(columnIndex);
        if (value!=null && value.trim().length()==0) return null;
        return value;
    }
    void deleteRows(final List<Integer> modelRowIndices) {
        // Processing in descending order means removing a new row never shifts a lower index still
        // waiting in the list; [5, 6] removes 6 and then 5. The caller's list is reordered in
        // place.
        Collections.sort(modelRowIndices);
        Collections.reverse(modelRowIndices);
        for (final Integer rowIndex : modelRowIndices) {
            if (isNew(rowIndex)) {
                rows.remove(rowIndex.intValue());
                fireTableRowsDeleted(rowIndex, rowIndex);
            }
            else {
                // Existing rows stay in the list with only their data row flagged, so their
                // indices keep matching configData.
                configData.getRow(rowIndex).setDeleted(true);
                fireTableRowsUpdated(rowIndex, rowIndex);
            }
        }
    }  
    public void copyRows(final List<Integer> modelRowIndices) {
        // Copies are appended after every existing row, so the template indices still to be read
        // never shift; copying [1, 0] adds the copy of row 0 first.
        Collections.sort(modelRowIndices);
        for (final Integer rowIndex : modelRowIndices) {
            final ModelRow templateRow=rows.get(rowIndex);
            final ModelRow modelRow=new ModelRow();
            for (int columnIndex=0; columnIndex<basicData.getColumnCount(); ++columnIndex) {
                final BasicData.ColumnConfig columnConfig=basicData.getColumnConfig(columnIndex);
                // The copied text is chosen per column kind, and the entry is then rebuilt through
                // the creator rather than shared with the template row.
                final ComponentEntryCopyValue copyValue=new ComponentEntryCopyValue(columnConfig, templateRow.get(columnIndex));
                final String text=copyValue.getValue();
                final Set<String> valueSet=valueMap.get(columnConfig.getColumnName());
                final ComponentEntryCreator creator=new ComponentEntryCreator(columnConfig, text, valueSet);
                final ComponentEntry entry=creator.create();
                modelRow.add(entry);
            }
            addRow(modelRow);
        }
    }
    public void commitToConfigData(final String claimMemo) {
        // Existing rows are written back to the data row at the same index, deleted ones included;
        // the rows past the data count then get new data rows.
        for (int rowIndex=0; rowIndex<configData.getRows().size(); ++rowIndex) {
            final ModelRow modelRow=rows.get(rowIndex);
            final ConfigData.Row row=configData.getRow(rowIndex);
            commitToConfigData(modelRow, row, claimMemo);
        }
        for (int rowIndex=configData.getRows().size(); rowIndex<rows.size(); ++rowIndex) {
            final ModelRow modelRow=rows.get(rowIndex);
            commitToConfigData(modelRow, claimMemo);
        }
    }
    private void commitToConfigData(final ModelRow modelRow, final String claimMemo) {
        // we extract all values and store them in config data
        final ConfigData.Row row=configData.createRow();
        commitToConfigData(modelRow, row, claimMemo);
    }
    private void commitToConfigData(final ModelRow modelRow, final ConfigData.Row row, final String claimMemo) {
        for (int columnIndex=0; columnIndex<basicData.getColumnCount(); ++columnIndex) {
            final BasicData.ColumnConfig columnConfig=basicData.getColumnConfig(columnIndex);
            final String value=modelRow.get(columnIndex).getEntry().toString();
            final int dataColumnIndex=columnConfig.getModelIndex();
            row.setValue(dataColumnIndex, value);
        }
        // The memo is written only when the row reports itself modified after its values are set,
        // so unchanged rows keep their old memo.
        if (row.isModified()) {
            final int claimMemoIdx=configData.getColumnIndex("CLAIM_MEMO");
            row.setValue(claimMemoIdx, claimMemo);
        }
    }
}
