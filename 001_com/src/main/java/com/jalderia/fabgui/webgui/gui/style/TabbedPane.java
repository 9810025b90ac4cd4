/*
 * Keeps every tab's text and background colour in step with its state, choosing passive, selected
 * or disabled colours per tab. Construction loads font and colour defaults once, overlays the
 * "GUI"/"TabbedPane" style, then installs listeners and a custom UI. Every colour setter,
 * selection change, child addition and enable change funnels into update(), which writes colours
 * onto each tab. Child removal goes through updateNewComponent(), which recolours only the
 * selected tab. The installed UI then draws each title in the colour that update() stored on that
 * tab. Tab titles given to the add, insert and title methods are passed through
 * LanguageManager2.getString first.
 */
package com.jalderia.fabgui.webgui.gui.style;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.gui.SwingUtilities2;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.data.Styleable;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;

import javax.swing.JTabbedPane;
import javax.swing.JToolTip;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicTabbedPaneUI;
import javax.swing.text.View;

import org.apache.log4j.Logger;

public class TabbedPane extends JTabbedPane implements UIConstants, Styleable {

    private static final Logger log = Logger.getLogger(TabbedPane.class);
  
    /**
     * Guard so setStyleDefaults() applies the defaults only once per instance, even if a subclass
     * calls it again.
     */
    private boolean m_theDefStylesLoaded = false;
    private Color m_theDisabledForeground       = null;
    private Color m_theDisabledBackground       = null;
    private Color m_thePassiveForeground        = null;
    private Color m_thePassiveBackground        = null;
    private Color m_theSelectionForeground      = null;
    private Color m_theSelectionBackground      = null;

    /**
     * When true, enabling or disabling the pane or a single tab is also pushed down to the tab's
     * child component.
     */
    private boolean m_isEnabledRecursive       = false;


    /**
     * Tab UI that draws plain-text titles in the per-tab foreground colour chosen by update(), not
     * a colour derived from the look and feel.
     */
    private class InternalTabbedPaneUI extends BasicTabbedPaneUI {

        private TabbedPane m_theTabbedPane = null;

        public InternalTabbedPaneUI(TabbedPane theTabbedPane) {
            super();
            m_theTabbedPane = theTabbedPane;
        }

        /** Paint the text in the tab's own foreground color
        *  @param theGraphics <code>Graphics</code> context.
        *  @param theTabPlacement the placement of the tabs
        *  @param theFont the font used for the tabs
        *  @param theMetrics the FontMetrics used for the tabs
        *  @param theTabIndex the index of the tab
        *  @param theTitle the tab title
        *  @param theTextRect the text rectangle to draw into
        *  @param isSelected whether or not it is selected
        */
        @Override
        protected void paintText(Graphics theGraphics, int theTabPlacement,
	                           Font theFont, FontMetrics theMetrics, int theTabIndex,
	                           String theTitle, Rectangle theTextRect,
	                           boolean isSelected) {

            theGraphics.setFont(theFont);
            // A non-null view means the title is rendered as HTML, so the view paints itself and
            // the per-tab colour is not applied here.
            View theView = getTextViewForTab(theTabIndex);
            if (theView != null) {
                theView.paint(theGraphics, theTextRect);
            } else {
                int theMnemIndex = m_theTabbedPane.getDisplayedMnemonicIndexAt(theTabIndex);
                // getForegroundAt returns the colour last written by update() or
                // updateNewComponent(), so the passive, selected or disabled choice shows up here.
                theGraphics.setColor(m_theTabbedPane.getForegroundAt(theTabIndex));
	            // The y position is moved down by the font ascent because the string is drawn from
	            // its baseline, not from the rectangle's top edge.
	            SwingUtilities2.drawStringUnderlineCharAt(
                   m_theTabbedPane, theGraphics, theTitle, theMnemIndex,
	               theTextRect.x,
	               theTextRect.y + theMetrics.getAscent()
                );
            }
        }
    }


