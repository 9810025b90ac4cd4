/*
 * Turns a comment of comma-separated key=value pairs into an ordered map and back, using
 * LotCommentBuilder.
 */
package com.jalderia.fabgui.scheduler_new.utility;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LotCommentHelper {

	private LotCommentHelper() {}


	public static Map<String, String> parse(String comment) {
		Map<String, String> result = new LinkedHashMap<String, String>();
		if (comment != null && !comment.isEmpty()) {
			String[] entries = comment.split(",");
			if (entries != null && entries.length > 0) {
				String[] values = null;
				String value = null;
				for (String entry : entries) {
					// Only the first '=' splits, so "k=a=b" maps k to "a=b"; a bare "k" maps to
					// null.
					values = entry.split("=", 2);
					value = (values.length > 1) ? values[1] : null;
					result.put(values[0], value);
				}
			}
		}
		return result;
	}

	public static String format(Map<String, String> map) {
		LotCommentBuilder b = null;
		for (Map.Entry<String, String> entry : map.entrySet()) {
			if (b == null)
				b = new LotCommentBuilder(entry.getKey(), entry.getValue());
			else
				b.append(entry.getKey(), entry.getValue());
		}
		// Round trips differ for empty values: "a,b" formats back as "a,b=", since only the first
		// pair omits '='.
		if (b == null)
			return "";
		return b.toString();
	}

}
