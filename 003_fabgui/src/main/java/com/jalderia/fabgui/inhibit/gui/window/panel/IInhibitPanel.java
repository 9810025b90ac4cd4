/*
 * Declares the contract an inhibit panel meets. It gives access to the plug-in and the inhibit
 * data service, its sub-panels, its layered pane and parent window, and a progress display. It
 * also exposes the message text, a search trigger, and the inhibits marked for create or cancel.
 */
package com.jalderia.fabgui.inhibit.gui.window.panel;

import com.jalderia.fabgui.inhibit.serializables.SerializableInhibit;
import com.jalderia.fabgui.inhibit.service.IInhibitDataInterface;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIWindow;

import java.util.List;

public interface IInhibitPanel {

	
	public UIPlugInInterface getPlugInIfc();
	public IInhibitDataInterface getInhibitIfc();
	public Panel getCreateInhPanel();
	public Panel getCancelInhPanel();
	public Panel getMiddlePanel();
	
	public void displayProgress(String text);
	public void hideProgress();

	/**
	 * The two list getters return the inhibits the user marked for create or cancel, and
	 * isSelectedForCreate and isSelectedForCancel report whether any such mark exists.
	 */
	public List<SerializableInhibit> getToCreateInhibitList();	
	public void setMessageText(String msg);
	public void doPerformSearch(boolean showProgrDlg);
	public boolean isSelectedForCreate();
	public boolean isSelectedForCancel();
	public void resetInputsAfterCreate();
	public void resetInputsAfterUpdate();
	public List<SerializableInhibit> getToCancelInhibitList();	
	public LayeredPane getLayeredPane();
	public UIWindow getParentWindow();

	
}
