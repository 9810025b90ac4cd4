package com.jalderia.fabgui.history.service;

import com.jalderia.fabgui.history.HistoryConstants;
import com.jalderia.fabgui.history.data.ClientCache;
import com.jalderia.fabgui.history.data.ClientDataStorage;
import com.jalderia.fabgui.history.data.ContentFilter;
import com.jalderia.fabgui.history.data.SearchParameter;
import com.jalderia.fabgui.history.data.TransferDataStorage;
import com.jalderia.fabgui.history.data.ZPMOrder;
import com.jalderia.fabgui.history.gui.model.CachedTableModel;
import com.jalderia.fabgui.history.gui.style.StatusPanel;
import com.jalderia.fabgui.history.util.ClientCacheCleaner;
import com.jalderia.fabgui.pfm.data.PFMEventObject;
import com.jalderia.fabgui.webgui.config.ConfigEntry;
import com.jalderia.fabgui.webgui.config.ConfigKey;
import com.jalderia.fabgui.webgui.gui.update.ConnectUpdateData;
import com.jalderia.fabgui.webgui.gui.update.DoneUpdateData;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.gui.update.ResetUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIThread;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.service.AbstractLocalService;
import com.jalderia.fabgui.webgui.service.CfgDataInterface;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.awt.Color;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * HistoryDataManager Local Service.
 *
 * The role of the HistoryDataManager is to act as a data center for cached data.
 * Each data link, forwarded via update events, is matched with a SearchParameter object and
 * server resource.
 * User-side data storing is realized via a ClientCache object.
 * A DataReader will transfer data between server and ClientCache object using the
 * HistoryRemoteDataInterface.
 * ClientCacheCleaner will regulary free cache memory of unused entries in the ClientCache object.
 * The frontend can access data via the HistoryDataInterfaces getValue method, relying on
 * a short-term buffer, the m_ShortTermMemory map.
 *
 */

//--------------------------------------------------------------------------------------------------
// HistoryDataManager Class Implementation
//--------------------------------------------------------------------------------------------------
public class HistoryDataManager extends AbstractLocalService implements HistoryDataInterface, HistoryConstants {
    /** Logging Interface. */
    private static final Logger LOG = Logger.getLogger( HistoryDataManager.class );
    /** Force versioning. */
    static final long serialVersionUID = 1L;
    /** Incremental variable for ticket ID */
    protected static int m_IDCount = 0;


    //--------------------------------------------------------------------
    // State variables
    //--------------------------------------------------------------------
    /** Data cache. */
    private ClientCache m_theCache = null;
    /** Short-term memory: data storage currently shown per DataLink. */
    private Hashtable m_ShortTermMemory = null;
    /** Unique data links connected to DataLink using model.*/
    private Hashtable m_theDataLinks = null;
    /** Thread to read history. */
    private DataReader m_theDataReader = null;
    /** Thread to cleanup cache. */
    private ClientCacheCleaner m_theCacheCleaner = null;
    /** Connected plugin. Is needed for monitoring client cache. */
    private UIPlugInInterface m_thePlugIn = null;
    /** Connected status panel. */
    private StatusPanel m_theStatusPanel = null;

    //--------------------------------------------------------------------
    // UIPlugInService Interface
    //--------------------------------------------------------------------
    /**
     * Return the name of this plugin service.
     * This is the selector of the service implementation.
     *
     * @return service name string
     */
    public String getServiceName() {
        return "HIST.Service.HistoryView";
    }

    // Implement LocalService for ServiceManager control
    protected void updateData( UIUpdateData theEvent ) throws UIException {
        LOG.info( "updateData(" + theEvent + ")" );
        // do default stuff
        super.updateData( theEvent );

        // do location update procedure
        if( theEvent instanceof InitUpdateData) {
            initService();
        }
        if( theEvent instanceof ConnectUpdateData) {
            resetService();
        }
        if( theEvent instanceof ResetUpdateData) {
            resetService();
        }
        if( theEvent instanceof DoneUpdateData) {
            doneService();
        }
        LOG.info( "updateDataEnd(" + theEvent + ")" );
    }

