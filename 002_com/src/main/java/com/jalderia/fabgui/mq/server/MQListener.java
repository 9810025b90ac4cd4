/*
 * Polls one MQ queue on its own thread and matches each browsed message against the registered
 * identifiers in order. A matching message's data goes to the registered callback through a worker
 * pool built in the constructor. The connection is checked before every browse and reopened when
 * needed. MQ errors that MQErrorHandler treats as reconnect reasons make the polling thread sleep,
 * start a fresh polling thread and exit, with a watchdog RMI notification on the first failure and
 * on recovery. A caller can block in setLockObject until the callback for its identifier finishes,
 * and each pass ends by deleting expired messages.
 */
package com.jalderia.fabgui.mq.server;

import com.jalderia.fabgui.common.rmi.RMIBinding;
import com.jalderia.fabgui.mq.MQUtils;
import com.jalderia.fabgui.mq.data.MQErrorHandler;
import com.jalderia.fabgui.mq.data.MQManagerObject;
import com.jalderia.fabgui.mq.data.MQMessageData;
import com.jalderia.fabgui.mq.data.MQMessageObject;
import com.jalderia.fabgui.mq.service.MQListenerIdentifier;
import com.jalderia.fabgui.watchdog.rmi.IWatchDogRMIMgr;
import com.ibm.mq.MQException;
import com.ibm.mq.MQQueue;

import java.net.MalformedURLException;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.log4j.Logger;

public class MQListener implements Runnable {

  private static final Logger LOG =
      Logger.getLogger(com.jalderia.fabgui.mq.server.MQListener.class);
  private final MQManagerObject mqmObject;

  /**
   * Replaced as a whole by startListening; until then it is empty, so browsed messages match
   * nothing.
   */
  private MQListenerRegistration
      lsnrObjects =
          new MQListenerRegistration();

  private String qName = null;
  private MQQueue queue = null;
  private String lsrName = "";
  /**
   * Passed to browseMessages as its wait on every cycle.
   */
  private final int waitIntervall;
  /**
   * Milliseconds to sleep before reconnecting; reconnectListener logs it divided by 1000, so 30000
   * shows as 30 seconds.
   */
  private final int reconnIntervall;
  /**
   * Maximum message age in milliseconds, compared against the put time in checkMessagesExpiration.
   */
  private int messageExpiration = 0;

  /**
   * Set by startListening and cleared by stopListening; the polling loop reads it once per cycle,
   * so a stop takes effect only after the current browse and message pass finish.
   */
  private boolean keepRunning = false;
  /**
   * Reply mode: after the callback, the matched registration is removed and the message is deleted
   * from the queue.
   */
  private boolean waitForReply = false;
  /**
   * True when run exits through a reconnect, so its finally block leaves the queue and manager to
   * the new polling thread instead of closing them; reset there for the next exit.
   */
  private boolean isReconnected = false;

  /**
   * Holds the object a setLockObject caller waits on, keyed by identifier; unLockObject notifies
   * it and removes the entry.
   */
  private final Map<MQListenerIdentifier, Object> lockObjects = new ConcurrentHashMap<>();
  /**
   * Set on the first MQ failure so the error notification goes out once per outage; cleared, with
   * a success notification, after the next complete cycle. While it is set, close errors in run's
   * finally block are not logged.
   */
  private boolean mqConnectError = false;

  private final ThreadGroup threadGroup;
  private final ThreadPoolWorker worker;
  private final ThreadFactory threadFactory;

