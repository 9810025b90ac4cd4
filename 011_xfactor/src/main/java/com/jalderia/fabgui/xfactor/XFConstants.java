/*
 * Holds the fixed names and keys the plugin works with: service, layer and window names, property
 * keys, filter manager class names, stored procedure names and log separator lines. The service,
 * layer and window names are built by joining the "XF." prefix, a category and a name with dots.
 * All of these except the two separator lines are compile-time constants. The separator lines are
 * built by drawLine when the class is initialised. Because the class implements UIConstants, its
 * subclasses see these names and the framework's constants without qualification.
 */
package com.jalderia.fabgui.xfactor;

import com.jalderia.fabgui.webgui.UIConstants;

/**
 * Constants for the FOD-MS plugin.
 */
public class XFConstants implements UIConstants {

	/*
	 * Separator point
	 */
	public static final String SEP_POINT = ".";

	/*
	 * XFactor Plugin information
	 */
	public static final String XFACTOR_PLUGIN_NAME = "FOD-MS PlugIn";
	/**
	 * APP_PARAM_PRE below repeats the literal "XF" instead of using this constant, so changing
	 * this ID does not change the prefix of the service, layer and window names.
	 */
	public static final String XFACTOR_PLUGIN_ID = "XF";

	/*
	 * APP PARAM PRE
	 */
	public static final String APP_PARAM_PRE = "XF" + SEP_POINT;
	/*
	 * Service names.
	 */
	public static final String XF_SERVICE_XFACTOR = APP_PARAM_PRE + "Service" + SEP_POINT + "XFactor";
	/**
	 * Each service name has the form prefix, "Service", then the name, joined by dots; this one
	 * evaluates to XF.Service.CycleTime.
	 */
	public static final String XF_SERVICE_CYCLETIME = APP_PARAM_PRE + "Service" + SEP_POINT + "CycleTime";
	public static final String XF_SERVICE_LOTSTATUS = APP_PARAM_PRE + "Service" + SEP_POINT + "LotStatus";
	public static final String XF_SERVICE_FLOW_PARAM = APP_PARAM_PRE + "Service" + SEP_POINT + "FlowParam";
	public static final String XF_SERVICE_FILTER = APP_PARAM_PRE + "Service" + SEP_POINT + "Filter";
	public static final String XF_SERVICE_USERSETTING = APP_PARAM_PRE + "Service" + SEP_POINT + "UserSetting";
	public static final String XF_SERVICE_ITARGET = APP_PARAM_PRE + "Service" + SEP_POINT + "ITarget";
	public static final String XF_SERVICE_HOLD = APP_PARAM_PRE + "Service" + SEP_POINT + "Hold";
	public static final String XF_SERVICE_ERF = APP_PARAM_PRE + "Service" + SEP_POINT + "Erf";
	public static final String XF_SERVICE_LOTTRACKER = APP_PARAM_PRE + "Service" + SEP_POINT + "Lottracker";
	public static final String XF_SERVICE_VIRTUAL_LOT = APP_PARAM_PRE + "Service" + SEP_POINT + "VirtualLottracker";
	public static final String XF_SERVICE_SKIP_LIST = APP_PARAM_PRE + "Service" + SEP_POINT + "SkipList";
	public static final String XF_SERVICE_PRODUCT = APP_PARAM_PRE + "Service" + SEP_POINT + "Product";
	public static final String XF_SERVICE_PDUDATA = APP_PARAM_PRE + "Service" + SEP_POINT + "PdUdata";
    /**
     * Evaluates to XF.Service.CalculationHint, following the same pattern as the names above.
     */
    public static final String XF_SERVICE_CALCULATION_HINT = APP_PARAM_PRE + "Service" + SEP_POINT + "CalculationHint";
	
	/*
	 * Application GUI Layer.
	 */
	public static final String XF_GUI_LAYER = APP_PARAM_PRE + "Layer" + SEP_POINT + "Application";

	/*
	 * Window names.
	 */
	public static final String WINDOW_LOTTRACKER = APP_PARAM_PRE + "Window" + SEP_POINT + "Lottracker";
	/**
	 * Window names follow the same pattern with "Window" as the category, e.g.
	 * XF.Window.VirtualLots.
	 */
	public static final String WINDOW_VIRTUAL_LOTS = APP_PARAM_PRE + "Window" + SEP_POINT + "VirtualLots";
	public static final String WINDOW_CYCLE_TIMES = APP_PARAM_PRE + "Window" + SEP_POINT + "CycleTimes";
	public static final String WINDOW_LC_GUI = APP_PARAM_PRE + "Window" + SEP_POINT + "LcGui";

