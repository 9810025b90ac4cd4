package com.jalderia.fabgui.partconversion.gui.window;

import com.jalderia.fabgui.webgui.plugin.UIException;

import java.awt.Label;

/**
 * The Class PcManualCompletePanel.
 */
public class PcManualCompletePanel extends PcOverViewSubScreen {
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 6036701961119380202L;
	/** The Constant SCREEN_TITLE. */
	private static final String SCREEN_TITLE = "Manual Complete";

	/**
	 * Instantiates a new pc manual complete panel.
	 * 
	 * @param pcOverEditWindow
	 *                        the pc over edit window
	 * @param requestId
	 *                        the request id
	 * @throws UIException
	 */
	public PcManualCompletePanel(PcOverviewWindow pcOverEditWindow,
			Long requestId) throws UIException {
		// The superclass constructor builds the header and content panels, so getContent() is
		// non-null from here on.
		super(SCREEN_TITLE, pcOverEditWindow);

		// A null requestId prints as "null" through string concatenation.
		Label l = new Label("The request ID: " + requestId);
		getContent().add(l);
	}

}
