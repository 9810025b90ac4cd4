/*
 * Builds Key objects, either empty (n and k zero) or parsed from a "<k,n>" string.
 */
package com.telnotix.fabgui.encryption;

public class KeyFactory
{

	public static KeyInterface createKeyObject()
	{
		KeyInterface theKey = new Key();
		return theKey;
	}

	public static KeyInterface createKeyObject( String s )
	{
		KeyInterface theKey = new Key( s );
		return theKey;
	}

}
