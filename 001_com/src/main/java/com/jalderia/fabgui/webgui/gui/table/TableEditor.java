/*
 * Supplies a Swing table cell editor that builds its component from the runtime type of the cell
 * value: a check box for Boolean or CheckBoxEntry values, a combo box for ComboBoxEntry or
 * ComboBoxLabelEntry values, and a text field for any other value. getTableCellEditorComponent
 * stores the edited value and builds a fresh component for it. getCellEditorValue later reads the
 * components, converts the input back to the stored value's type, or writes it into the entry
 * object itself. isCellEditable decides from the mouse click count whether an edit starts, and
 * isSupported reports which value types the editor accepts.
 */
package com.jalderia.fabgui.webgui.gui.table;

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
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.table.TableCellEditor;

import org.apache.log4j.Logger;

public class TableEditor extends AbstractCellEditor implements TableCellEditor
{
	/**
	 * Used by isCellEditable to log every event it is asked about.
	 */
	private static final Logger log = Logger.getLogger(TableEditor.class);

	/**
	 * Set by each getTableCellEditorComponent call; getCellEditorValue uses its type to choose the
	 * conversion, and for entry objects it writes the input into this object and returns it.
	 */
	private Object			m_theValue		= null;
	/**
	 * Each edit of a given kind replaces only its own field, so the other two fields keep
	 * components left by earlier edits.
	 */
	private TextField		m_theTextField	= null;
	private CheckBox		m_theCheckBox	= null;
	private ComboBox		m_theComboBox	= null;

  /**
   * Default Constructor
   */
  public TableEditor()
  {
    // These components are created up front so getCellEditorValue has something to read even
    // before the first edit.
    m_theTextField	= new TextField();
    m_theCheckBox	= new CheckBox( "" );
    m_theComboBox	= new ComboBox();
  }

