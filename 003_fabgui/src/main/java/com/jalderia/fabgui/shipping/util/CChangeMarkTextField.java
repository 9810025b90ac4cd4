package com.jalderia.fabgui.shipping.util;

import com.jalderia.fabgui.shipping.CShippingStrings;
import com.jalderia.fabgui.shipping.IShippingConstants;
import com.jalderia.fabgui.webgui.gui.style.TextField;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JFrame;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

/**
 * An enhanced non-radio aware text field that provides change dependent event
 *  propagation.
 * <p>
 */
public class CChangeMarkTextField extends TextField implements IShippingConstants {

  private String m_DefaultString;
  private Color m_DefaultColor;

  /**
   *  Has the user changed the text?
   *  Change property is propagated via change listeners.
   */
  private boolean m_HasChanged;
  
  /**
   * If modules are initially loaded or explicitly set as defaults, mark them
   *  visually.
   */
  private boolean m_VisualMark;
  
  private LinkedList m_ChangeListeners;

  public CChangeMarkTextField() {
    super();

    init();
  }

  public CChangeMarkTextField( String p_String ) {
    super(p_String);

    init();
  }

  protected void init() {
    // The default is the text passed to the constructor; any text differing from it counts as
    // changed.
    m_DefaultString = getText();
    m_DefaultColor = getForeground();

    m_ChangeListeners = new LinkedList();
  
    // Every document edit re-runs the check, including edits made by setText.
    getDocument().addDocumentListener(new DocumentListener() {

      public void changedUpdate( DocumentEvent p_Event ) {
        verify();
      }

      public void insertUpdate( DocumentEvent p_Event ) {
        verify();
      }

      public void removeUpdate( DocumentEvent p_Event ) {
        verify();
      }

      protected void verify() {
        try {
          // With a null default string, the text is never reported as changed.
          if (m_DefaultString != null &&
            ( !getDocument().getText( 0, getDocument().getLength() )
            .equals( m_DefaultString ) ) ) {
            setHasChanged( true );
          } else {
            setHasChanged( false );
          }
        } catch (BadLocationException p_Ex) {
          
          // unexpected -- text is the same as it was
        }

      }
    });

  }

  /**
   * @param p_Text
   * @param l_ResetFlag will set the default string that is used to initiate the
   *  visual selection mark
   */
  public void setText( String p_Text, boolean l_ResetFlag ) {
    // The default is set before the text, so the listener compares against the new value and
    // reports the field unchanged.
    if (l_ResetFlag) {
      m_DefaultString = p_Text;
      setToolTipText( CShippingStrings.getParamString(
        LanguageManager2.getString( "fabgui.shipping.CHANGEMARK_TF_INIT_VALUE" ),
                      p_Text ) );
    }
    // Replacing text fires a removal and then an insert, so listeners may briefly see a changed
    // state before the final one.
    super.setText( p_Text );
  }

  /**
   * Whether the text changes compared to the initially set text.
   * 
   * @return whether the text has changed since initialization.
   */
  public boolean isChanged() {
    return m_HasChanged;
  }

  protected void setHasChanged( boolean p_hasChanged ) {
    m_HasChanged = p_hasChanged;
    // The colour only changes with visual marking on, but listeners are always notified.
    if (m_VisualMark) {
      if (p_hasChanged) {
        setForeground( StyleManager.getColor(
          "SHIPP1ERP.Style.General.Color.TextChanged", Color.blue.brighter() ) );
      } else {
        setForeground( m_DefaultColor );
      }
    }
    // also propagate change event
    fireChangeEvent();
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
    for( Iterator l_ChangeIter =  m_ChangeListeners.iterator();
      l_ChangeIter.hasNext(); ) {

      IChangeListener l_Listener = ( IChangeListener )l_ChangeIter.next();

      l_Listener.textChanged( this, isChanged() );
    }
  }

  /**
   * Standalone demo that shows a single field holding "Hello".
   */
  public static void main( String[] args ) {
    JFrame l_Frame = new JFrame();
    l_Frame.setSize( 800, 600 );
    l_Frame.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
    l_Frame.getContentPane().setLayout( new BorderLayout() );
    l_Frame.getContentPane().add( new CChangeMarkTextField( "Hello" ), BorderLayout.SOUTH );
    l_Frame.setVisible( true );
  }

  public boolean isVisualMark() {
    return m_VisualMark;
  }

  /**
   * Whether changes will cause a visual mark.
   */
  public void setVisualMark( boolean p_visualMark ) {
    m_VisualMark = p_visualMark;
  }
  
  /**
   * Unlike setText with the reset flag, this sets no tooltip, and the changed state is not
   * recomputed until the next edit.
   */
  public void setDefaultString( String aDefaultString ) {
    m_DefaultString = aDefaultString;
  }
  
}
