/*
 * Builds the launch page for a GUI client and acts as the central plug-in that wires every other
 * plug-in into shared services. `init` fills runtime defaults and creates the local and remote
 * data-manager pairs. It then optionally installs an RMI security manager, registers a
 * `ServletContext` callback that calls `loadPlugIn` for added or changed plug-ins, starts, and
 * binds the remote service manager. On GET, `doGet` picks HTML or JNLP output from `CallMode`.
 * `insertPage` merges libraries, parameters and JavaScript hooks from all plug-ins and the
 * request, then hands them to `insertApplet` or `insertJNLP`. The service fields are filled by
 * `init` and read later by `getServices`, `loadPlugIn` and `loadLibraries`.
 */
package com.jalderia.fabgui.webgui.servlet;

import com.jalderia.fabgui.webgui.UIConstants;
import com.jalderia.fabgui.webgui.audit.Audit;
import com.jalderia.fabgui.webgui.config.ConfigKey;
import com.jalderia.fabgui.webgui.config.ConfigManager;
import com.jalderia.fabgui.webgui.data.Archive;
import com.jalderia.fabgui.webgui.data.Tokenizer;
import com.jalderia.fabgui.webgui.service.CfgDataManager;
import com.jalderia.fabgui.webgui.service.CfgLanguageCallback;
import com.jalderia.fabgui.webgui.service.CfgRemoteDataManager;
import com.jalderia.fabgui.webgui.service.CfgRightCallback;
import com.jalderia.fabgui.webgui.service.CfgUserCallback;
import com.jalderia.fabgui.webgui.service.ClassDataManager;
import com.jalderia.fabgui.webgui.service.ClassRemoteDataManager;
import com.jalderia.fabgui.webgui.service.InfoDataManager;
import com.jalderia.fabgui.webgui.service.InfoRemoteDataManager;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.LogDataManager;
import com.jalderia.fabgui.webgui.service.LogRemoteDataManager;
import com.jalderia.fabgui.webgui.service.RemoteServiceManager;

