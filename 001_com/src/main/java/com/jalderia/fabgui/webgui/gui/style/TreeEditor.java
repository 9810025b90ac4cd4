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
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreePath;

import org.apache.log4j.Logger;

/**
 * Defines a tree editor.
 */
public class TreeEditor extends AbstractCellEditor implements TreeCellEditor
{

  // Debugging ---------------------------------------------------------------

  /** The log4j logger. */
  private static final Logger log = Logger.getLogger(TreeEditor.class) ;

  // Miscellaneous -----------------------------------------------------------

  /** The internal cell value to be modified. */
  private Object m_theValue = null ;

  // Components --------------------------------------------------------------

  /** All-purpose component to be used for strings. */
  private TextField m_theTextField = null ;

  /** All-purpose component to be used for booleans. */
  private CheckBox  m_theCheckBox = null ;

  /** All-purpose component to wrap any item. */
  private ComboBox  m_theComboBox = null ;

  // Constructor -------------------------------------------------------------

  /**
   * Default constructor.
   */
  public TreeEditor() {
    m_theTextField = new TextField("") ;
    m_theCheckBox = new CheckBox("");
    m_theComboBox = new ComboBox() ;
  }

  // TreeCellEditor Interface ------------------------------------------------

  /**
   * Returns the component that should be added to the client's Component
   * hierarchy for editing the given node: a check box for booleans, a combo
   * box for combo box entries and a text field otherwise.
   * @param theTree The tree to edit (provides the cell rendered size).
   * @param theValue        The tree node of the cell to be edited.
   * @param isSelected      True is the cell is to be rendered with selection
   *                        highlighting.
   * @param isExpanded      True is the node is expanded.
   * @param isLeaf          True is the node is a leaf.
   * @param theIndex        The row index of the item to be rendered.
   */
  public Component getTreeCellEditorComponent(JTree theTree,
                                              Object theValue,
                                              boolean isSelected,
                                              boolean isExpanded,
                                              boolean isLeaf,
                                              int theIndex)
  {
    Object theNode = theValue ;
    theValue = ((DefaultMutableTreeNode)theValue).getUserObject() ;
    // Kept so getCellEditorValue can convert the edited text back to this value's type.
    m_theValue = theValue ;

    if(theValue instanceof Boolean || theValue instanceof CheckBoxEntry) {
      // Assumes the tree renderer returns a Panel for boolean cells; its background is used when
      // selection is not allowed.
      Panel thePanel = (Panel)theTree.getCellRenderer().
                                        getTreeCellRendererComponent(theTree,
                                                                     theNode,
                                                                     isSelected,
                                                                     isExpanded,
                                                                     isLeaf,
                                                                     theIndex,
                                                                     false) ;
      // A fresh box per edit keeps listeners from earlier edits from piling up.
      m_theCheckBox = new CheckBox("") ;

      m_theCheckBox.addMouseListener(new MouseAdapter() {
        public void mouseReleased(MouseEvent theEvent) {
          // Releasing the mouse ends editing immediately, so one click commits the toggle.
          stopCellEditing() ;
        }
      }) ;

      m_theCheckBox.setHorizontalAlignment(SwingConstants.CENTER);
      m_theCheckBox.setOpaque(true) ;

      if(theTree instanceof Tree) {
        boolean isSelectionAllowed = ((Tree)theTree).isSelectionAllowed() ;
        if(isSelectionAllowed)
          m_theCheckBox.setBackground(((Tree)theTree).getSelectionBackground()) ;
        else
          m_theCheckBox.setBackground(thePanel.getBackground()) ;
      }

      if(theValue instanceof CheckBoxEntry) {
        CheckBox thePrototype = ((CheckBoxEntry)theValue).getPrototype() ;
        if(thePrototype != null)
          m_theCheckBox.setHorizontalAlignment(thePrototype.getHorizontalAlignment()) ;
      }

      theValue = (theValue instanceof CheckBoxEntry) ? ((CheckBoxEntry)theValue).getState() : theValue ;
      // A CheckBoxEntry whose state is null throws NullPointerException on unboxing.
      m_theCheckBox.setSelected((Boolean)theValue) ;

      return m_theCheckBox ;
    }

    else if(theValue instanceof ComboBoxEntry || theValue instanceof ComboBoxLabelEntry) {
      // Create the combo box ---------------------------------------------------
      m_theComboBox = new ComboBox() ;
      // The listener goes on both the combo box and its editor component because an editable box
      // receives keys in the editor.
      KeyAdapter theCBKeyAdapter = new KeyAdapter() {
        public void keyPressed(KeyEvent theEvent) {
          log.info("KeyEvent = [" + theEvent + "]") ;
          if(theEvent.getKeyCode() == KeyEvent.VK_ENTER)
            stopCellEditing() ;
        }
      } ;
      m_theComboBox.addKeyListener(theCBKeyAdapter) ;
      m_theComboBox.getEditor().getEditorComponent().addKeyListener(theCBKeyAdapter) ;

      FocusAdapter theFocusAdapter = new FocusAdapter() {
        public void focusLost(FocusEvent theEvent) {
          log.info("FocusEvent = [" + theEvent + "]") ;
          // Temporary focus loss, such as the popup opening, must not end editing.
          if(!theEvent.isTemporary())
            stopCellEditing() ;
        }
      } ;
      m_theComboBox.addFocusListener(theFocusAdapter) ;
      m_theComboBox.getEditor().getEditorComponent().addFocusListener(theFocusAdapter) ;

      // Apply theme font -------------------------------------------------------
      m_theComboBox.setFont(theTree.getFont()) ;

      // Define the default values -------------------------------------------
      if(theValue instanceof ComboBoxEntry) {
        ComboBox thePrototype = ((ComboBoxEntry)theValue).getPrototype() ;
        if(thePrototype != null) m_theComboBox.setFont(thePrototype.getFont()) ;
        // The entry's values are copied into a new model, so editing the list does not change the
        // entry.
        m_theComboBox.setModel(new DefaultComboBoxModel<String>(new Vector<String>(((ComboBoxEntry)theValue).getValues()))) ;
        m_theComboBox.setEditable(((ComboBoxEntry)theValue).isBoxEditable()) ;
      }

      // Define the default values -------------------------------------------
      if(theValue instanceof ComboBoxLabelEntry) {
        Label thePrototype = ((ComboBoxLabelEntry)theValue).getPrototype() ;
        if(thePrototype != null) m_theComboBox.setFont(thePrototype.getFont()) ;
        m_theComboBox.setModel(new DefaultComboBoxModel<String>(new Vector<String>(((ComboBoxLabelEntry)theValue).getValues()))) ;
        m_theComboBox.setEditable(((ComboBoxLabelEntry)theValue).isBoxEditable()) ;
      }

      // Selects by text, so the entry's toString must match one of its values.
      m_theComboBox.setSelectedItem(theValue.toString()) ;
      return m_theComboBox;
    }

    else {
      // Create the text field --------------------------------------------------
      m_theTextField = new TextField("") ;
      m_theTextField.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent theEvent) { stopCellEditing() ; }
      });
      m_theTextField.addFocusListener(new FocusAdapter() {
        public void focusLost(FocusEvent theEvent) { stopCellEditing() ; }
      }) ;

      // Apply theme font and alignment -----------------------------------------
      m_theTextField.setFont(theTree.getFont());
      if(theValue instanceof AbstractLabelEntry) {
        Label thePrototype = ((AbstractLabelEntry)theValue).getPrototype() ;
        if(thePrototype != null) m_theTextField.setFont(thePrototype.getFont()) ;
        if(thePrototype != null) m_theTextField.setHorizontalAlignment(thePrototype.getHorizontalAlignment()) ;
      }

      // Set the text to edit ---------------------------------------------------
      m_theTextField.setText(theValue.toString());

      // Size the field after the rendered cell ---------------------------------
      Component theComponent = theTree.getCellRenderer().
                                        getTreeCellRendererComponent(theTree,
                                                                     theNode,
                                                                     isSelected,
                                                                     isExpanded,
                                                                     isLeaf,
                                                                     theIndex,
                                                                     false) ;
      // The field is 100 pixels wider than the rendered cell to leave room for typing.
      int theWidth = theNode == null ? 100 : (int)theComponent.getPreferredSize().getWidth() ;
      int theHeight = (int)m_theTextField.getPreferredSize().getHeight() ;
      m_theTextField.setPreferredSize(new Dimension(theWidth + 100, theHeight)) ;

      // Return the editor component --------------------------------------------
      return m_theTextField ;
    }

  }

  /**
   * Called when editing is completed.
   * @return the edited value
   */
  public Object getCellEditorValue() {

    // Extract the values from all available editor components --------------
    String theText = m_theTextField == null ? "" : m_theTextField.getText() ;
    // All three components exist after construction, so each read reflects whichever editor was
    // used last.
    Boolean theState = m_theCheckBox == null ? Boolean.FALSE : new Boolean(m_theCheckBox.isSelected()) ;
    String theValue = m_theComboBox == null ? "" : (m_theComboBox.isEditable() ? (String)m_theComboBox.getEditor().getItem() : (String)m_theComboBox.getSelectedItem());

    // Skip if the original value was NULL ----------------------------------
    if(m_theValue == null) return m_theValue ;

    // Depending on the selected value generate the proper result -----------
    try {
      // If the text does not parse, the exception is swallowed and the original value is returned
      // unchanged.
      if(m_theValue instanceof Boolean) return theState ;
      else if(m_theValue instanceof Float) return new Float(theText) ;
      else if(m_theValue instanceof Double) return new Double(theText) ;
      else if(m_theValue instanceof Integer) return new Integer(theText) ;
      else if(m_theValue instanceof Byte) return new Byte(theText) ;
      else if(m_theValue instanceof Long) return new Long(theText) ;
      else if(m_theValue instanceof Short) return new Short(theText) ;
      else if(m_theValue instanceof String) return theText ;
      else if(m_theValue instanceof ComponentEntry) {
        // The checks are independent ifs, so an entry matching more than one type gets every
        // matching update.
        if(m_theValue instanceof CheckBoxEntry)
          ((CheckBoxEntry)m_theValue).setState(theState) ;

        if(m_theValue instanceof ComboBoxEntry)
          ((ComboBoxEntry)m_theValue).setValue(theValue) ;

        if(m_theValue instanceof LabelEntry)
          ((LabelEntry)m_theValue).setText(theText) ;

        // The number is rebuilt with the type of the current number; text that does not parse
        // leaves it as it was.
        if(m_theValue instanceof NumberLabelEntry) {
          Number theNumber = ((NumberLabelEntry)m_theValue).getNumber() ;
          if(theNumber instanceof Float) ((NumberLabelEntry)m_theValue).setNumber(new Float(theText)) ;
          if(theNumber instanceof Double) ((NumberLabelEntry)m_theValue).setNumber(new Double(theText)) ;
          if(theNumber instanceof Integer) ((NumberLabelEntry)m_theValue).setNumber(new Integer(theText)) ;
          if(theNumber instanceof Byte) ((NumberLabelEntry)m_theValue).setNumber(new Byte(theText)) ;
          if(theNumber instanceof Long) ((NumberLabelEntry)m_theValue).setNumber(new Long(theText)) ;
          if(theNumber instanceof Short) ((NumberLabelEntry)m_theValue).setNumber(new Short(theText)) ;
        }

        if(m_theValue instanceof ComboBoxLabelEntry)
          ((ComboBoxLabelEntry)m_theValue).setValue(theValue) ;

        return m_theValue ;
      }
    } catch(Exception ex) {}

    return m_theValue ;
  }

  /**
   * Asks the editor if it can start editing using anEvent.
   * anEvent is in the invoking component coordinate system
   * the editor can not assume the event points to a component (This is
   * needed for when the edit comes from a keyboard event).
   * @param theEvent  The event.
   * @return true if editing can be started
   */
  public boolean isCellEditable(EventObject theEvent) {
    // A null event, as from a programmatic start, always allows editing.
    log.info("TreeEditor-Event: [" + theEvent + "]") ;
    
    if(theEvent == null)
      return true ;

    // Only mouse events on this package's Tree are checked; any other event is refused.
    if(theEvent instanceof MouseEvent && theEvent.getSource() instanceof Tree) {
      Tree theTree = (Tree)theEvent.getSource() ;
      Point thePoint = ((MouseEvent)theEvent).getPoint() ;
      TreePath thePath = theTree.getPathForLocation((int)thePoint.getX(), (int)thePoint.getY()) ;

      if(thePath == null)
        return false ;

      Object theValue = thePath.getLastPathComponent() ;
      theValue = ((DefaultMutableTreeNode)theValue).getUserObject() ;

      // Determine the required number of clicks ------------------------------
      int theClicks = 2 ;
      if(theValue instanceof Boolean)
        theClicks = 1 ;
      if(theValue instanceof ComponentEntry)
        theClicks = ((ComponentEntry)theValue).getEditClickCount() ;

      if(((MouseEvent)theEvent).getClickCount() >= theClicks) {
        if(theValue instanceof ComponentEntry)
          return ((ComponentEntry)theValue).isEditable() ;
        else
          return true ;
      }
    }

    return false ;
  }

  /**
   * Check if the item is supported by the editor, i.e., if it may be edited
   * with this editor.
   * @param theValue The value to test.
   * @return TRUE if an editor is found to handle the value, FALSE otherwise.
   */
  public boolean isSupported(Object theValue) {
    // Date labels are refused even though they are label entries, so this check must stay ahead of
    // the AbstractLabelEntry check.
    if(theValue == null)
      return false ;
    
    if(theValue instanceof CheckBoxEntry)
      return true ;
    
    if(theValue instanceof ComboBoxEntry)
      return true ;
    
    if(theValue instanceof DateLabelEntry)
      return false ;
    
    if(theValue instanceof AbstractLabelEntry)
      return true ;
    
    if(theValue instanceof String)
      return true ;
    
    if(theValue instanceof Boolean)
      return true ;
    
    if(theValue instanceof Number)
      return true ;

    return false ;
  }

}
