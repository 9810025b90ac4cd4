package com.jalderia.fabgui.sampling.data;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Document filter that keeps a document at most the given number of characters long; input that
 * would exceed it is refused with a beep.
 */
public class DocumentSizeFilter extends DocumentFilter {

	private final int maxCharacters;

	public DocumentSizeFilter(int maxCharacters) {
		this.maxCharacters = maxCharacters;
	}

	@Override
	public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr) throws BadLocationException {
		// Counts the length after the insert, e.g. max 10, length 8, inserting 3 gives 11, so the
		// whole text is refused rather than cut.
		if (fb.getDocument().getLength() + text.length() <= maxCharacters) {
			super.insertString(fb, offset, text, attr);
		} else {
			Toolkit.getDefaultToolkit().beep();
		}
	}

	@Override
	public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
			throws BadLocationException {
		int added = (text == null) ? 0 : text.length();
		// The replaced characters free room and null text adds none, e.g. max 10, length 10,
		// replacing 2 with 2 gives 10 and passes.
		if (fb.getDocument().getLength() + added - length <= maxCharacters) {
			super.replace(fb, offset, length, text, attrs);
		} else {
			Toolkit.getDefaultToolkit().beep();
		}
	}
}
