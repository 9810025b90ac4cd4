/*
 * Servlet whose init installs the cluster service. It sets default runtime parameters, logs them,
 * creates a ClusterService bound to this servlet and registers it under the ServiceName parameter.
 * When an audit registry is configured, it also builds a ClusterAudit over that same service.
 * Errors during installation are logged but not rethrown, so the servlet still starts; doGet then
 * answers every GET with a fixed notice page.
 */
package com.jalderia.fabgui.cluster.servlet;

import com.jalderia.fabgui.cluster.ClusterConstants;
import com.jalderia.fabgui.cluster.audit.ClusterAudit;
import com.jalderia.fabgui.cluster.data.ClusterService;
import com.jalderia.fabgui.cluster.exception.ClusterException;
import com.jalderia.fabgui.gsc.GSCollection;
import com.jalderia.fabgui.servletx.exception.AuditException;
import com.jalderia.fabgui.servletx.servlet.ExtHttpServlet;

import java.io.IOException;
import java.io.PrintWriter;
import java.rmi.RemoteException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * ClusterServlet
 */
@SuppressWarnings("serial")
public class ClusterServlet extends ExtHttpServlet implements ClusterConstants
{
    private static final Logger LOG = Logger.getLogger(ClusterServlet.class);
    
    @Override
    public void init(ServletConfig config) throws ServletException
    {
        // Import Super
        super.init(config);
        
        // Set Defaults
        setRuntimeParameter("LogLevel", 0);
        // The default is the empty string, and the check further down treats that value as "no
        // audit interface".
        setRuntimeParameter("AuditRegistry", "");
        setRuntimeParameter("ClusterRegistry", "");
        setRuntimeParameter("ClusterPool", "");
        setRuntimeParameter("ClusterInterval", 5000);
        setRuntimeParameter("ServiceName", "");
        
        // Debug
        LOG.info("--------------");
        LOG.info("  Cluster Service:          V1.20 [11/25/2005]");
        logRuntimeValues();
        LOG.info("--------------");
        
        // Start Cluster
        try
        {
            // Install Service Interface
            ClusterService theClusterService = new ClusterService(this);
            
            // Register Service
            GSCollection.registerService(getRuntimeString("ServiceName"), theClusterService);
            
            // Get Audit Registry
            String theAuditRegistry = getRuntimeString("AuditRegistry");
            // Only a non-empty AuditRegistry installs the audit interface. This step runs after
            // the service is registered, so a failure here leaves the cluster service registered
            // and only logs the error.
            if(theAuditRegistry.equals("") == false)
            {
                // Debug
                LOG.info("Install audit interface.");
                
                // Install RMI Interface
                new ClusterAudit(theAuditRegistry, this, theClusterService);
            }
        }
        catch(ClusterException ex)
        {
            // Error Occured
            LOG.error("Error installing the cluster service.", ex);
        }
        catch(RemoteException ex)
        {
            // Error Occured
            LOG.error("Error installing the RMI control interface.", ex);
        }
        catch(AuditException ex)
        {
            // Error Occured
            LOG.error("Error installing the RMI control interface.", ex);
        }
    }
    
    /**
     * Replies with static HTML and never touches the cluster service. The content type is set
     * before getWriter, because the servlet API applies a charset to the writer only if it is set
     * first.
     */
    @Override
    protected void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException
    {
        // Set Context Type
        res.setContentType("text/html");

        // Tell the browser not to cache this result
        res.setHeader("pragma", "no-cache");        

        // Output Stream
        PrintWriter out = res.getWriter();

        // Info Page
        out.println("<HTML>");
        out.println("<HEAD>");
        out.println("<TITLE></TITLE>");
        out.println("</HEAD>");
        out.println("<BODY bgcolor = #FFFFFF leftmargin = 400 topmargin = 300>");
        out.println("The servlet only installes the cluster service.");
        out.println("</BODY>");
        out.println("</HTML>");
        // Closing the writer finishes the response body.
        out.close();
    }
}
