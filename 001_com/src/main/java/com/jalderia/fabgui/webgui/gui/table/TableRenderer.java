package com.jalderia.fabgui.webgui.gui.table;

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
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * This class renders a particular value in a cell in a JTable.
 *
 * <p>
 * The values rendered in the cell may be <i>LabelEntry</i>, <i>NumberLabelEntry</i>, <i>DateLabelEntry</i>,
 * <i>ComboBoxEntry</i>, <i>CheckBoxEntry</i>, <i>ButtonEntry</i> objects or any <i>java.lang.Object</i>.
 * </p>
 *
 * <p>
 * The formats of <i>NumberLabelEntry</i> or <i>DateLabelEntry</i> objects are used to create a formatted String
 * representation of the values <i>Number</i> or <i>Date</i> for the cell. A check-box is created for values of
 * the type <i>Boolean</i>. Text of the cell is extracted from <i>LabelEntry</i> objects. For a <i>ButtonEntry</i>
 * the text and action are copied into its button (or a default link button).
 * </p>
 *
 * <p>
 * Any other object is converted to a String representation by the renderer and set into the <i>Label</i> like
 * in a regular <i>JTable</i>.
 * </p>
 *
 *
 * @see		LabelEntry
 * @see		Label
 *
 */

public class TableRenderer implements TableCellRenderer, Serializable, UIConstants
{

	/**
	 * Color mode flag.
	 */

	private boolean m_theColorMode = false;

	/**
	 * While no specific renderer is set the component must be rendered with a default looking label. A
	 * default prototype component will help to reduce constructor workload.
	 */

	private LabelEntry m_theDefaultLabel = null;

	/**
	 * For the boolean column simply a check-box is rendered. A default prototype component will help to
	 * reduce constructor workload.
	 */

	private CheckBoxEntry m_theDefaultCheckBox = null;

	/**
	 * For the combo-box column simple a combo-box is rendered. A default prototype component will help to
	 * reduce constructor workload.
	 */

	private ComboBoxEntry m_theDefaultComboBox = null;

	/**
	 * The checkbox is packaged into a panel for rendering in the table.
	 */

	private Panel m_theCheckBoxPanel = null;

	/**
	 * Default link button used for button entries without an own button. A default prototype component
	 * will help to reduce constructor workload.
	 */

	private ButtonEntry m_theDefaultLinkButton = null;

	/**
	 * Creates a new renderer for the different-typed columns of the table.
	 *
	 * @see		LabelEntry
	 * @see		Label
	 *
	 */

	public TableRenderer ()
	{
		super ();

		m_theDefaultLabel = new LabelEntry (new Label (), "");

		CheckBox theCheckBox = new CheckBox ("");
		theCheckBox.setHorizontalAlignment (SwingConstants.CENTER);
		m_theDefaultCheckBox = new CheckBoxEntry (theCheckBox, Boolean.FALSE);

		ComboBox theComboBox = new ComboBox ();
		m_theDefaultComboBox = new ComboBoxEntry (theComboBox, null, null);

		m_theCheckBoxPanel = new Panel ();
		m_theCheckBoxPanel.setOpaque (false);
		m_theDefaultLinkButton = new ButtonEntry (new LinkButton (), "", null);

		// Single-shot 200 ms timer that collects column width requests; each new request restarts
		// it, so widths are only applied after 200 ms without further requests.
		this.resizeTimer = new Timer(200, new ActionListener()
		{
			@Override
			public void actionPerformed(final ActionEvent e)
			{
				onResizeTimer();
			}
		});
		// Non-repeating; onResizeTimer restarts it only while a user is dragging a column.
		this.resizeTimer.setRepeats (false);
	}

	/**
	 * Returns the component used for the draw operation.
	 *
	 * @param  theTable				the table model
	 * @param  theValue				the value to paint
	 * @param  isSelected			if true, render cell appropriately.
	 * @param  hasFocus				if true, render cell appropriately.
	 * @param  theRow				the row index of the cell being drawn
	 * @param  theColumn			the column index of the cell being drawn
	 *
	 * @return						the component to paint
	 */

