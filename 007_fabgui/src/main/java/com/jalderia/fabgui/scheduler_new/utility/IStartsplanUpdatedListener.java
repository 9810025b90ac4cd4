package com.jalderia.fabgui.scheduler_new.utility;

import com.jalderia.fabgui.scheduler_new.data.productrequest.StartsPlanEntry;

public interface IStartsplanUpdatedListener {

	
	/**
	 * handles the update event of the startsplan entries passed through this event
	 * @param evtHandleObj All StartsPlanEntries to be processed
	 */
	public void handleUpdateEvent (StartsPlanEntry[] evtHandleObj);
	
}
