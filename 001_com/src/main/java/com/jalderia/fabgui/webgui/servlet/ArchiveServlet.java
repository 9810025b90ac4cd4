package com.jalderia.fabgui.webgui.servlet;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

import org.apache.log4j.Logger;

/**
 * Plug-in that offers only the archive library; config handlers are suppressed even when a config
 * file is declared.
 */
public
class ArchiveServlet extends AbstractPlugInServlet {

  private static final Logger log = Logger.getLogger(ArchiveServlet.class);

  //!
  //! construction / destruction

  public
  ArchiveServlet() {
    super("GUI Archive Adapter");
  }

  //!
  //! public methods (from AbstractPlugInServlet & overloaded methods)

  public CfgHandlerEntry[]
  getConfigHandlers() {
    log.debug("getConfigHandlers()");
    return(new CfgHandlerEntry[0]);
  }

  //!
  //! servlet methods (overloaded)

  public void
  init(ServletConfig theConfig) throws ServletException {
    //! perform base initialization
    super.init(theConfig);

    //!
    //! display setup information
    log.info("  Archive-PlugIn:           "+getRuntimeString("PlugInVersion"));
    // Registration through start() comes last, after all parameters are declared and logged.
    log.info("  Web GUI Framework:        V3.8 [05/06/2009]");
    logRuntimeValues();

    //! launch the plug-in
    start();
  }
}
