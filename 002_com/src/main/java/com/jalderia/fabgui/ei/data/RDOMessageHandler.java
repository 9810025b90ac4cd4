package com.jalderia.fabgui.ei.data;

import com.jalderia.fabgui.ei.protocol.Message;
import com.jalderia.fabgui.ei.protocol.MessageFactory;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Handler for EI messages in RDO format.
 * This message handler handles all incoming messages in RDO Format.
 */

public class RDOMessageHandler implements MessageHandler {

	/**
          * Logger
          */

	private final static Logger LOG = Logger.getLogger(RDOMessageHandler.class);

	/**
          * List of handlers.
          */

	private Hashtable	m_theHandlers = null;

	/**
          * Name of this handler.
          */

	private String		m_theName = "";

	/**
          * Create a new Handler
          */

	public RDOMessageHandler(String theName) {

		LOG.debug("RDOMessageHandler.create()");
		m_theHandlers = new Hashtable();
		m_theName     = theName;
	}

	/**
          * Add a handler to the list of handlers.
          * @param theName (IN) name of the handler.
          * @param theHandler (IN) DispatchHandler Instance
          */

	public void addHandler(String theName,DispatchHandlerInterface theHandler) {

		// Hashtable is already synchronized. This block additionally serialises add and lookup on
		// the same map lock.
		synchronized (m_theHandlers) {

			m_theHandlers.put(theName,theHandler);
		}
	}

	/**
          * Get the handler with the name given.
          * @param theName Name of the Handler.
          * @return Dispatch handler.
          */

	public DispatchHandlerInterface getHandler(String theName) {

		synchronized (m_theHandlers) {

			return (DispatchHandlerInterface) m_theHandlers.get(theName);
		}
	}

	/**
          * Handle the requests received.
          * @param theRequest (IN) Message to be handled.
          * @return Response to be sent. NULL if unavailable.
          */

	public Message handle(Message theRequest) {

		byte []		theBuffer  = null;
		Vector  		theVector  = null;
		Properties	theData    = null;
		DispatchHandlerInterface	theHandler = null;
		String		theMethod;

		LOG.debug("["+m_theName+"] handle()");

		try {

			theBuffer = theRequest.getBody().getBodyAsByteArray();

			try {

				// Requests are bare vectors of alternating key, value items, decoded without the
				// ISIS prefix.
				theVector = RDOConverter.fromRDO(theBuffer,false);
				LOG.debug("Unconverted-request-data="+theVector);
				theData   = fromVector(theVector);

				// RDO has no such thing as complicated data structures. This is
				// solved by using sequences of data which are decoded here.

				if (theData.containsKey("Parameter")) {

					// Convert the Vector of Vectors of alternating Key,Value pairs into
					// a Vector of Properties Objects.

					Vector theInParameters  = (Vector) theData.get("Parameter");
					Vector theOutParameters = new Vector();

					for (int i = 0; i < theInParameters.size(); i++) {

						// Each parameter element must itself be a key/value Vector, or a
						// ClassCastException goes to the generic COMM.ERROR branch.
						theOutParameters.add(i,fromVector((Vector) theInParameters.get(i)));
					}

					theData.put("Parameter",theOutParameters);
				}

				if (theData.containsKey("Button")) {

					// Convert the Vector of Vectors of alternating Key,Value pairs into
					// a Vector of Properties Objects.

					Vector theInButtons  = (Vector) theData.get("Button");
					Vector theOutButtons = new Vector();

					for (int i = 0; i < theInButtons.size(); i++) {

						theOutButtons.add(i,fromVector((Vector) theInButtons.get(i)));
					}

					theData.put("Button",theOutButtons);
				}

				theHandler = getHandler(theData.getProperty("Handler"));

				// An unknown or missing "Handler" name gets no reply at all.
				if( theHandler == null ) { return null; }

				// Defaults to "Send" when the request names no method.
				theMethod = theData.getProperty("Method","Send");
				// Adds the transaction ID to the data so handlers can match a later reply.
				theData.put("TAID",Integer.toString(theRequest.getHeader().getTransactionID()));

				LOG.debug("InData="+theData);
			}
			catch (RDOException ex) {

				// Decoding failed. Call reply without parameters and process.

				LOG.error("["+m_theName+"] Error handling RDO: "+ex);
				return reply(true,theRequest.getHeader().getTransactionID(),"RDO.ERROR",null);
			}
			catch (Exception ex) {

				LOG.error("["+m_theName+"] Unknown error handling RDO: "+ex);
				return reply(true,theRequest.getHeader().getTransactionID(),"COMM.ERROR",null);
			}

			if (theMethod.equals("Send")) {

				// Get the blocking flag and the reply. Return the reply if not
				// blocking. return NULL if blocking.

				boolean  theBlockFlag = theHandler.shouldBlock(theData.getProperty("Block","N").equals("Y"));
				// A blocking handler gets this object as its reply target and answers later; a
				// non-blocking one gets null.
				String   theResult    = theHandler.handle(theBlockFlag?this:null,theData);

				// A blocked request returns null now; its reply is sent later through reply().
				return theBlockFlag?null:reply(true,theRequest.getHeader().getTransactionID(),theResult,null);
			}

			if (theMethod.equals("Recall")) {

				// Confirm a certain handler and return the reply.

				long   theRecallID = Long.parseLong(theData.getProperty("RecallID","-1"));
				// Defaults to "TOOL.ABORT" when no result code is given.
				String theCode     = theData.getProperty("Result","TOOL.ABORT");
				String theResult   = theHandler.confirm(theRecallID,theCode);

				return reply(true,theRequest.getHeader().getTransactionID(),theResult,null);
			}

			// Any method other than Send or Recall gets a PROT.ERROR reply.
			return reply(true,theRequest.getHeader().getTransactionID(),"PROT.ERROR",null);
		}
		catch (Exception ex) {

			LOG.error("Errror processing data",ex);
			return null;
		}
	}

