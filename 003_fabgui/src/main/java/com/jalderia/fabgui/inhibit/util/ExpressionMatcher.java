package com.jalderia.fabgui.inhibit.util;

import java.util.regex.Pattern;

/**
 * An expression matcher, which allows expressions using the "*" wildcard.
 */
public final class ExpressionMatcher {

	/**
	 * The compiled pattern.
	 */
	private final Pattern pattern;

	/**
	 * Creates a new expression matcher.
	 * @param expr the expression
	 */
	public ExpressionMatcher(String expr) {
		pattern = Pattern.compile(escape(expr));
	}

	/**
	 * Escapes the given expression to be compiled as a pattern. 
	 * The default behavior is to use an expression containing "*" characters
	 * as only expression, example: QS02010*. 
	 * Escaping converts this expression to an equivalent regular
	 * expression with all special characters escaped.
	 * 
	 * @param expr the original expression
	 * 
	 * @return the escaped expression suitable for {@link Pattern#compile(String)}
	 */
	private static String escape(String expr) {
		// The backslash replacement must stay first, otherwise the backslashes added by the later
		// escapes would be doubled again.
		String tmp = expr;
		// conform to RegEx
		tmp = tmp.replace("\\", "\\\\");
		// The dot is escaped before "*" is expanded to ".*", so the dots from that expansion stay
		// wildcards.
		tmp = tmp.replace(".", "\\.");
		tmp = tmp.replace("+", "\\+");
		tmp = tmp.replace("{", "\\{");
		tmp = tmp.replace("[", "\\[");
		tmp = tmp.replace("(", "\\(");
		tmp = tmp.replace(")", "\\)");
		tmp = tmp.replace("|", "\\|");
		tmp = tmp.replace("^", "\\^");
		tmp = tmp.replace("$", "\\$");
		// convert wildcard character
		tmp = tmp.replace("*", ".*");
		// The "?" escape comes after the wildcard expansion and only produces a literal question
		// mark; "?" is not a wildcard here.
		tmp = tmp.replace("?", "\\?");
		// done
		return tmp;
	}

	/**
	 * Checks whether the given text matches the expression.
	 * 
	 * @param text the text to check
	 * 
	 * @return true, if the whole text matches the expression
	 */
	public boolean matches(String text) {
		// Matching covers the whole text, so "QS02010*" matches "QS020105" but not "XQS020105".
		return pattern.matcher(text).matches();
	}

}
