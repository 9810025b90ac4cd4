package com.jalderia.fabgui.eiconfig.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * EI configuration data object.
 * 
 * 
 */
public final class ConfigData implements Serializable {
	
	/** Serial version UID. */
	private static final long serialVersionUID = 1L;
	
	
	/**
	 * One cell: the value as loaded plus an optional edit. A null newValue means the cell is
	 * unedited.
	 */
	public static final class Value implements Serializable {
		
		/** Serial version UID. */
		private static final long serialVersionUID = 1L;
		
		
		/** Name of the column. */
		private final String columnName;
		
		/** Original value. */
		private final String originalValue;
		
		/** Modified value. */
		private String newValue;
		
		
		/**
		 * Main constructor.
		 * 
		 * @param columnName
		 *            name of the column
		 * @param originalValue
		 *            original value
		 */
		public Value(final String columnName, final String originalValue) {
			super();
			
			this.columnName = columnName;
			this.originalValue = originalValue;
			
			this.newValue = null;
		}
		
		/**
		 * Method getColumnName.
		 * 
		 * @return name of the column
		 */
		public String getColumnName() {
			return (this.columnName);
		}
		
		/**
		 * Method getValue.
		 * 
		 * @return modified value (if modified) or original value
		 */
		public String getValue() {
			// Setting newValue back to null shows the original value again.
			return (getNewValue() == null ? getOriginalValue() : getNewValue());
		}
		
		/**
		 * Method getOriginalValue.
		 * 
		 * @return original value
		 */
		public String getOriginalValue() {
			return (this.originalValue);
		}
		
		/**
		 * Method getNewValue.
		 * 
		 * @return new value (may be <code>null</code> if not modified)
		 */
		public String getNewValue() {
			return (this.newValue);
		}
		
		/**
		 * Method setNewValue.
		 * 
		 * @param newValue
		 *            new value
		 */
		public void setNewValue(final String newValue) {
			this.newValue = newValue;
		}
		
	}
	
	
	/**
	 * One configuration row. An id of -1 marks a row made by createRow that is not yet stored.
	 */
	public static final class Row implements Serializable {
		
		/** Serial version UID. */
		private static final long serialVersionUID = 1L;
		
		/** Identifier. */
		private final long id;
		
		/** Values within the row. */
		private final List<Value> values;
		
		/** Flag indicating that the row has been deleted. */
		private boolean deleted;
		
		
		/**
		 * Main constructor.
		 * 
		 * @param id
		 *            identifier
		 * @param data
		 *            values of the row
		 */
		public Row(final long id, final List<Value> data) {
			super();
			
			this.id = id;
			// The values are copied, so later changes to the caller's list do not change the row.
			this.values = new ArrayList<Value>(data);
		}
		
		/**
		 * Method getId.
		 * 
		 * @return row identifier
		 */
		public long getId() {
			return (this.id);
		}
		
		/**
		 * Method getOriginalValue.
		 * 
		 * @param columnIndex
		 *            column index
		 * @return original value of the column
		 */
		public String getOriginalValue(final int columnIndex) {
			return (this.values.get(columnIndex).getOriginalValue());
		}
		
		/**
		 * Method getValue.
		 * 
		 * @param columnIndex
		 *            column index
		 * @return value of the column
		 */
		public String getValue(final int columnIndex) {
			return (this.values.get(columnIndex).getValue());
		}
		
		/**
		 * Method setValue.
		 * 
		 * @param columnIndex
		 *            column index
		 * @param value
		 *            new value
		 */
		public void setValue(final int columnIndex, final String value) {
			this.values.get(columnIndex).setNewValue(value);
		}
		
		/**
		 * Method isModified.
		 * 
		 * @param columnIndex
		 *            column index
		 * @return <code>true</code> if the column was modified for this row; <code>false</code> otherwise
		 */
		public boolean isModified(final int columnIndex) {
			final String value = getValue(columnIndex);
			final String originalValue = getOriginalValue(columnIndex);
			
			// Requires a non-null original value. Writing the original text back counts as
			// unmodified.
			return (!originalValue.equals(value));
		}
		
