package com.jalderia.fabgui.xfactor.client.gui.util;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;

/**
 * Connects copy, paste, cut and delete keystrokes of one JTable to this listener. Subclasses
 * supply the copy and paste logic.
 */
public abstract class ClipboardTableAdapter implements ActionListener {

	private Clipboard clipboard; // The system clipboard
	private JTable theTable = null; // The table to which clipboard support will be added

	private KeyStroke copyKey; // The keystroke used for the copy operation
	private KeyStroke pasteKey; // The keystroke used for the paste operation
	private KeyStroke cutKey; // The keystroke used for the cut operation
	private KeyStroke deleteKey; // The keystroke used for the delete operation
	private boolean readOnly = false;

	public ClipboardTableAdapter() {
		clipboard = Toolkit.getDefaultToolkit().getSystemClipboard(); // Get access to the system clipboard
		// CTRL_MASK is the old modifier constant and is used with both Ctrl+key and Delete; the
		// false argument makes each keystroke fire on key press rather than on release.
		copyKey = KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK, false); // Default copy keystroke
		pasteKey = KeyStroke.getKeyStroke(KeyEvent.VK_V, ActionEvent.CTRL_MASK, false); // Default paste keystroke
		cutKey = KeyStroke.getKeyStroke(KeyEvent.VK_X, ActionEvent.CTRL_MASK, false); // Default cut keystroke
		deleteKey = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0, false); // Default delete keystroke
	}

	/*******************************************************************************************************************
	 ** Sets the table to which clipboard support will be added.
	 ** 
	 ** @param table The table to which clipboard support is to be added.
	 *****************************************************************************************************************/
	public void connect(JTable table) {
		// An adapter serves only one table at a time, so the previous table's key bindings are
		// removed before the new table is bound. Passing null just disconnects.
		if (theTable != null) // if there is already a table
			disconnect(); // call disconnect to disconnect from it
		if (table != null) // if input table is not null
		{
			theTable = table; // set theTable to be the input table
			// WHEN_FOCUSED means the keys act only while the table itself has the focus, not while
			// a cell editor does.
			theTable.registerKeyboardAction(this, "Copy", copyKey, JComponent.WHEN_FOCUSED);
			theTable.registerKeyboardAction(this, "Paste", pasteKey, JComponent.WHEN_FOCUSED);
			theTable.registerKeyboardAction(this, "Cut", cutKey, JComponent.WHEN_FOCUSED);
			theTable.registerKeyboardAction(this, "Delete", deleteKey, JComponent.WHEN_FOCUSED);
		}
	}

	/*******************************************************************************************************************
	 ** Remove clipboard support from whatever table is currently receiving it.
	 *****************************************************************************************************************/
	public void disconnect() {
		if (theTable != null) {
			// The keystrokes must still be the ones used in connect, or these bindings are not
			// found and stay on the table.
			theTable.unregisterKeyboardAction(copyKey);
			theTable.unregisterKeyboardAction(pasteKey);
			theTable.unregisterKeyboardAction(cutKey);
			theTable.unregisterKeyboardAction(deleteKey);
			theTable = null;
		}
	}

	/*******************************************************************************************************************
	 ** Gets the table to which clipboard support is being added.
	 ** 
	 ** @return The table to which clipboard support is being added. The return value may be null if no table has been
	 *         set.
	 *****************************************************************************************************************/
	public JTable getTable() {
		return theTable;
	}

	/*******************************************************************************************************************
	 ** Obtains the system clipboard object.
	 ** 
	 ** @return The system clipboard object.
	 *****************************************************************************************************************/
	protected Clipboard getClipboard() {
		return clipboard;
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	/**
	 * The action command selects the operation; these strings must match the ones registered in
	 * connect.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().compareTo("Copy") == 0) {
			doCopy();
		}

		if (e.getActionCommand().compareTo("Paste") == 0) {
			doPaste();
		}

		// Cut always copies, even when the table is read-only; only the clearing of cells is
		// suppressed.
		if (e.getActionCommand().compareTo("Cut") == 0) {
			doCopy();
			if (!readOnly) {
				doDelete();
			}
		}

		if (e.getActionCommand().compareTo("Delete") == 0) {
			if (!readOnly) {
				doDelete();
			}
		}
	}

	/*******************************************************************************************************************
	 ** Copy all of the currently selected cells to the clipboard. Subclasses need to perform the necessary extraction of
	 ** data from the table.
	 *****************************************************************************************************************/
	protected abstract void doCopy();

	/*******************************************************************************************************************
	 ** Paste the contents of the clipboard into the table. Subclasses need to perform the necessary validation and
	 ** setting of values in the table.
	 *****************************************************************************************************************/
	protected abstract void doPaste();

	/*******************************************************************************************************************
	 ** Clear all of the currently selected cells.
	 *****************************************************************************************************************/
	protected void doDelete() {
		// default to setting them to empty string
		for (int selectedRow : theTable.getSelectedRows()) {
			for (int selectedColumn : theTable.getSelectedColumns()) {
				theTable.setValueAt("", selectedRow, selectedColumn);
			}
		}
	}
}
