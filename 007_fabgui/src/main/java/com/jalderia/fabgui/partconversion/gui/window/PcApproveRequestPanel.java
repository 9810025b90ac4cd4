/*
 * Declares a styled panel type with only a serialization ID.
 */
package com.jalderia.fabgui.partconversion.gui.window;

import com.jalderia.fabgui.webgui.gui.style.Panel;

public class PcApproveRequestPanel extends Panel {

	private static final long serialVersionUID = 6934215776671808141L;

}
