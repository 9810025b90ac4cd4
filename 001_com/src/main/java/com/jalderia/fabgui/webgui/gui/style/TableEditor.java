/*
 * Swing table cell editor that chooses a check box, combo box or text field from the run-time type
 * of the cell value, then turns the edited result back into that type. getTableCellEditorComponent
 * stores the incoming value and builds a new editor component on each call, replacing the matching
 * field. getCellEditorValue later reads all three fields and uses the stored value's type to
 * decide which result to return or write into the entry object. isCellEditable uses mouse click
 * counts to decide when editing starts, and isSupported reports which value types the editor
 * accepts.
 */
package com.jalderia.fabgui.webgui.gui.style;

import com.jalderia.fabgui.webgui.gui.data.AbstractLabelEntry;
import com.jalderia.fabgui.webgui.gui.data.CheckBoxEntry;
import com.jalderia.fabgui.webgui.gui.data.ComboBoxEntry;
import com.jalderia.fabgui.webgui.gui.data.ComboBoxLabelEntry;
import com.jalderia.fabgui.webgui.gui.data.ComponentEntry;
import com.jalderia.fabgui.webgui.gui.data.DateLabelEntry;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.gui.data.NumberLabelEntry;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;

import org.apache.log4j.Logger;

/**
 * Table cell editor that provides a <code>CheckBox</code>, 
 * <code>ComboBox</code> or <code>TextField</code> depending on 
 * the type of the edited value.
 **/
public class TableEditor extends AbstractCellEditor implements TableCellEditor 
{

	private static final Logger log = Logger.getLogger(TableEditor.class);
	
	//-------------------------------------------------------------------------

	/** Value */
	private Object m_theValue = null;	
	/** TextField for editing values */
	private TextField m_theTextField = null;	
	/** CheckBox for editing booleans */
	private CheckBox m_theCheckBox = null;
	/** ComboBox for editing comboboxes */
	private ComboBox m_theComboBox = null;

	//-------------------------------------------------------------------------

	/**
	 * Constructor
	 **/
	public TableEditor() 
	{
		// All three fields are filled here so getCellEditorValue can read them before the first
		// edit; each edit then replaces only the one that matches the value type.
		m_theTextField = new TextField();
		m_theCheckBox = new CheckBox("");
		m_theComboBox = new ComboBox();
	}

	//-------------------------------------------------------------------------

