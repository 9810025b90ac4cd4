/*
 * Renders list cells by unwrapping the value step by step. Entry types yield their text, number,
 * date or check state. Booleans become a check box inside a shared panel. Floating values and
 * dates are formatted, and any value not already a component becomes text on a label. The chosen
 * component then gets the entry's tooltip, a focus frame, and the list's selection or normal
 * colors. The default label, check box and panel are built once and reused for every cell, so each
 * call resets what it changes.
 */
package com.jalderia.fabgui.webgui.gui.style;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.gui.data.AbstractLabelEntry;
import com.jalderia.fabgui.webgui.gui.data.CheckBoxEntry;
import com.jalderia.fabgui.webgui.gui.data.ComponentEntry;
import com.jalderia.fabgui.webgui.gui.data.DateLabelEntry;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.gui.data.NumberLabelEntry;

import java.awt.Color;
import java.awt.Component;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import org.apache.log4j.Logger;

public class ListRenderer implements ListCellRenderer, UIConstants {
	private static final Logger log = Logger.getLogger(ListRenderer.class);

	private LabelEntry m_theDefaultLabel = null;
	private CheckBoxEntry m_theDefaultCheckBox = null;
    /**
     * Hosts the check box, taking the check box's background and opacity. It is emptied and
     * refilled on each Boolean cell.
     */
    private Panel m_theCheckBoxPanel = null;

	public ListRenderer() {
		m_theDefaultLabel = new LabelEntry(new Label(), "");

		CheckBox theCheckBox = new CheckBox("");
		theCheckBox.setHorizontalAlignment(SwingConstants.LEFT);
		m_theDefaultCheckBox = new CheckBoxEntry(theCheckBox, Boolean.FALSE);
        m_theCheckBoxPanel = new Panel();
        m_theCheckBoxPanel.setOpaque(false);
	}

	public Component getListCellRendererComponent(JList theList, Object theValue, int theIndex, boolean isSelected, boolean hasFocus) {
		log.debug("getListCellRendererComponent(" + theIndex + ")");

		// determine border state
		boolean hasBorder = (isSelected && hasFocus);

		String theTooltipText = null;
		JComponent theComponent = null;
		// Plain JLists get a red focus frame, while List supplies its own color.
		Color theBorderFg = (theList instanceof List) ? ((List)theList).getFocusBorderColor() : Color.red;
		boolean theSelectionFlag = true;
		if (theList instanceof List) theSelectionFlag = ((List)theList).isSelectionAllowed();
		if (!theSelectionFlag) isSelected = false;
		
		Label theDefaultLabel = m_theDefaultLabel.getPrototype();
		// The shared label gets the list's foreground and font on every call, because an earlier
		// selected cell may have left the selection foreground on it.
		theDefaultLabel.setForeground(theList.getForeground());
		theDefaultLabel.setFont(theList.getFont());
		
		CheckBox theDefaultCheckBox = m_theDefaultCheckBox.getPrototype();

		NumberFormat theNumberFormat = NumberFormat.getInstance();
		DateFormat theDateFormat = DateFormat.getDateInstance();

		// determine presentation
		if (theValue instanceof AbstractLabelEntry) {
			Label theLabel = ((AbstractLabelEntry)theValue).getPrototype();

			// An entry's own label replaces the default one, and it is not reset to the list's
			// foreground or font.
			if (theLabel != null) theDefaultLabel = theLabel;
		}
		
		// determine tooltip text
		if (theValue instanceof ComponentEntry) {
			theTooltipText = ((ComponentEntry)theValue).getToolTipText();
		}

		// determine LabelEntry
		if (theValue instanceof LabelEntry) {
			// Unwrapping runs in a fixed order, and each test sees the value left by the step
			// before. An entry is therefore reduced to its payload before the Boolean, number and
			// date steps.
			theValue = ((LabelEntry)theValue).getText();
		}

		// determine NumberLabelEntry
		if (theValue instanceof NumberLabelEntry) {
			theNumberFormat = ((NumberLabelEntry)theValue).getFormat();
			theValue = ((NumberLabelEntry)theValue).getNumber();
		}

		// determine DateLabelEntry
		if (theValue instanceof DateLabelEntry) {
			theDateFormat = ((DateLabelEntry)theValue).getFormat();
			theValue = ((DateLabelEntry)theValue).getDate();
		}

		// determine CheckBoxEntry
		if (theValue instanceof CheckBoxEntry) {
			theValue = ((CheckBoxEntry)theValue).getState();
		}

		// convert Boolean into CheckBox
		if (theValue instanceof Boolean) {
			theDefaultCheckBox.setSelected((theValue == null) ? false : ((Boolean)theValue).booleanValue());
            m_theCheckBoxPanel.setBackground(theDefaultCheckBox.getBackground());
            m_theCheckBoxPanel.setOpaque(theDefaultCheckBox.isOpaque());
            // The check box is made transparent, so only the panel paints a background.
            theDefaultCheckBox.setOpaque(false);

            m_theCheckBoxPanel.removeAll();
            m_theCheckBoxPanel.add(theDefaultCheckBox, "Center");

			theValue = m_theCheckBoxPanel;
		}

		// Only Float and Double are formatted. For example, 1234.5 becomes "1,234.5" with a
		// US-locale default format, while Integer 1234 falls through to toString as "1234".
		if (theValue instanceof Float || theValue instanceof Double) theValue = theNumberFormat.format(theValue);
		if (theValue instanceof Date) theValue = theDateFormat.format(theValue);
		if (!(theValue instanceof JComponent)) {
			// A null value shows as an empty label.
			theDefaultLabel.setText((theValue == null) ? "" : theValue.toString());

			theValue = theDefaultLabel;
		}

		theComponent = (JComponent)theValue;
		// An empty tooltip becomes null, so no blank tooltip appears.
		theComponent.setToolTipText((theTooltipText == null) ? null : theTooltipText.equals("") ? null : theTooltipText);

		// set border if necessary
		if (hasBorder) {
			theComponent.setBorder(new LineBorder(theBorderFg, 1));
		} else {
			// An empty one-pixel border keeps unframed cells the same size as the framed one, so
			// content does not shift when focus moves.
			theComponent.setBorder(new EmptyBorder(1, 1, 1, 1));
		}

		// Opacity and background are reset for unselected cells, so shared prototypes do not keep
		// the selection background for later cells.
		if (isSelected) {
			theComponent.setOpaque(true);
			theComponent.setBackground(theList.getSelectionBackground());
			theComponent.setForeground(theList.getSelectionForeground());
		} else {
			theComponent.setOpaque(false);
			theComponent.setBackground(theList.getBackground());
		}

		return theComponent;
	}
}
