/*
 * Maps rows of the V_OPERPD view read-only and exposes a process definition's id, name, type and
 * department through getters and two named lookups by PD_ID.
 */
package com.jalderia.fabgui.xfactor.data.orm;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "V_OPERPD")
@NamedQueries( { 
	@NamedQuery(name = "ProcessDefinition.findByPdId", query = "select pd from ProcessDefinition pd where pd.pdId = :pdId"),
	@NamedQuery(name = "ProcessDefinition.findByPdIds", query = "select pd from ProcessDefinition pd where pd.pdId in (:pdIds)")
} )
public class ProcessDefinition {

	// The key is D_THESYSTEMKEY, not pdId, and it has no getter. Nothing in the mapping makes pdId
	// unique, so findByPdId can match several rows and is safest read with getResultList.
	@Id
	@Column(name = "D_THESYSTEMKEY", nullable = false, updatable = false, insertable = false, length = 64)
	private String dTheSystemKey;
	@Column(name = "PD_ID", length = 64, updatable = false, insertable = false)
	private String pdId;
	@Column(name = "PD_NAME", length = 64, updatable = false, insertable = false)
	private String pdName;
	@Column(name = "PD_TYPE", length = 20, updatable = false, insertable = false)
	private String pdType;
	@Column(name = "DEPARTMENT", length = 64, updatable = false, insertable = false)
	private String department;
	
	/**
	 * @return the pdId
	 */
	public String getPdId() {
		return pdId;
	}

	/**
	 * @return the pdName
	 */
	public String getPdName() {
		return pdName;
	}

	/**
	 * @return the pdType
	 */
	public String getPdType() {
		return pdType;
	}

	/**
	 * @return the department
	 */
	public String getDepartment() {
		return department;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Omits the system key, so two rows with the same PD_ID and equal other fields print
		// identically.
		return String.format(
				"ProcessDefinition [pdId=%s, pdName=%s, pdType=%s, department=%s]",
				pdId, pdName, pdType, department);
	}

	
	
}
