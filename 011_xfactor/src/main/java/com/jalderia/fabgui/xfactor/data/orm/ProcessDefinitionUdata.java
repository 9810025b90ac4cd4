package com.jalderia.fabgui.xfactor.data.orm;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * A user data value of a process definition (read only); the calculation reads the
 * 'ProcessTypeWfrSelection' value, which tells whether the PD's photo layer is a mask layer.
 */
@Entity
@Table(name = "V_XF_PD_UDATA")
@NamedQueries({
		// Only the ProcessTypeWfrSelection rows of the given PDs are loaded; a PD without such a
		// row yields no entry.
		@NamedQuery(name = "ProcessDefinitionUdata.findProcessTypeWfrSelectionByPdIds", query = "select u from ProcessDefinitionUdata u where u.name = 'ProcessTypeWfrSelection' and u.pdId in (:pdIds)") })
public class ProcessDefinitionUdata implements Serializable {
	private static final long serialVersionUID = 1L;

	/** value of 'ProcessTypeWfrSelection' for a PD that exposes a mask layer */
	public static final String MASK_LAYER_VALUE = "MaskLayer";

	// PD and name together form the key; a PD has one row per user data name.
	@Id
	@Column(name = "PD_ID", length = 64, insertable = false, updatable = false)
	private String pdId;

	@Id
	@Column(name = "UDATA_NAME", length = 64, insertable = false, updatable = false)
	private String name;

	@Column(name = "UDATA_VALUE", length = 256, insertable = false, updatable = false)
	private String value;

	public String getPdId() {
		return pdId;
	}

	public boolean isMaskLayer() {
		// Case-insensitive, e.g. "masklayer" counts; a null value gives false.
		return MASK_LAYER_VALUE.equalsIgnoreCase(value);
	}

	@Override
	public int hashCode() {
		return Objects.hash(pdId, name);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ProcessDefinitionUdata)) {
			return false;
		}
		ProcessDefinitionUdata other = (ProcessDefinitionUdata) obj;
		// Identity is the key pair of PD and name; the value is left out.
		return Objects.equals(pdId, other.pdId) && Objects.equals(name, other.name);
	}
}
