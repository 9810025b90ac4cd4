/*
 * Renders a tree cell by reducing the node's user object step by step to one JComponent. Entry
 * wrappers are unwrapped to text, numbers, dates, Booleans, combo boxes or buttons; Booleans
 * become a check box inside a panel; numbers and dates are formatted; and anything not yet a
 * component becomes text on a label. The same prototype components, held in fields or inside the
 * entries, are reused for every row, so each call resets the properties it relies on. Settings
 * from the Tree subclass are then applied in order (focus border, edit marking, change colours,
 * selection colours), with later steps overriding earlier ones.
 */
package com.jalderia.fabgui.webgui.gui.tree;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.gui.data.AbstractLabelEntry;
import com.jalderia.fabgui.webgui.gui.data.ButtonEntry;
import com.jalderia.fabgui.webgui.gui.data.CheckBoxEntry;
import com.jalderia.fabgui.webgui.gui.data.ComboBoxEntry;
import com.jalderia.fabgui.webgui.gui.data.ComponentEntry;
import com.jalderia.fabgui.webgui.gui.data.DateLabelEntry;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.gui.data.NumberLabelEntry;
import com.jalderia.fabgui.webgui.gui.style.AbstractButton;
import com.jalderia.fabgui.webgui.gui.style.CheckBox;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LinkButton;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.service.Utilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

import org.apache.log4j.Logger;

/**
 * cell renderer for trees
 * 
 **/
public class TreeRenderer implements TreeCellRenderer, UIConstants {
	private final static Logger log = Logger.getLogger(TreeRenderer.class); // instance for logging

	/**
	 * These default prototypes are shared by every row that lacks its own prototype.
	 */
	private LabelEntry m_theDefaultLabel = null; // default label
	private CheckBoxEntry m_theDefaultCheckBox = null; // default check box
	private ComboBoxEntry m_theDefaultComboBox = null; // default combo box
	/**
	 * A single panel is reused to host the check box on every Boolean row.
	 */
	private Panel m_theCheckBoxPanel = null; // check box panel
	private ButtonEntry m_theDefaultLinkButton = null; // default link button

	/**
	 * creates a new cell renderer for trees
	 */
	public TreeRenderer() {
		m_theDefaultLabel = new LabelEntry(new Label(), ""); // default label entry

		CheckBox theCheckBox = new CheckBox(""); // empty checkbox

		theCheckBox.setHorizontalAlignment(CheckBox.LEFT); // set default alignment
		m_theDefaultCheckBox = new CheckBoxEntry(theCheckBox, Boolean.FALSE); // default check box entry

		ComboBox theComboBox = new ComboBox(); // combo box
		m_theDefaultComboBox = new ComboBoxEntry(theComboBox, null, null); // combo box entry

		m_theCheckBoxPanel = new Panel(); // panel
		m_theCheckBoxPanel.setOpaque(false); // transparent
		m_theDefaultLinkButton = new ButtonEntry(new LinkButton(), "", null); // link button
	}

