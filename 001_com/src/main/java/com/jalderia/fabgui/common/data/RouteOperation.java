/*
 * Immutable, serializable key pairing a route id with an operation number. Operation and
 * PsmSplitData each build one, so PsmSplitMap can match splits to operations through equals and
 * hashCode.
 */
package com.jalderia.fabgui.common.data;

import java.io.Serializable;

public final class RouteOperation implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String routeId;

	private final String opeNo;

	public RouteOperation(String routeId, String opeNo) {
		this.routeId = routeId;
		this.opeNo = opeNo;
	}

	/**
	 * Folds routeId and then opeNo with multiplier 79 starting from 3, with null adding 0. The
	 * equals below compares the same two fields, with null matching only null, so equal keys hash
	 * alike.
	 */
	@Override
	public int hashCode() {
		int hash = 3;
		hash = 79 * hash + (this.routeId != null ? this.routeId.hashCode() : 0);
		hash = 79 * hash + (this.opeNo != null ? this.opeNo.hashCode() : 0);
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

		final RouteOperation other = (RouteOperation) obj;
		if(this.routeId == null ? other.routeId != null : !this.routeId.equals(other.routeId)) {
			return false;
		}

		if(this.opeNo == null ? other.opeNo != null : !this.opeNo.equals(other.opeNo)) {
			return false;
		}

		return true;
	}

	@Override
	public String toString() {
		return "RouteOperation{" + "routeId = '" + this.routeId + "', opeNo = '" + this.opeNo + "'}";
	}
}
