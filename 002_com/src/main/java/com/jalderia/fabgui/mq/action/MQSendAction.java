package com.jalderia.fabgui.mq.action;

import com.jalderia.fabgui.mq.data.MQMessageObject;
import com.ibm.mq.MQException;
import com.ibm.mq.MQPutMessageOptions;
import com.ibm.mq.MQQueue;
import com.ibm.mq.constants.MQConstants;

import java.io.OutputStreamWriter;
import java.util.GregorianCalendar;

import org.apache.log4j.Logger;

/**
 * Send a message onto a message queue. The message data has all of the information needed to put the message
 * onto the queue.
 */
public class MQSendAction {
  private static final Logger LOG = Logger.getLogger(MQSendAction.class);

  /**
   * Puts msgObj and then always closes the queue. An MQException reaches the caller; other
   * exceptions are logged and not rethrown.
   */
  public static void sendMessage(MQQueue queue, MQMessageObject msgObj) throws Exception {
    try {
      // disable output of exceptions
      MQException.log = null; // ignore system generated errors
      // determine type of message
      if (msgObj.getMessageType()==1) {
        msgObj.correlationId = msgObj.messageId;
        LOG.debug("setting msgObj.correlationId=msgObj.messageId");
      }

      GregorianCalendar cal= new GregorianCalendar();
      cal.setTimeInMillis(System.currentTimeMillis());
      msgObj.putDateTime=cal;
      MQPutMessageOptions pmo = new MQPutMessageOptions();
      // With SET_ALL_CONTEXT, the context fields set on msgObj, such as putDateTime above, are
      // used as given.
      pmo.options=
        MQConstants.MQPMO_SET_ALL_CONTEXT;
      // A blank eight-space format means no format, so the receiver applies no data conversion.
      if (!msgObj.format.equals("        ")) {
        msgObj.format="        "; //reset send type to prevent translation!!
      }

      queue.put(msgObj, pmo);
      // clean up buffer
      msgObj.clearMessage();

      // re-enable MQSeries logging
      MQException.log = new OutputStreamWriter(System.err);

    } catch (MQException ex) {
      throw ex;
    } catch (Exception ex) {
      LOG.error("Exception on sendMessage", ex);
    } finally {
      try {
        queue.close();
      } catch (Exception e) {
        LOG.error("Exception on queue.close()", e);
      }
    }
  }
}
