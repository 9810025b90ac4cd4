/*
 * Maps message ids to MessageHandler objects within one interface, using the message id as the
 * index into a Vector. getHandler returns null for ids outside the Vector, so callers must check
 * for a missing handler.
 */
package com.jalderia.fabgui.ei.protocol;

import com.jalderia.fabgui.ei.data.MessageHandler;
import com.jalderia.fabgui.ei.exception.EIProtException;
import com.jalderia.fabgui.helper.VectorHelper;

import java.util.Vector;

import org.apache.log4j.Logger;

public class MessageDictionary
{
	private static final Logger LOG = Logger.getLogger(MessageDictionary.class);

	private Vector messages;

	public MessageDictionary()
	{
		LOG.debug("Constructor()");
		this.messages = new Vector();
	}

	public void registerMessage(int messageID, MessageHandler mh)
	{
		LOG.debug("Adding MessageID:" + messageID + " MessageHandler:" + mh);
		VectorHelper.add(messages, messageID, mh);
	}

	public MessageHandler getHandler(int messageID) throws EIProtException
	{
		if (messageID < 0 || messageID >= messages.size())
		{
			return null;
		}
		return (MessageHandler) messages.get(messageID);
	}

	protected void finalize() throws Throwable
	{
		LOG.debug("MessageDictionary finalize()");
		messages = null;
		super.finalize();
	}

};
