package com.jalderia.fabgui.webgui.gui.style;

import com.jalderia.fabgui.webgui.gui.border.ColoredLineBorder;
import com.jalderia.fabgui.webgui.gui.data.SplitEntry;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * Custom SplitPanel class. 
 * It enables styling, ToolTip text and recursive layout for SplitPanel.
 */
public class SplitPanel extends Panel {

    /**
     * Defines HORIZONTAL split orientation.
     * Like: |LEFT|RIGHT|
     */
    public static final int HORIZONTAL_SPLIT = JSplitPane.HORIZONTAL_SPLIT;
    /**
     * Defines VERTICAL split orientation .
     * Like: |TOP|BOTTOM|
     */
    public static final int VERTICAL_SPLIT   = JSplitPane.VERTICAL_SPLIT;

    /** Defines whether default styles were set or not. */
    private boolean m_theDefStylesLoaded = false;
    /** Defines if this Component's border should be painted. */
    private boolean m_theBorderPainted   = false;
    /** Defines the nested SplitPanel holding the remaining entries. */
    private SplitPanel m_theSubSplit     = null;
    /** Defines the SplitPane contained in this panel. */
    private SplitPane  m_theSplitPane    = null;
    /** Defines a single component in this split pane. */
    private JComponent m_theSubComponent = null;


    /**************************************************************************
     * Constructor of SplitPanel.
     * <BR/>
     * @param theOrientation (horizontal/vertical)
     * @param theAreas vector of SplitEntries
     */
    public SplitPanel (int theOrientation, Vector theAreas) {
      // Borders stay hidden unless a constructor is given true for the border flag.
      this (theOrientation, theAreas, false);
    } //SplitPanel

    /**************************************************************************
     * Constructor of SplitPanel.
     * <BR/>
     * @param theOrientation (horizontal/vertical)
     * @param theAreas vector of SplitEntries
     * @param theBorderFlag set whether border should be painted or not
     */
    public SplitPanel (int theOrientation, Vector theAreas,
                       boolean theBorderFlag) {
      // The border flag is set before the style, so getBorder gives the correct result once the
      // style border is applied.
      setBorderPainted (theBorderFlag);
      setEnabledRecursive (false);
      setStyleDefaults ();
      setStyle (new StyleID ("GUI", "SplitPanel"));

      SplitEntry theEntry;
      SplitPane    theSplitPane = null;
      SplitPanel theSplitPanel = null;
      JComponent theComponent  = null;

      // The vector is changed by this constructor: the first entry is taken off for each level of
      // nesting. An empty vector adds nothing and leaves this panel empty.
      int     iCount = theAreas.size ();
      double theWeight = 0;

      if (iCount > 1) {
        // Create new SplitPane
        if (iCount > 2) {
          // Get 1st SplitEntry in the Vector
          theEntry = (SplitEntry)theAreas.elementAt (0);
          // Extract the component to put into Splitpane
          theComponent = theEntry.getComponent ();
          // Remove the first element in vector
          theAreas.removeElementAt (0);
          // Create a nested SplitPanel with the remaining SplitEntries
          theSplitPanel = new SplitPanel (theOrientation, theAreas);
          // The nested panels are built with their border hidden as well, and the empty border set
          // here also replaces the style border they were given.
          theSplitPanel.setBorder (new EmptyBorder (0, 0, 0, 0));
          // Nested panels are built with the recursive flag off, so this copies this panel's
          // current flag down to them.
          theSplitPanel.setEnabledRecursive (isEnabledRecursive ());
          // Create new SplitPane with the Component & the nested SplitPanel
          theSplitPane = new SplitPane (theOrientation, theComponent, theSplitPanel);
         // Calculate the contained percentage of theComponent
          theWeight = theEntry.getWeight (theAreas, theOrientation);
          // Save a handle on theSplitPanel
          m_theSubSplit = theSplitPanel;

        } else {
          // Only 2 SplitEntries in Vector
          // Get 1st SplitEntry in the Vector
          SplitEntry theEntry1 = (SplitEntry)theAreas.elementAt (0);
          // Get 2nd SplitEntry in the Vector
          SplitEntry theEntry2 = (SplitEntry)theAreas.elementAt (1);
          // Create final SplitPane with the 2 SplitEntries
          theSplitPane = new SplitPane (theOrientation, theEntry1.getComponent (),
                                        theEntry2.getComponent ());
          // Calculate the resize weight for the divider
          theWeight = theEntry1.getWeight (theEntry2, theOrientation);
        }

        // reset divider to preferred Sizes of contained Components
        theSplitPane.resetToPreferredSizes ();
        // A side shown again gets its preferred size back (while hidden, the other side took it)
        ComponentAdapter theShownListener = new ComponentAdapter () {
          public void componentShown (ComponentEvent theEvent) {
            m_theSplitPane.resetToPreferredSizes ();
          }
        };
        theSplitPane.getLeftComponent ().addComponentListener (theShownListener);
        theSplitPane.getRightComponent ().addComponentListener (theShownListener);
        // Set resize weight for the SplitPane
        theSplitPane.setResizeWeight (theWeight);
        // Set border for the SplitPane
        theSplitPane.setBorder (new EmptyBorder (0, 0, 0, 0));
        // A tree of N entries becomes a chain of N-1 split panes. For four entries: A | (B | (C |
        // D)).
        theSplitPane.setEnabledRecursive (isEnabledRecursive ());
        // add the created splitpane to the center of this panel
        add (theSplitPane, BorderLayout.CENTER);
        // store reference of SplitPane
        m_theSplitPane = theSplitPane;

      } else if (iCount == 1){
        // Only one SplitEntry in Vector
        theEntry = (SplitEntry)theAreas.elementAt (0);
        // add component to the center of this panel
        add (theEntry.getComponent (), BorderLayout.CENTER);
        // This component is kept so that setEnabled can reach it directly when there is no split
        // pane.
        m_theSubComponent = theEntry.getComponent ();
      }
    } //SplitPanel

