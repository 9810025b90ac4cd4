/*
 * Reads the light tower states from two tables into LightTowerData objects keyed by tool. Client
 * requests by tool, work area or list and the periodic refresh all call readStates, which opens
 * its own connection each time. The mutable state is the sender delegate and m_theLastStates,
 * which refresh compares against and then replaces. Changes are reported only from the second
 * refresh on, and only while a sender is set; the light tower servlet sets this object as its own
 * sender.
 */
package com.jalderia.fabgui.lighttower.service;

import com.jalderia.fabgui.lighttower.LTConstants;
import com.jalderia.fabgui.lighttower.data.LightTowerData;
import com.jalderia.fabgui.lighttower.data.PortData;
import com.jalderia.fabgui.location.api.LocationService;
import com.jalderia.fabgui.location.api.SerializableLocation;
import com.jalderia.fabgui.servletx.servlet.RuntimeParameter;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.AbstractRemoteService;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.sql.DataSource;

import org.apache.log4j.Logger;

/**
 * Server side of the light tower: the E10 state and on/off flag of each tool (LT_ENTITY_STATE) and
 * the mode and E87 state of its ports (LT_PORT_STATE); a tool's area is its location. Every
 * DBRefresh seconds the states are read again and each change is pushed through the event sender
 * delegate: the tool (class ENTITY), its area and the favourites (class AREA, with the changed tools
 * as LT.EntityList ",A,B,").
 */
public class LTRemoteDataManager extends AbstractRemoteService implements LTRemoteDataInterface, EventSenderDelegate, LTConstants
{
    private static final long serialVersionUID = 1L;
    private static final Logger log = Logger.getLogger(LTRemoteDataManager.class);

    private final transient DataSource m_theDataSource;
    private final transient LocationService m_theLocationService;
    /**
     * Null until setEventSenderDelegate is called. While it is null, refresh still records states
     * but sends nothing.
     */
    private transient EventSenderDelegate m_theSender = null;
    /** The states last read, as text per tool. */
    private transient Map<String, String> m_theLastStates = null;

    public LTRemoteDataManager(RuntimeParameter theRuntime, DataSource theDataSource, LocationService theLocationService)
        throws RemoteException
    {
        super(theRuntime);
        m_theDataSource = theDataSource;
        m_theLocationService = theLocationService;
    }

    public String _getServiceName() throws RemoteException
    {
        return SERVICE_LT;
    }

    public int _getServiceVersion() throws RemoteException
    {
        return 1;
    }

    public LightTowerData _getLightTowerData(String theName) throws RemoteException, UIException
    {
        // Wraps the single name in a one-element list, so the result is that tool's state or an
        // invalid entry, never null.
        return _getEntityList(new Vector(Collections.singletonList(theName)))[0];
    }

    public LightTowerData[] _getWorkArea(String theWorkArea) throws RemoteException, UIException
    {
        // The location service maps the work area to its tools. Each call reads all states from
        // the database again.
        return _getEntityList(new Vector(Arrays.asList(m_theLocationService.getEntitiesOfLocations(theWorkArea))));
    }

    /**
     * One entry per name in the same order; a tool without state is invalid (shows N/A).
     */
    public LightTowerData[] _getEntityList(Vector theNames) throws RemoteException, UIException
    {
        // Reads every tool's state on each call, then picks the requested names. A name missing
        // from LT_ENTITY_STATE gets a fresh LightTowerData, and a name listed twice appears twice.
        Map<String, LightTowerData> theStates = readStates();
        LightTowerData[] theData = new LightTowerData[theNames.size()];
        for (int i = 0; i < theData.length; i++)
        {
            String theName = (String)theNames.get(i);
            theData[i] = theStates.containsKey(theName) ? theStates.get(theName) : new LightTowerData(theName);
        }
        return theData;
    }

    public void setEventSenderDelegate(EventSenderDelegate theSender) throws RemoteException
    {
        // Replaces the delegate used by refresh. Setting it late loses no baseline, because
        // refresh stores the states even without a sender.
        m_theSender = theSender;
    }

    /**
     * Sends an event through the event manager at EventRegistry (group = name).
     */
    public void sendEvent(String theEventClass, String theEventCode, String theName, Hashtable theParam) throws UIException
    {
        fireEvent(theName, theEventClass, theEventCode, theParam);
    }

