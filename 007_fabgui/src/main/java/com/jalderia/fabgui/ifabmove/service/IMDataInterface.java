package com.jalderia.fabgui.ifabmove.service;

import com.jalderia.fabgui.ifabmove.IMConstants;
import com.jalderia.fabgui.ifabmove.data.CarrierData;
import com.jalderia.fabgui.ifabmove.data.HistoryFilter;
import com.jalderia.fabgui.ifabmove.data.ProcessData;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LocalService;

import java.util.TreeSet;

/**
 * Local service facade for carrier lookup, facility moves, status history and the carrier cache.
 */
public interface IMDataInterface extends LocalService, IMConstants {

    /**
     * getCarrierData
     * @param theUser String
     * @param thePassword String
     * @param theCarrier String
     * @return CarrierData
     * @throws UIException
     */
    public CarrierData getCarrierData( String theUser, String thePassword, String theCarrier ) throws UIException;

    /**
     * Lot to carrier lookup; unlike getCarrierData it takes no user credentials.
     */
    public String getCarrierForLot( String theLot ) throws UIException;

    /**
     * setFacilityMove
     * @param theUser String
     * @param thePassword String
     * @param theCarrier CarrierData[]
     * @param theClaimMemo String
     * @throws UIException
     */
    void setFacilityMove( String theUser, String thePassword, CarrierData[] theCarrier,
            String theClaimMemo, boolean completeCarrier ) throws UIException;

    /**
     * getStatusData
     * @param theUser String
     * @param thePassword String
     * @param theFilter HistoryFilter
     * @return ProcessData[]
     * @throws UIException
     */
    ProcessData[] getStatusData( String theUser, String thePassword, HistoryFilter theFilter ) throws UIException;

    /**
     * resetCarrierCache
     * @throws UIException
     */
    public void resetCarrierCache() throws UIException;

    /**
     * resetCarrierCache
     * @param theCarrier String
     * @throws UIException
     */
    public void resetCarrierCache( String theCarrier ) throws UIException;

    /**
     * Declared with a broad Exception, so callers cannot rely on only UIException being thrown.
     */
    public TreeSet<String> getFacilites() throws Exception;
}