	/*
	 * Logging
	 */
	static String drawLine(final String elem, int times) {
		// Appends elem the given number of times; a count of zero or less gives an empty string.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < times; i++) {
			sb.append(elem);
		}
		return sb.toString();
	}

	/**
	 * Evaluates to 80 '=' characters. Because it is computed by a method call, it is not a
	 * compile-time constant, so other classes read it at run time instead of copying the value in.
	 */
	public static final String LOG_SEPARATOR_DBLLINE = drawLine("=", 80);
	public static final String LOG_SEPARATOR_LINE = drawLine("-", 80);
	/**
	 * Built from the plugin name, so renaming the plugin changes this banner too.
	 */
	public static final String XFACTOR_BANNER = XFACTOR_PLUGIN_NAME + " INFORMATION:";

	/*
	 * Property files.
	 */
	// MES Registry property
	public static final String MES_REGISTRY = "MesRegistry";

	// MES User properties
	public static final String MES_USER = "SiViewUser";
	/**
	 * This is the name of a property key, not the password value.
	 */
	public static final String MES_PWD = "SiViewPwd";
	
	// Odd calculation threads
	public static final String ODD_CALCULATION_THREADS = "OddCalculationThreads";

	// Odd calculation enable property
    public static final String ODD_CALCULATION_ENABLE = "EnableOddCalculation";

	// persistence unit name
	public static final String MDSXF_PERSISTENCE_UNIT = "fodms";
	public static final String EMSXF_PERSISTENCE_UNIT = "ems";

	// local properties root
	public static final String LOCAL_PROPERTIES_ROOT = "LocalPropertiesRoot";

	// default language id
	public static final String DEFAULT_LANG_ID = "ELM_EN";

	// default config id
	public static final String DEFAULT_CONFIG_ID = "ELM_CFG";

	// log level property
	public static final String XFACTOR_LOGLEVEL = "LogLevel";

	// XF default and minimum value properties
	public static final String XFACTOR_DEFAULT = "XFactorDefault";
	/**
	 * Property key names for the default and minimum values, not the values themselves.
	 */
	public static final String XFACTOR_MIN = "XFactorMin";

	// XF GUI parameter base
	public static final String XF_GUI_PARAM_BASE = "GUI.Param" + SEP_POINT + "XF" + SEP_POINT;

	// Default target PD
	public static final String XFACTOR_DEFAULT_TGTPD = "DefaultTargetPD";

	// Maximum SkipList age (in seconds)
	public static final String XFACTOR_SKIP_LIST_MAX_AGE_IN_SECONDS = "SkipListMaxAgeInSeconds";
	
	// Wait time after a SkipList error (in seconds)
	public static final String XFACTOR_SKIP_LIST_AFTER_ERROR_WAIT_TIME_IN_SECONDS = "SkipListAfterErrorWaitTimeInSeconds";

	/*
	 * Filter manager class names
	 */
	public static final String PFM_CLASSNAME_CALC = "Calculation";
	/**
	 * Class names handed to the filter manager; each is a plain identifier without a package.
	 */
	public static final String PFM_CLASSNAME_TREATMENT = "LotTreatment";
	public static final String PFM_CLASSNAME_LOAD = "Load";
	public static final String PFM_CLASSNAME_MES = "MES";

	/*
	 * Stored procedure names
	 */
	public static final String SP_NAME_FODCOMMIT = "FOD_COMMIT";
	/**
	 * The date pattern for the commit procedure uses hyphens between a four-digit year, a
	 * two-digit month and a two-digit day. Uppercase MM means month; lowercase mm would mean
	 * minutes.
	 */
	public static final String SP_DATE_FORMAT_FODCOMMIT = "yyyy-MM-dd";
	/**
	 * Names of stored procedures, kept as plain strings.
	 */
	public static final String SP_NAME_TGTPD = "FabTargetOperation";
	public static final String SP_NAME_SMPL = "SkipListSampling";

	/*
	 * Module Selection
	 */
	public static final String DEFAULT_MODULE_SELECTION = "ALL";

	/*
	 * FOD target operation
	 */
	public static final String FOD_TARGET_PDIDS = "FodTargetPdIds";

}
