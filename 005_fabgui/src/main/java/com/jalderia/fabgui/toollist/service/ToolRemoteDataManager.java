/*
 * Serves the tool list requests on the server. The tree of modules, locations and tools is built
 * from the location service. A user's favourites are read and written as one comma-joined string
 * per user name in OI_USERDATA. The tools of a display and the GUI support of a tool are asked of
 * the machine manager, which is looked up through RMI on each such request. Database and lookup
 * failures are logged and rethrown as ServiceExecutionException under the tool service name.
 */
package com.jalderia.fabgui.toollist.service;

import com.jalderia.fabgui.common.rmi.RMIBinding;
import com.jalderia.fabgui.ei.proxy.RemoteMachineManager;
import com.jalderia.fabgui.location.api.LocationService;
import com.jalderia.fabgui.location.api.SerializableLocation;
import com.jalderia.fabgui.servletx.servlet.RuntimeParameter;
import com.jalderia.fabgui.toollist.ToolConstants;
import com.jalderia.fabgui.toollist.data.LocationData;
import com.jalderia.fabgui.toollist.data.ToolListData;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.AbstractRemoteService;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.sql.DataSource;

import org.apache.log4j.Logger;

/**
 * Server side of the tool list service: the module/location/tool tree comes from the location
 * service, the favourites of each user from the table OI_USERDATA (entities joined by ","), the
 * tools of a display and their GUI support from the EI server's machine manager (002
 * ei/proxy/RemoteMachineManager) at the MachineRegistry setting.
 */
public class ToolRemoteDataManager extends AbstractRemoteService implements ToolRemoteDataInterface, ToolConstants
{
    private static final long serialVersionUID = 1L;
    private static final Logger log = Logger.getLogger(ToolRemoteDataManager.class);

    private static final String SELECT_FAVOURITES = "SELECT FAVOURITES FROM OI_USERDATA WHERE USERNAME = ?";
    /**
     * An upsert: the first save inserts the row and later saves replace limit and favourites. ON
     * CONFLICT (USERNAME) needs a unique constraint on USERNAME.
     */
    private static final String SAVE_FAVOURITES = "INSERT INTO OI_USERDATA (USERNAME, TOOLLIMIT, FAVOURITES) VALUES (?, ?, ?) "
        + "ON CONFLICT (USERNAME) DO UPDATE SET TOOLLIMIT = EXCLUDED.TOOLLIMIT, FAVOURITES = EXCLUDED.FAVOURITES";

    /**
     * transient, so neither field is written when the service object is serialized.
     */
    private final transient LocationService m_theLocationService;
    private final transient DataSource m_theDataSource;

    public ToolRemoteDataManager(RuntimeParameter theRuntime, LocationService theLocationService, DataSource theDataSource)
        throws RemoteException
    {
        super(theRuntime);
        m_theLocationService = theLocationService;
        m_theDataSource = theDataSource;
    }

    public String _getServiceName() throws RemoteException
    {
        return SERVICE_TOOL;
    }

    /**
     * The favourites of the user and, for a display, the tools the EI server shows on it.
     */
    public Vector _getEntityNames(String theDisplay, String theUser) throws RemoteException, UIException
    {
        log.debug("_getEntityNames(" + theDisplay + "," + theUser + ")");
        // Display tools come first, then favourites not already listed, so each name appears once;
        // display tools A and B with favourites B,C give A, B, C.
        Vector theNames = new Vector();
        // An empty display name skips the machine manager lookup, so the result is just the
        // favourites.
        if (!theDisplay.equals(""))
        {
            theNames.addAll(machines().getEqsOfDisplay(theDisplay));
        }
        try (Connection theConnection = m_theDataSource.getConnection();
             PreparedStatement theStatement = theConnection.prepareStatement(SELECT_FAVOURITES))
        {
            theStatement.setString(1, theUser);
            try (ResultSet theResult = theStatement.executeQuery())
            {
                // A missing row or an empty string means no favourites; a stored X,Y splits into X
                // and Y.
                if (theResult.next() && !theResult.getString(1).isEmpty())
                {
                    for (String theName : theResult.getString(1).split(","))
                    {
                        if (!theNames.contains(theName))
                        {
                            theNames.add(theName);
                        }
                    }
                }
            }
        }
        catch (SQLException ex)
        {
            log.error("Error reading the favourites of " + theUser, ex);
            // The SQLException is logged here and reaches the client wrapped as a database error.
            throw new ServiceExecutionException(SERVICE_TOOL, "Database error", ex);
        }
        return theNames;
    }

