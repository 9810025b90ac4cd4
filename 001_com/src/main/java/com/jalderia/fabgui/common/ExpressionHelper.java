package com.jalderia.fabgui.common;

import java.util.Properties;

/**
 * Replaces the expressions <code>$Name(key)</code> in a string by the value of <code>key</code>
 * in a table, e.g. <code>$Var(host)</code> with the name "Var". An expression whose key the table
 * does not hold is left as it is.
 */
public class ExpressionHelper
{
	private final String m_thePrefix;
	private final Properties m_theTable;

	public ExpressionHelper(String theName, Properties theTable)
	{
		// The prefix is built once, so "Var" makes the search text "$Var(".
		m_thePrefix = "$" + theName + "(";
		m_theTable = theTable;
	}

	public String replace(String theText)
	{
		// A null text or a null table returns the text unchanged.
		if(theText == null || m_theTable == null) return theText;

		StringBuilder theResult = new StringBuilder();
		int thePos = 0;
		int theStart;
		while((theStart = theText.indexOf(m_thePrefix, thePos)) != -1)
		{
			// The key ends at the first ')' after the prefix, so keys cannot hold parentheses.
			int theEnd = theText.indexOf(')', theStart + m_thePrefix.length());
			// Without a closing ')', the rest of the text from here on is copied as it is.
			if(theEnd == -1) break;

			// The key is trimmed, so "$Var( host )" looks up "host".
			String theKey = theText.substring(theStart + m_thePrefix.length(), theEnd).trim();
			String theValue = m_theTable.getProperty(theKey);
			theResult.append(theText, thePos, theStart);
			// For example, "a$Var(host)b" with host=srv gives "asrvb". An unknown key keeps
			// "$Var(host)" as written.
			theResult.append(theValue != null ? theValue : theText.substring(theStart, theEnd + 1));
			// The search goes on after the expression, so a substituted value is never expanded
			// again.
			thePos = theEnd + 1;
		}
		return theResult.append(theText.substring(thePos)).toString();
	}
}
