package com.jalderia.fabgui.inhibit.gui.window.table;

import com.jalderia.fabgui.webgui.gui.table.TableSorter;

import java.awt.Color;
import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders cell text with HTML links for the ids mapped to the row.
 * 
 */
public class TableCellLinkRenderer extends DefaultTableCellRenderer {
	private Map<Integer, Map<String, String>> m_list = new HashMap<Integer, Map<String, String>>();
	
	/**
	 * constructor
	 * 
	 * @param list Map of model row to the ids and urls of the links in that row
	 */
	public TableCellLinkRenderer(Map<Integer, Map<String, String>> list) {
		this.m_list = list;
	}
		
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// The superclass sets up the text and selection colors first, and the rest of this method
		// changes that result.
		JLabel comp = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		
		// Get the correct background color		
		int otherCol = table.getColumnCount() - 1;
		// This condition always holds, so the background is always taken from the renderer of
		// column 0.
		if(otherCol == table.getColumnCount() - 1) {
			otherCol = 0;
		}
		Color bgColor = table.getCellRenderer(row, otherCol).getTableCellRendererComponent(table, table.getValueAt(row, otherCol), isSelected, hasFocus, row, otherCol).getBackground();

		// The link map is keyed by model row, so the view row is turned into a model row through
		// the sorter.
		TableSorter model = (TableSorter)table.getModel();
						
		if(value != null){
			int realRow = model.getModelRowIndex(row);			
			// Changes the Value entry with a HTML label
			if(this.m_list.containsKey(realRow)) {
				Map<String, String> list = this.m_list.get(realRow);
				String text = value.toString();
				StringBuilder sb = new StringBuilder();
				int pos = 0;
				// The text is scanned once and the longest id at each position becomes a link,
				// so inserted anchors are never scanned again.
				while(pos < text.length()) {
					String match = null;
					for(Map.Entry<String, String> entry : list.entrySet()) {
						String id = entry.getKey();
						if(id.length() > 0 && text.startsWith(id, pos) && (match == null || id.length() > match.length())) {
							match = id;
						}
					}
					if(match != null) {
						String url = list.get(match);
						String link = "<a href=\"" + url + "\">" + match + "</a>";
						sb.append(link);
						pos += match.length();
					} else {
						sb.append(text.charAt(pos));
						pos++;
					}
				}
				value = sb.toString();
				// The html wrapper makes the JLabel render the anchors.
				value = "<html>" + value + "</html>";
			}
			comp.setText(value.toString());
		}else {
			comp.setText("");
		}
		comp.setBackground(bgColor);
		
		return comp;
	}
}
