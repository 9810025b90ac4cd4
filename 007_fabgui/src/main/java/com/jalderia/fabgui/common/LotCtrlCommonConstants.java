/*
 * Holds the string constants shared by the LotCtrlCommon plugin. SERVICE_PC is the value
 * LotCtrlCommonDataManager.getServiceName returns, and EXCEPTION is the prefix on most of that
 * class's error log lines.
 */
package com.jalderia.fabgui.common;

import com.jalderia.fabgui.webgui.UIConstants;

/***********************************************************************
 * <CODE>LotCtrlCommonConstants</CODE>
 * 
 * The LotCtrlCommon plugin constants
 ***********************************************************************
 */
public final class LotCtrlCommonConstants implements UIConstants
{
    // Service
    public static final String SERVICE_PC = "LCOMM.Service.LotCtrlCommonService";

    // Value Constants
    public static final String PC_PLUGIN_ID = "LCOMM";
    public static final String PC_PLUGIN_NAME = "LotCtrlCommon";
    
    // Message constants
    public static final String EXCEPTION = "Exception: ";
    
}