    //--------------------------------------------------------------------
    // Local Service Implementation
    //--------------------------------------------------------------------
    /**
     * Initialize the service implementation.
     */
    private void initService(){
        // The service keeps no usable state before this runs; every other method expects these
        // objects to exist.
        LOG.info("initService()");
        m_theCache = new ClientCache();
        m_ShortTermMemory = new Hashtable();
        m_theDataLinks = new Hashtable();
        // The cleaner gets this service so it can ask isUnused() before freeing a cached storage.
        m_theCacheCleaner = new ClientCacheCleaner( this, m_theCache );
    }

    /**
     * Reset this service.
     */
    private void resetService(){
        LOG.info("resetService()");
        // Both connect and reset come here; the null check covers a reset arriving before init.
        if(m_theCacheCleaner != null)
            m_theCacheCleaner.dump();
    }

    /**
     * Done this service.
     */
    private void doneService() {
        LOG.info("doneService()");
        // Asks the cleaner to stop; it does not wait for it to end.
        m_theCacheCleaner.setStop();
    }

    //--------------------------------------------------------------------
    // HistoryDataInterface Interface Implementation
    //--------------------------------------------------------------------
    /**
     * Fetch data to parse them to frontend.
     *
     * @param theDataLink DataLink string
     * @param theColumnName Column name identifying the column value
     * @param theRowIndex Row index
     * @return Data
     */
    public Object getValue( String theDataLink, String theColumnName, int theRowIndex ) {
        // synchronize
        synchronized( m_ShortTermMemory ){
            // Reads are done under the same lock the reader thread and startCachedRequest use to
            // swap storages, so one call sees one storage throughout.
            ClientDataStorage currentData = null;
            try{
                currentData = (ClientDataStorage)m_ShortTermMemory.get( theDataLink );
            } catch( ClassCastException cce ) {
                currentData = null;
            }
            // A DataLink that is not known, or not yet filled, yields an empty string, not null.
            if( currentData != null ) {
                // -------------------------------------------------------------------------------------------
                // wafer quantities claimed before a fixed cutoff date are shown as "N/A"
                //
                if( theColumnName.equals("WAFER_QUANTITY") || theColumnName.equals("CUR_WAFER_QTY") ) {
                    Timestamp theTimestamp = null;
                    try{
                        // The claim time of the same row decides whether the wafer quantity is
                        // shown.
                        theTimestamp = (Timestamp)currentData.getValue("CLAIM_TIME", theRowIndex);
                    } catch( ClassCastException cce ) {
                        theTimestamp = null;
                    }
                    Calendar theCalendar = Calendar.getInstance();
                    theCalendar.set(Calendar.YEAR, 2006);
                    // Calendar months count from zero, so 5 is the sixth month.
                    theCalendar.set(Calendar.MONTH, 5);
                    theCalendar.set(Calendar.DATE, 27);
                    // The remaining fields are cleared so the cutoff falls at the start of that
                    // day, not at the current clock time.
                    theCalendar.set(Calendar.HOUR, 0);
                    theCalendar.set(Calendar.MINUTE, 0);
                    theCalendar.set(Calendar.MILLISECOND, 0);
                    theCalendar.set(Calendar.SECOND, 0);

                    // Only claims strictly after the cutoff show their real quantity; a claim
                    // exactly at the cutoff shows "N/A".
                    if( theTimestamp != null && theTimestamp.getTime() > theCalendar.getTimeInMillis() ) {
                        return currentData.getValue( theColumnName, theRowIndex );
                    } else {
                        return new String("N/A");
                    }
                }
                // -------------------------------------------------------------------------------------------
                return currentData.getValue( theColumnName, theRowIndex );
            } else {
                return new String("");
            }
        }
    }

