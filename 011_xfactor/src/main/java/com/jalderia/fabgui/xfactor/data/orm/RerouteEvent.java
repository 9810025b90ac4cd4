/*
 * Read-only mapping of one route change of a lot, keyed by lot and event time. Each event holds
 * the lot's previous route, PD and operation, and its current PD and operation. The named query
 * returns the changes onto a given current route, newest first. isValid then tells whether an
 * event carries both positions.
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
 * A route change of a lot (read only): where the lot was (previous route, PD, operation) and where
 * it was moved to on the route it is on now.
 */
@Entity
@Table(name = "V_XF_LOT_REROUTE")
@NamedQueries({
		// Sorted by event time in descending order, so the first result is the latest change onto
		// :mainPdId; an empty list means the lot never changed onto that route.
		@NamedQuery(name = "RerouteEvent.findLastChangeFromCurrentByLotId", query = "select e from RerouteEvent e where e.lotId = :lotId and e.curMainPdId = :mainPdId order by e.eventTime desc") })
public class RerouteEvent implements Serializable {
	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "LOT_ID", length = 64, insertable = false, updatable = false)
	private String lotId;
	@Id
	@Column(name = "EVENT_TIME", insertable = false, updatable = false)
	@Temporal(TemporalType.TIMESTAMP)
	private Date eventTime;
	@Column(name = "CUR_MAINPD_ID", length = 64, insertable = false, updatable = false)
	private String curMainPdId;
	@Column(name = "CUR_PD_ID", length = 64, insertable = false, updatable = false)
	private String curPdId;
	@Column(name = "CUR_OPE_NO", length = 64, insertable = false, updatable = false)
	private String curOpeNo;
	@Column(name = "PREV_MAINPD_ID", length = 64, insertable = false, updatable = false)
	private String prevMainPdId;
	@Column(name = "PREV_PD_ID", length = 64, insertable = false, updatable = false)
	private String prevPdId;
	@Column(name = "PREV_OPE_NO", length = 64, insertable = false, updatable = false)
	private String prevOpeNo;

	/**
	 * An event can only be used when both positions are known.
	 */
	public boolean isValid() {
		// Requires five position fields to be non-null; curMainPdId, lotId and eventTime are not
		// checked. An event with prevOpeNo null gives false even if every other field is set.
		return curPdId != null && curOpeNo != null && prevMainPdId != null && prevPdId != null && prevOpeNo != null;
	}

	public String getCurPdId() {
		return curPdId;
	}

	public String getCurOpeNo() {
		return curOpeNo;
	}

	public String getPrevMainPdId() {
		return prevMainPdId;
	}

	public String getPrevPdId() {
		return prevPdId;
	}

	public String getPrevOpeNo() {
		return prevOpeNo;
	}

	@Override
	public int hashCode() {
		// Hashes the two key fields, the same ones equals compares.
		return Objects.hash(lotId, eventTime);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof RerouteEvent)) {
			return false;
		}
		RerouteEvent other = (RerouteEvent) obj;
		// Events of one lot at the same timestamp are equal, whatever positions they hold.
		return Objects.equals(lotId, other.lotId) && Objects.equals(eventTime, other.eventTime);
	}
}
