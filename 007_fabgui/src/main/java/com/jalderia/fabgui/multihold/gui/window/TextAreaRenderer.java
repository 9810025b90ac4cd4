/*
 * Cell renderer that shows a cell as a text area sized to its column and grows the row to fit. The
 * single component is reused for every cell, so font, colors and text are reset on each call.
 */
package com.jalderia.fabgui.multihold.gui.window;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableCellRenderer;

/**
 * Renders a table cell as a multi-line text area; with line wrap the row grows to the height the
 * text needs.
 */
public class TextAreaRenderer extends JTextArea implements TableCellRenderer {

	private static final long serialVersionUID = 1L;

	public TextAreaRenderer(boolean wrap) {
		setLineWrap(wrap);
		setWrapStyleWord(wrap);
		setOpaque(true);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		setFont(table.getFont());
		setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
		setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
		setText(value == null ? "" : value.toString());
		// A fixed width with an unbounded height makes getPreferredSize report the wrapped height
		// at that width.
		setSize(table.getColumnModel().getColumn(column).getWidth(), Short.MAX_VALUE);
		int height = Math.max(getPreferredSize().height, 16);
		// Rows only grow and never shrink, with 16 pixels as the floor. A row keeps its tallest
		// cell's height even after that text gets shorter.
		if (table.getRowHeight(row) < height) {
			table.setRowHeight(row, height);
		}
		return this;
	}
}