    /**
     * Return the number of data sets stored in this cache.
     *
     * @param theDataLink DataLink string
     * @return Count
     */
    public int getDataSetCount( String theDataLink ) {
        // Uses the short-term storage of the DataLink, so during loading the count grows page by
        // page.
        synchronized( m_ShortTermMemory ){
            ClientDataStorage currentData = null;
            try{
                currentData = (ClientDataStorage)m_ShortTermMemory.get( theDataLink );
            } catch( ClassCastException cce ) {
                currentData = null;
            }
            if( currentData != null ) {
                return currentData.getDataSetCount();
            } else {
                // Unknown DataLinks count as empty, so table models show zero rows.
                return 0;
            }
        }
    }

    /**
     * Return a ticket for a DataLink object.
     *
     * @return ticket
     */
    public String createDataLinkTicket() {
        LOG.info("Got DataLinkTicket DataLink." + (m_IDCount+1) );
        // Tickets are numbered from 1 in order of creation, e.g. the third call returns
        // "DataLink.3"; the counter is static, so numbering is shared by all instances.
        return new String("DataLink." + ++m_IDCount );
    }

    /**
     * Get a ticket for the table model.
     *
     * @param theModel  Data model object
     * @return ticket
     */
    public String getDataLinkTicket( Object theModel ) {
        String theKey = null;
        Vector theModels = null;
        // Look inside the Hashtable for the model
        Enumeration e = m_theDataLinks.keys();
        while( e.hasMoreElements() ) {
            theKey = (String)e.nextElement();
            theModels = (Vector)m_theDataLinks.get( theKey );
            for( int i=0; i<theModels.size(); i++ ) {
                if( theModel == theModels.get(i) ) {
                    return theKey;
                }
            }
        }
        return null;
    }

    /**
     * Connect a table model to a DataLink
     *
     * @param theDataLink  DataLink string
     * @param theDataModel Data model object
     */
    public void connectDataLink( String theDataLink, Object theDataModel ) {
        Vector theDataModels = null;
        // check if this DataLink is already connected
        theDataModels = (Vector)m_theDataLinks.get( theDataLink );
        if( theDataModels != null ) {
            theDataModels.add( theDataModel );
        } else {
            theDataModels = new Vector();
            theDataModels.add( theDataModel );
            m_theDataLinks.put( theDataLink, theDataModels );
        }
    }

    /**
     * Disconnect the given data model from its DataLink.
     *
     * @param theDataModel  Data model object
     */
    public void disconnectDataLink( Object theDataModel ) {
        String theKey = null;
        Vector theDataModels = null;
        // Look inside the Hashtable for the model
        Enumeration e = m_theDataLinks.keys();
        // Only the first match is removed, then the inner loop stops; the outer loop still visits
        // the other DataLinks.
        while( e.hasMoreElements() ) {
            theKey = (String)e.nextElement();
            theDataModels = (Vector)m_theDataLinks.get( theKey );
            for( int i=0; i<theDataModels.size(); i++ ) {
                if( theDataModel == theDataModels.get(i) ) {
                    theDataModels.remove(i);
                    // remove Vector in case is empty
                    if( theDataModels.size() == 0 ) {
                        m_theDataLinks.remove( theKey );
                        // delete also from m_ShortTermMemory
                        try{
                            m_ShortTermMemory.remove( theKey );
                        } catch( Exception ex ) {
                            // do nothing
                        }
                    }
                    // leave loop
                    break;
                }
            }
        }
    }

