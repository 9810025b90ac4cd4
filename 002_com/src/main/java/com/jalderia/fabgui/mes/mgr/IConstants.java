/*
 * Shared constant; NOSETTING is the empty string that SettingBar pads unset rows with.
 */
package com.jalderia.fabgui.mes.mgr;

public interface IConstants
{
	public static final String NOSETTING = "";
}
