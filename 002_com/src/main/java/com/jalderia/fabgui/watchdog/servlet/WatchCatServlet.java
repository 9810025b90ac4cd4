/*
 * Lists the watchdog agents known to the RMI manager as a web page. init copies every servlet init
 * parameter into properties, gets the WatchDogRMIMgr and registers it under the WatchDogRegistry
 * name through Helper. Each GET asks the manager for all watchers and writes an HTML page with
 * their count and one link per watcher. Each link's target is built from the Zone parameter and
 * the watcher's servlet name, and its label is the watcher's app name. doGet relies on init having
 * set both the manager field and the parameter field.
 */
package com.jalderia.fabgui.watchdog.servlet;

import com.jalderia.fabgui.servletx.servlet.ExtHttpServlet;
import com.jalderia.fabgui.watchdog.Constants;
import com.jalderia.fabgui.watchdog.Watcher;
import com.jalderia.fabgui.watchdog.rmi.WatchDogRMIMgr;
import com.jalderia.fabgui.watchdog.util.Helper;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * Title:        FabGUI (WatchCat Watch Dog Master Agents )
 * Description:  Servlet starts mandator server application
 */
public class WatchCatServlet extends ExtHttpServlet implements Constants {
	/**
	 * log4j logger
	 */
	private static final Logger LOG = Logger.getLogger(WatchCatServlet.class);

	/**
	 * member data
	 */
	private WatchDogRMIMgr m_theWatchDogMgr;
	/**
	 * Filled by readParameter during init and read by doGet for the Zone path segment of every
	 * link.
	 */
	private Properties m_servletParams = null;

	/**
	 * override
	 */
	public void init(ServletConfig servletcfg) throws ServletException {
		super.init(servletcfg);

		LOG.info("");
		LOG.info("  WatCHcaT                V3.0 [11/02/2006]");
		LOG.info("  Servlet startet at     " + Calendar.getInstance().getTime());
		LOG.info("");

		//store all servlet parameters in a member variable
		Properties m_servletParams = readParameter();

		LOG.info("create local WatchDogRMIMgr");
		m_theWatchDogMgr = WatchDogRMIMgr.getInstance();

		// Registration happens only when a manager was returned; the registry name falls back to
		// an empty string when WatchDogRegistry is not configured.
		if (m_theWatchDogMgr != null) {
			String registry = m_servletParams.getProperty("WatchDogRegistry", "");
			Helper.registerRemote(registry, m_theWatchDogMgr);
		}

	}

	protected void finalize() {
		LOG.info("Servlet finalize ");
	}

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

		// The watcher list is fetched once per request, before any output, so the count and the
		// links come from the same array.
		Watcher[] watchers = m_theWatchDogMgr.getAllWatcher();

		PrintWriter site = null;

		// Set the content type
		response.setContentType("text/html");

		// Asks the browser not to cache the page, so each view shows the manager's current
		// watchers.
		response.setHeader("pragma", "no-cache");

		// Get the printwriter for writing the response
		site = response.getWriter();

		site.println("<HTML>");

		// Set the title
		site.println("<HEAD><TITLE>RMI-WatchCat</TITLE>");
		site.println("</HEAD>");

		// Body
		site.println("<BODY>");

		// Centered title of page
		site.println("<CENTER>");
		site.println("<H1> RMI WatchCat </H1>");
		site.println("<HR>");

		site.println("<PRE>");

		site.println("number of agents: " + watchers.length + "<BR>");
		site.println("<BR>");

		for (int i = 0; i < watchers.length; i++) {
			// With Zone "wd", servlet name "WAD_PLANT1" and app name "Plant 1" this writes <a
			// href="/wd/WAD_PLANT1">Plant 1</a><BR>; an unset Zone puts the text null into the
			// path.
			site.println("<a href=\"/" + m_servletParams.getProperty("Zone") + "/" + watchers[i].getServletName() + "\">" + watchers[i].getAppName() + "</a><BR>");
		}
		site.println("</PRE>");
		site.println("</CENTER>");

		site.println("</BODY>");
		site.println("</HTML>");

		site.flush();
		site.close();
	}

	/**
	 * read all servlet parameters and store them in a member variable
	 */
	private Properties readParameter() {
		LOG.info("readServletParameter");
		// An existing Properties object is reused, so a repeated call overwrites matching keys and
		// keeps the others instead of starting empty.
		if (m_servletParams == null) {
			m_servletParams = new Properties();
		}
		//read all servlet parameters
		Enumeration theEnum = getInitParameterNames();
		while (theEnum.hasMoreElements()) {
			// getInitParameterNames returns an untyped Enumeration, so each name is cast to String
			// before its value is looked up.
			String key = (String) theEnum.nextElement();
			String value = getInitParameter(key);

			LOG.info(key + " was set to " + value);
			m_servletParams.setProperty(key, value);
		}
		return m_servletParams;
	}

}
