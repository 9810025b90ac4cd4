/*
 * Couples a request Message with its eventual response and, when shouldBlock is set, lets the
 * sending thread wait until another thread delivers the response. ServerConnection.sendAndReceive
 * calls block after sending, and dispatch calls setResponse before unblock.
 */
package com.jalderia.fabgui.ei.protocol;

import org.apache.log4j.Logger;

public class Transaction
{
	private static final Logger LOG = Logger.getLogger(Transaction.class);

	private int timeout = 0;
	private Message req = null;
	private Message rsp = null;
	private Object lock = new Object();
	private boolean shouldBlock = false;
	private boolean unblocked = false;

	public Transaction(Message theReq)
	{
		req = theReq;
	}

	public Transaction(Message theReq, boolean theShouldBlock)
	{
		req = theReq;
		shouldBlock = theShouldBlock;
	}

	public Transaction(Message theReq, boolean theShouldBlock, int theTimeout)
	{
		req = theReq;
		shouldBlock = theShouldBlock;
		timeout = theTimeout;
	}

	public boolean shouldBlock()
	{
		return shouldBlock;
	}

	public void block()
	{
		if (shouldBlock)
		{
			synchronized (lock)
			{
				try
				{
					// Timeout is in seconds; 5 gives a 5000 ms deadline. Remaining time is
					// recomputed after each wait so early wakeups do not restart the full wait,
					// and an unblock that came before block makes the loop exit at once.
					if (timeout != 0)
					{
						LOG.info("Waiting " + timeout + " secs for response.");
						long deadline = System.currentTimeMillis() + timeout * 1000L;
						long remaining = timeout * 1000L;
						while (!unblocked && remaining > 0)
						{
							lock.wait(remaining);
							remaining = deadline - System.currentTimeMillis();
						}
					} else
					{
						while (!unblocked)
						{
							lock.wait();
						}
					}
				}
				catch (InterruptedException ex)
				{
				}
			}
		}
	}

	public void unblock()
	{
		if (shouldBlock)
		{
			synchronized (lock)
			{
				unblocked = true;
				lock.notifyAll();
			}
		}
	}

	public Message getRequest()
	{
		return req;
	}

	public Message getResponse()
	{
		return rsp;
	}

	public void setResponse(Message theRsp)
	{
		rsp = theRsp;
	}

};
