package com.jalderia.fabgui.stb.util.gui;

/**
 * States the STB windows pass through; GuiState keeps the current one so that tests can wait on
 * it.
 */
public enum ApplicationState
{
	/**
	 * Initial value, held by GuiState until a window sets another.
	 */
	NO_STATE,
	APPLICATION_UPANDRUNNING,
	SWITCHED_TO_OVERVIEW_READY
}
