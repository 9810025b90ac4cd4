/*
 * Presents one boolean parameter as a radio button inside a shared ButtonGroup. When the
 * constructor's flag is true, it builds a focus-highlighting button, preselected when the resolved
 * value is "true". When the flag is false, it only shows the text "(o) " or "( ) ". hasValue
 * returns that flag, so ParameterPanel calls getValue only when the button exists.
 */
package com.jalderia.fabgui.operatorinterface.gui.style;

import com.jalderia.fabgui.operatorinterface.service.Utilities;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.RadioButton;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Properties;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

public class ParameterRadioButton
     extends Panel
  implements ParameterInterface
{

  private boolean     m_theROFlag         = false;
  private RadioButton m_theRadioButton    = null;
  /**
   * Background saved when focus is gained and restored when focus is lost.
   */
  private Color       m_theStdBgColor     = null;
  private Color       m_theFocusBgColor   = null;


  public ParameterRadioButton( Properties theProperties, ButtonGroup theGroup, boolean theROFlag ) {
    this.setOpaque( false );
    m_theROFlag        = theROFlag;

    String theFont        = StyleManager.getString("OI.Style.Parameter.Font",            "Anale Mono|Plain|12");
    String theFgColor     = StyleManager.getString("OI.Style.Parameter.Color.Fg",        "black");
    String theBgColor     = StyleManager.getString("OI.Style.Parameter.Color.Bg",        "yellow");
    String theErrorFgColor= StyleManager.getString("OI.Style.Parameter.Color.Error.Fg",  "red");
    String theOptBgColor  = StyleManager.getString("OI.Style.Parameter.Color.Opt.Bg",    "white");
    String theFocusBgColor= StyleManager.getString("OI.Style.Parameter.Color.Focus.Bg",  "cyan");

    String theDefault     = theProperties.getProperty("Default","");
    String theValue       = theProperties.getProperty("Value",   theDefault);
    String theType        = theProperties.getProperty("Type", "M");
    String theColor       = theProperties.getProperty("Color",   ( theType.equals("E") ? theErrorFgColor : theFgColor ) );
           theFgColor     = theProperties.getProperty("FgColor", theColor);
           // Type "O" switches the default background to the optional colour; an explicit BgColor
           // overrides both.
           theBgColor     = theProperties.getProperty("BgColor", (theType.equals("O") ? theOptBgColor : theBgColor) );

    String theLabelFgColor= theProperties.getProperty("LabelFgColor", theFgColor);
    String theInputFgColor= theProperties.getProperty("InputFgColor", theFgColor);
    String theInputBgColor= theProperties.getProperty("InputBgColor", theBgColor);
                theFocusBgColor  = theProperties.getProperty("FocusBgColor", theFocusBgColor);

    // Value already falls back to Default when missing; this also replaces a Value that is present
    // but empty.
    if ( theValue.equals("") )
      theValue = theDefault;

    m_theFocusBgColor = Utilities.colorFromString( theFocusBgColor );

    // A true flag builds the interactive button; a false flag shows a plain text marker in the
    // label colour instead.
    if ( theROFlag ) {
      m_theRadioButton = new RadioButton( "" );
      m_theRadioButton.setOpaque( true );
      // Here the font is fetched from StyleManager as a Font, with a fixed fallback.
      m_theRadioButton.setFont( StyleManager.getFont("OI.Style.Parameter.Font", new Font("Andale Mono", Font.PLAIN, 12)) );
      m_theRadioButton.setForeground( Utilities.colorFromString( theInputFgColor ) );
      m_theRadioButton.setBackground( Utilities.colorFromString( theInputBgColor ) );

      // Joining the group means selecting this button deselects the others with the same Group
      // name.
      theGroup.add( m_theRadioButton );

      if ( theValue.equals("true") )
        m_theRadioButton.setSelected( true );

      try {
        FontMetrics theMetrics  = m_theRadioButton.getFontMetrics( m_theRadioButton.getFont() );
        int         theHeight   = theMetrics.getHeight();
        int         theWidth    = theMetrics.stringWidth("A");

        // Sized for one character plus the indicator: with "A" 7 pixels wide and a 15 pixel line
        // height, the button is 25 by 17.
        Dimension theDimension  = new Dimension( ( theWidth * 1 + theHeight + 3 ), ( theHeight + 2 ) );

        m_theRadioButton.setMinimumSize( theDimension );
        m_theRadioButton.setPreferredSize( theDimension );
      } catch ( Exception ex ) {
      }

      m_theRadioButton.addFocusListener( new FocusAdapter() {
        public void focusGained( FocusEvent theEvent ) {
          RadioButton theRadioButton = (RadioButton) theEvent.getSource();

          // The current background is captured on every focus gain, so focus loss restores
          // whatever colour was set before. The parent is then scrolled so this whole panel is
          // visible, which assumes the parent is a JComponent.
          m_theStdBgColor = theRadioButton.getBackground();
          theRadioButton.setBackground( m_theFocusBgColor );
          ((JComponent)getParent()).scrollRectToVisible( ParameterRadioButton.this.getBounds() );
        }

        public void focusLost( FocusEvent theEvent ) {
          RadioButton theRadioButton = (RadioButton) theEvent.getSource();
          theRadioButton.setBackground( m_theStdBgColor );
        }
      });

      add( m_theRadioButton, BorderLayout.CENTER );
    } else
      add( new ParameterLabel( 0, ( theValue.equals("true") ? "(o) " : "( ) " ), Utilities.colorFromString( theLabelFgColor ) ) );

  }

  public boolean hasRight() {
   return true;
  }

  public boolean hasValue() {
    return m_theROFlag;
  }

  public String getValue() {
    // Only valid when the button was built, which hasValue signals.
    return ( m_theRadioButton.isSelected() ? "true" : "false" );
  }

  public String getDetails() {
    return "";
  }
}
