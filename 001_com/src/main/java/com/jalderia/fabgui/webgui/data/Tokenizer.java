/*
 * Splits a list once at construction into a fixed token array. Each character of the separator
 * string acts as a delimiter. Tokens are then read by index, picked at random, or rejoined by
 * toString.
 */
package com.jalderia.fabgui.webgui.data;

import java.util.Random;
import java.util.StringTokenizer;

public class Tokenizer
{
	private String   m_theChar   = "|";
	private String[] m_theTokens = null;
	private Random   m_theRandom = null;

	public Tokenizer(String theList, String theChar)
	{
		m_theChar = theChar;

		m_theRandom = new Random();
		// StringTokenizer skips empty tokens, so "a||b" with "|" gives two tokens, not three.
		StringTokenizer theST = new StringTokenizer(theList, m_theChar);

		String theToken = null;
		int i = 0;

		int theCount = theST.countTokens();
		m_theTokens = new String[theCount];

		while (theST.hasMoreElements())
		{
			theToken = theST.nextToken();
			m_theTokens[i++] = theToken;
		}
	}

	public int getCount()
	{
		return m_theTokens.length;
	}

	public String[] getTokens()
	{
		return m_theTokens;
	}

	public String getToken(int theIndex)
	{
		if (theIndex >= getCount())
			return "";

		return m_theTokens[theIndex];
	}

	/**
	 * Picks each token with equal probability from the tokenizer's own Random. An empty list gives
	 * "".
	 */
	public String anyToken()
	{
		if (getCount() == 0)
			return "";

		int theIndex = m_theRandom.nextInt(getCount());
		return getToken(theIndex);
	}

	public String toString()
	{
		StringBuffer theBuffer = new StringBuffer("TokenList=[");

		for (int i = 0; i < getCount(); i++)
		{
			if (i != 0)
				theBuffer.append(m_theChar);
			theBuffer.append(getToken(i));
		}

		theBuffer.append("]");
		return theBuffer.toString();
	}
}
