/*
 * Parses a call-like string such as "sum(a, max(b,c))" into the name before the first "(" and a
 * list of arguments. The list is split only at commas that are not nested inside inner
 * parentheses. A string lacking "(" or ")" is kept whole as the name, with zero arguments.
 */
package com.jalderia.fabgui.webgui.data;

import java.util.Vector;

public class Selector
{
	private String   m_theFullSelector = "";
	private String   m_theSelector     = "";
	private String[] m_theArguments    = null;

	public Selector(String theSelector)
	{
		m_theFullSelector = theSelector;
		m_theSelector     = theSelector;
		m_theArguments    = new String[0];

		int theArgIndex = m_theFullSelector.indexOf("(");
		int theEndIndex = m_theFullSelector.lastIndexOf(")");

		if ((theArgIndex != -1) && (theEndIndex != -1))
		{
			m_theSelector = m_theFullSelector.substring(0, theArgIndex);
			String theArguments = m_theFullSelector.substring(theArgIndex + 1, theEndIndex);

			// Depth of nested parentheses inside the argument text. A comma splits only at depth
			// 0, so "a, max(b,c)" yields "a" and "max(b,c)".
			int theRecCounter = 0;
			int theLastBracket = 0;

			Vector theArgVector = new Vector();

			int i = 0;
			for (i = 0; i < theArguments.length(); i++)
			{
				char theChar = theArguments.charAt(i);
				switch (theChar)
				{
					case ')':
					{
						theRecCounter--;
						break;
					}
					case '(':
					{
						theRecCounter++;
						break;
					}
					case ',':
					{
						if (theRecCounter == 0)
						{
							theArgVector.add(theArguments.substring(theLastBracket, i));
							theLastBracket = i + 1;
						}
						break;
					}
				}
			}

			// The text after the last top-level comma is always added, so "f()" yields one empty
			// argument rather than none.
			theArgVector.add(theArguments.substring(theLastBracket));
			m_theArguments = new String[theArgVector.size()];
			for (i = 0; i < theArgVector.size(); i++)
			{
				m_theArguments[i] = ((String)theArgVector.get(i)).trim();
			}
		}
	}

	public String getSelector()
	{
		return m_theSelector;
	}

	public int getArgumentCount()
	{
		return m_theArguments.length;
	}

	public String[] getArguments()
	{
		return m_theArguments;
	}

	/**
	 * Indexes at or past the count fall back to the given default.
	 */
	public String getArgument(int theIndex, String theDefault)
	{
		if (theIndex >= getArgumentCount())
			return theDefault;

		return m_theArguments[theIndex];
	}

	public String toString()
	{
		return m_theFullSelector;
	}
}
