/*
 * Read-only mapping of a hold that applies to every lot of one product at one operation of one
 * route. The key is made of five columns: product, route, operation, hold type and reason code.
 * Description, claim time and memo only travel with the row. The named query loads the holds of
 * one product on a set of routes. Equality and hash code use the same five key fields, so holds
 * read twice compare as equal.
 */
package com.jalderia.fabgui.xfactor.data.orm;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A hold registered for a product at an operation of a route; every lot of the product passing
 * there is held (read only).
 */
@Entity
@Table(name = "V_XF_PROCESS_HOLD")
@NamedQueries({
		// Binds :prodSpecId to one product and :routes to a collection of route IDs. Results come
		// grouped by route and then sorted by operation number within each route.
		@NamedQuery(name = "ProcessHold.findByProductAndRoutes", query = "select ph from ProcessHold ph where ph.prodSpecId = :prodSpecId and ph.mainPdId in (:routes) order by ph.mainPdId, ph.opeNo") })
public class ProcessHold implements Serializable {
	private static final long serialVersionUID = 1L;

	// Key field; no getter exposes it, so callers know the product only from the query parameter
	// they passed.
	@Id
	@Column(name = "PRODSPEC_ID", length = 64, updatable = false, insertable = false)
	private String prodSpecId;
	@Id
	@Column(name = "MAINPD_ID", length = 64, updatable = false, insertable = false)
	private String mainPdId;
	@Id
	@Column(name = "OPE_NO", length = 64, updatable = false, insertable = false)
	private String opeNo;
	@Id
	@Column(name = "HOLD_TYPE", length = 20, updatable = false, insertable = false)
	private String holdType;
	@Id
	@Column(name = "HOLD_REASON_CODE", length = 64, updatable = false, insertable = false)
	private String reasonCode;
	@Column(name = "HOLD_REASON_DESC", length = 128, updatable = false, insertable = false)
	private String reasonDescription;
	@Column(name = "CLAIM_TIME", updatable = false, insertable = false)
	@Temporal(TemporalType.TIMESTAMP)
	private Date createdAt;
	@Column(name = "CLAIM_MEMO", length = 256, updatable = false, insertable = false)
	private String comment;

	public String getMainPdId() {
		return mainPdId;
	}

	public String getOpeNo() {
		return opeNo;
	}

	public String getHoldType() {
		return holdType;
	}

	public String getReasonCode() {
		return reasonCode;
	}

	public String getReasonDescription() {
		return reasonDescription;
	}

	public Date getCreatedAt() {
		return createdAt;
	}

	public String getComment() {
		return comment;
	}

	@Override
	public int hashCode() {
		// Uses exactly the fields that equals compares, so equal holds share a hash code.
		return Objects.hash(prodSpecId, mainPdId, opeNo, holdType, reasonCode);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ProcessHold)) {
			return false;
		}
		ProcessHold other = (ProcessHold) obj;
		// Description, claim time and memo are left out. Two rows that differ only in their memo
		// count as the same hold, and a set keeps just one of them.
		return Objects.equals(prodSpecId, other.prodSpecId) && Objects.equals(mainPdId, other.mainPdId)
				&& Objects.equals(opeNo, other.opeNo) && Objects.equals(holdType, other.holdType)
				&& Objects.equals(reasonCode, other.reasonCode);
	}
}