    public TabbedPane() {
        // Defaults must be loaded before setStyle, because each style lookup is handed the value
        // currently held.
        setStyleDefaults();
        setStyle(new StyleID("GUI", "TabbedPane"));

        // Any change of selection re-colours all tabs, so the old selection goes back to passive
        // colours and the new one takes selected colours.
        addChangeListener(new ChangeListener() {
            @Override 
            public void stateChanged(ChangeEvent theEvent) {
                int theIndex = getSelectedIndex();
                log.debug("stateChanged [" +theEvent +"," +theIndex +"]");
                update();
            }
        });

        // Adding or removing a child can move the selection, so the tabs are re-coloured right
        // away: all of them on an add, the selected one on a removal.
        addContainerListener(new ContainerAdapter() {
            @Override 
            public void componentAdded(ContainerEvent theEvent) {
                update();
            }
            @Override 
            public void componentRemoved(ContainerEvent theEvent) {
                updateNewComponent();
            }
        });

        // The UI is installed last, after colours and listeners are in place.
        setUI(new InternalTabbedPaneUI(this));
    }


    /**
     * Every setter called here fires a property change and runs update(); during construction
     * there are no tabs yet, so the loop in update() does nothing.
     */
    protected void setStyleDefaults() {
        if (!m_theDefStylesLoaded) {
            m_theDefStylesLoaded = true;

            Font theFont = getFont();
            String theName = theFont==null ?"Arial" :theFont.getName();
            int theStyle = theFont==null ?Font.PLAIN :theFont.getStyle();
            int theSize = theFont==null ?12 :theFont.getSize();
            // The font size is raised to at least 12: a size 10 font becomes 12, a size 14 font
            // stays 14, and a missing font becomes Arial plain 12.
            setFont(new Font(theName, theStyle, theSize >12 ?theSize :12));

            // Passive and selected colours start from the same look-and-feel keys, so tabs look
            // alike until a style sets distinct selection colours.
            setPassiveForeground(UIManager.getColor ("TabbedPane.tabForeground"));
            setPassiveBackground(UIManager.getColor ("TabbedPane.tabBackground"));
            setSelectionForeground(UIManager.getColor ("TabbedPane.tabForeground"));
            setSelectionBackground(UIManager.getColor ("TabbedPane.tabBackground"));
            setDisabledForeground(UIManager.getColor ("ComboBox.disabledForeground"));
            setDisabledBackground(UIManager.getColor ("ComboBox.disabledBackground"));
        }
    }

    /**
     * @param theStyleID the style IDentifier for this component
     */
    @Override 
    public void setStyle(StyleID theStyleID) {
        // A null style ID leaves all current colours and the font untouched.
        if (theStyleID==null) {
            return;
        }

        // Each lookup is handed the value currently held along with the style key, and each colour
        // setter re-colours the tabs as it goes.
        setBackground(StyleManager.getColor(theStyleID.getStyle("Color.Bg"), getBackground()));
        setFont(StyleManager.getFont(theStyleID.getStyle("Font"), getFont()));
        setPassiveForeground(StyleManager.getColor(theStyleID.getStyle("Color.Passive.Fg"), getPassiveForeground()));
        setPassiveBackground(StyleManager.getColor(theStyleID.getStyle("Color.Passive.Bg"), getPassiveBackground()));
        setSelectionForeground(StyleManager.getColor(theStyleID.getStyle("Color.Select.Fg"), getSelectionForeground()));
        setSelectionBackground(StyleManager.getColor(theStyleID.getStyle("Color.Select.Bg"), getSelectionBackground()));
        setDisabledForeground(StyleManager.getColor(theStyleID.getStyle("Color.Disable.Fg"), getDisabledForeground()));
        setDisabledBackground(StyleManager.getColor(theStyleID.getStyle("Color.Disable.Bg"), getDisabledBackground()));
    }


