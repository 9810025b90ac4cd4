/*
 * Event carrying the previously selected and the newly selected LotFilter, plus whether the new
 * one should be applied immediately. FilterSelectionPanel uses the old filter to restore the
 * selection when the editor refuses the new one.
 */
package com.jalderia.fabgui.xfactor.client.gui.lc.filter;

import com.jalderia.fabgui.xfactor.data.orm.LotFilter;

import java.util.EventObject;

public class FilterSelectionEvent extends EventObject {
	private LotFilter oldFilter;
	private LotFilter newFilter;
	private boolean toBeAppliedNow;
	
	public FilterSelectionEvent(Object source, LotFilter oldFilter, LotFilter newFilter, boolean toBeAppliedNow) {
		super(source);
		
		this.oldFilter = oldFilter;
		this.newFilter = newFilter;
		this.toBeAppliedNow = toBeAppliedNow;
	}

	public LotFilter getOldFilter() {
		return oldFilter;
	}

	public LotFilter getNewFilter() {
		return newFilter;
	}

	public boolean isToBeAppliedNow() {
		return toBeAppliedNow;
	}
}
