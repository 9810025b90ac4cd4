/*
 * Read-only JPA mapping of V_XF_CUSTOMER. The id column is neither inserted nor updated and has no
 * setter, and Customer.findAll lists all customers sorted by id.
 */
package com.jalderia.fabgui.xfactor.data.orm;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * A customer known to the MES (read only).
 */
@Entity
@Table(name = "V_XF_CUSTOMER")
@NamedQueries({ @NamedQuery(name = "Customer.findAll", query = "select c from Customer c order by c.customerId") })
public class Customer implements Serializable {
	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "CUSTOMER_ID", length = 64, insertable = false, updatable = false)
	private String customerId;

	public String getCustomerId() {
		return customerId;
	}
}