    private Map<String, LightTowerData> readStates() throws UIException
    {
        // Maps each tool to the name of its location. A tool listed under several locations keeps
        // the last one iterated, and a tool in none gets an empty area below.
        Map<String, String> theAreas = new HashMap<String, String>();
        for (SerializableLocation theLocation : m_theLocationService.getAllLocationObjects())
        {
            for (String theEqp : theLocation.getEqps())
            {
                theAreas.put(theEqp, theLocation.getName());
            }
        }
        // LinkedHashMap keeps the tools in the row order of the first query.
        Map<String, LightTowerData> theStates = new LinkedHashMap<String, LightTowerData>();
        try (Connection theConnection = m_theDataSource.getConnection(); Statement theStatement = theConnection.createStatement())
        {
            // Both queries run on one Statement. Each ResultSet is closed by its own try before
            // the next query executes.
            try (ResultSet theResult = theStatement.executeQuery("SELECT ENTITY, ONOFF, E10, E10_ID FROM LT_ENTITY_STATE"))
            {
                while (theResult.next())
                {
                    LightTowerData theData = new LightTowerData(theResult.getString(1));
                    if (theResult.getBoolean(2))
                    {
                        theData.enable();
                    }
                    theData.setE10(theResult.getString(3));
                    theData.setE10ID(theResult.getString(4));
                    theData.setArea(theAreas.getOrDefault(theData.getName(), ""));
                    theStates.put(theData.getName(), theData);
                }
            }
            try (ResultSet theResult = theStatement.executeQuery("SELECT ENTITY, PORT, ONOFF, MODE, E87 FROM LT_PORT_STATE ORDER BY ENTITY, PORT"))
            {
                while (theResult.next())
                {
                    PortData thePort = new PortData(theResult.getString(2));
                    if (theResult.getBoolean(3))
                    {
                        thePort.enable();
                    }
                    thePort.setMode(theResult.getString(4));
                    thePort.setE87(theResult.getString(5));
                    // Port rows of a tool absent from LT_ENTITY_STATE are dropped. Because of
                    // ORDER BY ENTITY, PORT, each tool's ports are added in port order.
                    if (theStates.containsKey(theResult.getString(1)))
                    {
                        theStates.get(theResult.getString(1)).addPortData(thePort.getName(), thePort);
                    }
                }
            }
            return theStates;
        }
        catch (SQLException ex)
        {
            // Any SQL failure, whether on the connection or on either query, is logged and
            // rethrown as a ServiceExecutionException. Partially read states are discarded.
            log.error("Reading the light tower states failed", ex);
            throw new ServiceExecutionException(SERVICE_LT, "Database error", ex);
        }
    }

    /**
     * Reads the states and sends the events of the tools changed since the last refresh (none on
     * the first).
     */
    public synchronized void refresh() throws UIException
    {
        // Each tool's state is compared as its toString text. The TreeMap orders tools by name, so
        // the events and lists below go out sorted. Because the method is synchronized, the timer
        // task and other callers cannot interleave the compare and the replacement of
        // m_theLastStates.
        Map<String, String> theStates = new TreeMap<String, String>();
        Map<String, String> theAreas = new HashMap<String, String>();
        for (LightTowerData theData : readStates().values())
        {
            theStates.put(theData.getName(), theData.toString());
            theAreas.put(theData.getName(), theData.getArea());
        }
        // On the first call m_theLastStates is null, so the states only become the baseline. With
        // no sender set nothing is sent either, yet the baseline is still replaced below.
        if (m_theLastStates != null && m_theSender != null)
        {
            Map<String, String> theChanged = new TreeMap<String, String>();
            for (Map.Entry<String, String> theState : theStates.entrySet())
            {
                // A tool new since the last refresh has no previous text, so equals(null) is false
                // and it counts as changed. Tools that disappeared from the table are not
                // reported.
                if (!theState.getValue().equals(m_theLastStates.get(theState.getKey())))
                {
                    theChanged.put(theState.getKey(), theAreas.get(theState.getKey()));
                }
            }
            Map<String, String> theAreaLists = new TreeMap<String, String>();
            for (Map.Entry<String, String> theEntity : theChanged.entrySet())
            {
                // Each changed tool gets its own ENTITY event with an empty parameter table, sent
                // before any area event.
                m_theSender.sendEvent(LT_EVENTCLASS_ENTITY, LT_EVENTCODE_LIGHTTOWER, theEntity.getKey(), new Hashtable());
                // Groups the changed tools by area, appending "name," each time. For example,
                // changed tools A and B in area X give "A,B,", which is sent below as ",A,B,".
                theAreaLists.merge(theEntity.getValue(), theEntity.getKey() + ",", String::concat);
            }
            for (Map.Entry<String, String> theArea : theAreaLists.entrySet())
            {
                sendAreaEvent(theArea.getKey(), "," + theArea.getValue());
            }
            // The favourites event lists all changed tools across every area, for example
            // ",A,B,C,". It is skipped when nothing changed.
            if (!theChanged.isEmpty())
            {
                sendAreaEvent(LT_EVENTGROUP_FAVORITE, "," + String.join(",", theChanged.keySet()) + ",");
            }
        }
        // Replaced on every call, including the first one and any call made without a sender.
        m_theLastStates = theStates;
    }

    private void sendAreaEvent(String theArea, String theEntityList) throws UIException
    {
        // Only called from inside refresh's sender check, so m_theSender is non-null here.
        Hashtable theParam = new Hashtable();
        theParam.put(LT_EVENTDATA_ENTITYLIST, theEntityList);
        m_theSender.sendEvent(LT_EVENTCLASS_AREA, LT_EVENTCODE_LIGHTTOWER, theArea, theParam);
    }
}