	/**
	 * getTreeCellRendererComponent
	 * 
	 * @param theTree
	 *            JTree the tree
	 * @param theValue
	 *            Object
	 * @param isSelected
	 *            boolean
	 * @param isExpanded
	 *            boolean
	 * @param isLeaf
	 *            boolean
	 * @param theRow
	 *            int
	 * @param hasFocus
	 *            boolean
	 * @return Component
	 * @see javax.swing.tree.TreeCellRenderer#getTreeCellRendererComponent(javax.swing.JTree,
	 *      java.lang.Object, boolean, boolean, boolean, int, boolean)
	 */
	public Component getTreeCellRendererComponent(JTree theTree, Object theValue, boolean isSelected,
			boolean isExpanded, boolean isLeaf, int theRow, boolean hasFocus) {
		log.debug("getTreeCellRendererComponent(" + theRow + ")");
		// Extract user object
		if (theValue instanceof DefaultMutableTreeNode)
			theValue = ((DefaultMutableTreeNode) theValue).getUserObject();

		// Initialize
		boolean hasBorder = isSelected && hasFocus;
		String theTooltipText = null;
		JComponent theComponent = null;

		// This UIManager border is used when the tree is not a Tree; a Tree supplies its own
		// border instead.
		Border theFocusBorder = UIManager.getBorder("Table.focusCellHighlightBorder");
		boolean isMouse = false;
		boolean isModified = false; // cell modified?
		// Editability is taken from the tree for this row's path and is used later for edit
		// marking.
		boolean isEditable = theTree.isPathEditable(theTree.getPathForRow(theRow)); // cell editable?
		boolean isEnabledRecursive = true;

		// A value of -1 means no row is under the mouse.
		int theRolloverRow = -1;

		// get global values
		if (theTree instanceof Tree) {
			// Selection colours apply only when the Tree allows selection.
			isSelected = isSelected && ((Tree) theTree).isSelectionAllowed();
			theRolloverRow = ((Tree) theTree).getRolloverRow();
			theFocusBorder = ((Tree) theTree).getFocusBorder();
			isModified = ((Tree) theTree).isPathChanged(theTree.getPathForRow(theRow));
			isEnabledRecursive = ((Tree) theTree).isEnabledRecursive();

			if (!((Tree) theTree).isSelectionAllowed())
				isSelected = false;
		}

		// Set defaults
		Label theDefaultLabel = m_theDefaultLabel.getPrototype();

		// The shared default label and combo box are reset to the tree's colours and font on each
		// call, because colours set later for an earlier row would otherwise carry over.
		theDefaultLabel.setForeground(theTree.getForeground());
		theDefaultLabel.setFont(theTree.getFont());

		CheckBox theDefaultCheckBox = m_theDefaultCheckBox.getPrototype();

		ComboBox theDefaultComboBox = m_theDefaultComboBox.getPrototype();
		theDefaultComboBox.setForeground(theTree.getForeground());
		theDefaultComboBox.setFont(theTree.getFont());

		// set defaults
		NumberFormat theNumberFormat = NumberFormat.getInstance();
		// These default formats are replaced when a number or date entry brings its own format.
		DateFormat theDateFormat = DateFormat.getDateInstance();

		// extract information
		if (theValue instanceof AbstractLabelEntry) {
			// An entry's own label prototype replaces the default label for this row.
			Label theLabel = ((AbstractLabelEntry) theValue).getPrototype();
			if (theLabel != null)
				theDefaultLabel = theLabel;
		}

		if (theValue instanceof ComponentEntry)
			theTooltipText = ((ComponentEntry) theValue).getToolTipText();

		// A LabelEntry becomes its text here, so the later steps see a plain String.
		if (theValue instanceof LabelEntry)
			theValue = ((LabelEntry) theValue).getText();

		if (theValue instanceof NumberLabelEntry) {
			// The format is kept and the raw number is passed on, to be formatted further down.
			theNumberFormat = ((NumberLabelEntry) theValue).getFormat();
			theValue = ((NumberLabelEntry) theValue).getNumber();
		}

		if (theValue instanceof DateLabelEntry) {
			theDateFormat = ((DateLabelEntry) theValue).getFormat();
			theValue = ((DateLabelEntry) theValue).getDate();
		}

		if (theValue instanceof CheckBoxEntry)
			theValue = ((CheckBoxEntry) theValue).getState();

		// combo box	
		if (theValue instanceof ComboBoxEntry) {
			ComboBox theComboBox = ((ComboBoxEntry) theValue).getPrototype();
			// The default combo box's background is cleared before the entry's own prototype is
			// possibly swapped in.
			theDefaultComboBox.setBackground(null);
			if (theComboBox != null)
				theDefaultComboBox = theComboBox;
			// The model is rebuilt from the entry's values on every render, and the entry's
			// current value is selected.
			theDefaultComboBox
					.setModel(new DefaultComboBoxModel<Object>(new Vector<Object>(((ComboBoxEntry) theValue).getValues())));
			theDefaultComboBox.setSelectedItem(((ComboBoxEntry) theValue).getValue());

			theValue = theDefaultComboBox;
		}

		// button
		if (theValue instanceof ButtonEntry) {
			// The entry's text and action are copied onto its prototype, or onto the shared
			// default link button if it has none.
			ButtonEntry theEntry = (ButtonEntry) theValue;
			AbstractButton theButton = theEntry.getPrototype();
			if (theButton == null)
				theButton = m_theDefaultLinkButton.getPrototype();

			theButton.setText(theEntry.getText());
			theButton.setActionListener(theEntry.getAction());

			if (theRolloverRow != -1 && theRow == theRolloverRow)
				isMouse = true;

			theValue = theButton;
		}

		if (theValue instanceof AbstractButton) {
			AbstractButton theLinkButton = (AbstractButton) theValue;

			if (theRolloverRow != -1 && theRow == theRolloverRow)
				isMouse = true;

			// Rollover state is set for every button. When the mouse is over it, the tree takes
			// the button's cursor; otherwise setCursor(null) makes the tree inherit its parent's
			// cursor.
			theLinkButton.setRollover(isMouse);
			theLinkButton.doUpdate();

			// set button cursor on underlying tree
			theTree.setCursor(isMouse ? theLinkButton.getCursor() : null);
			theValue = theLinkButton;
		}

		if (theValue instanceof Boolean) {
			theDefaultCheckBox.setSelected(theValue != null && ((Boolean) theValue).booleanValue());
			// The panel takes over the box's background and opacity and the box becomes
			// transparent, so colours applied later to the panel show through.
			m_theCheckBoxPanel.setBackground(theDefaultCheckBox.getBackground());
			m_theCheckBoxPanel.setOpaque(theDefaultCheckBox.isOpaque());
			theDefaultCheckBox.setOpaque(false); // transparent
			// The same box is added again on every call, so the panel is emptied first.
			m_theCheckBoxPanel.removeAll(); // remove all

			m_theCheckBoxPanel.add(theDefaultCheckBox, BorderLayout.CENTER);
			theValue = m_theCheckBoxPanel;
		}

		// Numbers are formatted with the entry's format or the default one; for example, 1234.5
		// may become "1,234.5" in an English locale.
		if (theValue instanceof Number)
			theValue = theNumberFormat.format(theValue);
		if (theValue instanceof Date)
			theValue = theDateFormat.format(theValue);

		// Anything not yet a component is shown as text on the label, and null shows as an empty
		// string.
		if (!(theValue instanceof JComponent)) {
			theDefaultLabel.setText(theValue == null ? "" : theValue.toString());
			theValue = theDefaultLabel;
		}

		theComponent = (JComponent) theValue;

		// An empty tooltip string clears the tooltip, while a null one leaves the component's
		// previous tooltip in place.
		if (theTooltipText != null)
			theComponent.setToolTipText(theTooltipText.equals("") ? null : theTooltipText);

		// Without focus, an empty border from Utilities is used instead of the focus border.
		if (hasBorder)
			theComponent.setBorder(theFocusBorder);
		else
			theComponent.setBorder(Utilities.emptyBorderFor(theTree, theFocusBorder));

		// mark editable cell
		if (isEditable && theTree instanceof Tree) {
			// Edit marking is applied before the change colours, so a modified cell shows the
			// change colours instead.
			if (((Tree) theTree).isEditMarking()) {
				theComponent.setOpaque(true);
				theComponent.setBackground(((Tree) theTree).getEditBackground());
				theComponent.setForeground(((Tree) theTree).getEditForeground());
			}
		}

		// Change?
		if (isModified && theTree instanceof Tree) {
			if (((Tree) theTree).isChangeTracking()) {
				theComponent.setOpaque(true);
				theComponent.setBackground(((Tree) theTree).getChangeBackground());
				theComponent.setForeground(((Tree) theTree).getChangeForeground());
			}
		}

		// change colors, if selected
		if (isSelected) {
			// Selection colours are applied last and override both markings; for a plain JTree the
			// component is only made opaque.
			theComponent.setOpaque(true);
			if (theTree instanceof Tree)
				theComponent.setBackground(((Tree) theTree).getSelectionBackground());
			if (theTree instanceof Tree)
				theComponent.setForeground(((Tree) theTree).getSelectionForeground());
		}

		// The tree's enabled state is copied onto the component only when the Tree asks for this.
		if (isEnabledRecursive)
			theComponent.setEnabled(theTree.isEnabled());

		// return component
		return theComponent;
	}
}
