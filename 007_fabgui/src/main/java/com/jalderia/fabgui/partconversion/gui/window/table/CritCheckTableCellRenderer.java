package com.jalderia.fabgui.partconversion.gui.window.table;

import com.jalderia.fabgui.webgui.gui.style.CodeTextArea;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Renders a cell as a wrapped label whose row height grows with the text; column 2 gets a
 * read-only text area instead. A null value returns null.
 */
public class CritCheckTableCellRenderer implements TableCellRenderer {

	/**
	 * Counts the characters removed when all occurrences of a string are
	 * deleted from another string. For a one-character target this is the
	 * number of occurrences.
	 * 
	 * @param s The content string which is searched.
	 * @param ch String whose occurrences are counted.
	 * @return count Number of removed characters.
	 */
	public int numberOf(String s, String ch) {
		final int count = (s.length() - s.replace(ch, "").length());
		return count;
	}

	public java.awt.Component getTableCellRendererComponent(
			final JTable table, final Object value, final boolean isSelected,
			final boolean hasFocus, final int row, final int column) {
		java.awt.Component retComp = null;
		// A null value renders nothing.
		if (value != null) {
			int valueHeight = 60;
			int valueHeightDesc = 60;
			int LineHeight = 15;
			final int newline = numberOf(value.toString(), "\n");

			// Under 180 characters the height is 60 plus 15 per line beyond the first, e.g. 3
			// newlines give 60 + 30 = 90. From 180 on it is length / 4 plus the larger of 15 per
			// newline and 20, e.g. 400 chars with no newline give 100 + 20 = 120.
			valueHeight = value.toString().length() < 180 ? valueHeight
					+ Math.max((newline - 1) * LineHeight, 0) : value
					.toString().length()
					/ 4 + Math.max(newline * LineHeight, 20);
			// A render only grows its row, so the row takes the height of its tallest rendered cell.
			if (table.getRowHeight(row) < valueHeight) {
				table.setRowHeight(row, valueHeight);
			}
			// Width is the configured column width less 40.
			Dimension cellDim = new Dimension(
					TableHelper.CritColHeads.at(column).getValue() - 40,
					valueHeight);
			final Label entry = new Label(value.toString());
			entry.setLineWrap(true);
			entry.setPreferredSize(cellDim);
			retComp = entry;

			if (column == 2) {
				// Same formula as above.
				valueHeightDesc = value.toString().length() < 180 ? valueHeightDesc
						+ Math.max((newline - 1) * LineHeight, 0)
						: value.toString().length()
								/ 4
								+ Math.max(newline * LineHeight, 20);
				if (table.getRowHeight(row) < valueHeightDesc) {
					table.setRowHeight(row, valueHeightDesc);
				}
				cellDim = new Dimension(
						TableHelper.CritColHeads.at(column).getValue() - 40,
						valueHeightDesc);
				retComp = getDescriptionCol(value.toString(), cellDim,
						table.getBackground());

			}

		}
		return retComp;
	}

	private java.awt.Component getDescriptionCol(String value,
			Dimension celDim, Color bg) {
		final CodeTextArea textArea = new CodeTextArea(value);
		textArea.setWrapStyleWord(true);
		textArea.setLineWrap(true);
		textArea.setEditable(false);
		textArea.setSize(celDim);
		textArea.enableInputMethods(true);
		textArea.setBackground(bg);
		final ScrollPane sp = new ScrollPane(textArea);
		sp.setBackground(bg);
		// The scroll pane is built but only the text area is returned.
		return textArea;
	}

}
