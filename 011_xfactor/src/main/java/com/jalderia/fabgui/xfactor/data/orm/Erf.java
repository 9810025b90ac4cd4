/*
 * Maps a read-only report view of ERF rows, none of whose columns may be inserted or updated. Each
 * row is identified by spec id and revision and carries a cycle-time adder, a skip flag, a branch
 * count, a route, and start and end points on it. The named query returns the rows whose
 * assignment to the given lot has no detach time. After loading, callers set a main-route
 * distance, which derives the average adder per step.
 */
package com.jalderia.fabgui.xfactor.data.orm;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Entity implementation class for Entity: Erf
 * 
 */
@Entity
@Table(name = "V_REPORT_ERF")
@NamedQueries(value = { @NamedQuery(name = "Erf.findByLotId", query = "select erf from Erf erf, LotErfAssignment lea where erf.erfId = lea.erfId and lea.lotId = :lotId and lea.detachTime is null") })
public class Erf implements Serializable {
	private static final long serialVersionUID = 8177969137570104828L;

	@EmbeddedId
	private ErfId erfId;
	// Stays 0.0 until the view supplies a value.
	@Column(name = "CTADDER", updatable = false, insertable = false)
	private double ctAdder = 0.0;
	@Column(name = "SKIP_ERF_FLAG", updatable = false, insertable = false, nullable = false)
	private boolean skipErf;
	@Column(name = "COUNT_BRANCH_PDS", updatable = false, insertable = false)
	private long branchPdCount;
	@Column(name = "MAINPD", updatable = false, insertable = false, length = 64)
	private String route;
	@Column(name = "ERF_START_PD", updatable = false, insertable = false, length = 64)
	private String erfStartPdId;
	@Column(name = "ERF_END_PD", updatable = false, insertable = false, length = 64)
	private String erfEndPdId;
	@Column(name = "ERF_START_OPENO", updatable = false, insertable = false, length = 64)
	private String erfStartOpeNo;
	@Column(name = "ERF_END_OPENO", updatable = false, insertable = false, length = 64)
	private String erfEndOpeNo;

	// Stays -1 until setMainRouteDistance receives a positive distance.
	@Transient
	private double meanPdAdder = -1;
	@Transient
	private int mainRouteDistance = 0;

	public Erf() {
		super();
	}

	public ErfId getErfId() {
		return erfId;
	}

	public double getCtAdder() {
		return ctAdder;
	}

	public boolean isSkipErf() {
		return skipErf;
	}

	public long getBranchPdCount() {
		return branchPdCount;
	}

	public String getRoute() {
		return route;
	}

	public String getErfStartPdId() {
		return erfStartPdId;
	}

	public String getErfEndPdId() {
		return erfEndPdId;
	}

	public String getErfStartOpeNo() {
		return erfStartOpeNo;
	}

	public String getErfEndOpeNo() {
		return erfEndOpeNo;
	}

	public int getMainRouteDistance() {
		return mainRouteDistance;
	}

	public void setMainRouteDistance(int mainRouteDistance) {
		this.mainRouteDistance = mainRouteDistance;
		// Spreads the adder evenly over the distance: an adder of 3.0 over a distance of 6 gives
		// 0.5. A distance of 0 or below resets the mean to -1 instead of dividing by zero.
		this.meanPdAdder = mainRouteDistance > 0 ? ctAdder / mainRouteDistance : -1;
	}

	public double getMeanPdAdderInDays() {
		return meanPdAdder;
	}

	@Override
	public String toString() {
		return String.format("Erf [erfId=%s, ctAdder=%s, branchPdCount=%s, route=%s, erfStartPdId=%s, erfEndPdId=%s, erfStartOpeNo=%s, erfEndOpeNo=%s]", erfId,
				ctAdder, branchPdCount, route, erfStartPdId, erfEndPdId, erfStartOpeNo, erfEndOpeNo);
	}
}