	/**
	 * Return the table cell editor for the specified value.
	 **/
	public Component getTableCellEditorComponent(JTable theTable, Object theValue, boolean isSelected, int theRow, int theColumn)
	{
		//
		// Store initial value
        //
		m_theValue = theValue;


		//
		// Return an editor component for the value.
        //
		if (theValue instanceof Boolean || theValue instanceof CheckBoxEntry) 
		{
			// Editing a boolean or a CheckBoxEntry
			Panel thePanel = (Panel) theTable.getCellRenderer(theRow, theColumn).getTableCellRendererComponent(theTable, theValue, isSelected, false, theRow, theColumn);

			// Create a CheckBox
			m_theCheckBox = new CheckBox("");
			// Releasing the mouse on the check box commits the edit at once, so one click both
			// toggles the box and ends editing.
			m_theCheckBox.addMouseListener(new MouseAdapter() 
			{
				public void mouseReleased(MouseEvent theEvent) 
				{
					stopCellEditing();
				}
			});

			// Apply some Properties
			m_theCheckBox.setHorizontalAlignment(SwingConstants.CENTER);
			// The box must be opaque for the background colour set below to be painted.
			m_theCheckBox.setOpaque(true);

			// Check if row/col-selection is allowed
			boolean isSelectionAllowed = theTable.getRowSelectionAllowed() || theTable.getColumnSelectionAllowed();

			// Apply selection-color if allowed, if not:
			// Apply panel background color
			if (isSelectionAllowed) 
			{
				m_theCheckBox.setBackground(theTable.getSelectionBackground());
			}
			else 
			{
				// thePanel comes from the cell renderer, which in this branch must return a Panel
				// or the cast above throws; its background makes the editor look like the unedited
				// cell.
				m_theCheckBox.setBackground(thePanel.getBackground());
			}

			// Check for prototype
			if (theValue instanceof CheckBoxEntry) 
			{
				CheckBox thePrototype = ((CheckBoxEntry)theValue).getPrototype();
				if (thePrototype != null) 
				{
					// A prototype's alignment overrides the centred default set above.
					m_theCheckBox.setHorizontalAlignment(thePrototype.getHorizontalAlignment());
				}
			}
			if (theValue instanceof CheckBoxEntry) {
				// The entry is unwrapped to its state so the Boolean cast below works for both
				// kinds of value, while m_theValue still holds the entry itself for
				// getCellEditorValue.
				theValue = ((CheckBoxEntry) theValue).getState();
			}

			// Set initial state
			m_theCheckBox.setSelected(((Boolean) theValue).booleanValue());

			// Return the editor component
			return m_theCheckBox;
		}
		else if (theValue instanceof ComboBoxEntry || theValue instanceof ComboBoxLabelEntry) 
		{
			// Create a ComboBox
			m_theComboBox = new ComboBox();

			// Enter commits the edit; the listener is added to both the box and its editor
			// component because an editable combo box's text field receives the key events itself.
			KeyAdapter theCBKeyAdapter = new KeyAdapter() 
			{
				public void keyPressed(KeyEvent theEvent) 
				{
					if (theEvent.getKeyCode() == KeyEvent.VK_ENTER) 
					{
						stopCellEditing();
					}
				}
			};

			// Add KeyListener to the box and the editor
			m_theComboBox.addKeyListener(theCBKeyAdapter);
			m_theComboBox.getEditor().getEditorComponent().addKeyListener(theCBKeyAdapter);

			// The table font is the default, and a prototype's font replaces it when one is
			// present.
			m_theComboBox.setFont(theTable.getFont());
			if (theValue instanceof ComboBoxEntry) 
			{
				ComboBox thePrototype = ((ComboBoxEntry)theValue).getPrototype();
				if (thePrototype != null) 
				{
					m_theComboBox.setFont(thePrototype.getFont());
				}
				// Set the model
				m_theComboBox.setModel(new DefaultComboBoxModel<Object>(new Vector(((ComboBoxEntry)theValue).getValues())));
				
				// Editability decides later, in getCellEditorValue, whether the typed editor text
				// or the selected list item is read.
				m_theComboBox.setEditable(((ComboBoxEntry)theValue).isBoxEditable());
			}
			// This is a separate check rather than an else, so a value of both kinds gets the
			// font, model and editability of this second block.
			if (theValue instanceof ComboBoxLabelEntry) 
			{
				Label thePrototype = ((ComboBoxLabelEntry)theValue).getPrototype();
				if (thePrototype != null) 
				{
					m_theComboBox.setFont(thePrototype.getFont());
				}
				// Set the model
				m_theComboBox.setModel(new DefaultComboBoxModel<Object>(new Vector(((ComboBoxLabelEntry)theValue).getValues())));
				
				m_theComboBox.setEditable(((ComboBoxLabelEntry)theValue).isBoxEditable());
			}

			// Set initial selected item
			m_theComboBox.setSelectedItem(theValue.toString());

			// The initial selection was set from the value's toString text, not from the entry
			// object itself.
			return m_theComboBox;
		}
		else 
		{
			// Every other value, including strings, numbers and label entries, gets a new text
			// field that shows its toString text.
			m_theTextField = new TextField();
			m_theTextField.setFont(theTable.getFont());
			if (theValue instanceof AbstractLabelEntry) 
			{
				Label thePrototype = ((AbstractLabelEntry)theValue).getPrototype();
				if (thePrototype != null) 
				{
					m_theTextField.setFont(thePrototype.getFont());
				}
				if (thePrototype != null) 
				{
					m_theTextField.setHorizontalAlignment(thePrototype.getHorizontalAlignment());
				}
			}
			// Numbers are right-aligned; this runs after the prototype step, so it wins when both
			// apply.
			if (theValue instanceof Number) 
			{
				m_theTextField.setHorizontalAlignment(SwingConstants.RIGHT);
			}
			m_theTextField.setText(theValue.toString());
			return m_theTextField;
		}
	}

	//-------------------------------------------------------------------------

