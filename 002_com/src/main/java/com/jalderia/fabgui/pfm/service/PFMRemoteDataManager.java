/*
 * Takes each measurement from the client half, fills in a missing host, writes the event to the
 * PerformanceMonitoring log, and only then applies two filters before it touches the database. All
 * settings are runtime parameters of the servlet that created it: the global database switch, the
 * list of excluded applications and the JDBC connection data. Each stored event opens its own
 * connection, which try-with-resources closes again.
 */
package com.jalderia.fabgui.pfm.service;

import com.jalderia.fabgui.pfm.PFMConstants;
import com.jalderia.fabgui.pfm.data.PFMEventObject;
import com.jalderia.fabgui.servletx.servlet.RuntimeParameter;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.AbstractRemoteService;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Server-side PFM service: logs each measurement and, when the database is enabled and the
 * application is not excluded, stores it in the table pfm_event.
 */
public class PFMRemoteDataManager extends AbstractRemoteService implements PFMRemoteDataInterface, PFMConstants
{
    private static final long serialVersionUID = 1L;
    private static final Logger LOG = Logger.getLogger(PFMRemoteDataManager.class);
    /**
     * A separate named logger, so that measurements can be routed to their own log output.
     */
    private static final Logger PFM_LOG = Logger.getLogger("PerformanceMonitoring");

    /**
     * Seven placeholders, filled in the order event time, host, application, object, method,
     * addinfo and exectime.
     */
    private static final String INSERT_EVENT = "INSERT INTO pfm_event (event_time, host, application, object, method, addinfo, exectime) "
        + "VALUES (?, ?, ?, ?, ?, ?, ?)";

    public PFMRemoteDataManager(RuntimeParameter theRuntime) throws RemoteException
    {
        super(theRuntime);
    }

    public String _getServiceName() throws RemoteException
    {
        return PFM_SERVICE_NAME;
    }

    public void _writeEvent(PFMEventObject theEvent, boolean writeToDB) throws UIException, RemoteException
    {
        RuntimeParameter theRuntime = getRuntime();
        // A null host and an empty host both count as missing. The configured host name is set
        // before logging, so the log line carries it too.
        if (theEvent.getHost() == null || theEvent.getHost().equals(""))
        {
            theEvent.setHost(theRuntime.getRuntimeString(PFM_LOG_HOST_NAME));
        }
        PFM_LOG.info(theEvent.toString());

        // The database is used only when the caller asks for it and the runtime switch equals
        // PFM_GLOBAL_ENABLE_DB_VALUE; otherwise the event is only logged.
        if (!writeToDB || !PFM_GLOBAL_ENABLE_DB_VALUE.equals(theRuntime.getRuntimeString(PFM_GLOBAL_ENABLE_DB)))
        {
            return;
        }
        // Splits on commas or semicolons with any blanks around them, so "A, B;C" gives A, B and
        // C. An event whose application is in that list is never stored.
        List theExclusions = Arrays.asList(theRuntime.getRuntimeString(PFM_DB_EXCLUSIONS).trim().split("\\s*[,;]\\s*"));
        if (theExclusions.contains(theEvent.getApplication()))
        {
            return;
        }
        try (Connection theConnection = DriverManager.getConnection(theRuntime.getRuntimeString("JdbcUrl"),
            theRuntime.getRuntimeString("JdbcUser"), theRuntime.getRuntimeString("JdbcPassword"));
             PreparedStatement theStatement = theConnection.prepareStatement(INSERT_EVENT))
        {
            theStatement.setTimestamp(1, theEvent.getSqlTimeStamp());
            theStatement.setString(2, theEvent.getHost());
            theStatement.setString(3, theEvent.getApplication());
            theStatement.setString(4, theEvent.getObject());
            theStatement.setString(5, theEvent.getMethod());
            theStatement.setString(6, theEvent.getAddinfo());
            theStatement.setLong(7, theEvent.getExectimeLong());
            theStatement.executeUpdate();
        }
        catch (SQLException ex)
        {
            LOG.error("Error writing the PFM event " + theEvent, ex);
            // The SQL error is logged and passed on as a ServiceExecutionException; by then the
            // event has already been written to the log.
            throw new ServiceExecutionException(PFM_SERVICE_NAME, "Database error", ex);
        }
    }
}
