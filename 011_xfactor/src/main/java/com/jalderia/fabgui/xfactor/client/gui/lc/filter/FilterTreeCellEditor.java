/*
 * Adds a veto to the default tree cell editor. An edit starts only when the default checks pass
 * and, for a selected SortedMutableFilterTreeNode, the injected FilterTreeNodeSecurity also
 * accepts that node's user object.
 */
package com.jalderia.fabgui.xfactor.client.gui.lc.filter;

import java.util.EventObject;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Tree cell editor that asks a {@link FilterTreeNodeSecurity} whether a node may be edited.
 */
public class FilterTreeCellEditor extends DefaultTreeCellEditor {

    FilterTreeNodeSecurity filterTreeNodeSecurity;
    
    public FilterTreeCellEditor(JTree tree, DefaultTreeCellRenderer renderer, FilterTreeNodeSecurity filterTreeNodeSecurity) {
        super(tree, renderer);
        // A null policy is rejected here, so isCellEditable can call it without a null check.
        if (filterTreeNodeSecurity == null) {
            throw new IllegalArgumentException("FilterTreeNodeSecurity must not be null!");
        } else {
            this.filterTreeNodeSecurity = filterTreeNodeSecurity;
        }
    }

    @Override
    public boolean isCellEditable(EventObject event) {
        boolean returnValue = super.isCellEditable(event);
        if (returnValue) {
            // The check uses the tree's last selected node, not the node under the event; any
            // other node type keeps the default answer.
            Object node = tree.getLastSelectedPathComponent();
            if ((node != null) && (node instanceof SortedMutableFilterTreeNode)) {
                SortedMutableFilterTreeNode treeNode = (SortedMutableFilterTreeNode)node;
                return filterTreeNodeSecurity.isEditable(treeNode.getUserObject());
            }
        }
        return returnValue;
    }
    
}
