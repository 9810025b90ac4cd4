/*
 * Gives remote administration of the event manager on top of the runtime audit base. The
 * constructor passes the registry name and servlet to RuntimeAudit and keeps the given
 * DefaultEventManager. rmiaudit adds descriptions of the extra operations to the base list. The
 * secondary-registry and route-file calls are forwarded to the kept manager, while setLogLevel
 * changes the log4j level of the event package logger itself.
 */
package com.jalderia.fabgui.event.audit;

import com.jalderia.fabgui.event.DefaultEventManager;
import com.jalderia.fabgui.event.EventConstants;
import com.jalderia.fabgui.servletx.audit.RuntimeAudit;
import com.jalderia.fabgui.servletx.exception.AuditException;
import com.jalderia.fabgui.servletx.servlet.RuntimeParameter;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class Audit extends RuntimeAudit implements AuditInterface
{
  private DefaultEventManager m_theEventManager = null;

  public Audit(String theAuditRegistry, RuntimeParameter theServlet, DefaultEventManager theEventManager) throws java.rmi.RemoteException, AuditException
  {
    super(theAuditRegistry, theServlet);

    m_theEventManager = theEventManager;
  }

  /**
   * The base descriptions are combined with five entries, one per added operation, each giving the
   * name, typed parameters, return type and a short description in the same string format.
   */
  public String[] rmiaudit() throws java.rmi.RemoteException 
  {    
    return merge(super.rmiaudit(), new String[]{
        "setLogLevel(I LogLevel [10000 DEBUG|20000 INFO|30000 WARN|40000 ERROR|50000 FATAL])L/java/lang/String; /*Set the LogLevel.*/",
        "addSecondaryEMRegistry(L/java/lang/String; secondaryEMRegistry)L/java/lang/String; /*Add a secondary EventManager.*/",
        "removeSecondaryEMRegistry(L/java/lang/String; secondaryEMRegistry)L/java/lang/String; /*Remove a secondary EventManager.*/",
        "getSecondaryEMs()L/java/lang/String; /*Get information on Secondary EMs.*/",
        "updateRouteFile()V; /*Reloads the routing file.*/"
    });
  }

  public String setLogLevel(int theLogLevel) throws java.rmi.RemoteException 
  {   
    // log4j maps only exact level codes, so 30000 gives WARN, while an unknown value such as 7
    // falls back to INFO.
    Level level= Level.toLevel(theLogLevel, Level.INFO);  
    // Setting the level on the package logger changes every logger below it that has no level of
    // its own, including this servlet's logger.
    Logger.getLogger(EventConstants.class.getPackage().getName()).setLevel(level);
    return "LogLevel set to: "+level;
  }
  
  public String addSecondaryEMRegistry(String theSecondaryEMRegistry) throws java.rmi.RemoteException 
  {
    return m_theEventManager.addSecondaryEMRegistry(theSecondaryEMRegistry);
  }
  
  public String removeSecondaryEMRegistry(String theSecondaryEMRegistry) throws java.rmi.RemoteException 
  {
    return m_theEventManager.removeSecondaryEMRegistry(theSecondaryEMRegistry);
  }
  
  public String getSecondaryEMs() throws java.rmi.RemoteException 
  {
   return m_theEventManager.getSecondaryEMs();
  }
   
  public void updateRouteFile() throws java.rmi.RemoteException 
  {   
    m_theEventManager.updateRouteFile();
  }

}
