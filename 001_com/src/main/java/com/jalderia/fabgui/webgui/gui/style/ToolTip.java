package com.jalderia.fabgui.webgui.gui.style;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.data.Styleable;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Font;

import javax.swing.JToolTip;

/**
 * Defines the tool tip of the GUI.
 */
public class ToolTip extends JToolTip implements Styleable, UIConstants
{
  // Miscellaneous -----------------------------------------------------------

  /** A flag indicating whether the default styles have been loaded already. */
  private boolean m_theDefStylesLoaded = false ;

  // Constructor -------------------------------------------------------------

  /**
   * Default constructor.
   */
  public ToolTip() {
    init() ;
  }

  /**
   * Initialization method.
   */
  protected void init() {
    setStyleDefaults() ;
    // Runs after the defaults, so a style font replaces the 12 point minimum font.
    setStyle(new StyleID("GUI", "ToolTip")) ;
  }

  /**
   * Called by the constructor to set the style properties to their default
   * settings; ensures a font size of at least 12. Runs only once.
   */
  protected void setStyleDefaults() {
    // Guards against reapplying the minimum size when init is called again, for example from a
    // subclass.
    if(m_theDefStylesLoaded) return ;
    m_theDefStylesLoaded = true ;
    
    Font theFont = this.getFont() ;
    // Without a font the tip falls back to plain Arial.
    String theName = (theFont == null) ? "Arial" : theFont.getName() ;
    int theStyle = (theFont == null) ? Font.PLAIN : theFont.getStyle() ;
    int theSize = (theFont == null) ? 12 : theFont.getSize() ;
    
    // Raises the size to at least 12 and keeps larger sizes, so 10 becomes 12 and 14 stays 14.
    this.setFont(new Font(theName, theStyle, theSize > 12 ? theSize : 12)) ;
  }

  // Styleable Interface -----------------------------------------------------

  /**
   * Sets a specific style.
   * @param theStyleID  The style ID.
   * @see com.jalderia.fabgui.webgui.gui.data.StyleID
   * @see com.jalderia.fabgui.webgui.gui.data.Styleable
   */
  public void setStyle(StyleID theStyleID) {
    if(theStyleID == null) return ;
    setBackground(StyleManager.getColor(theStyleID.getStyle("Color.Bg"), getBackground()));
    setForeground(StyleManager.getColor(theStyleID.getStyle("Color.Fg"), getForeground()));
    setBorder(StyleManager.getBorder(theStyleID.getStyle("Border"), getBorder()));
    setFont(StyleManager.getFont(theStyleID.getStyle("Font"), getFont()));
  }

  // JToolTip Overrides ------------------------------------------------------

  /**
   * Creates and returns the tool tip component to be displayed when the mouse
   * is over another component.
   * @return The tool tip component.
   */
  public JToolTip createToolTip() {
    // Each call builds a new styled tip whose component is this tip.
    ToolTip theToolTip = new ToolTip();
    theToolTip.setComponent(this);
    return theToolTip;
  }

  /**
   * Sets the tool tip help text.
   * @param theText  The tip text.
   */
  public void setTipText(String theText) {
    // The text is resolved through the language manager; repaint shows the new text on a tip that
    // is already visible.
    super.setTipText(LanguageManager2.getString(theText)) ;
    this.repaint() ;
  }

}
