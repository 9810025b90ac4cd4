/*
 * Hosts the event manager in a servlet container. init registers runtime parameter defaults, sets
 * the log level and records each secondary manager from the semicolon-separated SecondaryEM value.
 * It then gives RouterManager this servlet, logs the environment and calls start. start builds a
 * DefaultEventManager, stores it in RuntimeParameters, binds it under the EventRegistry name,
 * creates the Audit object and points RouterManager at the registry and route file. doGet renders
 * an HTML page of the manager's registered event classes and of its listeners, filtered by request
 * parameters; m_theSyncObject guards access to the shared manager across these paths.
 */
package com.jalderia.fabgui.event.servlet;

import com.jalderia.fabgui.common.rmi.RMIBinding;
import com.jalderia.fabgui.event.DefaultEventManager;
import com.jalderia.fabgui.event.EventConstants;
import com.jalderia.fabgui.event.EventException;
import com.jalderia.fabgui.event.EventManagerListenerEntry;
import com.jalderia.fabgui.event.EventManagerMetaData;
import com.jalderia.fabgui.event.EventManagerService;
import com.jalderia.fabgui.event.RouterManager;
import com.jalderia.fabgui.event.RuntimeParameters;
import com.jalderia.fabgui.event.audit.Audit;
import com.jalderia.fabgui.servletx.servlet.ExtHttpServlet;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class EventManagerServlet extends ExtHttpServlet implements EventManagerService, EventConstants
{
  private final static Logger log = Logger.getLogger(EventManagerServlet.class);
  private Object m_theSyncObject              = null;
  private DefaultEventManager m_theEventManager = null;   
  
  /**
   * Returns the marker "<1>" when it runs normally; doGet renders the class and listener tables
   * only for that exact marker and prints any other status text as it is.
   */
  private String doAction(String theAction, String theTAID) throws java.rmi.RemoteException
  {
    String theStatus = "";

    try
    {
      log.info("Status.");
      
      synchronized (m_theSyncObject)
      {
        theStatus = "<1>";
      }
    }
    catch (Exception e)
    {
      theStatus = "The action fails with a Exception. (See the log entry!)";
      log.error("doAction", e);
    }
    
    return theStatus;
  }

  public boolean ping()
  {
    try
    {
      log.info("The event manager was pinged on.");
      return true;
    } 
    catch (Exception e)
    {
    }
    return false;
  }

  public void start() throws EventException
  {    
    try
    {
      // m_theSyncObject must already exist, because init creates it before calling start; with a
      // null lock the synchronized statement throws NullPointerException, which the catch below
      // turns into EventException(13).
      synchronized (m_theSyncObject)
      {
        log.info("The event manager has to be started.");
        DefaultEventManager eventManagerImpl = new DefaultEventManager(this);
        // Storing the manager here is what lets doGet later reach its metadata through
        // RuntimeParameters.getEventManager().
        RuntimeParameters.setEventManager(eventManagerImpl);
      
          log.info("The event manager was externally started successfully.");    
          RMIBinding.rebind(getRuntimeString("EventRegistry"), eventManagerImpl);
          
          // The Audit instance is not kept in a field; its constructor receives the AuditRegistry
          // name, this servlet and the new manager.
          new Audit(getRuntimeString("AuditRegistry"), this, eventManagerImpl);
          RouterManager.setThisEventRegistry(getRuntimeString("EventRegistry"));
          RouterManager.setFile(getRuntimeString("RouterFile"));
      }
    }
    catch (Exception e)
    {
      log.error("Error while starting the event manager.", e);
      // Any failure, whether from creating, binding or auditing, is logged with its cause and
      // replaced by error code 13; the cause itself is not attached.
      throw new EventException(13);
    }
  }
  
  public void init(ServletConfig config) throws ServletException
  {        
    super.init(config);
        
    // Each runtime parameter is registered with a default here so that the getRuntimeString and
    // getRuntimeNumber calls below can look it up by name.
    setRuntimeParameter("LogLevel", 2);
    setRuntimeParameter("EventRegistry", "");
    setRuntimeParameter("AuditRegistry", "");
    setRuntimeParameter("CleanDelay", 120);     
    setRuntimeParameter("PingTimeout",150);
    setRuntimeParameter("ListenerCheckInterval",300);
    setRuntimeParameter("RouterFile", "");
    setRuntimeParameter("SecondaryEM", "");
    
    // The LogLevel default of 2 is not one of log4j's level codes, so INFO applies unless a
    // matching code such as 10000 is configured.
    Level level= Level.toLevel(getRuntimeNumber("LogLevel"), Level.INFO);  
    Logger.getLogger(EventConstants.class.getPackage().getName()).setLevel(level);
    
    try
    {
      // The lock must be created before start() below, because start, doAction and doGet all
      // synchronize on it.
      m_theSyncObject = new Object();
      
      String l_secEM = getRuntimeString("SecondaryEM");
      if (l_secEM != null)
      {
        // StringTokenizer skips empty tokens, so "EM2;;EM3" yields EM2 and EM3, and an empty value
        // yields nothing.
        StringTokenizer st= new StringTokenizer(l_secEM, ";");
        while(st.hasMoreTokens())
        {
          String l_secondaryEM= st.nextToken();
          // An entry equal to this manager's own EventRegistry name is skipped, so with
          // EventRegistry "EM1" and SecondaryEM "EM1;EM2" only EM2 is added.
          if (!l_secondaryEM.equals(getRuntimeString("EventRegistry"))){
            RuntimeParameters.addSecondaryEM(l_secondaryEM);
            log.info("Parameter Secondary EventManager added: "+l_secondaryEM);
          } else {
            log.info("Parameter Secondary EventManager NOT added: "+l_secondaryEM);
          }
        }
      } else {
        log.warn("Parameter \"SecondaryEM\" not found! Event Routing to other EMs DISABLED!");
      }
            
      RouterManager.setEnvironment(this);
      
      log.info("  Event Management Version: V3.1 [11/15/2007]");
      log.info("  Used JavaVM:              ");
      log.info("   Java Info:               " + System.getProperty("java.vm.info"));
      log.info("   Java Name:               " + System.getProperty("java.vm.name"));
      log.info("   Java Vendor:             " + System.getProperty("java.vm.vendor"));
      log.info("   Java Version:            " + System.getProperty("java.vm.version"));
      log.info("  HostOS:                   " + System.getProperty("os.name") + " " + System.getProperty("os.arch") + " " + System.getProperty("os.version"));

      //PrintToLog
      logRuntimeValues();

      log.info("Call autostart service.");
      // An EventException from start is caught below and only logged, so init still returns
      // normally and the servlet stays in service without a running manager.
      start();
      log.info("Started.");
    }
    catch (Exception e)
    {
      log.error("Init failed", e);
    }
  }

  protected void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException
  {
    // Locking on the servlet lets only one status page be built at a time.
    synchronized(this)
    {
      String theAction = "";
      String theTAID = "-1";
      String theStatus = "";
      String theHost = "";
      String theUser = "";
      String theGroup = "";
      String theClass = "";
      String theApp = "";
      
      log.info("doGet");
      theTAID = req.getParameter("TAID");
      // A missing TAID becomes "-2"; any TAID that is supplied forces the action to Status.
      if (theTAID == null) theTAID = "-2";
      theAction = req.getParameter("Command");
      theStatus = "?";
      
      if (theAction == null) theAction = "Status";
      if (!theTAID.equals("-2")) theAction = "Status";      
      theStatus = doAction(theAction, theTAID);
      
      // Missing filter parameters become empty strings so the length checks below can treat them
      // as "no filter".
      theHost = req.getParameter("Host");
      if (theHost == null) theHost = "";
      theUser = req.getParameter("User");
      if (theUser == null) theUser = "";
      theGroup = req.getParameter("Group");
      if (theGroup == null) theGroup = "";
      theClass = req.getParameter("Class");
      if (theClass == null) theClass = "";
      theApp = req.getParameter("Application");
      if (theApp == null) theApp = "";

      res.setContentType("text/html");
      res.setHeader("pragma", "no-cache");
      PrintWriter out = res.getWriter();
      out.println("<HTML>");
      out.println("<title>Event Manager</title>");
      out.println("<body bgcolor=#FFFFFF>");
      out.println("<center> <h1>Event Manager</h1> </center>");
      out.println("<center>V3.1 [11/15/2007]</center>");
      // The whole try-catch is the body of this if, and the else further down pairs with this if.
      if (theStatus.equals("<1>"))
      try
      {
        boolean bFlipFlop = false;
        EventManagerMetaData theContext=null;
        // The metadata is fetched under the lock, but the tables are then built from it outside
        // the lock.
        synchronized (m_theSyncObject)
        {
          theContext=RuntimeParameters.getEventManager().getMetaData();
        }
        
        // True only when all five filters are empty, so the event class table appears only on an
        // unfiltered page.
        boolean bCalled = (theHost.length() == 0 ? true : false) & 
                          (theUser.length() == 0 ? true : false) &
                          (theGroup.length() == 0 ? true : false) &
                          (theClass.length() == 0 ? true : false) &
                          (theApp.length() == 0 ? true : false);
                        
        if (bCalled != false)
        {
          out.println("</br>");
          out.println("Registered event classes</br>");
          out.println("<table border=\"1\" cellpadding=\"3\" cellspacing=\"0\" width=\"100%\">");
          out.println("<tr bgcolor=\"#CCCCFF\" >");   
          out.println("<td><font size=\"-2\">Nr</font></td>");
          out.println("<td><font size=\"-2\">Name</font></td>");
      
          Vector theClasses = theContext.getEventClasses();
          Enumeration iter = theClasses.elements();
      
          int i = 1;
          // Rows alternate white and grey, starting with white.
          bFlipFlop = true;
          while (iter.hasMoreElements())
          {
            String theClassName = (String)iter.nextElement();
            
            // Each row begins by closing the previous one, so the first "</tr>" closes the header
            // row and the final "</tr></table>" closes the last row, or the header row when the
            // list is empty.
            if (bFlipFlop) out.println("</tr><tr bgcolor=\"white\">");
            else out.println("</tr><tr bgcolor=\"#EEEEEE\">");                
            bFlipFlop = !bFlipFlop;
  
            out.println("<td><font size =\"-3\">" + i++ + "</font></td>");
            out.println("<td><font size =\"-3\">" + escapeHtml(theClassName) + "</font></td>");        
          }
          out.println("</tr></table>");
        }
        
        out.println("</br>");
        out.println("Registered event listeners</br>");
        out.println("<table border=\"1\" cellpadding=\"3\" cellspacing=\"0\" width=\"100%\">");
        out.println("<tr bgcolor=\"#CCCCFF\" >");
        out.println("<td><font size=\"-2\">Nr</font></td>");
        out.println("<td><font size=\"-2\">Listener</font></td>");
        out.println("<td><font size=\"-2\">Event classes</font></td>"); 
        
        Vector theListeners = theContext.getEventListeners();
        Enumeration iterListeners = theListeners.elements();
        
        int iList = 1;    
        bFlipFlop = true;
        while (iterListeners.hasMoreElements())
        {
          boolean write = true;
          EventManagerListenerEntry theEntry = (EventManagerListenerEntry)iterListeners.nextElement();
          
          // Only the part of the listener name before the first "?" is shown and matched. A name
          // that is empty or consists only of "?" makes nextToken throw, and the exception text is
          // then printed on the page.
          StringTokenizer theST = new StringTokenizer(theEntry.getName(), "?");
          String theListenerURL = theST.nextToken();
          String theListenerGroup = theEntry.getGroup();
          String theListenerHost = theEntry.getHost(); 
          String theListenerUser = theEntry.getUser();
          Vector theListenerClasses = theEntry.getClassSet();
          // A listener without classes is shown with "-", which also means a Class filter of "-"
          // matches it.
          if (theListenerClasses.size() == 0) theListenerClasses.add("-");
          
          if (theHost.length() != 0)
          {
            // "*x*" means contains, "*x" means ends with, "x*" means starts with, and anything
            // else must match exactly, case-sensitively. With a filter of "*" the substring(1,
            // max(1, 0)) call yields "", and indexOf("") is 0, so every host passes.
            if (theHost.startsWith("*") & theHost.endsWith("*"))
            {
              if (theListenerHost.indexOf(theHost.substring(1, Math.max(1, theHost.length() - 1))) == -1) write = false;
            }
            else if (theHost.startsWith("*"))
            {
              if (!theListenerHost.endsWith(theHost.substring(1))) write = false;
            }
            else if (theHost.endsWith("*"))
            {
              if (!theListenerHost.startsWith(theHost.substring(0, theHost.length() - 1))) write = false; 
            }
            else
            {
              if (!theListenerHost.equals(theHost)) write = false;
            }
          }
          
          if (theGroup.length() != 0)
          {
            if (theGroup.startsWith("*") & theGroup.endsWith("*"))
            {
              // Same wildcard rules as for Host. With "*lab*" the substring is "lab", so a group
              // such as "qa-lab-2" is kept.
              if (theListenerGroup.indexOf(theGroup.substring(1, Math.max(1, theGroup.length() - 1))) == -1) write = false;
            }
            else if (theGroup.startsWith("*"))
            {
              if (!theListenerGroup.endsWith(theGroup.substring(1, theGroup.length()))) write = false;
            }
            else if (theGroup.endsWith("*"))
            {
              if (!theListenerGroup.startsWith(theGroup.substring(0, theGroup.length() - 1))) write = false; 
            }
            else
            {
              if (!theListenerGroup.equals(theGroup)) write = false;
            }
          }
                   
          // User must match exactly but ignoring case, and Class must be one of the listener's
          // classes.
          if (theUser.length() != 0) if (!theListenerUser.equalsIgnoreCase(theUser)) write = false;
          if (theClass.length() != 0) if (!theListenerClasses.contains(theClass)) write = false;
          // Application is compared, ignoring case, with the part of the listener URL before the
          // first "/", so "shop/recv" matches "SHOP". A URL without "/" makes substring throw, and
          // the page then shows the exception text.
          if (theApp.length() != 0) if (!theListenerURL.substring(0, theListenerURL.indexOf("/")).equalsIgnoreCase(theApp)) write = false;
                  
          if (write)
          {
            if (bFlipFlop) out.println("</tr><tr bgcolor=\"white\">");
            else out.println("</tr><tr bgcolor=\"#EEEEEE\">");                
            bFlipFlop = !bFlipFlop;
          
            // Numbering counts only the listeners that pass every filter.
            out.println("<td><font size =\"-3\">" + iList++ + "</font></td>");
            out.println("<td><font size =\"-3\">ID=" + escapeHtml(theListenerURL) + "<br> Group=" + escapeHtml(theListenerGroup) + "; Host=" + escapeHtml(theListenerHost) + "; User=" + escapeHtml(theListenerUser) + "</font></td>");
            // The class Vector is escaped through its toString form, for example "[A, B]".
            out.println("<td><font size =\"-3\">" + escapeHtml(theListenerClasses) + "</font></td>");        
          }
        }

        out.println("</tr></table>");
        
      }
      catch (Exception e)
      {
        // The exception text is escaped and printed after whatever table output was already
        // written.
        out.println("<center>" + escapeHtml(e) + "</center>");
      }
      else 
        out.println("<center>" + theStatus + "</center>");
          
      out.println("</BODY>");
      out.println("</HTML>");
      // Closing the writer finishes the response body.
      out.close();
    }
  }
  
  public void destroy()
  {
    m_theEventManager = null;
  }

  /**
   * Escapes the five HTML-special characters so values print as text. String.valueOf turns null
   * into "null", and "a<b" becomes "a&lt;b".
   */
  private static String escapeHtml(Object theValue)
  {
    String theText = String.valueOf(theValue);
    // The input length is only the starting capacity; the buffer grows as entities are added.
    StringBuffer theResult = new StringBuffer(theText.length());
    for (int i = 0; i < theText.length(); i++)
    {
      char c = theText.charAt(i);
      switch (c)
      {
        case '&': theResult.append("&amp;"); break;
        case '<': theResult.append("&lt;"); break;
        case '>': theResult.append("&gt;"); break;
        case '"': theResult.append("&quot;"); break;
        case '\'': theResult.append("&#39;"); break;
        default: theResult.append(c);
      }
    }
    return theResult.toString();
  }
}
