/*
 * Draws each configuration table cell as text, then recolors it for modified, selected, deleted,
 * new and erroneous states, sets its tooltip and widens its column when the text would not fit. It
 * accepts only the project's Table and ComponentEntry values and throws otherwise. It asks the
 * GUIBuilder for the model and for the model row behind each view row, and reads the model's row
 * state and tooltips.
 */
package com.jalderia.fabgui.eiconfig.gui;

import com.jalderia.fabgui.eiconfig.Constants;
import com.jalderia.fabgui.webgui.gui.data.ComboBoxEntry;
import com.jalderia.fabgui.webgui.gui.data.ComponentEntry;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.Color;
import java.awt.Component;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

final class ConfigTableCellRenderer extends DefaultTableCellRenderer {
    private final static long serialVersionUID=1L;
    /**
     * Header texts of the columns whose tooltip shows the model's per-row tooltip instead of the
     * error message; built once from Constants.ToolTipColumns.
     */
    private final static Set<String> CLAIM_MEMO_TOOL_TIP_COLUMNS=new HashSet<String>(Arrays.asList(Constants.ToolTipColumns));
    private final GUIBuilder guiBuilder;
    ConfigTableCellRenderer(final GUIBuilder guiBuilder) {
        this.guiBuilder=guiBuilder;
    }
    @Override public Component getTableCellRendererComponent(final JTable table, final Object value,
        final boolean isSelected, final boolean hasFocus, final int rowIndex, final int columnIndex) {

        if (!(table instanceof Table))
            throw new IllegalArgumentException("Renderer only supports table of type "+Table.class.getName()+", but got : "+(table==null?"<null>":table.getClass().getName()));
        if (!(value instanceof ComponentEntry))
            throw new IllegalArgumentException("Renderer only supports values of type "+ComponentEntry.class.getName()+", but got : "+(value==null?"<null>":value.getClass().getName()));

        // DEFAULT RENDER COMPONENT
        final ComponentEntry entry=(ComponentEntry)value;
        // The entry's toString is both the shown text and the text tested for errors below.
        final String displayValue=entry.getEntry().toString();
        JComponent comp=(JComponent)super.getTableCellRendererComponent(table, displayValue, isSelected, hasFocus, rowIndex, columnIndex);
        final ConfigTableModel model=guiBuilder.getTableModel();
        final int modelRowIndex=guiBuilder.getModelRowIndex(rowIndex);
        // The view column is mapped to its model index for the editability test, while the view
        // index stays in use for the column lookups in setToolTip and resizeColumn.
        final int modelColIndex=table.getColumnModel().getColumn(columnIndex).getModelIndex();
        // Same space test the save validator uses, but shown only on editable cells; for example,
        // "a b" in a non-editable cell is drawn without error colors.
        final boolean hasError=model.isCellEditable(modelRowIndex, modelColIndex) && displayValue.indexOf(' ')>=0;
        setColor(table, model, modelRowIndex, isSelected, entry.isModified(), hasError, comp);
        setToolTip(table,model,modelRowIndex,columnIndex, hasError, comp);
        final int editColumn=table.getEditingColumn();
        // getEditingColumn is -1 when no cell is being edited, so the focus border appears only on
        // a selected cell in the column currently being edited.
        if (isSelected && editColumn == columnIndex) {
            // DRAW EDITED CELL WITH FOCUS BORDER
            final Border focusBorder=((Table)table).getFocusBorder();
            comp.setBorder(focusBorder);
        }
        resizeColumn(table, columnIndex, comp, value);
        return comp;
    }
    /**
     * Every branch sets both colors because DefaultTableCellRenderer reuses one component for all
     * cells, so leftover colors would leak into the next cell. Later steps override earlier ones:
     * error colors win over deleted or new row colors, which win over modified, selected or plain
     * colors. A new row changes only the background and keeps the foreground chosen first.
     */
    private void setColor(final JTable table, final ConfigTableModel model, final int modelRowIndex,
    		final boolean isSelected, final boolean isModified, final boolean hasError, Component comp) {
        // change cell color for any modified cell
        if (isModified) {
        	comp.setBackground(((Table)table).getChangeBackground());
        	comp.setForeground(((Table)table).getChangeForeground());
        } else if (isSelected) {
        	comp.setBackground(table.getSelectionBackground());
        	comp.setForeground(table.getSelectionForeground());
        }
        else {
        	comp.setBackground(table.getBackground());
        	comp.setForeground(table.getForeground());
        }
        // change cell color for any deleted or new row
        if (model.isDeleted(modelRowIndex)) {
            comp.setBackground(Color.BLUE);
            comp.setForeground(Color.YELLOW);
        }
        else if (model.isNew(modelRowIndex)) {
            comp.setBackground(Color.GREEN);
        }
        // change cell color for any cell with error
        if (hasError) {
            comp.setBackground(Color.BLACK);
            comp.setForeground(Color.YELLOW);
        }
    }
    /**
     * Only ever grows the column, so its preferred width ends up at the widest rendered cell plus
     * padding. Example with row height 16: a combo box entry 100 pixels wide needs 100+16+8=124,
     * and a plain entry needs 108.
     */
    private void resizeColumn(final JTable table, final int columnIndex, final Component comp, final Object value) {
        final int widthAdd;
        final TableColumn column=table.getColumnModel().getColumn(columnIndex);
        if (value instanceof ComboBoxEntry) widthAdd=table.getRowHeight() + 8;
        else widthAdd=8;
        final int colWidth=column.getPreferredWidth();
        final int compWidth=comp.getPreferredSize().width+widthAdd;
        if (compWidth>colWidth) {
            column.setPreferredWidth(compWidth);
        }
    }
    private void setToolTip(final JTable table, final ConfigTableModel model,
    		final int modelRowIndex, final int columnIndex, 
    		final boolean hasError, final JComponent comp) {
        // The message comes from LanguageManager2 by key, and is null when there is no error,
        // which clears any earlier tooltip.
        final String errorTooltip = hasError ?
        		LanguageManager2.getString("fabgui.EICONFIG.ToolTip.0006") : null;
        final TableColumn column=table.getColumnModel().getColumn(columnIndex);
        final String headerValue=column.getHeaderValue().toString();
        // Columns are matched by header text, so in the listed columns the row tooltip replaces
        // the error message even when the cell has an error.
        comp.setToolTipText( CLAIM_MEMO_TOOL_TIP_COLUMNS.contains(headerValue) ? model.getToolTip(modelRowIndex) : errorTooltip);
    }
}
