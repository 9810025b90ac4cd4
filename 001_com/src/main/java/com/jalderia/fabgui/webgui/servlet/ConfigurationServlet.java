package com.jalderia.fabgui.webgui.servlet;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

import org.apache.log4j.Logger;

/**
 * Plug-in that provides only config handlers and classes; it never contributes a library, even if
 * an archive is configured.
 */
public
class ConfigurationServlet extends AbstractPlugInServlet {

  private static final Logger log = Logger.getLogger(ConfigurationServlet.class);

  //!
  //! construction / destruction

  public
  ConfigurationServlet() {
    super("GUI Config Adapter");
  }

  //!
  //! public methods (from AbstractPlugInServlet & overloaded methods)

  public LibraryEntry[]
  getLibraries() {
    log.debug("getLibraries()");
    return(new LibraryEntry[0]);
  }

  //!
  //! servlet methods (overloaded)

  public void
  init(ServletConfig theConfig) throws ServletException {
    //! perform base initialization
    super.init(theConfig);

    //!
    //! display setup information
    log.info("  Configuration-PlugIn:     "+getRuntimeString("PlugInVersion"));
    // start() runs last so the plug-in is registered only after base init and logging.
    log.info("  Web GUI Framework:        V3.8 [05/06/2009]");
    logRuntimeValues();

    //! launch the plug-in
    start();
  }
}
