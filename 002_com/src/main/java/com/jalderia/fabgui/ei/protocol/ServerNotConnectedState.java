package com.jalderia.fabgui.ei.protocol;

import com.jalderia.fabgui.ei.exception.EIProtException;
import com.jalderia.fabgui.helper.db.ConnectionConstants;

import java.io.IOException;

import org.apache.log4j.Logger;

public class ServerNotConnectedState implements ConnectionState, ConnectionConstants
{
	private static final Logger LOG = Logger.getLogger(ServerNotConnectedState.class);

	private String identifier = "";
	private ServerConnection con = null;

	public ServerNotConnectedState(ServerConnection theCon)
	{
		con = theCon;
	}

	public void activity()
	{
		try
		{
			// Holds the connection's monitor for the whole ping handshake, so other code
			// synchronizing on the same ServerConnection waits until it finishes.
			synchronized (con)
			{
				Message pingReq = MessageFactory.newPingMessage(MessageFactory.MESSAGETYPE_REQUEST, null);

				//generate new transactionID for this request
				int tid = con.nextTID();
				pingReq.getHeader().setTransactionID(tid);

				//send the request ping
				con.sendMessage(pingReq);

				// Waits up to 60000 ms. IOExceptions are swallowed, the state stays NOT_CONNECTED,
				// and the next activity call sends a fresh ping.
				Message pingRsp = con.receiveMessage(60000);

				//get the header of the response
				Header rh = pingRsp.getHeader();

				//get the interface id of the response
				int riid = rh.getInterfaceID();

				//get the message id of the response
				int rmid = rh.getMessageID();

				//get the session id of the response
				int rsid = rh.getSessionID();

				//get the transaction id of the response
				int rtid = rh.getTransactionID();

				LOG.debug("Received: IID=" + riid + " MID=" + rmid + " SID=" + rsid + " TID=" + rtid);

				// Any mismatch on interface, message id or transaction id returns quietly, and the
				// handshake repeats on the next call.
				if (riid != MessageFactory.INTERFACE_COMMTEST) return;

				if (rmid != MessageFactory.MESSAGE_PING_RSP) return;

				if (rtid != tid) return;

				//need to get identifier from ping response
				String id = pingRsp.getBody().getBodyAsString();
				// The ping response body carries the identifier that is looked up in the machine
				// manager.
				identifier = id;
				LOG.debug("EI <" + id + "> has sent a ping.");

				// false means no machine exists for this identifier. The connection then stays
				// NOT_CONNECTED and pings again later.
				if (con.setIdentifier(id))
				{
					con.changeState("CONNECTED");
					LOG.warn("EI connected: " + con.getIdentifier());
				} else
				{
					con.changeState("NOT_CONNECTED");
					LOG.warn("EI not connected: " + con.getIdentifier());
				}
			}
		}
		catch (EIProtException ee)
		{
			LOG.error("[" + con.getIdentifier() + "] Protocol Error", ee);
		}
		catch (IOException ie)
		{
		}
	}

	public String toString()
	{
		return "NOT_CONNECTED";
	}

	protected void finalize() throws Throwable
	{
		LOG.debug("ServerNotConnectedState(" + identifier + ") finalize()");
		super.finalize();
	}

}
