package com.jalderia.fabgui.sdplugin.service;

import com.jalderia.fabgui.sdplugin.SDPluginConstants;
import com.jalderia.fabgui.sdplugin.gui.SDPluginProperties;

import java.util.Hashtable;

import org.apache.log4j.Logger;

public class SDPluginInitializer implements SDPluginConstants {
	/** 
	 * Creates an instance of the logger 
	 */
	private static final Logger log = Logger.getLogger(SDPluginInitializer.class);
	
	/**
	 * Sets the string name of the class for use in logging
	 */
	private static String m_module =
	    SDPluginInitializer.class.getName().substring(
	        SDPluginInitializer.class.getName().lastIndexOf(".") + 1);

	/**
	 * Copies the CORBA host, port and naming reference (InitParams) from the startup parameters into
	 * SDPluginProperties; absent keys leave any existing property untouched.
	 */
	public static void initialize(Hashtable params) 
	{
		log.info("initialize("+params+")");
		// The startup parameter keys differ from the property names they are stored under.
		String key = "GUI.Param.SD.CorbaHost";
		
		if (params.containsKey(key)) {
			// The value is cast to String, so a non-String value under this key throws
			// ClassCastException.
			SDPluginProperties.put("CorbaHost",(String)params.get(key));
		}
		
		key = "GUI.Param.SD.CorbaPort";
		if (params.containsKey(key)) {
			SDPluginProperties.put("CorbaPort",(String)params.get(key));
		}
		key = "GUI.Param.SD.InitParams";
		if (params.containsKey(key)) {
			SDPluginProperties.put(CFG_CORBA_INIT_PARAMS,(String)params.get(key));
		}
	}
}
