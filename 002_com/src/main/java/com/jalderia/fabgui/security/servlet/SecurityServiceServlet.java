/*
 * In init, creates a SecurityServer with the configured timeout, wraps it in the RMI server and
 * binds that at the registry address; destroy shuts it down.
 */
package com.jalderia.fabgui.security.servlet;

import com.jalderia.fabgui.security.data.SecurityConstants;
import com.jalderia.fabgui.security.rmi.SecurityServiceRMIServer;
import com.jalderia.fabgui.security.server.SecurityServer;
import com.jalderia.fabgui.servletx.servlet.ExtHttpServlet;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

import org.apache.log4j.Logger;

/**
 * Starts the security service and binds it at the SecurityRegistry parameter (an RMI URL); the
 * SecurityTimeout parameter gives the lifetime in milliseconds of an unused entry.
 */
public class SecurityServiceServlet extends ExtHttpServlet implements SecurityConstants
{
    private static final long serialVersionUID = 1L;
    private static final Logger LOG = Logger.getLogger(SecurityServiceServlet.class);

    private SecurityServiceRMIServer m_theService = null;

    public void init(ServletConfig theConfig) throws ServletException
    {
        super.init(theConfig);
        setRuntimeParameter(SECURITY_SRP_REGISTRYID, "");
        // The default lifetime is 600000 ms, that is 10 minutes without access.
        setRuntimeParameter(SECURITY_TIMEOUT, "600000");
        LOG.info("--------------");
        LOG.info("  Security Service:         " + SM_VERSION);
        logRuntimeValues();
        LOG.info("--------------");
        try
        {
            // A timeout that is not a number makes Long.parseLong throw; the catch below logs it
            // and m_theService stays null, so destroy skips the shutdown.
            m_theService = new SecurityServiceRMIServer(new SecurityServer(Long.parseLong(getRuntimeString(SECURITY_TIMEOUT))));
            if (!m_theService._bindToPort(getRuntimeString(SECURITY_SRP_REGISTRYID)))
            {
                // A failed bind leaves the service created but not bound; destroy still unexports
                // it.
                LOG.error("The security service is not bound.");
            }
        }
        catch (Exception ex)
        {
            LOG.error("Error installing the security service.", ex);
        }
    }

    public void destroy()
    {
        try
        {
            if (m_theService != null)
            {
                m_theService._shutdown();
            }
        }
        catch (Exception ex)
        {
            LOG.error("Error stopping the security service.", ex);
        }
        // Runs after the shutdown attempt, whether or not that attempt failed.
        super.destroy();
    }
}
