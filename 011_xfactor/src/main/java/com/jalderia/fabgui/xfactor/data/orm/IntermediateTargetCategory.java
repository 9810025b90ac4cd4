/*
 * Categories of intermediate targets, each with two string forms. One is the identifier stored in
 * the database, read back by parse. The other is the label shown to users, read back by
 * fromPresentationString. Both lookups fall back to UNSPECIFIED.
 */
package com.jalderia.fabgui.xfactor.data.orm;

public enum IntermediateTargetCategory {
	MANUAL("MANUAL"),
	PRIO("PRIO"),
	FOD("FOD"),
	END("END"),
	UNSPECIFIED("");

	private String identifier;

	private IntermediateTargetCategory(String identifier) {
		this.identifier = identifier;
	}

	public String getIdentifier() {
		return identifier;
	}

	public static IntermediateTargetCategory parse(String identifier) {
		for (IntermediateTargetCategory category : IntermediateTargetCategory.values()) {
			if (category.identifier.equals(identifier)) {
				return category;
			}
		}

		return UNSPECIFIED;
	}

	/**
	 * The display label differs from the identifier for two constants: END shows as SOD and MANUAL
	 * as ITarget.
	 */
	public String toPresentationString() {
		switch (this) {
			case END:
				return "SOD";
			case MANUAL:
				return "ITarget";
			case PRIO:
				return "Prio";
			case FOD:
				return "FOD";
			case UNSPECIFIED:
				return "UNSPECIFIED";
			default:
				return "UNSPECIFIED";
		}
	}

	/**
	 * Searches the labels one by one, so fromPresentationString("SOD") gives END, while unknown or
	 * null input gives UNSPECIFIED.
	 */
	public static IntermediateTargetCategory fromPresentationString(String presentation) {
		for (IntermediateTargetCategory category : IntermediateTargetCategory.values()) {
			if (category.toPresentationString().equals(presentation)) {
				return category;
			}
		}
		return UNSPECIFIED;
	}
}
