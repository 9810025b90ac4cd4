/*
 * Composite key of a virtual lot track row, made of a lot ID and a sequence number. extractId
 * reads both values from a track. Equality and hash code use the same pair.
 */
package com.jalderia.fabgui.xfactor.data.orm;

import java.io.Serializable;
import java.util.Objects;

/**
 * Key of a virtual lot track row: the lot (by its ID) and the sequence number.
 */
public class VirtualLotTrackId implements Serializable {
	private static final long serialVersionUID = 1L;

	private String lot;
	private long seqNo;

	/**
	 * Copies the track's lot ID into the field named lot and copies its sequence number. The
	 * result equals any other key built from the same lot and number.
	 */
	public static VirtualLotTrackId extractId(VirtualLotTrack track) {
		VirtualLotTrackId id = new VirtualLotTrackId();
		id.lot = track.getLotId();
		id.seqNo = track.getSeqNo();
		return id;
	}

	@Override
	public int hashCode() {
		return Objects.hash(lot, seqNo);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof VirtualLotTrackId)) {
			return false;
		}
		VirtualLotTrackId other = (VirtualLotTrackId) obj;
		return Objects.equals(lot, other.lot) && seqNo == other.seqNo;
	}
}
