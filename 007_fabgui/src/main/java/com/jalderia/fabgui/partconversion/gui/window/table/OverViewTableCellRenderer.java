/*
 * Renders the cells of an overview table as small panels of caption and value labels. The panel's
 * form depends on the value's runtime type: request, transfer or target. Each builder creates a
 * new two-column MigLayout panel on every call, giving three caption/value pairs on three lines.
 * Captions come from LanguageManager2 keys and values from the column object's getters. The panel
 * takes the table's background, and selection and focus do not change it.
 */
package com.jalderia.fabgui.partconversion.gui.window.table;

import com.jalderia.fabgui.partconversion.data.OverViewRequestCol;
import com.jalderia.fabgui.partconversion.data.OverViewTargetCol;
import com.jalderia.fabgui.partconversion.data.OverviewTransferCol;
import com.jalderia.fabgui.partconversion.gui.window.IOverViewTable;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

public class OverViewTableCellRenderer implements TableCellRenderer {

	private IOverViewTable parentWindow;

	private static final Logger LOGGER = Logger
			.getLogger(OverViewTableCellRenderer.class);

	public OverViewTableCellRenderer(IOverViewTable pCParentWindow) {
		this.parentWindow = pCParentWindow;
	}

	/**
	 * Dispatches on the value's class; any other value, including null, yields a null component.
	 */
	public java.awt.Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		java.awt.Component retComponent = null;
		// Each panel uses the table's background so that the cells blend with the table.
		final Color bg = table.getBackground();
		if (value instanceof OverViewRequestCol) {

			retComponent = getRequestObject(value, bg);
		} else if (value instanceof OverviewTransferCol) {

			retComponent = getTransferObject(value, bg);
		} else if (value instanceof OverViewTargetCol) {

			retComponent = getTargetObject(value, bg);
		}

		return retComponent;
	}

	private java.awt.Component getRequestObject(Object value, Color bg) {
		// The column spec "[]10[]" sets a caption column and a value column 10 pixels apart, and
		// the three row specs hold the three pairs.
		final MigLayout colLayout = new MigLayout("wrap", "[]10[]", "[][][]");
		final JPanel col = new JPanel(colLayout);
		col.setBackground(bg);

		OverViewRequestCol reqCol = (OverViewRequestCol) value;
		col.setBackground(bg);
		// Logs the parent window at info level on every render, so this line runs once for each
		// painted request cell.
		LOGGER.info("pCParentWindow ::  " + parentWindow);
		// The first value line joins the reservation ID and the request type with a single space,
		// so an ID "R12" with type "A" shows "R12 A".
		final String reservationID = reqCol.getReservationID() + " "
				+ reqCol.getRequestType();

		final JLabel requestID = new JLabel(reservationID);
		final JLabel requestTypeLabel = new JLabel(
				LanguageManager2
						.getString("fabgui.PcOverViewTable.Col.0001"));
		final JLabel status = new JLabel(reqCol.getRequestStatus());
		final JLabel statusLabel = new JLabel(
				LanguageManager2
						.getString("fabgui.PcOverViewTable.Col.0002"));
		final JLabel requestor = new JLabel(reqCol.getRequestor());
		final JLabel requestorLabel = new JLabel(
				LanguageManager2
						.getString("fabgui.PcOverViewTable.Col.0003"));

		// Each caption is added before its value, and the "wrap" after each value starts the next
		// pair on a new line.
		col.add(requestTypeLabel);
		col.add(requestID, "wrap");
		col.add(statusLabel);
		col.add(status, "wrap");
		col.add(requestorLabel);
		col.add(requestor);
		return col;
	}

	/**
	 * Lays out the route, the operation and the operation name of a transfer column, each under
	 * its localized caption.
	 */
	private java.awt.Component getTransferObject(Object value, Color bg) {
		final MigLayout colLayout = new MigLayout("wrap", "[]10[]", "[][][]");
		final JPanel col = new JPanel(colLayout);
		col.setBackground(bg);
		LOGGER.info("pCParentWindow ::  " + parentWindow);
		final OverviewTransferCol colVal = (OverviewTransferCol) value;

		final JLabel transRoute = new JLabel(colVal.getTransRoute());
		final JLabel transRouteLabel = new JLabel(
				LanguageManager2
						.getString("fabgui.PcOverViewTable.Col.0004"));
		final JLabel transOp = new JLabel(colVal.getTransOp());
		final JLabel transOpLabel = new JLabel(
				LanguageManager2
						.getString("fabgui.PcOverViewTable.Col.0005"));
		final JLabel transOpName = new JLabel(colVal.getTransOpName());
		final JLabel transOpNameLabel = new JLabel(
				LanguageManager2
						.getString("fabgui.PcOverViewTable.Col.0006"));

		col.add(transRouteLabel);
		col.add(transRoute, "wrap");
		col.add(transOpLabel);
		col.add(transOp, "wrap");
		col.add(transOpNameLabel);
		col.add(transOpName);
		return col;
	}

	/**
	 * Same layout as the transfer panel, but it reads the target route, the target operation and
	 * the target operation name.
	 */
	private java.awt.Component getTargetObject(Object value, Color bg) {
		final MigLayout colLayout = new MigLayout("wrap", "[]10[]", "[][][]");
		final JPanel col = new JPanel(colLayout);
		col.setBackground(bg);
		LOGGER.info("pCParentWindow ::  " + parentWindow);
		final OverViewTargetCol colVal = (OverViewTargetCol) value;
		final JLabel targetRouteLabel = new JLabel(
				LanguageManager2
						.getString("fabgui.PcOverViewTable.Col.0007"));
		final JLabel targetRoute = new JLabel(colVal.getTargetRoute());
		final JLabel targetOpLabel = new JLabel(
				LanguageManager2
						.getString("fabgui.PcOverViewTable.Col.0008"));
		final JLabel targetOp = new JLabel(colVal.getTargetOp());
		final JLabel targetOpNameLabel = new JLabel(
				LanguageManager2
						.getString("fabgui.PcOverViewTable.Col.0009"));
		final JLabel targetOpName = new JLabel(colVal.getTargetOpName());
		col.add(targetRouteLabel);
		col.add(targetRoute, "wrap");
		col.add(targetOpLabel);
		col.add(targetOp, "wrap");
		col.add(targetOpNameLabel);
		col.add(targetOpName);
		return col;
	}

}
