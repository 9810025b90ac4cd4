/*
 * Contract for table column types exposing a display name and an integer value.
 */
package com.jalderia.fabgui.partconversion.data;

public interface PcTableColumnType {

	public String displayName();

	public int getValue();
}
