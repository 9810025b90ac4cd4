package com.jalderia.fabgui.toolwish.util;

import java.io.IOException;
import java.io.InputStream;

import org.apache.log4j.Logger;

public class Helper {
	
	
	private static final Logger LOGGER = Logger.getLogger(Helper.class);



	
	/**
	 * 
	 * Method to read from an input stream into a string buffer.
	 * 
	 * This method assumes this is a character stream.
	 * 
	 */
	public static StringBuffer read(InputStream istream, String encoding) {
		byte [] line = new byte[80];
		
		// Starts at 1 so the loop runs at least once; read returns -1 at end of stream, which ends
		// it.
		int nbBytes = 1;
		
		StringBuffer buf = new StringBuffer();
		
		while (nbBytes > 0) {
			try {
				nbBytes = istream.read(line);
				
				if (nbBytes > 0) {
					// Only the bytes read in this call are decoded, using the caller's encoding.
					buf.append(new String(line, 0, nbBytes, encoding));
				}
			} catch (IOException e) {
				LOGGER.error(e);
			}
		}
		
		return buf;
	}
	
	
	


	
}
