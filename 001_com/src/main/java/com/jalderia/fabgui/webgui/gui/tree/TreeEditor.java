/*
 * Edits a tree cell with one of three widgets chosen from the node's user object: a check box for
 * Boolean or CheckBoxEntry values, a combo box for ComboBoxEntry or ComboBoxLabelEntry values, and
 * a text field for everything else. getTreeCellEditorComponent unwraps a DefaultMutableTreeNode,
 * stores the user object in m_theValue and builds a fresh widget whose listeners call
 * stopCellEditing when the user commits. getCellEditorValue then reads the widget fields and
 * converts the result back to the type of m_theValue, so it depends on getTreeCellEditorComponent
 * having run first for the same cell. isCellEditable decides from mouse click counts whether
 * editing may start, and isSupported reports which value types this editor accepts.
 */
package com.jalderia.fabgui.webgui.gui.tree;

import com.jalderia.fabgui.webgui.gui.data.AbstractLabelEntry;
import com.jalderia.fabgui.webgui.gui.data.CheckBoxEntry;
import com.jalderia.fabgui.webgui.gui.data.ComboBoxEntry;
import com.jalderia.fabgui.webgui.gui.data.ComboBoxLabelEntry;
import com.jalderia.fabgui.webgui.gui.data.ComponentEntry;
import com.jalderia.fabgui.webgui.gui.data.DateLabelEntry;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.gui.data.NumberLabelEntry;
import com.jalderia.fabgui.webgui.gui.style.CheckBox;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.TextField;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.Objects;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JTree;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreePath;

import org.apache.log4j.Logger;

/**
 * cell editor for tree components
 *
 **/
@SuppressWarnings("serial")
public class TreeEditor extends AbstractCellEditor implements TreeCellEditor {

	private final static Logger log = Logger.getLogger(TreeEditor.class); // Logger

	/**
	 * User object of the cell being edited; getCellEditorValue picks its conversion from this
	 * object's runtime type, and for ComponentEntry values writes the edit back into this same
	 * object.
	 */
	private Object m_theValue = null; // the current value

	/**
	 * Each widget is replaced with a new instance on every edit of its kind, while the other two
	 * keep their last instance, so getCellEditorValue may read values left over from earlier
	 * edits.
	 */
	private TextField m_theTextField = null; // textfield editor
	private CheckBox m_theCheckBox = null; // check box editor
	private ComboBox m_theComboBox = null; // combo box editor

	/**
	 * creates a new cell editor for trees
	 */
	public TreeEditor() {
		// These first instances give getCellEditorValue something to read before an edit of that
		// kind has created a fresh widget.
		m_theTextField = new TextField(""); // set default value
		m_theCheckBox = new CheckBox(""); // set default text
		m_theComboBox = new ComboBox(); // empty combobox
	}

