package com.jalderia.fabgui.observer.servlet;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

/**
 * Starts the zone observer (ObserverService) with this servlet's init parameters: it sends the
 * zone's ping events (memory, threads, start time) that the watch dog of the zone listens for.
 */
public class ObserverServlet extends HttpServlet
{
    private static final long serialVersionUID = 1L;

    private ObserverService m_theService = null;

    public void init(ServletConfig theConfig) throws ServletException
    {
        super.init(theConfig);
        // Created after super.init, because the service is given this servlet to read its init
        // parameters.
        m_theService = new ObserverService(this);
    }

    public void destroy()
    {
        // stops the observer thread
        m_theService.finalize();
        // The observer is stopped before the servlet's own teardown.
        super.destroy();
    }
}
