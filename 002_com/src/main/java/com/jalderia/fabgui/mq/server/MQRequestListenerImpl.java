/*
 * Answers incoming SOAP requests. For each message passed to messageReceive, it looks up the
 * service named in that message and lets SOAPResponder send the reply through it.
 */
package com.jalderia.fabgui.mq.server;

import com.jalderia.fabgui.gsc.GSCollection;
import com.jalderia.fabgui.mq.data.MQMessageData;
import com.jalderia.fabgui.mq.soap.SOAPResponder;

import org.apache.log4j.Logger;

public class MQRequestListenerImpl implements MQListenerInterface {

	private static final Logger LOG 
                    = Logger.getLogger(MQRequestListenerImpl.class);

	
	/* (non-Javadoc)
	 * @see com.jalderia.fabgui.mq.server.MQListenerInterface#messageReceive(com.jalderia.fabgui.mq.data.MQMessageData)
	 */
	public void messageReceive(MQMessageData msgData) {
		try {
			LOG.debug("messageReceive() call");
                        // A missing or wrongly typed service, or a failing reply, is only logged,
                        // so the message gets no answer from this listener.
                        MQServiceInterface iFace =
                                (MQServiceInterface)GSCollection.
                                    getService(msgData.getRequestService());
                        
                        SOAPResponder responder =
                            new SOAPResponder(iFace, msgData);
                        responder.sendReply();

                } catch (Exception e) {
			LOG.error("Exception in messageReceive",e);
		}
	}

}
