package com.jalderia.fabgui.toolwish.gui.window;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * This document implementation evaluates the edited string of the tool score editor. It accepts either an integer
 * value from -100 to 100 or the string "not set" or the string "-". "-" will be treated as empty
 */
final class ToolScoreDocument extends PlainDocument {

	private static final long serialVersionUID = 1L;

	@Override
	public void insertString(final int offset, final String str, final AttributeSet attr) throws BadLocationException {
		// The candidate text is built as before + inserted + after, so the whole result is
		// checked, not just the inserted piece.
		String text1 = this.getText(0, offset);
		String text2 = this.getText(offset, this.getLength() - offset);
		StringBuilder buf = new StringBuilder(text1).append(str).append(text2);
		if (this.isValid(buf.toString())) {
			super.insertString(offset, str, attr);
		} else {
			Toolkit.getDefaultToolkit().beep();
		}
	}

	@Override
	public void remove(final int offset, final int len) throws BadLocationException {
		StringBuilder buf = new StringBuilder(this.getText(0, this.getLength()));
		buf.replace(offset, offset + len, ""); //$NON-NLS-1$
		if (this.isValid(buf.toString())) {
			super.remove(offset, len);
		} else {
			// An edit that would leave invalid text clears the field. Example: deleting the "1"
			// from "-10" gives "-0", which fails the round-trip check, so everything is removed.
			super.remove(0, this.getLength());
		}
	}
	
	private boolean isValid(String value) {
		String text = value.trim();
		
		if ("not set".equals(text)) { //$NON-NLS-1$
			return true;
		}
		if ("-".equals(text)) { //$NON-NLS-1$
			return true;
		}
		
		int intValue = 0;
		try {
			intValue = Integer.parseInt(text);
			// Rejects forms parseInt accepts but the editor must not keep, such as "+5", "007" or
			// "-0", because they do not round-trip to the same string.
			if (!Integer.toString(intValue).equals(text)) {
				return false;
			}
		} catch(NumberFormatException e) {
			return false;
		}
		
		// Range is inclusive: -100 and 100 pass, 101 fails.
		return intValue>=-100 && intValue<=100;
	}

}
