/*
 * Immutable, serializable record of a lot id, its carrier id and a non-pro-bank flag. Its toString
 * gives only the lot id, so a default Swing list shows just that.
 */
package com.jalderia.fabgui.common.data;

import java.io.Serializable;

public final class LotInformation implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String lotId;

	private final String carrierId;

	private final boolean nonProBank;

	public LotInformation(String lotId, String carrierId, boolean nonProBank) {
		this.lotId = lotId;
		this.carrierId = carrierId;
		this.nonProBank = nonProBank;
	}

	public String getLotId() {
		return this.lotId;
	}

	public String getCarrierId() {
		return carrierId;
	}

	public boolean isNonProBank() {
		return nonProBank;
	}

	@Override
	public String toString() {
		return this.lotId;
	}
}
