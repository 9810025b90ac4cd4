/*
 * Backs the column-settings table. Row 0 holds one preset combo-box model for each view column,
 * and each further row shows one column's name and its basic and extended view check boxes. This
 * model and the two preset models listen to each other: a check-box edit fires a single-cell
 * update, the preset model re-evaluates its column, and on a change it sends an item event back,
 * which may rewrite the whole column here. A full refresh fires an event whose column is
 * ALL_COLUMNS, which the preset models ignore, so the exchange ends. The preset cells stay null
 * until setData is first called.
 */
package com.jalderia.fabgui.xfactor.client.gui.lc.modification.options;

import com.jalderia.fabgui.webgui.gui.data.CheckBoxEntry;
import com.jalderia.fabgui.webgui.gui.data.ComboBoxEntry;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManagerBase;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import org.apache.log4j.Logger;

/**
 * Table model for displayed columns configuration.
 * 
 */
public class TableConfigTableModel extends AbstractTableModel implements ItemListener {

	private static final long serialVersionUID = 1L;
	private static final Logger log = Logger.getLogger(TableConfigTableModel.class);
	private PropertiesManagerBase propMan;

	
	/**
	 * These indices are also the colIdx of the preset models and the list positions in
	 * columnNames, so they must stay 0, 1 and 2 in this order.
	 */
	private static final int COLUMN_COUNT = 3;
	private static final int COLUMN_NAME_IDX = 0;
	private static final String COLUMN_NAME_PROP = "fabgui.XF.LCGUI.Actions.ChangeUserSettings.Gui.ColumnColumnName";
	private static final String COLUMN_NAME_DEFAULT = "Column name";
	
	private static final int BASIC_VIEW_IDX = 1;
	private static final String BASIC_VIEW_PROP = "fabgui.XF.LCGUI.Actions.ChangeUserSettings.Gui.ColumnBasicView";
	private static final String BASIC_VIEW_DEFAULT = "Default view";
	
	private static final int EXTENDED_VIEW_IDX = 2;
	private static final String EXTENDED_VIEW_PROP = "fabgui.XF.LCGUI.Actions.ChangeUserSettings.Gui.ColumnExtendedView";
	private static final String EXTENDED_VIEW_DEFAULT = "Alternative view";
	
	/**
	 * Created by the first setData call and kept afterwards; both are null until then.
	 */
	private TableViewSettingsPresetModel basicViewPresetModel;
	private TableViewSettingsPresetModel extendedViewPresetModel;
	
	private List<String> columnNames;
	/**
	 * Never null, because setData replaces null with an empty list.
	 */
	private List<TableConfigTableRow> data = new ArrayList<TableConfigTableRow>();
	
	public TableConfigTableModel(PropertiesManagerBase propertiesManager) {
		this.propMan = propertiesManager;
		initColumns();
	}
	
	/**
	 * @return the data
	 */
	public List<TableConfigTableRow> getData() {
		return data;
	}

	/**
	 * @param data the data to set
	 */
	public void setData(List<TableConfigTableRow> data) {
		this.data = data != null ? data : new ArrayList<TableConfigTableRow>();
		
		// Presets are derived from the data only on the first call; later calls keep the existing
		// preset models and their current selection.
		if (basicViewPresetModel == null) {
			String basicPreset = presetMatchingSettingsOfColumn(BASIC_VIEW_IDX);
			basicViewPresetModel = new TableViewSettingsPresetModel(basicPreset, BASIC_VIEW_IDX);
			basicViewPresetModel.addItemListener(this);
			addTableModelListener(basicViewPresetModel);
		}
		
		if (extendedViewPresetModel == null) {
			String extPreset = presetMatchingSettingsOfColumn(EXTENDED_VIEW_IDX);
			extendedViewPresetModel = new TableViewSettingsPresetModel(extPreset, EXTENDED_VIEW_IDX);
			extendedViewPresetModel.addItemListener(this);
			addTableModelListener(extendedViewPresetModel);
		}
		
		fireTableDataChanged();
	}