  public MQListener(final String name, final MQManagerObject mqm, final String queueName) {
    lsrName = name;

    mqmObject = mqm;
    qName = queueName;
    waitIntervall = mqmObject.getConfig().getWaitIntervall();
    reconnIntervall = mqmObject.getConfig().getReconnIntervall();
    messageExpiration = mqmObject.getConfig().getMsgExpiration();

    // Shared by the polling thread and the worker's message threads.
    threadGroup = new ThreadGroup("FABGUI MQInterface");
    threadFactory = new ThreadFactory() {
      private final AtomicLong id = new AtomicLong();

      @Override
      public Thread newThread(final Runnable runnable) {
        // Numbered per listener from zero, so for queue Q the threads are MessageReceive-0-Q,
        // MessageReceive-1-Q, and so on.
        final String threadName = "MessageReceive-" + id.getAndIncrement() + "-" + queueName;
        return new Thread(threadGroup, runnable, threadName);
      }

    };
    // The worker starts here, before any polling, and neither stopListening nor closeConnection
    // stops it.
    worker = new ThreadPoolWorker(queueName, threadFactory);
    worker.start();
  }

  public void startListening(final MQListenerRegistration listeners) {
    startListening(listeners, false);
  }

  /**
   * Each call starts a new polling thread; reconnectListener re-enters here with the current
   * registrations and reply mode.
   */
  public void startListening(final MQListenerRegistration listeners,
      final boolean forReplyMessage) {
    lsnrObjects = listeners;
    waitForReply = forReplyMessage;

    keepRunning = true;
    Thread thread = new Thread(threadGroup, this);
    thread.setName("MessagePolling-" + thread.getId() + "-" + qName);
    thread.start();
  }

  public boolean isListening() {
    return keepRunning;
  }

  /**
   * Only clears the flag; the polling thread closes the queue and disconnects the manager in its
   * finally block once the loop ends.
   */
  public void stopListening() {
    keepRunning = false;
    LOG.debug(MQUtils.getLogListenerUnRegisteredOut(lsrName
        + " oid:(" + hashCode() + ")"));
  }

  @Override
  public void run() {
    // Makes the registration log line appear once, after the first browse that succeeds.
    boolean init = true;

    // The first check is forced: an existing queue is closed and reopened, so polling starts on a
    // fresh connection.
    try {
      // Listener-Loop
      checkConnectState(true);

      LOG.debug("init:  " + keepRunning);
      while (keepRunning) {
        try {
          // Ensure that we are still connected to MQ Server
          checkConnectState(false);
          // The unforced check reopens only when the queue is missing or closed or the manager is
          // disconnected; the browsed list holds MQMessageObject entries, which checkMessages
          // casts, skipping nulls.
          ArrayList holder = mqmObject.browseMessages(queue, waitIntervall, waitForReply);
          LOG.debug("lsnrObjects:  " + lsnrObjects.size());
          for (int i = 0; i < lsnrObjects.getIdentifiers().length; i++) {
            LOG.debug("lsnrObjects msgid:  "
                + (lsnrObjects.getIdentifiers()[i]).getSendMessageIDString());
          }

          if (init) {
            LOG.info(
                MQUtils.getLogListenerRegisteredOut(
                    lsrName + " oid:(" + hashCode() + ")", qName, (mqmObject.getName())));
            init = false;
          }

          final int number = holder.size();

          if (number != 0) {
            LOG.debug("[" + lsrName + "] messages: " + number);
          }

          checkMessages(holder);

          // Reached only after a full cycle without exception, so it marks recovery from an
          // earlier MQ failure.
          if (mqConnectError) {
            sendNotification("Success: MQ listener [" + lsrName + "] on ["
                + mqmObject.getName() + "] for [" + qName + "] is reestablished now !");
            mqConnectError = false;
          }
        } catch (MQException ex) {
          if (!mqConnectError) {
            sendNotification("Error: MQ listener [" + lsrName + "] on ["
                + mqmObject.getName() + "] for [" + qName + "] down with "
                + ex.getMessage() + " ! Try to reconnect.\n");
          }

          mqConnectError = true;

          // Reconnect reasons sleep, start a new polling thread from this one, then break; other
          // MQ errors are only logged and the loop tries again next cycle.
          if (MQErrorHandler.isReconnectReason(MQListener.class, ex)) {
            LOG.error("Error (1) causing reconnect: " + ex);
            reconnectListener(reconnIntervall);
            isReconnected = true;
            break;
          } else {
            LOG.error("Exception browsing messages: " + ex);
          }
        } catch (Exception e) {
          // Any other exception is logged and polling continues without delay.
          LOG.error("Exception in run()", e);
        }
      }
    } catch (MQException ex) {
      if (!mqConnectError) {
        sendNotification("Error: MQ listener [" + lsrName + "] on ["
            + mqmObject.getName() + "] for [" + qName + "] down with "
            + ex.getMessage() + " ! Try to reconnect.\n");
      }
      mqConnectError = true;

      if (MQErrorHandler.isReconnectReason(MQListener.class, ex)) {
        LOG.error("Error (2) causing reconnect: " + ex);
        reconnectListener(reconnIntervall);
        isReconnected = true;
      } else {
        LOG.error("Unable to establish the Listener " + lsrName, ex);
      }
    } catch (Exception ex) {
      sendNotification("Error: MQ listener [" + lsrName + "] on ["
          + mqmObject.getName() + "] for [" + qName + "] crashed ! Not able to reconnect.");
      LOG.error("Unable to establish the Listener " + lsrName, ex);
    } finally {
      // Skipped after a reconnect because the new polling thread shares the queue field and
      // manager it has just reopened.
      if (!isReconnected) {
        try {
          mqmObject.closeQueue(queue);
        } catch (Exception e) {
          if (!mqConnectError) {
            LOG.error("Exception closing Queue: " + e.getLocalizedMessage());
          }
        }
        try {
          mqmObject.disconnectQManager();
          LOG.info("disconnectQManager() 1 ");
        } catch (Exception e) {
          if (!mqConnectError) {
            LOG.error("Exception closing QManager: " + e.getLocalizedMessage());
          }
        }
      } else {
        isReconnected = false;
      }
    }
  }

