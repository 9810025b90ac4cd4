package com.jalderia.fabgui.ei.soapmq;

import java.util.Vector;

/**
 * Helper class for a simple decoding of MQ SOAP actions/selectors
 */
public class MsgDescriptor
{
    private String    m_theFullSelector = "";
    private String    m_theSelector = "";
    private String[]  m_theArguments = null;

    /**
     * constructor
     * @param theSelector the string representation of the selector
     */
    public MsgDescriptor(String theSelector)
    {
	m_theFullSelector = theSelector;
	m_theSelector = theSelector;
	m_theArguments = new String[0];

	// Uses the first '(' and the last ')', so nested brackets stay inside the argument text.
	int theArgIndex = m_theFullSelector.indexOf("(");
	int theEndIndex = m_theFullSelector.lastIndexOf(")");

	// Without both brackets the whole string is the selector and there are no arguments.
	if (theArgIndex!=-1 && theEndIndex!=-1)
	{
	    // setting the basic selector name
	    this.m_theSelector = m_theFullSelector.substring(0,theArgIndex);

	    // now here comes the tricky part
	    // lets get the argument part of the selector
	    String theArguments = m_theFullSelector.substring(theArgIndex+1,theEndIndex);

	    // while we decode the string we need some temp data/objects
	    // that we will use for the description
	    int    theRecCounter = 0;
	    // Start index of the current argument inside theArguments.
	    int    theLastBracket = 0;

	    Vector theArgVector = new Vector();

	    for(int i=0;i<theArguments.length();i++)
	    {
		char theChar = theArguments.charAt(i);

		switch (theChar)
		{
		// Depth counter: commas inside nested brackets do not split arguments.
		case '(' :
		    theRecCounter++;
		    break;
		case ')' :
		    theRecCounter--;
		    break;
		// Example: "f(a, g(b,c), d)" gives selector "f" and arguments "a", "g(b,c)", "d".
		case ',' :
		    if (theRecCounter==0)
		    {
			theArgVector.add(theArguments.substring(theLastBracket,i));
			theLastBracket=i+1;
		    }
		    break;
		}
	    }
	    // The text after the last top-level comma is always added, so "f()" yields one empty
	    // argument.
	    theArgVector.add(theArguments.substring(theLastBracket) );

	    // building the final description
	    m_theArguments = new String[theArgVector.size()];
	    for(int i=0;i< theArgVector.size();i++)
	    {
		// Arguments are trimmed, so spaces around commas are dropped.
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
     * Returns the default for any index past the end; a negative index is not covered by this
     * check.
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

/* EOF */
