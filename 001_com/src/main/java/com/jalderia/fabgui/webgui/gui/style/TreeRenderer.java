/*
 * Renders each tree row by reusing a few shared prototype components rather than building new
 * ones. The node's user object is unwrapped step by step: label, number, date, check box and combo
 * box entries become text, numbers, dates, a Boolean or a filled combo box, and anything that is
 * still not a JComponent ends up as text on a label. The chosen component then gets a border and,
 * in turn, edit, change and selection colours, where later colours override earlier ones. Because
 * the label, check box, combo box and panel are shared across calls, each call resets the state it
 * relies on before using them.
 */
package com.jalderia.fabgui.webgui.gui.style;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.gui.data.AbstractLabelEntry;
import com.jalderia.fabgui.webgui.gui.data.CheckBoxEntry;
import com.jalderia.fabgui.webgui.gui.data.ComboBoxEntry;
import com.jalderia.fabgui.webgui.gui.data.ComponentEntry;
import com.jalderia.fabgui.webgui.gui.data.DateLabelEntry;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.gui.data.NumberLabelEntry;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

import org.apache.log4j.Logger;

public class TreeRenderer implements TreeCellRenderer, UIConstants {

	/**
	 * The Logger instance.
	 */
	private static final Logger log = Logger.getLogger(TreeRenderer.class);

	private Color m_theBorderFg = null;
	private LabelEntry m_theDefaultLabel = null;
	private CheckBoxEntry m_theDefaultCheckBox = null;
	private ComboBoxEntry m_theDefaultComboBox = null;

	private Panel m_theCheckBoxPanel = null;

	public TreeRenderer() {
		m_theBorderFg = StyleManager.getColor("GUI.Style.Tree.Color.Focus.Fg",
				Color.red);
		m_theDefaultLabel = new LabelEntry(new Label(), "");
		CheckBox theCheckBox = new CheckBox("");
		theCheckBox.setHorizontalAlignment(SwingConstants.LEFT);

		m_theDefaultCheckBox = new CheckBoxEntry(theCheckBox, Boolean.FALSE);
		ComboBox theComboBox = new ComboBox();
		m_theDefaultComboBox = new ComboBoxEntry(theComboBox, null, null);
		m_theCheckBoxPanel = new Panel();
		m_theCheckBoxPanel.setOpaque(false);
	}

