package com.jalderia.fabgui.ei.protocol;

import com.jalderia.fabgui.ei.EIConstants;
import com.jalderia.fabgui.ei.control.WebEIProperties;
import com.jalderia.fabgui.ei.data.MessageHandler;
import com.jalderia.fabgui.ei.data.PingHandler;
import com.jalderia.fabgui.ei.exception.EIProtException;
import com.jalderia.fabgui.ei.proxy.MachineImpl;
import com.jalderia.fabgui.helper.db.ConnectionConstants;

import java.io.IOException;
import java.net.Socket;

import org.apache.log4j.Logger;

public class ServerConnection extends Connection implements ConnectionConstants, EIConstants
{
	private static final Logger LOG = Logger.getLogger(ServerConnection.class);

	protected InterfaceDictionary id;
	protected TransactionDictionary dispatchDict;

	private MachineImpl theMachine;

	public ServerConnection(Socket socket) throws EIProtException
	{
		super(socket);

		LOG.debug("Constructor(" + socket.toString() + ")");

		// Both states keep a reference to this connection, and the connection always starts
		// NOT_CONNECTED.
		stateDict.put("NOT_CONNECTED", new ServerNotConnectedState(this));
		stateDict.put("CONNECTED", new ServerConnectedState(this));

		id = new InterfaceDictionary();
		dispatchDict = new TransactionDictionary();
		state = (ConnectionState) stateDict.get("NOT_CONNECTED");
	}

	public boolean setIdentifier(String theIdentifier)
	{
		LOG.debug("setIdentifier(" + theIdentifier + ")");
		super.setIdentifier(theIdentifier);

		// Looks up the inherited identifier field, which super.setIdentifier has just set.
		theMachine = (MachineImpl) WebEIProperties.getMachineManager().get(identifier);

		// An unknown identifier returns false with no handlers registered, and the caller then
		// re-enters NOT_CONNECTED.
		if (theMachine == null)
		{
			LOG.error("Entity " + theIdentifier + " is not defined in EIstatus! Aborting connection...");
			return false;
		}

		theMachine.setConnection(this);

		// Only request ids get handlers. Responses are routed through dispatchDict.
		register(MessageFactory.INTERFACE_OPERATOR, MessageFactory.MESSAGE_NOTIFY_REQ, theMachine.getNotifyHandler());
		register(MessageFactory.INTERFACE_OPERATOR, MessageFactory.MESSAGE_STATUS_REQ, theMachine.getStatusHandler());
		register(MessageFactory.INTERFACE_OPERATOR, MessageFactory.MESSAGE_QUERY_REQ, theMachine.getQueryHandler());
		register(MessageFactory.INTERFACE_COMMTEST, MessageFactory.MESSAGE_PING_REQ, new PingHandler());
		register(MessageFactory.INTERFACE_GENERICRDO, MessageFactory.MESSAGE_GENERICRDO_REQ, theMachine.getRDOMessageHandler());

		return true;
	}

	public void changeState(String newState)
	{
		// The machine is reset on every transition, whatever the target state, including the
		// switch to CONNECTED that follows a successful setIdentifier.
		if (theMachine != null) theMachine.resetConnection();
		super.changeState(newState);
	}

	public void register(int iid, int mid, MessageHandler mh)
	{
		// iid must be an interface that InterfaceDictionary registers; otherwise md is null.
		MessageDictionary md = id.getMessageDictionary(iid);
		md.registerMessage(mid, mh);
	}

	protected void dispatch(Message req) throws EIProtException, IOException
	{
		LOG.debug("dispatch(" + req.toString() + ")");

		//get the header of the request!
		Header rh = req.getHeader();

		//get the interface id of the request
		int riid = rh.getInterfaceID();

		//get the message id of the request
		int rmid = rh.getMessageID();

		//get the session id of the request
		int rsid = rh.getSessionID();

		//get the transaction id of the request
		int rtid = rh.getTransactionID();

		LOG.debug("Received: IID=" + riid + " MID=" + rmid + " SID=" + rsid + " TID=" + rtid);

		//check if this is a response
		if ((rmid & 0x00000001) == 0)
		{
			//its a response message, remove it from the active transaction
			LOG.debug("This is a response message!");
			// An even message id marks a response. Its id as received matches the key
			// sendAndReceive stored under request id + 1. Responses with no pending entry, such as
			// late ones, are dropped silently.
			Transaction ta = dispatchDict.remove(rsid, riid, rmid, rtid);

			if (ta != null)
			{
				ta.setResponse(req);
				// For a non-blocking transaction, only the response is stored.
				if (ta.shouldBlock())
				{
					LOG.debug("Unblocking Transaction " + ta.toString());
					ta.unblock();
				}
			}
		} else
		{
			//its a request message, get the message handler from the request 
			//information.				
			LOG.debug("This message has to be handled!");
			MessageDictionary md = id.getMessageDictionary(riid);
			// An unknown interface or message id is only logged, and no reply is sent.
			MessageHandler mh = (md == null) ? null : md.getHandler(rmid);

			if (mh == null)
			{
				LOG.error("HANDLER NOT FOUND");
			} else
			{
				LOG.debug("Got Messagehandler=" + mh.toString());

				//the handler will handle the request and create an
				//appropriate reply for it.	
				Message reply = mh.handle(req);

				// A handler may return null to send no reply.
				if (reply != null)
				{
					//now send out the response message
					sendMessage(reply);
					LOG.debug("HANDLED MSG:" + reply);
				}
			}
		}
	}

	public void sendAndReceive(Transaction t) throws EIProtException, IOException
	{
		//add to the pending transaction dictionary
		Message req = t.getRequest();

		//get the header of the request!
		Header rh = req.getHeader();

		//get the interface id of the request
		int riid = rh.getInterfaceID();

		//get the message id of the request
		int rmid = rh.getMessageID();

		//get the session id of the request
		int rsid = rh.getSessionID();

		//get the transaction id of the request
		int rtid = rh.getTransactionID();

		LOG.debug("Add to TADict: " + rtid);
		// The entry is added before sending, so a fast response already finds it. It is keyed by
		// the response id, so request 3 is stored as 4.
		dispatchDict.add(rsid, riid, rmid + 1, rtid, t);

		// When not CONNECTED, nothing is sent but the entry stays. A blocking caller then waits
		// out its timeout, or waits indefinitely if the timeout is 0.
		if (state.toString().equals("CONNECTED")) sendMessage(req);

		// After a timeout the entry stays in dispatchDict until removeTA is called.
		if (t.shouldBlock()) t.block();
	}

	public void removeTA(Transaction t)
	{
		try
		{
			// Any EIProtException from reading the header is swallowed, and then nothing is
			// removed.
			Message req = t.getRequest();

			//get the header of the request!
			Header rh = req.getHeader();

			//get the interface id of the request
			int riid = rh.getInterfaceID();

			//get the message id of the request
			int rmid = rh.getMessageID();

			//get the session id of the request
			int rsid = rh.getSessionID();

			//get the transaction id of the request
			int rtid = rh.getTransactionID();

			//pending transactions are stored under the response message id
			dispatchDict.remove(rsid, riid, rmid + 1, rtid);
		}
		catch (EIProtException ep)
		{
		}
	}

	protected void finalize() throws Throwable
	{
		LOG.debug("ServerConnection(" + identifier + ") finalize()");
		dispatchDict = null;
		id = null;
		theMachine = null;
		super.finalize();
	}
};
