package com.jalderia.fabgui.operatorinterface.service;

/**
 * Utility class
 * 
 */
public class Utilities extends com.jalderia.fabgui.webgui.service.Utilities {
	/**
	 * Returns specified subject or retrieves subject from query text
	 * in case no subject is provided.
	 *
	 * @param theSubject initial subject
	 * @param theText query text
	 * @param theLength maximum subject length
	 * @return modified subject
	 */
	public static String getSubjectFromText(String theSubject, String theText, int theLength) {
		if (theSubject == null)
			theSubject = "N/A";
		if (theSubject.equals(""))
			theSubject = "N/A";
		// Null, empty and "N/A" are all treated as no subject and fall through to deriving one
		// from the text.
		if (!theSubject.equals("N/A"))
			return theSubject;
		// SUBJECT is 'N/A', so try to find subject from text

		// replace <+HTML> and <-HTML> by safe variations
		theText = replace(theText, "<+HTML>", "<HTMLPLUS>");
		// Markers are rewritten to an ordinary open/close tag pair so getHTMLContent can detect
		// them as HTMLPLUS.
		theText = replace(theText, "<-HTML>", "</HTMLPLUS>");

		boolean isHTML = false;
		if (!isHTML)
			isHTML = (getHTMLContent(theText, "HTML") != null);
		if (!isHTML)
			isHTML = (getHTMLContent(theText, "HTMLPLUS") != null);

		String theTitle = "";
		if (isHTML) {
			// title from HTML content
			theTitle = getHTMLContent(theText, "TITLE");
			// HTML without a TITLE yields the label key "fabgui.OI.Label.0001" instead of the
			// markup.
			if (theTitle == null)
				theTitle = "fabgui.OI.Label.0001";
		} else {
			// plain text
			theTitle = theText;
		}

		// With theLength 5, "Hello world" becomes "Hello...", so the result can be up to three
		// characters longer than theLength.
		if (theTitle.length() > theLength)
			theTitle = theTitle.substring(0, theLength) + "...";
		return theTitle;
	}

}
