/*
 * Carries the user and a tool group name to the service, with getParameterInfo giving a one-line
 * description. Through string concatenation a null tool group appears as "toolgroup = 'null'".
 */
package com.jalderia.fabgui.alarm.data;

import com.jalderia.fabgui.common.data.UserInfo;
import com.jalderia.fabgui.common.data.UserParameterBase;

import java.io.Serializable;

/**
 * container for parameters passed to service
 */
public final  class AlarmToolsQueryParameter extends UserParameterBase implements Serializable {

	private static final long serialVersionUID = 1L;

	private String toolgroup;
	
	public AlarmToolsQueryParameter(UserInfo userInfo, String toolgroup) {
		super(userInfo);
		this.toolgroup = toolgroup;
	}
	
	@Override
	public String getParameterInfo() {
			return this.getClass().getSimpleName()
				+ "[" + "user = '" + this.getUserInfo() + "' toolgroup = '" + this.getToolgroup() + "']";
	}

	public String getToolgroup() {
		return toolgroup;
	}
}