	public Component getTableCellRendererComponent (JTable theTable, Object theValue, boolean isSelected, boolean hasFocus, int theRow, int theColumn)
	{

		// The focus border is drawn only for a cell that is both selected and focused.
		boolean hasBorder = (isSelected && hasFocus);
		String theTooltipText = null;
		JComponent theComponent = null;

		// For a plain JTable the look-and-feel focus border is used and the cell gap is 0.
		Border theFocusBorder = (theTable instanceof Table ? ((Table) theTable).getFocusBorder () : UIManager.getBorder ("Table.focusCellHighlightBorder"));
		int theGap = theTable instanceof Table ? ((Table) theTable).getCellGap () : 0;

		/*
		 * Check if the cell has a roll-over functionality and draw it as it
		 * is currently \"over\" the roll-over component. At the same time
		 * the table gets the cursor of the rolled-over button.
		 */

		boolean isRollover = false;
		boolean isModified = false;
		boolean isEditable = theTable.isCellEditable (theRow, theColumn);

		boolean isEnabledRecursive = true;

		int theRolloverRow = -1;
		int theRolloverColumn = -1;

		if (theTable instanceof Table)
		{

			Point theRolloverCell = ((Table) theTable).getRolloverCell ();

			// The rollover point stores the column in x and the row in y.
			theRolloverRow = (int) theRolloverCell.getY ();
			theRolloverColumn = (int) theRolloverCell.getX ();

			isModified = ((Table) theTable).isCellChanged (theRow, theColumn);

			// Get the recursive enabled flag for the table
			isEnabledRecursive = ((Table) theTable).isEnabledRecursive ();

		}

		/*
		 * Fetch the renderer prototypes for reuse in this instance of
		 * the cell-rendering of a JTable.
		 */

		Label theDefaultLabel = m_theDefaultLabel.getPrototype ();
		// The prototypes are shared by all cells, so font and foreground are reset from the table
		// on every call.
		theDefaultLabel.setForeground (theTable.getForeground ());
		theDefaultLabel.setFont (theTable.getFont ());

		CheckBox theDefaultCheckBox = m_theDefaultCheckBox.getPrototype ();
		ComboBox theDefaultComboBox = m_theDefaultComboBox.getPrototype ();
		theDefaultComboBox.setForeground (theTable.getForeground ());
		theDefaultComboBox.setFont (theTable.getFont ());

		// Create the number and date format objects to
		// be reused for formatting the table element...

		NumberFormat theNumberFormat = NumberFormat.getInstance ();
		// These default formats are used unless a NumberLabelEntry or DateLabelEntry supplies its
		// own.
		DateFormat theDateFormat = DateFormat.getDateInstance ();

		/*
		 * The code below will check for all well known and supported
		 * column types/classes. First check is the labels. If the client
		 * handles numbers or date objects the class is switched and the
		 * number object is used for rendering. Number will be rendered
		 * right aligned. After the formats have been fetched the number or
		 * date object inside the label is retrieved...
		 */

		// Numbers are rendered right aligned
		if (theValue instanceof Number || theValue instanceof NumberLabelEntry)
		{
			theDefaultLabel.setHorizontalAlignment (SwingConstants.RIGHT);
		}

		// Check if the value was set with a certain renderer component.
		// The component will be a Label, CheckBox or ComboBox.

		if (theValue instanceof AbstractLabelEntry)
		{
			// A label supplied by the entry replaces the shared default label for this cell.
			Label theLabel = ((AbstractLabelEntry) theValue).getPrototype ();
			if (theLabel != null)
			{
				theDefaultLabel = theLabel;
			}
		}

		if (theValue instanceof CheckBoxEntry)
		{
			CheckBox theCheckBox = ((CheckBoxEntry) theValue).getPrototype ();
			if (theCheckBox != null)
			{
				theDefaultCheckBox = theCheckBox;
			}
		}

		if (theValue instanceof ComponentEntry)
		{
			theTooltipText = ((ComponentEntry) theValue).getToolTipText ();
		}

		// Extract the base value of the entries - the text, number, date
		// or state - so it can be formatted as desired.

		if (theValue instanceof LabelEntry)
		{
			// From here on the value is replaced by the unwrapped content, so each later
			// instanceof check sees that content instead of the entry.
			theValue = ((LabelEntry) theValue).getText ();
		}

		if (theValue instanceof NumberLabelEntry)
		{
			theNumberFormat = ((NumberLabelEntry) theValue).getFormat ();
			theValue = ((NumberLabelEntry) theValue).getNumber ();
		}

		if (theValue instanceof DateLabelEntry)
		{
			theDateFormat = ((DateLabelEntry) theValue).getFormat ();
			theValue = ((DateLabelEntry) theValue).getDate ();
		}

		if (theValue instanceof CheckBoxEntry)
		{
			theValue = ((CheckBoxEntry) theValue).getState ();
		}

		if (theValue instanceof ComboBoxEntry)
		{
			ComboBox theComboBox = ((ComboBoxEntry) theValue).getPrototype ();
			if (theComboBox != null)
			{
				theDefaultComboBox = theComboBox;
			}

			// Only replace the model if the combo-box has no model
			// with at least one entry
			if (theComboBox == null || (theComboBox != null && (theComboBox.getModel () == null || (theComboBox.getModel () != null && theComboBox.getModel ().getSize () < 1))))
			{
				// The model is rebuilt from the entry values only when the entry's combo-box has
				// no model or an empty one.
				if (theDefaultComboBox != null && theValue != null)
				{
					theDefaultComboBox.setModel (new DefaultComboBoxModel (new Vector (((ComboBoxEntry) theValue).getValues ())));
				}
			}
			// The selection is applied on every call, because the combo-box may be shared with
			// other cells.
			theDefaultComboBox.setSelectedItem (((ComboBoxEntry) theValue).getValue ());
			theDefaultComboBox.setOpaque (false);

			// Finally set the default ComboBox as the renderable object in the cell.
			theValue = theDefaultComboBox;
		}

		if (theValue instanceof ButtonEntry)
		{

			ButtonEntry theEntry = (ButtonEntry) theValue;
			AbstractButton theButton = theEntry.getPrototype ();

			if (theButton == null)
			{
				theButton = m_theDefaultLinkButton.getPrototype ();
			}

			theButton.setText (theEntry.getText ());
			theButton.setActionListener (theEntry.getAction ());

			// A value of -1 in either coordinate means no cell is under the mouse.
			if (theRolloverRow != -1 && theRolloverColumn != -1 && theRolloverRow == theRow && theRolloverColumn == theColumn)
			{
				isRollover = true;
			}

			theValue = theButton;

		}

		if (theValue instanceof AbstractButton)
		{

			AbstractButton theButton = (AbstractButton) theValue;

			if (theRolloverRow != -1 && theRolloverColumn != -1 && theRolloverRow == theRow && theRolloverColumn == theColumn)
			{
				isRollover = true;
			}

			// Set the new roll-over state of the button...
			theButton.setRollover (isRollover);
			theButton.doUpdate ();

			// Passing null lets the table use its inherited cursor again when no button is
			// hovered.
			theTable.setCursor (isRollover ? theButton.getCursor () : null);
			theValue = theButton;

		}

		/*
		 * Handles Boolean (CheckBox). The state is copied into the default
		 * check-box, which is rendered inside a panel. The check-box is
		 * \"checked\" if the value in the cell is \"!= null && true\".
		 */

		if (theValue instanceof Boolean)
		{
			// The check-box is placed in a panel so that it is centred and the panel carries the
			// cell background.
			theDefaultCheckBox.setSelected (theValue != null && ((Boolean) theValue).booleanValue ());
			m_theCheckBoxPanel.setToolTipText (null);
			m_theCheckBoxPanel.setBackground (theDefaultCheckBox.getBackground ());
			m_theCheckBoxPanel.setOpaque (theDefaultCheckBox.isOpaque ());
			theDefaultCheckBox.setOpaque (false);
			// The panel is shared by all Boolean cells, so it is emptied before the check-box is
			// added again.
			m_theCheckBoxPanel.removeAll ();
			m_theCheckBoxPanel.add (theDefaultCheckBox, BorderLayout.CENTER);
			theValue = m_theCheckBoxPanel;
		}

		/*
		 * If the retrieved object is a Number or a Date, format the
		 * String representation via the provided format objects.
		 */

		if (theValue instanceof Number)
		{
			// Numbers and dates are turned into strings here and end up in the default label
			// below.
			theValue = theNumberFormat.format (theValue);
		}
		if (theValue instanceof Date)
		{
			theValue = theDateFormat.format (theValue);
		}

		// For the rest use the object toString() method to generate
		// the cell value, rendered with a Label...
		if (!(theValue instanceof JComponent))
		{
			// A null value renders as an empty cell.
			theDefaultLabel.setText (theValue == null ? "" : theValue.toString ());
			theValue = theDefaultLabel;
		}

		theComponent = (JComponent) theValue;

		/*
		 * If a tooltip text has been detected during inspection of the
		 * object to render, that text will overwrite the initial cell
		 * rendering tooltip text. An empty text removes the tooltip.
		 */

		if (theTooltipText != null)
		{
			// An empty tooltip string removes the tooltip instead of showing an empty one.
			theComponent.setToolTipText (theTooltipText.equals ("") ? null : theTooltipText);
		}

		// Set the border for focused cells...

		if (hasBorder == true)
		{
			theComponent.setBorder (theFocusBorder);
		}
		else
		{
			// Cells without focus get the border from Utilities.emptyBorderFor, derived from the
			// focus border.
			theComponent.setBorder (Utilities.emptyBorderFor (theTable, theFocusBorder));
		}

		/*
		 * Non-opaque components get the table background and are made
		 * opaque, so the color changes below become visible.
		 */

		if (!theComponent.isOpaque ())
		{
			// Made opaque so that the background colors set below become visible.
			theComponent.setBackground (theTable.getBackground ());
			theComponent.setOpaque (true);
		}

		/*
		 * Editable cells are drawn in the edit colors if edit-marking is
		 * enabled.
		 */

		if (isEditable && theTable instanceof Table && ((Table) theTable).isEditMarking ())
		{
			theComponent.setBackground (((Table) theTable).getEditBackground ());
			theComponent.setForeground (((Table) theTable).getEditForeground ());
		}

		/*
		 * If the selection is on top, the change colors are applied before
		 * the selection colors, otherwise after them.
		 */

		boolean isSelectionOnTop = true;
		if (theTable instanceof Table)
		{
			isSelectionOnTop = ((Table) theTable).isSelectionOnTop ();
		}

		// With the selection on top, change colors are applied first and then overwritten by the
		// selection colors; otherwise they are applied after the selection and stay visible.
		if (isSelectionOnTop == true)
		{
			renderChangeTracking (theTable, theComponent, isModified);
		}

		if (isSelected == true)
		{

			theComponent.setBackground (theTable.getSelectionBackground ());
			theComponent.setForeground (theTable.getSelectionForeground ());

			if (theTable instanceof Table)
			{

				boolean isInEditing = ((Table) theTable).isMultiRowEditable ();
				int theEditColumn = theTable.getEditingColumn ();

				// Mark the column being edited with the focus border
				if (isInEditing && theEditColumn != -1 && theEditColumn == theColumn)
				{
					theComponent.setBorder (theFocusBorder);
				}

			}

		}

		// See comment above.
		if (isSelectionOnTop != true)
		{
			renderChangeTracking (theTable, theComponent, isModified);
		}

		/*
		 * Check if a column width or row height should be adjusted because
		 * of the preferred size of the component.
		 */

		boolean theColumnAdjustFlag = false;
		boolean theRowAdjustFlag = false;

		if (theTable instanceof Table)
		{
			theColumnAdjustFlag = ((Table) theTable).isColumnAdjustable (theColumn);
		}

		if (theTable instanceof Table)
		{
			theRowAdjustFlag = ((Table) theTable).isRowAdjustable ();
		}

		if (theColumnAdjustFlag == true)
		{
			//Adjust column to max(width, currentWidth)
			//deferred via the resize timer
			TableColumn column = theTable.getColumnModel ().getColumn (theColumn);
			int columnWidth = column.getPreferredWidth ();
			// Example: a preferred component width of 80 plus a gap of 4 gives 84, which exceeds a
			// column width of 80, so a resize to 84 is requested.
			int componentWidth = (int) theComponent.getPreferredSize ().getWidth () + theGap;
			if (componentWidth > columnWidth)
			{
				// The width is not changed while painting; the request waits for the resize timer.
				adjustColumnWidth(theTable, column, componentWidth);
			}
		}

		if (theRowAdjustFlag == true)
		{

			int theRowHeight = theTable.getRowHeight (theRow);
			int theCmpHeight = (int) theComponent.getPreferredSize ().getHeight ();

			// Rows only grow; a smaller component never shrinks the row.
			if (theCmpHeight > theRowHeight)
			{
				//Adjust row to max(height, currentHeight)
				theTable.setRowHeight (theRow, theCmpHeight);
			}
		}

		/*
		 * Disable the component if the table is disabled.
		 */

		if (isEnabledRecursive == true)
		{
			// The enabled state is copied from the table only when the table asks for recursive
			// enabling.
			theComponent.setEnabled (theTable.isEnabled ());
		}

		return theComponent;
	}

