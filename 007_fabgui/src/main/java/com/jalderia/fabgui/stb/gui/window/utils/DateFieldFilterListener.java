/*
 * Joins item and change events so one listener serves both parts of a date filter.
 */
package com.jalderia.fabgui.stb.gui.window.utils;

import java.awt.event.ItemListener;

import javax.swing.event.ChangeListener;

public interface DateFieldFilterListener extends ItemListener, ChangeListener {

}
