/*
 * A Swing button whose look follows the state of the button and of an attached action. The colour,
 * border and icon change for disabled, pressed, rollover, focused and highlighted states. Mouse,
 * focus and ancestor listeners record state changes and call doUpdate, which syncs the model's
 * enabled flag, sets the cursor and repaints. The inner button UI and paintBorder pick the
 * colours, icon and border at paint time using the same order of precedence, and fall back to the
 * plain foreground, background or border when a state value is null. setStyle fills all these
 * values from a StyleID in one pass.
 */
package com.jalderia.fabgui.webgui.gui.style;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.gui.SwingUtilities2;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.data.Styleable;
import com.jalderia.fabgui.webgui.plugin.UIActionInterface;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;
import com.jalderia.fabgui.webgui.service.Utilities;

import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.plaf.basic.BasicButtonUI;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.text.View;

import org.apache.log4j.Logger;

/**
 * Enabled, highlighted and running state come from the attached UIActionInterface, so with no
 * action the button reports itself disabled.
 */
public abstract class AbstractButton extends JButton implements UpdateInterface, Styleable, UIConstants {

    private static final Logger log = Logger.getLogger(AbstractButton.class);

    /**
     * A sentinel, not a real width: while the icon-text width equals -1, getPreferredSize keeps
     * the width Swing computes.
     */
    public static final int OPTIMAL_WIDTH = -1;

    /**
     * A fixed preferred width in pixels, or OPTIMAL_WIDTH to let the layout size the button from
     * its content.
     */
    private int m_theIconTextWidth = OPTIMAL_WIDTH;

    /**
     * The single action currently registered as an ActionListener; setActionListener keeps this
     * field and the listener list in step.
     */
    private UIActionInterface m_theAction;
    private boolean m_isEnabled;
    /**
     * Focus flag set by the focus listener through setFocusState; paintBorder reads it, while the
     * UI's colour and icon choice calls hasFocus() instead.
     */
    private boolean m_hasFocus;
    private Dimension m_theIndent;
    /**
     * Cursor returned by getMouseOverCursor; update only applies it while the mouse is over an
     * enabled button that is not running.
     */
    private Cursor m_theMouseCursor;

    private Color m_theFocusBg;
    private Color m_theFocusFg;
    private Border m_theFocusBorder;
    private Icon m_theFocusIcon;

    /**
     * The "Light" values are used when the action reports isHighlighted and no state with higher
     * precedence applies.
     */
    private Color m_theLightBg;
    private Color m_theLightFg;
    private Border m_theLightBorder;
    private Icon m_theLightIcon;

    private Color m_theDisabledBg;
    private Color m_theDisabledFg;
    private Border m_theDisabledBorder;

    private Color m_thePressedBg;
    private Color m_thePressedFg;
    private Border m_thePressedBorder;

    private Color m_theRolloverBg;
    private Color m_theRolloverFg;
    private Border m_theRolloverBorder;

    private boolean m_isAutoVisible;
    /**
     * Makes setStyleDefaults run only once per instance.
     */
    private boolean m_theDefStylesLoaded;

    {
        m_theAction = null;
        m_isEnabled = true;
        m_hasFocus = false;
        m_theIndent = null;
        m_theMouseCursor = null;

        m_theFocusBg = null;
        m_theFocusFg = null;
        m_theFocusBorder = null;
        m_theFocusIcon = null;

        m_theLightBg = null;
        m_theLightFg = null;
        m_theLightBorder = null;
        m_theLightIcon = null;

        m_theDisabledBg = null;
        m_theDisabledFg = null;
        m_theDisabledBorder = null;

        m_thePressedBg = null;
        m_thePressedFg = null;
        m_thePressedBorder = null;

        m_theRolloverBg = null;
        m_theRolloverFg = null;
        m_theRolloverBorder = null;

        m_isAutoVisible = false;
        m_theDefStylesLoaded = false;
    }

    /**
     * Delegates with empty text and no action.
     */
    public AbstractButton() {
        this("");
    }

    public AbstractButton(String theText) {
        this(theText, null);
    }