	/**
	 * The table is kept with the request so that its layout can be redone after the width changes.
	 */
	private static final class ResizeRequest
	{
		private final JTable	table;
		private final TableColumn	column;
		private final int	width;

		public ResizeRequest (final JTable table, final TableColumn column, final int width)
		{
			this.table = table;
			this.column = column;
			this.width = width;
		}
	}

	private final Timer	resizeTimer;
	private final Map<TableColumn,ResizeRequest> resizeRequests = new HashMap<TableColumn,ResizeRequest> ();

	/*
	 * Schedules a TableColumn to be resized
	 *
	 * @param table			the {@code JTable} to get modified through {@code column}
	 * @param column		the {@code TableColumn} to be resized
	 * @param width			the width to be applied to {@code column}
	 */
	private void adjustColumnWidth (final JTable table, final TableColumn column, final int width)
	{
		synchronized (this.resizeRequests)
		{
			ResizeRequest request = this.resizeRequests.get (column);
			// Only the largest width per column is kept; for example, a request for 84 after one
			// for 90 leaves 90.
			if (request == null || request.width < width)
				this.resizeRequests.put (column, new ResizeRequest (table, column, width));
		}
		// Every request postpones the timer, so a burst of requests results in a single resize
		// pass.
		this.resizeTimer.restart ();
	}

