package com.jalderia.fabgui.portal.gui.action;

import com.jalderia.fabgui.webgui.config.ConfigEntry;

import java.io.File;

import org.apache.log4j.Logger;

/**
 * Launches an external program in a working directory and reports "OK", "stopping..." or the
 * quoted program name on failure.
 */
public class ExecuteAction {
	private final static Logger LOG = Logger.getLogger(ExecuteAction.class);
	String appString = "";
	String[] cmdString = null; // command string
	public static final String CMD_START = "start";
	public static final String CMD_STOP = "stop";
	public static final String CMD_RSP_OK = "OK";
	static String retString = "";
	ConfigEntry theEntry = null;
	
	public String exec(String command, String[] appCmd, String theworkingDir) {
		// The failure text is preset to the quoted program, so any exception below leaves it as
		// the return value.
		retString = "\"" + appCmd[0]+"\"";
		if (command.equals(CMD_START)) {
			cmdString = appCmd;
		} else if (command.equals(CMD_STOP)){
			retString = "stopping...";
			return "stopping...";
		}
		// For a command other than start or stop, cmdString keeps its earlier value, or stays null
		// and the call fails into the catch.
		try {
			File workingDir = null;
			if (theworkingDir != null)
				workingDir = new File(theworkingDir);
			// the arguments may carry security tokens, so only the program is logged
			LOG.error("execute: " + cmdString[0] + " (" + (cmdString.length - 1) + " arguments)");
			// The launched process is not waited on, so "OK" only means it started.
			// Its output is discarded and its input closed, so it never blocks on a full pipe.
			Process proc = new ProcessBuilder(cmdString).directory(workingDir)
					.redirectOutput(ProcessBuilder.Redirect.DISCARD)
					.redirectError(ProcessBuilder.Redirect.DISCARD).start();
			proc.getOutputStream().close();
			retString = CMD_RSP_OK;
		} catch (Exception e) {
			LOG.error("Could not execute: " + retString);
			e.printStackTrace();
		}
		return retString;
	}
}
