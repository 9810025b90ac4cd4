/*
 * Auto-completes an editable ComboBox as the user types. On each key release it fills the editor
 * with the first item that starts with the typed text, ignoring case, and selects the added tail.
 */
package com.jalderia.fabgui.partconversion.data;

import com.jalderia.fabgui.webgui.gui.style.ComboBox;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.text.JTextComponent;

class ComboKeyListener implements KeyListener {
	private ComboBox maincombobox = null;

	public ComboKeyListener(ComboBox pcombobox) {
		maincombobox=pcombobox;
	}

	@Override
	public void keyReleased(KeyEvent event) {
		// Assumes the listener is attached to the combo's text editor component; any other event
		// source fails this cast.
		JTextComponent editor	= (JTextComponent)event.getSource();
		String	currentText		= (String)maincombobox.getEditor().getItem();
		int		currentTextSize	= currentText.length();

		// auto-complete with the first item starting with the typed text, selecting the completed part
		for (int x = 0; x < maincombobox.getItemCount(); x++) {
			String	selectedItem = (String)maincombobox.getItemAt(x);
			// Only letter or digit keys complete, so Backspace or arrow keys don't refill the
			// text. For example, typed ab against item Abcd gives the text Abcd with characters 2
			// to 4 (cd) selected, so the next keystroke types over them.
			if (selectedItem.toLowerCase().startsWith(currentText.toLowerCase()) && Character.isLetterOrDigit(event.getKeyChar())) {
				maincombobox.getEditor().setItem(selectedItem);
				editor.setSelectionStart(currentTextSize);
				editor.setSelectionEnd(selectedItem.length());
				maincombobox.setSelectedItem(selectedItem);
				return;
			}
		}
	}

	@Override
	public void keyTyped(KeyEvent event)	{
	}

	@Override
	public void keyPressed(KeyEvent event)	{
	}
}
