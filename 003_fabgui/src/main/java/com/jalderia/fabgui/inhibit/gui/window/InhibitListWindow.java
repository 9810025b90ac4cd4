/*
 * Window that hosts an inhibit list panel, created lazily on the first update that finds a UI
 * plug-in. The init update styles the panel, while an InhibitFilterUpdate replaces the panel's
 * filter with the event's values and runs a search. Exceptions from either branch are printed and
 * do not reach the caller.
 */
package com.jalderia.fabgui.inhibit.gui.window;

import com.jalderia.fabgui.inhibit.InhibitConstants;
import com.jalderia.fabgui.inhibit.gui.window.panel.InhibitFilterUpdate;
import com.jalderia.fabgui.inhibit.gui.window.panel.ListPanel;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIWindow;

import org.apache.log4j.Logger;

public class InhibitListWindow extends UIWindow implements InhibitConstants{
	
	// Creates logger for this class.
	private static final Logger LOG = Logger.getLogger(InhibitListWindow.class);
	
	private Panel inhibitListPanel;
	public InhibitListWindow(Selector theSelector) {
		super(theSelector);
		setName("InhibitListWindow");
	}
	
	public void updateData(UIUpdateData theEvent) throws UIException {
		LOG.debug("updateData(" + theEvent + ")");
		super.updateData(theEvent);
		UIPlugInInterface thePlugIn = getUIPlugIn();
		if (thePlugIn == null)
			return;
		// The panel is created once and reused, so later filter updates act on the same panel and
		// its filter state.
		if(inhibitListPanel==null)
			inhibitListPanel = new ListPanel(this);
		if(theEvent instanceof InitUpdateData){
			try{
			inhibitListPanel.setStyle(new StyleID("GUI.Style.AppPanel"));
			}catch(Exception e){
				e.printStackTrace();
			}
			}
		else if(theEvent instanceof InhibitFilterUpdate )
			try{
				searchInhibits(theEvent);
			}
			catch(Exception ex){
				ex.printStackTrace();
			}
	}
	
	/**
	 * Resets the filter and applies only the fields the event supplies; for example, a toolgroup
	 * update carrying equipment "EQ1" sets only the equipment filter before searching.
	 */
	private void searchInhibits(UIUpdateData theEvent){
		InhibitFilterUpdate ifu = (InhibitFilterUpdate)theEvent;
		((ListPanel)inhibitListPanel).getFilerPanel().resetFilter();
		if(ifu.getEquipment()!=null && !ifu.getEquipment().isEmpty()){
			((ListPanel)inhibitListPanel).getFilerPanel().setEquipment(ifu.getEquipment());
		}
		// Chamber, recipe and reason code apply only to non-toolgroup updates; the recipe is set
		// only when the value is non-empty and flagged as a recipe, while the reason code is set
		// unconditionally, even if empty.
		if(!ifu.forToolgroup()){
			if(ifu.getChamber()!=null && !ifu.getChamber().isEmpty()){
				((ListPanel)inhibitListPanel).getFilerPanel().setChamber(ifu.getChamber());
			}
			if(ifu.getValue()!=null && !ifu.getValue().isEmpty() && ifu.isRecipeValue()){
				((ListPanel)inhibitListPanel).getFilerPanel().setRecipe(ifu.getValue());
			}
			((ListPanel)inhibitListPanel).getFilerPanel().setReasoncode(ifu.getReasoncode());
		}

		((ListPanel)inhibitListPanel).doPerformSearch(true);
	}
}
