/*
 * Contract that history views use to share cached history data: a view gets a ticket, connects its
 * model to that data link, starts a cached request, then reads rows by link, column and row index.
 * In the document's implementation, connectDataLink must come before startCachedRequest, because
 * updates reach only models already connected to the link.
 */
package com.jalderia.fabgui.history.service;

import com.jalderia.fabgui.history.data.ClientDataStorage;
import com.jalderia.fabgui.history.data.SearchParameter;
import com.jalderia.fabgui.history.data.ZPMOrder;
import com.jalderia.fabgui.history.gui.style.StatusPanel;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.LocalService;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Local service interface for the History View.
 */

public interface HistoryDataInterface extends LocalService {
    //----------------------------------------------------------------------------------------------
    // Interface
    //----------------------------------------------------------------------------------------------
    public String createDataLinkTicket();
    /**
     * Models are matched by identity; returns the first link holding this exact object, or null.
     */
    public String getDataLinkTicket( Object theModel );
    public void connectDataLink( String theDataLink, Object theDataModel );
    /**
     * Removing a link's last model also drops its short-term data.
     */
    public void disconnectDataLink( Object theDataModel );
    public boolean isDataLinkConnected( String theDataLink );
    /**
     * Any running read is stopped first; a cache hit is reused instead of reading from the server
     * again.
     */
    public void startCachedRequest( String theDataLink, SearchParameter theSearchParameters );
    public int getDataSetCount( String theDataLink );
    /**
     * Returns an empty string when the link has no stored data.
     */
    public Object getValue( String theDataLink, String theColumnName, int theRowIndex );
    public Vector getDataStorages();
    /**
     * True when no link currently shows this exact storage, so the cache cleaner may free it.
     */
    public boolean isUnused( ClientDataStorage theOtherClientDataStorage );
    /**
     * Milliseconds, default 300000, overridden by the CACHETIMEOUT configuration entry; the
     * plug-in must already be set.
     */
    public long getCacheTimeout() throws UIException;
    public void setStatusPanel( StatusPanel theStatusPanel );
    public void setUIPlugIn( UIPlugInInterface thePlugIn );
    /**
     * Only connected CachedTableModel instances are notified.
     */
    public void fireUpdate( String theDataLink );

    //----------------------------------------------------------------------------------------------
    // Lot Details
    //----------------------------------------------------------------------------------------------
    // details on an operation
    public Hashtable requestOperationDetails (String theRefID);

    // details on a port mode change
    public Hashtable requestPortModeChangeDetails (String theRefID);

    // details on a maintenance
    public ZPMOrder requestMaintenanceDetails (String theRefID);
}
