/*
 * Immutable, serializable record of a lot id with the main route and the operation number where it
 * splits. The same two values are also kept as a RouteOperation. Equality and hash code use the
 * three strings, so two records for the same lot and split point count as one.
 */
package com.jalderia.fabgui.common.data;

import java.io.Serializable;

public final class PsmSplitData implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String lotId;

	private final String splitMainPd;

	private final String splitOpeNo;

	private final RouteOperation routeOperation;

	public PsmSplitData(String lotId, String splitMainPd, String splitOpeNo) {
		this.lotId = lotId;
		this.splitMainPd = splitMainPd;
		this.splitOpeNo = splitOpeNo;
		// splitMainPd goes in as the route id. This key therefore equals an Operation's key when
		// that operation's route id and operation number match these two values.
		this.routeOperation = new RouteOperation(splitMainPd, splitOpeNo);
	}

	public String getLotId() {
		return this.lotId;
	}

	public String getSplitMainPd() {
		return this.splitMainPd;
	}

	public String getSplitOpeNo() {
		return this.splitOpeNo;
	}

	public RouteOperation getRouteOperation() {
		return this.routeOperation;
	}

	/**
	 * Folds the same three fields that equals compares, with multiplier 61 starting from 5 and
	 * null adding 0, so equal records get equal hashes.
	 */
	@Override
	public int hashCode() {
		int hash = 5;
		hash = 61 * hash + (this.lotId != null ? this.lotId.hashCode() : 0);
		hash = 61 * hash + (this.splitMainPd != null ? this.splitMainPd.hashCode() : 0);
		hash = 61 * hash + (this.splitOpeNo != null ? this.splitOpeNo.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object obj) {
		if(obj == null) {
			return false;
		}

		if(this.getClass() != obj.getClass()) {
			return false;
		}

		final PsmSplitData other = (PsmSplitData) obj;
		if(this.lotId == null ? other.lotId != null : !this.lotId.equals(other.lotId)) {
			return false;
		}

		if(this.splitMainPd == null ? other.splitMainPd != null : !this.splitMainPd.equals(other.splitMainPd)) {
			return false;
		}

		if(this.splitOpeNo == null ? other.splitOpeNo != null : !this.splitOpeNo.equals(other.splitOpeNo)) {
			return false;
		}

		return true;
	}

	@Override
	public String toString() {
		return "PsmSplitData{" + "lotId = '" + this.lotId + "', splitMainPd = '" + this.splitMainPd + "', splitOpeNo = '" + this.splitOpeNo + "'}";
	}
}
