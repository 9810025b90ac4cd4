/*
 * Supplies a route id and accepts a state string for that route.
 */
package com.jalderia.fabgui.scheduler;

public interface SetRouteStateUdata {

	public String getRouteIdForRouteState();
	
	public void setRouteStateUdata(String state);
}