	/**
	 * 
	 * getTreeCellEditorComponent
	 * 
	 * @param theTree
	 *            JTree the tree
	 * @param theValue
	 *            Object value of cell
	 * @param isSelected
	 *            boolean
	 * @param isExpanded
	 *            boolean
	 * @param isLeaf
	 *            boolean
	 * @param theIndex
	 *            int row index
	 * @return Component
	 * @see javax.swing.tree.TreeCellEditor#getTreeCellEditorComponent(javax.swing.JTree,
	 *      java.lang.Object, boolean, boolean, boolean, int)
	 */
	public Component getTreeCellEditorComponent(JTree theTree, Object theValue, boolean isSelected,
			boolean isExpanded, boolean isLeaf, int theIndex) {
		// extract user object from node
		Object theNode = theValue;
		// The editor kind is chosen from the user object, while theNode keeps the node itself for
		// the renderer calls below.
		if (theValue instanceof DefaultMutableTreeNode)
			theValue = ((DefaultMutableTreeNode) theValue).getUserObject();

		m_theValue = theValue; // save current value

		if (theValue instanceof Boolean || theValue instanceof CheckBoxEntry) {
			// use default renderer
			Component thePanel = theTree.getCellRenderer().getTreeCellRendererComponent(theTree, theNode, isSelected,
					isExpanded, isLeaf, theIndex, false);

			// check box as default editor
			m_theCheckBox = new CheckBox("");
			// Committing on mouse release means one click both toggles the box and ends the edit,
			// after which the tree asks getCellEditorValue for the new state.
			m_theCheckBox.addMouseListener(new MouseAdapter() {
				public void mouseReleased(MouseEvent theEvent) {
					stopCellEditing();
				}
			});
			m_theCheckBox.setHorizontalAlignment(CheckBox.CENTER);
			// Opacity is needed for the background colour set below to be painted at all.
			m_theCheckBox.setOpaque(true);

			// set active background color
			if (theTree instanceof Tree) {
				// When the Tree allows selection, the box takes the selection colour; otherwise it
				// copies the rendered cell's background so the cell looks as it did before
				// editing.
				boolean isSelectionAllowed = ((Tree) theTree).isSelectionAllowed();
				if (isSelectionAllowed)
					m_theCheckBox.setBackground(((Tree) theTree).getSelectionBackground());
				else
					m_theCheckBox.setBackground(thePanel.getBackground());
			}

			if (theValue instanceof CheckBoxEntry) {

				// A prototype, if present, supplies the alignment; otherwise the box stays
				// centred.
				CheckBox thePrototype = ((CheckBoxEntry) theValue).getPrototype();
				if (thePrototype != null)
					m_theCheckBox.setHorizontalAlignment(thePrototype.getHorizontalAlignment());
			}

			// After this step theValue holds a Boolean in both cases, which the cast below relies
			// on.
			if (theValue instanceof CheckBoxEntry)
				theValue = ((CheckBoxEntry) theValue).getState();

			m_theCheckBox.setSelected(((Boolean) theValue).booleanValue());

			return m_theCheckBox;
		} else if (theValue instanceof ComboBoxEntry || theValue instanceof ComboBoxLabelEntry) {
			// Creating a new combo box per edit means the listeners added below are attached once
			// to each instance rather than piling up on a shared one.
			m_theComboBox = new ComboBox(); // combo box editor
			KeyAdapter theCBKeyAdapter = new KeyAdapter() {
				public void keyPressed(KeyEvent theEvent) {
					log.info("KeyEvent = [" + theEvent + "]");
					if (theEvent.getKeyCode() == KeyEvent.VK_ENTER)
						stopCellEditing();
				}
			};

			m_theComboBox.addKeyListener(theCBKeyAdapter);
			// In editable mode, keystrokes go to the editor's text component rather than the combo
			// box itself, so Enter must be caught on both.
			m_theComboBox.getEditor().getEditorComponent().addKeyListener(theCBKeyAdapter);
			// add item listener
			m_theComboBox.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent theEvent) {
					// Only a selection made while the popup is closed, such as by arrow keys,
					// commits here; a choice made in the popup is committed when the popup hides.
					if (theEvent.getStateChange() == ItemEvent.SELECTED) {
						ComboBox theComboBox = (ComboBox) theEvent.getSource();
						if (!theComboBox.isPopupVisible())
							stopCellEditing();
					}
				}
			});
			// add popup menu listener
			m_theComboBox.addPopupMenuListener(new PopupMenuListener() {
				public void popupMenuCanceled(PopupMenuEvent theEvent) {
				}

				// Closing the popup, whether by choosing an item or otherwise, ends the edit.
				public void popupMenuWillBecomeInvisible(PopupMenuEvent theEvent) {
					stopCellEditing();
				}

				public void popupMenuWillBecomeVisible(PopupMenuEvent theEvent) {
				}
			});
			FocusAdapter theFocusAdapter = new FocusAdapter() {
				public void focusLost(FocusEvent theEvent) {
					log.info("FocusEvent = [" + theEvent + "]");
					// A temporary focus loss, such as to the popup window, keeps the edit open;
					// only a permanent loss commits.
					if (!theEvent.isTemporary()) // actual lost of focus?
						stopCellEditing();
				}
			};

			m_theComboBox.addFocusListener(theFocusAdapter);
			m_theComboBox.getEditor().getEditorComponent().addFocusListener(theFocusAdapter);

			// set combobox font
			m_theComboBox.setFont(theTree.getFont());

			// Font, list values and editability come from the entry; the values are copied into a
			// new Vector for the model.
			if (theValue instanceof ComboBoxEntry) {
				ComboBox thePrototype = ((ComboBoxEntry) theValue).getPrototype();
				if (thePrototype != null)
					m_theComboBox.setFont(thePrototype.getFont());
				m_theComboBox.setModel(new DefaultComboBoxModel<Object>(new Vector<Object>(((ComboBoxEntry) theValue).getValues())));
				m_theComboBox.setEditable(((ComboBoxEntry) theValue).isBoxEditable());
			}

			if (theValue instanceof ComboBoxLabelEntry) {
				Label thePrototype = ((ComboBoxLabelEntry) theValue).getPrototype();
				if (thePrototype != null)
					m_theComboBox.setFont(thePrototype.getFont());

				m_theComboBox.setModel(new DefaultComboBoxModel<Object>(new Vector<Object>(((ComboBoxLabelEntry) theValue).getValues())));
				m_theComboBox.setEditable(((ComboBoxLabelEntry) theValue).isBoxEditable());
			}

			// The entry's toString is used as the selection, so it matches a list item only if the
			// values contain that string form.
			m_theComboBox.setSelectedItem(theValue.toString());

			return m_theComboBox;
		} else {
			// create textfield
			m_theTextField = new TextField(""); // set default value
			// add action listener
			m_theTextField.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent theEvent) {
					stopCellEditing();
				}
			});
			// Unlike the combo box, any focus loss, including a temporary one, commits the text
			// edit.
			m_theTextField.addFocusListener(new FocusAdapter() {
				public void focusLost(FocusEvent theEvent) {
					stopCellEditing();
				}
			});

			m_theTextField.setFont(theTree.getFont());

			// A label prototype, when present, supplies both font and alignment so the field
			// matches the rendered cell.
			if (theValue instanceof AbstractLabelEntry) {
				Label thePrototype = ((AbstractLabelEntry) theValue).getPrototype();

				if (thePrototype != null)
					m_theTextField.setFont(thePrototype.getFont());

				if (thePrototype != null)
					m_theTextField.setHorizontalAlignment(thePrototype.getHorizontalAlignment());
			}

			// The field starts from the value's string form, for example "42" for an Integer 42,
			// which getCellEditorValue parses back.
			m_theTextField.setText(theValue.toString()); // set original value as text

			// The renderer component is used only to measure the cell's width.
			Component theComponent = theTree.getCellRenderer().getTreeCellRendererComponent(theTree, theNode,
					isSelected, isExpanded, isLeaf, theIndex, false);

			// Width is the rendered cell's preferred width plus 100 pixels, so a 60-pixel label
			// gives a 160-pixel field; with a null node the base is 100, giving 200. Height stays
			// at the field's own preferred height.
			int theWidth = theNode == null ? 100 : (int) theComponent.getPreferredSize().getWidth();
			int theHeight = (int) m_theTextField.getPreferredSize().getHeight();
			m_theTextField.setPreferredSize(new Dimension(theWidth + 100, theHeight));

			return m_theTextField; // return textfield
		}
	}

	/**
	 * getCellEditorValue
	 * 
	 * @return Object the current value
	 * @see javax.swing.CellEditor#getCellEditorValue()
	 */
	public Object getCellEditorValue() {
		// get user entered value
		String theText = m_theTextField == null ? "" : m_theTextField.getText();
		// All three widgets are read regardless of which one was used; a null widget gives an
		// empty string or false instead.
		Boolean theState = m_theCheckBox == null ? Boolean.FALSE : new Boolean(m_theCheckBox.isSelected());
		// An editable combo box reports the typed editor item, a non-editable one the selected
		// item; both are converted to String.
		String theValue = m_theComboBox == null ? "" : m_theComboBox.isEditable() ? Objects.toString(m_theComboBox.getEditor()
				.getItem(), null) : Objects.toString(m_theComboBox.getSelectedItem(), null);

		// A null original value returns null, whatever was typed.
		if (m_theValue == null)
			return m_theValue; // null value

		// try to convert into original format:
		try {
			// Plain values are rebuilt from the text field using the original wrapper type, so an
			// Integer cell with text "12" returns Integer 12, while a Boolean cell returns the
			// check box state. If parsing throws, as with "abc" for an Integer, the catch falls
			// through and the unchanged original value is returned.
			if (m_theValue instanceof Boolean)
				return theState;
			else if (m_theValue instanceof Float)
				return new Float(theText);
			else if (m_theValue instanceof Double)
				return new Double(theText);
			else if (m_theValue instanceof Integer)
				return new Integer(theText);
			else if (m_theValue instanceof Byte)
				return new Byte(theText);
			else if (m_theValue instanceof Long)
				return new Long(theText);
			else if (m_theValue instanceof Short)
				return new Short(theText);
			else if (m_theValue instanceof String)
				return theText;
			else if (m_theValue instanceof ComponentEntry) {
				// ComponentEntry values are updated in place. These are separate ifs rather than
				// else-ifs, so an entry that matches several types gets each update.
				if (m_theValue instanceof CheckBoxEntry)
					((CheckBoxEntry) m_theValue).setState(theState);

				if (m_theValue instanceof ComboBoxEntry)
					((ComboBoxEntry) m_theValue).setValue(theValue);

				if (m_theValue instanceof LabelEntry)
					((LabelEntry) m_theValue).setText(theText);

				if (m_theValue instanceof NumberLabelEntry) {
					// The new number is parsed to the type of the current number, so a Double 1.5
					// with text "2.25" becomes Double 2.25; any other Number type is left
					// unchanged.
					Number theNumber = ((NumberLabelEntry) m_theValue).getNumber();
					if (theNumber instanceof Float)
						((NumberLabelEntry) m_theValue).setNumber(new Float(theText));
					if (theNumber instanceof Double)
						((NumberLabelEntry) m_theValue).setNumber(new Double(theText));
					if (theNumber instanceof Integer)
						((NumberLabelEntry) m_theValue).setNumber(new Integer(theText));
					if (theNumber instanceof Byte)
						((NumberLabelEntry) m_theValue).setNumber(new Byte(theText));
					if (theNumber instanceof Long)
						((NumberLabelEntry) m_theValue).setNumber(new Long(theText));
					if (theNumber instanceof Short)
						((NumberLabelEntry) m_theValue).setNumber(new Short(theText));
				}

				if (m_theValue instanceof ComboBoxLabelEntry)
					((ComboBoxLabelEntry) m_theValue).setValue(theValue);

				// The same instance is returned, so the node keeps its entry object with updated
				// contents.
				return m_theValue;
			}
		} catch (Exception ex) {
		}

		return m_theValue; // return new value
	}

	/**
	 * is cell editable?
	 * 
	 * @param theEvent
	 *            EventObject
	 * @return boolean
	 * @see javax.swing.CellEditor#isCellEditable(java.util.EventObject)
	 */
	public boolean isCellEditable(EventObject theEvent) {
		log.info("TreeEditor-Event: [" + theEvent + "]");

		// A null event, as when editing is started from code rather than by input, always allows
		// editing.
		if (theEvent == null)
			return true;
		if (theEvent instanceof MouseEvent) {
			// Only mouse events whose source is a Tree can start editing; key events and mouse
			// events on any other JTree return false.
			if (theEvent.getSource() instanceof Tree) {
				Tree theTree = (Tree) theEvent.getSource();
				// Get item linked to mouse event
				Point thePoint = ((MouseEvent) theEvent).getPoint();
				TreePath thePath = theTree.getPathForLocation((int) thePoint.getX(), (int) thePoint.getY());

				if (thePath == null)
					return false; // no path found

				Object theValue = thePath.getLastPathComponent();

				// The node at the clicked path is assumed to be a DefaultMutableTreeNode.
				theValue = ((DefaultMutableTreeNode) theValue).getUserObject();

				// The click threshold is 1 for Boolean, the entry's own count for ComponentEntry,
				// and 2 otherwise. For example, a double click on a String node starts editing,
				// and so does a single click on a Boolean.
				int theClicks = 2; // default click count
				if (theValue instanceof Boolean)
					theClicks = 1;
				if (theValue instanceof ComponentEntry)
					theClicks = ((ComponentEntry) theValue).getEditClickCount();

				if (((MouseEvent) theEvent).getClickCount() >= theClicks) {
					// Once the threshold is reached, an entry can still refuse editing through
					// isEditable.
					if (theValue instanceof ComponentEntry)
						return ((ComponentEntry) theValue).isEditable();
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * is editor supported for object?
	 * 
	 * @param theValue
	 *            Object the value
	 * @return boolean
	 */
	public boolean isSupported(Object theValue) {
		if (theValue == null)
			return false;

		if (theValue instanceof CheckBoxEntry)
			return true;

		if (theValue instanceof ComboBoxEntry)
			return true;

		// This check comes before the AbstractLabelEntry test so that date entries are refused
		// even if they would match that broader test.
		if (theValue instanceof DateLabelEntry)
			return false;

		if (theValue instanceof AbstractLabelEntry)
			return true;

		if (theValue instanceof String)
			return true;

		if (theValue instanceof Boolean)
			return true;

		if (theValue instanceof Number)
			return true;

		return false;
	}
}
