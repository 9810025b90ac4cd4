/*
 * Combo box whose items live in a CValidationComboBoxModel and can be wrapped as invalid
 * CComboBoxEntry objects, which are drawn in red in both the editor and the drop-down list. Each
 * selection passes through one item listener. That listener colours the choice by validity or,
 * when auto-completion is off, matches the typed text to an entry, and then calls verify. verify
 * compares the editor text with the default object and feeds setHasChanged, which can recolour the
 * text and notifies every IChangeListener. In editable non-auto-complete mode a document listener
 * turns each edit into an action event, so typing reaches the item listener.
 */
package com.jalderia.fabgui.shipping.util;

import com.jalderia.fabgui.shipping.CShippingStrings;
import com.jalderia.fabgui.shipping.CValidationComboBoxModel;
import com.jalderia.fabgui.shipping.IShippingConstants;
import com.jalderia.fabgui.webgui.gui.style.ComboBox;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import javax.swing.ComboBoxEditor;
import javax.swing.ComboBoxModel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import org.apache.log4j.Logger;

import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;

/**
 * An automcompleting/validating ComboBox that provides mechanisms to mark user changes.
 * <p>
 */
public class CAutoCompleteComboBox<T> extends ComboBox
  implements IShippingConstants {

  private static Logger log =
    Logger.getLogger( new Throwable().getStackTrace()[0].getClassName() );

  /**
   * Colour that unchanged text returns to. It is captured in init and replaced only by
   * setForeground(Color, false), so the public one-argument setForeground leaves it alone.
   */
  private Color m_DefaultForeground = null;
  private Color m_InvalidForeground = Color.RED;

  /**
   * Reference for change detection, compared by its toString with the editor text. It stays null
   * until setSelectedItem is called with the default flag, and while it is null verify always
   * reports unchanged.
   */
  private Object m_DefaultObject;

  /**
   *  Has the user changed the entry?
   *  Change property is propagated via change listeners.
   */
  private boolean m_HasChanged;
  
  /**
   * If modules are initially loaded or explicitly set as defaults, mark them
   *  visually.
   */
  private boolean m_MarkChanges;

  /**
   * Read by the item and document listeners: when false, typed text is looked up among the entries
   * and each edit posts an action event.
   */
  private boolean m_AutoCompleteMode;

  /**
   * Created on the first setEditable(true) and reused afterwards, so setEditable(false) removes
   * the same instance from the editor document.
   */
  private ItemStateChangeDocumentListener m_Listener;

  private LinkedList<IChangeListener> m_ChangeListeners;

  private CAutoCompletion m_AutoCompletion;  
  
  /**
   * Initialize the combo box with an empty CValidationComboBoxModel.
   * @see #setModel
   **/
  public CAutoCompleteComboBox( boolean p_AutoComplete ) {
    // The model starts empty here; the array and list constructors chain to this one and then add
    // their items.
    super( new CValidationComboBoxModel() );
    init( p_AutoComplete );
  }

  public CAutoCompleteComboBox( CValidationComboBoxModel<T> p_Model,
                                boolean p_AutoComplete ) {
    super( p_Model );
    init( p_AutoComplete );
  }

  public CAutoCompleteComboBox( T[] p_Objects, boolean p_AutoComplete ) {
    this( p_AutoComplete );
    addAll( Arrays.asList( p_Objects ) );
  }

  public CAutoCompleteComboBox( List<T> p_Vector, boolean p_AutoComplete ) {
    this( p_AutoComplete );
    addAll( p_Vector );
  }

  protected void init( boolean p_AutoComplete ) {
    m_AutoCompleteMode = p_AutoComplete;

    setAutoComplete( m_AutoCompleteMode );

    m_DefaultForeground = getForeground();

    m_ChangeListeners = new LinkedList<IChangeListener>();

    // Wraps the renderer installed at this point, so list cells keep its look and only have their
    // foreground set by validity.
    setRenderer( new CellRenderer( getRenderer() ) );

    addItemListener( new ItemListener() {
      // track changes to component
      public void itemStateChanged( ItemEvent p_Event ) {
        // Only SELECTED events are handled; the DESELECTED event for the previous item is ignored.
        if( p_Event.getStateChange() == ItemEvent.SELECTED ) {

          // A value that setSelectedItem(T, boolean) could not find is added as a CComboBoxEntry
          // marked invalid, so it shows in red with a tooltip naming it.
          if( p_Event.getItem() instanceof CComboBoxEntry ) {
            if( ( (CComboBoxEntry)p_Event.getItem() ).isValid() ) {
              setForeground( m_DefaultForeground );
            } else {
              setForeground( m_InvalidForeground );
              setToolTipText( MessageFormat
                .format( LanguageManager2.getString( "fabgui.shipping.INVALID_COMBOBOX_ENTRY" ),
                         ( (CComboBoxEntry)p_Event.getItem() ).toString() ) );
            }
          }
          // when deactivating auto complete, check for existence of entry
          else if( !m_AutoCompleteMode && isEditable()
            && getEditor().getEditorComponent() != null ) {

            // Reached when the selected item is not a CComboBoxEntry, for example typed text
            // committed by an action event. When the text matches an entry, selecting that index
            // replaces the typed string with the stored item.
            String l_ComboBoxText =
              ( (JTextField)getEditor().getEditorComponent() ).getText();

            int l_EntryFound = getEntryIndex( l_ComboBoxText );

            if( l_EntryFound > -1 ) {
              setSelectedIndex( l_EntryFound );
            } else {
              setForeground( m_InvalidForeground );
              setToolTipText( MessageFormat
                .format( LanguageManager2.getString( "fabgui.shipping.INVALID_COMBOBOX_ENTRY" ),
                         l_ComboBoxText ) );
            }
          }

          // Runs after any validity colouring on every selection, recomputing the changed flag
          // against the default object.
          verify();
        }
      }
    } );
  }

  public T getSelectedItem() {
    return getModel().getSelectedItem();
  }
  
  public T getItemAt( int p_index ) {
    return getModel().getElementAt( p_index );
  }
    
  /**
   * Linear scan that compares each entry's toString with the text. A later match overwrites an
   * earlier one, so the last match wins. Example: entries "A", "B", "A" and text "A" give 2; no
   * match gives -1.
   */
  @SuppressWarnings( "unchecked" )
  protected int getEntryIndex( String p_ElementToFind ) {
    int l_EntryFound = -1;
    for( int i = 0; i < getModel().getSize(); i++ ) {
      Object l_Entry = getModel().getElementAt( i );
    
      if( l_Entry != null
        && l_Entry.toString() != null
        && l_Entry.toString().equals( p_ElementToFind ) ) {
      
        l_EntryFound = i;
      }
    }
    return l_EntryFound;
  }
  
  protected void verify() {
    // Only a text-field editor is checked; with any other editor component the changed flag is
    // left as it was.
    if( getEditor().getEditorComponent() instanceof JTextField ) {
      Document l_Document =
        ( (JTextField)getEditor().getEditorComponent() ).getDocument();
      try {
        // Example: a default object printing as "Box" with editor text "Boxes" gives changed =
        // true; the text "Box", or no default at all, gives false.
        if( m_DefaultObject != null
          && !l_Document.getText( 0, l_Document.getLength() )
          .equals( m_DefaultObject.toString() ) ) {
            
          setHasChanged( true );
        } else {
          setHasChanged( false );
        }
      } catch ( BadLocationException p_Ex ) {
        // unexpected -- text is the same as it was
      }
    }
  }

  protected void setHasChanged( boolean p_hasChanged ) {
    m_HasChanged = p_hasChanged;
    // The change colour is set with the bypass flag, so m_DefaultForeground keeps the baseline.
    // Clearing the flag restores that baseline whether or not marking is on, and listeners are
    // notified on every call, even when the value is the same.
    if( p_hasChanged ) {
      if( m_MarkChanges ) {
        setForeground( StyleManager.getColor(
          "SHIPP1ERP.Style.General.Color.TextChanged", Color.blue.brighter() ), true );
      }
    } else {
      setForeground( m_DefaultForeground, true );
    }

    // also propagate change event
    fireChangeEvent();
  }

  /**
   * The object must not be null, because its toString is used both for the tooltip and for the
   * lookup.
   */
  public void setSelectedItem( T p_anObject, boolean p_DefaultFlag ) {
    if( p_DefaultFlag ) {
      m_DefaultObject = p_anObject;
      setToolTipText( CShippingStrings.getParamString(
        LanguageManager2.getString( "fabgui.shipping.CHANGEMARK_TF_INIT_VALUE" ),
                      p_anObject.toString() ) );
    
    }

    // check for existence of entry
    int l_EntryFound = getEntryIndex( p_anObject.toString() );

    // if entry found, select it
    if( l_EntryFound > -1 ) {
      setSelectedIndex( l_EntryFound );

      // if not, add it as an invalid entry and select it
    } else {

      // An unknown value is kept as an invalid wrapper that holds the object as its reference, so
      // it is drawn in red and can later be dropped by removeInvalidIDVEntries.
      CComboBoxEntry<T> l_Entry = new CComboBoxEntry<T>();
    
      l_Entry.setValid( false );
      l_Entry.setReference( p_anObject );

      addItem( l_Entry );

      // Calls the inherited one-argument setSelectedItem, which fires the item listener with the
      // wrapper.
      setSelectedItem( l_Entry );
    }
  }

  public void removeInvalidIDVEntries() {
    // Invalid entries are collected first and removed afterwards, so removals do not shift the
    // indices the scan is still walking.
    LinkedList<CComboBoxEntry<T>> l_InValidEntries = new LinkedList<CComboBoxEntry<T>>();
    for( int i = 0; i < getModel().getSize(); i++ ) {
    
      CComboBoxEntry<T> l_Entry =
        getModel().getCComboBoxEntryAt( i );
    
      if( !l_Entry.isValid() ) {
        l_InValidEntries.add( l_Entry );
      }
    }
    
    for( CComboBoxEntry<T> l_Entry : l_InValidEntries ) {
      removeItem( l_Entry );
    }
  }
  
  /**
   * When the bypass flag is false, the colour also becomes the new baseline that unchanged text
   * returns to.
   */
  protected void setForeground( Color p_ForegroundColor,
                                boolean p_ByPassDefaultForegorundSet ) {
    if( !p_ByPassDefaultForegorundSet ) {
      m_DefaultForeground = p_ForegroundColor;
    }

    super.setForeground( p_ForegroundColor );
  }

  public void setForeground( Color p_ForegroundColor ) {
    super.setForeground( p_ForegroundColor );
  }

  public boolean isMarkChanges() {
    return m_MarkChanges;
  }

  public void setMarkChanges( boolean p_markChanges ) {
    m_MarkChanges = p_markChanges;
  }

  /**
   * Whether the text, or the default value changes compared to the initially set text.
   * 
   * @return whether the text has changed since initialization.
   */
  public boolean isChanged() {
    return m_HasChanged;
  }

  public void addChangeListener( IChangeListener p_Listener ) {
    m_ChangeListeners.add( p_Listener );
  }

  public void removeChangeListener( IChangeListener p_Listener ) {
    m_ChangeListeners.remove( p_Listener );
  }

  public void removeAllChangeListeners() {
    m_ChangeListeners.clear();
  }

  /**
   * Notifies all change listeners of the current change state.
   */
  public void fireChangeEvent() {
    // propagate change event to all interested parties
    for( IChangeListener l_Listener : m_ChangeListeners ) {
      l_Listener.textChanged( this, isChanged() );
    }
  }

  /**
   * An attached auto-completion has its beep turned off while the model is swapped and turned on
   * again afterwards.
   */
  public void setModel( CValidationComboBoxModel<T> p_model ) {
    if( m_AutoCompletion != null ) {
      m_AutoCompletion.setBeep( false );
    }

    super.setModel( p_model );

    if( m_AutoCompletion != null ) {
      m_AutoCompletion.setBeep( true );
    }
  }

  public CValidationComboBoxModel<T> getModel() {
    return (CValidationComboBoxModel<T>)super.getModel();
  }

  /**
   * Rejects any model type other than CValidationComboBoxModel, so the cast in getModel holds for
   * every model set through this setter.
   */
  @Deprecated
  public void setModel( ComboBoxModel p_model ) {
    if( !( p_model instanceof CValidationComboBoxModel ) ) {
      throw new IllegalArgumentException(
        "Only CValidationComboBoxModels are allowed!" );
    }

    super.setModel( p_model );
  }

  /**
   * Adds straight to the model, so addAll and the invalid-entry path in setSelectedItem both go
   * through CValidationComboBoxModel.addElement.
   */
  public void addItem( Object p_anObject ) {
    getModel().addElement( p_anObject );
  }

  public void addAll( List<T> p_Objects ) {
    for( T l_Element : p_Objects ) {
      addItem( l_Element );
    }
  }

  /**
   * Decoration is applied only when the flag is true. Passing false changes the mode the listeners
   * read but does not undo an earlier decoration.
   */
  public void setAutoComplete( boolean p_Flag ) {
    m_AutoCompleteMode = p_Flag;
    if( m_AutoCompleteMode ) {
      AutoCompleteDecorator.decorate( this );
    }
  }

  @Override
  public void setEditable( boolean p_IsEditable ) {
    // Assumes the editor component is a JTextField. The document listener is attached only after
    // the superclass has made the box editable.
    if( p_IsEditable ) {
      super.setEditable( true );
      if( m_Listener == null ) {
        m_Listener = new ItemStateChangeDocumentListener();
      }
      ( (JTextField)getEditor().getEditorComponent() )
        .getDocument().addDocumentListener( m_Listener );
    } else {
      ( (JTextField)getEditor().getEditorComponent() )
        .getDocument().removeDocumentListener( m_Listener );
      super.setEditable( false );
    }
  }

  /**
   * Copies the selection colours to the editor text field and uses the disabled colours while the
   * box is disabled; without an editor nothing happens.
   */
  protected void styleEditor() {
    ComboBoxEditor theEditor = getEditor();
    if( theEditor == null ) {
      return;
    }
    ( (JTextField)theEditor.getEditorComponent() ).setSelectionColor( getSelectionBackground() );
    ( (JTextField)theEditor.getEditorComponent() ).setSelectedTextColor( getSelectionForeground() );
    theEditor.getEditorComponent().setBackground( isEnabled() ? getBackground() : getDisabledBackground() );
    theEditor.getEditorComponent().setForeground( isEnabled() ? getForeground() : getDisabledForeground() );
    repaint();
  }

  protected class ItemStateChangeDocumentListener
    implements DocumentListener {
    
    public void changedUpdate( DocumentEvent p_e ) { // do nothing
    }

    public void insertUpdate( DocumentEvent p_e ) {
      // In non-auto-complete mode each insertion posts an action event on the editor field. The
      // combo box's editor action handling then selects the typed text, which reaches the item
      // listener set up in init.
      if( !m_AutoCompleteMode ) {
        ( (JTextField)getEditor().getEditorComponent() ).postActionEvent();
      }
    }

    public void removeUpdate( DocumentEvent e ) {
      if( !m_AutoCompleteMode ) {
        ( (JTextField)getEditor().getEditorComponent() ).postActionEvent();
      }
    }
  }


  /**
   * Renders through the wrapped renderer first, then gives invalid CComboBoxEntry values the
   * invalid colour and valid ones the default foreground. Other values keep the wrapped renderer's
   * colour.
   */
  public class CellRenderer implements ListCellRenderer {
    
    private ListCellRenderer m_CellRenderer;
    
    public CellRenderer( ListCellRenderer p_CellRenderer ) {
      m_CellRenderer = p_CellRenderer;
    }

    @SuppressWarnings("unchecked")
    public Component getListCellRendererComponent( JList p_list, Object p_value,
                                                   int p_index, boolean p_isSelected,
                                                   boolean p_cellHasFocus ) {
      Component l_Result = m_CellRenderer.getListCellRendererComponent( p_list, p_value,
                                                                        p_index, p_isSelected,
                                                                        p_cellHasFocus );
      
      if( p_value instanceof CComboBoxEntry ) {
        if( !( (CComboBoxEntry<T>)p_value ).isValid() ) {
          l_Result.setForeground( m_InvalidForeground );
        } else {
          l_Result.setForeground( m_DefaultForeground );
        }
      }

      return l_Result;
    }
  }
}
