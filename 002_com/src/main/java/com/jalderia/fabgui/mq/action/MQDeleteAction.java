/*
 * Removes one message from the queue with a destructive get that must match both the message id
 * and the correlation id. It returns true only when that get succeeds. The finally block closes
 * the queue on every path, including the early empty-queue return, so the caller's handle cannot
 * be reused afterwards.
 */
package com.jalderia.fabgui.mq.action;

import com.ibm.mq.MQException;
import com.ibm.mq.MQGetMessageOptions;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQQueue;
import com.ibm.mq.constants.MQConstants;

import java.io.OutputStreamWriter;

import org.apache.log4j.Logger;

/**
 * Delete the message with the given message id and correlation id from the queue. The queue
 * is closed afterwards.
 */

public class MQDeleteAction {
  private static final Logger LOG = Logger.getLogger(MQDeleteAction.class);

  public static boolean delete(MQQueue queue, byte[] msgid, byte[] corrid)
  {
    boolean success = false;
    try {
      // disable output of error messages
      MQException.log = null;
      int depth = queue.getCurrentDepth();
      if (depth == 0) {
        return false;
      }
      MQGetMessageOptions getOptions = new MQGetMessageOptions();
      getOptions.options = MQConstants.MQGMO_NO_WAIT;
      // Both ids must match. With no wait, a missing message fails at once with
      // MQRC_NO_MSG_AVAILABLE instead of blocking.
      getOptions.matchOptions = MQConstants.MQMO_MATCH_MSG_ID | MQConstants.MQMO_MATCH_CORREL_ID;

      MQMessage message = new MQMessage();
      message.messageId = msgid;
      message.correlationId = corrid;

      queue.get(message, getOptions);
      success = true;
      // re-enable error messages
      MQException.log = new OutputStreamWriter(System.err);
    } catch (MQException e) {
      // A missing message is not logged and leaves success false.
      if (e.reasonCode != MQConstants.MQRC_NO_MSG_AVAILABLE)
      {
        LOG.error("DELETE Exception ", e);
      }
    } catch (Exception ex) {
      LOG.error("DELETE Exception ", ex);
    } finally {
      try {
        queue.close();
      } catch (Exception e) {
        LOG.error("DELETE Exception " + e.getMessage());
        e.printStackTrace();
      }
    }
    return success;
  }
}
