package com.jalderia.fabgui.xfactor.client.gui.lc.filter;

import com.jalderia.fabgui.xfactor.data.orm.FilterFolder;
import com.jalderia.fabgui.xfactor.data.orm.FilterTreeNode;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Tree model holding the shared and the user filter folder hierarchies below an invisible root.
 */
public class FilterTreeModel extends DefaultTreeModel {
    
    /**
     * The folder objects the tree is built from; the node fields below hold their tree nodes.
     */
    private FilterFolder sharedRootFolder = null;
    private FilterFolder userRootFolder = null;
    
    /**
     * Null when the matching root folder is null; kept in step by buildTree and replaceNode.
     */
    private SortedMutableFilterTreeNode sharedNode = null;
    private SortedMutableFilterTreeNode userNode = null;
    
    /**
     * Create a FilterTreeModel with default root.
     */
    public FilterTreeModel() {
        // The root wraps null so it matches no filter node and stays hidden by the tree.
        super(new SortedMutableFilterTreeNode(null));
    }
    
	/**
	 * @return the sharedRoot
	 */
	public FilterFolder getSharedRootFolder() {
		return sharedRootFolder;
	}

	/**
	 * @param sharedRootFolder the sharedRoot to set
	 */
	public void setSharedRootFolder(FilterFolder sharedRootFolder) {
		this.sharedRootFolder = sharedRootFolder;
		// Every setter rebuilds the whole tree, so use setRootFolders to change both roots with
		// one rebuild.
		buildTree();
	}

	/**
	 * @return the userRoot
	 */
	public FilterFolder getUserRootFolder() {
		return userRootFolder;
	}

	/**
	 * @param userRootFolder the userRoot to set
	 */
	public void setUserRootFolder(FilterFolder userRootFolder) {
		this.userRootFolder = userRootFolder;
		buildTree();
	}
	
	/**
	 * Sets the shared and user root folders from which the filter tree is constructed.
	 * 
	 * @param sharedRootFolder the root of the shared filters
	 * @param userRootFolder the root of the user filters
	 */
	public void setRootFolders(FilterFolder sharedRootFolder, FilterFolder userRootFolder) {
		this.sharedRootFolder = sharedRootFolder;
		this.userRootFolder = userRootFolder;
		buildTree();
	}
	
	public SortedMutableFilterTreeNode getSharedNode() {		
		return sharedNode;
	}

