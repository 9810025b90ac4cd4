/*
 * Gathers the string constants of the history view plug-in and, by extending UIConstants, makes
 * the UI constants reachable through this one type as well. Service, key-base, log-level and
 * window identifiers are built by prefixing HIST_PLUGIN_ID, so changing that id renames all of
 * them together, while the database setting names are plain words without the prefix. The three
 * two-dimensional tables list selectable columns for orders, operations and characteristics; every
 * row is a pair of column code and description, and the code WERKS appears in both the order and
 * the operation tables.
 */
package com.jalderia.fabgui.history;

import com.jalderia.fabgui.webgui.UIConstants;

/** Common string constants for the History View plug-in. 
 **/
public interface HistoryConstants
	extends UIConstants
{
	/**
	 * This value ends HIST_BANNER, which is assembled as two spaces, HIST_PLUGIN_NAME, a colon,
	 * five spaces and then this string, so changing either the name or this value changes the
	 * banner text.
	 */
	String 		HIST_PLUGIN_VERSION		= "V1.00 [06/29/2006]";
	
	/** <b>Scope</b> Internal. */
	String		HIST_PLUGIN_ID			= "HIST";
	
	/** <b>Scope</b> Internal. */
	String 		HIST_PLUGIN_NAME		= "History View plug-in";
	
	/** <b>Scope</b> Configuration. */
	String		HIST_PACKAGE			= "com.jalderia.fabgui.history";
	
	/** <b>Scope</b> External. */
	String 		HIST_BANNER				= "  " + HIST_PLUGIN_NAME + ":     " + HIST_PLUGIN_VERSION;
	
	/** <b>Scope</b> Configuration. */
	String		SERVICE_HIST			= HIST_PLUGIN_ID + ".Service.HistoryView";
	
	/** <b>Scope</b> Configuration. */
	String		HIST_KEY_BASE			= HIST_PLUGIN_ID + ".Key.";
	
	/** <b>Scope</b> Configuration. */
	String		HIST_DB					= "DBService";
	
	/** <b>Scope</b> Configuration. */
	String		HIST_DB_SCHEMA			= "DBSchema";
	
	/** <b>Scope</b> Configuration. */
	String		HIST_MAX_ROWS_FETCH		= "MaxRowFetchNumber";
	
	/** <b>Scope</b> Configuration. */
	String		HIST_DB_BATCH_SIZE		= "DBBatchSize";
	
	/** <b>Scope</b> Internal. */
	String		HIST_INIT_LOGLEVEL		= HIST_PLUGIN_ID + ".LogLevel";
	
	/** <b>Scope</b> Internal. */
	String		WINDOW_EQP_HISTORY		= HIST_PLUGIN_ID + ".Window.EQPHistory";
		
	/** <b>Scope</b> Internal. */
	String		WINDOW_LOT_HISTORY		= HIST_PLUGIN_ID + ".Window.LotHistory";
	
	/** <b>Scope</b> Internal. */
	String		WINDOW_EQP_HISTORY_OPERATION_DETAIL	= HIST_PLUGIN_ID + ".Window.EQPHistoryOperationDetail";
	
	/** <b>Scope</b> Internal. */
	String		WINDOW_EQP_HISTORY_PORTMODE_DETAIL	= HIST_PLUGIN_ID + ".Window.EQPHistoryPortmodeDetail";
	
	/** <b>Scope</b> Internal. */
	String		WINDOW_EQP_HISTORY_MAINTENANCE_DETAIL= HIST_PLUGIN_ID + ".Window.EQPHistoryMaintenanceDetail";
	
	/** <b>Scope</b> Constant. */
	String[][]	HIST_ZPM_ORDER_SELECTION = {
														{"APGRP"		,"Responsible planner group/department"},
														{"AUART"		,"Order type"},
														{"BAUTL"		,"Assembly"},
														{"BUKRS"		,"Company Code"},
														{"EQFNR"		,"Sort field"},
														{"EQUNR"		,"Equipment number"},
														{"ENTITYTYPE"	,"Entity-Type"},
														{"RSRC"			,"Resource-ID (Chamber ID) from system SiView"},
														{"ERDAT"		,"Date on which the record was created"},
														{"INGRP"		,"Planner Group Customer Service & Plant Maintenance"},
														{"PLGRP"		,"Responsible planner group/department"},
														{"ERNAM"		,"Name of Person who Created the Object"},
														{"FTRMP"		,"Planned release date"},
														{"FTRMS"		,"Scheduled release date"},
														{"FTRDATE"		,"Actual release date"},
														{"GSTRP"		,"Basic start date"},
														{"GSTRS"		,"Scheduled start"},
														{"GSTRI"		,"Actual start date"},
														{"GLTRP"		,"Basic finish date"},
														{"GLTRS"		,"Scheduled finish"},
														{"GLTRI"		,"Actual finish date"},
														{"GETRI"		,"Confirmed order finish date"},
														{"TCDATE"		,"Technical completion date"},
														{"ILART"		,"Maintenance activity type"},
														{"IWERK"		,"Maintenance Planning Plant"},
														{"KOSTL"		,"Cost Center"},
														{"KOSTV"		,"Responsible cost center"},
														{"PRCTR"		,"Profit center"},
														{"KTEXT"		,"Short text"},
														{"PRIOK"		,"Priority"},
														{"PRUEFLOS"		,"Inspection Lot Number"},
														{"QMNUM"		,"Notification Number"},
														{"SWERK"		,"Maintenance plant"},
														{"SOWRK"		,"Location plant"},
														{"TPLNR"		,"Functional location"},
														{"STORT"		,"Location"},
														{"WERKS"		,"Plant"}
	};
	
	/** <b>Scope</b> Constant. */
	String[][]	HIST_ZPM_OPERATION_SELECTION = {
														
														 {"PLNNR"	,"Key for task list group"},
														 {"STEUS"	,"Control key"},
														 {"WERKS"	,"Plant"},
														 {"LTXA1"	,"Short text"},
														 {"LTXA2"	,"Second line of the description"}
	};
	
	/** <b>Scope</b> Constant. */
	String[][]	HIST_ZPM_CHARACTERISTIC_SELECTION = {
														
														 {"ERSTELLER"	,"Name of User Who Created the Data Record"},
														 {"ERSTELLDAT"	,"Date on Which the Data Record Was Created"},
														 {"KURZTEXT"	,"Short Text for the Inspection characteristic"},
														 {"QUANTITAT"	,"Quantitative characteristic"},
														 {"MESSWERTE"	,"Measured Values Must Be Recorded"},
														 {"PRUEFDATUV"	,"Inspection Start Date + Time"},
														 {"PRUEFDATUB"	,"End Date of the Inspection"},
														 {"MAXWERT"		,"Maximum Value of the Valid Measured Values"},
														 {"MEDIANWERT"	,"Median of Valid Measured Values"},
														 {"MINWERT"		,"Minimum Value of the Valid Measured Values"},
														 {"MITTELWERT"	,"Arithmetic Mean of Valid Measured Values"},
														 {"CODE1"		,"Value"}
	};
	
}
