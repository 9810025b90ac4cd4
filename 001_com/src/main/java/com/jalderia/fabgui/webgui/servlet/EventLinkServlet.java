/*
 * Serves a GET request with a small HTML page whose onLoad script either closes the window once an
 * event has been fired or opens a configured URL that carries the request parameters. doGet asks
 * the event server service whether a listener exists for the requesting host and the configured
 * event class. In the same pass it copies each request parameter into the service's event data
 * under a LinkParam prefix and builds a URL-encoded query string. If a listener was found and
 * CheckEvent is not N, the event is fired while the page is written; otherwise the page sends
 * itself to URLBase plus the query string.
 */
package com.jalderia.fabgui.webgui.servlet;

import com.jalderia.fabgui.event.EventException;
import com.jalderia.fabgui.event.EventFactory;
import com.jalderia.fabgui.event.EventServerService;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * EventLinkServlet.java
 * <BR>
 * Implements a servlet which fires an event deferring a link event and opens a
 * new browser window.
 */

public class EventLinkServlet extends AbstractServlet {

    // Constants

    /** Logger instance for this class. */

    private static final Logger log = Logger.getLogger(EventLinkServlet.class);

    // Constructors

	public EventLinkServlet() {
		super("Event Link");
	}

    // Implementation
	/**
	 * The servlet method <B>init</B> loads the configuration string and create
	 * the configuration objects.
	 *
	 * @param theConfig
	 *        Servlet configuration.
	 * @exception javax.servlet.ServletException
	 */

	@Override
	public void init (ServletConfig theConfig) throws ServletException {
		super.init(theConfig);
		// doGet reads these six names back through getRuntimeString, so a rename here must be
		// matched there.
		setRuntimeParameter("EventRegistry",    "");
		setRuntimeParameter("EventClass",       "WEBGUI_CONTEXT");
		setRuntimeParameter("URLBase",          "");
		setRuntimeParameter("Title",            "fabgui.GUI.Titel.0002");
		setRuntimeParameter("LoadText",         "");
		setRuntimeParameter("EventText",        "");
		log.info("  Event-Link-Servlet:       " + getRuntimeString("PlugInVersion"));
		log.info("  Web GUI Framework:        V3.8 [05/06/2009]");
		logRuntimeValues();
	}
	/**
	 * The servlet method <B>doGet</B> gets the event server, evaluates the parameters,
     * and performs the action.
	 *
	 * @param theRequest
	 *        Request.
	 * @param theResponse
	 *        Response
	 * @exception java.io.IOException
	 * @exception javax.servlet.ServletException
	 */

