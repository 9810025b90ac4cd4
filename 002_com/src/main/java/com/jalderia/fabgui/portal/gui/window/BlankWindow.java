/*
 * Fills the component's center with an empty light-blue BorderLayout panel, giving a blank
 * placeholder area with no update logic.
 */
package com.jalderia.fabgui.portal.gui.window;

import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.plugin.UIComponent;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JPanel;

public class BlankWindow
    extends UIComponent
{
	private static final long serialVersionUID = 1065233735198445112L;

	/////////////////////////////////////////////////
	//CLASS ATTRIBUTES
	/////////////////////////////////////////////////

	private final Color LIGHT_BLUE= new Color(221, 235, 255 );

	/////////////////////////////////////////////////
	//CONSTRUCTORS
	/////////////////////////////////////////////////

	public BlankWindow (Selector theSelector)
    {
        super(theSelector);
        // The panel holds no children; only its background color is visible.
        JPanel panel=new JPanel(new BorderLayout());
        panel.setBackground(LIGHT_BLUE);
        setComponent(panel,BorderLayout.CENTER);
    }
}
