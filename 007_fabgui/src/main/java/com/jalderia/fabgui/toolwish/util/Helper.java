package com.jalderia.fabgui.toolwish.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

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
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		
		while (nbBytes > 0) {
			try {
				nbBytes = istream.read(line);
				
				if (nbBytes > 0) {
					// The bytes are collected and decoded together at the end, using the caller's encoding.
					bytes.write(line, 0, nbBytes);
				}
			} catch (IOException e) {
				LOGGER.error(e);
				nbBytes = -1;
			}
		}
		
		try {
			buf.append(bytes.toString(encoding));
		} catch (UnsupportedEncodingException e) {
			LOGGER.error(e);
		}
		
		return buf;
	}
	
	
	


	
}
