package com.jalderia.fabgui.shipping.gui.window.std.utils;

import java.awt.event.ItemListener;

import javax.swing.event.ChangeListener;

/**
 * Listener for one optional field of the filter on the Order Overview Table.
 */
public interface DateFieldFilterListener extends ItemListener, ChangeListener {
	
}