	/**
	 * The first matching type test picks the branch, so a value that is neither a check box nor a
	 * combo box value is edited as text.
	 */
	public Component getTableCellEditorComponent( JTable theTable, Object theValue, boolean isSelected, int theRow, int theColumn )
  {
    m_theValue = theValue;

    // Bei Bedarf bietet sich das setzen der Schriftart des Renderers an
    if ( (theValue instanceof Boolean) || (theValue instanceof CheckBoxEntry) )
    {
    	// Ein CheckBoxEditor
  		Component thePanel = theTable.getCellRenderer( theRow, theColumn ).getTableCellRendererComponent( theTable, theValue, isSelected, false, theRow, theColumn );

  		// A new check box is built for each edit, and releasing the mouse on it stops editing, so
  		// one click both toggles and commits.
  		m_theCheckBox = new CheckBox( "" );
			m_theCheckBox.addMouseListener( new MouseAdapter()
      {
				public void mouseReleased( MouseEvent theEvent )
        {
					TableEditor.this.stopCellEditing();
				}
			} );
  		m_theCheckBox.setHorizontalAlignment( SwingConstants.CENTER );
  		m_theCheckBox.setOpaque( true );

  		// Aktiv/Passiv Hintergrundfarbe bestimmen
  		boolean isSelectionAllowed = theTable.getRowSelectionAllowed() || theTable.getColumnSelectionAllowed();
  		if ( isSelectionAllowed )
    	{
    		m_theCheckBox.setBackground( theTable.getSelectionBackground() );
    	}
    	else
      {
      	m_theCheckBox.setBackground( thePanel.getBackground() );
      }

  		// Falls Attribute gesetzt wurden, diese übernehmen
  		if ( theValue instanceof CheckBoxEntry )
      {
  			CheckBox thePrototype = ((CheckBoxEntry)theValue).getPrototype();

  			if ( thePrototype != null )
        {
  				// The prototype's alignment replaces the centered default set above.
  				m_theCheckBox.setHorizontalAlignment( thePrototype.getHorizontalAlignment() );
  			}
  		}

		if ( theValue instanceof CheckBoxEntry )
      {
  		// The entry is unwrapped here so setSelected below works on the entry's state rather than
  		// on the entry.
  		theValue = ((CheckBoxEntry) theValue).getState();
  		}

  		m_theCheckBox.setSelected( (Boolean)theValue );

      return m_theCheckBox;
    }
    else if ( (theValue instanceof ComboBoxEntry) || (theValue instanceof ComboBoxLabelEntry) )
    {
    	// Ein ComboBoxEditor
      m_theComboBox = new ComboBox();
      
			// The same adapter goes on the box and on its editor component, so Enter commits
			// whether focus is on the box or on its text field.
			KeyAdapter theCBKeyAdapter = new KeyAdapter() {
				public void keyPressed(KeyEvent theEvent) {
					if ( theEvent.getKeyCode() == KeyEvent.VK_ENTER )
            {
						stopCellEditing();
					}
				}
			};
			m_theComboBox.addKeyListener( theCBKeyAdapter );
			m_theComboBox.getEditor().getEditorComponent().addKeyListener( theCBKeyAdapter );
      // Closing the popup commits the edit, so picking an item with the mouse ends editing.
      m_theComboBox.addPopupMenuListener( new PopupMenuListener()
        {
          public void	popupMenuCanceled(PopupMenuEvent theEvent)
          {
          }

          public void	popupMenuWillBecomeInvisible(PopupMenuEvent theEvent)
          {
            stopCellEditing();
          }

          public void	popupMenuWillBecomeVisible(PopupMenuEvent theEvent)
          {
          }
        } );
      // The table font is the default; a prototype font set below replaces it.
      m_theComboBox.setFont( theTable.getFont() );
      if ( theValue instanceof ComboBoxEntry )
      {
      	ComboBox thePrototype = ((ComboBoxEntry)theValue).getPrototype();
        if (thePrototype != null) {
        	  m_theComboBox.setFont( thePrototype.getFont() );
          m_theComboBox.setName(thePrototype.getName() );
          // The prototype's popup and mouse listeners are copied so its handlers also run on this
          // freshly built box.
          PopupMenuListener[] kls = thePrototype.getPopupMenuListeners();
          if ( kls != null )
          {
            for (int i = 0; i < kls.length; i++) {
              m_theComboBox.addPopupMenuListener( kls[i] );
            }
          }
          MouseListener[] mls = thePrototype.getMouseListeners();
          if ( mls != null )
          {
            for (int i = 0; i < mls.length; i++) {
              m_theComboBox.addMouseListener( mls[i] );
            }
          }
        }
        // The entry's values are copied into a new Vector to back the model.
        m_theComboBox.setModel( new DefaultComboBoxModel<>( new Vector( ((ComboBoxEntry)theValue).getValues() ) ) );
        m_theComboBox.setEditable( ((ComboBoxEntry)theValue).isBoxEditable() );
      }
      if ( theValue instanceof ComboBoxLabelEntry )
      {
        Label thePrototype = ((ComboBoxLabelEntry)theValue).getPrototype();
        if ( thePrototype != null )
        {
          m_theComboBox.setFont( thePrototype.getFont() );
        }
        m_theComboBox.setModel( new DefaultComboBoxModel<>( new Vector( ((ComboBoxLabelEntry)theValue).getValues() ) ) );
        m_theComboBox.setEditable( ((ComboBoxLabelEntry)theValue).isBoxEditable() );
      }
      // Selection is matched by the entry's string form, so that string has to equal one of the
      // items for the current value to show as selected.
      m_theComboBox.setSelectedItem( theValue.toString() );
      // This listener is added after the initial selection so that setting it does not end the
      // edit at once; a selection made while the popup is closed, such as with arrow keys, commits
      // immediately.
      m_theComboBox.addItemListener( new ItemListener()
        {

          public void itemStateChanged( ItemEvent theEvent )
          {
            if ( theEvent.getStateChange() == ItemEvent.SELECTED )
            {
              ComboBox theComboBox = (ComboBox) theEvent.getSource();
              if ( !theComboBox.isPopupVisible() )
              {
                stopCellEditing();
              }
            }
          }
        } );

      return m_theComboBox;
    }
		else
		{
    	// Ein TextEditor
      m_theTextField = new TextField();
      m_theTextField.setFont( theTable.getFont() );
      // Right alignment is only the default here; a label entry's prototype alignment set below
      // replaces it.
      if ( (theValue instanceof Number) || (theValue instanceof NumberLabelEntry) )
      {
				// Numerische Eingaben werden Rechtsbündig dargestellt
        m_theTextField.setHorizontalAlignment( SwingConstants.RIGHT );
      }

      // Optionale Einstellungen vornehmen
      // Darstellung und Inhalt übernehmen
      if ( theValue instanceof AbstractLabelEntry )
      {
      	Label thePrototype = ((AbstractLabelEntry)theValue).getPrototype();

        // Schriftart ermitteln
        if ( thePrototype != null )
        {
          m_theTextField.setFont( thePrototype.getFont() );
        }
        // Ausrichtung setzen
        if ( thePrototype != null )
        {
          m_theTextField.setHorizontalAlignment( thePrototype.getHorizontalAlignment() );
        }
        // KeyListener mitschicken
        if ( thePrototype != null ) {
          // The prototype's key listeners are copied so its key handling also applies to the
          // editing field.
          KeyListener[] kls = thePrototype.getKeyListeners();
          if ( kls != null )
          {
             for (int i = 0; i < kls.length; i++) {
               m_theTextField.addKeyListener( kls[i] );
            }
          }
        }
       // Optional Namen bereitstellen
       if ( (thePrototype != null) && (thePrototype.getName() != null) ) {
            m_theTextField.setName( thePrototype.getName() );
       }
      }
      // The field starts with the value's string form, so for an entry object its toString becomes
      // the editable text.
      m_theTextField.setText( theValue.toString() );

      return m_theTextField;
    }
  }

