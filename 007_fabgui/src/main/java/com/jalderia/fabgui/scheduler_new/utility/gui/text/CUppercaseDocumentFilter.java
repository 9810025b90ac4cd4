package com.jalderia.fabgui.scheduler_new.utility.gui.text;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/**
 * Shipping's upper-case document filter (listed characters only, capped length), with the
 * upper-casing made optional.
 */
public class CUppercaseDocumentFilter extends com.jalderia.fabgui.shipping.util.CUppercaseDocumentFilter
{
	private final boolean m_ToUpperCase;

	private final int m_MaxLength;

	public CUppercaseDocumentFilter(String p_ValidChars, int p_MaxLength, boolean p_ToUpperCase)
	{
		super(p_ValidChars, p_MaxLength);
		m_ToUpperCase = p_ToUpperCase;
		m_MaxLength = p_MaxLength;
	}

	@Override
	public void insertString(FilterBypass p_fb, int p_offset, String p_string, AttributeSet p_attr) throws BadLocationException
	{
		if (m_ToUpperCase)
			super.insertString(p_fb, p_offset, p_string, p_attr);
		else if (isValid(p_string) && p_fb.getDocument().getLength() + p_string.length() <= m_MaxLength)
			p_fb.insertString(p_offset, p_string, p_attr);
	}

	@Override
	public void replace(FilterBypass p_fb, int p_offset, int p_length, String p_text, AttributeSet p_attrs) throws BadLocationException
	{
		if (m_ToUpperCase)
			super.replace(p_fb, p_offset, p_length, p_text, p_attrs);
		else if (isValid(p_text) && p_fb.getDocument().getLength() - p_length + p_text.length() <= m_MaxLength)
			p_fb.replace(p_offset, p_length, p_text, p_attrs);
	}
}
