/*
 * Gives both CellEditorListener callbacks empty bodies, so subclasses override only the events
 * they need.
 */
package com.jalderia.fabgui.xfactor.client.gui.util;

import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

public abstract class CellEditorAdapter implements CellEditorListener {
	@Override
	public void editingCanceled(ChangeEvent e) {
	}

	@Override
	public void editingStopped(ChangeEvent e) {
	}
}
