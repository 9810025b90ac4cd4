package com.jalderia.fabgui.xfactor.client.gui.lc.filtercomposition;

import com.jalderia.fabgui.xfactor.data.orm.LotFilter;
import com.jalderia.fabgui.xfactor.data.orm.LotFilterExpression;
import com.jalderia.fabgui.xfactor.util.events.GenericCallbackEvent;
import com.jalderia.fabgui.xfactor.util.events.GenericEvent;

import java.util.EventListener;
import java.util.List;

/**
 * Event handler when expressions on the FilterComposition Panel were changed.
 *
 */
public interface FilterCompositionListener extends EventListener {
	/**
	 * Apply filter.
	 * @param event
	 */
	void applyFilter(GenericEvent<List<LotFilterExpression>> event);
	
	/**
	 * Save filter as a new filter item with a name to be entered.
	 * @param event
	 */
	void saveFilterAsNew(GenericCallbackEvent<List<LotFilterExpression>, Boolean> event);

	/**
	 * Just save the given object item.
	 * @param event
	 */
	void saveFilter(GenericCallbackEvent<LotFilter, Boolean> event);

}
