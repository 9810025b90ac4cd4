/*
 * A Swing panel that takes its colours, border, font and an optional Shaper from the GUI/Panel
 * style, and can clip its own painting to the shape that Shaper gives. The constructor first
 * raises the font to at least 12 points, then applies the style, then sets the layout and opacity.
 * While a Shaper is set and the mode is not none, paint draws the background, children and border
 * itself. Each part goes through a graphics copy that is clipped only if that part's bit is in the
 * shaper mode. Enabling the panel can pass down to its direct children.
 */
package com.jalderia.fabgui.webgui.gui.style;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.data.Styleable;
import com.jalderia.fabgui.webgui.gui.shaper.Shaper;
import com.jalderia.fabgui.webgui.service.StyleManager;
import com.jalderia.fabgui.webgui.service.Utilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.LayoutManager;

import javax.swing.JPanel;
import javax.swing.JToolTip;

public class Panel extends JPanel implements UIConstants, Styleable {
        
    // Shaper modes //
    ///////////////////////////////////////////////////////////////////////////////////////
    
    public static final int SHAPERMODE_NONE             = 0;
    /**
     * The modes are bit flags combined with OR, and shapeGraphics tests one bit with AND. For
     * example, BORDER|CHILDREN = 5 clips the border and the children but leaves the background
     * unclipped.
     */
    public static final int SHAPERMODE_BORDER           = 1;
    public static final int SHAPERMODE_COMPONENT        = 2;
    public static final int SHAPERMODE_CHILDREN         = 4;
    public static final int SHAPERMODE_ALL              = SHAPERMODE_BORDER | SHAPERMODE_COMPONENT | SHAPERMODE_CHILDREN;
    
        // Properties //
        ///////////////////////////////////////////////////////////////////////////////////////
        
        private int     m_theShaperMode             = SHAPERMODE_ALL;
        private Shaper  m_theShaper                 = null;
        /**
         * True only while the shaped branch of paint runs, so isOpaque can report the real opaque
         * flag to paintComponent during that window.
         */
        private boolean m_isPainting                = false;
        /**
         * Once-only guard. ProgressPanel calls this method again through super, and the flag makes
         * that second call do nothing.
         */
        private boolean m_theDefStylesLoaded        = false;
        /**
         * Read by the one-argument setEnabled to decide whether enabling spreads to children.
         */
        private boolean m_isEnabledRecursive        = true;
        
        
        // Constructor //
        ///////////////////////////////////////////////////////////////////////////////////////
        
        public Panel() { this(true); }
        /**
         * The default layout is BorderLayout, which ProgressPanel and its inner panels rely on
         * when they add with BorderLayout.NORTH and CENTER.
         */
        public Panel(boolean isOpaque) { this(new BorderLayout(), isOpaque); }
        public Panel(LayoutManager theLayout) { this(theLayout, true); }
        /**
         * Defaults run before the style, so a font given by the style can replace the 12-point
         * minimum font.
         */
        public Panel(LayoutManager theLayout, boolean isOpaque) {
                
                // Defaults //
                setStyleDefaults();
                
                // Styles //
                setStyle(new StyleID("GUI","Panel"));
                
                // Config //
                setLayout(theLayout);
                setOpaque(isOpaque);
        }
        
        
        // Settings //
        ///////////////////////////////////////////////////////////////////////////////////////
        
        protected void setStyleDefaults() { 
                if (!m_theDefStylesLoaded) {
                        
                        // Loaded //
                        m_theDefStylesLoaded = true;
                        
                        // Font //
                        Font    theFont = getFont();
                        // With no font at all, the fallback is Arial, plain, 12 points.
                        String  theName = (theFont == null) ? "Arial" : theFont.getName();
                        int     theStyle = (theFont == null) ? Font.PLAIN : theFont.getStyle();
                        int     theSize = (theFont == null) ? 12 : theFont.getSize();
                        
                                // Size floor of 12: a 10-point font becomes 12, while a 14-point
                                // font stays 14.
                                setFont(new Font(theName,theStyle,(theSize > 12) ? theSize : 12));
                }
        }
        
        // Styleable //
        ///////////////////////////////////////////////////////////////////////////////////////
        
        @Override
        public void setStyle(StyleID theStyleID) { 
                // A null style changes nothing.
                if (theStyleID == null) { return; }
                
                // Each lookup passes the style key together with the component's current value.
                setBackground(StyleManager.getColor(theStyleID.getStyle("Color.Bg"),getBackground()));
                setForeground(StyleManager.getColor(theStyleID.getStyle("Color.Fg"),getForeground()));
                
                setBorder(StyleManager.getBorder(theStyleID.getStyle("Border"),getBorder()));
                setFont(StyleManager.getFont(theStyleID.getStyle("Font"),getFont()));
                // The single-argument setShaper is used here, so applying a style also resets the
                // shaper mode to SHAPERMODE_ALL.
                setShaper(StyleManager.getShaper(theStyleID.getStyle("Shaper"),getShaper()));
        }
        
