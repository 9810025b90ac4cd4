/*
 * Draws the action column by building a fresh PcActionColPanel each time a cell is painted. Each
 * button is enabled only if the matching PcActionStatusMap entry contains the row's request
 * status.
 */
package com.jalderia.fabgui.partconversion.gui.window.table;

import com.jalderia.fabgui.partconversion.data.OverViewActionCol;
import com.jalderia.fabgui.partconversion.data.PcActionStatusMap;
import com.jalderia.fabgui.partconversion.data.PcCrrqStatusType;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Overview Table Renderer: renders the action column with a PcActionColPanel.
 * 
 */
public class PcActionColRenderer implements TableCellRenderer {


	/**
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		PcActionColPanel actionColPanel = null;

		// value should 'always' be a OverViewActionCol
		if (value instanceof OverViewActionCol) {
			actionColPanel = new PcActionColPanel();
			actionColPanel.setBackground(table.getBackground());
			// The status is read from model column 3 at the given row, not from the value
			// argument; the value is only type-checked.
			OverViewActionCol actionCol = (OverViewActionCol) table.getModel().getValueAt(row, 3);
			final PcCrrqStatusType reqStatus = actionCol.getReqStatus();
			// View
			actionColPanel.setEnableView(PcActionStatusMap.VIEW.containsRequestStatus(reqStatus));
			// Approve
			actionColPanel.setEnableApprove(PcActionStatusMap.APPROVE.containsRequestStatus(reqStatus));
			// Edit
			actionColPanel.setEnableEdit(PcActionStatusMap.EDIT.containsRequestStatus(reqStatus));
			// Manual Complete
			actionColPanel.setEnableManualComplete(PcActionStatusMap.MAN_COMPL.containsRequestStatus(reqStatus));
			// Execution History
			actionColPanel.setEnableExecutionHist(PcActionStatusMap.EXE_HIST.containsRequestStatus(reqStatus));
			// Request History
			actionColPanel.setEnableRequestHist(PcActionStatusMap.REQ_HIST.containsRequestStatus(reqStatus));
		

			// createGui also runs handleButtonStatus, so the flags set above take effect without a
			// separate call. The background set earlier is copied into the button panel here.
			actionColPanel.createGui();
		}

		// Returns null when the value is not an OverViewActionCol.
		return actionColPanel;
	}
}
