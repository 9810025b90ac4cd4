/*
 * Extends Swing's TitledBorder so that titles pass through LanguageManager2 and the font, colour
 * and inner border come from the StyleManager entries of a StyleID. Each constructor gives the
 * super class an empty title. It then calls init, which sets a minimum font size and applies the
 * GUI TitledBorder style, and it sets the looked-up title last. The static helpers map style names
 * to Swing's justification and position constants.
 */
package com.jalderia.fabgui.webgui.gui.border;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.data.Styleable;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Font;

import javax.swing.border.Border;

public class TitledBorder extends javax.swing.border.TitledBorder
  implements UIConstants, Styleable
{

  /**
   * True when the caller supplied a non-null border; setStyle then leaves that border in place.
   */
  private boolean m_theBorderFlag = false;
  private boolean m_theDefStylesLoaded = false;

  public TitledBorder(String theTitle)
  {
    super("");
    init();
    setTitle(theTitle);
  }

  public TitledBorder(Border theBorder)
  {
    super(theBorder);
    // Must be set before init, because setStyle reads it.
    m_theBorderFlag = theBorder != null;
    init();
  }

  public TitledBorder(Border theBorder, String theTitle)
  {
    super(theBorder);
    m_theBorderFlag = theBorder != null;
    init();
    setTitle(theTitle);
  }

  public TitledBorder(Border theBorder, String theTitle, int theJustification,
      int thePosition)
  {
    super(theBorder, "", theJustification, thePosition);
    m_theBorderFlag = theBorder != null;
    init();
    setTitle(theTitle);
  }

  private void init()
  {
    // Defaults come first, so the style lookup receives the adjusted font as its current value.
    setStyleDefaults();
    setStyle(new StyleID("GUI", "TitledBorder"));
  }

  protected void setStyleDefaults()
  {
    // Runs once per instance. It keeps the current font's name and style but raises the size to at
    // least 12: 11-point bold becomes 12-point bold, and 14 stays 14. With no font it uses Arial
    // plain 12.
    if(!m_theDefStylesLoaded)
    {
      m_theDefStylesLoaded = true;
      Font theFont = getTitleFont();
      String theName = theFont == null ? "Arial" : theFont.getName();
      int theStyle = theFont == null ? Font.PLAIN : theFont.getStyle();
      int theSize = theFont == null ? 12 : theFont.getSize();
      setTitleFont(new Font(
        theName, theStyle, theSize > 12 ? theSize : 12));
    }
  }

  /* (non-Javadoc)
   * @see com.jalderia.fabgui.webgui.gui.data.Styleable#setStyle(
   *  com.jalderia.fabgui.webgui.gui.data.StyleID)
   */
  public void setStyle(StyleID theStyleID)
  {
    // A null style changes nothing.
    if(theStyleID == null)
    { return; }

    if(!m_theBorderFlag)
    { setBorder(StyleManager.getBorder(theStyleID.getStyle("Border"), 
        getBorder())); }

    // Each lookup is given the current font or colour as its second argument.
    setTitleFont(StyleManager.getFont(theStyleID.getStyle("Font"), 
        getTitleFont()));
    setTitleColor(StyleManager.getColor(theStyleID.getStyle("Color.Fg"),
        getTitleColor()));
  }

  public void setTitle(String theTitle)
  {
    super.setTitle(LanguageManager2.getString(theTitle));
  }

  public static int toJustification(String theJustification)
  {
    // Names are matched exactly and case-sensitively. Unknown names give DEFAULT_JUSTIFICATION,
    // and a null name throws NullPointerException.
    if(theJustification.equals("Center"))
    { return CENTER; }
    else if(theJustification.equals("Default"))
    { return DEFAULT_JUSTIFICATION; }
    else if(theJustification.equals("Left"))
    { return LEFT; }
    else if(theJustification.equals("Right"))
    { return RIGHT; }

    return DEFAULT_JUSTIFICATION;
  }

  public static int toPosition(String thePosition)
  {
    // Uses the same matching rules as toJustification, with DEFAULT_POSITION for unknown names.
    if(thePosition.equals("AboveBottom"))
    { return ABOVE_BOTTOM; }
    else if(thePosition.equals("AboveTop"))
    { return ABOVE_TOP; }
    else if(thePosition.equals("BelowBottom"))
    { return BELOW_BOTTOM; }
    else if(thePosition.equals("BelowTop"))
    { return BELOW_TOP; }
    else if(thePosition.equals("Bottom"))
    { return BOTTOM; }
    else if(thePosition.equals("Default"))
    { return DEFAULT_POSITION; }
    else if(thePosition.equals("Top"))
    { return TOP; }

    return DEFAULT_POSITION;
  }

}
