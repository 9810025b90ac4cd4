package com.jalderia.fabgui.toolwish.gui.window;

import com.jalderia.fabgui.webgui.gui.data.ComboBoxEntry;
import com.jalderia.fabgui.webgui.gui.data.EmbeddedTableEntry;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.gui.table.TableEditor;
import com.jalderia.fabgui.webgui.service.Utilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;

public final class ToolWishTableEditor extends TableEditor {
	private static final long serialVersionUID = 1L;

	/** The nested table currently being edited; its selection is cleared when editing ends. */
	private Table table = null;

	@Override
	public boolean isSupported(final Object theValue) {
		if (theValue instanceof EmbeddedTableEntry) {
			return true;
		}
		return super.isSupported(theValue);
	}

	@Override
	public void cancelCellEditing() {
		super.cancelCellEditing();
		endEdit();
	}

	@Override
	public boolean stopCellEditing() {
		final boolean val = super.stopCellEditing();
		endEdit();
		return val;
	}

	/**
	 * Nested chamber tables are returned as the editor directly, with no wrapper; every other
	 * value is wrapped in a panel so it looks like a table cell.
	 */
	@Override
	public Component getTableCellEditorComponent(final JTable theTable, final Object theValue, final boolean isSelected,
			final int theRow, final int theColumn) {
		// Handling for the nested table
		if (theValue instanceof EmbeddedTableEntry) {
			// The prototype is remembered so endEdit can clear its selection when editing stops or
			// is cancelled.
			this.table = ((EmbeddedTableEntry) theValue).getPrototype();
			this.table.setBorder(new EmptyBorder(1, 1, 1, 1));
			return this.table;
		}

		final Component comp = super.getTableCellEditorComponent(theTable, theValue, isSelected, theRow, theColumn);

		// Handling for the score comboBox, which gets a restricted value list and its own editor
		int modelColumn = theTable.convertColumnIndexToModel(theColumn);
		// Column 3 in model terms is the score column, so this still holds after the user moves
		// columns.
		if (modelColumn == 3) {
			if (comp instanceof ComboBox) {
				setUpScoreEditor((ComboBoxEntry) theValue, (ComboBox) comp);
			}
		}

		// Wrap the editor component in a panel at its top
		Panel panel = new Panel();
		panel.add(comp, BorderLayout.NORTH);

		// Add background styles, to make panel look nearly like an additional cell of the table
		panel.setOpaque(true);
		panel.setBackground(comp.getBackground());

		if (comp instanceof JComponent) {
			JComponent jc = (JComponent) comp;
			jc.setOpaque(true);
			jc.setBorder(Utilities.emptyBorderFor(jc, jc.getBorder()));
		}

		return panel;
	}

	/**
	 * Narrows the list to the original value and "not set"; other scores must be typed and pass
	 * ToolScoreDocument.
	 */
	private void setUpScoreEditor(ComboBoxEntry entry, ComboBox comp) {
		// Remove all items from score values but the original value and "not set"
		String originalValue = entry.getOriginalValue();
		Iterator<String> it = entry.getValues().iterator();
		while (it.hasNext()) {
			String value = it.next();
			if (!value.equals(originalValue) && !value.equals("not set")) {
				// This removes the values from the entry itself, so the filtering persists past
				// this edit.
				it.remove();
			}
		}

		comp.setEditor(new ToolScoreComboBoxEditor());
	}

	private void endEdit() {
		if (this.table != null) {
			table.getSelectionModel().clearSelection();
			this.table = null;
		}
	}

}
