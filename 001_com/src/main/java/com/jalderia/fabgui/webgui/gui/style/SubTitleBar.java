package com.jalderia.fabgui.webgui.gui.style;

import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.UIManager;

/**
 * Custom SubTitleBar class. 
 * It enables styling and ToolTip text for SubTitleBar.
 */
public class SubTitleBar extends Label {

    /** Defines whether default styles were set or not. */
    private boolean   m_theDefStylesLoaded    = false;
    /** Defines background color for Label in disabled state. */
    private Color     m_theDisabledBackground = null;
    /**
     * Defines whether this Label will be cut at min and preferred size
     * regardless of other SubTitleBars.
     */
    private boolean   m_theCutFlag            = false;

    /**************************************************************************
     * Constructor of SubTitleBar with empty String.
     * <BR/>
     */
    public SubTitleBar () {
      // Cutting is off by default.
      this ("");
    } //SubTitleBar

    /**************************************************************************
     * Constructor of SubTitleBar with empty String and cutting flag.
     * <BR/>
     * @param theCutFlag cutting flag for this SubTitleBar
     */
    public SubTitleBar (boolean theCutFlag) {
      this ("", theCutFlag);
    } //SubTitleBar

    /**************************************************************************
     * Constructor of SubTitleBar with String value.
     * <BR/>
     * @param theText the String to be displayed
     */
    public SubTitleBar (String theText) {
      this (theText, false);
    } //SubTitleBar

    /**************************************************************************
     * Constructor of SubTitleBar with String value and cutting flag.
     * <BR/>
     * @param theText the String to display
     * @param theCutFlag cutting flag for this SubTitleBar
     */
    public SubTitleBar (String theText, boolean theCutFlag) {
      // The defaults run after the Label constructor, so they replace any colours Label set.
      super (theText);
      setStyleDefaults ();
      setStyle (new StyleID ("GUI", "SubTitle"));
      // opaque so that the background color gets painted
      setOpaque (true);
      setCutting (theCutFlag);
    } //SubTitleBar

    /**************************************************************************
     * Sets default styles for this Component.
     * <BR/>
     */
    protected void setStyleDefaults () {
      super.setStyleDefaults ();
      if (m_theDefStylesLoaded) return;
      m_theDefStylesLoaded = true;

      // we do NOT differ from the standard look and feel settings
      setForeground       (UIManager.getColor  ("TableHeader.foreground"));
      // The disabled background defaults to the same header background, so the bar looks the same
      // when disabled until a style changes it.
      setBackground       (UIManager.getColor  ("TableHeader.background"));
      setDisabledBackground (UIManager.getColor  ("TableHeader.background"));
      setBorder           (UIManager.getBorder ("TableHeader.cellBorder"));
    } //setStyleDefaults

    /**************************************************************************
     * Sets the style of this Class.
     * <BR/><B>Note:</B> Overwrite for own Component styling.
     * @param theStyleID the ID of the style.
     */
    public void setStyle (StyleID theStyleID) {
        if (theStyleID == null) return;
        super.setStyle (theStyleID);
        // The parent style is applied first; this then adds the disabled background, keeping the
        // current value when the key is absent.
        setDisabledBackground  (StyleManager.getColor (theStyleID.getStyle ("Color.Disable.Bg"), getDisabledBackground ()));
    } //setStyle

    /**************************************************************************
     * Sets whether this Component will be cutted by other Components.
     * <BR/>
     * @param theFlag cut flag
     */
    public void setCutting (boolean theFlag) {
      // A change fires an event but does not revalidate, so the new width takes effect at the next
      // layout.
      boolean theOldFlag = m_theCutFlag;
      m_theCutFlag = theFlag;
      firePropertyChange ("cutting", theOldFlag, theFlag);
    } //setCutting

    /**************************************************************************
     * Gets whether this Component will be cutted by other Components.
     * <BR/>
     * @return cut flag.
     */
    public boolean isCutting () {
      return m_theCutFlag;
    } //isCutting

    /**************************************************************************
     * Gets the preferred size of this SubTitleBar.
     * <BR/>
     * @return the dimension corresponding to the preferred size.
     */
    public Dimension getPreferredSize () {
      Dimension theDimension = super.getPreferredSize ();
      if (!isCutting ()) return theDimension;
      // When cutting is on, only the width is forced to 10 pixels so that neighbours can squeeze
      // the bar; the height is kept.
      theDimension.width = 10;
      return theDimension;
    } //getPreferredSize

    /**************************************************************************
     * Gets the minimum size of this SubTitleBar.
     * <BR/>
     * @return the dimension corresponding to the minimum size.
     */
    public Dimension getMinimumSize () {
      Dimension theDimension = super.getMinimumSize ();
      if (!isCutting ()) return theDimension;
      // When cutting is on, the minimum width is also 10 pixels, so a split can shrink the bar
      // almost completely.
      theDimension.width = 10;
      return theDimension;
    } //getMinimumSize


    /**************************************************************************
     * Sets the disabled background color of this component.
     * @see Component#setBackground
     * @beaninfo
     *       bound: true
     * description: The disabled background color of the component.
     * @param theColor the desired background color
     */
    public void setDisabledBackground (Color theColor) {
        Color theOldColor = m_theDisabledBackground;
        m_theDisabledBackground = theColor;
        firePropertyChange ("disabledBackground", theOldColor, theColor);
        // Only a repaint is needed, because getBackground picks this colour whenever the bar is
        // disabled.
        repaint ();
    } //setDisabledBackground

    /**************************************************************************
     * Gets the disabled background color of this component.
     * see        Component#setBackground
     * @beaninfo
     *       bound: true
     * description: The disabled background color of the component.
     * @return the background color
     */
    public Color getDisabledBackground () {
        return m_theDisabledBackground;
    } //getDisabledBackground


    /**************************************************************************
     * Gets the background color of this component.
     * <BR/>
     * @return this components background color.
     * @see Component#setBackground
     * @see Component#getBackground
     */
    public Color getBackground () {
        // Painting asks getBackground, so a disabled bar shows its disabled colour, which may be
        // null.
        if (isEnabled ()) return super.getBackground ();
        return getDisabledBackground ();
    } //getBackground

} // class SubTitleBar
