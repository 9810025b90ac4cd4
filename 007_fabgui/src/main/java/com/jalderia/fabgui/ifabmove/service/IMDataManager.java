/*
 * Local service that forwards carrier, facility-move, status and facility queries to the remote
 * service from getRemoteService. It logs each call and turns every RemoteException into a
 * ServiceConnectionException named after this service. Carrier data is cached per carrier ID in a
 * Hashtable, and access is guarded by synchronizing on the table itself. The caches exist only
 * after updateData has handled an InitUpdateData event; before that, any method that locks a cache
 * fails with NullPointerException, because Java cannot synchronize on null. ResetUpdateData and
 * ConnectUpdateData both empty the caches, so cached carrier data is dropped whenever the service
 * resets or reconnects.
 */
package com.jalderia.fabgui.ifabmove.service;

import com.jalderia.fabgui.ifabmove.data.CarrierData;
import com.jalderia.fabgui.ifabmove.data.HistoryFilter;
import com.jalderia.fabgui.ifabmove.data.ProcessData;
import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.gui.update.ConnectUpdateData;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.gui.update.ResetUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.service.AbstractLocalService;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.TreeSet;

public class IMDataManager extends AbstractLocalService implements IMDataInterface {

    private static final org.apache.log4j.Logger log = org.apache.log4j.Logger.getLogger( IMDataManager.class );

    /**
     * Serial Version UID
     */
    private static final long serialVersionUID = -6453035112375217829L;

    /**
     * Maps a carrier ID to the CarrierData last fetched for it. An entry stays until
     * resetCarrierCache removes it or a reset or connect event clears the table.
     */
    private Hashtable m_theCarrierCache = null;

    /**
     * Keyed by lot ID, since resetLotCache removes entries by that key. It is created and cleared
     * together with the carrier cache.
     */
    private Hashtable m_theLotCache = null;

    /**
     * getServiceName
     * @return String
     */
    public String getServiceName() {
        // This name is also the service identifier placed in every ServiceConnectionException this
        // class throws.
        return "IM.Service.InterFabMove";
    }

    /**
     * getServiceVersion
     * @return int
     */
    public int getServiceVersion() {
        return 1;
    }

    /**
     * getCarrierData
     * @param theUser String
     * @param thePassword String
     * @param theCarrierID String
     * @return CarrierData
     * @throws UIException
     */
    @Override
    public CarrierData getCarrierData( String theUser, String thePassword, String theCarrierID ) throws UIException {
        log.info( "getCarrierData("+theCarrierID+ ")" );
        try {
            // The lock is held only for the hit check and is released during the remote call. Two
            // concurrent misses for the same ID therefore both query the remote service, and the
            // second put replaces the first. A hit returns the cached object itself.
            synchronized( m_theCarrierCache ) {
                if( m_theCarrierCache.containsKey( theCarrierID ) ) {
                    return ( CarrierData ) m_theCarrierCache.get( theCarrierID );
                }
            }

            // If the bound remote service does not implement IMRemoteDataInterface, this cast
            // throws ClassCastException, which the RemoteException handler below does not catch.
            IMRemoteDataInterface theRemoteService = ( IMRemoteDataInterface ) getRemoteService();
            CarrierData theCarrierData = theRemoteService._getCarrierData( theUser, thePassword, theCarrierID );
            synchronized( m_theCarrierCache ) {
                // A null result from the remote call is not stored, since Hashtable.put rejects
                // null values with a NullPointerException.
                if( theCarrierData != null ) {
                    m_theCarrierCache.put( theCarrierID, theCarrierData );
                }
            }

            // A null remote result goes back to the caller uncached, so the next call for that ID
            // asks the remote service again.
            return theCarrierData;
        }
        catch( RemoteException rmex ) {
            log.error( "Exception: "+rmex );
            throw new ServiceConnectionException( getServiceName(), rmex );
        }
    }

    /**
     * getCarrierForLot
     * @param theLotID String
     * @return String
     * @throws UIException
     */
    @Override
    public String getCarrierForLot( String theLotID ) throws UIException {
        log.info( "getCarrierForLot("+theLotID+ ")" );
        try {
            IMRemoteDataInterface theRemoteService = ( IMRemoteDataInterface ) getRemoteService();
            return theRemoteService._getCarrierForLot( theLotID );
        }
        catch( RemoteException rmex ) {
            log.error( "Exception: "+rmex );
            throw new ServiceConnectionException( getServiceName(), rmex );
        }
    }

