package com.jalderia.fabgui.fabspecs.data;

import java.io.Serializable;

/**
 * The login data of a user, kept by the spec service per user context.
 */
public class FabSpecUserObject implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Both fields are final, so a changed login needs a new object.
	 */
	private final String username;
	private final String password;

	public FabSpecUserObject(String username, String password) {
		this.username = username;
		this.password = password;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}
}