    @Override 
    public JToolTip createToolTip() {
        // Tooltips for this pane use the project's ToolTip class, bound to this component before
        // it is returned.
        ToolTip theToolTip = new ToolTip();
        theToolTip.setComponent(this);
        return theToolTip;
    }


    /**
     * Each colour setter stores the colour, fires a property change under its own name and
     * re-colours the tabs at once, so callers need no repaint call of their own.
     */
    public void setPassiveForeground(Color theColor) {
    	Color theOldValue = m_thePassiveForeground;
        m_thePassiveForeground = theColor;
        firePropertyChange("passiveForeground", theOldValue, theColor);
        update();
    }

    public Color getPassiveForeground() { return m_thePassiveForeground; }

    public void setPassiveBackground(Color theColor) {
    	Color theOldValue = m_thePassiveBackground;
        m_thePassiveBackground = theColor;
        firePropertyChange("passiveBackground", theOldValue, theColor);
        update();
    }

    public Color getPassiveBackground() { return m_thePassiveBackground; }

    public void setSelectionForeground(Color theColor) {
    	Color theOldValue = m_theSelectionForeground;
        m_theSelectionForeground = theColor;
        firePropertyChange("selectionForeground", theOldValue, theColor);
        update();
    }

    public Color getSelectionForeground() { return m_theSelectionForeground; }

    public void setSelectionBackground(Color theColor) {
    	Color theOldValue = m_theSelectionBackground;
        m_theSelectionBackground = theColor;
        firePropertyChange("selectionBackground", theOldValue, theColor);
        update();
    }

    public Color getSelectionBackground() { return m_theSelectionBackground; }

    public void setDisabledForeground(Color theColor) {
    	Color theOldColor = m_theDisabledForeground;
        m_theDisabledForeground = theColor;
        firePropertyChange("disabledForeground", theOldColor, theColor);
        update();
    }

    public Color getDisabledForeground() { return m_theDisabledForeground; }

    public void setDisabledBackground(Color theColor) {
        Color theOldColor = m_theDisabledBackground;
        m_theDisabledBackground = theColor;
        firePropertyChange("disabledBackground", theOldColor, theColor);
        update();
    }

    public Color getDisabledBackground() { return m_theDisabledBackground; }

    public void addTab(String theTabName, Component theComponent, boolean theSelectFlag) {
        // Passing the current tab count as the index appends the tab at the end.
        insertTab(LanguageManager2.getString(theTabName), theComponent, getTabCount(), theSelectFlag);
    }

    public void insertTab(String theTabName, Component theComponent, int theIndex,
                          boolean theSelectFlag) {

        // A null component is ignored silently, so no tab is created for it.
        if (theComponent==null) {
            return;
        }

        // The translated title is inserted with no icon and no tooltip, and the container listener
        // then re-colours all tabs.
        insertTab(LanguageManager2.getString(theTabName), null, theComponent, null, theIndex);
        // The new tab is selected only on request; otherwise the existing selection stays as it
        // is.
        if (theSelectFlag) {
            setSelectedIndex(theIndex);
        }
    }


    public void removeAllTabs() {
        removeAll();
    }

    public void removeTab(Component theComponent) {
        remove(theComponent);
    }

    public void removeTab(int theIndex) {
        removeTabAt(theIndex);
    }

    public String getTabName(int theIndex) {
        return getTitleAt(theIndex);
    }

    public void setTitleName(int theIndex, String theName) {
        setTitleAt(theIndex, theName);
    }

    /**
     * Every title set through this method, including via setTitleName, is translated by
     * LanguageManager2 before it is stored.
     */
    @Override 
    public void setTitleAt(int theIndex, String theName) {
        super.setTitleAt(theIndex, LanguageManager2.getString(theName));
    }


