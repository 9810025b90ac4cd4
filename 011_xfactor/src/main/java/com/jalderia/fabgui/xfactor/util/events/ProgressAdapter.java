/*
 * Gives all three ProgressListener methods empty bodies, so subclasses override only the progress
 * updates they want.
 */
package com.jalderia.fabgui.xfactor.util.events;

public abstract class ProgressAdapter implements ProgressListener {

	@Override
	public void setMessage(GenericEvent<String> e) {
	}

	@Override
	public void addDetailedLine(GenericEvent<String> e) {
	}

	@Override
	public void setPercentage(GenericEvent<Double> e) {
	}
}
