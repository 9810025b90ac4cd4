/*
 * Builds a menu-bar push button whose label is looked up through LanguageManager2 and whose font
 * and colours come from StyleManager keys, with fallback colours. Its look follows a
 * UIActionInterface: updateData(boolean) reads the action's enabled and highlighted flags and sets
 * the enabled state, background, foreground, border and cursor. Mouse enter and exit switch
 * between the hover and normal looks, and focus changes swap the border. The logout variant keeps
 * a plain font, shows no hover colour change and gets a hand-drawn underline; other buttons size
 * themselves from their label.
 */
package com.jalderia.fabgui.portal.gui.style;

import com.jalderia.fabgui.portal.PortalConstants;
import com.jalderia.fabgui.webgui.plugin.UIActionInterface;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.StyleManager;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

import javax.swing.JButton;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import org.apache.log4j.Logger;

public class MenuBarButton extends JButton {

	private static final Logger LOG = Logger.getLogger(MenuBarButton.class);
	private static final long serialVersionUID = 324171905459072593L;
	
	/**
	 * Action that receives clicks and decides the enabled and highlighted looks; while it is null
	 * the button stays disabled.
	 */
	private UIActionInterface m_theListener = null;
	private Color m_theNormalFg = null;
	private Color m_theNormalBg = null;
	private Color m_theBorderFg = null;
	private Color m_theLightFg  = null;
	private Color m_theFocusBg  = null;
	private boolean m_islogout=false;
	
	private Border m_border=null;
	
	public MenuBarButton(String theText, UIActionInterface theListener, boolean islogout) {
		super(LanguageManager2.getString(theText));		
		
		m_islogout=islogout;
		
		setFont(StyleManager.getFont("PortalGUI.Style.MenuBarButton.Font",null));
        setForeground(m_theNormalFg = StyleManager.getColor(
            "PortalGUI.Style.MenuBarButton.Color.Fg",
            Color.white
        ));
        setBackground(m_theNormalBg = StyleManager.getColor(
            "PortalGUI.Style.MenuBarButton.Color.Bg",
            PortalConstants.LIGHT_BLUE
        ));
        m_theBorderFg = StyleManager.getColor(
            "PortalGUI.Style.MenuBarButton.Color.Border.Fg",
            Color.white
        );
        m_theFocusBg = StyleManager.getColor(
            "PortalGUI.Style.MenuBarButton.Color.Focus.Bg",
            Color.green
        );
        m_theLightFg = StyleManager.getColor(
            "PortalGUI.Style.MenuBarButton.Color.Light.Fg",
            Color.blue
        );
		// Overwrites the styled focus colour just read, so for non-logout buttons the hover
		// background is the normal background one step darker; the logout branch below sets it
		// back to the normal background, so hovering shows no change.
		m_theFocusBg = m_theNormalBg.darker();
		setFocusPainted(false);
		if (theListener != null)
			setActionListener(theListener);
		addMouseListener(new MouseAdapter() {
			public void mouseEntered(MouseEvent theEvent) {
				updateData(true);
			}
			public void mouseExited(MouseEvent theEvent) {
				updateData(false);
			}
		});
		addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent theEvent) {
				if (m_theListener.isHighlighted())
					setBorder(new LineBorder(m_theBorderFg, 1));
				return;
			}
			// A missing or disabled action gets a 1-pixel empty border, which has the same insets
			// as the 1-pixel line border, so the label does not shift when the border changes.
			public void focusLost(FocusEvent theEvent) {
				if (m_theListener == null || !m_theListener.isEnabled())
					setBorder(new EmptyBorder(1, 1, 1, 1));
				else if (m_theListener.isHighlighted())
					setBorder(new LineBorder(m_theBorderFg, 1));
				else			
					setBorder(new EmptyBorder(1, 1, 1, 1));
				return;
			}
		});
		
		
		if(islogout)
		{			
			m_border=new EmptyBorder(1, 1, 1,1);
			m_theFocusBg = m_theNormalBg;
			
			this.setFont(new Font(getFont().getFamily(), Font.PLAIN, getFont().getSize()));
		}
		else
		{
			m_border=new EmptyBorder(1, 1, 1, 1);
			recalcPreferredSize(LanguageManager2.getString(theText));			
		}
		setBorder(m_border);
		
		updateData();
		
	}
	
	/**
	 * Measures the text in the current font and adds 10 pixels each way; bounds of 62.4 by 15.2
	 * truncate to 62 and 15, giving 72 by 25. Call it again after a font or text change, since
	 * nothing else updates this size.
	 */
	public void recalcPreferredSize(String text)
	{
		
		Rectangle2D rec=this.getFontMetrics(getFont()).getStringBounds(text,this.getGraphics());

    	int width=(int)(rec.getWidth())+10;
    	int height=(int)(rec.getHeight())+10 ;
    	
    	setPreferredSize(new Dimension(width,height));		
	}
	
	/**
	 * Translates the key through LanguageManager2; when the key contains <br>, the untranslated
	 * key is wrapped in HTML instead so that Swing renders the line break.
	 */
	public void setText( String theText )
	{
		String text=LanguageManager2.getString( theText );
	    if ( theText.indexOf("<br>") != -1 ) 
	        text = "<HTML>"+theText+"</HTML>";				
	        super.setText(text);		
	}
	
	public void setActionListener(UIActionInterface theListener) {
		LOG.info("setActionListener(UIActionInterface)");
		if (theListener == null)
			return;
		m_theListener = theListener;
		super.addActionListener(theListener);
		updateData();
	}
	
	/**
	 * The order of checks matters: a missing or disabled action wins over hover, and the hover
	 * branch returns before foreground and border are touched. A highlighted button therefore
	 * keeps its light foreground and line border while the pointer is over it.
	 */
	private void updateData(boolean theMouse) {
		if (m_theListener == null) {
			setEnabled(false);
			setBorder(new EmptyBorder(1, 1, 1, 1));
			setBackground(m_theNormalBg);
			setCursor(null);
			return;
		}
		if (!m_theListener.isEnabled()) {
			setEnabled(false);
			setBorder(new EmptyBorder(1, 1, 1, 1));
			setBackground(m_theNormalBg);
			setCursor(null);
			return;
		}
		
		setEnabled(true);
		if (theMouse) {
			setBackground(m_theFocusBg);
			setCursor(new Cursor(Cursor.HAND_CURSOR));
			return;
		}
		setCursor(null);
		setBackground(m_theNormalBg);
		if (m_theListener.isHighlighted()) {
			setForeground(m_theLightFg);
			setBorder(new LineBorder(m_theBorderFg, 1));
		} else {
			setForeground(m_theNormalFg);
			setBorder(new EmptyBorder(1, 1, 1, 1));
		}
	}
	public void updateData() {
	    updateData(false);
	}
	
	@Override
	public void paint(Graphics g) {
		super.paint(g);
		
		// the logout button is drawn with its text underlined
		if(m_islogout)
		{
			
			// Bounds are measured from the text origin, so the line starts near the component's
			// left edge and spans the text width at y equal to the font height, just below the
			// baseline; it is drawn after super.paint so that it sits on top.
			Rectangle2D rec=this.getFontMetrics(getFont()).getStringBounds(this.getText(),g);
			
			g.setColor(Color.BLACK);
			
			g.drawLine(
					(int)rec.getX(),					
					0 + this.getFontMetrics(getFont()).getHeight(),								
					(int)(rec.getX()+rec.getWidth()),
					0 + this.getFontMetrics(getFont()).getHeight()
			);		
			
		  }
	}
}
