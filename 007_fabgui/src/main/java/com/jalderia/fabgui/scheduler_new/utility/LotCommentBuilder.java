package com.jalderia.fabgui.scheduler_new.utility;

public class LotCommentBuilder {

	private final StringBuilder b;

	/**Initial comment entry with a first key/value pair
	 * @param key
	 * @param value
	 */
	public LotCommentBuilder(String key, String value) {
		// For the first pair, "=" is left out when the value is empty, while append always writes
		// it.
		b = new StringBuilder(key);
		if (value != null && !value.isEmpty()) {
			b.append("=");
			b.append(value);
		}
	}

	public LotCommentBuilder append(String key, String value) {
		// Neither keys nor values are escaped, so a comma or "=" in them changes how
		// LotCommentHelper.parse splits the text.
		b.append(",").append(key);
		b.append("=");
		if (value != null && !value.isEmpty()) {
			b.append(value);
		}
		return this;
	}

	@Override
	public String toString() {
		return b.toString();
	}

}
