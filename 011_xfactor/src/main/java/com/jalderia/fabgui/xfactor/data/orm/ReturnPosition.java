/*
 * Read-only mapping of a position that a lot returns to after leaving a route, keyed by lot and
 * sequence number. Besides the route, PD and operation, it keeps the route type as text.
 * isMainRoute turns that text into a RouteType.
 */
package com.jalderia.fabgui.xfactor.data.orm;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Where a lot that left a route returns to (read only); the entry with the highest SEQ_NO is the
 * latest.
 */
@Entity
@Table(name = "V_XF_LOT_RETURN_POS")
public class ReturnPosition implements Serializable {
	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "LOT_ID", length = 64, insertable = false, updatable = false)
	private String lotId;
	@Id
	@Column(name = "SEQ_NO", insertable = false, updatable = false)
	private long seqNo;
	@Column(name = "MAINPD_ID", length = 64, insertable = false, updatable = false)
	private String mainPdId;
	@Column(name = "MAINPD_TYPE", length = 20, insertable = false, updatable = false)
	private String mainPdType;
	@Column(name = "PD_ID", length = 64, insertable = false, updatable = false)
	private String pdId;
	@Column(name = "OPE_NO", length = 64, insertable = false, updatable = false)
	private String opeNo;

	public String getLotId() {
		return lotId;
	}

	public String getMainPdId() {
		return mainPdId;
	}

	public String getPdId() {
		return pdId;
	}

	public String getOpeNo() {
		return opeNo;
	}

	public boolean isMainRoute() {
		// RouteType.parse ignores case and maps null or unknown text to UNKNOWN. So "MAIN" or
		// "main" gives true, while null, "Rework" or "" gives false.
		return RouteType.parse(mainPdType).isMainRoute();
	}

	@Override
	public String toString() {
		// Leaves out seqNo and the route type, so two entries of one lot can print alike.
		return String.format("ReturnPosition [lotId=%s, mainPdId=%s, pdId=%s, opeNo=%s]", lotId, mainPdId, pdId, opeNo);
	}

	@Override
	public int hashCode() {
		return Objects.hash(lotId, seqNo);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ReturnPosition)) {
			return false;
		}
		ReturnPosition other = (ReturnPosition) obj;
		// Compares the key only; seqNo is primitive, so == is used instead of Objects.equals.
		return Objects.equals(lotId, other.lotId) && seqNo == other.seqNo;
	}
}
