/*
 * Panel that can paint its own content with an adjustable alpha and animate that alpha through
 * fadeIn and fadeOut. Only the first constructor can turn transparency on. With the other
 * constructors the alpha value is still stored, but painting ignores it. fade changes the value
 * from a Swing timer and repaints on each tick.
 */
package com.jalderia.fabgui.shipping.util;

import com.jalderia.fabgui.webgui.gui.style.Panel;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.Timer;

public class CTransparentPanel extends Panel {
	
	private float m_TransparencyValue;

	private final boolean m_Transparency;
	
	private BufferedImage m_Background;
	
	public CTransparentPanel(boolean p_Transparency, float p_TransparencyValue) {
		super();
		
		m_Transparency = p_Transparency;
		m_TransparencyValue = p_TransparencyValue;
	}

	public CTransparentPanel() {
		super();
		setOpaque(false);
		m_Transparency = false;
		m_TransparencyValue = 0f;
	}

	
	public CTransparentPanel(boolean p_isOpaque) {
		super(p_isOpaque);
		m_Transparency = false;
		m_TransparencyValue = 0f;
	}

	public CTransparentPanel(LayoutManager p_theLayout, boolean p_isOpaque) {
		super(p_theLayout, p_isOpaque);
		m_Transparency = false;
		m_TransparencyValue = 0f;
	}

	public CTransparentPanel(LayoutManager p_theLayout) {
		super(p_theLayout);
		m_Transparency = false;
		m_TransparencyValue = 0f;
	}
	
	/*
	 * 
	 * MEMBER FUNCTIONS
	 * 
	 */
	
	public void paintComponent(Graphics g) {
		if (m_Transparency) {
			Graphics2D g2d = (Graphics2D) g;
			// The previous composite is restored after painting, so the alpha does not carry over
			// to children or borders that are later painted with the same Graphics.
			Composite oldComp = g2d.getComposite();
			Composite alphaComp = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, m_TransparencyValue);
			if (m_Background != null) {
				g.drawImage(m_Background, 0, 0, this);
			}
			g2d.setComposite(alphaComp);
			super.paintComponent(g);
			g2d.setComposite(oldComp);
		} else {
			super.paintComponent(g);
		}
	}
	
	public void fadeIn(long duration) {
		m_TransparencyValue = 0f;
		fade(duration, true);
	}
	
	public void fadeOut(long duration) {
		m_TransparencyValue = 1f;
		fade(duration, false);
	}
	
	protected void fade(long duration, boolean p_FadeIn) {
			final double startTime = System.currentTimeMillis();
			final double endTime = startTime + duration;
			// Ticks every 25 ms on the event thread, and the listener stops the timer itself.
			Timer timer = new Timer(25, null);
			timer.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent p_Event) {
					double now = System.currentTimeMillis();
					double timeToFinish = endTime - now;
					// percent is the elapsed share of the duration. For example, 250 ms into a
					// 1000 ms fade leaves 750 ms, so 0.75 becomes 0.25: alpha 0.25 when fading in,
					// 0.75 when fading out.
					double percent = timeToFinish / duration;
					percent = 1.0 - Math.min(1.0, percent);
					
					// Once the end time has passed, percent reaches 1 and the timer stops.
					if (percent >= 1.0 || percent <= 0.0) {
						timer.stop();
						
					} else {
						if (p_FadeIn) {
							m_TransparencyValue = (float) percent;
						} else {
							m_TransparencyValue = (float)(1.0 - percent);
						}
						repaint();
					}
					
				}
				
			});
			timer.start();
		}
	
}
