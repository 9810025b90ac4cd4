/*
 * Leaf node of the filter tree that owns a list of LotFilterExpression rows. Its table joins to
 * the parent node's key through NODE_NO. Cascade ALL carries persist, merge and remove from the
 * filter to its expressions.
 */
package com.jalderia.fabgui.xfactor.data.orm;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

@Entity
@Table(name = "T_XF_FILTER_LEAF")
@PrimaryKeyJoinColumn(name = "NODE_NO")
@NamedQueries(value = {@NamedQuery(name = "LotFilter.findAll", query = "select lf from LotFilter lf")})
public class LotFilter extends FilterTreeNode {
	private static final long serialVersionUID = 1649886160045764742L;

	@OneToMany(mappedBy = "lotFilter", cascade = CascadeType.ALL)
	private List<LotFilterExpression> filterExpressions = new ArrayList<>();

	// Returns the live list; expressions added to it directly get no back-reference.
	public List<LotFilterExpression> getFilterExpressions() {
		return filterExpressions;
	}

	public void setFilterExpressions(List<LotFilterExpression> filterExpressions) {
		// The expression side owns the relationship through mappedBy, so each expression must
		// point back here or its foreign key is not written. Copying keeps later changes to the
		// caller's list out of this field, and null becomes an empty list.
		List<LotFilterExpression> copy = filterExpressions != null ? new ArrayList<>(filterExpressions) : new ArrayList<>();
		for (LotFilterExpression expr : copy) {
			expr.setLotFilter(this);
		}

		this.filterExpressions = copy;
	}

	@Override
	public String toString() {
		return String.format("LotFilter [id=%s, name=%s, #ofFilterExpressions=%s]", id, name,
				filterExpressions != null ? filterExpressions.size() : 0);
	}
}
