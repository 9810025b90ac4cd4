package com.jalderia.fabgui.xfactor.client.gui.lc.filter;

import com.jalderia.fabgui.xfactor.data.orm.FilterTreeNode;
import com.jalderia.fabgui.xfactor.data.orm.LotFilter;
import com.jalderia.fabgui.xfactor.util.events.GenericChangeEvent;
import com.jalderia.fabgui.xfactor.util.events.GenericEvent;

import java.util.EventListener;

/**
 * Listener interface for tree events.
 */
public interface FilterTreeListener extends EventListener {
    
    /**
     * Notifies the listener to reload the complete filter tree.
     */
    public void reloaded();
    
    /**
     * Is called whenever a filter has been created.
     * 
     * @param event - GenericEvent containing the filter.
     */
    public void filterCreated(GenericEvent<LotFilter> event);
    
    /**
     * Is called whenever a filter has been deleted.
     * 
     * @param event - GenericEvent containing the filter.
     */
    public void filterDeleted(GenericEvent<LotFilter> event);
    
    /**
     * Notifies the listener about a changed node.
     * 
     * @param event a generic changed event
     */
    public void nodeChanged(GenericChangeEvent<FilterTreeNode> event);
    
}
