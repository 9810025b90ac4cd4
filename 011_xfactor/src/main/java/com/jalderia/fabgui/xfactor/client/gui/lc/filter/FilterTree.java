package com.jalderia.fabgui.xfactor.client.gui.lc.filter;

import com.jalderia.fabgui.xfactor.client.resources.XFResources;
import com.jalderia.fabgui.xfactor.data.orm.FilterTreeNode;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Tree showing the shared and user filter folders.
 */
public class FilterTree extends JTree {
    
	private static final long serialVersionUID = -1218680395579952875L;

	/**
     * Create a filter tree with no root.
     */
    public FilterTree() {
        super();

        // The model is installed before the renderer and root visibility so that getModel() never
        // sees a model of another type; setModel replaces anything else.
        this.setModel(new FilterTreeModel());
        DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
        renderer.setLeafIcon(XFResources.getImageIcon("document_view.png"));
        renderer.setOpenIcon(XFResources.getImageIcon("folder.png"));
        renderer.setClosedIcon(XFResources.getImageIcon("folder_closed.png"));
        this.setCellRenderer(renderer);
        
        // presentation of a root node is disabled (to not show SRoot, URoot)
        this.setRootVisible(false);
        
        this.setEditable(true);
        
        // Only one path can be selected, so getLastSelectedPathComponent is the whole selection.
        this.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    }

    /**
     * Gets the model.
     *
     * @return the model
     */
    @Override
    public FilterTreeModel getModel() {
        // The cast cannot fail because setModel only ever installs a FilterTreeModel.
        return (FilterTreeModel) super.getModel();
    }

    /**
     * Only accepts a FilterTreeModel; any other model is replaced by an empty FilterTreeModel.
     *
     * @see javax.swing.JTree#setModel(javax.swing.tree.TreeModel)
     */
    @Override
    public void setModel(TreeModel newModel) {
        // A null model also lands in the else branch, so the tree always holds an empty
        // FilterTreeModel instead of no model.
        if (newModel instanceof FilterTreeModel) {
            super.setModel(newModel);
        } else {
            // swallow the new model and install an empty model
            super.setModel(new FilterTreeModel());
        }
    }

    /**
     * Gets the selected FilterTreeNode item.
     *
     * @return the selected item
     */
    public FilterTreeNode getSelectedItem() {
        // Throws ClassCastException if the selected node is not a DefaultMutableTreeNode or its
        // user object is not a FilterTreeNode.
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) this
                .getLastSelectedPathComponent();
        if (node != null) {
            return (FilterTreeNode) node.getUserObject();
        }
        return null;
    }

    /**
     * Sets the selected FilterTreeNode item.
     *
     * @param item
     *            the selected item
     */
    public void setSelectedItem(FilterTreeNode item) {
        // Only the first node whose user object equals the item is selected; a null or unknown
        // item clears the selection.
        DefaultMutableTreeNode node = getModel().findNodeByUserObject(item);
        if (node != null) {
            TreePath path = new TreePath(getModel().getPathToRoot(node));
            setSelectionPath(path);
        } else {
            clearSelection();
        }
    }

    /**
     * Scrolls the tree viewport to the current selection, if there is one.
     */
    public void scrollSelectionToVisible() {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) getLastSelectedPathComponent();
        if (node != null) {
            scrollPathToVisible(new TreePath(node.getPath()));
        }
    }

    /**
     * Starts editing the current selected cell in the tree.
     *
     */
    public void startEditingCurrent() {
        // With no selection the path is null; both calls are then passed null.
        TreePath path = getSelectionPath();
        scrollPathToVisible(path);
        startEditingAtPath(path);
    }

    /**
     * Expands/collapses the current selected node.
     *
     * @param expand if true, the selected node is to be expanded, otherwise the selected node
     *               is to be collapsed
     */
    public void expandSelected(boolean expand) {
        TreeNode node = (TreeNode) this.getLastSelectedPathComponent();
        if (node != null) {
            // The node's own path is expanded or collapsed, which shows or hides its children.
            TreePath path = new TreePath(getModel().getPathToRoot(node));
            if (expand) {
                expandPath(path);
            } else {
                collapsePath(path);
            }
        }
    }

    /**
     * Expands or collapses all paths in the tree.
     *
     * @param expand
     *            if true, the all paths are to be expanded, otherwise all paths are to be
     *            collapsed
     */
    public void expandAll(boolean expand) {
        // Each visible root subtree is handled separately because the invisible root is not
        // expanded here.
        SortedMutableFilterTreeNode node = getModel().getSharedNode();
        if (node != null) {
            expandAll(new TreePath(node.getPath()), expand);
        }

        node = getModel().getUserNode();
        if (node != null) {
            expandAll(new TreePath(node.getPath()), expand);
        }
    }

    /**
     * Expands or collapses all rows in the tree.
     *
     * @param node
     *            a tree node
     * @param expand
     *            if true, the all paths are to be expanded, otherwise all paths are to be
     *            collapsed
     */
    public void expandAll(TreeNode node, boolean expand) {
        expandAll(new TreePath(getModel().getPathToRoot(node)), expand);
    }

    /**
     * Expands or collapses all rows in the tree, regardless of the given path.
     *
     * @param parent
     *            a tree path
     * @param expand
     *            if true, the all paths are to be expanded, otherwise all paths are to be
     *            collapsed
     */
    public void expandAll(TreePath parent, boolean expand) {
        // The parent path is ignored; every row in the tree is affected.
        if (expand) {
            // getRowCount is re-read each pass so rows exposed by expanding are expanded too.
            for (int idx = 0; idx < this.getRowCount(); idx++) {
                expandRow(idx);
            }
        } else {
            // Collapsing runs from the last row up, so collapsing a row does not shift the indexes
            // of rows not yet visited.
            for (int idx = this.getRowCount() - 1; idx >= 0; idx--) {
                collapseRow(idx);
            }
        }
    }

    /* (non-Javadoc)
     * @see javax.swing.JTree#convertValueToText(java.lang.Object, boolean, boolean, boolean, int, boolean)
     */
    @Override
    public String convertValueToText(Object value, boolean selected, boolean expanded, boolean leaf,
            int row, boolean hasFocus) {
        if (value instanceof DefaultMutableTreeNode
                && ((DefaultMutableTreeNode) value).getUserObject() instanceof FilterTreeNode) {
            // Shows the filter node's name instead of its toString().
            return ((FilterTreeNode) ((DefaultMutableTreeNode) value).getUserObject()).getName();
        } else {
            return super.convertValueToText(value, selected, expanded, leaf, row, hasFocus);
        }
    }

}
