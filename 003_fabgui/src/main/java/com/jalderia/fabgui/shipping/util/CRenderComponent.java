/*
 * Paints a wrapped JComponent without adding it to the component hierarchy. On each paint it sizes
 * the wrapped component to this one's bounds, validates it and paints it into the given Graphics;
 * preferred sizes are passed through to it.
 */
package com.jalderia.fabgui.shipping.util;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

public class CRenderComponent extends JComponent {
	
	private JComponent m_Component;
	
	public CRenderComponent(JComponent p_Component) {
		m_Component = p_Component;
		
		setToolTipText(m_Component.getToolTipText());
	}
	
	protected void paintComponent(Graphics p_g) {
		m_Component.setBounds(getBounds());
		m_Component.validate();

		m_Component.paint(p_g);
	}
	
	public Dimension getPreferredSize() {
		return m_Component.getPreferredSize();
	}
	
	public void setPreferredSize(Dimension p_preferredSize) {
		m_Component.setPreferredSize(p_preferredSize);
		super.setPreferredSize(p_preferredSize);
	}

}
