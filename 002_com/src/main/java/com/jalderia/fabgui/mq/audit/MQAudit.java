/*
 * Remote control object exported over RMI. The constructor stores the registry name and the
 * servlet, then starts a thread that keeps trying to bind this object under that name. The
 * functions list describes the callable operations as signature strings. Those operations change
 * the package log level, or delegate to the servlet or to listener services looked up by name.
 */
package com.jalderia.fabgui.mq.audit;

import com.jalderia.fabgui.common.rmi.RMIBinding;
import com.jalderia.fabgui.gsc.GSCollection;
import com.jalderia.fabgui.mq.MQConstants;
import com.jalderia.fabgui.mq.server.MQServiceInterface;
import com.jalderia.fabgui.mq.servlet.MQRegisterServlet;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import javax.servlet.http.HttpServlet;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Exports an RMI interface to control the MQEA. This allows us manual divine
 * intervention. :-)
 */

public class MQAudit extends UnicastRemoteObject implements Runnable,
    MQAuditInterface {

  private static final Logger LOG = Logger.getLogger(MQAudit.class);

  private HttpServlet m_theServlet = null;

  private String m_theAuditRegistry = "";

  /**
   * Holds this, so the binding thread registers the same exported instance.
   */
  private MQAudit m_theSelf = null;

  public MQAudit(String theAuditRegistry, HttpServlet theServlet)
      throws RemoteException {
    LOG.debug("Constructor.");
    m_theAuditRegistry = theAuditRegistry;
    m_theServlet = theServlet;
    m_theSelf = this;
    // With an empty registry name no binding thread starts, so the object is never bound.
    if (theAuditRegistry.equals("")) {
      LOG.warn("Audit not enabled.");
      return;
    }
    new Thread(this).start();
  }

  public void run() {
    // Every attempt, including the first, waits 5 s before binding. A failure is logged and
    // retried with no limit, and the break after a successful rebind ends the thread.
    for (;;) {
      try {
        LOG.info("<" + m_theAuditRegistry + "> run().");
        Thread.sleep(5000);
        RMIBinding.rebind(m_theAuditRegistry, m_theSelf);
        LOG.info("<" + m_theAuditRegistry + "> bound.");
        break;
      } catch (Exception ex) {
        LOG.info("Error installing the audit interface <" + m_theAuditRegistry
            + ">: ", ex);
      }
    }
  }

  public String[] rmiaudit() throws RemoteException {
    return functions();
  }

  private String[] functions() throws RemoteException {
    String[] theFilter = {
        "setLogLevel(I theLogLevel)V /*Set the log level to the value.*/",
        "closeAllConnections()V /*closes all the open mq connections.*/",
        "stopListener(L/java/lang/String; lsnrName,)V /*stops the listener with this name.*/",
        "startListener(L/java/lang/String; lsnrName,)V /*starts the listener with this name.*/"
    };
    return theFilter;
  }

  /**
   * Returns the base list followed by the given list. For example, the 4 base entries plus 2 given
   * ones give 6 entries, with the given ones at indices 4 and 5. A null list yields only the base
   * list.
   */
  protected String[] rmiaudit(String[] theList) throws RemoteException {
    LOG.debug("rmiaudit(String[])");

    String[] theBaseList = functions();

    if (theList == null)
      return theBaseList;

    int theLength = theList.length;
    String[] theFullList = new String[theLength + theBaseList.length];

    // first add the elements of the base list.
    for (int i = 0; i < theBaseList.length; i++) {
      theFullList[i] = theBaseList[i];
    }

    // then add the elements of the given list.
    for (int i = 0; i < theLength; i++) {
      theFullList[i + theBaseList.length] = theList[i];
    }

    return theFullList;
  }

  public void setLogLevel(int theLogLevel) throws RemoteException {
    // Level.toLevel falls back to INFO for an unknown integer. The level is set on the logger
    // named after the package of MQConstants, so it affects every logger under that package that
    // has no level of its own.
    Logger.getLogger(MQConstants.class.getPackage().getName()).setLevel(Level.toLevel(theLogLevel, Level.INFO));
  }

  public void closeAllConnections() throws RemoteException {
      LOG.info("==========================");
      LOG.info("closeAllConnections()");
      LOG.info("==========================");
    if (m_theServlet == null) {
      LOG.error("Not supported.");
      return;
    }
    // Servlets of any other type are ignored without a log entry.
    if (m_theServlet instanceof MQRegisterServlet) {
      ( (MQRegisterServlet) m_theServlet).closeAllConnections();
    }
  }

  public void stopListener(String lsnrName) throws RemoteException {
      LOG.info("==========================");
      LOG.info("stopListener(" + lsnrName + ")");
      LOG.info("==========================");

      // A missing service, a wrong type or a failing call is logged and swallowed, so the remote
      // caller gets no exception.
      try {
      MQServiceInterface service = (MQServiceInterface) GSCollection.
          getService(lsnrName);
      service.closeConnection();
      } catch (Exception e) {
        LOG.error("Not supported.", e);
        return;
      }

  }

  public void startListener(String lsnrName) throws RemoteException {
      LOG.info("==========================");
      LOG.info("startListener(" + lsnrName + ")");
      LOG.info("==========================");

      // Failures here are handled as in stopListener: logged, with nothing reported to the caller.
      try {
      MQServiceInterface service = (MQServiceInterface) GSCollection.
          getService(lsnrName);
      service.startListening();
      } catch (Exception e) {
        LOG.error("Not supported.", e);
        return;
      }
  }

}
