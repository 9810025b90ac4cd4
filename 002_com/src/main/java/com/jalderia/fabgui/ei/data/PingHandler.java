package com.jalderia.fabgui.ei.data;

import com.jalderia.fabgui.ei.exception.EIProtException;
import com.jalderia.fabgui.ei.protocol.Message;
import com.jalderia.fabgui.ei.protocol.MessageFactory;

import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Handle ping requests. This class handles all incoming
 * ping requests immediately.
 */

public class PingHandler implements MessageHandler {

	/**
          * Logger
          */

	private final static Logger LOG = Logger.getLogger(PingHandler.class);

	/**
          * Create a Ping Handler Object
          */

	public PingHandler() {}

	/**
          * Immediately handle the requests received.
          * @param theRequest (IN) Message to be handled.
          * @return Response to be sent. NULL if unavailable.
          */

	public Message handle(Message theRequest) {

		try {
			// Pings are answered at once with "OK" and the request's own transaction ID, whatever
			// the message body holds.
			return reply(true,theRequest.getHeader().getTransactionID(),"OK",null);
		}
		catch (EIProtException ex) {

			// A protocol error while building the reply leaves the ping unanswered.
			return null;
		}
	}

	/**
          * Reply the response message as requested.
          * @param theSyncMode (IN) TRUE=Synchronious mode, FALSE=Asynchronious mode
          * @param theTAID (IN) Transaction ID
          * @param theResult (IN) Result string.
          * @param theParams (IN) List of parameters to send
          * @return Message to be sent to the client,NULL if unavailable.
          */

	public Message reply(boolean theSyncMode,long theTAID,String theResult, Vector theParams) {

		LOG.info("reply(<Tool>,"+theSyncMode+","+theTAID+","+theResult+",<Params>");
		LOG.info("Params="+theParams);

		try {
			Message	theResponse = MessageFactory.newPingMessage(2,theResult);
			// Narrowed to int, as the header stores the ID as an int.
			theResponse.getHeader().setTransactionID((int) theTAID);
			return theResponse;
		}
		catch (EIProtException ex) {

			return null;
		}
	}
}
