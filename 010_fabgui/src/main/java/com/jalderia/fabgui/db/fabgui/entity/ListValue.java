/*
 * Maps one row of the table named by Constants.ListValuesTableName: a column name, one of its
 * values and that value's sort position.
 */
package com.jalderia.fabgui.db.fabgui.entity;

import com.jalderia.fabgui.db.fabgui.Constants;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * One choice of a column of the EI configuration table that takes its values from a list, in
 * the order given by sortOrder.
 */
@Entity
@Table(name = Constants.ListValuesTableName)
public class ListValue implements Serializable {
	private static final long serialVersionUID = 1L;
	private long id;
	private Long sortOrder;
	private String columnName;
	private String columnValue;

	/**
	 * No generator is declared, so each row's id must be set by the caller before it is persisted.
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
	 * sortOrder is a Long on a not-null column, so a null here fails only when the row is written.
	 */
	@Column(name = "SORT_ORDER", nullable = false)
	public Long getSortOrder() {
		return sortOrder;
	}
	public void setSortOrder(Long sortOrder) {
		this.sortOrder = sortOrder;
	}

	@Column(name = "COLUMN_NAME", nullable = false, length = 64)
	public String getColumnName() {
		return columnName;
	}
	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	@Column(name = "COLUMN_VALUE", nullable = false, length = 256)
	public String getColumnValue() {
		return columnValue;
	}
	public void setColumnValue(String columnValue) {
		this.columnValue = columnValue;
	}
}
