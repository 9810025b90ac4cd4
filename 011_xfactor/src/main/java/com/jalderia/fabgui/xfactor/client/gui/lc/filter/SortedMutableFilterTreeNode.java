/*
 * Keeps the children of a Swing tree node ordered by compareFilterTreeNode. Every child that is
 * added or inserted goes to its sorted position rather than to an index the caller gives, and
 * sortChildren reorders the existing children in place. Nodes hold FilterTreeNode user objects,
 * and only folder nodes or empty nodes accept children. Adding any other MutableTreeNode type is
 * refused with an IllegalArgumentException.
 */
package com.jalderia.fabgui.xfactor.client.gui.lc.filter;

import com.jalderia.fabgui.xfactor.data.orm.FilterFolder;
import com.jalderia.fabgui.xfactor.data.orm.FilterTreeNode;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;

/**
 * This class is a child of DefaultMutableTreeNode.
 * The additional methods insert, add and sortChildren guarantee, that a tree is kept sorted when the folder objects are manipulated.
 * Sortation rules:
 *  If both nodes contain a FilterTree object, the list always shows the filter folders first, followed by the filter items. Within these groups, the nodes are sorted by name.
 * 
 */
public class SortedMutableFilterTreeNode extends DefaultMutableTreeNode {
	
	public SortedMutableFilterTreeNode(FilterTreeNode userObject) {
		super(userObject);
		// A node without a user object may also hold children, while items that are not folders
		// become leaves.
		setAllowsChildren(userObject == null || userObject instanceof FilterFolder);
	}
	
	@Override
	public void add(MutableTreeNode newChild) {
		if (newChild instanceof SortedMutableFilterTreeNode) {
			add((SortedMutableFilterTreeNode)newChild);
		} else {
			throw new IllegalArgumentException("MutableTreeNode newChild must be instance of SortedMutableFilterTreeNode. You cannot mix sorted and non-sorted nodes!");
		}
	}

	public void add(SortedMutableFilterTreeNode newChild) {
		// A node re-added to this same parent is taken out first, so the scan below never compares
		// it with itself and its old position cannot shift the index found.
		if (newChild.getParent() == this) {
			super.remove(newChild);
		}
		int cc = getChildCount();
		FilterTreeNode newObject = newChild.getUserObject();
		
		// Inserts before the first child that sorts strictly after the new one, so a node equal to
		// existing children lands after them. Example: with children [folder A, item b], adding
		// folder C gives C vs A as "C".compareTo("A") > 0 and C vs b as -1 (folder before item),
		// so C goes to index 1, giving [A, C, b].
		for (int i = 0; i < cc; i ++) {
			SortedMutableFilterTreeNode child = (SortedMutableFilterTreeNode)getChildAt(i);
			FilterTreeNode childObject = child.getUserObject();
			if (compareFilterTreeNode(newObject, childObject) < 0) {
				super.insert(newChild, i);
				return;
			}
		}
		// No child sorts after the new one, so it is appended; an empty parent also ends up here.
		super.insert(newChild, getChildCount());
	}
	
	@Override
	public void insert(MutableTreeNode newChild, int childIndex) {
		if (newChild instanceof SortedMutableFilterTreeNode) {
			// childIndex is ignored, because the position always comes from the sort order.
			add(newChild);
		} else {
			throw new IllegalArgumentException("MutableTreeNode newChild must be instance of SortedMutableFilterTreeNode. You cannot mix sorted and non-sorted nodes!");
		}
	}
	
	@Override
	public FilterTreeNode getUserObject() {
		// setUserObject admits only a FilterTreeNode or null, so the cast holds for values set
		// through it.
		return (FilterTreeNode)super.getUserObject();
	}

	@Override
	public FilterTreeNode[] getUserObjectPath() {
	    Object[] objects = super.getUserObjectPath();
	    FilterTreeNode[] result = new FilterTreeNode[objects.length];
	    for (int idx = 0; idx < objects.length; idx ++) {
	        // Entries on the path that are not a FilterTreeNode become null instead of failing the
	        // cast.
	        result[idx] = objects[idx] instanceof FilterTreeNode ? (FilterTreeNode)objects[idx] : null;
	    }
	    return result;
	}
	
    @Override
    public void setUserObject(Object userObject) {
        if (userObject == null || userObject instanceof FilterTreeNode) {
            super.setUserObject(userObject);
            setAllowsChildren(userObject == null || userObject instanceof FilterFolder);
        } else {
            throw new IllegalArgumentException("User object must be a FilterTreeNode!");
        }
    }
    
    
	/**
	 * Sort children: folders first, then by name
	 */
	public void sortChildren() {
		int cc = getChildCount();
		// Exchange sort over every pair i < j, using O(n²) comparisons; after pass i the smallest
		// remaining child sits at index i.
		for (int i = 0; i < cc - 1; i ++) {
			for (int j = i + 1; j <= cc - 1; j ++) {
				SortedMutableFilterTreeNode here = (SortedMutableFilterTreeNode)getChildAt(i);
				SortedMutableFilterTreeNode there = (SortedMutableFilterTreeNode)getChildAt(j);
				FilterTreeNode hereObject = here.getUserObject();
				FilterTreeNode thereObject = there.getUserObject();

				if (compareFilterTreeNode(hereObject, thereObject) > 0) {
					// The swap calls the super methods so the sorted add is bypassed. Removing
					// here (index i) shifts there to j-1, and inserting there at i and then here
					// at j puts both back in swapped places. Example [b, a]: remove b gives [a],
					// remove a gives [], insert a at 0, then insert b at 1 gives [a, b].
					super.remove(here);
					super.remove(there);
					super.insert(there, i);
					super.insert(here, j);
				}
			}
		}
	}
	
	
	public static int compareFilterTreeNode(FilterTreeNode node1, FilterTreeNode node2) {
		
		// Null user objects sort after all others, then folders come before items, then names are
		// compared with null names first.
		if (node1 == null && node2 == null) {
			return 0;
		} else if (node1 == null && node2 != null) {
			return 1;
		} else if (node1 != null && node2 == null) {
			return -1;
		}
		
		boolean node1folder = node1 instanceof FilterFolder;
		boolean node2folder = node2 instanceof FilterFolder;
		
		// compare sortation order: folder then item
		if (node1folder && !node2folder) {
			return -1;
		} else if (!node1folder && node2folder) {
			return 1;
		}
		
		// same type, now compare by name (missing names first)
		if (node1.getName() == null) {
			return node2.getName() == null ? 0 : -1;
		}
		if (node2.getName() == null) {
			return 1;
		}
		// String.compareTo is case-sensitive: "Zeta" sorts before "alpha" because 'Z' (90) is
		// below 'a' (97).
		return node1.getName().compareTo(node2.getName());
	}
	
}
