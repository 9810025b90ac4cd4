package com.jalderia.fabgui.webgui.gui.style;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;

import javax.swing.border.Border;

/**
 * Defines a titled border.
 */
public class TitledBorder extends javax.swing.border.TitledBorder implements UIConstants
{

  // Borders and related -----------------------------------------------------

  /** Flag indicating whether a border was explicitly supplied or not. */
  private boolean m_theBorderFlag = false;

  // Constructors ------------------------------------------------------------

  /**
   * Constructor.
   * @param theTitle  The border title.
   */
  public TitledBorder(String theTitle) {
    // The title is applied through the overridden setTitle after init, so it passes through the
    // language lookup and is not overwritten by styling.
    super("");
    init();
    setTitle(theTitle);
  }

  /**
   * Constructor.
   * @param theBorder  The border.
   */
  public TitledBorder(Border theBorder) {
    super(theBorder);
    // Set before init so setStyle keeps a caller-supplied border; a null border counts as not
    // supplied and gets the styled one.
    m_theBorderFlag = (theBorder != null) ;
    init();
  }

  /**
   * Constructor.
   * @param theBorder  The border.
   * @param theTitle The border title.
   */
  public TitledBorder(Border theBorder, String theTitle) {
    super(theBorder);
    m_theBorderFlag = (theBorder != null) ;
    init();
    setTitle(theTitle);
  }

  /**
   * Constructor.
   * @param theBorder  The border.
   * @param theTitle The border title.
   * @param theJustification  Title justification.
   * @param thePosition       Title position.
   */
  public TitledBorder(Border theBorder, String theTitle,
                      int theJustification, int thePosition)
  {
    // The title is passed empty here and set afterwards so it goes through the language lookup in
    // setTitle.
    super(theBorder, "", theJustification, thePosition);
    m_theBorderFlag = (theBorder != null) ;
    init();
    setTitle(theTitle);
  }

  /**
   * Provides additional initialization.
   */
  private void init() {
    setStyleDefaults() ;
    // Each style lookup falls back to the current value, so a missing style key leaves the current
    // value in place.
    setStyle(new StyleID("GUI", "TitledBorder")) ;
  }

  /**
   * Defines the default styles.
   */
  protected void setStyleDefaults() {
  }

  // Styleable ---------------------------------------------------------------

  /**
   * Sets the specified style for this component.
   * @param theStyleID  The style ID.
   */
  public void setStyle(StyleID theStyleID) {
    if(theStyleID == null) return ;

    // An explicitly supplied border is never replaced by the style border.
    if(!m_theBorderFlag)
      setBorder(StyleManager.getBorder(theStyleID.getStyle("Border"), getBorder())) ;

    setTitleFont(StyleManager.getFont(theStyleID.getStyle("Font"), getTitleFont())) ;
    setTitleColor(StyleManager.getColor(theStyleID.getStyle("Color.Fg"), getTitleColor())) ;
  }

  // Overrides ---------------------------------------------------------------

  /**
   * Sets the border title.
   * @param theTitle  The border title.
   */
  public void setTitle(String theTitle) {
    // Every title, including those from the constructors, is resolved through the language manager
    // first.
    super.setTitle(LanguageManager2.getString(theTitle)) ;
  }

  // Statics -----------------------------------------------------------------

  public static int toJustification(String theJustification) {
    // Matching is case sensitive and an unknown name yields the default justification; a null
    // argument throws NullPointerException.
    if(theJustification.equals("Center")) return CENTER ;
    else if(theJustification.equals("Default")) return DEFAULT_JUSTIFICATION ;
    else if(theJustification.equals("Left")) return LEFT ;
    else if(theJustification.equals("Right")) return RIGHT ;

    return DEFAULT_JUSTIFICATION ;
  }

  public static int toPosition(String thePosition) {
    // Matching is case sensitive and an unknown name yields the default position; a null argument
    // throws NullPointerException.
    if(thePosition.equals("AboveBottom")) return ABOVE_BOTTOM ;
    else if(thePosition.equals("AboveTop")) return ABOVE_TOP ;
    else if(thePosition.equals("BelowBottom")) return BELOW_BOTTOM ;
    else if(thePosition.equals("BelowTop")) return BELOW_TOP ;
    else if(thePosition.equals("Bottom")) return BOTTOM ;
    else if(thePosition.equals("Default")) return DEFAULT_POSITION ;
    else if(thePosition.equals("Top")) return TOP ;

    return DEFAULT_POSITION ;
  }

}
