package com.jalderia.fabgui.xfactor.client.gui.lottracker;

/**
 * How lots are shown in the lot lists of the lot tracker (setting ELM_CFG
 * LotTracker.LotListRenderMode).
 */
public enum LotListRenderMode {
	/** the lot ID only */
	SIMPLE,
	/** the lot ID followed by the main route */
	NAME_AND_MAINPD
}
