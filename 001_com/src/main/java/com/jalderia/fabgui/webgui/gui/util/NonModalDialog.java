package com.jalderia.fabgui.webgui.gui.util;

import com.jalderia.fabgui.webgui.gui.WindowUtilities;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JComponent;
import javax.swing.JDialog;

/**
 * This is the non-modal dialog 
 */
public class NonModalDialog extends JDialog {
	/** The constructor */
	public NonModalDialog(Frame theOwner, String theTitle, JComponent theComponent, int theWidth, int theHeight) {
		// The third super argument, false, makes this dialog non-modal; the title is localized
		// first.
		super(theOwner, LanguageManager2.getString(theTitle), false);

		// center the dialog on the screen
		WindowUtilities.centerOnScreen(this);

		// set the content pane
		this.setSize(new Dimension(theWidth, theHeight));
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.getContentPane().setLayout(new BorderLayout(4, 4));
		this.getContentPane().add(theComponent, BorderLayout.CENTER);
	}
}
