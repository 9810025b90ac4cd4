/*
 * Callback that Cache runs through perform after reloading wafer selection data.
 */
package com.jalderia.fabgui.sampling.data;

public interface ReceiverIfc {

	public void perform() ;
}