  /**
   * Runs on the failing polling thread: sleeps the given milliseconds, drops the old connection,
   * then starts a new polling thread. An interrupt cuts the sleep short, but the reconnect still
   * proceeds.
   */
  public void reconnectListener(final long time) {
    try {
      LOG.error("MQListener down - reconnect in " + (time / 1000) + " seconds.");
      Thread.sleep(time);
    } catch (InterruptedException e1) {
      LOG.error("InterruptedException in reconnectListener", e1);
    }

    try {
      // An MQException from closing is ignored so a broken connection cannot stop the restart.
      queue.close();
    } catch (MQException e) {
      // ignore
    }
    try {
      mqmObject.disconnectQManager();
    } catch (MQException e) {
      // ignore
    }

    LOG.debug("startListening() from reconnect ");
    // Returns once the new thread is started; the caller in run then breaks out of its loop.
    startListening(lsnrObjects, isWaitForReply());
  }

  /**
   * Each message is tested against the identifiers in registration order and goes to the first one
   * that matches, so at most one callback is submitted per message per pass.
   */
  private void checkMessages(final ArrayList messages) {
    for (int i = 0; i < messages.size(); i++) {
      boolean criteria = false;
      final MQMessageObject msgobj = (MQMessageObject) messages.get(i);

      LOG.debug("checkMessages - messages(" + i + ")");

      if (msgobj == null) {
        LOG.debug("Msg Obj NULL");
      } else {
        final MQListenerIdentifier[] idents = lsnrObjects.getIdentifiers();
        for (int j = 0; j < idents.length; j++) {
          final MQListenerIdentifier ident = idents[j];

          switch (ident.getIdentMode()) {
            // SOAP RPC falls through after setting the flag, so it matches every message whatever
            // its correlation id.
            case MQListenerIdentifier.MODE_LISTEN_FOR_SOAP_RPC:
              LOG.debug("MODE_LISTEN_FOR_SOAP_RPC");
              criteria = true;
              //$FALL-THROUGH$
            case MQListenerIdentifier.MODE_LISTEN_FOR_CORRID:
              LOG.debug("MODE_LISTEN_FOR_CORRID");
              // Matches when the identifier's sent message id string equals the message's
              // correlation id string.
              if ((ident.getSendMessageIDString()).equals(msgobj.getCorrelationIDString())) {
                LOG.debug("MODE_LISTEN_FOR_CORRID - equals");
                // identified by correlation id
                criteria = true;
              }
              break;
            case MQListenerIdentifier.MODE_LISTEN_FOR_TEST_MSG:
              if (msgobj.isTestMessage()) {
                criteria = true;
              }
              break;
            case MQListenerIdentifier.MODE_LISTEN_FOR_REPLY_QUEUENAME:
              // Prefix match, so app key ABC matches reply queue ABC.REPLY.
              if (msgobj.getReplyToQueueName().startsWith((ident.getAppKey()))) {
                criteria = true;
              }
              break;
            // Unknown modes never match.
            default:
              criteria = false;
          }

          if (criteria) {
            LOG.debug("Message matches. Registrierungen:" + lsnrObjects.size());

            LOG.debug("GetMessage.");
            getTheMessage(ident, msgobj);
            // Stops at the first match; later identifiers are not offered this message.
            break;
          }
        }
      }
    }

    // Runs over the whole browsed list, matched or not, after the matching pass.
    checkMessagesExpiration(messages);
  }

