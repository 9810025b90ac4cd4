/*
 * Composite key of an ERF row, made of spec id and revision, read from the view and never written.
 * The fields have no setters, so only the persistence provider fills them. Equality and hashing
 * use both parts, null-safe, and key the lookup of Erf entities.
 */
package com.jalderia.fabgui.xfactor.data.orm;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class ErfId implements Serializable {
	private static final long serialVersionUID = 8776669482408388098L;

	@Column(name = "SPECID", updatable = false, insertable = false)
	private String SpecId;
	@Column(name = "SPECREV", updatable = false, insertable = false)
	private String SpecRev;

	public ErfId() {
		super();
	}

	public String getSpecId() {
		return SpecId;
	}

	public String getSpecRev() {
		return SpecRev;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((SpecId == null) ? 0 : SpecId.hashCode());
		result = prime * result + ((SpecRev == null) ? 0 : SpecRev.hashCode());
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
		ErfId other = (ErfId) obj;
		if (SpecId == null) {
			if (other.SpecId != null) {
				return false;
			}
		} else if (!SpecId.equals(other.SpecId)) {
			return false;
		}
		if (SpecRev == null) {
			if (other.SpecRev != null) {
				return false;
			}
		} else if (!SpecRev.equals(other.SpecRev)) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return String.format("ErfId [SpecId=%s, SpecRev=%s]", SpecId, SpecRev);
	}

	/**
	 * Joins the two parts with a slash: id "X" and revision "3" give "X/3". A null part prints as
	 * "null".
	 */
	public String toEmsString() {
		return String.format("%s/%s", SpecId, SpecRev);
	}
}
