/*
 * Encrypts and decrypts single strings with a Key parsed from a "<k,n>" text, wrapping the plain
 * text in "|" bars before encoding and keeping only the text between the outermost bars after
 * decoding.
 */
package com.telnotix.fabgui.encryption;

import java.io.IOException;

import org.apache.log4j.Logger;

public class Encryption
{
	private Logger log = Logger.getLogger(getClass().getName());

	public String encrypt(String theText, String theKey)
	{
		log.debug("Enter method encrypt.");
		KeyInterface l_KeyObject = KeyFactory.createKeyObject(theKey);
		
		StringBuffer l_encryptedString = new StringBuffer(l_KeyObject.encode(wrapToken(theText)));
		theText = l_encryptedString.toString();
		log.debug("Leave method encrypt.");
		return theText;
	}
	
	public String decrypt(String theText, String theKey)
	{
		log.debug("Enter method decrypt.");
		KeyInterface l_KeyObject = KeyFactory.createKeyObject(theKey);
		
		try
		{
			StringBuffer l_decryptedString = new StringBuffer(l_KeyObject.decode(theText));
			// Key.decode returns whole blocks, so the zero padding added by Key.encode trails the
			// closing bar; unWrapToken drops it, so "|ab|" plus padding gives "ab".
			theText = unWrapToken(l_decryptedString);
			
		} catch (IOException ioe) {
			// The error is logged and the input text is returned unchanged, so callers get the
			// encoded string back instead of an exception.
			log.error("Could not decrypt String: " + ioe);
		}
		log.debug("Leave method decrypt.");
		return theText;
	}
	
	private String unWrapToken(StringBuffer token)
	{
		log.debug("entering unWrapToken");
		String wrapSign = "|";
		int end = token.lastIndexOf(wrapSign);
		int start = token.indexOf(wrapSign) + 1;
		if(start == end || start == -1 || end == -1 || start >= end)
		{
			return token.toString();
		}else
		{
			log.debug("leaving unWrapToken");
			return token.substring(start, end);
		}
	}

	private String wrapToken(String token)
	{
		log.debug("wrapToken");
		final char wrapSign='|';
		return wrapSign + token + wrapSign;
	}
}
