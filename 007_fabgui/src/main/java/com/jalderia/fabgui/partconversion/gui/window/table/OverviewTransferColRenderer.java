/*
 * Renders an OverviewTransferCol cell as an AWT panel holding the route, the operation and the
 * operation name as plain labels, with no captions. The value must be an OverviewTransferCol,
 * since it is cast without a check.
 */
package com.jalderia.fabgui.partconversion.gui.window.table;

import com.jalderia.fabgui.partconversion.data.OverviewTransferCol;

import java.awt.Component;
import java.awt.Panel;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import net.miginfocom.swing.MigLayout;

public class OverviewTransferColRenderer implements TableCellRenderer {

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		// With no wrap constraint, the three labels are placed side by side on one row.
		final MigLayout colLayout = new MigLayout("", "[]", "[][][]");
		final Panel col = new Panel(colLayout);
		final OverviewTransferCol colVal = (OverviewTransferCol) value;

		final JLabel transRoute = new JLabel(colVal.getTransRoute());
		final JLabel transOp = new JLabel(colVal.getTransOp());
		final JLabel transOpName = new JLabel(colVal.getTransOpName());
		col.add(transRoute);
		col.add(transOp);
		col.add(transOpName);
		return col;
	}
}
