/*
 * Lets code check a sub lot type against a route state and record the outcome on the implementing
 * object.
 */
package com.jalderia.fabgui.scheduler_new.data.common;

/**
 * Interface which holds Route details.
 */
public interface RouteValidation {

	String getSubLotType();

	String getRouteState();

	boolean isValidRouteStateSubLotTypeCombination();

	void setValidRouteStateSubLotTypeCombination(boolean validRouteStateSubLotTypeCombination);
}
