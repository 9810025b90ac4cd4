/*
 * Adds to UIUpdateData the equipment, chamber, value and reason code of a filter update, plus two
 * boolean flags.
 */
package com.jalderia.fabgui.inhibit.gui.window.panel;

import com.jalderia.fabgui.webgui.plugin.UIUpdateData;

public interface InhibitFilterUpdate extends UIUpdateData
{
	public String getEquipment();
	public String getChamber();
	public String getValue();
	public String getReasoncode();
	public boolean forToolgroup();
	public boolean isRecipeValue();
}
