package com.jalderia.fabgui.utils;

import com.jalderia.fabgui.webgui.plugin.UIException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.log4j.Logger;

/**
 * This holds common utilities which are used across the app.
 * All the methods are static,such that the class cannot be extended/instantiated.
 **/
public final class CommonUtilities {
	private CommonUtilities() {}
	private static final Logger LOG  = Logger.getLogger(CommonUtilities.class);
	/**
	 * Input is trimmed, upper-cased and stripped of spaces before lookup, so "in progress" matches
	 * constant INPROGRESS; null arguments or no match give null.
	 */
	public static <T extends Enum<T>> T getEnumFromString(Class<T> enumType, String string) {
	    if (enumType != null && string != null) {
	        try {
	        	return Enum.valueOf(enumType, string.trim().toUpperCase().replace(" ", ""));
	        } catch (IllegalArgumentException ex) { 
	        	LOG.error("An IllegalArgumentException occured.",ex);
	        	return null;
	        }
	    }
	    return null;
	}
	/**
	 * Reads until the stream returns -1 or 0 and decodes all bytes together, so a multi-byte
	 * character split across 80-byte chunks decodes rightly.
	 */
	public static StringBuffer read(InputStream istream, String encoding) {
		byte[] line = new byte[80];
		int nbBytes = 1;
	    StringBuffer buf = new StringBuffer();
	    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	    while (nbBytes > 0) {
	    	try {
				nbBytes = istream.read(line);
				if (nbBytes > 0) {
					bytes.write(line, 0, nbBytes);
				}
			} catch (IOException e) {
				LOG.error(e);
				break;
			}
	    }
	    try {
	    	buf.append(bytes.toString(encoding));
	    } catch (IOException e) {
	    	LOG.error(e);
	    }
	    return buf;
	}
	/**
	 * Follows UIException.getException and getCause down the chain; a null argument throws
	 * NullPointerException.
	 */
	public static Throwable getDeepestCause(Throwable throwable) {
		Throwable currentThrowable = throwable;
		do{
			// A UIException is unwrapped through getException even when it has no cause of its
			// own.
			if (currentThrowable instanceof UIException){
				currentThrowable = ((UIException)currentThrowable).getException();
			}else if (currentThrowable.getCause() != null){
				currentThrowable = currentThrowable.getCause();
			}
		}while (currentThrowable.getCause() != null);		
		return currentThrowable;
	}
}