  /**
   * Deletes from qName by both message id and correlation id; a false result is logged as already
   * deleted, and any failure is logged rather than thrown.
   */
  private void deleteTheMessage(final MQMessageObject msgobj) {
    LOG.debug("delete() : checking deletion for " + msgobj.getCorrelationIDString() + "...");

    byte[] msgid = msgobj.getMessageID();
    byte[] corrid = msgobj.getCorrelationID();

    try {
      // May reopen the connection first, as the polling loop does.
      checkConnectState(false);

      boolean done = mqmObject.deleteMessages(qName, msgid, corrid);
      if (done) {
        LOG.debug("delete() : correlation id ["
            + msgobj.getCorrelationIDString() + "] successfully deleted.");
      } else {
        LOG.error("delete() : correlation id ["
            + msgobj.getCorrelationIDString() + "] was already deleted.");
      }
    } catch (Exception ex) {
      LOG.error("delete() error deleting correlation id ["
          + msgobj.getCorrelationIDString() + "]: ", ex);
    }
  }

  /**
   * Synchronized on the listener; logs the message, then hands processing to the worker so the
   * polling thread does not wait for the callback.
   */
  private synchronized void getTheMessage(final MQListenerIdentifier ident,
      final MQMessageObject msgobj) {
    // Null if no registration currently has this identifier.
    final MQListenerInterface mqli = lsnrObjects.getListenerIfc(ident);
    final MQMessageData data = msgobj.getMsgDataObject();

    //message received print
    LOG.info("MQ message from [" + data.getReplyQueue().trim() + "] to ["
        + qName.trim() + "] received.");

    final StringBuilder b = new StringBuilder("receiveMessage(").append(
        data.getReplyQueue().trim()).append("->").append(qName.trim());

    // The correlation id is logged only in reply mode.
    if (waitForReply) {
      final String correlId =
          data.getCorrelationID() == null ? null : new String(data.getCorrelationID()).trim();
      b.append(", correlId=").append(correlId);
    }
    b.append("):\n").append(data.getMessageText()).append("\n");
    LOG.info(b.toString());

    LOG.debug("ident1: " + ident.getSendMessageIDString());
    LOG.debug("ident2: " + msgobj.getCorrelationIDString());

    if (msgobj == null) {
      LOG.debug("msgobj==null");
    }
    if (mqli == null) {
      LOG.debug("mqli==null");
    }
    // Set from config before the hand-off so the callback receives it with the data.
    data.setRequestService(mqmObject.getConfig().getRequestListener());
    // Order inside the task: the callback runs; in reply mode the registration is removed so the
    // identifier stops matching; any setLockObject waiter is released in finally, even if the
    // callback throws; then, in reply mode, the message is deleted.
    worker.submit(new Runnable() {

      @Override
      public void run() {
        try {
          // Actually process the message!
          mqli.messageReceive(data);
          if (waitForReply) {
            lsnrObjects.remove(ident);
          }
        } catch (Throwable t) {
          LOG.error("error in message receive thread.", t);
        } finally {
          unLockObject(ident);
        }
        try {
          if (waitForReply) {
            deleteTheMessage(msgobj);
          }
        } catch (Exception e) {
          LOG.error("error in message receive thread while cleaning up message.", e);
        }
      }
    });
    LOG.debug("getTheMessage end");
  }

