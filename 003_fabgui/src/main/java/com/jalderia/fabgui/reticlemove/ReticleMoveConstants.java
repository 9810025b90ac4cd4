package com.jalderia.fabgui.reticlemove;

import com.jalderia.fabgui.webgui.UIConstants;

import java.io.Serializable;

/**
 *  The <code>ReticleMove</code> provides resource keys and plugin specific  
 *  constant definitions which are used by the setup definitions and  setup key
 *  management.
 *
 */
public interface ReticleMoveConstants extends UIConstants, Serializable  {

   /**
   * The <code>RM_PLUGIN_VERSION</code> String object contains the actual PlugIn
   * version number.
   */
  public final static String RM_PLUGIN_VERSION = "V3.6 [12/10/2010]";
 
   /**
   * The <code>RM_PLUGIN_ID</code> String object contains the abbreviation for 
   * this PlugIn.
   */
  public final static String RM_PLUGIN_ID = "RM";  
  public final static String RM_PLUGIN_NAME = "ReticleMove";  
  /**
   * Joins the plugin name and version into one line, for example "  ReticleMove-PlugIn:      V3.6
   * [12/10/2010]".
   */
  public final static String RM_BANNER = 
     "  "+RM_PLUGIN_NAME+"-PlugIn:      "+RM_PLUGIN_VERSION;
       
  /**
   * The <code>SERVICE_RM</code> String object contains the name for 
   * the Reticle Move service.
   */
  public final static String SERVICE_RM = "RM.Service.ExtPriority";
    
  /**
   * Prefix for this plugin's resource keys.
   */
  public final static String RM_KEY_BASE = "RM.Key.";  
  
  /**
   * The SRP names below are plain key strings. Some of them match key names in
   * ReticleMoveConfigurationKeys, such as "SoapRegistry" and "MesRegistry", so changing one
   * without the other breaks the match.
   */
  public final static String RM_SRP_SOAP_REGISTRY = "SoapRegistry";  
  public final static String RM_SRP_MES_REGISTRY = "MesRegistry";  
  public final static String RM_SRP_MES_USER = "MesUser";
  public final static String RM_SRP_MES_PASSWORD = "MesPassword";
  public final static String RM_SRP_MDSDBSERVICE = "MDSDBService";
  public final static String RM_SRP_MDSDBSCHEMA = "MDSDBSchema";
  
  public final static String RM_INIT_LOGLEVEL = "RM.LogLevel";
    
  public final static String RM_WINDOW_EDIT = "RM.Window.Edit";
  public final static String RM_RIGHT_EDIT = "RM.Right.Edit";
  
  /**
   * Facility codes are indexed 00 to 03. Index 00 holds "NA".
   */
  public final static String RM_FACILITY_00 = "NA";
  public final static String RM_FACILITY_01 = "Module1";
  public final static String RM_FACILITY_02 = "Module2";
  public final static String RM_FACILITY_03 = "BTF";

}
