package com.jalderia.fabgui.inhibit.gui.window.panel;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.text.JTextComponent;

/**
 * Narrows the items of an editable combo box to the users that start with the typed text
 * (ignoring case) while the text stays as typed; an empty text offers all users again.
 */
class ComboBoxKeyAdapter extends KeyAdapter {

	private final JComboBox comboBox;
	private final List<String> allItems;

	ComboBoxKeyAdapter(final JComboBox comboBox, final List<String> allItems) {
		this.comboBox = comboBox;
		this.allItems = allItems;
	}

	@Override
	public void keyReleased(final KeyEvent e) {
		// Enter, the arrow keys and Escape pass through unfiltered, so the arrows move in the open
		// popup and Enter keeps the chosen item. Without a list there is nothing to filter.
		if (allItems == null || e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_UP
				|| e.getKeyCode() == KeyEvent.VK_DOWN || e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			return;
		}
		final JTextComponent editor = (JTextComponent) comboBox.getEditor().getEditorComponent();
		final String text = editor.getText();
		final int caret = editor.getCaretPosition();
		final DefaultComboBoxModel model = new DefaultComboBoxModel();
		for (final String item : allItems) {
			if (item.toUpperCase().startsWith(text.toUpperCase())) {
				model.addElement(item);
			}
		}
		comboBox.setModel(model);
		// A new DefaultComboBoxModel selects its first added element, which would replace the
		// editor text, so the typed text is selected and written back.
		comboBox.setSelectedItem(text);
		editor.setText(text);
		editor.setCaretPosition(Math.min(caret, text.length()));
		if (comboBox.isShowing()) {
			// The popup opens only when text is typed and something matches, and only for a combo
			// box that is on screen.
			comboBox.setPopupVisible(model.getSize() > 0 && text.length() > 0);
		}
	}
}
