/*
 * A JComboBox-backed table cell editor: each edit seeds the combo with the cell value, returns its
 * selected item as the result, and ends editing when Enter is pressed in the combo's editor
 * component. The inner handler is both the key listener and the property listener, so a replaced
 * combo editor gets the same Enter handling and borderless look.
 */
package swingx.autocomplete;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;

import javax.swing.AbstractCellEditor;
import javax.swing.ComboBoxEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class ComboBoxCellEditor extends AbstractCellEditor implements
TableCellEditor, Serializable {

	private JComboBox comboBox;

	public ComboBoxCellEditor(JComboBox comboBox) {
		this.comboBox = comboBox;
		Handler handler = new Handler();

		JComponent editorComponent = (JComponent) comboBox.getEditor()
		.getEditorComponent();
		editorComponent.addKeyListener(handler);
		editorComponent.setBorder(null);
		comboBox.addPropertyChangeListener(handler);
	}

	public Object getCellEditorValue() {
		return comboBox.getSelectedItem();
	}

	public boolean stopCellEditing() {
		if (comboBox.isEditable()) {
			// For an editable combo, this action makes it take the typed text as its selected item
			// before the editor value is read.
			comboBox.actionPerformed(new ActionEvent(this, 0, ""));
		}
		fireEditingStopped();
		// Editing is never refused, so callers can always expect the edit to end.
		return true;
	}

	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {
		comboBox.setSelectedItem(value);
		return comboBox;
	}

	class Handler extends KeyAdapter implements PropertyChangeListener {
		public void keyPressed(KeyEvent keyEvent) {
			int keyCode = keyEvent.getKeyCode();
			if (keyCode == KeyEvent.VK_ENTER) {
				stopCellEditing();
			}
		}

		public void propertyChange(PropertyChangeEvent e) {
			// Re-attach the key listener when the combo box gets a new editor
			if (e.getPropertyName().equals("editor")) {
				ComboBoxEditor editor = comboBox.getEditor();
				if (editor != null && editor.getEditorComponent() != null) {
					JComponent editorComponent = (JComponent) comboBox
					.getEditor().getEditorComponent();
					// The cast fails with ClassCastException if the new editor component is not a
					// JComponent.
					editorComponent.addKeyListener(this);
					editorComponent.setBorder(null);
				}
			}
		}
	}
}
