package com.jalderia.fabgui.xfactor.client.config;

import java.util.ArrayList;
import java.util.List;

/**
 * One lot attribute the filter editor offers, as declared in the LC_GUI_FILTER properties: its id,
 * shown name, lot attribute, value type and the operators that type allows. Sorted by sort order.
 */
public class FilterExpressionConfiguration implements Comparable<FilterExpressionConfiguration> {

	private String id;
	private String name;
	private String attributeName;
	private int sortOrder;
	private Class<?> type;
	/**
	 * Final, so callers always get the same list to fill.
	 */
	private final List<OperatorArgument> operatorArguments = new ArrayList<>();

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAttributeName() {
		return attributeName;
	}

	public void setAttributeName(String attributeName) {
		this.attributeName = attributeName;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public Class<?> getType() {
		return type;
	}

	public void setType(Class<?> type) {
		this.type = type;
	}

	/**
	 * The live list; the configuration reader fills it.
	 */
	public List<OperatorArgument> getOperatorArguments() {
		return operatorArguments;
	}

	@Override
	public int compareTo(FilterExpressionConfiguration other) {
		// Only the sort order counts. Two entries with the same order compare as 0, so a sorted
		// set would keep just one of them.
		return Integer.compare(sortOrder, other.sortOrder);
	}

	/**
	 * The name, as the attribute combo box shows it; the id when no name is set.
	 */
	@Override
	public String toString() {
		return name != null ? name : id;
	}
}
