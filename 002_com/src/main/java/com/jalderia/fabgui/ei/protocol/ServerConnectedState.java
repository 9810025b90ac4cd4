/*
 * Connection state used once the peer has identified itself: each activity call waits for one
 * message and hands it to the connection's dispatcher. Protocol or I/O failures move the
 * connection back to NOT_CONNECTED, where a new ping handshake is needed.
 */
package com.jalderia.fabgui.ei.protocol;

import com.jalderia.fabgui.ei.exception.EIProtException;
import com.jalderia.fabgui.helper.db.ConnectionConstants;

import java.io.IOException;
import java.io.InterruptedIOException;

import org.apache.log4j.Logger;

public class ServerConnectedState implements ConnectionState, ConnectionConstants
{
	private static final Logger LOG = Logger.getLogger(ServerConnectedState.class);

	private String identifier = "";

	private ServerConnection con = null;

	public ServerConnectedState(ServerConnection theCon)
	{
		con = theCon;
		identifier = con.getIdentifier();
	}

	public void activity()
	{
		try
		{
			LOG.debug("Listening 2 minutes ...");
			// The wait is 120000 ms; if it ends in an InterruptedIOException, that is ignored, so
			// the state stays CONNECTED and the next activity call listens again.
			Message message = con.receiveMessage(2 * 60 * 1000);
			LOG.debug("Message received.");
			LOG.debug("Message received [" + message.getHeader().getTransactionID() + "] ...");
			con.dispatch(message);
			LOG.debug("Message dispatched [" + message.getHeader().getTransactionID() + "] ...");
		}
		catch (EIProtException ee)
		{
			LOG.error("EI disconnected: " + con.getIdentifier() + " caused by EIProtocol:", ee);
			con.changeState("NOT_CONNECTED");
		}
		catch (InterruptedIOException iie)
		{
		}
		catch (IOException ie)
		{
			LOG.error("EI disconnected: " + con.getIdentifier() + " caused by IO:", ie);
			con.changeState("NOT_CONNECTED");
		}
	}

	public String toString()
	{
		return "CONNECTED";
	}

	protected void finalize() throws Throwable
	{
		LOG.debug("ServerConnectedState(" + identifier + ") finalize()");
		super.finalize();
	}

}
