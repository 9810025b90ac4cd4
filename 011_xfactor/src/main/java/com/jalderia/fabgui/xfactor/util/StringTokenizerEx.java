package com.jalderia.fabgui.xfactor.util;

/**
 * Splits a text at a delimiter string like java.util.StringTokenizer, but keeps empty tokens
 * between adjacent delimiters (an empty cell copied from a spreadsheet stays a column). A trailing
 * delimiter gives no empty last token.
 */
public class StringTokenizerEx {

	private final String text;
	private final String delimiter;
	private int position = 0;

	public StringTokenizerEx(String text, String delimiter) {
		// null text counts as empty, which gives no tokens.
		this.text = text == null ? "" : text;
		this.delimiter = delimiter;
	}

	public boolean hasMoreTokens() {
		// A trailing delimiter moves the position to the end, so no empty last token follows it.
		return position < text.length();
	}

	public String nextToken() {
		int end = text.indexOf(delimiter, position);
		String token;
		if (end < 0) {
			token = text.substring(position);
			position = text.length();
		} else {
			token = text.substring(position, end);
			// Skips the whole delimiter, which may be longer than one character.
			position = end + delimiter.length();
		}
		return token;
	}
}
