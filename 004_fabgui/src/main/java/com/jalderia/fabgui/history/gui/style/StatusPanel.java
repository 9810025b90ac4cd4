package com.jalderia.fabgui.history.gui.style;

import com.jalderia.fabgui.history.HistoryConstants;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.Panel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JProgressBar;

public class StatusPanel extends Panel implements HistoryConstants {

	/**
	 * serial id
	 */
	static final long serialVersionUID = 1l;

	/** a progress bar */
	JProgressBar m_theProgressBar = null;

	/** status label, displays the status text */
	Label m_theLabel = null;

	/**
	 * constructor
	 */
	public StatusPanel()
	{
		this.setLayout(new BorderLayout());
		
		this.m_theProgressBar = new JProgressBar();
		this.m_theProgressBar.setPreferredSize(new Dimension(40,10));
		this.m_theProgressBar.setVisible(false);
		this.m_theProgressBar.setDoubleBuffered(true);
		this.m_theLabel = new Label("");
		
		this.add(this.m_theProgressBar, BorderLayout.EAST);
		this.add(this.m_theLabel, BorderLayout.WEST);
	}
	
	/**
	 * 
	 * @param theState shows the progress bar in indeterminate mode, or hides it
	 */
	public void setProgressState(boolean theState)
	{
		this.m_theProgressBar.setIndeterminate(theState);
		this.m_theProgressBar.setVisible(theState);
	}
	
	/**
	 * this methods sets the status label text.
	 * @param theText
	 */
	public void setStatusLabelText(String theText)
	{
		this.m_theLabel.setText(theText);
	}
	
	/**
	 * this methods sets the status label text.
	 * @param theText
	 * @param theColor
	 */
	public void setStatusLabelText(String theText, Color theColor)
	{
		this.m_theLabel.setText(theText);
		this.m_theLabel.setForeground(theColor);
	}
	
	
}
