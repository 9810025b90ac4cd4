/*
 * Panel that lays out a text field with a button beside it, both reachable through getters.
 * Whenever the panel's own enabled property changes, the new state is passed on to its children.
 */
package com.jalderia.fabgui.shipping.util;

import com.jalderia.fabgui.webgui.gui.style.Button;
import com.jalderia.fabgui.webgui.gui.style.TextField;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JFrame;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * This class is a container for a TextField and a Button
 */

public class CTextFieldButton extends JPanel {
	
	protected TextField m_TextField;
	protected Button m_Button;
	
	/**
	 * Construction
	 */
	
	public CTextFieldButton() {
		super();
		guiInit("");
	}
	
	public CTextFieldButton(String p_ButtonText) {
		super();
		guiInit(p_ButtonText);
	}
	
	protected void guiInit(String p_ButtonText) {
		setOpaque(false);
		
		// No insets or gaps. The first column fills and grows with the field; the second stays at
		// the button's minimum width and never grows.
		setLayout( new MigLayout(
				"insets 0, gap 0, fill",
				"[fill,grow][min, grow 0]",
				"[pref]"
				 ));
		
		m_TextField = new TextField();
		m_Button = new Button(p_ButtonText, -1);
		
		add(m_TextField, "sizegroupy");
		// Both components share a vertical size group and the button asks for zero height, so the
		// row height follows the text field.
		add(m_Button, "sizegroupy, h 0:0");
		
		// propagate the enabled/disabled nature of this
		// container to it's children
		makeChildrenInheritEnabledProperty(); 
		
	}
	
	public TextField getTextField() {
		return m_TextField;
	}
	
	public Button getButton() {
		return m_Button;
	}
	
	/**
	 * Propagate the enabled property of this container to its children
	 */
	void makeChildrenInheritEnabledProperty() {
    	addPropertyChangeListener("enabled", new PropertyChangeListener() {
		    @Override
			public void propertyChange(PropertyChangeEvent event) {
		      boolean isEnabled = Boolean.TRUE.equals(event.getNewValue());
		      // This covers all direct children present at the time of the change, so components
		      // added later also follow the next change.
		      for (Component comp : getComponents()) {
		        comp.setEnabled(isEnabled);
		      }
		    }
		  });	
	}
	
	/**
	 * Test method
	 */

	public static void main(String[] args) {
		JFrame l_Frame = new JFrame();
		
		CTextFieldButton l_Panel = new CTextFieldButton("...");
		
		l_Frame.getContentPane().add(l_Panel);
		
		l_Frame.setSize(800, 600);
		
		l_Frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		l_Frame.setVisible(true);

	}

}
