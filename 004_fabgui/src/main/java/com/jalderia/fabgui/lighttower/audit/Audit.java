/*
 * Adds the LightTower plug-in's remote audit operations on top of AuditBase. It extends the
 * advertised method list, prefixes the version text and lets a remote caller change the plug-in's
 * log level.
 */
package com.jalderia.fabgui.lighttower.audit;

import com.jalderia.fabgui.lighttower.LTConstants;
import com.jalderia.fabgui.servletx.exception.AuditException;
import com.jalderia.fabgui.webgui.audit.AuditBase;
import com.jalderia.fabgui.webgui.servlet.AbstractServlet;

import java.rmi.RemoteException;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/** Audit. */
public class Audit extends AuditBase implements AuditInterface {
  /** Creates a new instance of Audit. */
  public Audit(String theAuditRegistry, AbstractServlet theServlet) throws RemoteException, AuditException {
    super(theAuditRegistry, theServlet);
  }

  /** Remote method. Get audit of object. */
  @Override
  public String[] rmiaudit() throws RemoteException {
    // Appends one description line for setLogLevel to the list the base class reports.
    return merge(super.rmiaudit(), new String[]{
      "setLogLevel(I theLogLevel)V /*Set the log level to the value.*/",
    });
  }

  /** Remote method. Get version. */
  @Override
  public String version() throws RemoteException {
    return LTConstants.LT_PLUGIN_VERSION + " [ " + super.version() + " ]";
  }

  @Override
  public void setLogLevel(int theLogLevel) throws RemoteException {
    // An integer matching no log4j level falls back to INFO. The level is then set on the logger
    // named after the lighttower package, so loggers below it that have no level of their own
    // follow it.
    Level level = Level.toLevel(theLogLevel, Level.INFO);
    Logger.getLogger(LTConstants.class.getPackage().getName()).setLevel(level);
  }
}