	public SortedMutableFilterTreeNode getUserNode() {
		return userNode;
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.tree.DefaultTreeModel#isLeaf(java.lang.Object)
	 */
	@Override
	public boolean isLeaf(Object node) {
	    
	    // folders are never leaves
	    if (node instanceof SortedMutableFilterTreeNode) {
    	    // A folder shows as expandable even when empty.
    	    if (((SortedMutableFilterTreeNode)node).getUserObject() instanceof FilterFolder) {
    	        return false;
    	    }
	    }
	    
	    return super.isLeaf(node);
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.tree.DefaultTreeModel#valueForPathChanged(javax.swing.tree.TreePath, java.lang.Object)
	 */
	@Override
	public void valueForPathChanged(TreePath path, Object newValue) {
	    // The edited value is ignored; only a repaint is sent, so a rename must already be stored
	    // in the user object.
	    nodeChanged((MutableTreeNode)path.getLastPathComponent());
	}
	
    /**
     * Returns the FilterTreeNode referenced by the specified tree path.
     * 
     * @param path
     *            the path pointing to the filter tree node
     * @return the filter tree node
     */
    public FilterTreeNode getFilterTreeNode(TreePath path) {
        if (path != null && path.getLastPathComponent() instanceof SortedMutableFilterTreeNode) {
            SortedMutableFilterTreeNode node = (SortedMutableFilterTreeNode) path
                    .getLastPathComponent();
            // Returns null for a null path or a path not ending in a SortedMutableFilterTreeNode.
            return node.getUserObject();
        } else {
            return null;
        }
    }

    /**
     * Adds the specified filter tree node to the correct position in the tree. If the filter tree
     * node has any sub nodes, these will be added as well.
     * 
     * @param filterTreeNode
     * @return the inserted new tree node
     */
    public SortedMutableFilterTreeNode addFilterTreeNode(FilterTreeNode filterTreeNode) {
        if (filterTreeNode == null) {
            return null;
        }

        // we look for the parent tree node, or the root node!
        SortedMutableFilterTreeNode parent = null;
        // The two root folders go under the invisible root; any other node goes under the tree
        // node of its parent, found by equals.
        if (filterTreeNode.equals(sharedRootFolder) || filterTreeNode.equals(userRootFolder)) {
            parent = (SortedMutableFilterTreeNode) this.getRoot();
        } else {
            parent = findNodeByUserObject(filterTreeNode.getParentNode());
        }

        // Throws when the parent is missing from the tree or is not a folder, including a leaf
        // filter.
        if (parent != null && parent.getUserObject() instanceof FilterFolder) {
            

            SortedMutableFilterTreeNode newNode = new SortedMutableFilterTreeNode(filterTreeNode);
            parent.add(newNode);

            // add the children as well
            for (FilterTreeNode child : filterTreeNode.getChildNodes()) {    
                // Each child finds this new node as its parent by search, so the new node must be
                // added before its children.
                this.addFilterTreeNode(child);               
            }

            // notify the tree model to update its structure
            this.nodeStructureChanged(parent);
            return newNode;
        } else {
             throw new IllegalStateException(
                "Can't add tree node. Either there's no parent or parent is not a FilterFolder!");
        }
    }

    /**
     * Removes the specified filter tree node from the tree.
     * 
     * @param node
     *            the filter tree node to be removed
     * @return the parent tree node
     */
    public FilterTreeNode removeNode(FilterTreeNode node) {
        // Throws NullPointerException when the node is not in the tree, as the inner call then
        // returns null.
        SortedMutableFilterTreeNode parent = removeNode(findNodeByUserObject(node));
        return parent.getUserObject();
    }
    
    /**
     * Removes the specified tree node from the tree.
     * 
     * @param node
     *            the tree node to be removed
     * @return the parent tree node
     */
    public SortedMutableFilterTreeNode removeNode(SortedMutableFilterTreeNode node) {
        if (node == null) {
            return null;
        }
        
        // The invisible root has no parent, so removing it throws IllegalArgumentException.
        SortedMutableFilterTreeNode parent = (SortedMutableFilterTreeNode) node.getParent();
        if (parent != null) {
            if (parent.getUserObject() instanceof FilterFolder) {
                // remove the node and call notifiers
                parent.remove(node);
                // Clears the parent link of the removed node explicitly.
                node.setParent(null);
                this.nodeStructureChanged(parent);
                return parent;
            } else {
                throw new IllegalStateException("Parent tree node is not a filter folder!");
            }
        } else {
            throw new IllegalArgumentException("The root folder cannot be deleted!");
        }
    }
    
    /**
     * Replaces a tree node by another one. The old tree node is removed, the new one is added (i.e. inserted), as all
     * sub nodes.
     * 
     * @param oldFilterTreeNode
     * @param newFilterTreeNode
     * @return the parent of the replaces tree node
     */
    public FilterTreeNode replaceNode(FilterTreeNode oldFilterTreeNode, FilterTreeNode newFilterTreeNode) {
        if (newFilterTreeNode == null) {
            // A null replacement removes the old node.
            return removeNode(oldFilterTreeNode);
        } else {    	
            SortedMutableFilterTreeNode oldNode = findNodeByUserObject(oldFilterTreeNode);
            
            if (oldNode == null) {
                throw new IllegalArgumentException(
                    "Can't replace tree node. Old node not found in tree model!");
            }
            
            SortedMutableFilterTreeNode parent = (SortedMutableFilterTreeNode) oldNode.getParent();
            if (parent != null) {                
                
                parent.remove(oldNode); // also removes recursively all children
                
                SortedMutableFilterTreeNode newNode = new SortedMutableFilterTreeNode(newFilterTreeNode); 
                // Children are added after the new node is attached, because addFilterTreeNode
                // looks each parent up in the tree.
                parent.add(newNode);
                
                // add the children
                for (FilterTreeNode child : newFilterTreeNode.getChildNodes()) {                
                    this.addFilterTreeNode(child);               
                }
                    
                // Keep the sharedNode, userNode references up to date
               if (oldNode.getUserObject().equals(sharedRootFolder)) {               
                    sharedNode = newNode;
               }
                
                if (oldNode.getUserObject().equals(userRootFolder)) {                
                    userNode = newNode;
                }

                this.nodeStructureChanged(parent);               
                    
                return parent.getUserObject();
            } else {
                throw new IllegalStateException("The root folder cannot be replaced!");
            }
        }
    }
    
    /**
     * Finds the first tree node by the specified filter tree node in the tree.
     * 
     * @param filterTreeNode
     * @return the first node matching the filter tree node
     */
    public SortedMutableFilterTreeNode findNodeByUserObject(FilterTreeNode filterTreeNode) {
        if (filterTreeNode != null) {
            SortedMutableFilterTreeNode theRootNode = (SortedMutableFilterTreeNode) getRoot();

            // Depth-first visits children before parents, so for duplicates the deepest match is
            // found first.
            for (@SuppressWarnings("unchecked")
            Enumeration<?> e = theRootNode.depthFirstEnumeration(); e.hasMoreElements();) {
                SortedMutableFilterTreeNode node = (SortedMutableFilterTreeNode) e.nextElement();
                if (filterTreeNode.equals(node.getUserObject())) {
                    return node;
                }
            }
        }
        return null;
    }

    /**
     * Finds all tree nodes referencing a specified  filter tree node in the tree.
     * 
     * @param filterTreeNode the filter tree node we are looking for
     * @return a list of all nodes referencing the given filter ree node
     */
    public List<SortedMutableFilterTreeNode> findAllNodesByUserObject(FilterTreeNode filterTreeNode) {
        // Returns an empty list, never null, for a null or unmatched node.
        List<SortedMutableFilterTreeNode> result = new ArrayList<SortedMutableFilterTreeNode>();
        if (filterTreeNode != null) {
            SortedMutableFilterTreeNode theRootNode = (SortedMutableFilterTreeNode) getRoot();

            for (@SuppressWarnings("unchecked")
            Enumeration<?> e = theRootNode.depthFirstEnumeration(); e.hasMoreElements();) {
                SortedMutableFilterTreeNode node = (SortedMutableFilterTreeNode) e.nextElement();
                if (filterTreeNode.equals(node.getUserObject())) {
                    result.add(node);
                }
            }
        }
        return result;
    }
	
	private void buildTree() {		
		SortedMutableFilterTreeNode rootNode = (SortedMutableFilterTreeNode) getRoot();
		
		/* Clear the tree from all its nodes */
		rootNode.removeAllChildren();
		
		if (sharedRootFolder != null) {
		    sharedNode = this.buildNode(sharedRootFolder);
			rootNode.add(sharedNode);
		} else {
			sharedNode = null;
		}
		
		if (userRootFolder != null) {
		    userNode = this.buildNode(userRootFolder);
		    rootNode.add(userNode);
		} else {
			userNode = null;
		}
		
		nodeStructureChanged(rootNode);
	}
	
	private SortedMutableFilterTreeNode buildNode(FilterTreeNode filterNode) {	
		if (filterNode == null) {
			return null;
		}
		SortedMutableFilterTreeNode newNode = new SortedMutableFilterTreeNode(filterNode);
		
		// Only folders are descended; children of other node types are not shown.
		if (filterNode instanceof FilterFolder && filterNode.getChildNodes() != null) {			
			for (FilterTreeNode child: filterNode.getChildNodes()) {
				// A null child adds a null node.
				newNode.add(buildNode(child));
			}
		}		
		return newNode;
	}

}