  // An editable combo box reports its typed text from the editor; otherwise the selected item.
  // Both are cast to String, so non-String items throw a ClassCastException that the catch block
  // in getCellEditorValue absorbs.
  private String getComboBoxValue()
  {
    return ( m_theComboBox == null  )?"":(m_theComboBox.isEditable()?(String)m_theComboBox.getEditor().getItem():(String)m_theComboBox.getSelectedItem());
  }

  public Object getCellEditorValue()
  {
    // Both fields are read no matter which one was edited; the unused one still holds a
    // component from earlier edits, which is harmless because only the branch for the value type
    // is used. The combo box is read only for combo box entries.
    String		theText	= ( m_theTextField == null  )?"":m_theTextField.getText();
    // The check box state is captured as a Boolean for both plain Boolean cells and CheckBoxEntry
    // values.
    Boolean 	theState = ( m_theCheckBox == null )?Boolean.FALSE:new Boolean( m_theCheckBox.isSelected() );

    // A null stored value is handed back unchanged.
    if (m_theValue == null)
    {
      return m_theValue;
    }

    try
    {
      // Plain values are rebuilt from the input: an Integer cell with text "42" returns Integer
      // 42, while text "4.2" throws NumberFormatException, and the catch below returns the
      // original value unchanged.
      if ( m_theValue instanceof Boolean )
      {
        return theState;
      }
      else if ( m_theValue instanceof Float )
      {
        return new Float( theText );
      }
      else if ( m_theValue instanceof Double )
      {
        return new Double( theText );
      }
      else if ( m_theValue instanceof Integer )
      {
        return new Integer( theText );
      }
      else if ( m_theValue instanceof Byte )
      {
        return new Byte( theText );
      }
      else if ( m_theValue instanceof Long )
      {
        return new Long( theText );
      }
      else if ( m_theValue instanceof Short )
      {
        return new Short( theText );
      }
      else if ( m_theValue instanceof String )
      {
        return theText;
      }
      else if ( m_theValue instanceof ComponentEntry )
      {
        // The entry tests are separate ifs, not else-ifs, so an entry that matches several types
        // gets each matching update in this order.
        if ( m_theValue instanceof CheckBoxEntry )
        {
        	((CheckBoxEntry) m_theValue).setState( theState );
        }
        if ( m_theValue instanceof ComboBoxEntry )
        {
        	((ComboBoxEntry) m_theValue).setValue( getComboBoxValue() );
        }
        if ( m_theValue instanceof LabelEntry )
        {
          ((LabelEntry) m_theValue).setText( theText );
        }
        // The text is parsed into the same wrapper type as the entry's current number; a Double
        // holding 1.0 with text "3.5" becomes Double 3.5. If parsing fails, the later updates are
        // skipped and the entry keeps any updates already made.
        if ( m_theValue instanceof NumberLabelEntry )
        {
          Number theNumber = ((NumberLabelEntry) m_theValue).getNumber(  );
          if ( theNumber instanceof Float )
          {
            ((NumberLabelEntry) m_theValue).setNumber( new Float(
                theText ) );
          }
          if ( theNumber instanceof Double )
          {
            ((NumberLabelEntry) m_theValue).setNumber( new Double(
                theText ) );
          }
          if ( theNumber instanceof Integer )
          {
            ((NumberLabelEntry) m_theValue).setNumber( new Integer(
                theText ) );
          }
          if ( theNumber instanceof Byte )
          {
            ((NumberLabelEntry) m_theValue).setNumber( new Byte(
                theText ) );
          }
          if ( theNumber instanceof Long )
          {
            ((NumberLabelEntry) m_theValue).setNumber( new Long(
                theText ) );
          }
          if ( theNumber instanceof Short )
          {
            ((NumberLabelEntry) m_theValue).setNumber( new Short(
                theText ) );
          }
        }

        if ( m_theValue instanceof ComboBoxLabelEntry )
        {
          ((ComboBoxLabelEntry) m_theValue).setValue( getComboBoxValue() );
        }

        return m_theValue;
      }

    }
    catch ( Exception ex )
    {}

    // Reached for value types not listed above and after any failed conversion, returning the
    // stored value.
    return m_theValue;
  }

