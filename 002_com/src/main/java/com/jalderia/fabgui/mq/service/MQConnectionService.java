/*
 * Wraps an MQ queue manager connection and, when built with a queue name, one MQListener that
 * polls that queue and hands messages to the interfaces registered in lsnrObjects. Adding a
 * registration while the listener is stopped starts a background thread that first checks the
 * configured SOAP service and then starts the listener. Removing the last registration stops the
 * listener. Each send opens its own short-lived queue manager connection, bracketed by a
 * connection pool token. The URL array set by the four-argument addMQListener is shared state that
 * checkListening later reads on that background thread.
 */
package com.jalderia.fabgui.mq.service;

import com.jalderia.fabgui.gsc.ServiceAdapter;
import com.jalderia.fabgui.mq.MQConfig;
import com.jalderia.fabgui.mq.MQUtils;
import com.jalderia.fabgui.mq.data.MQManagerObject;
import com.jalderia.fabgui.mq.data.MQMessageData;
import com.jalderia.fabgui.mq.server.MQListener;
import com.jalderia.fabgui.mq.server.MQListenerInterface;
import com.jalderia.fabgui.mq.server.MQListenerRegistration;
import com.jalderia.fabgui.mq.server.MQServiceInterface;
import com.jalderia.fabgui.mq.soap.ServiceChecker;
import com.ibm.mq.MQEnvironment;
import com.ibm.mq.MQException;
import com.ibm.mq.MQPoolToken;

import java.rmi.RemoteException;

import org.apache.log4j.Logger;

/**
 * MQConnectionService - MQ Service implementation for local access
 */
