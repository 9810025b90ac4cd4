/*
 * Base for servlets that describe a plug-in to the framework through runtime parameters. init
 * declares the parameters and, when both a config name and a config file are set, builds one
 * FileConfigHandler. The get methods turn those values into library, class and config-handler
 * entries. start and stop add this servlet to, or remove it from, the shared ServletContext
 * instance; subclasses call start at the end of their own init. A GET request receives only a
 * localized HTML page naming the servlet and its plug-in ID.
 */
package com.jalderia.fabgui.webgui.servlet;

import com.jalderia.fabgui.webgui.config.FileConfigHandler;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public
abstract class AbstractPlugInServlet extends AbstractServlet implements PlugInServletInterface {

  private static final Logger log = Logger.getLogger(AbstractPlugInServlet.class);

  //!
  //! global members

  private FileConfigHandler     m_theFileHandler = null;

  //!
  //! construction / destruction

  public
  AbstractPlugInServlet(String thePlugInName) {
    super(thePlugInName);
  }
  
  //!
  //! public methods (from UIConstants)

  public final String
  getWebGUIVersion() {
    return("V3.8 [05/06/2009]");
  }

  //!
  //! protected methods

  protected String
  getPlugInID() {
    String theID = getRuntimeString("PlugInID");
    // A missing ID becomes "", so getLibraries and getClasses can call equals on it without a null
    // check.
    return((theID == null)? "" : theID);
  }
  
  public String
  _getPlugInID() {
    return(getPlugInID());
  }
  
  protected String
  getPlugInPackage() {
    String thePackage = getRuntimeString("PlugInPackage");
    // An explicit PlugInPackage wins. Otherwise the package is the class name up to ".servlet.",
    // so com.jalderia.fabgui.webgui.servlet.ArchiveServlet gives com.jalderia.fabgui.webgui.
    if (thePackage != null) return(thePackage);
    String theClassName = getClass().getName();
    int    theServletIdx = theClassName.indexOf(".servlet.");
    // A class outside any ".servlet." package yields "", which makes getClasses return no entries.
    if(theServletIdx == -1) return("");
    return(theClassName.substring(0,theServletIdx));
  }

  //!
  //! public methods (from PlugInServletInterface)

  public LibraryEntry[]
  getLibraries() {
    log.debug("getLibraries()");

    String        theID        = getPlugInID();
    String        thePackage   = getPlugInPackage();
    // Any mode starting with "D" counts as dynamic; the default "S" declared in init is static.
    boolean       theDynFlag   = getRuntimeString("PlugInArchiveMode").startsWith("D");
    int           thePriority  = getRuntimeNumber("PlugInArchivePriority");
    String        theArchive   = getRuntimeString("PlugInArchive");
    log.debug("getLibraries("+theID+","+thePackage+","+theArchive+","+theDynFlag+")");
    // With no archive there is nothing to list, and a dynamic archive also needs a non-empty
    // plug-in ID.
    if(theArchive == null) return(new LibraryEntry[0]);
    if(theID.equals("") && theDynFlag) return(new LibraryEntry[0]); 

    return(new LibraryEntry[] {
      new LibraryEntry(theID,thePackage,new String[] { theArchive },thePriority,theDynFlag)
    });
  }

  public ParamEntry[]
  getParameters() {
    log.debug("getParameters()");
    return(new ParamEntry[0]);
  }

  public CfgHandlerEntry[]
  getConfigHandlers() {
    log.debug("getConfigHandlers()");
    // The handler stays null when init found no config name or file, or when building it threw.
    if(m_theFileHandler == null) return(new CfgHandlerEntry[0]);
    return(new CfgHandlerEntry[] {
      new CfgHandlerEntry(m_theFileHandler.getName(),m_theFileHandler)
    });
  }

  public ClassEntry[]
  getClasses() {
    log.debug("getClasses()");
    String    theID = new Selector(getPlugInID()).getSelector();
    String    thePackage = getPlugInPackage();
    log.debug("getClasses("+theID+","+thePackage+")");
    // An empty selector or package yields no classes. Otherwise, package "a.b" gives descriptors
    // such as "a.b/service/Initializer", with IDs such as "<selector>.Class.Initializer".
    if(theID.equals("")) return(new ClassEntry[0]);
    if(thePackage.equals("")) return(new ClassEntry[0]);
    return(new ClassEntry[] {
      new ClassEntry(theID+".Class.Initializer"      ,thePackage+"/service/Initializer"       ),
      new ClassEntry(theID+".Class.ComponentFactory" ,thePackage+"/service/ComponentFactory"  ),
      new ClassEntry(theID+".Class.Logger"           ,thePackage+"/log/Log"                   )
    });
  }

