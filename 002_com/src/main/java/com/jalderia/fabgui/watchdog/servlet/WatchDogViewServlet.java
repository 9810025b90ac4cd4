/*
 * Serves an HTML page that embeds the watchdog viewer applet, and at startup makes a watchdog RMI
 * manager available for each control zone. init copies the servlet init parameters into a
 * Properties object. It then splits the pipe-separated Control value into registry names and
 * passes each name to Helper.registerRemote, which binds a manager there if none is registered.
 * doGet only reads that Properties object, turning the archive list and the Control, Titel, Mode
 * and Refresh values into applet parameters, so it relies on init having run.
 */
package com.jalderia.fabgui.watchdog.servlet;

import com.jalderia.fabgui.servletx.servlet.ExtHttpServlet;
import com.jalderia.fabgui.watchdog.Constants;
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

public class WatchDogViewServlet 
   extends ExtHttpServlet implements Constants {

	//--------------------------------------------------------------
	// member for logger
	//--------------------------------------------------------------
	private static final Logger LOG = 
		Logger.getLogger(WatchDogViewServlet.class);

	//--------------------------------  
	// Parameter of Servlet
	//--------------------------------  
	private WatchDogRMIMgr[]  m_theWatchDogMgr;
	private Properties m_servletParams = null;

	private int m_cntZones = 0;

	//------------------------------------------------------------------
	// Get the init parameters from the web.xml file
	//------------------------------------------------------------------
	public void init(ServletConfig servletcfg) throws ServletException {
		// The superclass init has to run first so that the config is stored, because
		// getInitParameterNames and getInitParameter below depend on it.
		super.init(servletcfg);

		LOG.info("");
		LOG.info("  WatchDogViewServlet     V3.0 [11/02/2006]");
		LOG.info("  Servlet startet at     "+Calendar.getInstance().getTime());
		LOG.info("");

		m_servletParams = readServletParameters();
		//----------------------------------------------
		// Register the WatchDogRMIMgr by name
		//----------------------------------------------
		String   registry = getRuntimeString("Control");
		// The pipe is escaped because split takes a regex, and a bare | would split between every
		// character. For example, a|b gives two zones and a missing value gives none, but an empty
		// string still gives one zone with an empty name.
		String[] registries = (registry == null) ? new String[0] : registry.split("\\|");
		m_cntZones = registries.length;
		m_theWatchDogMgr = new WatchDogRMIMgr[m_cntZones];

		for (int i = 0; i < m_cntZones; i++) {
			LOG.info("create local WatchDogRMIMgr_Control"+ i);
			// A null manager leaves its slot null and skips registration, but it still counts
			// toward m_cntZones.
			m_theWatchDogMgr[i] = WatchDogRMIMgr.getInstance();
			if (m_theWatchDogMgr[i] != null){		 
				Helper.registerRemote(registries[i], m_theWatchDogMgr[i]);	
			}
		}

		LOG.info("Count observed control zones is: " + m_cntZones);
		// The zone count is stored beside the init parameters as text, for example 2 for a|b.
		m_servletParams.setProperty("CntControlZones", 
				String.valueOf(m_cntZones));
	}

	/**
	 * @param request  HTTP Request object
	 * @param response HTTP Response object
	 */
	protected void doGet(HttpServletRequest request,
			HttpServletResponse response) throws ServletException,
			IOException {
		// ----------------------------------------------------------
		// Generate HTML-Page for call the WatchDog-Applet
		// ----------------------------------------------------------
		String l_servlet2 = request.getProtocol() + request.getServerName()
				+ request.getServerPort() + request.getRequestURI()
				+ request.getQueryString();

		response.setContentType("text/html");
		response.setHeader("pragma", "no-cache");

		String code = "com.jalderia.fabgui.watchdog.gui.WatchDogViewApplet.class";
		String archive = m_servletParams.getProperty("appletclasses","");
		String paramRegistry = "<PARAM NAME=\"Control\" VALUE=\""
				+ m_servletParams.getProperty("Control", "") + "\">";
		String paramEnviron = "<PARAM NAME=\"Titel\" VALUE=\""
				+ m_servletParams.getProperty("Titel", "") + "\">";
		String paramMode = "<PARAM NAME=\"Mode\" VALUE=\""
				+ m_servletParams.getProperty("Mode", "") + "\">";
		// Refresh falls back to 60000 when the init parameter is absent, while the other missing
		// values become empty VALUE attributes.
		String paramRefresh = "<PARAM NAME=\"Refresh\" VALUE=\""
				+ m_servletParams.getProperty("Refresh", Long.toString(60000)) + "\">";

		PrintWriter site = response.getWriter();

		site.println("<HTML>");
		site.println("<HEAD>");
		site.println("<TITLE>WatchDogView:  "
				+ " - Powered by Sample Vendor Ltd</TITLE>");
		site
				.println("<META http-equiv=\"expires\" content=\"0\">");
		site.println("</HEAD>");
		site.println("<BODY>");

		// The OBJECT tag and the APPLET inside COMMENT each need their own PARAM children, which
		// is why the four parameter lines are printed twice.
		site
				.println("<OBJECT classid=\"clsid:8AD9C840-044E-11D1-B3E9-00805F499D93\" WIDTH=\"100%\" HEIGHT=\"100%\">");
		site.println("<PARAM NAME=\"CODE\" VALUE=\"" + code + "\">");
		site.println("<PARAM NAME=\"ARCHIVE\" VALUE=\"" + archive + "\">");
		site
				.println("<PARAM NAME=\"type\" VALUE=\"application/x-java-applet;version=1.2\">");
		site.println(paramRegistry);
		site.println(paramEnviron);
		site.println(paramMode);
		site.println(paramRefresh);

		site.println("<COMMENT>");
		site.println("<APPLET CODE=\""
				+ code
				+ "\" WIDTH=\"100%\" HEIGHT=\"100%\" ARCHIVE=\""
				+ archive + "\">");
		site.println(paramRegistry);
		site.println(paramEnviron);
		site.println(paramMode);
		site.println(paramRefresh);
		site.println("</APPLET>");
		site.println("</COMMENT>");
		site.println("</OBJECT>");
		site.println("</BODY>");
		site.println("</HTML>");

		// Closing the writer flushes the page and ends the response body.
		site.close();

	} /* end of doGet() */
	
	/**
	 * Copies every init parameter, then rewrites appletclasses so that pipes become the commas the
	 * ARCHIVE attribute expects. For example, x.jar|y.jar becomes x.jar,y.jar. Without that
	 * parameter, the copy is returned as it is.
	 */
	private Properties readServletParameters(){
		LOG.info("readServletParameters");
		Properties prop = new Properties();
		Enumeration theEnum = getInitParameterNames();
		while (theEnum.hasMoreElements()) {
			String key=(String)theEnum.nextElement(); 
			String value=getInitParameter(key);
			prop.setProperty(key, value);
		}
		String param = getInitParameter("appletclasses");
		if (param != null) {
			StringBuilder stb = new StringBuilder(param);
			for (int i = 0; i < param.length(); i++) {
				if (stb.charAt(i) == '|') {
					stb.setCharAt(i, ',');
				}
			}
			prop.setProperty("appletclasses",stb.toString());
		}
		return prop;
	}

} /* end of class WatchDogViewServlet */