    /**
     * Return the information, if the data link is currently connected.
     *
     * @param  theDataLink  DataLink string
     * @return True, if DataLink is connected
     */
    public boolean isDataLinkConnected( String theDataLink ) {
        // A DataLink counts as connected while at least one model is attached to it.
        if( m_theDataLinks.get( theDataLink ) != null ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Start to fill up the cache from the server.
     *
     * @param theDataLink           DataLink string
     * @param theSearchParameters   SearchParameter used for this data
     */
    public void startCachedRequest( String theDataLink, SearchParameter theSearchParameters ) {
        ClientDataStorage theClientDataStorage = null;

        // check if a thread is already running
        if( m_theDataReader != null && m_theDataReader.isAlive() ) {
            // let the running data reader stop
            m_theDataReader.setStop();
            // Polls every 150 ms until the old thread has ended, so its cancel and cleanup are
            // done before short-term memory is reused.
            while( m_theDataReader.isAlive() ) {
                LOG.debug("StartCachedRequest is waiting for DataReader thread to stop...");
                try{
                    Thread.sleep( 150 );
                } catch( InterruptedException e ) {
                    // do nothing
                }
            }
            LOG.debug("OK, DataReader thread has stopped.");;
        } else {
            LOG.debug("There are no threads running, no stop required.");
        }

        // now check if we have a cache hit for this search parameters
        theClientDataStorage = m_theCache.getCachedData( theSearchParameters );
        // On a miss an empty storage is shown at once, so models read zero rows until the reader
        // fills its own storage.
        if( theClientDataStorage == null ) {
            // create the data storage for short term memory
            theClientDataStorage = new ClientDataStorage();

            // create the local data cache, add data storage to short-term memory
            synchronized( m_ShortTermMemory ){
                m_ShortTermMemory.put( theDataLink, theClientDataStorage );
            }
            // create the reader thread to get the data from server
            m_theDataReader = new DataReader( theDataLink, theSearchParameters );
        } else {
            // Cache Hit
            synchronized( m_ShortTermMemory ){
                // put the data set into short term memory
                m_ShortTermMemory.put( theDataLink, theClientDataStorage );
            }
            // set status info
            m_theStatusPanel.setStatusLabelText( LanguageManager2.getString("fabgui.HIST.Label.0013") + ": " + theClientDataStorage.getDataSetCount(), Color.BLACK );
        } // else

        // Models refresh right away, whether from a cache hit or with the empty storage of a new
        // request.
        fireUpdate( theDataLink );
    } // startCachedRequest()

    //----------------------------------------------------------------------------------------------
    // DataReader Class Implementation
    //----------------------------------------------------------------------------------------------
    class DataReader extends UIThread {
        /** Force versioning. */
        static final long serialVersionUID = 1L;

        /** SearchParameters of the current thread. */
        private SearchParameter m_theSearchParameters = null;
        /** DataLink string of the current thread. */
        private String m_theDataLink = null;
        /** Stop flag */
        private boolean m_stopNext = false;
        /** Data Container */
        private ClientDataStorage m_theClientDataStorage = null;

        /** Constructor */
        public DataReader( String theDataLink, SearchParameter theSearchParameters ) {
            m_theDataLink = theDataLink;
            m_theSearchParameters = theSearchParameters;
            // Each reader fills its own fresh storage, not the placeholder put in place by
            // startCachedRequest.
            m_theClientDataStorage = new ClientDataStorage();
            start();
        }

        /** Interface - Set stop flag */
        public void setStop() {
            // Only read between pages, so a stop takes effect after the current server call
            // returns.
            m_stopNext = true;
        }

        /** Implements UIThread.run() */
        public void run() {
            // S-All and S-User panel Loading Time measurrements
            TransferDataStorage theTransferDataStorage = null;
            // Two measurements start together: the full load and the time until the first page is
            // shown.
            PFMEventObject thePFMEventObject1 = new PFMEventObject("ToolView", "HistoryDataManager", "DataReader.Full");
            PFMEventObject thePFMEventObject2 = new PFMEventObject("ToolView", "HistoryDataManager", "DataReader.User");

            thePFMEventObject1.startMeasure();
            thePFMEventObject2.startMeasure();

            m_theStatusPanel.setProgressState( true );

            // put the data set into short term memory
            synchronized( m_ShortTermMemory ){
                            // Replaces the placeholder with this reader's storage, so models watch
                            // data arrive page by page.
                            m_ShortTermMemory.put( m_theDataLink, m_theClientDataStorage );
                        }
            // read data from server
            try{
                HistoryRemoteDataInterface theRemoteService = (HistoryRemoteDataInterface)HistoryDataManager.this.getRemoteService();
                // The server keeps the query under this ID; later pages are fetched from it by
                // offset.
                String theRequestID = theRemoteService._requestID( m_theSearchParameters );
                int offset = 0;
                do {
                    // check stop flag
                    if( m_stopNext ) {
                        // drop the partial data set and cancel the server request
                        m_ShortTermMemory.remove( m_theDataLink );

                        theRemoteService._cancelRequest( theRequestID );
                        return;
                    }
                    // Paging continues until the server returns null; a page with no rows leaves
                    // the offset unchanged and asks again.
                    theTransferDataStorage = theRemoteService._getData( theRequestID, offset );
                    if( ((theTransferDataStorage != null) && (theTransferDataStorage.getDataSetCount() > 0)) ){
                        m_theClientDataStorage.setIdentifiers( theTransferDataStorage.getIdentifiers() );
                        m_theClientDataStorage.addData( theTransferDataStorage.getData(), new ContentFilter() );
                        m_theClientDataStorage.setCutStatus( theTransferDataStorage.getCutStatus() );
                        // The offset counts rows received so far, e.g. pages of 500 and 200 rows
                        // give 700 for the next request.
                        offset += theTransferDataStorage.getDataSetCount();
                        // set status info
                        m_theStatusPanel.setStatusLabelText( LanguageManager2.getString("fabgui.HIST.Label.0013") + ": " + offset, Color.BLACK );
                    }

                    // update the connected models after every page
                    fireUpdate( m_theDataLink );

                    // measurement - Right after the 1st table page change has been traced
                    if(thePFMEventObject2 != null) {
                        thePFMEventObject2.setAddinfo(m_theSearchParameters.getQueryID());
                        thePFMEventObject2.endMeasureUI(HistoryDataManager.this.getUIPlugIn(), true);
                        thePFMEventObject2 = null;
                    }
                } while(theTransferDataStorage != null);
                m_theStatusPanel.setProgressState( false );
                // An empty result clears the status text and is not cached.
                if( m_theClientDataStorage.getDataSetCount() == 0 ) {
                    // no datapoints
                    m_theStatusPanel.setStatusLabelText( "", Color.BLACK );
                } else {
                    // Only complete results go into the cache; cut results are shown in red with
                    // the cut notice and are read again next time.
                    if( !m_theClientDataStorage.getCutStatus() ) {
                        m_theStatusPanel.setStatusLabelText( LanguageManager2.getString("fabgui.HIST.Label.0013") + ": " + offset, Color.BLACK );
                        // put the data set into local data cache, including the Search Param used to retrieve this data
                        m_theCache.add( m_theClientDataStorage, m_theSearchParameters );
                        // The storage remembers the time range of the search that produced it.
                        m_theClientDataStorage.setRange( m_theSearchParameters.getStartTime(), m_theSearchParameters.getEndTime() );
                    } else {
                        m_theStatusPanel.setStatusLabelText( LanguageManager2.getString("fabgui.HIST.Label.0013") + ": " + offset + " [ " + LanguageManager2.getString("fabgui.HIST.Label.0014") + " ]", Color.RED );
                    }
                }

                // measurement - right after the fireUpdate() has been called
                if(HistoryDataManager.this.getUIPlugIn() != null) {
                    thePFMEventObject1.setAddinfo(m_theSearchParameters.getQueryID());
                    thePFMEventObject1.endMeasureUI(HistoryDataManager.this.getUIPlugIn(), true);
                } else {
                    LOG.info("HistoryDataManager.this.getUIPlugIn() = null");
                }
            } catch ( Exception ex ) {
                // Any failure, remote ones included, is only logged; the progress state and status
                // text stay as they were at that moment.
                LOG.error( "Error: " + ex );
            }
        } // run()
    } // DataReader class

    /**
     * Return the cached data.
     */
    public Vector getDataStorages(){
        // Gives the cache contents, which the cache cleaner walks through.
        return m_theCache.getDataStorages();
    }

    /**
     * Return the cache timeout value.
     */
    public long getCacheTimeout() throws UIException {

        // default timeout in milliseconds
        long theTimeOut = 300000L;

        // get the configuration service
        CfgDataInterface theCfgDataInterface =
            (CfgDataInterface)m_thePlugIn.getServiceManager().getLocalService( "GUI.Service.ConfigService" );
        // The timeout is read from the configuration under this service's name.
        ConfigEntry theConfigEntry = theCfgDataInterface.getConfiguration(null, new ConfigKey( getServiceName() ));
        // Falls back to 300000 ms, i.e. five minutes, when CACHETIMEOUT is not set.
        theTimeOut = theConfigEntry.getLong( "CACHETIMEOUT", theTimeOut );

        return theTimeOut;
    }

    /**
     * Check if this data set is not saved in the short-term memory and can therefore be deleted.
     * @param theOtherClientDataStorage    Client data set to search for.
     */
    public boolean isUnused( ClientDataStorage theOtherClientDataStorage ) {
        ClientDataStorage theClientDataStorage = null;
        // check if the data is inside short-term memory
        Enumeration e = m_ShortTermMemory.keys();
        while( e.hasMoreElements() ) {
            // Compares by identity, so a cached storage is in use while any DataLink shows that
            // same object.
            theClientDataStorage = (ClientDataStorage)m_ShortTermMemory.get( e.nextElement() );
            if( theClientDataStorage == theOtherClientDataStorage ) {
                return false;
            }
        }
        return true;
    }

    /** Set the PlugIn after the initializeService(). */
    public void setUIPlugIn( UIPlugInInterface thePlugIn ) {
        // Needed for the config lookup in getCacheTimeout() and for the load measurements.
        m_thePlugIn = thePlugIn;
    }

    public UIPlugInInterface getUIPlugIn() {
        return m_thePlugIn;
    }

    /**
     * Connect status panel.
     * @param theStatusPanel    The status panel to be connected.
     */
    public void setStatusPanel( StatusPanel theStatusPanel ) {
        m_theStatusPanel = theStatusPanel;
    }

    /**
     * Fire data change update for the table model.
     * @param theDataLink   The connected data link
     */
    public void fireUpdate( String theDataLink ) {
        // fire changes
        Vector theModels = (Vector)m_theDataLinks.get( theDataLink);
        if( theModels != null ) {
            for( int i=0; i< theModels.size(); i++ ) {
                // Only CachedTableModel instances are notified; other connected objects are kept
                // but skipped.
                if( theModels.get(i) instanceof CachedTableModel ) {
                    ((CachedTableModel)theModels.get(i)).fireTableDataChanged();
                }
            }
        }
    }

    //----------------------------------------------------------------------------------------------
    // Lot Details
    //----------------------------------------------------------------------------------------------
    /**
     * details on an operation
     */
    public Hashtable requestOperationDetails (String theRefID) {
        Hashtable theResults = null;
        try {
            // get history data
            HistoryRemoteDataInterface theRemoteService = (HistoryRemoteDataInterface) getRemoteService ();
            // Any failure leaves the result null, so callers must expect null.
            theResults = theRemoteService._requestOperationDetails (theRefID);
        } catch (Exception e) {
                    LOG.error("### ERR ####");
                    e.printStackTrace ();
        }
        return theResults;
    }

    /**
     * details on a port mode change
     */
    public Hashtable requestPortModeChangeDetails (String theRefID) {
        Hashtable theResults = null;
        try {
            // get portmode change data
            HistoryRemoteDataInterface theRemoteService = (HistoryRemoteDataInterface) getRemoteService ();
            // Any failure leaves the result null, so callers must expect null.
            theResults = theRemoteService._requestPortModeChangeDetails (theRefID);
        } catch (Exception e) {
            e.printStackTrace ();
        }
        return theResults;
    }

    /**
     * details on a maintenance
     */
    public ZPMOrder requestMaintenanceDetails (String theRefID) {
        ZPMOrder theResults = null;
        try {
            // get maintenance data
            HistoryRemoteDataInterface theRemoteService = (HistoryRemoteDataInterface) getRemoteService ();
            // Any failure leaves the result null, so callers must expect null.
            theResults = theRemoteService._requestMaintenanceDetails (theRefID);
        } catch (Exception e) {
            e.printStackTrace ();
        }
        return theResults;
    }
}
