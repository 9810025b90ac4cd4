package com.jalderia.fabgui.webservices.pcms.data;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * PCMS Table response contains a map entry for each row
 * data entry. Keys of the map are column name, and values of
 * the map are column values.
 * 
 * The column id and row lists are unmodifiable views.
 *
 */
public final class PcmsTableData implements Serializable {

	private static final long serialVersionUID = -2754714551678095689L;
	
	private final String tableId;
	
	private final List<String> colIds;
	
	private final List<Map<String, String>> data;
	
	public PcmsTableData(final String tableId, final List<String> colIds, final List<Map<String, String>> data) {
		this.tableId = tableId;
		// Collections.unmodifiableList wraps the caller's list without copying, so later changes
		// the caller makes to it still show through, and a null list throws NullPointerException
		// here.
		this.colIds = Collections.unmodifiableList(colIds);
		// Only the outer row list is read-only; each row map is returned as given and can still be
		// modified.
		this.data = Collections.unmodifiableList(data);
	}

	public String getTableId() {
		return tableId;
	}

	public final List<String> getColIds() {
		return colIds;
	}

	/**
	 * @return the row data, one map per row, as an unmodifiable list.
	 */
	public final List<Map<String, String>> getData() {
		return data;
	}

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		// Only the row data is printed; the table id and column ids are left out.
		builder.append("PcmsTableData [data=").append(data).append("]");
		return builder.toString();
	}	
}
