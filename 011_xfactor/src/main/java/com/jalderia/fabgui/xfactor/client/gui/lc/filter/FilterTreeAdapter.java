/*
 * Gives FilterTreeListener with empty bodies for all four callbacks, so a listener can extend this
 * class and override only the events it cares about; each method here ignores its event and
 * returns.
 */
package com.jalderia.fabgui.xfactor.client.gui.lc.filter;

import com.jalderia.fabgui.xfactor.data.orm.FilterTreeNode;
import com.jalderia.fabgui.xfactor.data.orm.LotFilter;
import com.jalderia.fabgui.xfactor.util.events.GenericChangeEvent;
import com.jalderia.fabgui.xfactor.util.events.GenericEvent;

/**
 * Empty implementation of {@link FilterTreeListener}.
 */
public class FilterTreeAdapter implements FilterTreeListener {

    @Override
    public void reloaded() {
    }

    @Override
    public void filterCreated(GenericEvent<LotFilter> event) {
    }

    @Override
    public void nodeChanged(GenericChangeEvent<FilterTreeNode> event) {
    }
    
    @Override
    public void filterDeleted(GenericEvent<LotFilter> event) {
    }
    
}
