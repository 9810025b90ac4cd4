/*
 * Renders LinkTable cells that hold buttons. A ButtonEntry is swapped for its prototype button, or
 * for a shared default LinkButton when it has none, and given the entry's text, action and
 * tooltip. Any button then gets its hover and focus state before TableRenderer draws it. Hover
 * means the cell matches LinkTable's rollover cell, so other tables never show it.
 */
package com.jalderia.fabgui.webgui.gui.style;

import com.jalderia.fabgui.webgui.gui.data.ButtonEntry;

import java.awt.Component;
import java.awt.Point;

import javax.swing.JTable;

public class LinkTableRenderer extends TableRenderer {
	/**
	 * Supplies the fallback prototype for entries without their own button. It is built once and
	 * reused for every such cell.
	 */
	private ButtonEntry m_theDefaultLinkButton = null;

	public LinkTableRenderer() {
		this(false);
	}

	public LinkTableRenderer(boolean theMode) {
		m_theDefaultLinkButton = new ButtonEntry(new LinkButton(), "", null);
	}

	public Component getTableCellRendererComponent(JTable theTable, Object theValue, boolean isSelected, boolean hasFocus, int theRow, int theColumn) {
		// determine border state
		boolean hasBorder = isSelected && hasFocus;
		boolean isMouse = false;

		// determine rollover cell
		int theRolloverRow = -1;
		int theRolloverColumn = -1;
		if (theTable instanceof LinkTable) {
			Point theRolloverCell = ((LinkTable)theTable).getRolloverCell();
			theRolloverRow = (int)theRolloverCell.getY();
            theRolloverColumn = (int)theRolloverCell.getX();
		}
		
		// create renderer component
		if (theValue instanceof ButtonEntry) {
			ButtonEntry theEntry = (ButtonEntry)theValue;
			AbstractButton theButton = theEntry.getPrototype();
			String theTooltipText = theEntry.getToolTipText();

			if (theButton == null) theButton = m_theDefaultLinkButton.getPrototype();
			theButton.setText(theEntry.getText());
			theButton.setActionListener(theEntry.getAction());
			// An empty tooltip becomes null, so no blank tooltip pops up.
			theButton.setToolTipText((theTooltipText == null) ? null : theTooltipText.equals("") ? null : theTooltipText); 

			// Hover needs both coordinates valid and equal to this cell. For example, rollover
			// (1,4) matches only row 4, column 1.
			if (theRolloverRow != -1 && theRolloverColumn != -1 && theRolloverRow == theRow && theRolloverColumn == theColumn) isMouse = true;

			theValue = theButton;
		}

		if (theValue instanceof AbstractButton) {
			AbstractButton theButton = (AbstractButton)theValue;

			if (theRolloverRow != -1 && theRolloverColumn != -1 && theRolloverRow == theRow && theRolloverColumn == theColumn) isMouse = true;
			
			theButton.setMouseState(isMouse);
			// The focus frame is shown only when the cell is both selected and focused.
			theButton.setFocusState(hasBorder);
			theButton.doUpdate();
			
			// A hovered button switches the table cursor to the button's cursor. Every other cell
			// passes null, which makes the table inherit its parent's cursor.
			theTable.setCursor(isMouse ? theButton.getCursor() : null);
			theValue = theButton;
		}

		return super.getTableCellRendererComponent(theTable, theValue, isSelected, hasFocus, theRow, theColumn);
	}
}
