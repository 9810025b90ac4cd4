/*
 * Shared constants for the alarm plug-in: IDs, service and security names, language-key prefixes,
 * card view names, filter field keys and table column indices. Classes such as the table models
 * and MainDataManager implement this interface so they can use the constants without
 * qualification.
 */
package com.jalderia.fabgui.alarm;

import com.jalderia.fabgui.webgui.UIConstants;

public interface AlarmConstants extends UIConstants{

	String ALARM_PLUGIN_VERSION = "V1.00 [14/09/2012]";
	
	String ALARM_PLUGIN_ID = "ALARM";
	String ALARM_PLUGIN_NAME = "Alarm plug-in";
	String ALARM_PACKAGE = "com.jalderia.fabgui.alarm";
	String ALARM_BANNER = "  Alarm plug-in:     " + ALARM_PLUGIN_VERSION; 

	/*
	 * default values
	 */
	int ALARM_TIME_FRAME_DEFAULT = 60;
	int ALARM_REFRESH_DEFAULT = 3;
	int ALARM_MEMO_HOLD_DEFAULT = 400;
	
	/*
	 * services
	 */
	String SERVICE_ALARM = "ALARM.Service.Alarm";
	
	
	/*
	 * security
	 */
	String SECURITY_VIEW = ALARM_PLUGIN_ID+".Right.View";
	/**
	 * Built from the plug-in ID, so these read "ALARM.Right.View" and "ALARM.Right.Edit".
	 */
	String SECURITY_EDIT = ALARM_PLUGIN_ID+".Right.Edit";
	
	/*
	 * udata
	 */
	String ALARM_UDATA_NAME = "EqpReportType";
	
	/*
	 * configuration
	 */
	String ALARM_KEY_BASE = ALARM_PLUGIN_ID + ".Key.";

	String ALARM_INIT_LOGLEVEL = "GUI.Param.LogLevel";

	
	/*
	 * windows
	 */
	String ALARM_MAIN_WINDOW = ALARM_PLUGIN_ID + ".Window.AlarmMainWindow";

	/*
	 * language keys
	 */
	String LANG_KEY = "fabgui" + "." + ALARM_PLUGIN_ID + ".";
	/**
	 * Each prefix is completed by a four-digit suffix; for example LANG_KEY_LABEL + "0007" gives
	 * "fabgui.ALARM.Label.0007", the key MainDataManager.showError uses.
	 */
	String LANG_KEY_LABEL = "fabgui" + "." + ALARM_PLUGIN_ID + ".Label.";
	String LANG_KEY_BUTTON = "fabgui" + "." + ALARM_PLUGIN_ID + ".Button.";
	String LANG_KEY_BORDER = "fabgui" + "." + ALARM_PLUGIN_ID + ".Border.";
	String LANG_KEY_TABLEHEADER = "fabgui" + "." + ALARM_PLUGIN_ID + ".HeaderName.";
	String LANG_KEY_ACTION = "fabgui" + "." + ALARM_PLUGIN_ID + ".Action.";
	String LANG_KEY_TOOLTIP = "fabgui" + "." + ALARM_PLUGIN_ID + ".ToolTip.";
	String LANG_KEY_ERROR = "fabgui" + "." + ALARM_PLUGIN_ID + ".Error.";
	
	/*
	 * names of card layouts
	 */
	String LIST_VIEW = "List";
	/**
	 * Card names passed to MainGUIBuilder.switchView and isViewSelected to pick between the list
	 * and detail cards.
	 */
	String DETAIL_VIEW = "Detail";
	
	/*
	 * keys for filter fields
	 */
	
	String FILTER_MEMO = "memo"; 
	String FILTER_ALARM_ID = "alarmId"; 
	String FILTER_TEXT = "text"; 
	String FILTER_TOOL_ID = "toolId"; 
	
	
	/**
	 * Column indices must run from 0 to the column count minus one, because the table models
	 * switch on them and throw for any other index.
	 */
	int ALARM_TABLE_COLUMNS = 4;
	int ALARM_TABLE_TOOL_ID_COLUMN = 0;
	int ALARM_TABLE_OPEN_ALARMS_COLUMN = 1;
	int ALARM_TABLE_CURRENT_ALARM_COLUMN = 2;
	int ALARM_TABLE_TIMESTAMP_COLUMN = 3;
	
	int ALARM_DETAIL_TABLE_COLUMNS = 4;
	int ALARM_DETAIL_TABLE_TOOL_ID_COLUMN = 0;
	int ALARM_DETAIL_TABLE_ALARM_DETAILS_COLUMN = 1;
	int ALARM_DETAIL_TABLE_MEMO = 2;
	int ALARM_DETAIL_TABLE_TIMESTAMP_COLUMN = 3;
	
}
