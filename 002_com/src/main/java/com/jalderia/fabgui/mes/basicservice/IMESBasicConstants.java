/*
 * Shared string constants: configuration file keys for the RMI port, priorities and timeouts,
 * their default values kept as strings, and punctuation and separator literals. Interface fields
 * are implicitly public static final, so the fields not marked final are constants as well.
 */
package com.jalderia.fabgui.mes.basicservice;

public interface IMESBasicConstants {

	public static String s_RMIREGISTRY = "RMIPORT";

	/* Keys for Configuration file parsing */
	public static String s_TA_PRIORITIES = "DEFINEDPRIORITIES";
	public static String s_DEFAULT_PRIORITY = "DEFAULTPRIORITY";
	public static String s_DEFAULT_PRIORITY_VALUE = "0";

	public static String s_TA_TIMEOUTS = "DEFINEDTIMEOUTS";
	public static String s_DEFAULT_TIMEOUT = "DEFAULTTIMEOUT";
	public static String s_DEFAULT_TIMEOUT_VALUE = "400";

	/* strings which are used at several places in code */
	public static final String s_MESKEY = "MESKEY";
	public static final String s_CRNEWLINE = "\n\r";
	public static final String s_TABULATOR = "\t";
	public static final String s_COMMA = ",";
	public static final String s_SEPARATOR = "|";
	public static final String s_SPACE = " ";
	public static final String s_EQUALS = "=";
	public static final String s_EMPTYSTRING = "";
	public static final String s_SLASH = "/";
	public static final String s_COLON = ":";
}
