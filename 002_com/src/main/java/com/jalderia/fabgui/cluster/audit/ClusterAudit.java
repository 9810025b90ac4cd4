/*
 * Adds cluster-table operations to the runtime audit object and hands each one to the
 * ClusterService it was built with. Every call is logged first, and every failure is logged as an
 * error. Adding and removing entries pass a failure back as a RemoteException. The three read
 * methods turn any failure into an empty string. rmiaudit reports the parent's method descriptions
 * together with one description for each of the five table methods.
 */
package com.jalderia.fabgui.cluster.audit;

import com.jalderia.fabgui.cluster.data.ClusterService;
import com.jalderia.fabgui.servletx.audit.RuntimeAudit;
import com.jalderia.fabgui.servletx.exception.AuditException;
import com.jalderia.fabgui.servletx.servlet.RuntimeParameter;

import java.rmi.RemoteException;

import org.apache.log4j.Logger;

/*
 *
 * Title: (Cluster)Audit class
 * Description:  (Cluster)Audit class
 *
 */

public class ClusterAudit extends RuntimeAudit implements ClusterAuditInterface
{

    private static final Logger LOG = Logger.getLogger(ClusterAudit.class);
    /**
     * Set once in the constructor and used by all five table methods. If it is null, each call
     * fails inside its try block and is handled like any other service failure.
     */
    private ClusterService m_theService = null;

    public ClusterAudit(String theRegistry, RuntimeParameter theRuntime,ClusterService theService) throws RemoteException, AuditException
    {

        // The parent constructor receives the registry name and runtime parameters and may throw
        // before the service is stored.
        super(theRegistry, theRuntime);
        m_theService = theService;

    }

    public String[] rmiaudit() throws RemoteException
    {
        // The inherited merge joins the parent's descriptions with these five. A new method in
        // ClusterAuditInterface needs a matching string here, or rmiaudit will not list it.
        return merge(super.rmiaudit(),
                     new String[]{
          "addTableData(L/java/lang/String; theTable,L/java/lang/String; theKey, L/java/lang/String; theValue)V /*Adds an entry to the cluster table.*/",
                     "removeTableData(L/java/lang/String; theTable,L/java/lang/String; theKey)V /*Removes an entry from the cluster table.*/",
                     "getTableData(L/java/lang/String; theTable,L/java/lang/String; theKey)L/java/lang/String; /*Returns an entry from the cluster table as string.*/",
                     "getTable(L/java/lang/String; theTable)L/java/lang/String; /*Returns a complete table from the cluster service as string.*/",
                     "getTables()L/java/lang/String; /*Returns a complete table from the cluster service as string.*/"}
                     );
    }

    /**
     * Exceptions from the service are logged and passed on to the caller as a RemoteException.
     */
    public void addTableData(String theTable,String theKey, String theValue) throws java.rmi.RemoteException
    {
        LOG.info("addTableData(" + theTable + "," + theKey + "," + theValue + ")");
        try
        {
            m_theService.addTableData(theTable,theKey,theValue);
        }
        catch (Exception ex)
        {
            // The message logged here contains the raw key and value. The caller gets the original
            // exception as the cause of the RemoteException.
            LOG.error("addTableData [" + theTable + "," + theKey + "," + theValue + "] failed: " + ex);
            throw new RemoteException("addTableData failed", ex);
        }
    }

    public void removeTableData(String theTable, String theKey) throws java.rmi.RemoteException
    {
        LOG.info("removeTableData(" + theTable + "," + theKey + ")");
        try
        {
            // A failure is logged and passed on to the caller.
            m_theService.removeTableData(theTable, theKey);
        }
        catch (Exception ex)
        {
            LOG.error("removeTableData [" + theTable + "," + theKey + "] failed: " + ex);
            throw new RemoteException("removeTableData failed", ex);
        }
    }

    public String getTableData(String theTable, String theKey) throws java.rmi.RemoteException
    {
        LOG.info("getTableData(" + theTable + "," + theKey + ")");
        try
        {
            // A null result from the service throws a NullPointerException at toString. It is
            // caught below, so the caller gets "" back.
            return m_theService.getTableData(theTable, theKey).toString();
        }
        catch (Exception ex)
        {
            LOG.error("getTableData [" + theTable + "," + theKey + "] failed: " + ex);
            // The caller cannot tell a failed read from an entry whose text is empty.
            return "";
        }
    }

    public String getTable(String theTable) throws java.rmi.RemoteException
    {
        LOG.info("getTable(" + theTable + ")");
        try
        {
            return m_theService.getTable(theTable).toString();
        }
        catch (Exception ex)
        {
            LOG.error("getTable [" + theTable + "] failed: " + ex);
            // As with getTableData, a missing table and a failed lookup both come back as "".
            return "";
        }
    }

    public String getTables() throws java.rmi.RemoteException
    {
        LOG.info("getTables()");
        try
        {
            return m_theService.getTables().toString();
        }
        catch (Exception ex)
        {
            LOG.error("getTables failed: " + ex);
            return "";
        }
    }

}
