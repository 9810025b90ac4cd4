/*
 * Read-only mapping of one product-to-route pair, keyed by both IDs. Only the route ID can be read
 * back. Two instances are equal when product and route both match, so duplicates collapse in a
 * set.
 */
package com.jalderia.fabgui.xfactor.data.orm;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A route (main PD) a product can run on (read only).
 */
@Entity
@Table(name = "V_XF_PROD_MAINPD")
public class ProdMainPd implements Serializable {
	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "PRODSPEC_ID", length = 64, insertable = false, updatable = false)
	private String prodSpecId;

	@Id
	@Column(name = "MAINPD_ID", length = 64, insertable = false, updatable = false)
	private String mainPdId;

	public String getMainPdId() {
		return mainPdId;
	}

	@Override
	public int hashCode() {
		return Objects.hash(prodSpecId, mainPdId);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ProdMainPd)) {
			return false;
		}
		ProdMainPd other = (ProdMainPd) obj;
		return Objects.equals(prodSpecId, other.prodSpecId) && Objects.equals(mainPdId, other.mainPdId);
	}
}
