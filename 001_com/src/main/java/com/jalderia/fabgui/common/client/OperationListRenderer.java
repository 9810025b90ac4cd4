/*
 * Draws each Operation in a Swing list or combo box as one reused panel holding two labels: the
 * operation id on the left, and the bracketed operation number right-aligned in the remaining
 * space. Each call refills the labels and picks the text colour from the operation's flags. It
 * then hands the panel to the base ListRenderer and sets the background from StyleManager
 * according to the selection state.
 */
package com.jalderia.fabgui.common.client;

import com.jalderia.fabgui.common.data.Operation;
import com.jalderia.fabgui.webgui.gui.list.ListRenderer;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class OperationListRenderer extends ListRenderer {

	/**
	 * One panel and two labels serve every cell, so each call must overwrite the text, colours and
	 * tooltip left by the previous cell.
	 */
	private final JPanel panel = new JPanel();

	private final JLabel labelPd = new JLabel();

	private final JLabel labelOp = new JLabel();

	private final Color fgColor;

	private final Color bgColor;

	private final LayoutManager layout;

	public OperationListRenderer() {
		// The default colours are captured once, before any cell changes them, so rows without a
		// flag can be given them back.
		this.fgColor = this.labelPd.getForeground();
		this.bgColor = this.panel.getBackground();
		this.layout = new BorderLayout(12, 0);

		this.labelPd.setBorder(new EmptyBorder(0, 2, 0, 0));
		this.labelOp.setBorder(new EmptyBorder(0, 0, 0, 4));
		this.labelOp.setHorizontalAlignment(SwingConstants.RIGHT);

		this.panel.setOpaque(true);
		this.panel.setLayout(this.layout);
		this.panel.add(this.labelPd, BorderLayout.WEST);
		this.panel.add(this.labelOp, BorderLayout.CENTER);
	}

	/**
	 * Hook for subclasses; returning null turns the tooltip off for the cell.
	 */
	protected String getToolTip(Operation op) {
		return null;
	}

	@Override
	public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// Null is accepted and drawn as empty labels, while any other type fails fast here.
		if(value != null && !(value instanceof Operation)) {
			throw new IllegalStateException("This renderer can only handle values of type " + Operation.class);
		}

		final Operation op = (Operation) value;

		final String textPd = (op == null) ? "" : op.getOperationId();
		final String textOp = (op == null) ? "" : "(" + op.getOperationNumber() + ")";

		this.labelPd.setText(textPd);
		this.labelOp.setText(textOp);

		final Color col = this.getColor(op);
		this.labelPd.setForeground(col);
		this.labelOp.setForeground(col);
		this.panel.setToolTipText(this.getToolTip(op));
		// Reset on every call because the shared panel keeps whatever the last cell or base call
		// set.
		this.panel.setBackground(this.bgColor);

		final Component comp = super.getListCellRendererComponent(list, this.panel, index, isSelected, cellHasFocus);

		final Color panelBg = StyleManager.getColor(isSelected ? "GUI.Style.Color.Selection.Bg" : "GUI.Style.Color.Input.Bg", comp.getBackground());
		comp.setBackground(panelBg);

		// Selected value shown in the closed combo box (index -1)
		if(index < 0 && isSelected) {
			// This runs after the base call, so it overrides the colours set above: the text takes
			// the input background colour, which contrasts with the selection background just
			// applied.
			final Color focusFg = StyleManager.getColor("GUI.Style.Color.Input.Bg", Color.WHITE);
			this.labelPd.setForeground(focusFg);
			this.labelOp.setForeground(focusFg);
		}

		return comp;
	}

	private Color getColor(Operation op) {
		// Current wins over target, so an operation flagged both is drawn red; neither flag, or a
		// null operation, gives the label's original foreground.
		final boolean isCurrent = op != null && op.isCurrent();
		if(isCurrent) {
			return Color.RED;
		}

		final boolean isTarget = op != null && op.isTarget();
		if(isTarget) {
			return Color.BLUE;
		}

		return this.fgColor;
	}
}
