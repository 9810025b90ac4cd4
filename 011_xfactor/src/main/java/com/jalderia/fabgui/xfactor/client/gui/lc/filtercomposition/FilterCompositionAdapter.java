/*
 * Gives empty bodies for all three FilterCompositionListener callbacks, so a subclass overrides
 * only the events it handles. Being abstract, it is always used through such a subclass.
 */
package com.jalderia.fabgui.xfactor.client.gui.lc.filtercomposition;

import com.jalderia.fabgui.xfactor.data.orm.LotFilter;
import com.jalderia.fabgui.xfactor.data.orm.LotFilterExpression;
import com.jalderia.fabgui.xfactor.util.events.GenericCallbackEvent;
import com.jalderia.fabgui.xfactor.util.events.GenericEvent;

import java.util.List;

/**
 * Adapter implementation for FilterCompositionListener
 */
public abstract class FilterCompositionAdapter implements FilterCompositionListener {

	@Override
	public void applyFilter(GenericEvent<List<LotFilterExpression>> event) {
	}

	@Override
	public void saveFilterAsNew(GenericCallbackEvent<List<LotFilterExpression>, Boolean> event) {
	}

	@Override
	public void saveFilter(GenericCallbackEvent<LotFilter, Boolean> event) {
	}

}
