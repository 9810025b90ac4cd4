/*
 * Describes one queued check job: which order entry to check, which kinds of check to run, and
 * whether earlier results are cleared first. The thread manager reads these fields to reset
 * entries and submit count workers.
 */
package com.jalderia.fabgui.shipping.gui.window.std.overview;

import com.jalderia.fabgui.shipping.data.CShippingOrderData;
import com.jalderia.fabgui.shipping.gui.window.std.model.CheckedEntry;

import java.util.List;

public class OrderCheckRequest {

	public enum CheckRequestType {
		All, OrderAvailCount, OrderLotIds
	}

	private final CheckedEntry<CShippingOrderData, OrderCheckData> order;
	private final List<CheckRequestType> requests;
	private final boolean resetOldCheckStates;
	

	public OrderCheckRequest(CheckedEntry<CShippingOrderData, OrderCheckData> anOrder,
							List<CheckRequestType> p_checkRequests, boolean p_resetOldCheckStates) {
		this.requests = p_checkRequests;
		order = anOrder;
		this.resetOldCheckStates = p_resetOldCheckStates;
	}

	/**
	 * Without the flag, old check states are always reset.
	 */
	public OrderCheckRequest(CheckedEntry<CShippingOrderData, OrderCheckData> p_lot,
							List<CheckRequestType> p_checkRequests) {
		this.requests = p_checkRequests;
		order = p_lot;
		resetOldCheckStates = true;
	}

	public CheckedEntry<CShippingOrderData, OrderCheckData> getOrder() {
		return order;
	}

	/**
	 * @return the requests
	 */
	public List<CheckRequestType> getCheckRequests() {
		return requests;
	}

	/**
	 * @return the resetOldCheckStates
	 */
	public boolean isResetOldCheckStates() {
		return resetOldCheckStates;
	}

}
