package com.jalderia.fabgui.shipping;

/**
 * Constants shared by the shipping plug-in's client and server side.
 */
public interface IShippingConstants
{
	/**
	 * States the GUI passes through; GuiState keeps the current one so that tests can wait on it.
	 */
	enum ETestStates
	{
		/**
		 * No state has been reached yet.
		 */
		NO_STATE,
		APPLICATION_UPANDRUNNING,
		FILTERING_IN_PROGRESS,
		FILTERING_COMPLETE,
		LOT_INFORMATION_FETCHING_COMPLETE,
		LOT_DETAIL_INFORMATION_READY,
		/**
		 * Declaration order sets ordinal() and compareTo().
		 */
		SWITCHED_TO_OVERVIEW_READY
	}

	/** Lot states listed when lots are searched by operation. */
	String[] AllowedLotStatesForOperation = { "Waiting", "Processing", "OnHold" };
	/** Lot states listed when lots are searched by bank: finished, held or in a non-production bank. */
	String[] AllowedLotStatesForBank = { "COMPLETED", "OnHold", "NonProBank" };
}
