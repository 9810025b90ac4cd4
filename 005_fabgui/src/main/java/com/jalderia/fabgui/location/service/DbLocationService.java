/*
 * Answers location queries from two tables: locations with their module, facility and description,
 * and the location of each piece of equipment. Each public method passes one SQL string and its
 * arguments either to names, which returns column 1 as an array, or to locations, which builds
 * location objects and then fills each one's equipment through getEntitiesOfLocations. Each query
 * borrows its own connection from the data source and closes it before returning. A SQLException
 * surfaces as an IllegalStateException with the SQL in its message. Single-value lookups take the
 * first result through first and give null when nothing matches.
 */
package com.jalderia.fabgui.location.service;

import com.jalderia.fabgui.location.api.LocationService;
import com.jalderia.fabgui.location.api.SerializableLocation;
import com.jalderia.fabgui.servletx.servlet.RuntimeParameter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.sql.DataSource;

import org.postgresql.ds.PGSimpleDataSource;

/**
 * Location service reading the tables T_LOCATION (module, facility and description of each
 * location) and T_LOCATION_EQP (the location of each equipment).
 */
public class DbLocationService implements LocationService
{
    /**
     * The column order NAME, DESCRIPTION, FACILITY, MODULE is the order in which locations reads
     * them by index.
     */
    private static final String LOCATION_COLUMNS = "SELECT NAME, DESCRIPTION, FACILITY, MODULE FROM T_LOCATION";

    /**
     * Shared by all queries; each call borrows a connection and closes it through
     * try-with-resources.
     */
    private final DataSource m_theDataSource;

    public DbLocationService(DataSource theDataSource)
    {
        m_theDataSource = theDataSource;
    }

    /**
     * The data source of the JdbcUrl, JdbcUser and JdbcPassword settings of a servlet (the
     * plug-ins of 004 and 005 share it).
     */
    public static DataSource createDataSource(RuntimeParameter theServlet)
    {
        // Only the three settings are stored and no connection is opened here, so a wrong setting
        // shows at the first query. ToolPlugInServlet hands this one source to both the location
        // queries and the favourites.
        PGSimpleDataSource theDataSource = new PGSimpleDataSource();
        theDataSource.setURL(theServlet.getRuntimeString("JdbcUrl"));
        theDataSource.setUser(theServlet.getRuntimeString("JdbcUser"));
        theDataSource.setPassword(theServlet.getRuntimeString("JdbcPassword"));
        return theDataSource;
    }

    public String[] getAllEntities()
    {
        return names("SELECT EQP_ID FROM T_LOCATION_EQP ORDER BY EQP_ID");
    }

    public String[] getAllModuls()
    {
        return names("SELECT DISTINCT MODULE FROM T_LOCATION ORDER BY MODULE");
    }

    public String getFirstLetterOfModule(String module)
    {
        // Empty string for null or empty input, otherwise the first character; for example ETCH
        // gives E.
        return (module == null || module.isEmpty()) ? "" : module.substring(0, 1);
    }

    public String[] getEntitiesOfLocations(String locationName)
    {
        return names("SELECT EQP_ID FROM T_LOCATION_EQP WHERE LOCATION = ? ORDER BY EQP_ID", locationName);
    }

    public String getModulOfEntity(String entity)
    {
        // The query has no ORDER BY, so if the equipment has several location rows, first keeps
        // whichever the database returns first; null when it has none.
        return first(names("SELECT L.MODULE FROM T_LOCATION L JOIN T_LOCATION_EQP E ON E.LOCATION = L.NAME WHERE E.EQP_ID = ?", entity));
    }

    public String[] getEntitiesOfModul(String module)
    {
        return names("SELECT E.EQP_ID FROM T_LOCATION_EQP E JOIN T_LOCATION L ON E.LOCATION = L.NAME WHERE L.MODULE = ? ORDER BY E.EQP_ID", module);
    }

    public String getModuleOfLocation(String locationName)
    {
        return first(names("SELECT MODULE FROM T_LOCATION WHERE NAME = ?", locationName));
    }

    public String[] getLocationsOfModul(String module)
    {
        return names("SELECT NAME FROM T_LOCATION WHERE MODULE = ? ORDER BY NAME", module);
    }

    public List<SerializableLocation> getLocationObjectsOfModul(String module)
    {
        return locations(LOCATION_COLUMNS + " WHERE MODULE = ? ORDER BY NAME", module);
    }

    public List<SerializableLocation> getAllLocationObjects()
    {
        return locations(LOCATION_COLUMNS + " ORDER BY MODULE, NAME");
    }

    public String getFacilityOfEntity(String entity)
    {
        return first(names("SELECT L.FACILITY FROM T_LOCATION L JOIN T_LOCATION_EQP E ON E.LOCATION = L.NAME WHERE E.EQP_ID = ?", entity));
    }

    private static String first(String[] theValues)
    {
        // Null for an empty result, otherwise element 0.
        return theValues.length == 0 ? null : theValues[0];
    }

    private String[] names(String theSql, String... theArgs)
    {
        // Resources close in reverse order (result, statement, connection), also when the query
        // throws.
        try (Connection theConnection = m_theDataSource.getConnection();
             PreparedStatement theStatement = prepare(theConnection, theSql, theArgs);
             ResultSet theResult = theStatement.executeQuery())
        {
            List<String> theNames = new ArrayList<String>();
            while (theResult.next())
            {
                // Collects column 1 of each row in result order; an empty result gives an empty
                // array, not null.
                theNames.add(theResult.getString(1));
            }
            return theNames.toArray(new String[theNames.size()]);
        }
        catch (SQLException ex)
        {
            // Wrapped as an unchecked exception with the SQL in its message; _getToolList of
            // ToolRemoteDataManager catches this type.
            throw new IllegalStateException("Location query failed: " + theSql, ex);
        }
    }

    private List<SerializableLocation> locations(String theSql, String... theArgs)
    {
        try (Connection theConnection = m_theDataSource.getConnection();
             PreparedStatement theStatement = prepare(theConnection, theSql, theArgs);
             ResultSet theResult = theStatement.executeQuery())
        {
            List<SerializableLocation> theLocations = new ArrayList<SerializableLocation>();
            while (theResult.next())
            {
                // Arguments 1 to 4 follow the column order of LOCATION_COLUMNS.
                theLocations.add(new SerializableLocation(theResult.getString(1), theResult.getString(2),
                    theResult.getString(3), theResult.getString(4)));
            }
            // Equipment is filled in after all rows are read, one more query per location, each on
            // a connection of its own while this one stays open; 3 locations, for example, run 4
            // queries.
            for (SerializableLocation theLocation : theLocations)
            {
                Vector<String> theEqps = new Vector<String>();
                for (String theEqp : getEntitiesOfLocations(theLocation.getName()))
                {
                    theEqps.add(theEqp);
                }
                theLocation.setEqps(theEqps);
            }
            return theLocations;
        }
        catch (SQLException ex)
        {
            throw new IllegalStateException("Location query failed: " + theSql, ex);
        }
    }

    private static PreparedStatement prepare(Connection theConnection, String theSql, String[] theArgs) throws SQLException
    {
        PreparedStatement theStatement = theConnection.prepareStatement(theSql);
        for (int i = 0; i < theArgs.length; i++)
        {
            // JDBC counts parameters from 1, hence i + 1; the number of arguments must match the
            // question marks in the SQL.
            theStatement.setString(i + 1, theArgs[i]);
        }
        return theStatement;
    }
}
