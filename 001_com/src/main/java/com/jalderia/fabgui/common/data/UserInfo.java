/*
 * Immutable, serializable holder of one user's username and password. Its toString returns only
 * the username, so the password does not appear where the object is printed.
 */
package com.jalderia.fabgui.common.data;

import java.io.Serializable;

public final class UserInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String siViewUsername;

	private final String siViewPassword;

	public UserInfo(String siViewUsername, String siViewPassword) {
		this.siViewUsername = siViewUsername;
		this.siViewPassword = siViewPassword;
	}

	public String getSiViewUsername() {
		return this.siViewUsername;
	}

	public String getSiViewPassword() {
		return this.siViewPassword;
	}

	@Override
	public String toString() {
		return this.siViewUsername;
	}
}