	/**
          * Reply the response message as requested.
          * @param theSyncMode (IN) TRUE=Synchronious mode, FALSE=Asynchronious mode
          * @param theTAID (IN) Transaction ID
          * @param theResult (IN) Result string.
          * @param theParams (IN) List of parameters for the response
          * @return Message to be sent to the client,NULL if unavailable.
          */

	public Message reply(boolean theSyncMode,long theTAID,String theResult, Vector theParams){

		byte []			 theBuffer     = null;
		Vector   		theVector     = null;
		Properties		theProperties = null;

		LOG.info("reply("+theSyncMode+","+theTAID+","+theResult+",<Params>)");
		LOG.debug("Params="+theParams);
		try {

			try {
				theProperties = new Properties();
				theProperties.put("Result",theResult);

				if (theParams == null) { theParams = new Vector(); }
				LOG.debug("Class-of-params="+theParams.getClass().getName());
				// Replaces a non-Vector argument with an empty list. The declared type is already
				// Vector, so this only matters for raw callers.
				if (! (theParams instanceof Vector) ) { theParams = new Vector(); }
				theProperties.put("Parameter", theParams);

				LOG.debug("OutData="+theProperties);

				// RDO has no such thing as complicated data structures. This is
				// solved by using sequences of data.

				if (theProperties.containsKey("Parameter")) {

					// Convert the Vector of Properties of into a Vector of Vectors of
					// alternating Key,Value pairs.

					Vector theParameters    = (Vector) theProperties.get("Parameter");
					Vector theOutParameters = new Vector();

					for (int i = 0; i < theParameters.size(); i++) {

						// Each parameter must be a Properties object; otherwise the catch below
						// leaves theBuffer null.
						theOutParameters.add(i,toVector((Properties) theParameters.get(i)));
					}

					theProperties.put("Parameter",theOutParameters);
				}

				theVector = toVector(theProperties);

				LOG.debug("Converted-reply-data="+theVector);

				// If encoding fails, theBuffer stays null and a message with a null body is still
				// sent.
				theBuffer = RDOConverter.toRDO(theVector);
			}
			catch (Exception ex) {

				LOG.error("Errror handling RDO",ex);
			}

			Message	theResponse = MessageFactory.newGenericRDOMessage(2,theBuffer);
			theResponse.getHeader().setTransactionID((int) theTAID);
			return theResponse;
		}
		catch (Exception ex) {

			LOG.error("Errror creating reply",ex);
			return null;
		}
	}

	/**
          * Transform a Vector of alternating Keys, Values to a Properties Object.
          * @param theVector (IN) Vector to be transformed
          * @return Transformed object.
          */

	private Properties fromVector(Vector theVector) {

		Properties theDictionary = new Properties();

		for (int i = 0; i < theVector.size(); i += 2) {

			// An odd-length vector makes get(i+1) throw ArrayIndexOutOfBoundsException. A null key
			// or value throws NullPointerException, since Properties is a Hashtable.
			theDictionary.put(theVector.get(i),theVector.get(i+1));
		}

		return theDictionary;
	}

	/**
          * Transform a Properties Object to a Vector of alternating Keys,Values.
          * @param theDictionary (IN) Properties Object to transform
          * @return Transformed object.
          */

	private Vector toVector(Properties theDictionary) {

		Vector 	   theVector = new Vector();
		Object     theKey;
		// Hashtable enumeration order is unspecified, so the key/value pairs go out in no fixed
		// order.
		Enumeration theKeys = theDictionary.keys();

		while (theKeys.hasMoreElements()) {

			theKey = theKeys.nextElement();
			theVector.add(theKey);
			theVector.add(theDictionary.get(theKey));
		}

		return theVector;
	}

	/**
          * Finalize.
          */

	protected void finalize() throws Throwable {
		LOG.debug("RDOMessageHandler() finalize()");
		super.finalize();
	}

	/**
          * to String.
          */

	public String toString() {

		StringBuffer	theBuffer = new StringBuffer("RDOMessageHandler=[");
		theBuffer.append("]");
		return theBuffer.toString();
	}

}
