/*
 * Immutable lot identity with a bank-in flag and route. Equality, hash code and ordering use only
 * the lot ID, so a Set<LotData> holds one entry per lot.
 */
package com.jalderia.fabgui.sampling.data;

import java.io.Serializable;

public final class LotData implements Serializable, Comparable<LotData> {

	private final String lotId;
	private final boolean bankIn;
	private final String routeId;

	public LotData(final String lotId, final boolean bankIn, final String routeId) {
		this.lotId = lotId;
		this.bankIn = bankIn;
		this.routeId = routeId;
	}

	public String getLotId() {
		return lotId;
	}

	public boolean isBankIn() {
		return bankIn;
	}

	public String getRouteId() {
		return routeId;
	}

	@Override
	public int hashCode() {
		int hash = 3;
		hash = 61 * hash + (this.lotId != null ? this.lotId.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final LotData other = (LotData) obj;
		if ((this.lotId == null) ? (other.lotId != null) : !this.lotId.equals(other.lotId)) {
			return false;
		}
		return true;
	}

	/**
	 * Orders by lot ID string. A null lot ID on either side throws NullPointerException, although
	 * equals accepts null IDs.
	 */
	public int compareTo(LotData lotData) {
		return getLotId().compareTo(lotData.getLotId());
	}
}
