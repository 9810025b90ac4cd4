/*
 * Maps protocol interface ids to per-interface MessageDictionary instances, so a connection can
 * find the handler table for an incoming message's interface. The constructor fills the table
 * through init, and getMessageDictionary treats the interface id as an index into the Vector.
 */
package com.jalderia.fabgui.ei.protocol;

import com.jalderia.fabgui.helper.VectorHelper;

import java.util.Vector;

import org.apache.log4j.Logger;

public class InterfaceDictionary
{
	private static final Logger LOG = Logger.getLogger(InterfaceDictionary.class);

	private Vector interfaces;

	public InterfaceDictionary()
	{
		LOG.debug("Constructor()");
		interfaces = new Vector();
		init();
	}

	public void init()
	{
		MessageDictionary operatorDict = new MessageDictionary();
		MessageDictionary rdoDict = new MessageDictionary();
		MessageDictionary commTest = new MessageDictionary();

		// Each dictionary starts empty; ServerConnection.register later adds handlers to it,
		// looked up by interface id.
		registerInterface(MessageFactory.INTERFACE_OPERATOR, operatorDict);
		registerInterface(MessageFactory.INTERFACE_COMMTEST, commTest);
		registerInterface(MessageFactory.INTERFACE_GENERICRDO, rdoDict);
	}

	public void registerInterface(int iid, MessageDictionary md)
	{
		LOG.debug("Adding InterfaceID:" + iid + " MessageDictionary:" + md);
		VectorHelper.add(interfaces, iid, md);
	}

	public MessageDictionary getMessageDictionary(int iid)
	{
		if (iid < 0 || iid >= interfaces.size())
		{
			return null;
		}
		return (MessageDictionary) interfaces.get(iid);
	}

	protected void finalize() throws Throwable
	{
		LOG.debug("InterfaceDictionary finalize()");
		interfaces = null;
		super.finalize();
	}
};