	@Override
	protected void doGet (HttpServletRequest theRequest,HttpServletResponse theResponse)
			       throws ServletException,IOException {

        theResponse.setContentType("text/html");
        theResponse.setHeader("pragma","no-cache");
        // Stays false when the listener check throws, so a failed lookup leads to the redirect
        // branch rather than to firing the event.
        boolean theEventFlag = false;
        // The same service instance is used for the listener check, the event data and fireEvent,
        // so all three must happen on it in this order within one request.
        EventServerService theEventService = EventFactory.createEventServerService(getRuntimeString("EventRegistry"),getServletName());
        try {
            theEventFlag = theEventService.isListenerForEvent(getHost(theRequest),getRuntimeString("EventClass"));
        } catch (EventException ex) {
            // Empty
        }
        String theCheckFlag = theRequest.getParameter("CheckEvent");
        // A missing CheckEvent counts as Y, and only the exact value N suppresses the event; any
        // other value leaves the listener result in force.
        if (theCheckFlag == null) theCheckFlag = "Y";
        if (theCheckFlag.equals("N")) theEventFlag = false;
        // CheckEvent itself is not filtered out, so it is also forwarded in the query string and
        // in the event data.
        Enumeration theParameterNames = theRequest.getParameterNames();
        Hashtable theParameters = new Hashtable();
        // Collects name=value pairs joined by &; for example, parameters a=1 and b with value x y
        // give a=1&b=x+y, because URLEncoder writes a space as +.
        StringBuffer theParamBuffer = new StringBuffer();
        String thePrefix = "LinkParam";
        if (theParameterNames != null) {
            // i counts the pairs already written, so the & separator goes only between pairs and
            // never before the first one.
            int i = 0;
            while (theParameterNames.hasMoreElements()) {
                // Build parameter list
                if (i != 0) theParamBuffer.append("&");
                String theParameter = (String)theParameterNames.nextElement();
                // Only the first value of a repeated parameter is kept; values are appended
                // URL encoded.
                String theValue = theRequest.getParameter(theParameter);
                log.info("Add [" + theParameter + "] = [" + theValue + "]");
                theParameters.put(theParameter,theValue);
                theParamBuffer.append(theParameter);
                theParamBuffer.append("=");
                theParamBuffer.append(URLEncoder.encode(theValue,"UTF-8"));
                // Set event data
                theEventService.setEventData(thePrefix + "." + theParameter,theValue);
                i++;
            }
        }
        log.info("Parameter = [" + theParameters + "]");
        log.info("Parameter = [" + theParamBuffer + "]");
        // Create the html page
        PrintWriter theWriter = theResponse.getWriter();
        theWriter.println("<HTML>");
        theWriter.println("<HEAD>");
        String theTitle = LanguageManager2.getTextFor(getLanguage(theRequest),getRuntimeString("Title"));
        theWriter.println("<TITLE>" + theTitle + "</TITLE>");
        theWriter.println("<SCRIPT language=\"JavaScript\">");
        theWriter.println("<!--");
        theWriter.println("  function onLoad() {");
        // The event is fired on the server while the page is generated, before the client runs
        // onLoad, so it happens even if the browser never runs the script.
        if (theEventFlag) {
            theWriter.println("    window.close();");
            try {
                // Errors from fireEvent are swallowed, and the page still closes the window.
                theEventService.fireEvent(getHost(theRequest),getRuntimeString("EventClass"));
            } catch (EventException ex) {
                // Empty
            }
        } else {
            String theURL = getRuntimeString("URLBase");
            // For example, a URLBase of /app/start?x=1 with the pair a=2 gives /app/start?x=1&a=2;
            // a base without a ? gets ? as its separator.
            String theDelimiter = theURL.indexOf("?") == -1 ? "?" : "&";
            // With no parameters, URLBase is used unchanged and no separator is added.
            if (theParamBuffer.length() > 0) theURL = theURL + theDelimiter + theParamBuffer.toString();
            // Escape the URL so request parameters cannot leave the script string
            String theScriptURL = theURL.replace("\\","\\\\").replace("\"","\\\"").replace("<","\\x3C");
            // The _self target replaces the current page with the built URL.
            theWriter.println("    window.open( \"" + theScriptURL + "\",\"_self\",\"\" );");
        }
        theWriter.println("  }");
        theWriter.println("//-->");
        theWriter.println("</SCRIPT>");
        theWriter.println("<META http-equiv=\"expires\" content=\"0\">");
        theWriter.println("</HEAD>");
        theWriter.println("<BODY bgcolor = #FFFFFF leftmargin = 0 topmargin = 0 onLoad=\"onLoad()\">");
        theWriter.println("<PRE><FONT face=\"Andale Mono\" size=2>");
        // The same flag picks the text: EventText when an event was fired, LoadText when
        // redirecting.
        String theTextID = getRuntimeString(theEventFlag ? "EventText" : "LoadText");
        String theText = LanguageManager2.getTextFor(getLanguage(theRequest),theTextID);
        theWriter.println("  " + theText);
        theWriter.println("</FONT></PRE>");
        theWriter.println("</BODY>");
        theWriter.println("</HTML>");
        // close connection to the client
        theWriter.close();
	}
}
