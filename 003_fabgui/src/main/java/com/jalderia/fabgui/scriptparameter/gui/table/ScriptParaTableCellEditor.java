package com.jalderia.fabgui.scriptparameter.gui.table;

import com.jalderia.fabgui.scriptparameter.gui.scriptparamgui.ParamPanelIfc;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.TextField;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Editor of the new value column: a parameter that has validation values (the panel's validation
 * data, keyed by the name in the panel's parameter name column) is edited with a combo box of
 * those values, any other with a text field.
 */
public class ScriptParaTableCellEditor extends AbstractCellEditor implements TableCellEditor {

	private static final long serialVersionUID = 1L;

	private final ParamPanelIfc panel;
	/**
	 * This holds the component of the latest edit, which getCellEditorValue reads. One instance
	 * serves one edit at a time.
	 */
	private Component editor = null;

	public ScriptParaTableCellEditor(ParamPanelIfc panel) {
		this.panel = panel;
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		String text = (value == null) ? "" : value.toString();
		Object paramName = table.getValueAt(row, panel.getParamNameColumn());
		// The parameter name is read from the edited row. With no name or no validation values,
		// the cell gets a text field.
		ArrayList<String> values = (paramName == null) ? null : panel.getValidationData().get(paramName.toString());
		if (values != null) {
			ComboBox box = new ComboBox();
			// The leading empty entry lets the value be cleared.
			box.addItem("");
			for (String item : values) {
				box.addItem(item);
			}
			box.setSelectedItem(text);
			// Choosing an entry, or pressing Enter in the text field, ends the edit at once.
			box.addActionListener(e -> stopCellEditing());
			editor = box;
		} else {
			TextField field = new TextField(text);
			field.addActionListener(e -> stopCellEditing());
			editor = field;
		}
		return editor;
	}

	public Object getCellEditorValue() {
		if (editor instanceof ComboBox) {
			Object item = ((ComboBox) editor).getSelectedItem();
			return (item == null) ? "" : item.toString();
		}
		// Before any edit has started, the value is "".
		return (editor == null) ? "" : ((TextField) editor).getText();
	}
}
