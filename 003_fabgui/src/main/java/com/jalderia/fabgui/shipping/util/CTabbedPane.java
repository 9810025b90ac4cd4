/*
 * Tabbed pane that can cover its painted area with a tiled, semi-transparent background image. The
 * constructor reads the image path and the alpha from the main window's BACKGROUND and
 * BACKGROUND_TRANSPARENCY parameters. It bakes the alpha into an ARGB copy of the image and wraps
 * that copy in a TexturePaint, which paintComponent uses to fill the whole pane. Tab selection
 * goes only through setSelectedComponent.
 */
package com.jalderia.fabgui.shipping.util;

import com.jalderia.fabgui.shipping.IShippingConstants;
import com.jalderia.fabgui.shipping.gui.window.CShippingMainWindow;
import com.jalderia.fabgui.webgui.gui.style.TabbedPane;

import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.TexturePaint;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.imageio.ImageIO;

import org.apache.log4j.Logger;

public class CTabbedPane extends TabbedPane implements IShippingConstants {
	
	private static Logger log = Logger.getLogger(Thread.currentThread().getStackTrace()[1].getClassName());
	
	private final CShippingMainWindow m_ControlWindow;
	
	private final float p_Transparency;
	
	private TexturePaint tp = null;
	
	public CTabbedPane(CShippingMainWindow p_ControlWindow) {
		super();
		
		m_ControlWindow = p_ControlWindow;
		
		TexturePaint tp2 = null;
		
		String l_URLString = m_ControlWindow.getParameter("BACKGROUND").getDefaultValue();
		
		// Without a path the constructor returns before tp is assigned, so no background is
		// painted.
		if (l_URLString == null) {
			log.warn("No background image parameter defined!");
			p_Transparency = 0;
			return;
		} else {
			// This is parsed outside the try, so a non-numeric value makes construction fail.
			p_Transparency = Float.parseFloat(m_ControlWindow.getParameter("BACKGROUND_TRANSPARENCY").getDefaultValue());
		}
		
		URL theURL = this.getClass().getResource(l_URLString);
		
		if(theURL == null) {
			log.warn("No background image found!");
		}
		else {
			
			try {
				
				BufferedImage l_Buf = ImageIO.read(theURL);
		        BufferedImage dest = new BufferedImage(l_Buf.getWidth(), l_Buf.getHeight(), BufferedImage.TYPE_INT_ARGB);
		        Graphics2D g2 = dest.createGraphics();
		        
		        int rule = AlphaComposite.SRC_OVER;
		        // Drawing with SRC_OVER at alpha a onto a fully transparent image scales each
		        // pixel's alpha by a: with 0.3, an opaque pixel ends up 30% opaque. A value
		        // outside 0..1 throws here and is caught below like a missing image.
		        AlphaComposite ac = AlphaComposite.getInstance(rule, p_Transparency);
		        g2.setComposite(ac);

		        g2.drawImage(l_Buf, null, 0, 0);
		        g2.dispose();
		        
		        Rectangle2D tr = new Rectangle2D.Double( 0, 0, dest.getWidth(), dest.getHeight() );
		     
		        tp2= new TexturePaint(dest,tr);
				
			} catch (Exception p_Ex) {
				log.warn("No background image found!");
			}
		}
		
		
		tp = tp2;
	}
	
	public void paintComponent(Graphics p_g) {
		
		
		super.paintComponent(p_g);
		
		
		if(tp != null) {
			super.paintComponent(p_g);
			
			((Graphics2D)p_g).setPaint(tp);
			((Graphics2D)p_g).fill(new Rectangle2D.Double(0,0,getWidth(),getHeight()));
		}
	}
	
	public void setSelectedIndex(int p_index) {
		
	}
	
	/**
	 * This class's own setSelectedIndex does nothing, so this method calls the superclass version
	 * directly.
	 */
	public void setSelectedComponent(Component p_Component) {
		int index = indexOfComponent(p_Component);
		
		if (index != -1) {
			super.setSelectedIndex(index);
		} else {
			throw new IllegalArgumentException(
					    "component not found in tabbed pane");
		}
	}

}
