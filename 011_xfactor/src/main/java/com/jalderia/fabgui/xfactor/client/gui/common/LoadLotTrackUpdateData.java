/*
 * Holds a list of lot strings that callers fill through the returned list; it starts empty and
 * always reports itself as forwarded and hidden-forwarded.
 */
package com.jalderia.fabgui.xfactor.client.gui.common;

import com.jalderia.fabgui.webgui.plugin.UIUpdateData;

import java.util.ArrayList;
import java.util.List;

public class LoadLotTrackUpdateData implements UIUpdateData {
	private List<String> lots = new ArrayList<String>();
	
	public boolean isForwarded() {
		return true;
	}
	
	public boolean isHiddenForwarded() {
		return true;
	}
	
	public List<String> getLots() {
		return lots;
	}
};
