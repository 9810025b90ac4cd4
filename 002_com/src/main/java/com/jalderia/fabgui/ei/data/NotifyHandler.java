package com.jalderia.fabgui.ei.data;

import com.jalderia.fabgui.ei.protocol.Message;
import com.jalderia.fabgui.ei.protocol.MessageFactory;

import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Queue handler for notify events.
 */
public class NotifyHandler extends ConfirmableHandlerBase {

	/**
          * Logger
          */

	private final static Logger LOG = Logger.getLogger(NotifyHandler.class);

	/**
          * Create Notify handler.
          */

	public NotifyHandler(String theName) {
		super(theName);
	}

	/**
          * Init NOP.
          */

	protected synchronized void init() {

	}

	/**
          * Check if anhandled request should be blocked.
          * @param theBlockFlag (IN) current block setting
          * @return new block setting
          */

	public boolean shouldBlock(boolean theBlockFlag) {
		// Returns the caller's flag unchanged, so a notify blocks only when the request itself
		// asked for it.
		return theBlockFlag;
	}

	/**
          * Create ConfirmableTextData for this handler.
          * @return generated object
          */

	protected ConfirmableTextData createData() {
		// Placeholder record with source "FAKED" and empty display, timestamp and text; callers
		// fill it in afterwards.
		return new NotifyData("FAKED","","","");
	}

	/**
          * Create a list of NotifyData objects
          * @param theCount (IN) list size
          * @return list of NotifyData
          */
          
	public ConfirmableTextData [] createList(int theCount) {
		// Array slots start as null; the element type is NotifyData, so storing any other
		// ConfirmableTextData subtype throws ArrayStoreException.
		return new NotifyData[theCount];
	}

	/**
          * Create ConfirmableTextData for this Handler.
          * @param theSource (IN) Required: Origin of this event
          * @param theDisplay (IN) Allowed: Text to be displayed
          * @param theTimestamp (IN) Required: Time of creating the TextData.
          * @param theText (IN) Required: Message to be responded.
          * @return Created TextData object
          */

	protected ConfirmableTextData createData(String theSource,String theDisplay,String theTimestamp,String theText) {
		return new NotifyData(theSource,theDisplay,theTimestamp,theText);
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
		LOG.info("Data="+theParams);

		try {

			// Notify replies are sent only in synchronous mode; asynchronous calls get null and
			// nothing goes out.
			if (!theSyncMode) { return null; }

			LOG.info("Send message.");

			// The first argument 2 is passed straight to the factory as it stands.
			Message	theResponse = MessageFactory.newNotifyMessage(2,theResult);
			// The transaction ID is narrowed to int, so IDs above Integer.MAX_VALUE wrap around.
			theResponse.getHeader().setTransactionID((int) theTAID);
			return theResponse;
		}
		catch (Exception ex) {

			// Any failure while building the message gives null, the same value as "no reply".
			return null;
		}
	}

	/**
          * Get the Event code for this Handlers action.
          * @return Event code for recording in database
          */

	public String getEventCode() {
		return "NOTIFY_CHANGED";
	}

	/**
          * Get the name of the Table this will be stored in.
          * @return Name of the table.
          */

	public String getDBTable() {
		return "EI_NOTIFY";
	}

	/**
          * Finalize.
          */

	protected void finalize() throws Throwable {
		// Runs only when the collector finalizes this object, which may never happen.
		LOG.info("NotifyHandler("+getName()+") finalize()");
		super.finalize();
	}

	public String toString() {

		StringBuffer	theBuffer = new StringBuffer("NotifyHandler=[");
		theBuffer.append("Context=");
		theBuffer.append(super.toString());
		theBuffer.append("]");
		return theBuffer.toString();
	}

}