	/**
	 * Handles the cell rendering for change indication.
	 *
	 * @param	theTable	the currently rendered table.
	 * @param	theComponent	the table cell to modify.
	 * @param	isModified	the values has been modified by the user.
	 */
	private void renderChangeTracking (JTable theTable, JComponent theComponent, boolean isModified)
	{
		if (isModified && theTable instanceof Table && ((Table) theTable).isChangeTracking () == true)
		{
			theComponent.setBackground (((Table) theTable).getChangeBackground ());
			theComponent.setForeground (((Table) theTable).getChangeForeground ());
		}
	}

	/**
	 * Resizes all columns in the {@link #resizeRequests} map, unless a column of their table is
	 * currently being resized by the user.
	 */
	private void onResizeTimer()
	{
		synchronized (this.resizeRequests)
		{
			if (this.resizeRequests.isEmpty ())
				return;

			boolean restartTimer = false;
			for (Iterator<TableColumn> it = this.resizeRequests.keySet ().iterator (); it.hasNext ();)
			{
				ResizeRequest request = this.resizeRequests.get (it.next ());
				// While the user drags a column of this table, the request is kept and the timer
				// is restarted to try again later.
				if (request.table.getTableHeader ().getResizingColumn () != null)
					restartTimer = true;
				else
				{
					request.column.setPreferredWidth (request.width);
					request.table.doLayout ();
					// Removing through the iterator is required, because the map is being
					// iterated.
					it.remove ();
				}
			}
			if (restartTimer)
				this.resizeTimer.restart ();
		}
	}

}
