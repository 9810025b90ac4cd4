/*
 * Renders LinkTree nodes as link buttons. Every node must be a DefaultMutableTreeNode, or the cast
 * throws. A ButtonEntry user object is swapped for its prototype button, or for a shared default
 * LinkButton, and given the entry's text, action and tooltip. Any button then gets its hover and
 * focus state and becomes the user object of a fresh node passed to TreeRenderer.
 */
package com.jalderia.fabgui.webgui.gui.style;

import com.jalderia.fabgui.webgui.gui.data.ButtonEntry;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.log4j.Logger;

public class LinkTreeRenderer extends TreeRenderer {
	/** log4j configuration */
	private static final Logger log = Logger.getLogger(LinkTreeRenderer.class);

	/**
	 * Fallback prototype for entries without their own button. It is built once and shared by
	 * every such row.
	 */
	private ButtonEntry m_theDefaultLinkButton = null;

	public LinkTreeRenderer() {
		m_theDefaultLinkButton = new ButtonEntry(new LinkButton(), "", null);
	}

	public Component getTreeCellRendererComponent(JTree theTree, Object theValue, boolean isSelected, boolean isExpanded, boolean isLeaf, int theRow, boolean hasFocus) {
		log.debug("getTreeCellRendererComponent(" + theRow + ")");

		// determine user object
		DefaultMutableTreeNode theNode = (DefaultMutableTreeNode)theValue;
		Object theUserObject = theNode.getUserObject();

		// determine border state
		boolean hasBorder = isSelected && hasFocus;
		boolean isMouse = false;

		// determine rollover row
		int theRolloverRow = -1;
		if (theTree instanceof LinkTree) theRolloverRow = ((LinkTree)theTree).getRolloverRow();
		
		// create renderer component
		if (theUserObject instanceof ButtonEntry) {
			ButtonEntry theEntry = (ButtonEntry)theUserObject;
			AbstractButton theButton = theEntry.getPrototype();
			String theTooltipText = theEntry.getToolTipText();

			if (theButton == null) theButton = m_theDefaultLinkButton.getPrototype();
			theButton.setText(theEntry.getText());
			theButton.setActionListener(theEntry.getAction());
			// An empty tooltip becomes null, so no blank tooltip appears.
			theButton.setToolTipText((theTooltipText == null) ? null : theTooltipText.equals("") ? null : theTooltipText); 

			// Hover compares only the row. For example, rollover row 3 marks just the node painted
			// at row 3.
			if (theRolloverRow != -1 && theRow == theRolloverRow) isMouse = true;

			theUserObject = theButton;
		}
		

		if (theUserObject instanceof AbstractButton) {
			AbstractButton theLinkButton = (AbstractButton)theUserObject;

			if (theRolloverRow != -1 && theRow == theRolloverRow) isMouse = true;
			
			theLinkButton.setMouseState(isMouse);
			// The focus frame is shown only for a row that is both selected and focused.
			theLinkButton.setFocusState(hasBorder);
			theLinkButton.doUpdate();
			
			// The hovered row sets the tree cursor to the button's cursor. Every other row passes
			// null, so the tree inherits its parent's cursor.
			theTree.setCursor(isMouse ? theLinkButton.getCursor() : null);
			theUserObject = theLinkButton;
		}

		// put user object back into node
		theValue = new DefaultMutableTreeNode(theUserObject);

		// The button reaches TreeRenderer inside a new node built just above, so the tree's own
		// node keeps its original user object.
		return super.getTreeCellRendererComponent(theTree, theValue, isSelected, isExpanded, isLeaf, theRow, hasFocus);
	}
}
