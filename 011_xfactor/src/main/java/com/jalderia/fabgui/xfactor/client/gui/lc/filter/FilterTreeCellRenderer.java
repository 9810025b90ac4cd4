package com.jalderia.fabgui.xfactor.client.gui.lc.filter;

import com.jalderia.fabgui.xfactor.data.orm.FilterFolder;
import com.jalderia.fabgui.xfactor.data.orm.FilterTreeNode;
import com.jalderia.fabgui.xfactor.data.orm.LotFilter;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Renderer that hides lot filters and, unless enabled, the shared folder subtree.
 */
public class FilterTreeCellRenderer extends DefaultTreeCellRenderer {

    /**
     * Serial variable
     */
    private static final long serialVersionUID = 7047604752171188462L;
    /** Value of the "enable Shared folder" flag */
    private boolean isSharedFolderEnabled;
    /** Reference to the filter manager. */
    private FilterManager filterManager;

    /**
     * Sets the appearance of the specified cell depending on the "SharedFolderEnabled" flag
     * 
     * @see javax.swing.tree.TreeCellRenderer#getTreeCellRendererComponent(javax.swing.JTree, java.lang.Object, boolean, boolean, boolean, int, boolean) 
     */ 
    @Override   
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) { 

        // If the Shared folder is not enabled, then change 
        // the appearance of the subtree starting at the shared folder
        if (null != value && value instanceof SortedMutableFilterTreeNode) {
        	
            // Lot filters and, when disabled, shared folders are drawn hidden, unselected and
            // unfocused.
            FilterTreeNode filterTreeNode = ((SortedMutableFilterTreeNode) value).getUserObject();
            
            if (filterTreeNode instanceof FilterFolder && !isSharedFolderEnabled) {
                
                FilterFolder currentFolder = (FilterFolder) filterTreeNode;
                
                // The shared root itself and every folder below it are hidden; without a filter
                // manager nothing is hidden here.
                if (currentFolder != null && filterManager != null && (currentFolder.isDescendantOf(filterManager.getSharedRoot()) || currentFolder.equals(filterManager.getSharedRoot()))) {
                    
                	// Passed as unselected and without focus so no highlight is drawn for the
                	// hidden row.
                	Component result = super.getTreeCellRendererComponent(tree, value, false, false, leaf, row, false);
                    result.setEnabled(isSharedFolderEnabled);
                    result.setVisible(isSharedFolderEnabled);
                    result.setFocusable(isSharedFolderEnabled);
                    
                    // Removes the row from the selection while it is painted, so a hidden shared
                    // folder cannot stay selected.
                    if (tree.getSelectionPath() != null && tree.getSelectionPath().isDescendant(tree.getPathForRow(row))) {
                    	tree.removeSelectionRow(row);
                    }
                    
                    return result;
                }
            }
            
            // If object is a LotFilter then change the appearance of that Filter
            // so that it is not visible in the tree.
            if (filterTreeNode instanceof LotFilter) {
            	
            	// Lot filters are always hidden, whatever the shared-folder flag.
            	Component result = super.getTreeCellRendererComponent(tree, value, false, false, leaf, row, false);
            	result.setEnabled(false);
            	result.setVisible(false);
            	result.setFocusable(false);
            	
            	return result;
            }
        }
        
        Component result = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
        result.setVisible(true);
        result.setFocusable(true);
        return result;
    }

    /**
     * Takes effect on the next repaint of the tree.
     */
    public void enableSharedFolder(boolean flag){
        this.isSharedFolderEnabled = flag;
    }

    public void setFilterManager(FilterManager filterManager) {
        this.filterManager = filterManager;
    }
    
}
