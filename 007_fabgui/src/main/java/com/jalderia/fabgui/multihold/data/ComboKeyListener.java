package com.jalderia.fabgui.multihold.data;

import com.jalderia.fabgui.webgui.gui.style.ComboBox;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.text.JTextComponent;

/**
 * Class to implement an auto completion for editable comboboxes like
 * routes, operations and technologies.
 * The user has to type a letter and the auto-completion shows a
 * fitting entry, if available.
 */
class ComboKeyListener implements KeyListener {

    /**
     * reference to combo box
     */
    private ComboBox m_combobox = null;

    /**
     * Constructor
     *
     * @param combobox Editable combo box
     */
    public ComboKeyListener(ComboBox combobox) {
        this.m_combobox = combobox;
    }

    public void keyTyped(KeyEvent e) {
    }

    public void keyPressed(KeyEvent e) {
    }

    /**
     * Completion runs on key release so the editor text already contains the typed character.
     */
    public void keyReleased(KeyEvent e) {

        JTextComponent editor = (JTextComponent) e.getSource();
        String currentText = (String) m_combobox.getEditor().getItem();
        int currentTextSize = currentText.length();

        for (int x = 0; x < m_combobox.getItemCount(); x++) {
            String selectedItem = (String) m_combobox.getItemAt(x);

            // Matching is a case-insensitive prefix test, and only letters and digits trigger it,
            // so backspace or arrows do not re-complete.
            if (selectedItem.toLowerCase().startsWith(currentText.toLowerCase()) &&
                    Character.isLetterOrDigit(e.getKeyChar())) {

                m_combobox.getEditor().setItem(selectedItem);
                // The completed tail is selected, e.g. typing "ab" for item "abcd" selects
                // positions 2 to 4, so further typing replaces it.
                editor.setSelectionStart(currentTextSize);
                editor.setSelectionEnd(selectedItem.length());
                m_combobox.setSelectedItem(selectedItem);
                // Only the first matching item in list order is used.
                return;
            }
        }
    }
} // class
