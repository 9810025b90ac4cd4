package com.jalderia.fabgui.xfactor.data.orm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * A product (product specification) with its technology, its default route and the routes it can
 * run on (read only).
 */
@Entity
@Table(name = "V_XF_PRODSPEC")
@NamedQueries({
		// Sorted by product ID, so the list comes back in the same order on every call.
		@NamedQuery(name = "ProdSpec.findAll", query = "select p from ProdSpec p order by p.product"),
		// products that currently have a route to run on
		@NamedQuery(name = "ProdSpec.findAllCurrentProducts", query = "select distinct p from ProdSpec p join p.prodMainPds m order by p.product") })
public class ProdSpec implements Serializable {
	private static final long serialVersionUID = 1L;

	// Every column is mapped with insertable = false and updatable = false, so the provider never
	// writes them.
	@Id
	@Column(name = "PRODSPEC_ID", length = 64, insertable = false, updatable = false)
	private String product;

	@Column(name = "TECH_ID", length = 64, insertable = false, updatable = false)
	private String technology;

	@Column(name = "MAINPD_ID", length = 64, insertable = false, updatable = false)
	private String mainPdId;

	// Loaded eagerly with the product. ProdSpec.findAllCurrentProducts joins this list, and the
	// join gives one row per route, so that query needs distinct.
	@OneToMany(fetch = FetchType.EAGER)
	@JoinColumn(name = "PRODSPEC_ID", insertable = false, updatable = false)
	private List<ProdMainPd> prodMainPds = new ArrayList<>();

	public String getProduct() {
		return product;
	}

	public String getTechnology() {
		return technology;
	}

	public String getMainPdId() {
		return mainPdId;
	}

	public List<ProdMainPd> getProdMainPds() {
		return prodMainPds;
	}

	/**
	 * Copies the list, so a loaded collection becomes a plain list that can be sent to the client.
	 */
	public void setProdMainPds(List<ProdMainPd> prodMainPds) {
		// Later changes to the caller's list don't reach this entity. A null argument throws
		// NullPointerException.
		this.prodMainPds = new ArrayList<>(prodMainPds);
	}
}