  /**
   * Blocks the caller on o for up to delay milliseconds, or without limit when delay is 0 as
   * Object.wait defines, until the worker's unLockObject for the same identifier notifies it. The
   * caller must enter here before the callback ends; a notify with no map entry reaches nobody,
   * and the wait then runs the full delay.
   */
  public void setLockObject(final Object o, final long delay,
      final MQListenerIdentifier identifier) {
    String
        idStr =
        (identifier.getSentMessageID() == null ? null : new String(identifier.getSentMessageID()));

    LOG.debug("lockObject: attempting to lock ident '" + idStr + "' lockObject=" + o);
    synchronized (o) {
      // Putting the entry while holding o's monitor means unLockObject, which synchronizes on o,
      // cannot notify before wait has released the monitor.
      lockObjects.put(identifier, o);
      try {
        long time = System.currentTimeMillis();
        o.wait(delay);
        LOG.debug("removing lock for ident '" + identifier.getSendMessageIDString() + "' lockObject="
            + o + " after " + MQUtils.timeDiff(time));
        // Removed after wake-up or timeout, so the identifier no longer matches messages.
        lsnrObjects.remove(identifier);
      } catch (InterruptedException e) {
        LOG.error("InterruptedException in setLockObject", e);
      }
      // Removes the map entry, which matters after a timeout when no worker has unlocked; the
      // thread blocks on o until this synchronized block is left.
      Thread t = new Thread() {
        @Override
        public void run() {
          unLockObject(identifier);
        }
      };
      t.start();
    }
  }

  /**
   * Wakes one waiter on the stored object and drops the entry, so a second call for the same
   * identifier finds nothing and does nothing.
   */
  private void unLockObject(final MQListenerIdentifier ident) {
    Object lockObject = lockObjects.get(ident);
    String
        idStr =
        (ident.getSentMessageID() == null ? null : new String(ident.getSentMessageID()));

    LOG.debug("unlockObject: attempting to unlock ident '" + idStr + "' lockObject=" + lockObject);
    if (lockObject != null) {
      synchronized (lockObject) {
        try {
          lockObject.notify();
          LOG.debug(
              "ident " + ident.getSendMessageIDString() + ": notified lockObject " + lockObject);
        } catch (RuntimeException exception) {
          LOG.error("Error occured while unlocking Object: ", exception);
        } catch (Exception exception) {
          LOG.error("ERROR in unlockObject:", exception);
        }

        lockObjects.remove(ident);
        lockObject = null;
      }
    }
  }

  /**
   * Runs on the calling thread: clears the loop flag, then closes the queue and manager without
   * waiting for the polling thread to exit.
   */
  public void closeConnection() {
    try {
      stopListening();
      mqmObject.closeQueue(queue);
      mqmObject.disconnectQManager();
      LOG.debug("closing MQ connections: "
          + MQUtils.toDateTimeString(MQUtils.getNow()));
    } catch (MQException exception) {
      LOG.error("Exception closing connections: " + exception.getLocalizedMessage());
    } catch (RuntimeException exception) {
      LOG.error("Error occured while closing MQ connection: ", exception);
    }
  }

  public boolean isWaitForReply() {
    return waitForReply;
  }

