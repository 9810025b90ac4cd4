package com.jalderia.fabgui.mq.action;

import com.jalderia.fabgui.mq.MQConfig;
import com.jalderia.fabgui.mq.data.MQMessageData;
import com.jalderia.fabgui.mq.data.MQMessageObject;
import com.ibm.mq.MQEnvironment;
import com.ibm.mq.MQException;
import com.ibm.mq.MQGetMessageOptions;
import com.ibm.mq.MQQueue;
import com.ibm.mq.constants.MQConstants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.log4j.Logger;

/**
 * Reads messages from theQueue into a list. Returns an empty list when the queue or config is
 * null. The loop stops on "no message available" or once maxRetryTime has passed.
 */
public class MQBrowseAction {

	private static final Logger LOG = Logger.getLogger(MQBrowseAction.class);

	private MQBrowseAction() {
	}

	@SuppressWarnings("unchecked")
	public static ArrayList<MQMessageObject> browse(String qmgrName, MQQueue theQueue, MQConfig _theConfig,
			boolean deleteMessage, int timeToWait) throws Exception {

		ArrayList<MQMessageObject> msglist = new ArrayList();
		if (theQueue == null || _theConfig == null)
			return msglist;

		try {
			MQEnvironment.disableTracing();
			// The loop ends on this reason code in normal use, so MQ's own logging is told to skip
			// it.
			MQException.logExclude(new Integer(MQConstants.MQRC_NO_MSG_AVAILABLE));

			MQMessageData messData = new MQMessageData();

			messData.setSendingQueueMgr(qmgrName);
			messData.setSendingQueue(theQueue.name);
			MQGetMessageOptions gmo = new MQGetMessageOptions(); // get message options
			int defaultGMO = MQConstants.MQGMO_FAIL_IF_QUIESCING + MQConstants.MQGMO_WAIT;
			gmo.options = defaultGMO; // default get message options
			gmo.waitInterval = timeToWait;

			// if the flag is set, browse the messages instead of reading them destructively
			if (deleteMessage)
				gmo.options += MQConstants.MQGMO_BROWSE_FIRST;

			MQMessageObject myMessage = new MQMessageObject(messData, _theConfig);
			boolean done = false;
			long startTime = Calendar.getInstance().getTimeInMillis();
			// without the flag, give up after a tenth of the total wait time
			long maxReqRetryFactor = 10;
			// Example: timeToWait 5000 ms gives a 500 ms budget without the flag and the full 5000
			// ms with it.
			long maxRetryTime = timeToWait;
			if (!deleteMessage) {
				maxRetryTime = maxRetryTime / maxReqRetryFactor;
			}

			long timeElapsed = 0;

			LOG.info(theQueue.name + ": checking for messages");
			do {
				try {
					int currentDepth = theQueue.getCurrentDepth();
					// An empty queue ends the loop only after something was collected. Before
					// that, the get below still waits up to waitInterval.
					if (currentDepth == 0 && msglist.size() > 0) // if the current depth is 0 and we already have messages, then get out...
						break;
					else {
						if (deleteMessage && currentDepth > 0 && currentDepth < 2) {
							gmo.waitInterval = 500; // 500 ms...
						} else if (deleteMessage && currentDepth > 0 && currentDepth > 1) {
							gmo.waitInterval = 500; // 500 ms...
						}
					}
					// A new object is needed on each pass because the previous one is already held
					// in msglist.
					myMessage = new MQMessageObject(messData, _theConfig);

					/************************************************/
					/* Empty buffer before asking for next message */
					/************************************************/
					myMessage.clearMessage();

					/**************************************************/
					/* Get the message off the queue. */
					/**************************************************/
					theQueue.get(myMessage, gmo);

					// The body is always decoded as UTF-8, whatever format or character set the
					// message carries.
					byte[] b = new byte[myMessage.getMessageLength()];
					myMessage.readFully(b);

					myMessage.setMessageContent(new String(b, "UTF-8"));

					/**************************************************/
					/* Put the gmo value back. When browsing, move on */
					/* to the next message from now on. */
					/**************************************************/
					gmo.options = defaultGMO; // reset options to get
					// After the first browse the cursor must move forward. Passing BROWSE_FIRST
					// again would return the same message on every pass.
					if (deleteMessage)
						gmo.options += MQConstants.MQGMO_BROWSE_NEXT;

					if (myMessage != null)
						msglist.add(myMessage);

				} catch (MQException ex) {
					/*******************************************/
					/* Report reason if it's not a 'no message available'... */
					/*******************************************/
					if (ex.reasonCode != MQConstants.MQRC_NO_MSG_AVAILABLE) {
						LOG.error("MQException during GET: " + ex);
						throw ex;
					}

					// "No message available" is the normal way out, not an error.
					done = true;
				}

				catch (IOException e) {
					LOG.error("IOException during GET: ", e);
					throw e;
				} catch (Exception e) {
					LOG.error("Exception during GET: ", e);
					throw e;
				}

				// This check runs only after a get returns, so total time can exceed maxRetryTime
				// by up to one waitInterval.
				timeElapsed = Calendar.getInstance().getTimeInMillis() - startTime;
				if (timeElapsed > maxRetryTime) {
					done = true;
				}

			} while (!done);
			LOG.info(theQueue.name + ": got " + msglist.size() + " messages in " + timeElapsed + " ms.");

			return msglist;

		}

		catch (MQException ex) {
			throw ex;
		}

		catch (Exception ex) {
			throw ex;

		}

	}
}
