/*
 * Shows a labelled small JProgressBar that mirrors a CProgressBarDialog. installListeners attaches
 * listeners to the dialog that copy its minimum, maximum, current value and indeterminate flag
 * onto the small bar. It also adds a click listener that opens the owning window's detailed
 * progress dialog. removeListeners detaches all of them again, and the panel keeps the dialog
 * reference between the two calls.
 */
package com.jalderia.fabgui.shipping.util;

import com.jalderia.fabgui.qualitygate.gui.window.QualityGateMainWindow;
import com.jalderia.fabgui.shipping.gui.window.CShippingMainWindow;
import com.jalderia.fabgui.shipping.gui.window.IShippingMainWindow;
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

public class CProgressBarPanel extends LabeledInput {
	
	ChangeListener m_ChangeListener = null;
	
	MouseListener m_MouseListener = null;

	PropertyChangeListener m_PropChangeListener = null;
	
	CProgressBarDialog m_ProgressBar = null;
	
	JProgressBar m_MiniProgressbar = null;
	
	IShippingMainWindow controlWindow = null;
	
	public CProgressBarPanel(String p_Text, JProgressBar p_Component, IShippingMainWindow window) {
		super(p_Text, p_Component);
		
		m_MiniProgressbar = p_Component;
		this.controlWindow = window;
	}
	
	/**
	 * Pair each call with removeListeners before calling again, because every call overwrites the
	 * stored listener references that removeListeners relies on.
	 */
	public void installListeners(CProgressBarDialog p_ProgressBar) {
		m_ProgressBar = p_ProgressBar;
		
		m_MiniProgressbar.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		
		m_ChangeListener = new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent p_e) {
				// All three values are copied on every change, so the small bar stays in step when
				// the dialog's range changes and not only its value.
				m_MiniProgressbar.setMinimum(m_ProgressBar.getMinimumValue());
				m_MiniProgressbar.setMaximum(m_ProgressBar.getMaximumValue());
				m_MiniProgressbar.setValue(m_ProgressBar.getCurrentValue());
			}
			
		};
		
		m_ProgressBar.addChangeListener(m_ChangeListener);

		m_PropChangeListener = new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent p_evt) {
				// Registered only for the indeterminate property, whose new value is cast straight
				// to Boolean.
				m_MiniProgressbar.setIndeterminate(((Boolean)p_evt.getNewValue()).booleanValue());
			}
			
		};
		
		m_ProgressBar.addPropertyChangeListener("indeterminate", m_PropChangeListener);
		
		m_MouseListener = new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent p_e) {
				// A CShippingMainWindow is reached through its getInstance singleton rather than
				// through controlWindow; windows of any other type get no reaction to the click.
				if(controlWindow instanceof CShippingMainWindow)
					CShippingMainWindow.getInstance().showDetailProgressBarDialog();
				if(controlWindow instanceof QualityGateMainWindow)
					((QualityGateMainWindow)controlWindow).showDetailProgressBarDialog();
			}
		};
		
		m_MiniProgressbar.addMouseListener(m_MouseListener);
	}
	
	public void removeListeners() {
		
		// The null checks make this a no-op for listeners that were never installed.
		if(m_MouseListener != null)
			m_MiniProgressbar.removeMouseListener(m_MouseListener);
		
		if(m_ChangeListener != null)
			m_ProgressBar.removeChangeListener(m_ChangeListener);
		
		if(m_PropChangeListener != null)
		m_ProgressBar.removePropertyChangeListener("indeterminate", m_PropChangeListener);
	}
}
