/*
 * Restricts a single-selection tree model so that only paths ending in a FilterFolder node can be
 * selected. setSelectionPaths checks every requested path and applies the request only if all of
 * them pass. Otherwise it reapplies the current selection, which leaves the selection unchanged.
 */
package com.jalderia.fabgui.xfactor.client.gui.lc.filter;

import com.jalderia.fabgui.xfactor.data.orm.FilterFolder;
import com.jalderia.fabgui.xfactor.data.orm.FilterTreeNode;

import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Single selection model that only allows filter folders to be selected.
 */
public class FilterTreeSelectionModel extends DefaultTreeSelectionModel {

    /**
     * Serial ID SVUID
     */
    private static final long serialVersionUID = -4105311240326268398L;

    public FilterTreeSelectionModel() {
        setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    }

    /* (non-Javadoc)
     * @see javax.swing.tree.DefaultTreeSelectionModel#setSelectionPaths(javax.swing.tree.TreePath[])
     */
    @Override
    public void setSelectionPaths(TreePath[] pPaths) {
        boolean isSelectable = true;
        
        // A null array holds no paths to check, so it goes straight to the superclass, which
        // clears the selection.
        if (pPaths != null) {
            for (TreePath path : pPaths) {
                if (!isSelectable(path)) {
                    isSelectable = false;
                    break;
                }
            }
        }
        
        if (isSelectable) {
            super.setSelectionPaths(pPaths);
        } else {
            // A rejected request, such as a click on a filter leaf, reselects the current paths
            // instead of clearing them.
            super.setSelectionPaths(getSelectionPaths());
        }
    }
    
    /**
     * The cast assumes every path in this tree ends in a SortedMutableFilterTreeNode; a node with
     * a null user object counts as not selectable.
     */
    private boolean isSelectable(TreePath path) {
        // Check if the filter tree node is a FilterFolder.
        // only FilterFolders selectable
        SortedMutableFilterTreeNode lastElement = (SortedMutableFilterTreeNode) path.getLastPathComponent();
        if (lastElement != null) {
            FilterTreeNode filterTreeNode = lastElement.getUserObject();
            if (filterTreeNode != null && filterTreeNode instanceof FilterFolder) {
                return true;
            }
        }
        
        return false;
    }

    
    
}
