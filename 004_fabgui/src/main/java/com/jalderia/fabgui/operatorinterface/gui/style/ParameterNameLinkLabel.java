/*
 * Builds a clickable parameter label. Its text, tooltip, colours and alignment come from the row
 * definition and style defaults, and a click runs a browser action built from the definition's
 * Action entry. The constructor works out a left indent and whether a guide line is wanted; paint
 * then draws that light grey line after the text. As a ParameterInterface it always reports itself
 * visible and carries no value, so the panel never reads a value back from it.
 */
package com.jalderia.fabgui.operatorinterface.gui.style;

import com.jalderia.fabgui.operatorinterface.gui.data.Alignment;
import com.jalderia.fabgui.operatorinterface.service.Utilities;
import com.jalderia.fabgui.toollist.gui.style.LabelLinkButton;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.ComponentFactory;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.geom.Rectangle2D;
import java.util.Properties;

import javax.swing.border.EmptyBorder;

import org.apache.log4j.Logger;

public class ParameterNameLinkLabel
     extends LabelLinkButton
  implements ParameterInterface
{
  private static Logger log = Logger.getLogger( ParameterNameLinkLabel.class );

  /**
   * Set from the alignment; when true, paint draws a line from the end of the text towards the
   * right edge.
   */
  private boolean m_theLine = false;
  /**
   * Left indent in pixels; paint also uses it to place the start of the line.
   */
  private int     m_theInset = 0;

  public ParameterNameLinkLabel( Properties theProperties, boolean theROFlag, UIPlugInInterface uiplugin ) {
    super( "" );

    String theFont        = StyleManager.getString( "OI.Style.Parameter.Font",          "Anale Mono|Plain|12" );
    String theFgColor     = StyleManager.getString( "OI.Style.Parameter.Color.Fg",     "black" );
    String theErrorFgColor= StyleManager.getString( "OI.Style.Parameter.Color.Error.Fg", "red" );

    String theLabelAlign  = theProperties.getProperty( "LabelAlign", "R" );
    String theLabel       = theProperties.getProperty( "Label",      "" );
    String theDescription = theProperties.getProperty( "Description","" );

    String theType        = theProperties.getProperty("Type", "M");
    // Colour precedence, highest first: LabelFgColor, then FgColor, then Color, then the style
    // error colour for Type "E" or the normal colour otherwise.
    String theColor       = theProperties.getProperty("Color", ( theType.equals("E") ? theErrorFgColor : theFgColor ) );
    theFgColor            = theProperties.getProperty( "FgColor", theColor );
    String theLabelFgColor= theProperties.getProperty( "LabelFgColor", theFgColor );

    String action = theProperties.getProperty("Action", "");

    try {
      // The Action entry is inserted verbatim as the last argument; if creating the action throws,
      // the stack trace is printed and the label gets no action listener.
      setActionListener( ComponentFactory.createUIAction( uiplugin,
        "GUI.Action.Browser(All,Browser,FDMS," + action + ")" ));
    } catch ( UIException e ) {
        e.printStackTrace();
   }

    setFont( Utilities.fontFromString( theFont ) );
    setForeground( Utilities.colorFromString( theLabelFgColor ) );

    setText( theLabel );
    if ( !theDescription.equals("") )
      setToolTipText( theDescription );

    Alignment theAlignment = new Alignment( theLabelAlign );

    m_theLine = theAlignment.isLine();
    try {
      FontMetrics theMetrics = getFontMetrics( getFont() );
      int theWidth = theMetrics.stringWidth("A");
      // The inset is measured in character widths: with "A" 7 pixels wide and an alignment inset
      // of 2, the border moves the text 14 pixels right. Zero keeps the default border.
      m_theInset   = theWidth * theAlignment.getInset();

      if ( m_theInset > 0 )
        setBorder( new EmptyBorder(0, m_theInset, 0, 0) );
    } catch ( Exception ex ) {
    }

  }

  public void paint( Graphics theGraphics ) {
    super.paint( theGraphics );

    if ( m_theLine ) {
      Rectangle2D theRectangle = getFontMetrics( getFont() ).getStringBounds( getText(), theGraphics );

      log.debug("Text=[" + getText() + "]; Width=[" + theRectangle.getWidth() + "]" );
      log.debug("Width=[" + getSize().getWidth() + "]; XPos=[" + theRectangle.getX() + "]" );

      theGraphics.setColor( Color.lightGray );
      // The line starts six pixels before the end of the text and stops three pixels short of the
      // right edge, three pixels above the font height. For example, inset 14, text 60 wide and
      // component 300 wide draws from 68 to 297.
      int theXStart = (int) ( m_theInset + theRectangle.getWidth() - 6);
      int theXEnd   = (int) ( getSize().getWidth() - 3 );
      int theYPos   = getFontMetrics( getFont() ).getHeight() - 3;

      theGraphics.drawLine( theXStart, theYPos, theXEnd , theYPos );
    }
  }

  public boolean hasRight() {
    return true;
  }

  /**
   * Because this returns false, ParameterPanel.getParameter writes only View for this row, never
   * Value or Details.
   */
  public boolean hasValue() {
    return false;
  }

  public String getValue() {
    return "";
  }

  public String getDetails() {
    return "";
  }

}
