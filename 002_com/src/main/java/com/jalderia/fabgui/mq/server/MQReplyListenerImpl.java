/*
 * Holds a reply for a waiting caller. The messaging service calls messageReceive with an incoming
 * message, which is stored, and the waiter then reads it through getMessageData.
 */
package com.jalderia.fabgui.mq.server;

import com.jalderia.fabgui.mq.data.MQMessageData;

import org.apache.log4j.Logger;

public class MQReplyListenerImpl implements MQListenerInterface {

	private static final Logger LOG 
                    = Logger.getLogger(MQReplyListenerImpl.class);
	/**
	 * Null until messageReceive runs. Each later call overwrites it, so only the latest message is
	 * kept.
	 */
	private MQMessageData msgData=null;


	/* (non-Javadoc)
	 * @see com.jalderia.fabgui.mq.server.MQListenerInterface#messageReceive(com.jalderia.fabgui.mq.data.MQMessageData)
	 */
	public void messageReceive(MQMessageData msgData) {
		try {
			this.msgData = msgData;
                        // The correlation ID bytes are decoded with the platform default charset
                        // and trimmed only for the log line.
                        String correlIdStr = msgData.getCorrelationID() == null ? null
                                : new String(msgData.getCorrelationID()).trim();

                        LOG.info("Message with correlationId='" + correlIdStr +
                            "' received. data set.");
		} catch (Exception e) {
			LOG.error("Exception in messageReceive",e);
		}
	}

	/**
	 * @return Returns the msgData.
	 */
	public MQMessageData getMessageData() {
		return msgData;
	}



}
