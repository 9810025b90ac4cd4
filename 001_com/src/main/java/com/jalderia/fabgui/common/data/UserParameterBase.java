package com.jalderia.fabgui.common.data;

/** This is the base class for all Parameter files of application which need the user's name and password. */
public abstract class UserParameterBase extends ParameterBase {

	private final UserInfo userInfo;

	protected UserParameterBase(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public UserInfo getUserInfo() {
		return this.userInfo;
	}
}
