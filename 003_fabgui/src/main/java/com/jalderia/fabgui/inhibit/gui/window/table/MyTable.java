package com.jalderia.fabgui.inhibit.gui.window.table;

import com.jalderia.fabgui.webgui.gui.table.Table;

import java.awt.Rectangle;

import javax.swing.JViewport;

/**
 * The inhibit tables: a framework table that {@link MyTableMarker} recognises (it asks the table
 * whether the selection is painted on top of the inhibit colours), and that can bring a cell to
 * the middle of its scroll pane.
 */
public class MyTable extends Table {

	private static final long serialVersionUID = 1L;

	public MyTable() {
		super();
	}

	/**
	 * Scrolls the enclosing viewport so that the cell stands in its middle (as far as the table
	 * reaches); a column below 0 keeps the horizontal position.
	 */
	public void scrollToCenter(int row, int column) {
		// Outside a viewport or for a row that does not exist nothing moves.
		if (!(getParent() instanceof JViewport) || row < 0 || row >= getRowCount()) {
			return;
		}
		JViewport viewport = (JViewport) getParent();
		Rectangle cell = getCellRect(row, Math.max(column, 0), true);
		Rectangle view = viewport.getViewRect();
		// Example: a 400 wide view and a cell at 1000 with width 100 give 1050 - 200 = 850. The
		// clamps keep the view inside the table; a table smaller than the view gives 0.
		int x = column < 0 ? view.x : cell.x + cell.width / 2 - view.width / 2;
		int y = cell.y + cell.height / 2 - view.height / 2;
		x = Math.max(0, Math.min(x, getWidth() - view.width));
		y = Math.max(0, Math.min(y, getHeight() - view.height));
		viewport.setViewPosition(new java.awt.Point(x, y));
	}
}
