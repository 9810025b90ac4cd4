/*
 * Gives the starting text for each cell of a newly added row: getValue dispatches on the column's
 * configuration kind, yielding an empty string for new-entry columns and NA for the editable and
 * fixed kinds.
 */
package com.jalderia.fabgui.eiconfig.gui;

import com.jalderia.fabgui.eiconfig.data.BasicData;

final class ComponentEntryNewValue implements BasicData.ColumnConfigVisitor<String> {
    private final BasicData.ColumnConfig columnConfig;
    ComponentEntryNewValue(final BasicData.ColumnConfig columnConfig) {
        this.columnConfig = columnConfig;
    }
    String getValue() {
        return columnConfig.visit(this);
    }
    /**
     * A single space still passes saving, since the save validator accepts read-only columns
     * without looking at their text.
     */
    public String accept(final BasicData.ColumnConfigReadOnly visitor) {
        return " ";
    }
    public String accept(final BasicData.ColumnConfigEditNew visitor) {
        return "";
    }
    public String accept(final BasicData.ColumnConfigEditableText visitor) {
        return "NA";
    }
    public String accept(final BasicData.ColumnConfigEditableList visitor) {
        return "NA";
    }
    public String accept(final BasicData.ColumnConfigFixedList visitor) {
        return "NA";
    }
}
