package com.jalderia.fabgui.scheduler_new;

/**
 * Constants shared by the scheduler plug-in's client and server side.
 */
public interface ISchedulerConstants
{
	/**
	 * States the GUI passes through; GuiState keeps the current one so that tests can wait on it.
	 */
	enum ETestStates
	{
		/**
		 * Constants compare by identity; inserting one in the middle shifts the ordinals of all
		 * later ones.
		 */
		NO_STATE,
		APPLICATION_UPANDRUNNING,
		SWITCHED_TO_MAIN_VIEW_READY,
		SWITCHED_TO_LOTCANCEL_READY,
		SWITCHED_TO_LOTDETAILS_READY,
		LOT_DATA_CHANGED_DONE,
		LOT_INFORMATIONCHANGE_DONE,
		LOT_FETCHING_DONE
	}
}