	/**
	 * Returns the preset that the current check-box states match. MINIMAL is tested first, so an
	 * empty list, which passes both tests, yields MINIMAL.
	 */
	private String presetMatchingSettingsOfColumn(int colIdx) {
		if (isMinimalSelected(colIdx)) {
			return TableViewSettingsPresetModel.MINIMAL;
		}
		
		if (isAllSelected(colIdx)) {
			return TableViewSettingsPresetModel.ALL;
		}
		
		return TableViewSettingsPresetModel.CURRENT;
	}

	private void initColumns() {
		
		columnNames = new ArrayList<String>();
		
		String nameColumn = propMan.getProperty("ELM_EN",
		        COLUMN_NAME_PROP, COLUMN_NAME_DEFAULT);
		columnNames.add(COLUMN_NAME_IDX, nameColumn);
		
		String basicViewColumn = propMan.getProperty("ELM_EN",
		        BASIC_VIEW_PROP, BASIC_VIEW_DEFAULT);
		columnNames.add(BASIC_VIEW_IDX, basicViewColumn);
		
		String extendedViewColumn = propMan.getProperty("ELM_EN",
		        EXTENDED_VIEW_PROP, EXTENDED_VIEW_DEFAULT);
		columnNames.add(EXTENDED_VIEW_IDX, extendedViewColumn);
		
	}
	
	@Override
	public int getColumnCount() {
		return COLUMN_COUNT;
	}

