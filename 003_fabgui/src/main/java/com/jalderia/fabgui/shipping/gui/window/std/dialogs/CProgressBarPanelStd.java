/*
 * Shows a small progress bar inside a labelled input and keeps it in step with a
 * CProgressBarDialog. installListeners copies the dialog's range, value and indeterminate flag
 * onto the small bar on each change. It also makes a click on the small bar ask the handler to
 * show the full dialog. removeListeners detaches the same three listener objects, so it only takes
 * effect after installListeners has stored them.
 */
package com.jalderia.fabgui.shipping.gui.window.std.dialogs;

import com.jalderia.fabgui.shipping.gui.window.std.utils.CheckTableProgressBarHandler;
import com.jalderia.fabgui.shipping.util.gui.layer.CProgressBarDialog;
import com.jalderia.fabgui.webgui.gui.style.LabeledInput;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JProgressBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Hooking a progress bar to show a dialog if clicked.
 */
public class CProgressBarPanelStd extends LabeledInput
{
	/**
	 * Receives the click on the small bar and is asked to show the dialog.
	 */
	final CheckTableProgressBarHandler<?, ?> progressBarHandler;
	ChangeListener m_ChangeListener = null;
	MouseListener m_MouseListener = null;
	PropertyChangeListener m_PropChangeListener = null;
	/**
	 * Stays null until installListeners runs. Both the update listeners and their removal go
	 * through it.
	 */
	CProgressBarDialog m_ProgressBar = null;
	JProgressBar m_MiniProgressbar = null;
	
	private static final long serialVersionUID = 2454694100225821767L;

	public CProgressBarPanelStd(String p_Text, JProgressBar p_Component, CheckTableProgressBarHandler<?, ?> progressBarHandler) 
	{
		super(p_Text, p_Component);
		// Kept separately so the listeners can change the same bar the superclass displays.
		m_MiniProgressbar = p_Component;
		this.progressBarHandler = progressBarHandler;
	}

	/**
	 * Install the listeners to the progressbar
	 * @param p_ProgressBar the progressbar to add the change listener to
	 */
	public void installListeners(CProgressBarDialog p_ProgressBar)
	{
		m_ProgressBar = p_ProgressBar;
		// The hand cursor marks the small bar as clickable.
		m_MiniProgressbar.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		
		m_ChangeListener = new ChangeListener()
		{
			@Override
			public void stateChanged(ChangeEvent p_e) 
			{
				// The minimum and maximum are set before the value, because JProgressBar clamps
				// the value to its current range. With an old maximum of 100 and a new one of 500,
				// setting 300 first would store 100.
				m_MiniProgressbar.setMinimum(m_ProgressBar.getMinimumValue());
				m_MiniProgressbar.setMaximum(m_ProgressBar.getMaximumValue());
				m_MiniProgressbar.setValue(m_ProgressBar.getCurrentValue());
			}
		};
		m_ProgressBar.addChangeListener(m_ChangeListener);
		
		m_PropChangeListener = new PropertyChangeListener() 
		{
			
			@Override
			public void propertyChange(PropertyChangeEvent p_evt) 
			{
				// The new value of the "indeterminate" property is cast to Boolean and unboxed
				// into the small bar's flag.
				m_MiniProgressbar.setIndeterminate((Boolean) p_evt.getNewValue());
			}
		};
		// The listener is registered for the "indeterminate" property only, so other property
		// changes do not reach it.
		m_ProgressBar.addPropertyChangeListener("indeterminate",m_PropChangeListener); 
		
		m_MouseListener = new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent p_e) 
			{
				progressBarHandler.showDialog();
			}
		};
		m_MiniProgressbar.addMouseListener(m_MouseListener);
	}

	/**
	 * Removes all listeners
	 */
	public void removeListeners() 
	{
		// The null checks let this method run before installListeners without touching the
		// still-null m_ProgressBar.
		if(m_MouseListener != null)
			m_MiniProgressbar.removeMouseListener(m_MouseListener);
		
		// The change listener was added to m_ProgressBar, so it is removed from m_ProgressBar
		// here.
		if(m_ChangeListener != null)
			m_ProgressBar.removeChangeListener(m_ChangeListener);
		
		if(m_PropChangeListener != null)
			m_ProgressBar.removePropertyChangeListener("indeterminate", m_PropChangeListener);
	}
}
