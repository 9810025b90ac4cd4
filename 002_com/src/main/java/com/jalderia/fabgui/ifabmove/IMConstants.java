/*
 * Holds the plug-in's shared string constants: its identity and banner, the name under which its
 * remote service is looked up, configuration key suffixes, window and right keys, and facility
 * names. It extends UIConstants and Serializable, so any class that implements it inherits those
 * constants and that marker as well. InterFabMoveRequest uses SERVICE_IM to fetch the remote
 * service and uses the facility constants to rename old targets.
 */
package com.jalderia.fabgui.ifabmove;

import com.jalderia.fabgui.webgui.UIConstants;

import java.io.Serializable;

public interface IMConstants extends UIConstants, Serializable
{
    public static final String IM_PLUGIN_VERSION             = "V1.7 [06/20/2011]";
    public static final String IM_PLUGIN_ID                  = "IM";
    public static final String IM_PLUGIN_NAME                = "InterFabMove";
    public static final String IM_PACKAGE                    = "com.jalderia.fabgui.ifabmove";

    /**
     * Two spaces, the plug-in name, "-PlugIn:" with padding, then the version string.
     */
    public static final String IM_BANNER                     = "  " + IM_PLUGIN_NAME + "-PlugIn:      " + IM_PLUGIN_VERSION;

    // declaration for service endpoints
    public static final String SERVICE_IM                    = "IM.Service." + IM_PLUGIN_NAME;

    public static final String EP_KEY_BASE                   = "IM.Key.";
    /**
     * These suffixes carry no prefix here; EP_KEY_BASE is a separate constant and no code shown
     * joins the two.
     */
    public static final String EP_SRP_SOAP_REGISTRY          = "SoapRegistry";
    public static final String EP_SRP_EI_DBSERVICE           = "EiDBService";
    public static final String EP_SRP_EI_DBSCHEMA            = "EiDBSchema";
    public static final String EP_SRP_LOCK_DBSERVICE         = "LockDBService";
    public static final String EP_SRP_LOCK_DBSCHEMA          = "LockDBSchema";
    public static final String EP_SRP_MDS_DBSERVICE          = "MdsDBService";
    public static final String EP_SRP_MDS_DBSCHEMA           = "MdsDBSchema";
    public static final String EP_SRP_MES_REGISTRY           = "MesRegistry";
    public static final String EP_SRP_MES_USER               = "MesUser";
    public static final String EP_SRP_MES_PASSWORD           = "MesPassword";
    public static final String EP_SRP_LOCK_OWNER           = "LockOwner";
    public static final String EP_SRP_HISTORY_TIMEOUT        = "HistoryTimeout";
    public static final String EP_SRP_HISTORY_PERIOD         = "HistoryPeriod";
    public static final String EP_SRP_MAX_HISTORY_ROWS       = "MaxHistoryRows";

    public static final String EP_SRP_FACILITES              = "Facilities";
    public static final String EP_SRP_ifabmove_FACILITES    = "ValidifabmoveFacilities";
    public static final String EP_SRP_MAX_LOTS_IN_ARRAY      = "MaxLotsInArray";

    public static final String EP_SRP_THREADS                = "WorkerThreads";
    public static final String EP_SRP_REQ_QUEUE              = "MaxRequestQueue";

    // key for the log level
    public static final String EP_INIT_LOGLEVEL              = IM_PLUGIN_ID + ".LogLevel";

    // window keys
    public static final String EP_WINDOW_EDIT                =  IM_PLUGIN_ID + ".Window.Edit";
    /**
     * Like the edit key, these resolve to "IM.Window.History" and "IM.Window.Status".
     */
    public static final String EP_WINDOW_HISTORY             =  IM_PLUGIN_ID + ".Window.History";
    public static final String EP_WINDOW_STATUS              =  IM_PLUGIN_ID + ".Window.Status";

    // rights is access mode to this plugin
    public static final String EP_RIGHT_EDIT                 =  IM_PLUGIN_ID + ".Right.Edit";

    public static final String EP_SCRIPTPARAM_TGT_LOC        = "TargetLocation";

    /**
     * InterFabMoveRequest compares targets with these without regard to case. Either form of
     * OLD_01 becomes EP_FACILITY_01, and either form of OLD_02 becomes EP_FACILITY_02.
     */
    public static final String EP_FACILITY_OLD_01            = "Fab36";
    public static final String EP_FACILITY_OLD_01b           = "F36"; 
    public static final String EP_FACILITY_OLD_02            = "Fab38";
    public static final String EP_FACILITY_OLD_02b           = "F38";
    
    public static final String EP_FACILITY_01                = "Module1";
    public static final String EP_FACILITY_02                = "Module2"; 
    /**
     * No old name maps to this facility in the renaming code shown.
     */
    public static final String EP_FACILITY_03                = "BTF";

    /**
     * A single semicolon.
     */
    public static final String TGT_LOCATION_DELIM            = ";";
}
