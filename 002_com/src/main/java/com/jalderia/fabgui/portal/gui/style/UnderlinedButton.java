/*
 * Draws a transparent, centred link-style button whose label is underlined by hand in its current
 * foreground colour, but only when an action listener is attached. The font, colours, a focus line
 * border and a hand cursor come from StyleManager keys with fallback colours, and are built once
 * in the constructor. update(action, mouse, focus) maps the action's enabled, running and
 * highlighted flags, together with the pointer and focus state, to foreground, cursor and border;
 * paint then uses that foreground for the underline.
 */
package com.jalderia.fabgui.portal.gui.style;

import com.jalderia.fabgui.portal.PortalConstants;
import com.jalderia.fabgui.webgui.gui.style.AbstractButton;
import com.jalderia.fabgui.webgui.plugin.UIActionInterface;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.geom.Rectangle2D;

import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import org.apache.log4j.Logger;

public class UnderlinedButton extends AbstractButton 
    implements PortalConstants 
{
	private static final Logger LOG = Logger.getLogger(UnderlinedButton.class);
    private static final long serialVersionUID = -7801256222766497739L;

    private Color  m_theNormalFg    = null;
    private Color  m_theFocusFg     = null;
    private Color  m_theLightFg     = null;
	private Color  m_thePassiveFg   = null;
    private Color  m_theBorderFg    = null;
    /**
     * Both borders have 1-pixel insets, so switching between them on focus does not move the
     * label.
     */
    private Border m_theEmptyBorder = null;
    private Border m_theFocusBorder = null;
    private Cursor m_theHandCursor  = null;

	public UnderlinedButton(String theText) {
		this(theText,null);
	}
	public UnderlinedButton(String theText, UIActionInterface theAction) {
        super(theText,theAction);
        super.setHorizontalAlignment(SwingConstants.CENTER);
        setOpaque(false);
		setFocusPainted(false);
		setFont(StyleManager.getFont(
		    "PortalGUI.Style.UnderlinedButton.Font",
		    null
		));
        m_theNormalFg = StyleManager.getColor(
            "PortalGUI.Style.UnderlinedButton.Color.Fg",
            Color.blue
        );
        m_theBorderFg = StyleManager.getColor(
            "PortalGUI.Style.UnderlinedButton.Color.Border.Fg",
            Color.red
        );
        m_theFocusFg = StyleManager.getColor(
            "PortalGUI.Style.UnderlinedButton.Color.Focus.Fg",
            Color.red
        );
        m_theLightFg = StyleManager.getColor(
            "PortalGUI.Style.UnderlinedButton.Color.Light.Fg",
            Color.yellow
        );
        m_thePassiveFg = StyleManager.getColor(
            "PortalGUI.Style.UnderlinedButton.Color.Passive.Fg",
            Color.gray
        );
        m_theEmptyBorder = 
            new EmptyBorder(1, 1, 1, 1);
        m_theFocusBorder = 
            new LineBorder(m_theBorderFg, 1);
        m_theHandCursor  = new Cursor(Cursor.HAND_CURSOR);
	}
	@Override
	public void paint(Graphics g) {
		super.paint(g);
        // Bounds are relative to the text origin, so x is usually near zero and the switch below
        // adds the alignment offset.
        Rectangle2D rec=this.getFontMetrics(this.getFont()).getStringBounds(this.getText(),g);
        g.setColor( this.getForeground() );
        int xStart   = 0;
        int xEnd   = 0;
        switch(this.getHorizontalAlignment())
        {
            case SwingConstants.LEFT:
                xStart = (int) rec.getX();
                xEnd   = (int) (rec.getX() + rec.getWidth());
                break;
            case SwingConstants.RIGHT:
                int xGap = (this.getWidth()-(int) rec.getWidth());
                xStart   = (int) rec.getX() + xGap;
                xEnd   = (int) (rec.getX() + rec.getWidth());
                break;
            // This is the centred case, which the constructor sets: with a width of 100 and text
            // 40 wide, the gap is 30, so the line runs from 30 to 70.
            default:
                int xGap1 = (this.getWidth()-(int) rec.getWidth())/2;
                xStart   = (int) rec.getX() + xGap1;
                xEnd   = (int) (rec.getX() + rec.getWidth())+xGap1;
                break;
        }
	    // The underline is drawn only when an action listener is present; its y is the font height
	    // (ascent, descent and leading), a little below the baseline.
	    if (this.getActionListener() != null)
		    g.drawLine(
			    xStart,
				0 + this.getFontMetrics(this.getFont()).getHeight(), 
				xEnd,
				0 + this.getFontMetrics(this.getFont()).getHeight()
		    );		
	}
	@Override
	public void update(Graphics g) {
	    paint(g);
	}
	
	protected void update(
        UIActionInterface theAction, 
        boolean           isMouse, 
        boolean           isFocus
    )
	{
	    // A null action counts as disabled, not highlighted and not running, so it gets the
	    // passive look.
	    boolean isEnabled     = theAction == null ? false : theAction.isEnabled();
	    boolean isHighlighted = theAction == null ? false : theAction.isHighlighted();
        boolean isRunning     = theAction == null ? false : theAction.isRunning();
        LOG.info(
            "update(enabled="+isEnabled
                +",running="+isRunning
                +",highlighted="+isHighlighted
                +",mouse="+isMouse
                +",focus="+isFocus
                +")"
        );
		// A running action counts as disabled: passive colour, default cursor and no focus border.
		// Otherwise the pointer outranks the highlight: mouse gives the focus colour, else a
		// highlighted action gives the light colour, else the normal colour; the line border shows
		// only while the button has focus.
		if (!isEnabled || isRunning) {
            setForeground(m_thePassiveFg);
            setCursor(null);
            setBorder(m_theEmptyBorder);
		} 
        else {
            setForeground(
                isMouse 
                    ? m_theFocusFg 
                    : (isHighlighted ? m_theLightFg : m_theNormalFg)
            );
            setCursor(m_theHandCursor);
            setBorder(isFocus ? m_theFocusBorder : m_theEmptyBorder);
		}
	}
}
