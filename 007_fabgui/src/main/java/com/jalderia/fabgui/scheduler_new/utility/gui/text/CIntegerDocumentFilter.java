package com.jalderia.fabgui.scheduler_new.utility.gui.text;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Document filter for number editors: typed text is accepted only if it holds nothing but digits
 * and the separators of a formatted number.
 */
public class CIntegerDocumentFilter extends DocumentFilter
{
	@Override
	public void insertString(FilterBypass p_fb, int p_offset, String p_string, AttributeSet p_attr) throws BadLocationException
	{
		if (isValid(p_string))
			super.insertString(p_fb, p_offset, p_string, p_attr);
	}

	@Override
	public void replace(FilterBypass p_fb, int p_offset, int p_length, String p_text, AttributeSet p_attrs) throws BadLocationException
	{
		if (isValid(p_text))
			super.replace(p_fb, p_offset, p_length, p_text, p_attrs);
	}

	protected boolean isValid(String p_String)
	{
		if (p_String == null)
			return true;
		for (int i = 0; i < p_String.length(); i++)
		{
			char l_Char = p_String.charAt(i);
			if (!Character.isDigit(l_Char) && l_Char != '.' && l_Char != ',')
				return false;
		}
		return true;
	}
}
