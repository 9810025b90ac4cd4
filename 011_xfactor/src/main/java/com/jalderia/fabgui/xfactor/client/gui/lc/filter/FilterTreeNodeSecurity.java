package com.jalderia.fabgui.xfactor.client.gui.lc.filter;

import com.jalderia.fabgui.xfactor.data.orm.FilterTreeNode;

/**
 * This interface provided a means to disable editing-access for certain filter tree nodes.
 */
public interface FilterTreeNodeSecurity {
    
    /**
     * Returns false to block editing of the given node; the value may be null for the root.
     */
    public boolean isEditable(FilterTreeNode filterTreeNode);
    
}
