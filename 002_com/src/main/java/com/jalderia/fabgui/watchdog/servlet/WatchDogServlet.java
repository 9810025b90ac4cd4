/*
 * Serves the page for one watchdog agent. init builds properties from a fixed set of init
 * parameters and derives ServletName, hostname and webaddress from them. Only when ZoneName is
 * non-empty does it register the WatchDogRMIMgr in the registry and activate a Watcher with those
 * properties. Each GET returns an HTML page that embeds the watchdog applet. The page passes the
 * applet the jar list, the registry name, the zone name and the refresh period from the same
 * properties. doGet reads only the properties, so it still renders when init skipped the watcher.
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
import java.util.Properties;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * Title:        FabGUI (Watch Dog Agent)
 * Description:  Servlet starts mandatory server application
 */
public class WatchDogServlet extends ExtHttpServlet implements Constants {
	/**
	 * log4j logger
	 */
	private static final Logger LOG = Logger.getLogger(WatchDogServlet.class);

	/**
	 * member data
	 */
	private Properties m_servletParams = null;
	/**
	 * The watcher activated for this servlet's properties; it stays null when ZoneName is missing
	 * or no manager was returned.
	 */
	private Watcher m_theWatcher = null;
	private WatchDogRMIMgr m_theWatchDogMgr;

	/**
	 * override
	 */
	public void init(ServletConfig servletcfg) throws ServletException {
		super.init(servletcfg);

		LOG.info("");
		LOG.info("  WatchDog                V3.0 [11/02/2006]");
		LOG.info("  Servlet startet at     " + Calendar.getInstance().getTime());
		LOG.info("");

		//store all servlet parameters in a member variable
		m_servletParams = readParameter();

		// A null ZoneName and an empty one both count as missing. init still completes, so a
		// misconfigured instance serves the applet page without a registered watcher or manager.
		if ((m_servletParams.getProperty("ZoneName") == null) || (m_servletParams.getProperty("ZoneName").length() == 0)){
			LOG.error("Cannot start WatchDog - Application, caused by invalid configuration of servlet parameter ZoneName");
		}else {
			LOG.info("create local WatchDogRMIMgr");
			m_theWatchDogMgr = WatchDogRMIMgr.getInstance();
	
			if (m_theWatchDogMgr != null) {
				// The registry name falls back to an empty string when WatchDogRegistry is not
				// configured.
				String registry = m_servletParams.getProperty("WatchDogRegistry", "");
				Helper.registerRemote(registry, m_theWatchDogMgr);
				// activateWatcher receives the whole property set, including the ServletName,
				// hostname and webaddress entries derived in readParameter.
				m_theWatcher = m_theWatchDogMgr.activateWatcher(m_servletParams);
				LOG.info("Watcher (" + m_theWatcher.getAppName() + ") is registered now in WatchDogRMIMgr");
			}
			LOG.info("Servlet can be seen under " + m_servletParams.getProperty("webaddress"));
		}
	}

	protected void finalize() {
		LOG.info("servlet finalize ");
	}

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

		PrintWriter site = null;

		// Set the content type
		response.setContentType("text/html");

		// Together with the expires meta tag, this keeps browsers from reusing an old copy of the
		// applet page.
		response.setHeader("pragma", "no-cache");

		// Get the printwriter for writing the response
		site = response.getWriter();

		site.println("<HTML>");

		// Set the title
		site.println("<HEAD>");
		site.println("<TITLE>WatchDog: " + m_servletParams.getProperty("ZoneName", "<unknown zone>") + " - Powered by Sample Vendor Ltd" + "</TITLE>");
		site.println("<META http-equiv=\"expires\" content=\"0\">");
		site.println("</HEAD>");

		// Body
		site.println("<BODY>");

		// start applet code
		site.println("<OBJECT classid=\"clsid:8AD9C840-044E-11D1-B3E9-00805F499D93\" WIDTH=100% HEIGHT=100% CODEBASE=\"//plugin-host.example:8080/event/jre13plugin.exe\">");

		// parameters
		site.println("<PARAM NAME=\"CODE\" VALUE=\"com.jalderia.fabgui.watchdog.gui.WatchDogApplet.class\">");
		// The jar list was already converted to comma-separated form in readParameter; it is an
		// empty string when appletclasses is not configured.
		site.println("<PARAM NAME=\"ARCHIVE\" VALUE=\"" + m_servletParams.getProperty("appletclasses", "") + "\">");
		site.println("<PARAM NAME=\"type\" VALUE=\"application/x-java-applet;version=1.2\">");
		site.println("<PARAM NAME=\"WatchDogRegistry\" VALUE=\"" + m_servletParams.getProperty("WatchDogRegistry", "") + "\">");
		site.println("<PARAM NAME=\"ZoneName\" VALUE=\"" + m_servletParams.getProperty("ZoneName", "") + "\">");
		// The refresh period falls back to the string "60000" when PingPeriod is not configured; a
		// configured value is passed on as given, without checking that it is numeric.
		site.println("<PARAM NAME=\"Refresh\" VALUE=\"" + m_servletParams.getProperty("PingPeriod", Long.toString(60000L)) + "\">");

		site.println("</OBJECT>");

		site.println("</BODY>");
		site.println("</HTML>");