	/**
	 * Return the value of this cell.
	 **/
	public Object getCellEditorValue() 
	{
		// All three results are read up front whichever editor was used; only the one that matches
		// the stored value's type is returned or written back.
		String theText = m_theTextField == null ? "" : m_theTextField.getText();
		Boolean theState = m_theCheckBox == null ? Boolean.FALSE : new Boolean(m_theCheckBox.isSelected());
		// An editable combo box is read from its editor's typed item, a non-editable one from its
		// selection, and both are cast to String.
		String theValue = (m_theComboBox == null) ? "" : (m_theComboBox.isEditable() ? (String)m_theComboBox.getEditor().getItem() : (String)m_theComboBox.getSelectedItem());

		if (m_theValue == null) 
		{
			return m_theValue;
		}

		// Any conversion exception is swallowed and the original value is returned. For example,
		// an Integer 5 edited to "12" becomes 12, but edited to "x" it stays 5.
		try 
		{

			if (m_theValue instanceof Boolean) 
			{
				return theState;
			}

			// Convert the edited text into the type of the initial value
			if (m_theValue instanceof Float) 
			{
				// Each wrapper is rebuilt from the field text with its String constructor, so the
				// result has the original type; for a Byte, the text "300" is out of range and
				// throws, which keeps the old value.
				return new Float(theText);
			}
			if (m_theValue instanceof Double) 
			{
				return new Double(theText);
			}
			if (m_theValue instanceof Integer) 
			{
				return new Integer(theText);
			}
			if (m_theValue instanceof Byte) 
			{
				return new Byte(theText);
			}
			if (m_theValue instanceof Long) 
			{
				return new Long(theText);
			}
			if (m_theValue instanceof Short) 
			{
				return new Short(theText);
			}
			if (m_theValue instanceof String) 
			{
				return theText;
			}
			// Entries are updated in place and the same object is returned; the checks are
			// separate ifs, so an entry of several kinds gets every matching update.
			if (m_theValue instanceof ComponentEntry) 
			{
				if (m_theValue instanceof CheckBoxEntry) 
				{
					((CheckBoxEntry)m_theValue).setState(theState);
				}
				if (m_theValue instanceof ComboBoxEntry) 
				{
					((ComboBoxEntry)m_theValue).setValue(theValue);
				}
				if (m_theValue instanceof LabelEntry) 
				{
					((LabelEntry)m_theValue).setText(theText);
				}
				if (m_theValue instanceof NumberLabelEntry) 
				{
					// Check for correct number-format
					Number theNumber = ((NumberLabelEntry)m_theValue).getNumber();
					// The new number keeps the type of the entry's current number, so a Double 1.5
					// edited to "2" becomes Double 2.0.
					if (theNumber instanceof Float) 
					{
						((NumberLabelEntry)m_theValue).setNumber(new Float(theText));
					}
					if (theNumber instanceof Double) 
					{
						((NumberLabelEntry)m_theValue).setNumber(new Double(theText));
					}
					if (theNumber instanceof Integer) 
					{
						((NumberLabelEntry)m_theValue).setNumber(new Integer(theText));
					}
					if (theNumber instanceof Byte) 
					{
						((NumberLabelEntry)m_theValue).setNumber(new Byte(theText));
					}
					if (theNumber instanceof Long) 
					{
						((NumberLabelEntry)m_theValue).setNumber(new Long(theText));
					}
					if (theNumber instanceof Short) 
					{
						((NumberLabelEntry)m_theValue).setNumber(new Short(theText));
					}
				}
				if (m_theValue instanceof ComboBoxLabelEntry)
				{
					((ComboBoxLabelEntry)m_theValue).setValue(theValue);
				}
				return m_theValue;
			}

		}
		catch (Exception theException) {}

		// This is also reached for types not listed above, which come back as they were given.
		return m_theValue;
	}

	//-------------------------------------------------------------------------

	/** 
	* Decide if cell is editable
	**/
	public boolean isCellEditable(EventObject theEvent)
	{
		log.info ("TableEditor-Event: [" + theEvent + "]");

		// A null-event is always editable
		if (theEvent == null) 
		{
			// A null event, as JTable passes when editing is started from code, is always allowed.
			return true;
		}

		// Check event source and object
		if ((theEvent instanceof MouseEvent) && (theEvent.getSource() instanceof JTable)) 
		{
			// Only mouse events whose source is a JTable can start editing; all other events fall
			// through to false.
			JTable theTable = ((JTable) theEvent.getSource());
			int theRow = theTable.rowAtPoint(((MouseEvent)theEvent).getPoint());
			int theColumn = theTable.columnAtPoint(((MouseEvent)theEvent).getPoint());
			Object theValue = theTable.getValueAt(theRow,theColumn);
			// The default is a double click, a Boolean cell needs one click, and a ComponentEntry
			// sets its own count. For example, a String cell opens on click count 2 and a Boolean
			// cell on click count 1.
			int theClicks = 2;
			// Checkbox: singleclick
			if (theValue instanceof Boolean) 
			{ 
				theClicks = 1; 
			}
			if (theValue instanceof ComponentEntry) 
			{ 
				theClicks = ((ComponentEntry)theValue).getEditClickCount(); 
			}

			// Cell should only be editable, if the ComponentEntry IS editable
			if (((MouseEvent)theEvent).getClickCount() >= theClicks) 
			{
				if (theValue instanceof ComponentEntry) 
				{
					// Once enough clicks arrive, a ComponentEntry still has the final say through
					// isEditable; other values are always editable.
					return ((ComponentEntry)theValue).isEditable();
				}
				else 
				{
					return true;
				}
			}
		}
		return false;
	}

	//-------------------------------------------------------------------------

	/** 
	* Is the passed value supported ?
	**/
	public boolean isSupported(Object theValue)
	{
		if (theValue == null) 
		{
			return false;
		}
		if (theValue instanceof CheckBoxEntry) 
		{
			return true;
		}
		if (theValue instanceof ComboBoxEntry) 
		{
			return true;
		}
		// DateLabelEntry is tested before AbstractLabelEntry, so it is refused even if it is also
		// a label entry.
		if (theValue instanceof DateLabelEntry) 
		{
			// Dates are not editable
			return false;
		}
		if (theValue instanceof AbstractLabelEntry) 
		{
			return true;
		}
		if (theValue instanceof String) 
		{
			return true;
		}
		if (theValue instanceof Boolean) 
		{
			return true;
		}
		// Any Number passes, though getCellEditorValue converts only Float, Double, Integer, Byte,
		// Long and Short; other numbers come back unchanged.
		if (theValue instanceof Number) 
		{
			return true;
		}
		return false;
	}

	//-------------------------------------------------------------------------
}