        // JToolTip //
        ///////////////////////////////////////////////////////////////////////////////////////
        
        @Override
        public JToolTip createToolTip() { 
                // Returns the package's ToolTip bound to this panel instead of the default
                // JToolTip.
                ToolTip theToolTip = new ToolTip();
                        theToolTip.setComponent(this);
                return theToolTip;
        }
        
        
        // Visuals
        ///////////////////////////////////////////////////////////////////////////////////////
        
        public void darken() { setBackground(Utilities.doDarken(getBackground())); }
        public void lighten() { setBackground(Utilities.doLighten(getBackground())); }
       
        
        // Configuration //
        ///////////////////////////////////////////////////////////////////////////////////////
        
        public void setShaper(Shaper theShaper) { setShaper(theShaper,SHAPERMODE_ALL); }
        /**
         * The shaper is always replaced and repainted. The "shaperMode" event fires only when the
         * mode actually differs.
         */
        public void setShaper(Shaper theShaper, int theShaperMode) {
                Shaper theOldShaper = getShaper();
                
                m_theShaper = theShaper;
                firePropertyChange("shaper",theOldShaper,theShaper);
                
                if (theShaperMode != getShaperMode()) {
                        int theOldShaperMode = getShaperMode();
                        
                        m_theShaperMode = theShaperMode;
                        firePropertyChange("shaperMode",theOldShaperMode,theShaperMode);
                }
                repaint();
        }
        
        public Shaper getShaper() { return m_theShaper; }
        public int getShaperMode() { return m_theShaperMode; }
        
        /**
         * Both a shaper and a non-zero mode are needed. A shaper with SHAPERMODE_NONE paints like
         * an ordinary panel.
         */
        public boolean isShaped() { return (getShaper() != null) && (getShaperMode() != SHAPERMODE_NONE); }
        
        
        // Paint //
        ///////////////////////////////////////////////////////////////////////////////////////
        
        protected Graphics shapeGraphics(Graphics theGraphics, int theMode) {
                // Returns the caller's graphics unchanged when this part's bit is not in the mode.
                // Otherwise it returns a copy clipped to the shaper's shape over the full bounds
                // (0, 0, width, height), so the caller's own clip is left as it was.
                if (!isShaped()) { return theGraphics; }
                if ((getShaperMode() & theMode) == 0) { return theGraphics; }
                
                Graphics theNewGraphics = theGraphics.create();
                        getShaper().clipShape(this, theNewGraphics, 0, 0, getWidth(), getHeight());
                return theNewGraphics;
        }
        
        @Override
        public void paint(Graphics theGraphics) {
                // The shaped branch keeps JComponent's order: background first, children over it,
                // border on top.
                if (!isShaped()) { 
                        super.paint(theGraphics);
                }else{
                        m_isPainting = true;
                        paintComponent(theGraphics);
                        paintChildren(theGraphics);
                        paintBorder(theGraphics);
                        m_isPainting = false;
                }
        }
        
        @Override
        public boolean isOpaque() {
                // Outside painting, a shaped panel reports itself non-opaque, so Swing paints what
                // lies behind the area outside the shape. During paint, the real flag is returned
                // so the UI delegate still fills the background inside the clip.
                boolean isOpaque = super.isOpaque();
                
                if (!isShaped()) { return isOpaque; }
                if (m_isPainting) { return isOpaque; }
                return false; 
        }
        
        @Override
        protected void paintBorder(Graphics theGraphics) { super.paintBorder(shapeGraphics(theGraphics,SHAPERMODE_BORDER)); }
        @Override
        protected void paintChildren(Graphics theGraphics) { try { super.paintChildren(shapeGraphics(theGraphics,SHAPERMODE_CHILDREN)); }catch(Exception theException) {} }
        @Override
        protected void paintComponent(Graphics theGraphics) { try { super.paintComponent(shapeGraphics(theGraphics,SHAPERMODE_COMPONENT)); }catch(Exception theException) {} }
        
        
        // Enablement //
        ///////////////////////////////////////////////////////////////////////////////////////
        
        public void setEnabledRecursive(boolean isRecursive) {
                // Only changes the default used by the one-argument setEnabled; it does not change
                // the current enabled state.
                boolean theOldValue = m_isEnabledRecursive;
                        m_isEnabledRecursive = isRecursive;
                firePropertyChange("enabledRecursive",theOldValue,isRecursive);
        }
        
        public boolean isEnabledRecursive() { return m_isEnabledRecursive; }
        
        @Override
        public void setEnabled(boolean isEnabled) { setEnabled(isEnabled,isEnabledRecursive()); }
        public void setEnabled(boolean isEnabled, boolean isRecursive) {
                super.setEnabled(isEnabled);  
                
                if (isRecursive) {
                        // Only direct children are changed here. A child that is itself a Panel
                        // goes on down through its own override, while other containers stop at
                        // their own level.
                        Component[] theComponents = getComponents();
                        
                        for (int i = 0; i < theComponents.length; i++) {
                                theComponents[i].setEnabled(isEnabled);
                        }
                }
        }
}
