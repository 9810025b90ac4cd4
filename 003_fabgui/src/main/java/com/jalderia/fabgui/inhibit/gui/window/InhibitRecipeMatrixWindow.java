/*
 * Window that, on its init update, creates a recipe matrix panel bound to itself and applies the
 * application panel style. Every update first reaches the base window, and nothing else happens
 * until a UI plug-in is attached.
 */
package com.jalderia.fabgui.inhibit.gui.window;

import com.jalderia.fabgui.inhibit.InhibitConstants;
import com.jalderia.fabgui.inhibit.gui.window.panel.RecipeMatrixPanel;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIWindow;

import org.apache.log4j.Logger;

public class InhibitRecipeMatrixWindow extends UIWindow implements
		InhibitConstants {

	// Creates logger for this class.
	private static final Logger LOG = Logger
			.getLogger(InhibitRecipeMatrixWindow.class);

	public InhibitRecipeMatrixWindow(Selector theSelector) {
		super(theSelector);
		setName("InhibitRecipeMatrixWindow");
	}

	public void updateData(UIUpdateData theEvent) throws UIException {
		LOG.debug("updateData(" + theEvent + ")");
		super.updateData(theEvent);
		UIPlugInInterface thePlugIn = getUIPlugIn();
		if (thePlugIn == null)
			return;

		if (theEvent instanceof InitUpdateData) {
			// The panel is held only in this local variable; nothing here keeps it after the
			// method returns.
			Panel selectionPanel = new RecipeMatrixPanel(this);
			selectionPanel.setStyle(new StyleID("GUI.Style.AppPanel"));
		}
	}
}