    /**
     * Precedence per tab is disabled over selected over passive. For example, with tab 1 selected
     * but disabled, tab 1 takes the disabled colours and every other enabled tab takes the passive
     * ones.
     */
    protected void update() {
        int theCount = getTabCount();
        int theIndex = getSelectedIndex();
        log.debug("update().Count [" +theCount +"]");

        for (int i = 0 ; i<theCount ; i++) {
            log.debug("setIndex [" +i +"] " +((i==theIndex) ?"selection" :"passive"));
            boolean isSelected = (i==theIndex) ;
            // A tab counts as enabled only if both the whole pane and that tab are enabled.
            boolean isEnabled  = isEnabled() && isEnabledAt(i);
            Color theForeground = getPassiveForeground();
            if(isSelected){ theForeground = getSelectionForeground(); }
            if(!isEnabled){ theForeground = getDisabledForeground(); }
            Color theBackground = getPassiveBackground();
            if(isSelected){ theBackground = getSelectionBackground(); }
            if(!isEnabled){ theBackground = getDisabledBackground(); }

            setForegroundAt(i,theForeground);
            setBackgroundAt(i,theBackground);
        }
    }

    /**
     * Recolours only the selected tab, using selected colours or, if it is disabled, disabled
     * colours; other tabs keep the colours they already had.
     */
    protected void updateNewComponent() {
        int theCount = getTabCount();
        int theIndex = getSelectedIndex();
        log.debug("update().Count [" +theCount +"]");

        // No selection (index -1) or an index past the last tab skips recolouring altogether.
        if (theIndex>=0 && theIndex<theCount) {
            boolean isEnabled  = isEnabled() && isEnabledAt(theIndex);
            Color theForeground = getPassiveForeground();
            theForeground = getSelectionForeground();
            if(!isEnabled){ theForeground = getDisabledForeground(); }
            Color theBackground = getPassiveBackground();
            theBackground = getSelectionBackground();
            if(!isEnabled){ theBackground = getDisabledBackground(); }

            // The tab count is read again before each write so that the index is still checked
            // against the current tab list.
            if (theIndex<getTabCount()) {
                setForegroundAt(theIndex,theForeground);
            }

            if (theIndex<getTabCount()) {
                setBackgroundAt(theIndex,theBackground);
            }
        }
    }


    /**
     * The tab's state is stored first so that update() sees it. With recursive mode on, the child
     * component is switched to the same state.
     */
    @Override 
    public void setEnabledAt(int theIndex, boolean isEnabled) {
        super.setEnabledAt(theIndex,isEnabled);
        if (isEnabledRecursive()) {
            getComponentAt(theIndex).setEnabled(isEnabled);
        }
        update();
    }

    /**
     * Only records the flag and fires a property change; the children are not touched until the
     * next setEnabled or setEnabledAt call.
     */
    public void setEnabledRecursive(boolean isRecursive) {
        boolean theOldValue = m_isEnabledRecursive;
        m_isEnabledRecursive = isRecursive;
        firePropertyChange("enabledRecursive", theOldValue, isRecursive);
    }

    public boolean isEnabledRecursive() { return m_isEnabledRecursive; }

    /**
     * The plain Swing setter follows the recursive flag, so calls from generic Swing code also
     * reach the children when it is set.
     */
    @Override 
    public void setEnabled(boolean isEnabled) {
        setEnabled(isEnabled, isEnabledRecursive());
    }

    public void setEnabled(boolean isEnabled, boolean isRecursive) {
        // The pane's own state is set first so that update() and the child loop see the new value.
        super.setEnabled(isEnabled);
        if (isRecursive) {
            for (int i=0 ; i<getTabCount() ; i++) {
                // A child is enabled only if the pane is being enabled and its tab is enabled:
                // enabling the pane while tab 2 is disabled leaves child 2 disabled.
                getComponentAt(i).setEnabled(isEnabled? isEnabledAt(i) :false);
            }
        }
        update();
    }
}