	@Override
	public int getRowCount() {
		// Adds one row for the preset line: three data rows give four table rows, and table row 2
		// maps to data.get(1).
		return data.size() + 1;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		
		if (rowIndex > 0 && rowIndex < data.size() + 1) {
			
			TableConfigTableRow row = data.get(rowIndex - 1);
			
			switch (columnIndex) {
			case COLUMN_NAME_IDX:
				return row.getName();
			case BASIC_VIEW_IDX:
				// Mandatory rows return null, so no check box is shown for them; UserSettingsGui
				// puts their ids into both views anyway.
				return row.isMandatory() ? null : row.getBasicViewEntry();
			case EXTENDED_VIEW_IDX:
				return row.isMandatory() ? null : row.getExtendedViewEntry();
			default:
				log.error(String.format("getValueAt(%s,%s): Invalid column index.", rowIndex, columnIndex));
				break;
			}
		}
		
		// Row 0 is the preset row: its name cell is a fixed label, and the other two cells return
		// the preset models themselves as values.
		if (rowIndex == 0) {
			
			switch (columnIndex) {
			case COLUMN_NAME_IDX:
				return "Quick Selection Preset";
			case BASIC_VIEW_IDX:
				return basicViewPresetModel;
			case EXTENDED_VIEW_IDX:
				return extendedViewPresetModel;
			default:
				log.error(String.format("getValueAt(%s,%s): Invalid column index.", rowIndex, columnIndex));
				break;
			}
		}
		else {
			log.error(String.format("getValueAt(%s,%s): Invalid row index.", rowIndex, columnIndex));
			
		}
		
		return null;
	}
	
	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		
		// A preset choice arrives as a ComboBoxEntry. Its selected value goes to the matching
		// preset model, which reports back through itemStateChanged.
		if (rowIndex == 0) {
			// edit by preset selection
			if (columnIndex == BASIC_VIEW_IDX) {
				basicViewPresetModel.setValue(((ComboBoxEntry)aValue).getValue());
			}
			
			if (columnIndex == EXTENDED_VIEW_IDX) {
				extendedViewPresetModel.setValue(((ComboBoxEntry)aValue).getValue());
			}
		}
		else if (isCellEditable(rowIndex, columnIndex)) {
			// edit single entries by check-box
			TableConfigTableRow row = data.get(rowIndex - 1);
			
			// Only CheckBoxEntry values change a row, and the single-cell event lets that column's
			// preset model re-evaluate its selection.
			switch (columnIndex) {
			case BASIC_VIEW_IDX:
				if (aValue instanceof CheckBoxEntry) {
					row.setPartOfBasicView(((CheckBoxEntry)aValue).getState());
					fireTableCellUpdated(rowIndex, columnIndex);
				}
				break;
			case EXTENDED_VIEW_IDX:
				if (aValue instanceof CheckBoxEntry) {
					row.setPartOfExtendedView(((CheckBoxEntry)aValue).getState());
					fireTableCellUpdated(rowIndex, columnIndex);
				}
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		
		// In row 0, only the two preset cells are editable, not the label in column 0.
		if (rowIndex == 0) {
			// enable preset column selection
			if (columnIndex > 0 && columnIndex <= 2) {
				return true;
			}
			return false;
		}
		else if (rowIndex <= data.size()) {
			// enable cell editing
			return !data.get(rowIndex - 1).isMandatory()
					&&
					(columnIndex == BASIC_VIEW_IDX || columnIndex == EXTENDED_VIEW_IDX);
		}
		
		// Rows past the data, such as row 4 when there are three data rows, are never editable.
		return false;
	}
	
	@Override
	public String getColumnName(int column) {
		return columnNames.get(column);
	}
	
	@Override
	public void itemStateChanged(ItemEvent e) {
		
		// Only events from the preset models are handled. The source is compared with both models
		// to find its column, and colIdx stays 0 for any other source.
		if (e.getSource() instanceof TableViewSettingsPresetModel) {
		
			int colIdx = 0;
			
			if (basicViewPresetModel.equals(e.getSource())) {
				colIdx = BASIC_VIEW_IDX;
			}
			
			if (extendedViewPresetModel.equals(e.getSource())) {
				colIdx = EXTENDED_VIEW_IDX;
			}
			
			if (colIdx > 0) {
				
				String item = (String) e.getItem();
				
				// MINIMAL leaves only the mandatory rows checked: rows that are mandatory,
				// optional, optional become true, false, false.
				if (TableViewSettingsPresetModel.MINIMAL.equals(item)) {
					for (TableConfigTableRow row : data) {
						setDataValue(row, colIdx, row.isMandatory());
					}
				}
				
				// ALL checks every row, mandatory ones included, which is what isAllSelected
				// tests.
				if (TableViewSettingsPresetModel.ALL.equals(item)) {
					for (TableConfigTableRow row : data) {
						setDataValue(row, colIdx, true);
					}
				}				
				
				// Also fired for CURRENT, which changes no rows; the resulting ALL_COLUMNS event
				// does not match a preset column, so no further item event follows.
				fireTableDataChanged();
			}
		}
	}
	
	private void setDataValue(TableConfigTableRow row, int col, boolean value) {
		if (col == BASIC_VIEW_IDX) {
			row.setPartOfBasicView(value);
		}
		
		if (col == EXTENDED_VIEW_IDX) {
			row.setPartOfExtendedView(value);
		}
	}

	/**
	 * True when no non-mandatory row is checked in the column, so mandatory rows never affect the
	 * result. Columns other than 1 and 2 give false, and an empty list gives true.
	 */
	boolean isMinimalSelected(int colIdx) {
		
		if (colIdx < 1 || colIdx > 2) {
			return false;
		}
		
		for (TableConfigTableRow row : data) {
			
			if (colIdx == BASIC_VIEW_IDX) {
				if (!row.isMandatory() && row.isPartOfBasicView()) {
					return false;
				}
			}
			
			if (colIdx == EXTENDED_VIEW_IDX) {
				if (!row.isMandatory() && row.isPartOfExtendedView()) {
					return false;
				}
			}
		}
		
		return true;
	}
	
	/**
	 * True only when every row, mandatory ones included, is checked in the column. An empty list
	 * gives true, and columns other than 1 and 2 give false.
	 */
	boolean isAllSelected(int colIdx) {
		
		if (colIdx < 1 || colIdx > 2) {
			return false;
		}
		
		for (TableConfigTableRow row : data) {
			
			if (colIdx == BASIC_VIEW_IDX) {
				if (! row.isPartOfBasicView()) {
					return false;
				}
			}
			
			if (colIdx == EXTENDED_VIEW_IDX) {
				if (! row.isPartOfExtendedView()) {
					return false;
				}
			}
		}
		
		return true;
	}
}
