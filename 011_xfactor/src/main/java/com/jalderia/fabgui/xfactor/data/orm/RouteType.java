package com.jalderia.fabgui.xfactor.data.orm;

/**
 * Kind of route (MAINPD_TYPE) a lot is on: the main route or one it left the main route for.
 */
public enum RouteType {
	MAIN("Main"),
	BRANCH("Branch"),
	REWORK("Rework"),
	SUB("Sub"),
	/**
	 * parse skips UNKNOWN, so it is only ever the fallback.
	 */
	UNKNOWN("");

	private final String identifier;

	private RouteType(String identifier) {
		this.identifier = identifier;
	}

	/**
	 * Case-insensitive; null or unknown text gives UNKNOWN.
	 */
	public static RouteType parse(String identifier) {
		for (RouteType type : values()) {
			// equalsIgnoreCase returns false for null, so null input falls through to UNKNOWN.
			if (type != UNKNOWN && type.identifier.equalsIgnoreCase(identifier)) {
				return type;
			}
		}
		return UNKNOWN;
	}

	public boolean isMainRoute() {
		return this == MAIN;
	}

	/**
	 * Branch, rework and sub routes, which return to the main route.
	 */
	public boolean isSubRoute() {
		return this == BRANCH || this == REWORK || this == SUB;
	}
}
