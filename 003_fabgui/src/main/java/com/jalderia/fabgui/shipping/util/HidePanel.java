/*
 * Wraps one component in a collapsible panel with two views: the component with a collapse button
 * on its right, or a bar holding only a right-aligned expand button. Both buttons call
 * switchPanels to swap the views, and the component view is shown first.
 */
package com.jalderia.fabgui.shipping.util;

import com.jalderia.fabgui.webgui.gui.style.LinkButton;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

public class HidePanel extends Panel
{
	private Panel m_theControlPanel = null;
	private Panel m_theComponentPanel = null;

	public HidePanel(JComponent theComponent, String theIconMore, String theIconLess)
	{
		super(false);
		FlowLayout theFlowLayout = new FlowLayout(FlowLayout.RIGHT, 0, 0);
		m_theControlPanel = new Panel(theFlowLayout);
		// The bar starts hidden so that the two panels begin with opposite visibility, which
		// switchPanels depends on.
		m_theControlPanel.setVisible(false);
		m_theControlPanel.setOpaque(false);
		
		m_theComponentPanel = new Panel(false);
		m_theComponentPanel.add(theComponent, BorderLayout.CENTER);
		
		LinkButton theControlButton = new LinkButton("", new UIAction()
		{
			@Override
			public boolean isThreadExecuted(){
				return false;
			}
				
			@Override
			protected void onAction(ActionEvent theData) throws UIException
			{
				switchPanels(theData);
			}
		});
		// If getResource cannot resolve the icon path against this class, it yields null and the
		// ImageIcon construction fails.
		theControlButton.setIcon(new ImageIcon(getClass().getResource(theIconMore)));
		m_theControlPanel.add(theControlButton);
		LinkButton theComponentButton = new LinkButton("", new UIAction()
		{
			@Override
			public boolean isThreadExecuted(){
				return false;
			}
				
			@Override
			protected void onAction(ActionEvent theData) throws UIException
			{
				switchPanels(theData);
			}
		});
		theComponentButton.setIcon(new ImageIcon(getClass().getResource(theIconLess)));
		m_theComponentPanel.add(theComponentButton, BorderLayout.EAST);
		
		this.add(m_theControlPanel, BorderLayout.NORTH);		
		this.add(m_theComponentPanel, BorderLayout.CENTER);		
	}

	public void switchPanels(ActionEvent theEvent)
	{
		// For example, while the component view is visible, isVisible is true, so the bar is shown
		// and the component view is hidden; the next click reverses this.
		boolean isVisible = m_theComponentPanel.isVisible();
		m_theControlPanel.setVisible(isVisible);
		m_theComponentPanel.setVisible(!isVisible);
		this.revalidate();
		this.repaint();
	}

}
