/*
 * Value key of two strings, comparable and serializable: keys with the same lotId and holdId are
 * equal and hash alike, so they work as map and set keys.
 */
package com.jalderia.fabgui.xfactor.data.orm;

import java.io.Serializable;
import java.util.Objects;

/**
 * Key of a lot hold or future hold: the lot and the hold ID.
 */
public class LotHoldId implements Serializable {
	private static final long serialVersionUID = 1L;

	private String lotId;
	private String holdId;

	public String getLotId() {
		return lotId;
	}

	public void setLotId(String lotId) {
		this.lotId = lotId;
	}

	public String getHoldId() {
		return holdId;
	}

	public void setHoldId(String holdId) {
		this.holdId = holdId;
	}

	@Override
	public int hashCode() {
		// Null fields are allowed: Objects.hash and Objects.equals treat two null lot IDs or hold
		// IDs as equal.
		return Objects.hash(lotId, holdId);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof LotHoldId)) {
			return false;
		}
		LotHoldId other = (LotHoldId) obj;
		return Objects.equals(lotId, other.lotId) && Objects.equals(holdId, other.holdId);
	}
}