    /**
     * setFacilityMove
     * @param theUser String
     * @param thePassword String
     * @param theCarrierList CarrierData[]
     * @param theClaimMemo String
     * @throws UIException
     */
    @Override
    public void setFacilityMove( String theUser, String thePassword, CarrierData[] theCarrierList,
            String theClaimMemo, boolean completeCarrier ) throws UIException {
        log.info( "setFacilityMove(...)" );
        try {
            IMRemoteDataInterface theRemoteService = ( IMRemoteDataInterface ) getRemoteService();

            // Nothing is cached or invalidated here, so cache entries for the moved carriers
            // remain until resetCarrierCache or a reset or connect event removes them.
            theRemoteService._setFacilityMove( theUser, thePassword, theCarrierList, theClaimMemo, completeCarrier );
        }
        catch( RemoteException rmex ) {
            log.error( "Exception: "+rmex );
            throw new ServiceConnectionException( getServiceName(), rmex );
        }
    }

    /**
     * getStatusData
     * @param theUser String
     * @param thePassword String
     * @param theFilter HistoryFilter
     * @return ProcessData[]
     * @throws UIException
     */
    @Override
    public ProcessData[] getStatusData( String theUser, String thePassword, HistoryFilter theFilter ) throws UIException {
        log.info( "getStatusData(<filter>)" );
        try {
            IMRemoteDataInterface theRemoteService = ( IMRemoteDataInterface ) getRemoteService();

            return theRemoteService._getStatusData( theFilter );
        }
        catch( RemoteException rmex ) {
            log.error( "Exception: "+rmex );
            throw new ServiceConnectionException( getServiceName(), rmex );
        }
    }

    /**
     * resetCarrierCache
     * @throws UIException
     */
    @Override
    public void resetCarrierCache() throws UIException {
        log.info( "resetCarrierCache()" );
        // Clearing uses the same lock as getCarrierData, so it never interleaves with a cache
        // lookup or put.
        synchronized( m_theCarrierCache ) {
            m_theCarrierCache.clear();
        }
    }

    /**
     * resetCarrierCache
     * @param theCarrier String
     * @throws UIException
     */
    @Override
    public void resetCarrierCache( String theCarrier ) throws UIException {
        log.info( "resetCarrierCache("+theCarrier+")" );
        synchronized( m_theCarrierCache ) {
            // Removing an ID that is not cached does nothing, while a null ID makes
            // Hashtable.remove throw NullPointerException.
            m_theCarrierCache.remove( theCarrier );
        }
    }

    /**
     * resetLotCache
     * @param theLotID String
     * @throws UIException
     */
    public void resetLotCache( String theLotID ) throws UIException {
        log.info( "resetLotCache("+theLotID+")" );
        synchronized( m_theLotCache ) {
            m_theLotCache.remove( theLotID );
        }
    }

    /**
     * updateData
     * @param theEvent UIUpdateData
     * @throws UIException
     */
    @Override
    protected void updateData( UIUpdateData theEvent ) throws UIException {
        log.info( "updateData("+theEvent+ ")" );
        // The base class handles the event before any cache is created or cleared.
        super.updateData( theEvent );

        // These are three separate ifs, not an else-chain, so an event matching several of the
        // types runs each matching step in order: init first, then reset.
        if( theEvent instanceof InitUpdateData ) {
            initService();
        }
        if( theEvent instanceof ResetUpdateData ) {
            resetService();
        }
        if( theEvent instanceof ConnectUpdateData ) {
            resetService();
        }
        log.info( "updateDataEnd("+theEvent+ ")" );
    }

    /**
     * initService
     */
    private void initService() {
        log.info( "initService()" );
        // Fresh tables replace any earlier ones, so a repeated InitUpdateData also discards
        // everything cached so far.
        m_theCarrierCache = new Hashtable();
        m_theLotCache     = new Hashtable();
    }

    /**
     * resetService
     */
    private void resetService() {
        log.info( "initService()" );
        // Each table is cleared under its own lock, so the two clears are not atomic as a pair.
        synchronized( m_theCarrierCache ) {
            m_theCarrierCache.clear();
        }
        synchronized( m_theLotCache ) {
            m_theLotCache.clear();
        }
    }

    @Override
    public TreeSet<String> getFacilites() throws Exception {
        try {
            // The method declares Exception, yet it still maps RemoteException to
            // ServiceConnectionException like the other remote calls.
            IMRemoteDataInterface theRemoteService = ( IMRemoteDataInterface ) getRemoteService();

            return theRemoteService._getFacilites();
        }
        catch( RemoteException rmex ) {
            log.error( "Exception: "+rmex );
            throw new ServiceConnectionException( getServiceName(), rmex );
        }
    }
}
