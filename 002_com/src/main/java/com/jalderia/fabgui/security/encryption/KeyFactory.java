package com.jalderia.fabgui.security.encryption;

/**
 * Factory class for creating RSA-key object.<BR>
 * Two possible keys (private or public) can be created. This depends on k value.
 * 
 */
public class KeyFactory
{

    /**
     * Factory method that creates the RSA-key (default: without specific
     * k-value)<BR>
     * 
     * @return KeyInterface An instance of the RSA-key object.
     */
    public static KeyInterface createKeyObject()
    {
        // Both values are zero; k and n must be set before use.
        KeyInterface theKey = new Key();
        return theKey;
    }

    /**
     * Factory method that creates the RSA-key with specific k-value.<BR>
     * 
     * @param s
     *            The key as a String of format &lt;k,n&gt;.
     * 
     * @return KeyInterface An instance of the RSA-key object.
     */
    public static KeyInterface createKeyObject(String s)
    {
        // Throws IllegalArgumentException unless there are exactly two tokens, and
        // NumberFormatException if either value is not decimal.
        KeyInterface theKey = new Key(s);
        return theKey;
    }
}