  public ServiceEntry[]
  getServices() {
    log.debug("getServices()");
    return(new ServiceEntry[0]);
  }

  public CfgCallbackEntry[]
  getCfgCallbacks() {
    log.debug("getCfgCallbacks()");
    return(new CfgCallbackEntry[0]);
  }

  //!
  //! servlet methods

  public void
  init(ServletConfig theConfig) throws ServletException {
    //! perform base initialization
    super.init(theConfig);

    //! declare all runtime parameters
    setRuntimeValue     ("PlugInVersion"          ,"V3.8 [05/06/2009]");
    // Parameters left at null count as unset for the null checks in getLibraries, getPlugInPackage
    // and the handler setup below; the numeric ones default to 0.
    setRuntimeParameter ("PlugInID"               ,null);
    setRuntimeParameter ("PlugInArchive"          ,null);
    setRuntimeParameter ("PlugInPackage"          ,null);   
    setRuntimeParameter ("PlugInArchiveMode"      ,"S");
    setRuntimeParameter ("PlugInArchivePriority"  ,0);
    setRuntimeParameter ("PlugInCfgName"          ,null);
    setRuntimeParameter ("PlugInCfgFile"          ,null);
    setRuntimeParameter ("PlugInCfgInterval"      ,0);
    setRuntimeParameter ("PlugInCfgPriority"      ,0);

    //! configure the file handler if available
    String theCfgName = getRuntimeString("PlugInCfgName");
    String theFileName = getRuntimeString("PlugInCfgFile");
    // The handler is built only when both name and file are set. A failure is only logged, which
    // leaves the field null, so getConfigHandlers returns none.
    if((theCfgName != null) && (theFileName != null)) {
      try {
        m_theFileHandler = new FileConfigHandler(
          getRuntimeNumber("PlugInCfgPriority")
         ,theCfgName
         ,theFileName
        );
        // The reload delay comes from PlugInCfgInterval, which defaults to 0.
        m_theFileHandler.setDelay(getRuntimeNumber("PlugInCfgInterval"));
      }
      catch(Exception ex) {
        log.error("CfgError: "+ex);
      }
    }
  }

  protected void
  start() {
    //! register the plug-in
    ServletContext.getInstance().addPlugIn(this);
  }

  protected void
  stop() {
    //! unregister the plug-in
    ServletContext.getInstance().removePlugIn(this);
  }

  //!
  //! service methods

  protected void
  doGet(
    HttpServletRequest  theRequest
   ,HttpServletResponse theResponse)
    throws ServletException, IOException {
    theResponse.setContentType("text/html");
    theResponse.setHeader("pragma", "no-cache");
    PrintWriter theWriter = theResponse.getWriter();
    theWriter.println("<HTML>");
    theWriter.println("<HEAD>");
      String theTitle = LanguageManager2.getTextFor(getLanguage(theRequest),"fabgui.GUI.Error.0007");
      theWriter.println("<TITLE>"+theTitle+"</TITLE>");
    theWriter.println("<META http-equiv=\"expires\" content=\"0\">");
    theWriter.println("</HEAD>");
    theWriter.println("<BODY bgcolor = #FFFFFF leftmargin = 0 topmargin = 0>");
    theWriter.println("<PRE><FONT face=\"Andale Mono\" size=2>");
      String theText = LanguageManager2.getTextFor(getLanguage(theRequest),"fabgui.GUI.Error.0008");
      // Same page as the base class, plus the plug-in ID so it is clear which plug-in was
      // requested.
      theWriter.println("  "+theText+": [Name = "+getServletName()+"; PlugInID = "+getPlugInID()+"].");
    theWriter.println("</FONT></PRE>");
    theWriter.println("</BODY>");
    theWriter.println("</HTML>");
    theWriter.close();
  }
}
