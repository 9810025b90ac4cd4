/*
 * Maps one row of the table named by Constants.ColumnOrderTableName: a column name and its index.
 */
package com.jalderia.fabgui.db.fabgui.entity;

import com.jalderia.fabgui.db.fabgui.Constants;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * The position of one column in the EI configuration table.
 */
@Entity
@Table(name = Constants.ColumnOrderTableName)
public class ColumnOrder implements Serializable {
	private static final long serialVersionUID = 1L;
	private long id;
	private Long columnIndex;
	private String columnName;

	/**
	 * No generator is declared, so the caller must set the id before persisting.
	 */
	@Id
	@Column(name = "ID", unique = true, nullable = false)
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}

	/**
	 * The index is a Long, but its column is not nullable, so a null left here fails only when the
	 * row is written.
	 */
	@Column(name = "COLUMN_INDEX", nullable = false)
	public Long getColumnIndex() {
		return columnIndex;
	}
	public void setColumnIndex(Long columnIndex) {
		this.columnIndex = columnIndex;
	}

	@Column(name = "COLUMN_NAME", nullable = false, length = 64)
	public String getColumnName() {
		return columnName;
	}
	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}
}
