package com.jalderia.fabgui.mq.soap;

import com.jalderia.fabgui.mq.MQUtils;
import com.jalderia.fabgui.mq.data.MQErrorHandler;
import com.jalderia.fabgui.mq.data.MQMessageData;
import com.jalderia.fabgui.mq.server.MQServiceInterface;
import com.ibm.mq.MQException;

import org.apache.log4j.Logger;

/**
 * This class is used for sending queued messages to the SOAP endpoint and post the SOAP reply back to the MQ.<br>
 * Tasks of this Responder are:
 * <br> - send SOAP message to SOAP endpoint
 * <br> - receive SOAP reply
 * <br> - send the SOAP reply as MQ message to the reply queue
 * <br> - retry on MQ connection losses
 */
public class SOAPResponder {

	/** static Logger for logging messages **/
	private final static Logger LOG = Logger.getLogger(SOAPResponder.class);

	/** The MQ service which created this SOAPWorker **/
	private MQServiceInterface service = null;

	/** The actual message data **/
	private MQMessageData msgData = null;

	/** Set once the reply has been retried after a reconnect-worthy MQ error **/
	private boolean retried = false;

	/**
	 * @param service the service that created this worker
	 * @param msgData the actual message data
	 */
	public SOAPResponder(MQServiceInterface service, MQMessageData msgData) {

		this.service = service;
		this.msgData = msgData;
	}

	/**
	 * Send a reply message to the reply-queue defined in the request message received from designated MQSeries FROM-queue.
	 */
	public void sendReply() {

		try {

			// Each reply builds its own SOAPCall, so message text and endpoint are never shared
			// between concurrent responders.
			SOAPCall soapCall = new SOAPCall(); //create instance of SOAPCall to call SOAP

			//SOAP extension identifier check
			boolean ext1Found = false;
			// If any configured extension identifier occurs anywhere in the message text, the
			// second service URL is used instead of the first.
			String msgText = msgData.getMessageText();
			String[] exIds = service.getSoapExtensionIdent();
			if (exIds != null && exIds.length > 0 && msgText != null) {
				for (String exId : exIds) {
					if (msgText.indexOf(exId) != -1) {
						ext1Found = true;
						break;
					}
				}
			}

			soapCall.setQueueMessage(msgText); //pass message text to SOAPCall instance
			if (ext1Found) {
				// This requires getServiceURLs() to hold at least two entries whenever extension
				// identifiers match. Otherwise the index throws and the catch-all below logs the
				// error.
				soapCall.setEndpointURL(service.getServiceURLs()[1]); //SOAP endpoint address for extension messages
			} else {
				soapCall.setEndpointURL(service.getServiceURLs()[0]); //default SOAP endpoint address
			}

			long startTime = System.currentTimeMillis();
			String res = soapCall.makeSOAPCall(); //Call to SOAP should return SOAP reply message
			String elapsedTime = MQUtils.timeDiff(startTime);

			// The reply marker is checked before the emptiness test, so a reply that contains it
			// is never forwarded to the queue.
			if (res != null && res.indexOf("@NO_ANSWER_REQ@") != -1) {
				LOG.debug("No Reply sent because not needed.");
				LOG.debug("Reply was: " + res);
				return;
			}

			// An empty result covers both a failed SOAP call and empty input. Only an endpoint
			// problem is named in the log.
			if (MQUtils.isEmpty(res)) {
				LOG.error("Error sending SOAP Reply. No valid Endpoint Adress specified.");
				return;
			}

			MQMessageData msgReplyData = msgData.getReplyObject(); // built a reply message
			msgReplyData.setMessageType(2); // reply message type
			msgReplyData.setMessageText(res); //SOAP message: reply on the send SOAP Request
			// The value 3600 * 10 gives 36000. The unit depends on MQMessageData and is not shown
			// here.
			msgReplyData.setExpiration(3600 * 10);

			boolean replyOk = false;
			// The reply queue is checked only after the SOAP call has already run, so the service
			// is invoked even when no reply can be sent.
			if (MQUtils.isEmpty(msgData.getReplyQueue())) {
				LOG.info("Invalid ReplyQueue in MQMessage defined. No Reply sent.");
				return;
			} else {
				replyOk = service.sendMessage(msgData.getReplyQueueMgr(), msgData.getReplyQueue(), msgReplyData, true);
			}

			if (replyOk) {
				StringBuilder sbMsgLog = new StringBuilder();
				sbMsgLog.append("\n\n--- START SOAP Reply (duration: ").append(elapsedTime).append(") ---\n\n");
				sbMsgLog.append(msgReplyData.getMessageText().toString()).append("\n\n");
				sbMsgLog.append("--- END SOAP Reply ---\n");
				// The assembled log text is built but never logged.
				sbMsgLog.toString();
				LOG.info("MQ reply sent to " + msgData.getReplyQueueMgr().trim() + "," + msgData.getReplyQueue());
			} else {
				LOG.error("ERROR sending SOAP reply. Check connection parameters.");
			}
		} catch (MQException ex) {
			if (MQErrorHandler.isReconnectReason(SOAPResponder.class, ex) && !retried) {
				// Reconnect-worthy MQ errors make the whole method run once more. That repeats the
				// SOAP call.
				retried = true;
				sendReply();
			} else {
				LOG.error("ERROR sending SOAP reply. Check connection parameters: " + ex.getLocalizedMessage());
			}
		} catch (Exception e) {
			LOG.error("ERROR sending SOAP reply. Non-MQException occured: ", e);
		}

	}
}
