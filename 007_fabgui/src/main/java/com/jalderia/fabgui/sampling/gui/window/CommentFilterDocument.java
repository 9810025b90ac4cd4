package com.jalderia.fabgui.sampling.gui.window;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document of the comment fields: at most maxLength characters, and none of the given forbidden
 * characters (they separate the fields of the sampling messages), which are dropped from input.
 */
public class CommentFilterDocument extends PlainDocument {

	private static final long serialVersionUID = 1L;

	private final int maxLength;
	private final String forbiddenChars;

	public CommentFilterDocument(int maxLength, String forbiddenChars) {
		this.maxLength = maxLength;
		this.forbiddenChars = forbiddenChars;
	}

	@Override
	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
		// A null insert is ignored, without a beep.
		if (str == null) {
			return;
		}
		StringBuilder allowed = new StringBuilder(str.length());
		for (char c : str.toCharArray()) {
			if (forbiddenChars.indexOf(c) < 0) {
				allowed.append(c);
			}
		}
		// Zero or negative when the document is already at or beyond maxLength.
		int room = maxLength - getLength();
		// Beeps when a character was dropped or the rest must be cut, e.g. maxLength 5, length 3,
		// "abcd" gives a beep and "ab" is inserted.
		if (allowed.length() > room || allowed.length() < str.length()) {
			Toolkit.getDefaultToolkit().beep();
		}
		// A full document takes nothing, though the beep above may already have sounded.
		if (room <= 0) {
			return;
		}
		super.insertString(offs, allowed.length() > room ? allowed.substring(0, room) : allowed.toString(), a);
	}
}
