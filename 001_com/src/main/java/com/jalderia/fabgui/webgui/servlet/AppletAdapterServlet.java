/*
 * Plug-in that publishes one applet class and its parameters. AppletClass names the class, and
 * AppletParams lists parameter names separated by "|". init declares each listed name as its own
 * runtime parameter, and getParameters reports them as "Applet.<id>.<name>" entries. The package
 * comes from the first three dot-separated parts of the applet class name.
 */
package com.jalderia.fabgui.webgui.servlet;

import com.jalderia.fabgui.webgui.data.Tokenizer;

import java.util.StringTokenizer;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

import org.apache.log4j.Logger;

public
class AppletAdapterServlet extends AbstractPlugInServlet {

  private static final Logger log = Logger.getLogger(AppletAdapterServlet.class);

  //!
  //! construction / destruction

  public
  AppletAdapterServlet() {
    super("GUI Applet Adapter");
  }

  //!
  //! public methods (from AbstractPlugInServlet & overloaded methods)

  protected String
  getPlugInPackage() {
    // For "a.b.c.Main" (four tokens) the package is "a.b.c". A name with fewer than four tokens
    // falls back to the base lookup.
    String    theClassName = getRuntimeString("AppletClass");
    Tokenizer theTokenizer = new Tokenizer(theClassName,".");
    if(theTokenizer.getCount() < 4) return(super.getPlugInPackage());
    String theCountry = theTokenizer.getToken(0);
    String theCompany = theTokenizer.getToken(1);
    String theSystem  = theTokenizer.getToken(2);
    return(theCountry+"."+theCompany+"."+theSystem);
  }

  public ClassEntry[]
  getClasses() {
    // Replaces the base list entirely: there is a single entry, mapped to the applet class name,
    // with no check for an empty ID.
    return(new ClassEntry[] {
      new ClassEntry(getPlugInID()+".Class.Applet",getRuntimeString("AppletClass"))
    });
  }

  public ParamEntry[]
  getParameters() {
    log.debug("getParameters()");
    String           theCode      = getPlugInID();
    StringTokenizer  theST        = new StringTokenizer(getRuntimeString("AppletParams"),"|");
    // The array is sized by countTokens before the loop, so each token fills one slot; an empty
    // AppletParams gives an empty array. With ID "X" and "width|height", the entries are
    // "Applet.X.width" and "Applet.X.height", and unset values become "".
    ParamEntry[]     theParamEntries = new ParamEntry[theST.countTokens()];
    String           theParameter;
    String           theValue;   
    for(int i = 0; theST.hasMoreTokens(); i++) {
      theParameter = theST.nextToken();
      theValue     = getRuntimeString(theParameter);
      theParamEntries[i] = new ParamEntry("Applet."+theCode+"."+theParameter
                                          ,(theValue == null)? "" : theValue);
    }
    return(theParamEntries);
  }

  //!
  //! servlet methods (overloaded)

  public void
  init(ServletConfig theConfig) throws ServletException {
    //! perform base initialization
    super.init(theConfig);

  	// If any step fails, the error is logged with the plug-in ID and start is skipped, so the
  	// applet plug-in is never registered.
  	try {
      //! declare servlet parameters
      setRuntimeParameter ("AppletClass"  ,"");
      // AppletParams must be declared before it is read on the next lines, where each listed name
      // is declared with an empty default.
      setRuntimeParameter ("AppletParams" ,"");

      //! declare all required runtime parameters
      StringTokenizer  theST = new StringTokenizer(getRuntimeString("AppletParams"),"|");
      while(theST.hasMoreTokens()) setRuntimeParameter(theST.nextToken(),"");

      //!
      //! display setup information
      log.info("  Applet-Adapter-PlugIn:    V3.8 [05/06/2009]");
      log.info("  Web GUI Framework:        V3.8 [05/06/2009]");
      logRuntimeValues();

      //! launch the plug-in
      start();
    }
    catch(Exception ex) {
      log.error("Error loading applet: ["+getPlugInID()+"]",ex);
    }
  }
}