import java.io.IOException;
import java.io.PrintWriter;
import java.rmi.RMISecurityManager;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TreeMap;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class WebGUIServlet extends AbstractPlugInServlet {

  private static final Logger log = Logger.getLogger(WebGUIServlet.class);
  /**
   * Maps each JavaScript hook name to its static code. The names are the "|"-separated tokens of
   * the `JavaScript` init parameter, and each code comes from the init parameter of the same name,
   * or "" when that is absent; `insertPage` appends per-request code to these values.
   */
  private Hashtable<String, String> m_theJavaScriptTable = null;
  /**
   * Set in `init` before the plug-in callback is registered, so `loadPlugIn` can add each
   * plug-in's service pairs to it.
   */
  private RemoteServiceManager m_theRemoteManager = null;
  /**
   * Local/remote pairs created in `init`; until then they are null. The class remote service also
   * receives class and library entries, and the config remote service receives placeholder
   * callbacks.
   */
  private ClassDataManager m_theClassLocalService = null;
  private ClassRemoteDataManager m_theClassRemoteService = null;
  private CfgDataManager m_theCfgLocalService = null;
  private CfgRemoteDataManager m_theCfgRemoteService = null;
  private LogDataManager m_theLogLocalService = null;
  private LogRemoteDataManager m_theLogRemoteService = null;
  private InfoDataManager m_theInfoLocalService = null;
  private InfoRemoteDataManager m_theInfoRemoteService = null;

  public WebGUIServlet() {
    super("GUI Framework");
  }

  /**
   * `insertPage` reads this ID for every `AbstractPlugInServlet` to tag the parameter log lines of
   * that plug-in.
   */
  protected String getPlugInID() {
    return "GUI";
  }

  protected String getPlugInPackage() {
    return "com.jalderia.fabgui.webgui";
  }

  /**
   * Wraps the four local/remote pairs in a fixed order, class, config, log, info. If building the
   * array throws, the error is logged and an empty array is returned instead.
   */
  public ServiceEntry[] getServices() {
    log.debug("getServices()");
    try {
      return new ServiceEntry[]{
                new ServiceEntry(m_theClassLocalService, m_theClassRemoteService),
                new ServiceEntry(m_theCfgLocalService, m_theCfgRemoteService),
                new ServiceEntry(m_theLogLocalService, m_theLogRemoteService),
                new ServiceEntry(m_theInfoLocalService, m_theInfoRemoteService)
              };
    } catch (Exception ex) {
      log.error("Error creating services: " + ex);
    }
    return new ServiceEntry[0];
  }

  /**
   * Values are read at call time, so they reflect the runtime settings current when `insertPage`
   * collects parameters. `LogLevel` and `EM.LogLevel` carry log4j's numeric INFO level.
   */
  public ParamEntry[] getParameters() {
    log.debug("getParameters()");
    return new ParamEntry[]{
              new ParamEntry("LogLevel", Level.INFO_INT),
              new ParamEntry("DebugMode", getRuntimeString("DebugMode")),
              new ParamEntry("SplashImage", getRuntimeString("SplashImage")),
              new ParamEntry("EM.LogLevel", Level.INFO_INT),
              new ParamEntry("EM.ListenerID", getRuntimeString("EventListenerID"))
            };
  }

  /**
   * Placeholder names paired with their callbacks. `loadPlugIn` hands each pair to the config
   * remote service, including for this servlet if the context reports it.
   */
  public CfgCallbackEntry[] getCfgCallbacks() {
    log.debug("getCfgCallbacks()");
    return new CfgCallbackEntry[]{
              new CfgCallbackEntry("$User", new CfgUserCallback()),
              new CfgCallbackEntry("$Right", new CfgRightCallback()),
              new CfgCallbackEntry("$Language", new CfgLanguageCallback())
            };
  }

  public void init(ServletConfig theConfig) throws ServletException {

    // `super.init` runs first so the servlet config is in place before `getInitParameter` is used
    // below.
    super.init(theConfig);

    setRuntimeValue("PlugInVersion", "V3.8 [05/06/2009]");
    // Defaults for the runtime settings later read by `getParameters`, `doGet`, `insertPage`,
    // `insertApplet` and `insertJNLP`.
    setRuntimeParameter("LogLevel", 0);
    setRuntimeParameter("ObjectID", "8AD9C840-044E-11D1-B3E9-00805F499D93");
    setRuntimeParameter("ObjectHomePage", "");
    setRuntimeParameter("ObjectType", "application/x-java-applet;version=1.3");
    setRuntimeParameter("ObjectErrorURL", "about:blank");
    setRuntimeParameter("LoggerArchive", "");
    setRuntimeParameter("WebGUIArchive", "");
    setRuntimeParameter("EventArchive", "");
    // Only values starting with "D" switch on dynamic archive handling in `loadLibraries`,
    // `insertPage` and both generators; "S" leaves it off.
    setRuntimeParameter("ArchiveMode", "S");
    setRuntimeParameter("WebGUIRegistry", "");
    setRuntimeParameter("EventRegistry", "");
    setRuntimeParameter("EventHostList", "");
    setRuntimeParameter("AuditRegistry", "");
    setRuntimeParameter("ReconnectInterval", 10000);
    setRuntimeParameter("DebugMode", "N");
    setRuntimeParameter("EventListenerID", "WebUI V3.8");
    setRuntimeParameter("Zone", "<noname>");
    setRuntimeParameter("AppletCodebase", "");
    setRuntimeParameter("JNLPCodebase", "");
    setRuntimeParameter("JNLPSpecVersion", "1.6+");
    setRuntimeParameter("JNLPJavaVersion", "1.6+");
    setRuntimeParameter("JNLPAppTitle", "WebGUI");
    setRuntimeParameter("JNLPAppVendor", "Example Vendor");
    setRuntimeParameter("JNLPAppDesc", "WebGUI Framework");
    setRuntimeParameter("JNLPAppIcon", "webgui.gif");
    setRuntimeParameter("JNLPMaxHeap", "200M");
    setRuntimeParameter("JNLPSignedJars", "true");
    setRuntimeParameter("SplashImage", "");
    setRuntimeValue("ParamTracking", "N");
    setRuntimeValue("MainClass", "FabGUI-Framework");
    setRuntimeParameter("GUILanguageFile", "def");
    setRuntimeValue("PlugInArchiveMode", "S");
    // `PlugInArchive` is built only when not already set, by joining the logger, event and web GUI
    // archives with commas. With all three left at "" the result is ",,".
    if (getRuntimeString("PlugInArchive") == null) {
      String theArchives = getRuntimeString("LoggerArchive") + "," +
              getRuntimeString("EventArchive") + "," +
              getRuntimeString("WebGUIArchive");
      setRuntimeValue("PlugInArchive", theArchives);
    }

    // A missing `SecurityManager` init parameter counts as "Y". Only the exact value "Y" installs
    // a security manager below.
    String theSecurityFlag = getInitParameter("SecurityManager");
    if (theSecurityFlag == null) {
      theSecurityFlag = "Y";
    }
    m_theJavaScriptTable = new Hashtable<String, String>();
    // With the default "OnLoad|OnUnload", the init parameters `OnLoad` and `OnUnload` are looked
    // up. For example, `OnLoad`="start();" and no `OnUnload` gives {OnLoad=start();, OnUnload=}.
    String theJavaScript = getInitParameter("JavaScript");
    if (theJavaScript == null) {
      theJavaScript = "OnLoad|OnUnload";
    }
    StringTokenizer theST = new StringTokenizer(theJavaScript, "|");
    while (theST.hasMoreTokens()) {
      String theParameter = theST.nextToken();
      String theValue = getInitParameter(theParameter);
      if (theValue == null) {
        theValue = "";
      }
      m_theJavaScriptTable.put(theParameter, theValue);
    }

    // log4j maps the numeric level to a `Level`, falling back to INFO when it matches none. The
    // level is set on the logger named after the package of `UIConstants`, so loggers below that
    // package inherit it.
    Level level = Level.toLevel(getRuntimeNumber("LogLevel"), Level.INFO);
    Logger.getLogger(UIConstants.class.getPackage().getName()).setLevel(level);

    log.info("  Web GUI Framework:        V3.8 [05/06/2009]");
    logRuntimeValues();
    log.info("  Security-Mode:            " + theSecurityFlag);
    log.info("  Java-Script:              " + m_theJavaScriptTable);
    // The event registry is handed to `ConfigManager` before any service is created.
    ConfigManager.getInstance().setEventRegistry(getRuntimeString("EventRegistry"));
    // All services are created in one try block. If a constructor throws, the later fields stay
    // null and no `Audit` is created; the error is only logged and `init` carries on.
    try {
      log.info("Create services.");
      m_theClassLocalService = new ClassDataManager();
      m_theClassRemoteService = new ClassRemoteDataManager();
      m_theCfgLocalService = new CfgDataManager();
      m_theCfgRemoteService = new CfgRemoteDataManager(this);
      m_theLogLocalService = new LogDataManager();
      m_theLogRemoteService = new LogRemoteDataManager();
      m_theInfoLocalService = new InfoDataManager();
      m_theInfoRemoteService = new InfoRemoteDataManager(this);
      log.info("Install audit interface.");
      // Constructed for its side effects with the audit registry and this servlet; the reference
      // is not kept.
      new Audit(getRuntimeString("AuditRegistry"), this);
    } catch (Exception ex) {
      log.error("Error: " + ex);
    }
    if (theSecurityFlag.equals("Y")) {
      try {
        log.info("Install RMISecurityManager.");
        // An already installed security manager is kept and only a warning is logged.
        if (System.getSecurityManager() == null) {
          System.setSecurityManager(new RMISecurityManager());
        } else {
          log.warn("Alternative (RMI)SecurityManager already installed.");
        }
      } catch (Exception e) {
        log.error("Error installing RMISecurityManager.");
      }
    }

    try {
      log.info("Create UI service.");
      m_theRemoteManager = RemoteServiceManager.getInstance();
      // Added and changed plug-ins are both run through `loadPlugIn`; a removed plug-in is only
      // logged and nothing it registered is taken back.
      ServletContext.getInstance().addCallback(new ServletContextCallback() {
        @Override
        public void pluginAdded(final PlugInServletInterface thePlugIn) {
          log.warn("pluginAdded(" + thePlugIn.getPlugInName() + ")");
          loadPlugIn(thePlugIn);
        }

        @Override
        public void pluginRemoved(final PlugInServletInterface thePlugIn) {
          log.warn("pluginRemoved(" + thePlugIn.getPlugInName() + ")");
        }

        @Override
        public void pluginChanged(final PlugInServletInterface thePlugIn) {
          log.warn("pluginChanged(" + thePlugIn.getPlugInName() + ")");
          loadPlugIn(thePlugIn);
        }
      });
      // `start` runs before the remote manager is bound to the `WebGUIRegistry` setting. An
      // exception in either step, or in the callback setup, is logged and `init` still returns
      // normally.
      start();
      m_theRemoteManager.bind(getRuntimeString("WebGUIRegistry"));
    } catch (Exception ex) {
      log.error("Exception: " + ex);
    }

  }

  /**
   * Registers a plug-in's contributions in a fixed order: service pairs, class entries, config
   * handlers, config callbacks, then libraries. The first step that throws stops the sequence and
   * returns false, while whatever earlier steps registered stays in place. True is returned only
   * when all five steps finish.
   */
  private boolean loadPlugIn(final PlugInServletInterface thePlugInServlet) {

    log.debug("loadPlugIn(" + thePlugInServlet.getPlugInName() + ")");

    try {
      ServiceEntry theServices[] = thePlugInServlet.getServices();
      for (int i = 0; i < theServices.length; i++) {
        m_theRemoteManager.addService(
                theServices[i].getLocalService(), theServices[i].getRemoteService());
      }
    } catch (Exception ex) {
      log.warn("Error installing services: ", ex);
      return false;
    }

    try {
      ClassEntry[] theClasses = thePlugInServlet.getClasses();
      for (int i = 0; i < theClasses.length; i++) {
        m_theClassRemoteService.registerClassEntry(theClasses[i]);
      }
    } catch (Exception ex) {
      log.warn("Error installing classes: ", ex);
      return false;
    }

    try {
      CfgHandlerEntry[] theHandlers = thePlugInServlet.getConfigHandlers();
      for (int i = 0; i < theHandlers.length; i++) {
        ConfigManager.getInstance().addConfigHandler(theHandlers[i].getHandler());
      }
    } catch (Exception ex) {
      log.warn("Error installing config handlers: ", ex);
      return false;
    }

    try {
      CfgCallbackEntry[] theServices = thePlugInServlet.getCfgCallbacks();
      for (int i = 0; i < theServices.length; i++) {
        m_theCfgRemoteService.addCfgCallback(
                theServices[i].getPlaceholder(), theServices[i].getCallback());
      }
    } catch (Exception ex) {
      log.warn("Error installing config data hooks: ", ex);
      return false;
    }

    try {
      loadLibraries(thePlugInServlet.getLibraries());
      return true;
    } catch (Exception ex) {
      log.warn("Error installing library packages: ", ex);
      return false;
    }

  }

  /**
   * Mode is true when `ArchiveMode` starts with "D", e.g. "Dynamic", and false for "S".
   * `insertPage` also calls this on every request for every plug-in, so the same entries are
   * registered repeatedly.
   */
  private void loadLibraries(final LibraryEntry theLibraries[]) {
    boolean theMode = getRuntimeString("ArchiveMode").startsWith("D");
    for (int i = 0; i < theLibraries.length; i++) {
      m_theClassRemoteService.registerLibraryEntry(theLibraries[i], theMode);
    }
  }

  /**
   * Exact string match against this framework's version string; any other value, null included,
   * yields false.
   */
  private boolean checkVersion(final String theVersion) {
    log.debug("PlugIn-Version: " + theVersion);
    if ("V3.8 [05/06/2009]".equals(theVersion)) {
      return true;
    }
    return false;
  }

  protected void doGet(
          HttpServletRequest theRequest,
          HttpServletResponse theResponse)
          throws ServletException, IOException {
    // Requests without `CallMode` are treated as "Applet".
    String theCallMode = theRequest.getParameter("CallMode");
    if (theCallMode == null) {
      theCallMode = "Applet";
    }
    log.info("doGet(" + theCallMode + ")");
    // The requested heap is only logged here. Because `insertPage` copies all request parameters,
    // `insertJNLP` finds it under "maxHeap" and uses it.
    String maxHeap = theRequest.getParameter("maxHeap");
    if (maxHeap != null){
        log.info("Requested max heap [" + maxHeap + "]");
    }
    PrintWriter theWriter = null;
    try {
      // "Applet" sends an uncached HTML page. "WebStart" sends a JNLP descriptor with an immediate
      // expiry and the current time as both `Date` and `Last-Modified`.
      if (theCallMode.equals("Applet")) {
        theResponse.setContentType("text/html");
        theResponse.setHeader("pragma", "no-cache");
      } else if (theCallMode.equals("WebStart")) {
        theResponse.setContentType("application/x-java-jnlp-file");
        theResponse.setHeader("Expires", "0");
        theResponse.addDateHeader("Date", Calendar.getInstance().getTime().getTime());
        theResponse.addDateHeader("Last-Modified", Calendar.getInstance().getTime().getTime());
        theResponse.setCharacterEncoding("UTF-8");
        String theServletPath = theRequest.getServletPath();
        log.info("ServletPath=[" + theServletPath + "]");
        // The file name comes from the last path segment, cut at its first dot. For example,
        // "/x/webgui.run" becomes "webgui.run", then "webgui.jnlp"; "/x/a.b.c" becomes "a.jnlp";
        // "/x/start" has no dot and becomes "start.jnlp".
        theServletPath = theServletPath.substring(theServletPath.lastIndexOf("/") + 1);
        String theFilename = "";
        if (theServletPath.lastIndexOf(".") != -1) {
          theFilename = theServletPath.substring(0, theServletPath.indexOf(".")) + ".jnlp";
        } else {
          theFilename = theServletPath + ".jnlp";
        }
        theResponse.addHeader("Content-Disposition", "Inline; fileName=" + theFilename);
      } else {
        log.warn("Invalid callmode [" + theCallMode + "]");
        insertError(theRequest, theResponse, new Exception("Invalid callmode [" + theCallMode + "]"));
      }
      theWriter = theResponse.getWriter();
      theWriter.println(insertPage(theRequest, theCallMode));
    } catch (Exception ex) {
      log.warn("Error during page generation [" + theCallMode + "]", ex);
      insertError(theRequest, theResponse, ex);
      return;
    } catch (Throwable th) {
      log.warn("Throwable: Error during page generation [" + theCallMode + "]" + th);
      return;
    } finally {
      if (theWriter != null) {
        theWriter.close();
      }
    }

  }

  /**
   * Writes a standalone HTML page with a localized title and the exception text followed by its
   * full stack trace in a PRE block. The writer is closed before returning.
   */
  private void insertError(
          HttpServletRequest theRequest,
          HttpServletResponse theResponse,
          final Exception theException)
          throws ServletException, IOException {

    theResponse.setContentType("text/html");
    theResponse.setHeader("pragma", "no-cache");

    PrintWriter theWriter = theResponse.getWriter();

    theWriter.println("<HTML>");
    theWriter.println("<HEAD>");
    // The title is looked up by key in the request's language via `LanguageManager2`.
    String theTitle = LanguageManager2.getTextFor(getLanguage(theRequest), "fabgui.GUI.Error.0007");
    theWriter.println("<TITLE>" + theTitle + "</TITLE>");
    theWriter.println("<META http-equiv=\"expires\" content=\"0\">");
    theWriter.println("</HEAD>");
    theWriter.println("<BODY bgcolor = #FFFFFF leftmargin = 0 topmargin = 0>");
    theWriter.println("<PRE><FONT face=\"Andale Mono\" size=2>");
    theWriter.println("");
    theWriter.println("  " + theException.toString());
    theWriter.println("  ");
    theException.printStackTrace(theWriter);
    theWriter.println("</FONT></PRE>");
    theWriter.println("</BODY>");
    theWriter.println("</HTML>");

    theWriter.close();
  }

  /**
   * Synchronized, so one servlet instance builds only one page at a time. It collects libraries by
   * priority, merges plug-in parameters, request parameters and defaults, and combines the
   * JavaScript hooks before choosing the generator.
   */
  private synchronized String insertPage(final HttpServletRequest theRequest, final String theCallMode) {
    log.info("insertPage(...," + theCallMode + ")");

    String theLanguage = getLanguage(theRequest);
    // A `Download` request parameter overrides the default taken from `ArchiveMode`. `canDynamic`
    // is true only for exactly "Dynamic"; the generators also require `ArchiveMode` to start with
    // "D" and the entry to be dynamic before treating it as lazily loaded.
    String theDownload = theRequest.getParameter("Download");
    boolean isDynamic = getRuntimeString("ArchiveMode").startsWith("D");
    if (theDownload == null) {
      theDownload = isDynamic ? "Dynamic" : "Static";
    }
    boolean canDynamic = theDownload.equals("Dynamic");

    Hashtable<String, String> theParams = new Hashtable<String, String>();
    // Libraries are grouped by priority in a sorted map. The generators take `lastKey` first, so
    // higher priorities are listed earlier; the order inside one priority follows the `HashSet`
    // and is unspecified.
    TreeMap<Integer, HashSet<LibraryEntry>> theArchives = new TreeMap<Integer, HashSet<LibraryEntry>>();

    PlugInServletInterface[] thePlugIns = ServletContext.getInstance().getPlugIns();
    for (int theIndex = 0; theIndex < thePlugIns.length; theIndex++) {
      PlugInServletInterface thePlugIn = thePlugIns[theIndex];
      LibraryEntry[] theLibraries = thePlugIn.getLibraries();
      /* make available as class-entries */
      loadLibraries(theLibraries);
      /* make available in HTML page */
      for (int i = 0; i < theLibraries.length; i++) {
        LibraryEntry theLibrary = theLibraries[i];
        // For example, entries with priorities 5, 10 and 5 end up as {5=[two entries], 10=[one
        // entry]}, and 10 is emitted first.
        Integer thePriority = new Integer(theLibrary.getPriority());
        if (!theArchives.containsKey(thePriority)) {
          theArchives.put(thePriority, new HashSet<LibraryEntry>());
        }
        HashSet thePrioArchives = theArchives.get(thePriority);
        thePrioArchives.add(theLibrary);
      }

      // Parameters from all plug-ins go into one table, so a later plug-in overwrites an earlier
      // one with the same name. Entries with a null name or value are skipped, which `Hashtable`
      // would reject anyway.
      ParamEntry[] theExtParams = thePlugIn.getParameters();
      String thePlugInID = null;
      if (thePlugIn instanceof AbstractPlugInServlet) {
        thePlugInID = ((AbstractPlugInServlet) thePlugIn).getPlugInID();
        log.info("PlugInID [" + thePlugInID + "]");
      }
      if (thePlugIn instanceof RemotePlugInServlet) {
        // The adapter registry of a remote plug-in is read only for logging.
        String theRegistry = ((RemotePlugInServlet) thePlugIn).getRuntimeString("AdapterRegistry");
        log.info("Registry [" + theRegistry + "]");
      }

      for (int i = 0; i < theExtParams.length; i++) {
        ParamEntry theExtParam = theExtParams[i];
        if (theExtParam != null && theExtParam.getName() != null) {
          if (theExtParam.getValue() != null) {
            String theName = theExtParam.getName();
            String theValue = theExtParam.getValue();
            log.info("[" + thePlugInID + "] Parameter [" + theName + "] to [" + theValue + "]");
            theParams.put(theExtParam.getName(), theExtParam.getValue());
          } else {
            log.info("ExtParam-Value of [" + theExtParam.getName() + "] was null - ignored.");
          }
        } else {
          log.info("ExtParam(-Name) was null - ignored.");
        }
      }
    }

    // Request parameters are copied after the plug-in parameters, so a request value wins on a
    // name clash; for a multi-valued parameter `getParameter` supplies the first value. For
    // example, "?Type=X" replaces any plug-in's `Type`.
    Enumeration theParamNames = theRequest.getParameterNames();
    while (theParamNames.hasMoreElements()) {
      String theParamName = (String) theParamNames.nextElement();
      String theParamValue = theRequest.getParameter(theParamName);
      theParams.put(theParamName, theParamValue);
    }
    // Defaults fill only names that are still missing: `Language` from the request, `Type`
    // "GUI.Dialog.Default", and `Display` from the request host.
    if (!theParams.containsKey("Language")) {
      theParams.put("Language", theLanguage);
    }
    if (!theParams.containsKey("Type")) {
      theParams.put("Type", "GUI.Dialog.Default");
    }
    if (!theParams.containsKey("Display")) {
      theParams.put("Display", getHost(theRequest));
    }

    // For each configured hook, the request value is appended to the static value. `OnLoad` falls
    // back to the `Script` parameter. For example, static "a();" and `Script`="b();" give
    // "a();b();". The static value is never null, since `init` stores "" for missing ones.
    Hashtable theJavaScriptTable = new Hashtable();
    Enumeration theParameters = m_theJavaScriptTable.keys();
    while (theParameters.hasMoreElements()) {
      String theParameter = (String) theParameters.nextElement();
      String theValue = theRequest.getParameter(theParameter);
      log.info("Check parameter <" + theParameter + ">. Dynamic value <" + theValue + ">.");
      if (theValue == null && theParameter.equals("OnLoad")) {
        theValue = theRequest.getParameter("Script");
        log.info("Overwrite OnLoad with Script. Value <" + theValue + ">.");
      }
      if (theValue == null) {
        theValue = "";
      }
      String theOldValue = m_theJavaScriptTable.get(theParameter);
      log.info("Add parameter <" + theParameter + ">. Static value <" + theOldValue + "> and dynamic value <" + theValue + ">.");
      theJavaScriptTable.put(theParameter, theOldValue + theValue);
    }

    log.info("Table to OBJECT generator: " + theJavaScriptTable);

    // Only the exact mode "Applet" yields HTML; every other mode reaches the JNLP generator.
    if (theCallMode.equals("Applet")) {
      return insertApplet(theJavaScriptTable, theArchives, canDynamic, theParams);
    } else {
      return insertJNLP(theArchives, canDynamic, theParams);
    }
  }

  /**
   * Builds the HTML page: a title, JavaScript functions for non-empty hooks, and an OBJECT element
   * whose PARAMs carry the applet class, archive list, init settings and every merged parameter.
   */
  private String insertApplet(final Hashtable theJavaScriptTable, final TreeMap theLibraries, final boolean canDynamic, final Hashtable theParams) {
    String theAppletCode =
            "com.jalderia.fabgui.webgui.applet.WebGUIApplet";

    StringBuffer theStream = new StringBuffer();

    String theCodeBase = getRuntimeString("AppletCodebase");
    String theTitle = "GUI Framework";
    // The title is the translated `TITLE` entry of the config for `Type`. If that entry names a
    // parameter in `KEY`, its value is prefixed; e.g. `KEY` "Order", `Order`=42 and title "Orders"
    // give "42 - Orders". On any failure the title stays "GUI Framework".
    try {
      String theType = (String) theParams.get("Type");
      String theLanguage = (String) theParams.get("Language");
      theTitle = LanguageManager2.getTextFor(theLanguage,
              ConfigManager.getInstance().getEntry(new ConfigKey(theType)).getString("TITLE", ""));
      String theTitleKey = ConfigManager.getInstance().getEntry(new ConfigKey(theType)).getString("KEY", "");
      if (!theTitleKey.equals("")) {
        String theTitleValue = (String) theParams.get(theTitleKey);
        if (theTitleValue != null) {
          theTitle = theTitleValue + " - " + theTitle;
        }
      }
    } catch (Exception ex) {
      log.warn("Title translation problem: " + ex);
    }

    boolean isDynamic = getRuntimeString("ArchiveMode").startsWith("D");

    HashSet theCheckSet = new HashSet();
    StringBuffer theArchiveBuffer = new StringBuffer();
    // Drains the priority map, highest first, leaving it empty. Entries that are lazy under all
    // three dynamic flags are left out of the archive list.
    while (!theLibraries.isEmpty()) {
      /* highest priority first */
      Integer thePriority = (Integer)theLibraries.lastKey();
      HashSet theEntries = (HashSet)theLibraries.remove(thePriority);
      Iterator theIterator = theEntries.iterator();
      while (theIterator.hasNext()){
        LibraryEntry theEntry = (LibraryEntry) theIterator.next();
        if (canDynamic && isDynamic && theEntry.isDynamic()) {
          /* referenced via dynamic class loading */
          continue;
        }
      String[] theNames = theEntry.getLibraries();
      for (int i = 0; i < theNames.length; i++) {
        // Each library string may hold several comma-separated archives. Each one is rewritten
        // against the applet codebase, and names already added are skipped. For example, entries
        // "a.jar,b.jar" and "b.jar" give "a.jar,b.jar" in terms of the rewritten names.
        String[] theArchives = theNames[i].split(",");
        for (int j = 0; j < theArchives.length; j++) {
          String theArchive = theArchives[j];
          Archive theArchiveObject = new Archive(theArchive);
          /* redirect codebase */
          theArchiveObject.redirectCodeBase(theCodeBase);
          theArchive = theArchiveObject.getName();
          if (!theCheckSet.contains(theArchive)) {
            theCheckSet.add(theArchive);
            if (theArchiveBuffer.length() != 0) {
              theArchiveBuffer.append(",");
            }
            theArchiveBuffer.append(theArchive);
          }
        }
      }
}
    }

    theStream.append("<HTML>\r\n");

    theStream.append("<HEAD>");
    theStream.append("<TITLE>" + escapeMarkup(theTitle) + "</TITLE>");

    theStream.append("<script language=\"JavaScript\">\r\n");
    theStream.append("<!--\r\n");

    // A leading "On" is stripped to form the function name. For example, `OnLoad`="init();" emits
    // function onLoad() { init(); } and adds onLoad="onLoad()" to BODY. Hooks with an empty value
    // produce neither.
    StringBuffer theCalls = new StringBuffer();
    Enumeration theParameters = theJavaScriptTable.keys();
    while (theParameters.hasMoreElements()) {
      String theParameter = (String) theParameters.nextElement();
      String theValue = (String) theJavaScriptTable.get(theParameter);
      String theFunction = theParameter;
      if (theFunction.startsWith("On")) {
        theFunction = theFunction.substring(2);
      }

      if (!theValue.equals("")) {
        theCalls.append(" on" + theFunction + "=\"on" + theFunction + "()\"");
        theStream.append("  function on");
        theStream.append(theFunction);
        theStream.append("() {\r\n");
        theStream.append("    ");
        theStream.append(theValue);
        theStream.append("\r\n");
        theStream.append("  }\r\n");
      }
    }

    theStream.append("//-->\r\n");
    theStream.append("</script>\r\n");

    theStream.append("<meta http-equiv=\"expires\" content=\"0\">\r\n");
    theStream.append("</HEAD>\r\n");

    theStream.append("<BODY scroll = \"NO\" bgcolor = #FFFFFF leftmargin = 0 topmargin = 0" + theCalls.toString() + ">\r\n");

    // The OBJECT takes its classid, codebase and MIME type from the runtime settings `ObjectID`,
    // `ObjectHomePage` and `ObjectType`.
    theStream.append("<OBJECT classid=\"clsid:" + getRuntimeString("ObjectID") + "\" ");
    theStream.append("width = 100% height = 100% codebase=\"" + getRuntimeString("ObjectHomePage") + "\">\r\n");
    theStream.append("<PARAM NAME=\"Code\" VALUE = \"" + theAppletCode + "\" >\r\n");

    theStream.append("<PARAM NAME=\"Archive\" VALUE = \"" + theArchiveBuffer + "\" >\r\n");

    theStream.append("<PARAM NAME=\"Type\" VALUE=\"" + getRuntimeString("ObjectType") + "\">\r\n");

    theStream.append("<PARAM NAME=\"ProgressBar\" VALUE=\"true\">\n");
    theStream.append("<PARAM NAME=\"ProgressColor\" VALUE=\"black\">\n");
    theStream.append("<PARAM NAME=\"BoxMessage\" VALUE=\"Loading ...\">\n");
    theStream.append("<PARAM NAME=\"BoxBgColor\" VALUE=\"white\">\n");
    theStream.append("<PARAM NAME=\"BoxFgColor\" VALUE=\"black\">\n");

    theStream.append("<PARAM NAME=\"GUI.Init.LanguageFile\" VALUE=\"" + getRuntimeString("GUILanguageFile") + "\">\r\n");

    // Both registry settings are handed to `Tokenizer` with "|" as the separator, and its
    // `anyToken` result becomes the PARAM value.
    theStream.append("<PARAM NAME=\"GUI.Init.UIRegistry\" VALUE=\"" + new Tokenizer(getRuntimeString("WebGUIRegistry"), "|").anyToken() + "\">\r\n");
    theStream.append("<PARAM NAME=\"GUI.Init.EventRegistry\" VALUE=\"" + new Tokenizer(getRuntimeString("EventRegistry"), "|").anyToken() + "\">\r\n");
    theStream.append("<PARAM NAME=\"GUI.Init.EventHostList\" VALUE=\"" + getRuntimeString("EventHostList") + "\">\r\n");
    theStream.append("<PARAM NAME=\"GUI.Init.UIInterval\" VALUE=\"" + getRuntimeString("ReconnectInterval") + "\">\r\n");
    theStream.append("<PARAM NAME=\"GUI.Init.Zone\" VALUE=\"" + getRuntimeString("Zone") + "\">\r\n");
    theStream.append("<PARAM NAME=\"GUI.Init.CodeBase\" VALUE=\"" + theCodeBase + "\">\r\n");

    // Every merged parameter becomes a `GUI.Param.<name>` PARAM. Its names are also joined with
    // commas into `GUI.System.Params`; e.g. `Language` and `Type` give "Language,Type", in
    // `Hashtable` order.
    Enumeration theParamNames = theParams.keys();
    StringBuffer theNames = new StringBuffer();
    while (theParamNames.hasMoreElements()) {
      String theKey = (String) theParamNames.nextElement();
      String theParamValue = (String) theParams.get(theKey);
      theStream.append("<PARAM NAME=\"GUI.Param." + escapeMarkup(theKey) +
              "\" VALUE=\"" + escapeMarkup(theParamValue) + "\">\r\n");
      if (!theNames.toString().equals("")) {
        theNames.append(",");
      }
      theNames.append(theKey);
    }

    theStream.append("<PARAM NAME=\"GUI.System.Params\" VALUE=\"" + escapeMarkup(theNames.toString()) + "\">\r\n");

    // Content nested inside OBJECT is what a browser shows when it cannot create the object, so
    // the IFRAME loads `ObjectErrorURL` with a message.
    theStream.append("<IFRAME SRC=\"" + getRuntimeString("ObjectErrorURL") + "\" width=100% height=100% FRAMEBORDER=0 SCROLLING=no>");
    theStream.append("<!-- Alternate content for non-supporting browsers -->");
    theStream.append("Cannot launch the JRE environment.");
    theStream.append("</IFRAME>");

    theStream.append("</OBJECT>\r\n");

    theStream.append("</BODY>");
    theStream.append("</HTML>");

    return theStream.toString();
  }

  /**
   * Builds the JNLP descriptor. It has an information block, an optional all-permissions block,
   * jar resources ordered by priority, and application arguments that mirror the applet PARAMs as
   * name=value pairs.
   */
  private String insertJNLP(final TreeMap theLibraries, final boolean canDynamic, final Hashtable theParams) {
    String theAppletCode =
            "com.jalderia.fabgui.webgui.application.WebGUIApplication";

    StringBuffer theStream = new StringBuffer();
    String theCodeBase = getRuntimeString("JNLPCodebase");
    String theSpecVersion = getRuntimeString("JNLPSpecVersion");
    String theJavaVersion = getRuntimeString("JNLPJavaVersion");
    String theAppTitle = getRuntimeString("JNLPAppTitle");
    String theAppVendor = getRuntimeString("JNLPAppVendor");
    String theAppDesc = getRuntimeString("JNLPAppDesc");
    String theAppIcon = getRuntimeString("JNLPAppIcon");

    String theLanguageFile = getRuntimeString("GUILanguageFile");
    String maxHeap = getRuntimeString("JNLPMaxHeap");
    // A `maxHeap` value, from a plug-in or the request, overrides the `JNLPMaxHeap` default.
    if (theParams.get("maxHeap") != null) {
      maxHeap = (String) theParams.get("maxHeap");
    }

    // Icons not starting with "http:" are appended to the codebase unchanged, so the codebase
    // needs its own trailing separator.
    if (!theAppIcon.startsWith("http:")) {
      theAppIcon = theCodeBase + theAppIcon;
    }

    // Forces `Security` to "N" in the shared table, overriding any request value; it is emitted as
    // `GUI.Param.Security`.
    theParams.put("Security", "N");

    theStream.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n");

    theStream.append("  <!-- JNLP File for FabGUI -->\r\n");

    theStream.append("  <jnlp spec=\"" + theSpecVersion + "\" codebase=\"" + theCodeBase + "\">\r\n");

    theStream.append("    <information>\r\n");
    theStream.append("      <title>" + theAppTitle + "</title>\r\n");
    theStream.append("      <vendor>" + theAppVendor + "</vendor>\r\n");
    theStream.append("      <description>" + theAppDesc + "</description>\r\n");
    theStream.append("      <icon href=\"" + theAppIcon + "\"/>");
    theStream.append("    </information>\r\n");

    String signedJarsParam = getRuntimeString("JNLPSignedJars");
    // `Boolean.valueOf` is true only for "true", ignoring case; any other value leaves out the
    // security block.
    if (Boolean.valueOf(signedJarsParam)) {
      theStream.append("    <security>\r\n");
      theStream.append("      <all-permissions/>\r\n");
      theStream.append("    </security>\r\n");
    }

    theStream.append("    <resources>\r\n");
    theStream.append("      <j2se version=\"" + theJavaVersion + "\" max-heap-size=\"" + escapeMarkup(maxHeap) + "\"/>\r\n");

    boolean isDynamic = getRuntimeString("ArchiveMode").startsWith("D");

    HashSet theCheckSet = new HashSet();
    // Drains the priority map highest first, like `insertApplet`. Here, duplicates are checked on
    // the raw archive name before the codebase rewrite, and lazily loadable entries are not
    // skipped.
    while (!theLibraries.isEmpty()) {
      /* highest priority first */
      Integer thePriority = (Integer)theLibraries.lastKey();
      HashSet theEntries = (HashSet)theLibraries.remove(thePriority);
      Iterator theIterator = theEntries.iterator();
      while (theIterator.hasNext()){
        LibraryEntry theEntry = (LibraryEntry) theIterator.next();
    String[] theNames = theEntry.getLibraries();

    boolean isLazy = canDynamic && isDynamic && theEntry.isDynamic();

    for (int i = 0; i < theNames.length; i++) {
      String[] theArchives = theNames[i].split(",");
      for (int j = 0; j < theArchives.length; j++) {
        String theArchive = theArchives[j];

        if (!theCheckSet.contains(theArchive)) {
          theCheckSet.add(theArchive);

          Archive theArchiveObject = new Archive(theArchive);

          theArchiveObject.redirectCodeBase(theCodeBase);

          String theNameNoVersion = theArchiveObject.getNameNoVersion();
          String theVersion = theArchiveObject.getVersion();

          // An archive is marked `main` when its name without version contains the `MainClass`
          // setting.
          boolean isMain = theNameNoVersion.indexOf(getRuntimeString("MainClass")) != -1;

          /* only jar archives are listed as resources */
          if (theNameNoVersion.endsWith(".jar")) {
            theStream.append("      <jar ");
            theStream.append("href=\"" + theNameNoVersion + "\" ");
            if (isMain) {
              theStream.append("main=\"" + isMain + "\"");
            }
            theStream.append("/>\r\n");
          }

        }
      }
    }
      }
    }

    theStream.append("    </resources>\r\n");

    // Launches the application class named here; the following arguments carry the same init
    // settings that `insertApplet` passes as PARAMs.
    theStream.append("    <application-desc main-class=\"" + theAppletCode + "\" >\r\n");

    theStream.append("      <argument>GUI.Init.UIRegistry=" + new Tokenizer(getRuntimeString("WebGUIRegistry"), "|").anyToken() + "</argument>\r\n");
    theStream.append("      <argument>GUI.Init.EventRegistry=" + new Tokenizer(getRuntimeString("EventRegistry"), "|").anyToken() + "</argument>\r\n");
    theStream.append("      <argument>GUI.Init.EventHostList=" + getRuntimeString("EventHostList") + "</argument>\r\n");
    theStream.append("      <argument>GUI.Init.UIInterval=" + getRuntimeString("ReconnectInterval") + "</argument>\r\n");
    theStream.append("      <argument>GUI.Init.Zone=" + escapeMarkup(getRuntimeString("Zone")) + "</argument>\r\n");
    theStream.append("      <argument>GUI.Init.CodeBase=" + theCodeBase + "</argument>\r\n");
    theStream.append("      <argument>GUI.Init.LanguageFile=" + theLanguageFile + "</argument>\r\n");

    // Emits each merged parameter, including the forced `Security`, as `GUI.Param.<name>=<value>`,
    // then their comma-joined names as `GUI.System.Params`.
    Enumeration theParameterNames = theParams.keys();
    StringBuffer theParameterName = new StringBuffer();
    while (theParameterNames.hasMoreElements()) {
      String theKey = (String) theParameterNames.nextElement();
      String theValue = (String) theParams.get(theKey);
      theStream.append("      <argument>GUI.Param." + escapeMarkup(theKey) + "=" + escapeMarkup(theValue) + "</argument>\r\n");

      if (!theParameterName.toString().equals("")) {
        theParameterName.append(",");
      }
      theParameterName.append(theKey);
    }
    theStream.append("      <argument>GUI.System.Params=" + escapeMarkup(theParameterName.toString()) + "</argument>\r\n");

    theStream.append("    </application-desc>\r\n");

    theStream.append("  </jnlp>\r\n");

    return theStream.toString();
  }

  /**
   * Replaces the five markup-sensitive characters with entities and passes null through as null.
   * For example, a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
   */
  private static String escapeMarkup(final String theText) {
    if (theText == null) {
      return null;
    }
    StringBuffer theBuffer = new StringBuffer(theText.length());
    for (int i = 0; i < theText.length(); i++) {
      char c = theText.charAt(i);
      switch (c) {
        case '&': theBuffer.append("&amp;"); break;
        case '<': theBuffer.append("&lt;"); break;
        case '>': theBuffer.append("&gt;"); break;
        case '"': theBuffer.append("&quot;"); break;
        case '\'': theBuffer.append("&#39;"); break;
        default: theBuffer.append(c);
      }
    }
    return theBuffer.toString();
  }
}
