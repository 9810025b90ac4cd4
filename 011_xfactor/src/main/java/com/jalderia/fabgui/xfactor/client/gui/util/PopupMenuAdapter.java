/*
 * An anonymous subclass can be passed to JPopupMenu.addPopupMenuListener, overriding just the
 * callback it reacts to.
 */
package com.jalderia.fabgui.xfactor.client.gui.util;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * A PopupMenuListener whose methods do nothing; override those needed.
 */
public class PopupMenuAdapter implements PopupMenuListener {

	@Override
	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
	}

	@Override
	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
	}

	@Override
	public void popupMenuCanceled(PopupMenuEvent e) {
	}
}
