package com.jalderia.fabgui.webgui.gui.style;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.data.Styleable;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JSplitPane;
import javax.swing.JToolTip;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * Custom SplitPane class.
 * It enables styling and ToolTip text for SplitPane.
 */
public class SplitPane extends JSplitPane
    implements UIConstants, Styleable {

    /** Defines whether default styles were set or not. */
    private boolean         m_theDefStylesLoaded    = false;
    /** Defines if this Component's border should be painted. */
    private boolean         m_theBorderPainted      = false;
    /**
     * Defines whether sub components shall enabled or disabled
     * when setEnabled is called.
     */
    private boolean         m_isEnabledRecursive    = false;

    /**************************************************************************
     * Constructor of SplitPane.
     * <BR/>
     */
    public SplitPane () {
        // The no-argument constructor always makes a horizontal split.
        super (JSplitPane.HORIZONTAL_SPLIT);
        init ();
    } //SplitPane

    /**************************************************************************
     * Constructor of SplitPane.
     * <BR/>
     * @param theOrientation (horizontal/vertical)
     */
    public SplitPane (int theOrientation) {
        super (theOrientation);
        init ();
    } //SplitPane

    /**************************************************************************
     * Constructor of SplitPane.
     * <BR/>
     * @param theOrientation (horizontal/vertical)
     * @param theContinuousLayout (true/false)
     */
    public SplitPane (int theOrientation, boolean theContinuousLayout) {
        super (theOrientation, theContinuousLayout);
        init ();
    } //SplitPane

    /**************************************************************************
     * Constructor of SplitPane.
     * <BR/>
     * @param theOrientation (horizontal/vertical)
     * @param theLeftComponent (left/top component)
     * @param theRightComponent (right/bottom component)
     */
     public SplitPane (int theOrientation, Component theLeftComponent,
                       Component theRightComponent) {
        super (theOrientation, theLeftComponent, theRightComponent);
        init ();
    } //SplitPane

    /**************************************************************************
     * Constructor of SplitPane.
     * <BR/>
     * @param theOrientation (horizontal/vertical)
     * @param theContinuousLayout (true/false)
     * @param theLeftComponent (left/top component)
     * @param theRightComponent (right/bottom component)
     */
    public SplitPane (int theOrientation, boolean theContinuousLayout,
                      Component theLeftComponent, Component theRightComponent) {
        super (theOrientation, theContinuousLayout, theLeftComponent, theRightComponent);
        init ();
    } //SplitPane

    /**************************************************************************
     * Initializes this SplitPane.
     * <BR/>
     */
    private void init () {
        // Defaults are set first so that the style lookups in setStyle fall back to the
        // look-and-feel border.
        setStyleDefaults ();
        setStyle (new StyleID ("GUI", "SplitPane"));
    } //init

    /**************************************************************************
     * Sets default styles for this SplitPane.
     * <BR/>
     */
    protected void setStyleDefaults () {
      if (m_theDefStylesLoaded) return;
      m_theDefStylesLoaded = true;

      // This border is hidden by getBorder until setBorderPainted(true) is called, because the
      // painted flag starts as false.
      setBorder (UIManager.getBorder ("SplitPane.border"));
    } //setStyleDefaults

    /**************************************************************************
     * Sets the specified style to this SplitPane.
     * <BR/><B>Note:</B> Please overwrite for special component styling.
     * @param theStyleID the ID of the style.
     */
    public void setStyle (StyleID theStyleID) {
        if (theStyleID == null) return;

        // Any property the style does not define keeps its current value.
        Color theBackground = StyleManager.getColor (theStyleID.getStyle ("Color.Bg"), getBackground ());
        setBackground (theBackground);
        // super.getBorder is used here because this class's getBorder returns an empty border
        // while painting is off, and that would replace the real fallback.
        Border theBorder = StyleManager.getBorder (theStyleID.getStyle ("Border"), super.getBorder ());
        setBorder (theBorder);
        // The value is unboxed when passed to setDividerSize, so a null result from getInteger
        // would throw an exception.
        Integer theSize = StyleManager.getInteger (theStyleID.getStyle ("Divider.Size"), getDividerSize ());
        setDividerSize (theSize);
    } //setStyle

    /**************************************************************************
     * Creates a tool tip for this component.
     * This is overriden to return a <code>ToolTip</code> for use with
     * this component.
     * @see JComponent#createToolTip
     */
    public JToolTip createToolTip () {
        ToolTip theToolTip = new ToolTip ();
        theToolTip.setComponent (this);
        return theToolTip;
    } //createToolTip

    /**************************************************************************
     * Sets the Border to paint itself or not.
     * <BR/>
     * @param theBorderPainted defines whether Border should be painted.
     */
    public void setBorderPainted (boolean theBorderPainted) {
      // Setting the same value again does nothing, so no event fires and no relayout happens.
      if (theBorderPainted == m_theBorderPainted) return;
      boolean theOldValue = m_theBorderPainted;
      m_theBorderPainted = theBorderPainted;
      firePropertyChange ("borderPainted", theOldValue, theBorderPainted);
      // The insets depend on this flag through getBorder, so the layout has to be validated again
      // and the pane repainted.
      validate ();
      repaint ();
    } //setBorderPainted

    /**************************************************************************
     * Determines whether the Border is painted or not.
     * <BR/>
     * @return boolean whether the Border is painted or not.
     */
    public boolean isBorderPainted () {
       return m_theBorderPainted;
    } //isBorderPainted

    /**************************************************************************
     * Gets the border.
     * <BR/>
     * @return the Border for this JComponent.
     */
    public Border getBorder () {
      // The stored border is kept while painting is off, so turning it back on shows that border
      // again.
      Border theBorder = super.getBorder ();
      if (isBorderPainted ()) return theBorder;
      // A new zero-inset border is returned on every call.
      return new EmptyBorder (0, 0, 0, 0);
    } //getBorder

    /**************************************************************************
     * Defines whether sub components shall enabled or disabled
     * when setEnabled is called.
     * <BR/>
     * @param isRecursive boolean whether sub components follow the enabled state.
     */
    public void setEnabledRecursive (boolean isRecursive) {
      // This flag only changes what setEnabled(boolean) does from now on; the current state of the
      // children is left as it is.
      boolean theOldValue = m_isEnabledRecursive;
      m_isEnabledRecursive = isRecursive;
      firePropertyChange ("enabledRecursive", theOldValue, isRecursive);
    } //setEnabledRecursive

    /**************************************************************************
     * Determines whether sub components shall enabled or disabled
     * when setEnabled is called.
     * <BR/>
     * @return boolean whether sub components follow the enabled state.
     */
    public boolean isEnabledRecursive () {
      return m_isEnabledRecursive;
    } //isEnabledRecursive

    /**************************************************************************
     * Implements the standard setEnabled method to access
     * setEnabled (boolean,boolean).
     * <BR/>
     * @param theFlag whether this SplitPane should be enabled or not.
     */
     public void setEnabled (boolean theFlag) {
       // The one-argument form delegates to the two-argument form, which subclasses override.
       setEnabled(theFlag, isEnabledRecursive());
     } //setEnabled

    /**************************************************************************
     * Enables or disables this SplitPane and optionally all its sub components.
     * <BR/>
     * @param theFlag whether this SplitPane should be enabled or not.
     * @param theRecursiveState whether sub components should enabled or disabled
     *        when method is called.
     */
     public void setEnabled (boolean theFlag, boolean theRecursiveState) {
       // The pane itself is always set; the loop below reaches only direct children and does not
       // go deeper.
       super.setEnabled (theFlag);
       if (theRecursiveState) {
        // getComponents also returns the divider, so it is enabled or disabled along with the two
        // sides.
        Component[] theComponents = getComponents ();
        for (int i = 0; i < theComponents.length; i ++) {
          theComponents[i].setEnabled (theFlag);
        }
       }
     } //setEnabled

} // class SplitPane
