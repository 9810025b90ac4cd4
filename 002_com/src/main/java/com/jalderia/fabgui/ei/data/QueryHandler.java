package com.jalderia.fabgui.ei.data;

import com.jalderia.fabgui.ei.protocol.Message;
import com.jalderia.fabgui.ei.protocol.MessageFactory;

import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Queue handler for query events.
 */

public class QueryHandler extends ConfirmableHandlerBase {

	/**
          * Logger
          */

	private final static Logger LOG = Logger.getLogger(QueryHandler.class);

	/**
          * Create Query handler.
          * @param theName (IN) name to be given to this handler
          */

	public QueryHandler(String theName) {

		super(theName);
	}

	/**
          * Check if anhandled request should be blocked.
          * @param theBlockFlag (IN) current block setting
          * @return new block setting, always blocking
          */

	public boolean shouldBlock(boolean theBlockFlag) {
		// Queries always block, whatever the caller requested, so the reply comes later through
		// the queue and not straight from handle().
		return true;
	}

	/**
          * Create a ConfirmableTextData for this handler.
          * @return generated object
          */

	protected ConfirmableTextData createData() {
		// Placeholder record with source "FAKED" and empty fields.
		return new QueryData("FAKED","","","");
	}

	/**
          * Create a list of QueryData Objects
          * @param theCount (IN) list size
          * @return list of QueryData
          */
          
	public ConfirmableTextData [] createList(int theCount) {
		// Slots start as null and only accept QueryData instances.
		return new QueryData[theCount];
	}

	/**
          * Create Confirmable TextData for this handler.
          * @param theSource (IN) Required: Origin of this event
          * @param theDisplay (IN) Allowed: Text to be displayed
          * @param theTimestamp (IN) Required: Time of creating the TextData.
          * @param theText (IN) Required: Message to be responded.
          * @return Created TextData object
          */

	protected ConfirmableTextData createData(String theSource,String theDisplay,String theTimestamp,String theText) {

		return new QueryData(theSource,theDisplay,theTimestamp,theText);
	}


	/**
          * Reply the response message as requested.
          * @param theSyncMode (IN) TRUE=Synchronious mode, FALSE=Asynchronious mode
          * @param theTAID (IN) Transaction ID
          * @param theResult (IN) Reply to be sent
          * @param theParams (IN) List of reply parameters
          * @return Message to be sent to the client,NULL if unavailable.
          */

	public Message reply(boolean theSyncMode,long theTAID,String theResult, Vector theParams) {

		LOG.info("reply("+getName()+","+theSyncMode+","+theTAID+","+theResult+",<Params>)");
		LOG.info("Params="+theParams);

		try {

			// The reverse of NotifyHandler: a message is built only in asynchronous mode, and
			// synchronous calls get null.
			if (theSyncMode) { return null; }

			LOG.info("Send message.");

			Message	theResponse = MessageFactory.newQueryMessage(2,theResult);
			// IDs above Integer.MAX_VALUE wrap when cast to int.
			theResponse.getHeader().setTransactionID((int) theTAID);
			return theResponse;
		}
		catch (Exception ex) {

			// Every failure is turned into a null return, with nothing logged.
			return null;
		}
	}

	/**
          * Get the Event code for this Handlers action.
          * @return Event code for recording in database
          */

	public String getEventCode() {

		return "QUERY_CHANGED";
	}

	/**
          * Get the name of the Table this will be stored in.
          * @return Name of the table.
          */

	public String getDBTable() {

		return "EI_QUERY";
	}

	/**
          * Finalize.
          */

	protected void finalize() throws Throwable {
		// This log line says "NotifyHandler" although it comes from QueryHandler.
		LOG.info("NotifyHandler() finalize()");
		super.finalize();
	}

	public String toString() {
		StringBuffer	theBuffer = new StringBuffer("QueryHandler=[");
		theBuffer.append("Context=");
		theBuffer.append(super.toString());
		theBuffer.append("]");
		return theBuffer.toString();
	}

}
