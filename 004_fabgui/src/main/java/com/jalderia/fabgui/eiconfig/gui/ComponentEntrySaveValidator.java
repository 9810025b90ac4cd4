/*
 * Decides whether one cell may be saved. check dispatches on the column's configuration kind:
 * read-only columns always pass, and the four other kinds pass only when the entry's text contains
 * no space.
 */
package com.jalderia.fabgui.eiconfig.gui;

import com.jalderia.fabgui.eiconfig.data.BasicData;
import com.jalderia.fabgui.webgui.gui.data.ComponentEntry;

final class ComponentEntrySaveValidator implements BasicData.ColumnConfigVisitor<Boolean> {
    private final BasicData.ColumnConfig columnConfig;
    private final ComponentEntry componentEntry;
    ComponentEntrySaveValidator(final BasicData.ColumnConfig columnConfig, final ComponentEntry componentEntry) {
        this.columnConfig = columnConfig;
        this.componentEntry = componentEntry;
    }
    boolean check() {
        // booleanValue unboxes the visitor's result; every accept here returns a non-null Boolean.
        return columnConfig.visit(this).booleanValue();
    }
    public Boolean accept(final BasicData.ColumnConfigReadOnly visitor) {
        return Boolean.TRUE;
    }
    public Boolean accept(final BasicData.ColumnConfigEditNew visitor) {
        return valid(componentEntry.getEntry().toString());
    }
    public Boolean accept(final BasicData.ColumnConfigEditableText visitor) {
        return valid(componentEntry.getEntry().toString());
    }
    public Boolean accept(final BasicData.ColumnConfigEditableList visitor) {
        return valid(componentEntry.getEntry().toString());
    }
    public Boolean accept(final BasicData.ColumnConfigFixedList visitor) {
        return valid(componentEntry.getEntry().toString());
    }
    /**
     * Example: "ab" gives indexOf -1 and so TRUE, "a b" gives 1 and so FALSE; an empty string
     * passes.
     */
    private Boolean valid(String value) {
        return Boolean.valueOf(value.indexOf(' ') < 0);
    }
}