    /**
     * The order of steps matters. Defaults are set first, so the font and margin exist before text
     * is laid out. setUI comes after the listeners and is followed by setRolloverEnabled(true),
     * because isRollover returns false unless rollover is enabled.
     */
    public AbstractButton(String theText, UIActionInterface theAction) {

        // The instance initializer has already run by now, so m_theDefStylesLoaded is still false
        // and the defaults are applied.
        setStyleDefaults();

        m_theMouseCursor = new Cursor(Cursor.HAND_CURSOR);

        setText(theText);
        setActionListener(theAction);

        // Hovering toggles the model's rollover flag, then doUpdate recomputes the cursor and
        // repaints with rollover colours.
        addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent theEvent) {
                log.debug("mouseEntered [" + getText() + "]");
                setRollover(true);
                doUpdate();
            }

            public void mouseExited(MouseEvent theEvent) {
                log.debug("mouseExited [" + getText() + "]");
                setRollover(false);
                doUpdate();
            }
        });

        // Keeps m_hasFocus in step with real keyboard focus, so paintBorder can choose the focus
        // border.
        addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent theEvent) {
                log.debug("Focus gained [" + getText() + "]");
                setFocusState(true);
                doUpdate();
            }

            public void focusLost(FocusEvent theEvent) {
                log.debug("Focus lost [" + getText() + "]");
                setFocusState(false);
                doUpdate();
            }
        });

        // Adding the button to a visible hierarchy, or removing it, refreshes enabled state and
        // cursor, since the action may have changed while the button was detached.
        addAncestorListener(new AncestorListener() {
            public void ancestorAdded(AncestorEvent theEvent) {
                log.debug("ancestorAdded [" + getText() + "]");
                doUpdate();
            }

            public void ancestorMoved(AncestorEvent theEvent) {
                // Do nothing.
            }
            
            public void ancestorRemoved(AncestorEvent theEvent) {
                log.debug("ancestorRemoved [" + getText() + "]");
                doUpdate();
            }
        });

        // Runs on every bound property change, including those this class fires, so an
        // auto-visible button hides itself as soon as both text and icon are gone. Turning on
        // auto-visibility has no effect until the next property change.
        addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent theEvent) {
                if (!isAutoVisible()) {
                    return;
                }
                String theText = getText();
                Icon theIcon = getIcon();
                // Visible if the text is non-empty or an icon is set. For example, text "" and
                // icon null hide the button, and text "" with an icon shows it.
                setVisible((theText != null && !theText.equals("")) || (theIcon != null));
            }
        });

        setUI(new InternalButtonUI());
        setRolloverEnabled(true);
        // Passes the current enabled flag back through the override so that doUpdate runs once
        // with the UI installed.
        setEnabled(super.isEnabled());

        doUpdate();
    }

    /**
     * Subclasses may call this again; the flag makes repeat calls do nothing, so later style
     * changes are not overwritten.
     */
    protected void setStyleDefaults() {

        if (m_theDefStylesLoaded) {
            return;
        }
        m_theDefStylesLoaded = true;

        Font theFont = getFont();
        // Without a font, falls back to Arial, plain style, size 12.
        String theName = (theFont == null) ? "Arial" : theFont.getName();
        int theStyle = (theFont == null) ? Font.PLAIN : theFont.getStyle();
        int theSize = (theFont == null) ? 12 : theFont.getSize();
        // Enforces a minimum size of 12. For example, a 10-point font becomes 12 and a 14-point
        // font stays 14.
        setFont(new Font(theName, theStyle, (theSize > 12 ? theSize : 12)));

        setForeground(UIManager.getColor("Button.foreground"));
        setBackground(UIManager.getColor("Button.background"));
        setBorder(UIManager.getBorder("Button.border"));
        setCursor(new Cursor(Cursor.HAND_CURSOR));

        // Turns the look-and-feel margin into the indent, so getIndent is non-null before setStyle
        // passes it as the current value.
        Insets theMargin = getMargin();
        setIndent(new Dimension(theMargin.left, theMargin.top));
    }

    //--- [Styleable] - BEGIN

    public void setStyle(StyleID theStyleID) {

        // A null style leaves every property unchanged.
        if (theStyleID == null) {
            return;
        }

        // For each key, the setter receives what StyleManager returns for that key, with the
        // button's current value as the second argument. The keys are grouped by state: default,
        // Focus, Light, Disable, Pressed and Rollover.
        setIndent(StyleManager.getDimension(theStyleID.getStyle("Dimension.Indent"), getIndent()));
        setIconTextGap(StyleManager.getInteger(theStyleID.getStyle("HGap"), getIconTextGap()));

        setFont(StyleManager.getFont(theStyleID.getStyle("Font"), getFont()));
        setForeground(StyleManager.getColor(theStyleID.getStyle("Color.Fg"), getForeground()));
        setBackground(StyleManager.getColor(theStyleID.getStyle("Color.Bg"), getBackground()));
        setBorder(StyleManager.getBorder(theStyleID.getStyle("Border"), getBorder()));

        setFocusForeground(StyleManager.getColor(theStyleID.getStyle("Color.Focus.Fg"), getFocusForeground()));
        setFocusBackground(StyleManager.getColor(theStyleID.getStyle("Color.Focus.Bg"), getFocusBackground()));
        setFocusBorder(StyleManager.getBorder(theStyleID.getStyle("Border.Focus"), getFocusBorder()));

        setLightForeground(StyleManager.getColor(theStyleID.getStyle("Color.Light.Fg"), getLightForeground()));
        setLightBackground(StyleManager.getColor(theStyleID.getStyle("Color.Light.Bg"), getLightBackground()));
        setLightBorder(StyleManager.getBorder(theStyleID.getStyle("Border.Light"), getLightBorder()));

        setDisabledForeground(StyleManager.getColor(theStyleID.getStyle("Color.Disable.Fg"), getDisabledForeground()));
        setDisabledBackground(StyleManager.getColor(theStyleID.getStyle("Color.Disable.Bg"), getDisabledBackground()));
        setDisabledBorder(StyleManager.getBorder(theStyleID.getStyle("Border.Disable"), getDisabledBorder()));

        setPressedForeground(StyleManager.getColor(theStyleID.getStyle("Color.Pressed.Fg"), getPressedForeground()));
        setPressedBackground(StyleManager.getColor(theStyleID.getStyle("Color.Pressed.Bg"), getPressedBackground()));
        setPressedBorder(StyleManager.getBorder(theStyleID.getStyle("Border.Pressed"), getPressedBorder()));

        setRolloverForeground(StyleManager.getColor(theStyleID.getStyle("Color.Rollover.Fg"), getRolloverForeground()));
        setRolloverBackground(StyleManager.getColor(theStyleID.getStyle("Color.Rollover.Bg"), getRolloverBackground()));
        setRolloverBorder(StyleManager.getBorder(theStyleID.getStyle("Border.Rollover"), getRolloverBorder()));
    }

    //--- [Styleable] - END

    public JToolTip createToolTip() {
        ToolTip theToolTip = new ToolTip();
        theToolTip.setComponent(this);
        return theToolTip;
    }

    /**
     * Call after any change to the action's state. It copies the combined enabled state into the
     * model, so the UI's model checks (disabled icon, etc.) agree with isEnabled().
     */
    public void doUpdate() {

        // isEnabled() here is the override that also requires an enabled action, so a button with
        // no action gets a disabled model.
        getModel().setEnabled(isEnabled());

        UIActionInterface theAction = getActionListener();
        update(theAction, isRollover(), hasFocusState());

        if (theAction != null) {
            // The action can ask for keyboard focus; this is checked on every update, not only
            // once.
            if (theAction.grabFocus()) {
                grabFocus();
            }
        }
        repaint();
    }

    /**
     * A hook for subclasses, called from doUpdate with the current rollover and focus flags. Here
     * it only sets the cursor, and null makes the component inherit its parent's cursor.
     */
    protected void update(UIActionInterface theAction, boolean isMouse, boolean isFocus) {
        boolean isEnabled = isEnabled();
        boolean isRunning = isRunning();
        // A disabled or running action never shows the hand cursor, even on hover.
        if (!isEnabled || isRunning) {
            setCursor(null);
        } else {
            setCursor((isMouse) ? getMouseOverCursor() : null);
        }
    }

    /**
     * Replaces the single action. The old one is removed from the listener list before the new one
     * is added, so setting the same action twice still leaves it registered once. Passing null
     * detaches the action and leaves the button disabled.
     */
    public void setActionListener(final UIActionInterface theAction) {
        log.info("setActionListener(UIActionInterface)");
        UIActionInterface theOldValue = m_theAction;
        if (m_theAction != null) {
            super.removeActionListener(m_theAction);
        }
        m_theAction = theAction;
        if (theAction != null) {
            super.addActionListener(theAction);
        }
        firePropertyChange("actionListener", theOldValue, theAction);
        // Enabled state depends on the action, so the model and cursor are refreshed right away.
        doUpdate();
    }

    public UIActionInterface getActionListener() {
        return m_theAction;
    }

    /**
     * Text passes through LanguageManager2.getString before Swing stores it, so getText returns
     * the translated string, not the key.
     */
    public void setText(String theText) {
        super.setText(LanguageManager2.getString(theText));
    }

    /**
     * Runs the action directly with this button as the source, without going through the
     * ActionEvent path.
     */
    public void execute() {
        UIActionInterface theAction = getActionListener();
        if (theAction != null) {
            theAction.execute(this);
        }
    }

    /**
     * The indent is kept both as the Swing margin and as the Dimension, so getIndent returns
     * exactly what was set.
     */
    public void setIndent(Dimension theIndent) {
        setMargin(Utilities.insetsFromDimension(theIndent));
        m_theIndent = theIndent;
    }

    public Dimension getIndent() {
        return m_theIndent;
    }

    /**
     * Lays out the parent at once, so a new fixed width takes effect without waiting for
     * revalidation.
     */
    public void setIconTextWidth(int theWidth) {
        int theOldValue = m_theIconTextWidth;
        m_theIconTextWidth = theWidth;
        Container theParent = getParent();
        if (theParent != null) {
            theParent.doLayout();
        }
        firePropertyChange("iconTextWidth", theOldValue, theWidth);
    }

    public int getIconTextWidth() {
        return m_theIconTextWidth;
    }

    /**
     * Sets translated text and a fixed width together. For example, ("ok", 80) makes the preferred
     * width 80 whatever the text measures.
     */
    public void setText(String theText, int theWidth) {
        setText(theText);
        setIconTextWidth(theWidth);
    }

    /**
     * Only the width is overridden. The height still comes from font, icon and insets, so
     * setIconTextWidth(120) gives 120 by the computed height.
     */
    public Dimension getPreferredSize() {
        Dimension theDim = super.getPreferredSize();
        if (getIconTextWidth() != OPTIMAL_WIDTH) {
            theDim.width = getIconTextWidth();
        }
        return theDim;
    }

    protected Cursor getMouseOverCursor() {
        return m_theMouseCursor;
    }

    /**
     * The "Default" accessors are aliases for the normal Swing foreground, background and border,
     * which every state falls back to when its own value is null.
     */
    public Color getDefaultForeground() {
        return getForeground();
    }

    public void setDefaultForeground(Color theColor) {
        setForeground(theColor);
    }

    public Color getDefaultBackground() {
        return getBackground();
    }

    public void setDefaultBackground(Color theColor) {
        setBackground(theColor);
    }

    public Border getDefaultBorder() {
        return getBorder();
    }

    public void setDefaultBorder(Border theBorder) {
        setBorder(theBorder);
    }

    public Color getFocusForeground() {
        return m_theFocusFg;
    }

    /**
     * The state setters fire bound property changes with these names. They do not repaint; the
     * next paint or doUpdate picks up the value.
     */
    public void setFocusForeground(Color theColor) {
        Color theOldValue = m_theFocusFg;
        m_theFocusFg = theColor;
        firePropertyChange("focusForeground", theOldValue, theColor);
    }

    public Color getFocusBackground() {
        return m_theFocusBg;
    }

    public void setFocusBackground(Color theColor) {
        Color theOldValue = m_theFocusBg;
        m_theFocusBg = theColor;
        firePropertyChange("focusBackground", theOldValue, theColor);
    }

    public Border getFocusBorder() {
        return m_theFocusBorder;
    }

    public void setFocusBorder(Border theBorder) {
        Border theOldValue = m_theFocusBorder;
        m_theFocusBorder = theBorder;
        firePropertyChange("focusBorder", theOldValue, theBorder);
    }

    public Icon getFocusIcon() {
        return m_theFocusIcon;
    }

    public void setFocusIcon(Icon theIcon) {
        Icon theOldValue = m_theFocusIcon;
        m_theFocusIcon = theIcon;
        firePropertyChange("focusIcon", theOldValue, theIcon);
    }

    public Color getLightForeground() {
        return m_theLightFg;
    }

    public void setLightForeground(Color theColor) {
        Color theOldValue = m_theLightFg;
        m_theLightFg = theColor;
        firePropertyChange("lightForeground", theOldValue, theColor);
    }

    public Color getLightBackground() {
        return m_theLightBg;
    }

    public void setLightBackground(Color theColor) {
        Color theOldValue = m_theLightBg;
        m_theLightBg = theColor;
        firePropertyChange("lightBackground", theOldValue, theColor);
    }

    public Border getLightBorder() {
        return m_theLightBorder;
    }

    public void setLightBorder(Border theBorder) {
        Border theOldValue = m_theLightBorder;
        m_theLightBorder = theBorder;
        firePropertyChange("lightBorder", theOldValue, theBorder);
    }

    public Icon getLightIcon() {
        return m_theLightIcon;
    }

    public void setLightIcon(Icon theIcon) {
        Icon theOldValue = m_theLightIcon;
        m_theLightIcon = theIcon;
        firePropertyChange("lightIcon", theOldValue, theIcon);
    }

    /**
     * The "Passive" accessors are aliases that read and write the Disabled fields.
     */
    public Color getPassiveForeground() {
        return getDisabledForeground();
    }

    public void setPassiveForeground(Color theColor) {
        setDisabledForeground(theColor);
    }

    public Color getPassiveBackground() {
        return getDisabledBackground();
    }

    public void setPassiveBackground(Color theColor) {
        setDisabledBackground(theColor);
    }

    public Border getPassiveBorder() {
        return getDisabledBorder();
    }

    public void setPassiveBorder(Border theBorder) {
        setDisabledBorder(theBorder);
    }

    public Color getDisabledForeground() {
        return m_theDisabledFg;
    }

    public void setDisabledForeground(Color theColor) {
        Color theOldValue = m_theDisabledFg;
        m_theDisabledFg = theColor;
        firePropertyChange("disabledForeground", theOldValue, theColor);
    }

    public Color getDisabledBackground() {
        return m_theDisabledBg;
    }

    public void setDisabledBackground(Color theColor) {
        Color theOldValue = m_theDisabledBg;
        m_theDisabledBg = theColor;
        firePropertyChange("disabledBackground", theOldValue, theColor);
    }

    public Border getDisabledBorder() {
        return m_theDisabledBorder;
    }

    public void setDisabledBorder(Border theBorder) {
        Border theOldValue = m_theDisabledBorder;
        m_theDisabledBorder = theBorder;
        firePropertyChange("disabledBorder", theOldValue, theBorder);
    }

    public Color getPressedForeground() {
        return m_thePressedFg;
    }

    public void setPressedForeground(Color theColor) {
        Color theOldValue = m_thePressedFg;
        m_thePressedFg = theColor;
        firePropertyChange("pressedForeground", theOldValue, theColor);
    }

    public Color getPressedBackground() {
        return m_thePressedBg;
    }

    public void setPressedBackground(Color theColor) {
        Color theOldValue = m_thePressedBg;
        m_thePressedBg = theColor;
        firePropertyChange("pressedBackground", theOldValue, theColor);
    }

    public Border getPressedBorder() {
        return m_thePressedBorder;
    }

    public void setPressedBorder(Border theBorder) {
        Border theOldValue = m_thePressedBorder;
        m_thePressedBorder = theBorder;
        firePropertyChange("pressedBorder", theOldValue, theBorder);
    }

    public Color getRolloverForeground() {
        return m_theRolloverFg;
    }

    public void setRolloverForeground(Color theColor) {
        Color theOldValue = m_theRolloverFg;
        m_theRolloverFg = theColor;
        firePropertyChange("rolloverForeground", theOldValue, theColor);
    }

    public Color getRolloverBackground() {
        return m_theRolloverBg;
    }

    public void setRolloverBackground(Color theColor) {
        Color theOldValue = m_theRolloverBg;
        m_theRolloverBg = theColor;
        firePropertyChange("rolloverBackground", theOldValue, theColor);
    }

    public Border getRolloverBorder() {
        return m_theRolloverBorder;
    }

    public void setRolloverBorder(Border theBorder) {
        Border theOldValue = m_theRolloverBorder;
        m_theRolloverBorder = theBorder;
        firePropertyChange("rolloverBorder", theOldValue, theBorder);
    }

    public boolean isAutoVisible() {
        return m_isAutoVisible;
    }

    /**
     * Fires no property change; the property listener applies this flag at the next bound change.
     */
    public void setAutoVisible(boolean isAutoVisible) {
        m_isAutoVisible = isAutoVisible;
    }

    /**
     * After the Swing flag is set, doUpdate copies the combined enabled state into the model and
     * refreshes the cursor.
     */
    public void setEnabled(boolean isEnabled) {
        super.setEnabled(isEnabled);
        doUpdate();
    }

    /**
     * Both the component flag and the action must be enabled. For example, component enabled and
     * action disabled gives false, and no action at all also gives false.
     */
    public boolean isEnabled() {
        UIActionInterface theAction = getActionListener();
        boolean isEnabled = super.isEnabled();
        boolean isActionEnabled = (theAction == null) ? false : theAction.isEnabled();
        return isActionEnabled && isEnabled;
    }

    /**
     * Highlighted and running are taken from the action only; with no action both are false.
     */
    public boolean isHighlighted() {
        UIActionInterface theAction = getActionListener();
        return (theAction == null) ? false : theAction.isHighlighted();
    }

    public boolean isRunning() {
        UIActionInterface theAction = getActionListener();
        return (theAction == null) ? false : theAction.isRunning();
    }

    public void setFocusState(boolean theState) {
        log.debug("Focus state [" + theState + "," + getText() + "]");
        boolean theOldValue = m_hasFocus;
        m_hasFocus = theState;
        firePropertyChange("focusState", theOldValue, theState);
    }

    public boolean hasFocusState() {
        return m_hasFocus;
    }

    public void setMouseState(boolean theState) {
        setRollover(theState);
    }

    /**
     * The old value is read through isRollover, which already includes isRolloverEnabled, so the
     * event reflects what painting will see.
     */
    public void setRollover(boolean isRollover) {
        log.debug("setRollover [" + isRollover + "," + getText() + "]");
        boolean theOldValue = isRollover();
        getModel().setRollover(isRollover);
        firePropertyChange("rollover", theOldValue, isRollover);
    }

    public boolean isRollover() {
        return isRolloverEnabled() && getModel().isRollover();
    }

    /**
     * Pressed alone is not enough: the model stays pressed but drops armed when the mouse is
     * dragged off while held, so the pressed look goes away.
     */
    public boolean isPressed() {
        return getModel().isPressed() && getModel().isArmed();
    }

    /**
     * Border precedence: disabled, then pressed, then rollover, then focus state, then
     * highlighted, then the default. Pressed and rollover borders count only when non-null; the
     * others may yield null, which falls back to the default border.
     */
    protected void paintBorder(Graphics theGraphics) {
        Border theBorder = getBorder();
        if (!isEnabled()) {
            theBorder = getDisabledBorder();
        } else {
            Border thePressedBorder = getPressedBorder();
            if (thePressedBorder != null && isPressed()) {
                theBorder = thePressedBorder;
            } else {
                Border theRolloverBorder = getRolloverBorder();
                if (theRolloverBorder != null && isRollover()) {
                    theBorder = theRolloverBorder;
                } else if (hasFocusState()) {
                    theBorder = getFocusBorder();
                } else if (isHighlighted()) {
                    theBorder = getLightBorder();
                }
            }
        }
        if (theBorder == null) {
            theBorder = getBorder();
        }
        if (theBorder != null) {
            // Paints across the whole component, from the origin to the full width and height.
            theBorder.paintBorder(this, theGraphics, 0, 0, getSize().width, getSize().height);
        }
    }

    /**
     * Paints the button from the state values of its AbstractButton; the casts assume it is
     * installed only on an AbstractButton.
     */
    public class InternalButtonUI extends BasicButtonUI {

        /**
         * Swing calls update before paint; when opaque, the background is filled here in the state
         * colour instead of the plain background.
         */
        public void update(Graphics theGraphics, JComponent theComponent) {
            AbstractButton theButton = (AbstractButton) theComponent;
            // A non-opaque button gets no fill, so state background colours have no effect.
            if (theButton.isOpaque()) {
                Color theBackground = theButton.getBackground();
                // Same precedence as paintBorder, except that focus is tested with hasFocus()
                // rather than the listener-kept flag.
                if (!theButton.isEnabled()) {
                    theBackground = theButton.getDisabledBackground();
                } else {
                    Color thePressedColor = theButton.getPressedBackground();
                    if (thePressedColor != null && theButton.isPressed()) {
                        theBackground = thePressedColor;
                    } else {
                        Color theRolloverColor = theButton.getRolloverBackground();
                        if (theRolloverColor != null && theButton.isRollover()) {
                            theBackground = theRolloverColor;
                        } else if (theButton.hasFocus()) {
                            theBackground = theButton.getFocusBackground();
                        } else if (theButton.isHighlighted()) {
                            theBackground = theButton.getLightBackground();
                        }
                    }
                }

                if (theBackground == null) {
                    theBackground = theButton.getBackground();
                }

                theGraphics.setColor(theBackground);
                theGraphics.fillRect(0, 0, theButton.getWidth(), theButton.getHeight());
            }
            paint(theGraphics, theComponent);
        }

        /**
         * Lays out icon and text inside the insets, then paints the pressed effect, icon, text and
         * focus in that order, so later steps draw over earlier ones.
         */
        public void paint(Graphics theGraphics, JComponent theComponent) {

            AbstractButton theButton = (AbstractButton) theComponent;
            ButtonModel theModel = theButton.getModel();
            Insets theInsets = theComponent.getInsets();
            Font theFont = theComponent.getFont();
            theGraphics.setFont(theFont);
            FontMetrics theFontMetrics = SwingUtilities2.getFontMetrics(null, theGraphics);

            Rectangle theViewRect = new Rectangle();
            Rectangle theTextRect = new Rectangle();
            Rectangle theIconRect = new Rectangle();

            theViewRect.x = theInsets.left;
            theViewRect.y = theInsets.top;
            // The view rect is the size minus insets. For example, width 100 with left and right
            // insets of 5 gives x 5 and width 90.
            theViewRect.width = theButton.getWidth() - (theInsets.right + theViewRect.x);
            theViewRect.height = theButton.getHeight() - (theInsets.bottom + theViewRect.y);

            // Fills the icon and text rects and returns the text to draw, which Swing may clip to
            // fit the view. A null text uses a gap of 0, so the icon is not pushed aside by a gap
            // with no text.
            String theText = SwingUtilities.layoutCompoundLabel(theComponent, theFontMetrics, theButton.getText(),
                    theButton.getIcon(), theButton.getVerticalAlignment(), theButton.getHorizontalAlignment(),
                    theButton.getVerticalTextPosition(), theButton.getHorizontalTextPosition(), theViewRect, theIconRect,
                    theTextRect, (theButton.getText() == null ? 0 : theButton.getIconTextGap()));

            // Clearing the shift keeps the text from being offset twice, since paintText shifts
            // its rect itself when pressed.
            clearTextShiftOffset();

            if (theModel.isArmed() && theModel.isPressed()) {
                paintButtonPressed(theGraphics, theButton);
            }
            if (theButton.getIcon() != null) {
                paintIcon(theGraphics, theComponent, theIconRect);
            }
            if (theText != null && !theText.equals("")) {
                // HTML text has a View stored by BasicHTML; it renders itself in the text rect and
                // ignores the state foreground.
                View theView = (View) theComponent.getClientProperty(BasicHTML.propertyKey);
                if (theView != null) {
                    theView.paint(theGraphics, theTextRect);
                } else {
                    paintText(theGraphics, theButton, theTextRect, theText);
                }
            }
            if (theButton.isFocusPainted() && theButton.hasFocus()) {
                paintFocus(theGraphics, theButton, theViewRect, theTextRect, theIconRect);

            }
        }

        /**
         * Icon precedence: disabled (selected or not), then pressed, then rollover (selected or
         * not), then selected, then focus, then highlighted. A null candidate falls back to the
         * base icon, and with no base icon nothing is drawn.
         */
        protected void paintIcon(Graphics theGraphics, JComponent theComponent, Rectangle theIconRect) {
            AbstractButton theButton = (AbstractButton) theComponent;
            ButtonModel theModel = theButton.getModel();
            Icon theIcon = theButton.getIcon();
            Icon theTmpIcon = null;

            if (theIcon == null) {
                return;
            }
            // Tests the model's enabled flag, which doUpdate keeps equal to the combined
            // isEnabled().
            if (!theModel.isEnabled()) {
                if (theModel.isSelected()) {
                    theTmpIcon = theButton.getDisabledSelectedIcon();
                } else {
                    theTmpIcon = theButton.getDisabledIcon();
                }
            } else if (theModel.isPressed() && theModel.isArmed()) {
                theTmpIcon = theButton.getPressedIcon();
                if (theTmpIcon != null) {
                    clearTextShiftOffset();
                }
            } else if (theButton.isRolloverEnabled() && theModel.isRollover()) {
                if (theModel.isSelected()) {
                    theTmpIcon = theButton.getRolloverSelectedIcon();
                } else {
                    theTmpIcon = theButton.getRolloverIcon();
                }
            } else if (theModel.isSelected()) {
                theTmpIcon = theButton.getSelectedIcon();
            } else if (theButton.hasFocus()) {
                theTmpIcon = theButton.getFocusIcon();
            } else if (theButton.isHighlighted()) {
                theTmpIcon = theButton.getLightIcon();
            }
            if (theTmpIcon != null) {
                theIcon = theTmpIcon;
            }

            // A pressed icon is drawn one pixel right and down, matching the text shift in
            // paintText.
            if (theModel.isPressed() && theModel.isArmed()) {
                theIconRect.translate(1, 1);
            }

            theIcon.paintIcon(theComponent, theGraphics, theIconRect.x, theIconRect.y);
        }

        /**
         * Picks the text colour with the same precedence as the background, shifts the text by one
         * pixel when pressed, and draws it with the mnemonic underlined.
         */
        protected void paintText(Graphics theGraphics, AbstractButton theButton, Rectangle theTextRect, String theText) {
            ButtonModel theModel = theButton.getModel();
            FontMetrics theFontMetrics = SwingUtilities2.getFontMetrics(theButton, theGraphics);
            int theMnemonicIndex = theButton.getDisplayedMnemonicIndex();
            Color theForeground = theButton.getForeground();
            if (!theButton.isEnabled()) {
                theForeground = theButton.getDisabledForeground();
            } else {
                Color thePressedColor = theButton.getPressedForeground();
                if (thePressedColor != null && theButton.isPressed()) {
                    theForeground = thePressedColor;
                } else {
                    Color theRolloverColor = theButton.getRolloverForeground();
                    if (theRolloverColor != null && theButton.isRollover()) {
                        theForeground = theRolloverColor;
                    } else if (theButton.hasFocus()) {
                        theForeground = theButton.getFocusForeground();
                    } else if (theButton.isHighlighted()) {
                        theForeground = theButton.getLightForeground();
                    }
                }
            }

            if (theModel.isPressed() && theModel.isArmed()) {
                theTextRect.translate(1, 1);
            }

            // Focus and Light colours may be unset; null falls back to the plain foreground.
            if (theForeground == null) {
                theForeground = theButton.getForeground();
            }
            theGraphics.setColor(theForeground);
            // y is the top of the text rect plus the font ascent, since drawString takes the
            // baseline. For example, top 10 and ascent 12 draw at baseline 22.
            SwingUtilities2.drawStringUnderlineCharAt(theButton, theGraphics, theText, theMnemonicIndex,
                    theTextRect.x + getTextShiftOffset(), theTextRect.y + theFontMetrics.getAscent()
                    + getTextShiftOffset());
        }

        /**
         * Empty, so no focus rectangle is drawn; focus shows only through the focus colours,
         * border and icon.
         */
        protected void paintFocus(Graphics theGraphics, AbstractButton theButton, Rectangle viewRect, Rectangle textRect,
                Rectangle iconRect) {
        }

        /**
         * Empty, so pressing draws no fill of its own; the pressed look comes from the pressed
         * colours, border and the one-pixel shift.
         */
        protected void paintButtonPressed(Graphics theGraphics, AbstractButton theButton) {
        }
    }
}
