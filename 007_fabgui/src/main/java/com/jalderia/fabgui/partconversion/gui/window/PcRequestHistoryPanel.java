package com.jalderia.fabgui.partconversion.gui.window;

import com.jalderia.fabgui.webgui.plugin.UIException;

import java.awt.Label;

/**
 * The Class PcRequestHistoryPanel. The object is used as implementation of Request History
 * window.
 * 
 */
public class PcRequestHistoryPanel extends PcOverViewSubScreen {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 6418695757093028888L;

	/** The Constant SCREEN_TITLE. */
	private static final String SCREEN_TITLE = "Request History";

	/**
	 * Instantiates a new pc request history panel.
	 * 
	 * @param pcOverEditWindow
	 *                               the pc over edit window
	 * @param requestId
	 *                               the request id
	 * @throws UIException
	 */
	public PcRequestHistoryPanel(PcOverviewWindow pcOverEditWindow,
			long requestId) throws UIException {
		// requestId is a primitive long, so a null Long from the caller throws
		// NullPointerException on unboxing before this runs. The title is only logged by the
		// superclass.
		super(SCREEN_TITLE, pcOverEditWindow);
		Label l = new Label("The request ID: " + requestId);
		getContent().add(l);
	}

}
