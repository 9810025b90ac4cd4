package com.jalderia.fabgui.xfactor.service;

import java.util.Hashtable;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * 
 * Performs various tasks when starting the XFactor client.
 * 
 * 
 */
public class Initializer  {

	/** program logger */
	private static final Logger Log = Logger.getLogger(Initializer.class);

	/**
	 * Applies the log level given by the command parameters, if any.
	 * @param theCmdParams
	 */
	public static void initialize(Hashtable<String, String> theCmdParams) {
		// Only this class's logger is changed, not the root logger.
		String COMPONENT = "XFactor Initializer";
		Log.info(COMPONENT + " initialize()");

		// Optional command parameter; when absent the logger level is left unchanged.
		String theKey = "GUI.Param.XF.LogLevel";
		if (theCmdParams.containsKey(theKey) ) {
			String logLevel = theCmdParams.get(theKey);
			// Level.toLevel falls back to DEBUG for an unrecognised name, so a misspelt level
			// yields DEBUG; the logged line shows the level actually set.
			Log.setLevel(Level.toLevel(logLevel));
			Level theLogLevel = Log.getLevel();
			Log.info(COMPONENT + " LogLevel set to <" + theLogLevel + ">");
		}
		
	}


}
