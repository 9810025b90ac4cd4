/*
 * Accepts TCP clients on one port and hands each socket to a new ServerConnection, which is
 * started to run on its own. doMyWork handles one accept per call and creates the listening socket
 * lazily, so a failed creation is retried on the next call; halt closes the socket to end a
 * pending accept.
 */
package com.jalderia.fabgui.ei.protocol;

import com.jalderia.fabgui.ei.EIConstants;
import com.jalderia.fabgui.ei.exception.EIProtException;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;

import org.apache.log4j.Logger;

public class TCPServer extends ActiveObject implements EIConstants
{
	private static final Logger LOG = Logger.getLogger(TCPServer.class);

	/**
	 * volatile so a socket cleared by halt on another thread is seen by the worker thread.
	 */
	private volatile ServerSocket serverSocket = null;
	private int serverPort;

	private String eventManager;

	public TCPServer(int theServerPort)
	{
		super("TCP-Server(" + theServerPort + ")");
		LOG.info("Constructor(" + theServerPort + ")");
		serverPort = theServerPort;
	}

	public void doMyWork()
	{
		LOG.debug("doMyWork()");
		try
		{
			if (serverSocket == null)
			{
				try
				{
					//Make a new server socket on the configured port
					serverSocket = new ServerSocket(serverPort, 200);
				}
				catch (IOException e)
				{
					LOG.warn("Server Creation did not work!", e);
					return;
				}
			}
			try
			{
				//Wait for Client connection  
				Socket clientSocket = serverSocket.accept();

				ServerConnection connection = new ServerConnection(clientSocket);
				connection.start();

			}
			catch (EIProtException epe)
			{
				LOG.error("EIProtException at doMyWork()", epe);
			}
			catch (InterruptedIOException e)
			{
				LOG.debug("ServerSocket accept Timeout");
			}
			catch (IOException e)
			{
				if (e instanceof SocketException)
				{
					LOG.info("Socket was closed.");
				}
				LOG.error("IOException at doMyWork()", e);
			}
		}
		catch (Exception e)
		{
			LOG.error("Exception at doMyWork()", e);
		}
	}

	public void halt()
	{
		super.halt();
		// The field is read into a local and cleared before closing, so a later doMyWork call
		// finds null rather than a closed socket. Closing makes a blocked accept throw
		// SocketException, which is logged below.
		ServerSocket socket = serverSocket;
		serverSocket = null;
		if (socket != null)
		{
			try
			{
				socket.close();
			}
			catch (IOException e)
			{
				LOG.warn("IOException closing server socket at halt()", e);
			}
		}
	}

	protected void finalize() throws Throwable
	{
		LOG.debug("TCPServer finalize()");
		if (serverSocket != null)
		{
			serverSocket.close();
		}
		super.finalize();
	}
};
