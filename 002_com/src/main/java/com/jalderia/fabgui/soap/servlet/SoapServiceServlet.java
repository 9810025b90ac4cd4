/*
 * Servlet whose startup publishes a SoapDataManager, built with this servlet as its argument,
 * through RMIBinding.rebind; its GET handler only returns a fixed HTML status page. The first
 * instance constructed is kept in a static field and exposed through getRuntime as the shared
 * RuntimeParameter. init first reads the APCRemote init parameter into a public static, then sets
 * six runtime keys to empty strings, then attempts the bind, and finally logs the runtime values.
 * A failed bind is logged and does not stop the servlet from starting.
 */
package com.jalderia.fabgui.soap.servlet;

import com.jalderia.fabgui.common.rmi.RMIBinding;
import com.jalderia.fabgui.servletx.servlet.ExtHttpServlet;
import com.jalderia.fabgui.servletx.servlet.RuntimeParameter;
import com.jalderia.fabgui.soap.services.SoapDataManager;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * Servlet that binds the SOAP data manager for remote access.
 */
public class SoapServiceServlet extends ExtHttpServlet
{
    private static final Logger log = Logger.getLogger(SoapServiceServlet.class);

    private static final String CONTENT_TYPE = "text/html";

    /**
     * Name of the servlet init parameter read into m_APCRemoteURL. The public constants below are
     * runtime-parameter keys.
     */
    private static final String APC_SERVLET_SRP  = "APCRemote";
    public static final String INTERFABMOVE_SERVLET_SRP  = "InterFabMoveRemote";
    public static final String RETICLEMOVE_SERVLET_SRP  = "ReticleMoveRemote";
    public static final String WEBADAPTER_SERVLET_SRP  = "WebAdapterRemote";
    public static final String SOAPSERVICE_SERVLET_SRP  = "SoapServiceRemote";
    public static final String ACKSERVICE_SERVLET_SRP  = "AcknowledgementService";
    public static final String SHIPPING_SERVLET_SRP  = "ShippingRemote";

    /**
     * Filled by init and never left null afterwards: a missing init parameter becomes an empty
     * string.
     */
    public static String m_APCRemoteURL  = null;

    private static RuntimeParameter m_theRuntime = null;

    /**
     * Registers the first instance as the shared runtime.
     */
    public SoapServiceServlet()
    {
        // Only the first instance is recorded, and later instances never replace it. getRuntime
        // returns null until some instance has been constructed.
        if(m_theRuntime == null)
            m_theRuntime = this;
    }

    public static RuntimeParameter getRuntime()
    {
        return m_theRuntime;
    }

    //===========================================================================
    // Servlet Methods
    //===========================================================================

    /**
     * Initializes the Servlet
     * @param config the servlet configuration
     */
    public void init(ServletConfig config) throws ServletException
    {
        super.init(config);

        log.info("init()");

        // Converts a missing init parameter to an empty string, so readers of m_APCRemoteURL need
        // no null check.
        m_APCRemoteURL  = getInitParameter(APC_SERVLET_SRP);
        if (m_APCRemoteURL == null)
        {
            m_APCRemoteURL = "";
        }
        // Each of these six keys is set to an empty string before the bind reads one of them.
        setRuntimeParameter(INTERFABMOVE_SERVLET_SRP, "");
        setRuntimeParameter(RETICLEMOVE_SERVLET_SRP, "");
        setRuntimeParameter(WEBADAPTER_SERVLET_SRP, "");
        setRuntimeParameter(SOAPSERVICE_SERVLET_SRP, "");
        setRuntimeParameter(ACKSERVICE_SERVLET_SRP, "");
        setRuntimeParameter(SHIPPING_SERVLET_SRP, "");

        try
        {
            // The bind name comes from the SoapServiceRemote runtime value. Any exception is
            // logged at info level together with that name, and init carries on.
            RMIBinding.rebind(getRuntimeString(SOAPSERVICE_SERVLET_SRP), new SoapDataManager(this));
        }
        catch(Exception e)
        {
            log.info("init(): could not bind SoapService [" + getRuntimeString(SOAPSERVICE_SERVLET_SRP) + "]", e);
        }
        // Runs whether or not the bind succeeded.
        logRuntimeValues();
    }


    /**
     * Process the HTTP Get request.
     * <p>
     * This just writes a short HTML status page.
     *
     * @param request servlet request
     * @param response servlet response
     */
    public void doGet(HttpServletRequest request,
    HttpServletResponse response)
    throws ServletException, IOException
    {
        // The same page is written for every GET, whatever the request contains.
        response.setContentType(CONTENT_TYPE);
        PrintWriter out = response.getWriter();
        out.println("<html>\n");
        out.println("<head>\n<title>MQServlet</title>\n</head>\n");
        out.println("<body>\n");

        out.println("Soap Service Servlet registered.\n");

        out.println("</body>\n</html>\n");
    }

}
