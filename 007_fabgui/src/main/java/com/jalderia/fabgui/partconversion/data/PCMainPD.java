/*
 * Holds an order type, MFG layer, main PD id and route state for one entry of a product. Through
 * the SetRouteStateUdata interface it hands out its main PD id as the route id and takes the value
 * returned for it as its route state. Code written against that interface can therefore fill in
 * route states without knowing this class.
 */
package com.jalderia.fabgui.partconversion.data;

import com.jalderia.fabgui.scheduler.SetRouteStateUdata;

import java.io.Serializable;

public class PCMainPD implements SetRouteStateUdata, Serializable{
	private static final long serialVersionUID = 1L;
	private String orderType;
	private String mfgLayer;
	private String mainPDID;
	private String routeState;

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getMFGLayer() {
		return mfgLayer;
	}

	public void setMFGLayer(String mfgLayer) {
		this.mfgLayer = mfgLayer;
	}

	public String getMainPDID() {
		return mainPDID;
	}

	public void setMainPDID(String mainPDID) {
		this.mainPDID = mainPDID;
	}

	public String getRouteState() {
		return routeState;
	}

	public void setRouteState(String routeState) {
		this.routeState = routeState;
	}

	@Override
    public String getRouteIdForRouteState() {
	    return this.getMainPDID();
    }

	/**
	 * Writes the same field as setRouteState, so whichever of the two is called last wins.
	 */
	@Override
    public void setRouteStateUdata(String udataValue) {
	    this.setRouteState(udataValue);
}
}
