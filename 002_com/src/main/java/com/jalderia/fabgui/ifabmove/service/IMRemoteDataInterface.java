package com.jalderia.fabgui.ifabmove.service;

import com.jalderia.fabgui.ifabmove.data.CarrierData;
import com.jalderia.fabgui.ifabmove.data.HistoryFilter;
import com.jalderia.fabgui.ifabmove.data.LotData;
import com.jalderia.fabgui.ifabmove.data.ProcessData;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.TreeSet;

/**
 * RMI contract for the inter-fab move service. Every method may fail with RemoteException on
 * transport errors or with UIException on invalid input.
 */
public interface IMRemoteDataInterface extends Remote {

    /*
     * This function returns CarrierData for requested carrier name
     * 
     * @param theCarrierName Carrier to read data from
     *
     * @return CarrierData object filled with data read from MES and/or Database
     * 
     * @throws UIException if carriername is invalid
     */
    public CarrierData _getCarrierData(String user, String password, String theCarrierName) throws RemoteException, UIException;

    /*
     * This function returns LotData for requested lot name
     * 
     * @param theLotName Lot to read data from
     *
     * @return LotData object filled with data read from MES and/or Database
     * 
     * @throws UIException if lotname is invalid
     */
    public LotData _getLotData(String theLotName) throws RemoteException, UIException;

    /*
     * Return carrier name for a given lot
     */
    public String _getCarrierForLot(String theLotName) throws RemoteException, UIException;

    /*
     * Set new priority for lot
     */
    public void _setPriority(String user, String password, LotData theLot, String theClaimMemo, boolean reQueue) throws RemoteException, UIException;

    /*
     * Set new Facility for a carrier / wip (non-pp-lots)
     */
    public void _setFacilityMove(String user, String password, CarrierData[] theWipList, String theClaimMemo, boolean reQueue) throws RemoteException, UIException;

    /*
     * Requests process data (current and/or history) for the requested search string (lot / carrier)
     */
    public ProcessData[] _getStatusData(HistoryFilter theFilter) throws RemoteException, UIException;

    /*
     * Read List of facilites from database / MES
     */
    public TreeSet<String> _getFacilites() throws RemoteException, UIException;
}