    public ToolListData _getToolList() throws RemoteException, UIException
    {
        log.debug("_getToolList()");
        try
        {
            ToolListData theData = new ToolListData();
            // The module list is asked for once here and again for the loop below.
            theData.addModules(new Vector(Arrays.asList(m_theLocationService.getAllModuls())));
            for (String theModule : m_theLocationService.getAllModuls())
            {
                List<SerializableLocation> theLocations = m_theLocationService.getLocationObjectsOfModul(theModule);
                Vector theNames = new Vector();
                for (SerializableLocation theLocation : theLocations)
                {
                    theNames.add(theLocation.getName());
                    // Each location's tools go in under its module and name, and a LocationData
                    // keyed by the location name carries its description.
                    theData.addEntities(theModule, theLocation.getName(), theLocation.getEqps());
                    LocationData theLocationData = new LocationData(theLocation.getName());
                    theLocationData.setDescription(theLocation.getDescription());
                    theData.addLocationData(theLocation.getName(), theLocationData);
                }
                // Location names are added per module after the loop, in the order the location
                // service returns them.
                theData.addLocations(theModule, theNames);
            }
            return theData;
        }
        catch (IllegalStateException ex)
        {
            log.error("Error reading the tool list", ex);
            throw new ServiceExecutionException(SERVICE_TOOL, "Database error", ex);
        }
    }

    /**
     * Stores the favourites of the user; more than FavouritesCount entities are refused.
     */
    public void _saveFavorites(String theUser, Vector theEntities) throws UIException, RemoteException
    {
        log.debug("_saveFavorites(" + theUser + "," + theEntities + ")");
        // The limit is read from the settings on each call; the servlet registers it with 30, and
        // a non-numeric value makes parseInt throw NumberFormatException.
        int theLimit = Integer.parseInt(getRuntime().getRuntimeString(TOOL_SRP_FAVOURITES_COUNT));
        // Exactly the limit is allowed: with 30, a list of 31 is refused before the database is
        // touched.
        if (theEntities.size() > theLimit)
        {
            throw new ServiceExecutionException(SERVICE_TOOL, "More than " + theLimit + " favourites");
        }
        try (Connection theConnection = m_theDataSource.getConnection();
             PreparedStatement theStatement = theConnection.prepareStatement(SAVE_FAVOURITES))
        {
            theStatement.setString(1, theUser);
            // The limit in force at save time is stored with the list.
            theStatement.setLong(2, theLimit);
            // Joined with commas, the form _getEntityNames splits again; the Vector must hold only
            // strings for the join.
            theStatement.setString(3, String.join(",", (List<String>)theEntities));
            theStatement.executeUpdate();
        }
        catch (SQLException ex)
        {
            log.error("Error saving the favourites of " + theUser, ex);
            throw new ServiceExecutionException(SERVICE_TOOL, "Database error", ex);
        }
    }

    public boolean _isEntityGUISupport(String theEntity, String theKey) throws RemoteException, UIException
    {
        // Passed straight to a machine manager looked up for this call.
        return machines().isGuiSupport(theEntity, theKey);
    }

    /**
     * Looks up the registry named by the MachineRegistry setting on every call, with no caching;
     * any exception of the lookup is logged and becomes a ServiceExecutionException.
     */
    private RemoteMachineManager machines() throws UIException
    {
        try
        {
            return (RemoteMachineManager)RMIBinding.lookup(getRuntime().getRuntimeString(TOOL_SRP_MACHINE_REGISTRY));
        }
        catch (Exception ex)
        {
            log.error("Machine manager not available", ex);
            throw new ServiceExecutionException(SERVICE_TOOL, "Machine manager not available", ex);
        }
    }
}