	@Override
	public Component getTreeCellRendererComponent(final JTree theTree,
			Object theValue, boolean isSelected, boolean isExpanded,
			boolean isLeaf, final int theRow, final boolean hasFocus) {
		log.debug("getTreeCellRendererComponent(" + theRow + ")");
		// This is computed from the incoming selection flag before the selection-allowed check
		// below can clear it, so a focused row still gets the focus border when selection is
		// disallowed.
		boolean hasBorder = isSelected && hasFocus;
		String theTooltipText = null;
		JComponent theComponent = null;
		Color theBorderFg = (theTree instanceof Tree)?((Tree)theTree).getFocusBorderColor():Color.red;
		// Assumes every node is a DefaultMutableTreeNode; any other node type throws
		// ClassCastException here.
		theValue = ((DefaultMutableTreeNode) theValue).getUserObject();
		if(theTree instanceof Tree && !((Tree)theTree).isSelectionAllowed()){
			isSelected = false;
		}
		boolean isEditable = theTree.isPathEditable(theTree.getPathForRow(theRow));
		boolean isModified = false;
		if(theTree instanceof Tree){
			isModified = ((Tree)theTree).isPathChanged(theTree.getPathForRow(theRow));
		}
		// Font, foreground and opacity are reset on every call, because the shared label keeps
		// whatever colors the previous row's marking left on it.
		Label theDefaultLabel = m_theDefaultLabel.getPrototype();
		theDefaultLabel.setOpaque(false);
		theDefaultLabel.setForeground(theTree.getForeground());
		theDefaultLabel.setFont(theTree.getFont());
		CheckBox theDefaultCheckBox = m_theDefaultCheckBox.getPrototype();
		ComboBox theDefaultComboBox = m_theDefaultComboBox.getPrototype();
		theDefaultComboBox.setForeground(theTree.getForeground());
		theDefaultComboBox.setFont(theTree.getFont());
		// Default-locale formatters, replaced below when the entry carries its own format.
		NumberFormat theNumberFormat = NumberFormat.getInstance();
		DateFormat theDateFormat = DateFormat.getDateInstance();
		// Each test below may replace theValue, so later tests see the unwrapped result; for
		// example, a CheckBoxEntry becomes a Boolean and is then caught by the Boolean branch.
		if(theValue instanceof AbstractLabelEntry){
			Label theLabel = ((AbstractLabelEntry)theValue).getPrototype();
			if(theLabel!=null){
				theDefaultLabel = theLabel;
			}
		}
		if(theValue instanceof ComponentEntry){
			theTooltipText = ((ComponentEntry)theValue).getToolTipText();
		}
		if(theValue instanceof LabelEntry){
			theValue = ((LabelEntry)theValue).getText();
		}
		if(theValue instanceof NumberLabelEntry){
			theNumberFormat = ((NumberLabelEntry)theValue).getFormat();
			theValue = ((NumberLabelEntry)theValue).getNumber();
		}
		if(theValue instanceof DateLabelEntry){
			theDateFormat = ((DateLabelEntry)theValue).getFormat();
			theValue = ((DateLabelEntry)theValue).getDate();
		}
		if (theValue instanceof CheckBoxEntry) {
			theValue = ((CheckBoxEntry) theValue).getState();
		}
		if (theValue instanceof ComboBoxEntry) {
			ComboBox theComboBox = ((ComboBoxEntry) theValue)
					.getPrototype();
			// Clears the background on the shared combo box before a prototype may replace it, so
			// a prototype keeps its own background.
			theDefaultComboBox.setBackground(null);
			if (theComboBox != null) {
				theDefaultComboBox = theComboBox;
			}
			// The model is rebuilt from the entry's values on every call, because the same combo
			// box is reused across rows.
			theDefaultComboBox.setModel(new DefaultComboBoxModel(
							new Vector(((ComboBoxEntry) theValue).getValues())));
			theDefaultComboBox.setSelectedItem(((ComboBoxEntry) theValue)
					.getValue());
			theValue = theDefaultComboBox;
		}
		if (theValue instanceof Boolean) {
			// The panel takes the check box's background and opacity, then the check box is made
			// transparent so that only the panel paints that background.
			theDefaultCheckBox
					.setSelected((theValue != null) && (((Boolean) theValue)
							.booleanValue()));
			m_theCheckBoxPanel.setBackground(theDefaultCheckBox.getBackground());
			m_theCheckBoxPanel.setOpaque(theDefaultCheckBox.isOpaque());
			theDefaultCheckBox.setOpaque(false);
			// removeAll keeps the shared panel holding just the one check box, however many rows
			// have used it.
			m_theCheckBoxPanel.removeAll();
			m_theCheckBoxPanel.add(theDefaultCheckBox, BorderLayout.CENTER);
			theValue = m_theCheckBoxPanel;
		}
		// Only Float and Double are formatted; other numbers fall through to toString. In an
		// English locale a Double 1234.5 becomes "1,234.5".
		if (theValue instanceof Float || theValue instanceof Double) {
			theValue = theNumberFormat.format(theValue);
		}
		if (theValue instanceof Date) {
			theValue = theDateFormat.format(theValue);
		}
		if (!(theValue instanceof JComponent) ){
			// A null value shows as an empty label.
			theDefaultLabel.setText(theValue == null ? "" : theValue.toString());
			theValue = theDefaultLabel;
		}
		theComponent = (JComponent) theValue;
		// An empty tooltip is turned into null so that no tooltip appears.
		theComponent.setToolTipText(theTooltipText==null?null:theTooltipText.equals("")?null:theTooltipText);
		if (hasBorder) {
			theComponent.setBorder(new LineBorder(theBorderFg, 1));
		} else {
			// The one-pixel empty border keeps the same insets as the focus line border, so
			// content does not shift when focus moves.
			theComponent.setBorder(new EmptyBorder(1, 1, 1, 1));
		}
		if(isEditable && theTree instanceof Tree && ((Tree)theTree).isEditMarking()){
			theComponent.setOpaque(true);
			theComponent.setBackground(((Tree)theTree).getEditBackground());
			theComponent.setForeground(((Tree)theTree).getEditForeground());
		}
		// Runs after edit marking, so a modified editable row shows the change colours.
		if(isModified && theTree instanceof Tree && ((Tree)theTree).isChangeTracking() ){
			theComponent.setOpaque(true);
			theComponent.setBackground(((Tree)theTree).getChangeBackground());
			theComponent.setForeground(((Tree)theTree).getChangeForeground());
		}
        // Applied last, so selection colours override edit and change colours; on a plain JTree
        // the component only becomes opaque and keeps its colours.
        if (isSelected) {
        	theComponent.setOpaque(true);
        	if (theTree instanceof Tree) {
        		theComponent.setBackground(((Tree)theTree).getSelectionBackground());
        	}
        	if (theTree instanceof Tree) {
        		theComponent.setForeground(((Tree)theTree).getSelectionForeground());
        	}
        }
		return theComponent;
	}

}
