/*
 * Converts each list value into a Swing component for painting. Entry wrappers for labels,
 * numbers, dates, checkboxes and buttons are unwrapped step by step, numbers and dates are
 * formatted, and anything left that is not a component falls back to a label showing its text.
 * When the list is the styled List, its selection-allowed flag, rollover index, focus border and
 * enabled-recursive flag shape the highlight, button rollover and enabling. Components held in
 * fields are reconfigured and returned on every call, so one component serves many rows in turn.
 */
package com.jalderia.fabgui.webgui.gui.list;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.gui.data.AbstractLabelEntry;
import com.jalderia.fabgui.webgui.gui.data.ButtonEntry;
import com.jalderia.fabgui.webgui.gui.data.CheckBoxEntry;
import com.jalderia.fabgui.webgui.gui.data.ComponentEntry;
import com.jalderia.fabgui.webgui.gui.data.DateLabelEntry;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.gui.data.NumberLabelEntry;
import com.jalderia.fabgui.webgui.gui.style.AbstractButton;
import com.jalderia.fabgui.webgui.gui.style.CheckBox;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.LinkButton;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.service.Utilities;

import javax.swing.JComponent;
import javax.swing.JList;

public class ListRenderer
    implements javax.swing.ListCellRenderer,UIConstants
{

	private static final org.apache.log4j.Logger	log = org.apache.log4j.Logger.getLogger(ListRenderer.class);
	/**
	 * Fallback prototypes are built once and shared by every row, so each call must reset whatever
	 * state the previous row left on them.
	 */
	private LabelEntry					        m_theDefaultLabel = null;
	private CheckBoxEntry					m_theDefaultCheckBox = null;
	/**
	 * Wraps the checkbox so the panel, not the checkbox, carries the background and opacity.
	 */
	private Panel						        m_theCheckBoxPanel = null;
	private ButtonEntry					m_theDefaultLinkButton = null;

	/**
	 *	Default constructor.
	 */
	public ListRenderer()
	{
		m_theDefaultLabel = new LabelEntry(new com.jalderia.fabgui.webgui.gui.style.Label(),"");

        com.jalderia.fabgui.webgui.gui.style.CheckBox    theCheckBox = new com.jalderia.fabgui.webgui.gui.style.CheckBox("");
        // Keeps the checkbox at the leading edge of the cell instead of centered.
        theCheckBox.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        m_theDefaultCheckBox = new CheckBoxEntry(theCheckBox,false);
		m_theCheckBoxPanel = new Panel();
		m_theCheckBoxPanel.setOpaque(false);
		// Only this entry's prototype button is used, as the fallback when a rendered ButtonEntry
		// has none; its text and action come from that entry on each call.
		m_theDefaultLinkButton = new ButtonEntry(new LinkButton(),"",null);
	}


	/**
	 *	Return component for specified value.
	 */
	public java.awt.Component getListCellRendererComponent(JList theList, Object theValue, int theIndex, boolean isSelected,	boolean hasFocus)
	{

		log.debug("getListCellRendererComponent("+theIndex+")");

		boolean					    hasBorder = false;
		String					    theTooltipText = null;
		JComponent				    theComponent = null;
		// Look-and-feel default, used for plain JLists; a styled List replaces it with its own
		// focus border, which may be null.
		javax.swing.border.Border		    theFocusBorder = javax.swing.UIManager.getBorder("Table.focusCellHighlightBorder");
		boolean					    isMouse = false;
		boolean					    isEnabledRecursive = true;
		// -1 means no hovered row; for a plain JList it stays -1, so buttons never show rollover.
		int					    theRolloverIndex = -1;

		//
		//	Get default flags
		//

		hasBorder = isSelected && hasFocus;

		//
		//	Get settings based on supported parents.
		//

		if (theList instanceof List)
		{
		    // hasBorder was computed from the original flag, so a focused selected row keeps its
		    // focus border even when selection colors are suppressed here.
		    isSelected = isSelected && ((List)theList).isSelectionAllowed();

		    theRolloverIndex = ((List)theList).getRolloverIndex();

		    theFocusBorder = ((List)theList).getFocusBorder();
		    isEnabledRecursive = ((List)theList).isEnabledRecursive();
		}


		//
		//	Set Prototypes
		//

		Label					    theDefaultLabel = m_theDefaultLabel.getPrototype();

		// Reset on every call because selection colors applied further down persist on this shared
		// label into the next row.
		theDefaultLabel.setForeground(theList.getForeground());
		theDefaultLabel.setBackground(theList.getBackground());
		theDefaultLabel.setFont(theList.getFont());

		CheckBox				    theDefaultCheckBox = m_theDefaultCheckBox.getPrototype();

		//
		//	Get formatters
		//

		java.text.NumberFormat		    	theNumberFormat = java.text.NumberFormat.getInstance();
		// Locale defaults, replaced below when the value carries its own format.
		java.text.DateFormat		    	theDateFormat = java.text.DateFormat.getDateInstance();

		//
		//	Check to see if label entry has alternative prototype.
		//

                if (theValue instanceof AbstractLabelEntry)
                {
                    // An entry-specific prototype replaces the default label for the text fallback
                    // near the end; it does not receive the list's colors and font.
                    com.jalderia.fabgui.webgui.gui.style.Label       theLabel = ((AbstractLabelEntry)theValue).getPrototype();
                    if (theLabel != null)
                    {
                            theDefaultLabel = theLabel;
                    }
                }

		//
		//	Get tootip
		//

		if (theValue instanceof ComponentEntry)
			theTooltipText = ((ComponentEntry)theValue).getToolTipText();

		//
		//	Adjust label using meta information
		//

		if (theValue instanceof LabelEntry)
			theValue = ((LabelEntry)theValue).getText();

	 	//
		//	Check number formatting
		//

	 	if (theValue instanceof NumberLabelEntry)
		{
			// Each check rewrites theValue, so later checks see the unwrapped value: a
			// NumberLabelEntry becomes a Number here and is formatted with this format further
			// down.
			theNumberFormat = ((NumberLabelEntry)theValue).getFormat();
			theValue = ((NumberLabelEntry)theValue).getNumber();
		}


		//
		//	Check date formatting
		//

		if (theValue instanceof DateLabelEntry)
		{
			// The Date extracted here is formatted with this entry's format by the Date check
			// below.
			theDateFormat = ((DateLabelEntry)theValue).getFormat();
			theValue = ((DateLabelEntry)theValue).getDate();
		}

		//
		//	Check checkbox format.
		//

	       	if (theValue instanceof CheckBoxEntry)
                    theValue = ((CheckBoxEntry)theValue).getState();

                //
                //  Check either button encoded directly of through name
                //  action pair.
                //

	       	if (theValue instanceof ButtonEntry)
		{

                    // A ButtonEntry is turned into a concrete button that then passes through the
                    // AbstractButton branch below.
                    ButtonEntry  theEntry = (ButtonEntry)theValue;
                    AbstractButton    theButton = theEntry.getPrototype();


                    if (theButton == null)
                        theButton =  m_theDefaultLinkButton.getPrototype();

                    // The prototype may be shared by several rows, so text and action are
                    // reapplied on every call.
                    theButton.setText(theEntry.getText());

                    theButton.setActionListener(theEntry.getAction());

                    if (theRolloverIndex != -1 && theIndex == theRolloverIndex)
                        isMouse = true;

                    theValue = theButton;
		}


		//
		// If a button is encoded, then make sure mouse coordinates are used to determine how to render button.
		//

                if (theValue instanceof AbstractButton)
                {
                    AbstractButton  theButton = (AbstractButton)theValue;

                    if (theRolloverIndex != -1 && theIndex == theRolloverIndex)
                        isMouse = true;

                    // Example: with rollover index 3, only row 3's button renders as rolled over
                    // and sets the list cursor to its own; any other button row clears the list
                    // cursor.
                    theButton.setRollover(isMouse);

                    //
                    //  Now that state is marked, update the button.
                    //


                    theButton.doUpdate();

                    //
                    //  Used rollover information button to set cursor for list.
                    //

                    theList.setCursor(isMouse ? theButton.getCursor() : null);

                    theValue = theButton;

                }

	       	// Reached by a CheckBoxEntry's state or a raw Boolean in the model.
	       	if (theValue instanceof Boolean)
		{
		    theDefaultCheckBox.setSelected(theValue == null ? false : (Boolean)theValue);

		    //
		    //	Panel takes over the opacity of the checkbox
		    //

		    m_theCheckBoxPanel.setBackground(theDefaultCheckBox.getBackground());
		    // The panel takes the checkbox's opacity and background, and the checkbox turns
		    // transparent so the panel's background, including selection colors applied below,
		    // shows through.
		    m_theCheckBoxPanel.setOpaque(theDefaultCheckBox.isOpaque());
		    theDefaultCheckBox.setOpaque(false);
		    // The panel is reused, so clearing it first keeps exactly one child.
		    m_theCheckBoxPanel.removeAll();
		    m_theCheckBoxPanel.add(theDefaultCheckBox,java.awt.BorderLayout.CENTER);

		    theValue = m_theCheckBoxPanel;

		  	}

		//
		//	If just a number, then supply formatting.
		//

		if (theValue instanceof Number)
			theValue = theNumberFormat.format(theValue);

		//
		//	If just a date, then supply formatting
		//

		if (theValue instanceof java.util.Date)
			theValue = theDateFormat.format(theValue);



		// If not JComponent, then set defaults
		//

		if (!(theValue instanceof JComponent))
		{
			// A null value shows as empty text; anything else, including plain strings, uses
			// toString.
			theDefaultLabel.setText(theValue == null ? "" : theValue.toString());
			theValue = theDefaultLabel;
		}


		// Every branch above leaves a JComponent in theValue by this point.
		theComponent = (JComponent)theValue;

		if (theTooltipText != null)
		{
		    // An empty tooltip string clears the tooltip; a null one leaves the component's
		    // current tooltip as it was.
		    theComponent.setToolTipText(theTooltipText.equals("") ? null : theTooltipText);
		}


		//
		//	Use focus border if selected and focused, otherwise an empty border
		//

		if (hasBorder)
			theComponent.setBorder(theFocusBorder);

		else
			theComponent.setBorder(Utilities.emptyBorderFor(theList,theFocusBorder));


		//
		//	If selected, then opaque and use selection colors
		//

		if (isSelected)
		{
		    // Forced opaque so the selection background is actually painted.
		    theComponent.setOpaque(true);
		    theComponent.setBackground(theList.getSelectionBackground());
		    theComponent.setForeground(theList.getSelectionForeground());
		}


		//
		//	If specified, then adjust enabled flag
		//

		if (isEnabledRecursive)
		{
		    // Mirrors the list's enabled state only when the flag is set; plain JLists keep the
		    // default of true.
		    theComponent.setEnabled(theList.isEnabled());
		}


		//
		//	Return complete component
		//

		return theComponent;


	}


}
