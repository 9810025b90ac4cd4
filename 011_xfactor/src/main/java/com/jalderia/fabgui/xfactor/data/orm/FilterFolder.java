/*
 * Folder node in the filter tree, stored in its own table joined to the base node table by node
 * number and tagged with an optional user id. It reads the generic tree in folder terms: parent
 * and children are filtered down to folders, and ancestry is tested by walking up through folder
 * parents.
 */
package com.jalderia.fabgui.xfactor.data.orm;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

@Entity
@PrimaryKeyJoinColumn(name = "NODE_NO")
@Table(name = "T_XF_FILTER_FOLDER")
public class FilterFolder extends FilterTreeNode {
	private static final long serialVersionUID = 1L;

	@Column(name = "USER_ID", length = 64)
	private String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public FilterFolder getParentFolder() {
		if (parent == null) {
			return null;
		}
		if (parent instanceof FilterFolder) {
			return (FilterFolder) parent;
		}
		return null;
	}

	public List<FilterFolder> getChildFolders() {
		List<FilterFolder> result = new ArrayList<FilterFolder>();
		if (children != null) {
			for (FilterTreeNode child : children) {
				if (child instanceof FilterFolder) {
					result.add((FilterFolder) child);
				}
			}
		}
		return result;
	}

	/**
	 * Stops at the first ancestor that is not a folder, and a folder is never its own descendant;
	 * ancestors are matched by id through equals.
	 */
	public boolean isDescendantOf(FilterFolder parentFolder) {
		FilterFolder nextParent = getParentFolder();

		while (nextParent != null) {
			if (nextParent.equals(parentFolder)) {
				return true;
			}
			nextParent = nextParent.getParentFolder();
		}

		return false;
	}
}
