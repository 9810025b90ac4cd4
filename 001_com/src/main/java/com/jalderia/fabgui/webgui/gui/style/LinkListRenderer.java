/*
 * Draws list rows as link buttons. A ButtonEntry becomes its prototype button, or a shared
 * LinkButton when it has none, filled with the entry's text, action and tooltip. Each button then
 * takes its hover state from the list's rollover row and its focus look from the cell's selection
 * and focus. The base ListRenderer builds the final cell.
 */
package com.jalderia.fabgui.webgui.gui.style;

import com.jalderia.fabgui.webgui.gui.data.ButtonEntry;

import java.awt.Component;

import javax.swing.JList;

import org.apache.log4j.Logger;

/**
 * The LinkListRenderer renders the button entries of a list as link buttons
 *
 */
public class LinkListRenderer extends ListRenderer
	{
	private final static Logger log = Logger.getLogger(LinkListRenderer.class);

	/**
	 * One shared button stands in for every entry without a prototype, so each call must overwrite
	 * its text, action and tooltip.
	 */
	private ButtonEntry m_theDefaultLinkButton = null;

	/**
	 * Creates a LinkListRenderer
	 */
	public LinkListRenderer()
		{
		m_theDefaultLinkButton = new ButtonEntry(new LinkButton(), "", null);
		}

	public Component getListCellRendererComponent(JList theList, Object theValue, int theIndex, boolean isSelected, boolean hasFocus)
		{
		log.debug("getListCellRendererComponent(" + theIndex + ")");

		// The focus look is shown only on a row that is both selected and focused.
		boolean hasBorder = isSelected && hasFocus; // Check focus
		boolean isMouse = false;
		int theRolloverIndex = -1;
		if (theList instanceof LinkList) theRolloverIndex = ((LinkList)theList).getRolloverIndex();

		if (theValue instanceof ButtonEntry)
			{
			ButtonEntry theEntry = (ButtonEntry)theValue;
			AbstractButton theButton = theEntry.getPrototype();
			String theTooltipText = theEntry.getToolTipText();

			if (theButton == null) theButton = m_theDefaultLinkButton.getPrototype(); // Always the same, used as prototype

			theButton.setText(theEntry.getText());
			theButton.setActionListener(theEntry.getAction());

			// An empty tooltip text becomes null, so no empty tooltip appears.
			theButton.setToolTipText(theTooltipText == null ? null : (theTooltipText.equals("") ? null : theTooltipText));

			if (theRolloverIndex != -1 && theIndex == theRolloverIndex) isMouse = true;
			theValue = theButton;
			}

		if (theValue instanceof AbstractButton)
			{
			AbstractButton theButton = (AbstractButton)theValue;

			if (theRolloverIndex != -1 && theIndex == theRolloverIndex) isMouse = true;

			theButton.setMouseState(isMouse);
			theButton.setFocusState(hasBorder);
			theButton.doUpdate();
			// The list takes the button's cursor while the hovered row is drawn, and a null cursor
			// otherwise, which makes it inherit its parent's cursor.
			theList.setCursor(isMouse == true ? theButton.getCursor() : null);
			theValue = theButton;
			}

		return (super.getListCellRendererComponent(theList, theValue, theIndex, isSelected, hasFocus));
		}
	}
