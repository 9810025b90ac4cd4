/*
 * Renders a non-empty cell value as an HTML anchor with a localized tooltip. It copies the
 * background from another cell of the same row, so the link cell matches that row's coloring.
 */
package com.jalderia.fabgui.inhibit.gui.window.table;

import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class InhibitHistoryLinkRenderer extends DefaultTableCellRenderer {
	@ Override
	public Component getTableCellRendererComponent(
		JTable table,
		Object value,
		boolean isSelected,
		boolean hasFocus,
		int row,
		int column)
			{
			JLabel comp = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			String toolTip = LanguageManager2.getString("fabgui.INHB.ToolTip.0002");
			int otherCol = table.getColumnCount()-1;
			// The test compares otherCol with the value it was just given, so otherCol ends as 0.
			if(otherCol==table.getColumnCount()-1)
				otherCol=0;
			// This is the background that the first column's renderer produces for this row, with
			// selection and focus applied.
			Color bgColor = table.getCellRenderer(row, otherCol).getTableCellRendererComponent(table, table.getValueAt(row, otherCol), isSelected, hasFocus, row, otherCol).getBackground();

			// Null or empty values keep the default renderer's label unchanged.
			if(value==null || "".equals(value.toString())){

			}
			else{
				String url="";
				
				StringBuilder link = new StringBuilder("<html> <a href=\"");
				link.append(url).append("\">").append(value).append("</a> </html>");
				value=link.toString();
				comp.setText(value.toString());
				comp.setBackground(bgColor);
				comp.setToolTipText(toolTip);
			}
			return comp;
		}
}
