/*
 * Document filter that stores text in upper case. It refuses an insert or replace as a whole when
 * any character falls outside the valid set or the result would exceed the maximum length, and a
 * refused edit leaves the document unchanged.
 */
package com.jalderia.fabgui.shipping.util;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public class CUppercaseDocumentFilter extends DocumentFilter {
	
	String m_ValidChars = "";
	
	int m_MaxLength = 0;
	
	public CUppercaseDocumentFilter(String p_ValidChars, int p_MaxLength) {
		super();
		
		m_ValidChars = p_ValidChars;
		m_MaxLength = p_MaxLength;
	}

	@Override
	public void insertString(FilterBypass p_fb, int p_offset, String p_string,
			AttributeSet p_attr) throws BadLocationException {
		// The length check uses the current document length plus new text length.
		if (isValid(p_string.toUpperCase()) && p_fb.getDocument().getLength() + p_string.length() <= m_MaxLength)
			super.insertString(p_fb, p_offset, p_string.toUpperCase(), p_attr);
		
	}

	@Override
	public void replace(FilterBypass p_fb, int p_offset, int p_length,
			String p_text, AttributeSet p_attrs) throws BadLocationException {
		// Characters being replaced are subtracted, so the check uses the resulting document
		// length.
		if (isValid(p_text.toUpperCase()) && p_fb.getDocument().getLength() - p_length + p_text.length() <= m_MaxLength)
			super.replace(p_fb, p_offset, p_length, p_text.toUpperCase(), p_attrs);
		
	}
	
	/**
	 * The upper-cased text is tested, so the valid set must hold upper-case letters, and an empty
	 * string passes. With valid chars ABC, the input "ab" becomes "AB" and passes, while "ad"
	 * fails on D.
	 */
	protected boolean isValid(String p_String) {
		boolean l_Valid = true;
		
		char l_CurrentChar;
		boolean l_CharWasValid;
		for (int i = 0; i < p_String.length(); i++) {
			l_CurrentChar = p_String.charAt(i);
			l_CharWasValid = false;
			for (int j = 0; j < m_ValidChars.length(); j++) {
				if (m_ValidChars.charAt(j) == l_CurrentChar) {
					l_CharWasValid = true;
					break;
				}
			}
			if (!l_CharWasValid) {
				l_Valid =  false;
				break;
			}
		}
		
		return l_Valid;
	}

}