		site.close();
	}

	/**
	 * read all servlet parameters and store them in a member variable
	 */
	private Properties readParameter() {
		String param = null;

		// An existing Properties object is reused, so a repeated call overwrites the keys it sets
		// and keeps the others.
		if (m_servletParams == null) {
			m_servletParams = new Properties();
		}

		//read all servlet parameters
		//WatchDogRegistry
		param = getInitParameter("WatchDogRegistry");
		// Each optional parameter is copied only when configured, so an absent key stays absent
		// and later getProperty calls fall back to their defaults.
		if (param != null) {
			m_servletParams.setProperty("WatchDogRegistry", param);
		}

		//EventRegistry
		param = getInitParameter("EventRegistry");
		if (param != null) {
			m_servletParams.setProperty("EventRegistry", param);
		}

		//PingEvent
		param = getInitParameter("PingEvent");
		if (param != null) {
			m_servletParams.setProperty("PingEvent", param);
		}

		//PingGroup
		param = getInitParameter("PingGroup");
		if (param != null) {
			m_servletParams.setProperty("PingGroup", param);
		}

		//PingPeriod
		param = getInitParameter("PingPeriod");
		if (param != null) {
			m_servletParams.setProperty("PingPeriod", param);
		}

		//PingMemoryWarning
		param = getInitParameter("PingMemoryWarning");
		if (param != null) {
			m_servletParams.setProperty("PingMemoryWarning", param);
		}
		//PingThreadWarning
		param = getInitParameter("PingThreadWarning");
		if (param != null) {
			m_servletParams.setProperty("PingThreadWarning", param);
		}

		//LogFile
		param = getInitParameter("LogFile");
		if (param != null) {
			m_servletParams.setProperty("LogFile", param);
		}

		param = getInitParameter("LogFilePeriod");
		if (param != null) {
			m_servletParams.setProperty("LogFilePeriod", param);
		}

		//Zone
		param = getInitParameter("Zone");
		if (param != null) {
			m_servletParams.setProperty("Zone", param);
		}

		//ZoneName
		param = getInitParameter("ZoneName");
		if (param != null) {
			// ZoneName must be stored before the ServletName step below, because the default
			// servlet name is built from it.
			m_servletParams.setProperty("ZoneName", param);
		}

		//auto generate servlet name
		param = getInitParameter("ServletName");
		// Without a configured ServletName, the name is derived from the stored ZoneName, e.g.
		// "plant1" gives "WAD_PLANT1"; with no ZoneName it becomes "WAD_". The upper-casing uses
		// the default locale.
		if (param == null) {
			param = "WAD_" + m_servletParams.getProperty("ZoneName", "").toUpperCase();
		}
		// ServletName is always stored, either configured or derived, so the webaddress step below
		// always finds it.
		m_servletParams.setProperty("ServletName", param);

		//Comment
		param = getInitParameter("Comment");
		if (param != null) {
			m_servletParams.setProperty("Comment", param);
		}

		//HistorySize
		param = getInitParameter("HistorySize");
		if (param != null) {
			m_servletParams.setProperty("HistorySize", param);
		}

		//MailNotification
		param = getInitParameter("MailNotification");
		if (param != null) {
			m_servletParams.setProperty("MailNotification", param);
		}

		//WatchDogScript
		param = getInitParameter("WatchDogScript");
		if (param != null) {
			m_servletParams.setProperty("WatchDogScript", param);
		}

		//ScriptParamNN
		param = getInitParameter("ScriptParam1");
		if (param != null) {
			m_servletParams.setProperty("ScriptParam1", param);
		}
		param = getInitParameter("ScriptParam2");
		if (param != null) {
			m_servletParams.setProperty("ScriptParam2", param);
		}
		param = getInitParameter("ScriptParam3");
		if (param != null) {
			m_servletParams.setProperty("ScriptParam3", param);
		}
		param = getInitParameter("ScriptParam4");
		if (param != null) {
			m_servletParams.setProperty("ScriptParam4", param);
		}

		//ZoneStartCmd
		param = getInitParameter("ZoneStartCmd");
		if (param != null) {
			m_servletParams.setProperty("ZoneStartCmd", param);
		}
		//ZoneStopCmd
		param = getInitParameter("ZoneStopCmd");
		if (param != null) {
			m_servletParams.setProperty("ZoneStopCmd", param);
		}

		String webaddress = "http:";
		String hostname = "";
		//webserver + zone + servletname = complete URL
		param = getInitParameter("webserver");
		if (param != null) {
			// The host name is the text between the last '/' and the next ':' (or the end), e.g. "//host:8080"
			// gives "host".
			int lpos = param.lastIndexOf("/") + 1;
			int rpos = param.indexOf(":", lpos);
			if (rpos < 0) {
				rpos = param.length();
			}
			hostname = param.substring(lpos, rpos);
		}
		// hostname is always stored, as an empty string when webserver is not configured.
		m_servletParams.setProperty("hostname", hostname);

		// param still holds the webserver value here, which is expected to begin with "//" so that
		// it follows the "http:" prefix.
		if (param != null) {
			webaddress = webaddress + param + "/";
		}

		// Zone is read again from the init parameters; it gives the same value stored earlier
		// under Zone.
		param = getInitParameter("Zone");
		if (param != null) {
			webaddress = webaddress + param + "/";
		}

		param = m_servletParams.getProperty("ServletName");
		if (param != null) {
			webaddress = webaddress + param;
		}
		m_servletParams.setProperty("webaddress", webaddress);

		// parameter  <appletclasses> includes all jars needed for starting applet
		// the jars are separated by '|' in the configuration, the applet needs ',' instead
		param = getInitParameter("appletclasses");
		if (param != null) {
			StringBuffer stb = new StringBuffer(param);
			// replace | with ,
			for (int i = 0; i < param.length(); i++) {
				if (stb.charAt(i) == '|') {
					stb.setCharAt(i, ',');
				}
			}
			m_servletParams.setProperty("appletclasses", stb.toString());
		}

		// Returns the same object held in the field, so init's assignment stores that object
		// again.
		return m_servletParams;
	}
}