		/**
		 * Method isModified.
		 * 
		 * @return <code>true</code> if at least one column was modified for this row; <code>false</code> otherwise
		 */
		public boolean isModified() {
			// The row counts as modified if any cell differs from its original value; an empty row
			// is never modified. The deleted flag is not checked here.
			for (Value value : this.values) {
				if (!value.getOriginalValue().equals(value.getValue())) {
					return (true);
				}
			}
			
			return (false);
		}
		
		/**
		 * Method isDeleted.
		 * 
		 * @return <code>true</code> if the row has been marked as deleted; <code>false</code> otherwise
		 */
		public boolean isDeleted() {
			return (this.deleted);
		}
		
		/**
		 * Method setDeleted.
		 * 
		 * @param deleted
		 *            <code>true</code> to mark the row as deleted; <code>false</code> to reset it
		 */
		public void setDeleted(boolean deleted) {
			this.deleted = deleted;
		}
		
	}
	
	
	/** Column names. */
	private final List<String> columnHeaders;
	
	/** Configuration rows. */
	private final List<Row> dataRows;
	
	/** User name of EI configuration. */
	private String userName;
	
	
	/**
	 * Main constructor.
	 * 
	 * @param columnHeaders
	 *            header names of columns
	 * @param dataRows
	 *            configuration rows
	 */
	public ConfigData(final List<String> columnHeaders, final List<Row> dataRows) {
		// Both lists are kept as passed, so the caller and this object share them.
		this.columnHeaders = columnHeaders;
		this.dataRows = dataRows;
	}
	
	/**
	 * Method getColumnCount.
	 * 
	 * @return number of data columns
	 */
	public int getColumnCount() {
		return (this.columnHeaders.size());
	}
	
	/**
	 * Method getColumnIndex.
	 * 
	 * @param columnName
	 *            column name
	 * @return index or -1
	 */
	public int getColumnIndex(final String columnName) {
		// Returns -1 when the name is not a header; the match is exact and case sensitive.
		return (this.columnHeaders.indexOf(columnName));
	}
	
	/**
	 * Method getColumnHeader.
	 * 
	 * @param columnIndex
	 *            index of the column
	 * @return header title of the column
	 */
	public String getColumnHeader(final int columnIndex) {
		return (this.columnHeaders.get(columnIndex));
	}
	
	/**
	 * Method getRows.
	 * 
	 * @return configuration rows
	 */
	public List<Row> getRows() {
		return (this.dataRows);
	}
	
	/**
	 * Method getRow.
	 * 
	 * @param rowIndex
	 *            index of row
	 * @return configuration row
	 */
	public Row getRow(final int rowIndex) {
		return (this.dataRows.get(rowIndex));
	}
	
	/**
	 * Method createRow.
	 * 
	 * @return a new created row added to the data
	 */
	public Row createRow() {
		// New cells start with an empty original value, so they count as unmodified until a
		// non-empty value is set.
		final List<Value> values = new LinkedList<ConfigData.Value>();
		for (int idx = 0; idx < getColumnCount(); ++idx) {
			values.add(new Value(getColumnHeader(idx), ""));
		}
		
		// -1 is the id for a row that has no database identifier yet. The row is appended at the
		// end.
		final Row row = new Row(-1, values);
		this.dataRows.add(row);
		
		return (row);
	}
	
	/**
	 * Method getUserName.
	 * 
	 * @return user name of EI configuration
	 */
	public String getUserName() {
		return (this.userName);
	}
	
	/**
	 * Method setUserName.
	 * 
	 * @param userName
	 *            user name of EI configuration
	 */
	public void setUserName(final String userName) {
		this.userName = userName;
	}
	
}