public class MQConnectionService extends ServiceAdapter 
                              implements MQServiceInterface {
    private static final Logger LOG = Logger.getLogger(MQConnectionService.class);

    /**
     * Maps each listener identifier to its interface; this object is handed to the listener each
     * time listening starts.
     */
    private MQListenerRegistration lsnrObjects = new MQListenerRegistration();
    private MQManagerObject mqobject = null;
    private MQConfig m_config = new MQConfig();
    private MQListener m_runtime;
    /**
     * Only the first entry is read, by checkListening; both entries stay null until the
     * four-argument addMQListener replaces the array.
     */
    private String[] m_serviceURL = new String[2];
    private String[] m_serviceExtiIdent = new String[0];
    private String m_lsrName = "";

    /**
     * Adds a pool token, opens the manager object for queueManagerName, then builds the listener
     * that reads queueName under lsrName, which getName also returns.
     */
    public MQConnectionService(String lsrName, MQConfig config, String queueManagerName, String queueName) throws Exception {
        m_config = config;
        // Prepare connection pool
        LOG.info("addConnectionPoolToken: " + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()));
        MQEnvironment.addConnectionPoolToken();

        mqobject = new MQManagerObject(queueManagerName, config);
        m_lsrName = lsrName;
        // Only this constructor creates a listener; with the send-only constructor m_runtime stays
        // null and the listener operations skip it.
        m_runtime = new MQListener(lsrName, mqobject, queueName);
    }

    /**
     * Creates a service without a listener, usable for sending only.
     */
    public MQConnectionService(MQConfig config, String queueManagerName) throws Exception {
        // The listener name stays empty here, so getName returns an empty string.
        m_config = config;
        mqobject = new MQManagerObject(queueManagerName, config);
    }

    /**
     * Passes the registrations and the reply-wait flag to the listener; any exception is logged
     * and not rethrown.
     */
    public void startListening(boolean waitForReplyMsg) {
        try {
            if (m_runtime == null) {
                LOG.error("Error: listener instance not found");
            } else {
                m_runtime.startListening(lsnrObjects, waitForReplyMsg);
            }
        } catch (Exception e) {
            LOG.error("Error starting MQListener ");
        }
    }
    
    @Override
    public String getName() {
        return m_lsrName;
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public String getComment() {
        return "Access to MQ interfaces";
    }

    @Override
    public void addMQListener(MQListenerIdentifier identifier, String[] serviceUrl, String[] serviceExtiIdent, MQListenerInterface listInterface) {
        // Replaces the shared URL and extension arrays before registering, so the background check
        // started by the two-argument overload sees these URLs.
        m_serviceURL = serviceUrl;
        m_serviceExtiIdent = serviceExtiIdent;
        addMQListener(identifier, listInterface);
    }

    @Override
    public void addMQListener(MQListenerIdentifier identifier, MQListenerInterface listInterface) {
        lsnrObjects.add(identifier, listInterface);
        // A running listener just gets the new registration; otherwise a thread named
        // SoapChecker-<id> in its own thread group checks the SOAP service and starts listening
        // without reply-wait.
        if ((m_runtime!=null) && !m_runtime.isListening()) {
            Thread th = new Thread(new ThreadGroup("FABGUI MQInterface"), 
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                checkListening();
                                            }
                                        }
                                        );
            th.setName("SoapChecker-" + th.getId());
            th.start();
        }
        
        
    }

    @Override
    public void addMQListenerAndWait(MQListenerIdentifier identifier, MQListenerInterface listInterface, long time) {
        LOG.debug("lsnrObjects.put(identifier:" + identifier.getSendMessageIDString());
        lsnrObjects.add(identifier, listInterface);
        // A new lock object per call; it reaches the listener with the wait time and identifier
        // before listening is started, and this method returns without waiting on it.
        Object lockObj = new Object();
        LOG.debug("-- setLockObject :" +  lockObj.hashCode());
        if (m_runtime != null) {
            m_runtime.setLockObject(lockObj, time, identifier);
        }
        // Unlike addMQListener, the thread started here listens in reply-wait mode.
        if ((m_runtime!=null) && !m_runtime.isListening()) {
            Thread th = new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                checkListening(true);
                                            }
                                        }
                                        ); 
            th.start();
        }
        LOG.debug("-- setLockObject call");
    }

    @Override
    public void addMQReplyListener(MQListenerIdentifier identifier, MQListenerInterface listInterface) {
        // Registers the identifier and interface, then starts listening in reply-wait mode.
        lsnrObjects.add(identifier, listInterface);
        if ((m_runtime!=null) && !m_runtime.isListening()) {
            Thread th = new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                checkListening(true);
                                            }
                                        }
                                        ); 
            th.start();
        }
    }

    @Override
    public void removeMQListener(final MQListenerIdentifier identifier) {
        lsnrObjects.remove(identifier);
        // Stops the listener once the last registration is gone; a send-only instance has none.
        if (lsnrObjects.size()==0 && (m_runtime!=null) && m_runtime.isListening()) {
            m_runtime.stopListening();
        }
    }
    
    @Override
    public String[] getServiceURLs() {
        return m_serviceURL;
    }
    
    @Override
    public String[] getSoapExtensionIdent() {
        return m_serviceExtiIdent;
    }

    /**
     * Sends a message to the given queue of the given queue manager.
     */
    @Override
    public boolean sendMessage(String queueMgrName, String queueName, MQMessageData data, boolean needQMgr) throws Exception {
      boolean sent = false;
      MQManagerObject mqm = null;
      MQPoolToken token = null;
      try {
        // Each send holds its own pool token for the call; the finally block removes it even when
        // sending throws.
        token = MQEnvironment.addConnectionPoolToken();
        LOG.info("addConnectionPoolToken " + token);
        // The message ID bytes are decoded with the platform default charset for logging only; a
        // null ID is logged as null.
        String msgIdStr = (data.getMessageID() == null ? null : new String(data.getMessageID()));
        LOG.info("sendMessage(queue = " + queueName.trim() + ", replyMgr = " + data.getReplyQueueMgr() + ", replyQueue = " + data.getReplyQueue() + ", id = '" + msgIdStr + "'):\n" + data.getMessageText() + "\n");
        // A new manager object is built for queueMgrName on every send rather than reusing
        // mqobject, and it is disconnected in finally.
        mqm = new MQManagerObject(queueMgrName, m_config);
        sent = mqm.sendMessage(queueName, data, needQMgr);
      } 
      catch(Exception e) {
          LOG.error("sendMessage failed because " + e.getMessage() + ": " + data.getMessageText() + "; " + e);
          // Any exception is logged with the message text and rethrown as a RemoteException
          // carrying only the original message; a false result from the manager object is returned
          // as is.
          throw new RemoteException(e.getMessage());
      }
      finally {
          // cleanup
          if (mqm != null) mqm.disconnectQManager();
          if (token != null) {
              MQEnvironment.removeConnectionPoolToken(token);
          }
          LOG.info("removeConnectionPoolToken: " + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()));
      }

      return (sent);
    }

    @Override
    public void closeConnection() {
        // A send-only instance has no listener; only its queue manager connection is closed.
        if (m_runtime == null) {
            try {
                mqobject.disconnectQManager();
            } catch (MQException e) {
                LOG.error("Exception closing connections: " + e.getLocalizedMessage());
            }
        } else {
            // With a listener, closing is delegated to it and mqobject is not disconnected here.
            m_runtime.closeConnection();
        }
    }

    public void checkListening() {
        checkListening(false);
    }
    
    /**
     * Preloads the SOAP service at the first URL when one is set; with no URL the check counts as
     * passed. flag selects reply-wait mode.
     */
    public void checkListening(boolean flag) {
        boolean result = true;
        if (!MQUtils.isEmpty(m_serviceURL[0])) {
            result = ServiceChecker.preloadSoapService(m_serviceURL[0]);
        }

        // A failed preload leaves the listener stopped and only logs a critical error.
        if (result) {
            startListening(flag);
        } else {
            LOG.error(
                "\n" + 
                "  ## CRITICAL ## " +
                "MQListener could not be started, because SOAP service is down !\n" +
                "  ");
        }
    }

    @Override
    public void startListening() {
        startListening(false);
    }

}
