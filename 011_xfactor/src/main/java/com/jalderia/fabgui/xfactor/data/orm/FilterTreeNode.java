/*
 * Base node of a persisted tree, stored with joined inheritance and a type discriminator so that
 * subclasses such as folders add their own tables. Each node keeps a parent link and a list of
 * children. The children list is the inverse side mapped by parent, so the parent field is what
 * gets stored, and the setters keep both sides in step in memory. Children load eagerly and every
 * operation cascades to them. Equality and hashing use only the id and the concrete class.
 */
package com.jalderia.fabgui.xfactor.data.orm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "T_XF_FILTER_NODE")
@Inheritance(strategy = InheritanceType.JOINED)
@SequenceGenerator(sequenceName = "SEQ_XF_FILTER_NODE", name = "filter_tree_node_seq", initialValue = 1, allocationSize = 1)
@DiscriminatorColumn(name = "NODE_TYPE", discriminatorType = DiscriminatorType.STRING)
public class FilterTreeNode implements Serializable {
	private static final long serialVersionUID = -7241330568822242829L;

	@Id
	@Column(name = "NODE_NO", updatable = false, insertable = false)
	@GeneratedValue(generator = "filter_tree_node_seq", strategy = GenerationType.SEQUENCE)
	protected long id;

	@Column(name = "NODE_NAME", length = 256)
	protected String name;

	@JoinColumn(name = "PARENT_NODE_NO", nullable = true)
	@ManyToOne(fetch = FetchType.EAGER, optional = true, cascade = { CascadeType.MERGE, CascadeType.REFRESH, CascadeType.DETACH })
	protected FilterTreeNode parent;

	@OneToMany(mappedBy = "parent", fetch = FetchType.EAGER, cascade = CascadeType.ALL)
	protected List<FilterTreeNode> children = new ArrayList<FilterTreeNode>();

	public FilterTreeNode() {
		super();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public FilterTreeNode getParentNode() {
		return parent;
	}

	/**
	 * Also registers this node in the new parent's child list. The node is appended if absent; if
	 * an equal entry (same class and id) is present, it is replaced at the same index so sibling
	 * order is kept. The old parent's list is left unchanged.
	 */
	public void setParentNode(FilterTreeNode parent) {
		this.parent = parent;
		if (parent != null) {
			List<FilterTreeNode> siblings = parent.getChildNodes();
			int idx = siblings.indexOf(this);
			if (idx < 0) {
				siblings.add(this);
			} else {
				siblings.remove(idx);
				siblings.add(idx, this);
			}
		}
	}

	public List<FilterTreeNode> getChildNodes() {
		return children;
	}

	/**
	 * Each node is first linked to this parent, which adds it to the current list. The list is
	 * then replaced by a copy of the argument, so the final children follow the argument's order;
	 * null yields an empty list.
	 */
	public void setChildNodes(List<FilterTreeNode> children) {
		if (children != null) {
			for (FilterTreeNode node : children) {
				node.setParentNode(this);
			}
		}
		this.children = children != null ? new ArrayList<FilterTreeNode>(children) : new ArrayList<FilterTreeNode>();
	}

	public boolean isLeaf() {
		return children.isEmpty();
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public boolean isRoot() {
		return (parent == null);
	}

	/**
	 * Follows parent links upward until it reaches a node with no parent.
	 */
	public FilterTreeNode getGraphRoot() {
		FilterTreeNode nextUp = this;

		while (!nextUp.isRoot()) {
			nextUp = nextUp.getParentNode();
		}
		return nextUp;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Folds the long id into an int the way Long.hashCode does; id 5 gives 31 + 5 = 36.
		result = prime * result + (int) (id ^ (id >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		FilterTreeNode other = (FilterTreeNode) obj;
		if (id != other.id) {
			return false;
		}
		return true;
	}
}