  /**
   * A null event, as from a programmatic start of editing, always allows the edit.
   */
  public boolean isCellEditable( EventObject theEvent )
  {
  	log.info( "TableEditor-Event: ["+theEvent+"]" );

    if ( theEvent == null )
    {
      	return true;
    }

    // Only mouse events whose source is a JTable can start an edit; any other event returns false.
    if ( (theEvent instanceof MouseEvent) && ( theEvent.getSource() instanceof JTable ) )
    {
      JTable	theTable = (JTable) theEvent.getSource();
      int			theRow	= theTable.rowAtPoint( ( (MouseEvent) theEvent ).getPoint());
      int 		theColumn	= theTable.columnAtPoint( ( (MouseEvent) theEvent ).getPoint());
      Object  theValue	= theTable.getValueAt( theRow, theColumn  );

      // Two clicks are needed by default, one for a plain Boolean, and a ComponentEntry supplies
      // its own count; an entry with a count of 1 that reports itself not editable still returns
      // false on a single click.
      int theClicks = 2;
      if ( theValue instanceof Boolean )
      {
      	// Boolean Objekte per SingleClick
      	theClicks = 1;
      }
      if ( theValue instanceof ComponentEntry )
      {
        theClicks = ( (ComponentEntry) theValue).getEditClickCount();
      }

      if ( ( (MouseEvent) theEvent).getClickCount() >= theClicks )
      {
      	// Edit Objekte nur per DoubleClick oder gemäß der Vorgabe
        if ( theValue instanceof ComponentEntry ) {
          	return ( (ComponentEntry) theValue).isEditable();
        }
      	return true;
      }
    }

    // Zu wenige Klicks oder kein Mausereignis auf der Tabelle
    return false;
  }

  /**
   * Order matters: DateLabelEntry is tested before AbstractLabelEntry, so a date label entry is
   * rejected even if it also matches a later test.
   */
  public boolean isSupported(Object theValue)
  {
    if (theValue == null) return false;

    if (theValue instanceof CheckBoxEntry) return true;
    else if (theValue instanceof ComboBoxEntry) return true;
    else if (theValue instanceof DateLabelEntry) return false;
    else if (theValue instanceof AbstractLabelEntry) return true;
    else if (theValue instanceof String) return true;
    else if (theValue instanceof Boolean) return true;
    else if (theValue instanceof Number) return true;
    else return false;
  }

  /**
   * Erfragt den Namen des Textfeldes.
   * @return String Der Komponentenname oder null.
   */
  public String getComponentName() {
    // Returns the name of the most recent text field, which carries the prototype's name when one
    // was given.
    if ( m_theTextField != null ) {
     return m_theTextField.getName();
    }

    return null;
  }
}
