package com.jalderia.fabgui.shipping.util;

import com.jalderia.fabgui.webgui.gui.style.TextField;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/*
 * This textfield tries to the best to behave like the JCombobox that the user cant user escape to cancel 
 * his edition and the text set in the textfield equals some text we have inside our object backend (list of values for example)
 */
public class CTextField extends TextField {

	// we need this variable to keep track of the last valid text in our textfield
	private String l_OriginalText = "";

	public CTextField() {
		super();
		guiInit();
	}
	
	public CTextField(String p_Text) {
		super(p_Text);
		l_OriginalText = getText();
		guiInit();
	}
	
	/**
	 * Registers listeners so only text confirmed with Enter survives leaving the field.
	 */
	protected void guiInit() {
		// we want to overwrite whatever the user has written in the textfield during focus lost. we reset it to whatever was there before

		 this.addFocusListener(new FocusAdapter() {
			 public void focusLost(FocusEvent p_E) {
				 // Unconfirmed edits are discarded on focus loss, and the field reverts to the
				 // last confirmed text, the initial text at first.
				 setText(l_OriginalText);
			 }
		 });
		 
		// this listener keeps track of the input in this textfield
		this.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent p_e) {
				// An action event, usually Enter, makes the current text the new value to restore.
				l_OriginalText = getText();
			}
			
		});
		
	}
	
}