    /**************************************************************************
     * Sets default styles for this Component.
     * <BR/>
     */
    protected void setStyleDefaults () {
      // The parent's defaults are applied first, on every call; only this class's own step is
      // guarded.
      super.setStyleDefaults ();
      if (m_theDefStylesLoaded) return;
      m_theDefStylesLoaded = true;
    } //setStyleDefaults

    /**************************************************************************
     * Sets the style of this Class.
     * <BR/><B>Note:</B> Overwrite for own Component styling.
     * @param theStyleID the ID of the style.
     */
    public void setStyle (StyleID theStyleID) {
        // If the style has no border, a one-pixel line border in the look-and-feel shadow and
        // highlight colours is used.
        if (theStyleID == null) return;
        super.setStyle (theStyleID);
        Color theHighlightColor = UIManager.getColor ("SplitPane.highlight");
        Color theShadowColor = UIManager.getColor ("SplitPane.darkShadow");
        Border theBorder = StyleManager.getBorder (theStyleID.getStyle ("Border"), new ColoredLineBorder (theShadowColor, theHighlightColor, 1));
        setBorder (theBorder);
    } //setStyle

    /**************************************************************************
     * Sets the Border to paint itself or not.
     * <BR/>
     * @param theBorderPainted defines whether Border should be painted.
     */
    public void setBorderPainted (boolean theBorderPainted) {
      // Same value, no event and no relayout.
      if (theBorderPainted == m_theBorderPainted) return;
      boolean theOldValue = m_theBorderPainted;
      m_theBorderPainted = theBorderPainted;
      firePropertyChange ("borderPainted", theOldValue, theBorderPainted);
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
      // While painting is off, a new empty border is returned and the stored border is kept for
      // later.
      Border theBorder = super.getBorder ();
      if (isBorderPainted ()) return theBorder;
      return new EmptyBorder (0, 0, 0, 0);
    } //getBorder

    /**************************************************************************
     * Defines whether sub components shall enabled or disabled
     * when setEnabled is called.
     * <BR/>
     * @param isRecursive boolean whether sub components follow the enabled state.
     */
    public void setEnabledRecursive (boolean isRecursive) {
      // setEnabledRecursive runs before the fields are assigned in the constructor, so the null
      // checks are needed.
      super.setEnabledRecursive (isRecursive);
      if (m_theSubSplit != null) m_theSubSplit.setEnabledRecursive (isRecursive);
      if (m_theSplitPane != null) m_theSplitPane.setEnabledRecursive (isRecursive);
    } //setEnabledRecursive

    /**************************************************************************
     * Sets all components to the given enabled state.
     * <BR/>
     * @param theFlag enable of disable these components.
     * @param isRecursive set the components state recursive or not.
     */
    public void setEnabled (boolean theFlag, boolean isRecursive) {
      // The parent is called without recursion, so direct children are not set in a loop; this
      // class reaches its own nested parts itself.
      super.setEnabled (theFlag, false);
      // The nested panel and the split pane use their own recursive flag, which mirrors this
      // panel's flag.
      if (m_theSubSplit != null)      m_theSubSplit.setEnabled (theFlag);
      if (m_theSplitPane != null)     m_theSplitPane.setEnabled (theFlag);
      // The single component of a one-entry panel follows the state only when recursion is
      // requested.
      if (isRecursive && m_theSubComponent != null) m_theSubComponent.setEnabled (theFlag);
    } //setEnabled

} // class SplitPanel