  /**
   * Looks up the watchdog object at the configured RMI address; a failed lookup is logged and no
   * notification is sent. The fixed arguments and the text are passed to startScript.
   */
  public void sendNotification(final String text) {
    final String address = mqmObject.getConfig().getNotificationRMIAdress();
    Remote remote = null;
    try {
      remote = RMIBinding.lookup(address);
    } catch (RemoteException ex) {
      LOG.error("Error getting RMI object with adress: " + address + " (" + ex
          + ")");
    } catch (MalformedURLException ex) {
      LOG
          .error("Malformed URL has occurred : " + address + " (" + ex
              + ")");
    } catch (NotBoundException ex) {
      LOG
          .error("An attempt failed to lookup or unbind from the registry : "
              + address + " (" + ex + ")");
    }

    if (remote != null) {
      try {
        LOG.info("Notification script started with:\n\tFabGUI - MQInterface - critical - FCS36 - " + text);
        ((IWatchDogRMIMgr) remote).startScript("FabGUI", "MQInterface", "critical", "FCS36", text);
      } catch (RemoteException e) {
        LOG.error("Error executing: ", e);
      }
    }
  }

  /**
   * Reopens when forced, when the queue was never opened or is closed, or when the manager is
   * disconnected: closes the old queue, connects, then opens qName. Errors are logged, not thrown,
   * so queue may stay null or closed, and the next call tries again.
   */
  public void checkConnectState(boolean force) throws Exception {
    boolean closeAndReconnect = force || queue == null || !queue.isOpen() || !mqmObject.isConnected();

    if (closeAndReconnect) {
      LOG.info("reconnecting to " + qName);
      try {
        if (queue != null) {
          LOG.info("Queue with name " + qName + " is not null. Closing queue.");
          queue.close();
        }
      } catch (MQException exp) {
        LOG.error("Error checkConnectState: " + exp.getMessage(), exp);
      } catch (RuntimeException exception) {
        LOG.error("Error occured while closing MQ connection: " + exception.getMessage(), exception);
      }

      try {
        LOG.info("Queue with name " + qName + " is null. Reconnecting...");
        mqmObject.connectQManager();
        queue = mqmObject.openQueue(qName, 2, true);
        LOG.info("Queue with name " + qName + " is reconnected successfully.");
      } catch (MQException e) {
        LOG.error("Error checkConnectState: " + e.getMessage(), e);
      } catch (RuntimeException exception) {
        LOG.error("Error occured while reconnecting MQ connection: " + exception.getMessage(), exception);
      }
    }
  }

  /**
   * A message is expired when its put time is earlier than now minus messageExpiration. With
   * 600000 ms (10 min), a message put 12 min ago is deleted, and one put 4 min ago logs that it
   * expires in 6 min. Null entries are skipped.
   */
  public void checkMessagesExpiration(final ArrayList messages) {
    for (int i = 0; i < messages.size(); i++) {
      final long currTime = System.currentTimeMillis();
      final MQMessageObject mob = (MQMessageObject) messages.get(i);
      if (mob != null) {
        final GregorianCalendar putdateTime = mob.putDateTime;
        if (putdateTime.getTimeInMillis() < (currTime - messageExpiration)) {
          LOG.debug("message was put "
              + MQUtils.toDateTimeString(putdateTime) + " and is older than "
              + ((messageExpiration / 1000) / 60) + " min -> expired and deleted.");
          LOG.debug("Message deleted:\n" + mob.outputData());
          deleteTheMessage(mob);
        } else {
          LOG.debug("message was put "
              + MQUtils.toDateTimeString(putdateTime) + " and will expire in "
              + (((putdateTime.getTimeInMillis() + messageExpiration) - currTime) / 1000 / 60)
              + " min.");
        }
      }
    }
  }

  /**
   * Debug aid: the array is sized from Thread.activeCount, an estimate; enumerate fills at most
   * that many slots, and any left empty are logged as null.
   */
  public void listThreads() {
    final Thread[] tarray = new Thread[Thread.activeCount()];
    java.lang.Thread.enumerate(tarray);
    LOG.debug("++++++++ Thread listing ++++++++");
    for (int i = 0; i < tarray.length; i++) {
      if (tarray[i] == null) {
        LOG.debug("null");
      } else {
        LOG.debug(tarray[i].getName() + " - " + tarray[i].getThreadGroup());
      }
    }
    LOG.debug("++++++++ ++++++++++++++ ++++++++");
  }
}
