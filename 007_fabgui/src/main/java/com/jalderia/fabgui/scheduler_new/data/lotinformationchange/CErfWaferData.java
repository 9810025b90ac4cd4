/*
 * Serializable holder for one wafer's id, route id, split and merge times and split and merge
 * operation values. Every field is null until its setter is called, and toString lists all six.
 */
package com.jalderia.fabgui.scheduler_new.data.lotinformationchange;

import java.io.Serializable;
import java.util.Date;

public class CErfWaferData implements Serializable {

	/**
	 * serial id
	 */
	private static final long serialVersionUID = 1694825470613074940L;
	
	private String waferId;
	private String routeId;
	private Date splitTime;
	private Date mergeTime;
	private String splitOper;
	private String mergeOper;
	
	public final String getWaferId() {
		return waferId;
	}
	
	public final void setWaferId(String waferId) {
		this.waferId = waferId;
	}
	
	public final String getRouteId() {
		return routeId;
	}
	
	public final void setRouteId(String routeId) {
		this.routeId = routeId;
	}
	
	public final Date getSplitTime() {
		return splitTime;
	}
	
	/**
	 * Stores the given Date object itself, and the getter returns that same object, so changing it
	 * from outside also changes this wafer's data.
	 */
	public final void setSplitTime(Date splitTime) {
		this.splitTime = splitTime;
	}
	
	public final Date getMergeTime() {
		return mergeTime;
	}
	
	public final void setMergeTime(Date mergeTime) {
		this.mergeTime = mergeTime;
	}
	
	public final String getSplitOper() {
		return splitOper;
	}
	
	public final void setSplitOper(String splitOper) {
		this.splitOper = splitOper;
	}
	
	public final String getMergeOper() {
		return mergeOper;
	}
	
	public final void setMergeOper(String mergeOper) {
		this.mergeOper = mergeOper;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("CErfWaferData [");
		builder.append("waferId=").append(waferId);
		builder.append(", routeId=").append(routeId);
		// Null fields print as "null" and Dates print in Date.toString form.
		builder.append(", splitTime=").append(splitTime);
		builder.append(", mergeTime=").append(mergeTime);
		builder.append(", splitOper=").append(splitOper);
		builder.append(", mergeOper=").append(mergeOper);
		builder.append("]");
		return builder.toString();
	}
}
