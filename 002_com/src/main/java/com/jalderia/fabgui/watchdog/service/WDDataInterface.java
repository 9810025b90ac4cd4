/*
 * Local contract for the watchdog data service: four lookups keyed by an instance number, each
 * returning an array and reporting failures only as UIException; WDDataManager implements it by
 * forwarding to the remote interface.
 */
package com.jalderia.fabgui.watchdog.service;

import com.jalderia.fabgui.watchdog.data.ClientData;
import com.jalderia.fabgui.watchdog.data.EquipmentData;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LocalService;

public interface WDDataInterface extends LocalService {
    public String[] getRTParamters  ( int theInstance ) throws UIException;
    public String[] getWDViewRTParamters  ( int theInstance ) throws UIException;
    public ClientData[] getClientData ( int theInstance ) throws UIException;
    public EquipmentData[] getEquipmentData ( int theInstance ) throws UIException;
}
