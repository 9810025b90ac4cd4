package com.jalderia.fabgui.apc.service;

import com.jalderia.fabgui.apc.APCConstants;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LocalService;

// *******************************************************************
// Interface: APCDataInterface
// *******************************************************************
public interface APCDataInterface extends LocalService, APCConstants {


   //------------------------------------------------------------
   // Interface Service "APC"
   //------------------------------------------------------------

   public void submitAPCJob(String theText) throws UIException ;

}
