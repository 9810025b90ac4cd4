/*
 * Builds outgoing protocol messages: each factory method picks an interface id, chooses a request
 * or response message id, wraps the data in a Body and returns a Message, or null if construction
 * raises EIProtException. Message ids repeat across interfaces, so only the pair of interface id
 * and message id names a message. Transaction and session ids are not set here.
 */
package com.jalderia.fabgui.ei.protocol;

import com.jalderia.fabgui.ei.exception.EIProtException;

public class MessageFactory
{
	//INTERFACES
	public final static int INTERFACE_OPERATOR = 0x00000001;
	public final static int INTERFACE_COMMTEST = 0x00000002;
	public final static int INTERFACE_RDO = 0x00000004;
	public final static int INTERFACE_GENERICRDO = 0x00000008;

	//Operator ID's
	public final static int MESSAGE_NOTIFY_REQ = 0x00000001;
	public final static int MESSAGE_NOTIFY_RSP = 0x00000002;
	public final static int MESSAGE_STATUS_REQ = 0x00000003;
	public final static int MESSAGE_STATUS_RSP = 0x00000004;
	public final static int MESSAGE_QUERY_REQ = 0x00000005;
	public final static int MESSAGE_QUERY_RSP = 0x00000006;

	//Comm Test ID's
	public final static int MESSAGE_PING_REQ = 0x00000001;
	public final static int MESSAGE_PING_RSP = 0x00000002;

	//RDO ID's
	public final static int MESSAGE_RDO_REQ = 0x00000001;
	public final static int MESSAGE_RDO_RSP = 0x00000002;

	//Generic RDO ID's
	public final static int MESSAGE_GENERICRDO_REQ = 0x00000001;
	public final static int MESSAGE_GENERICRDO_RSP = 0x00000002;

	//TypeToCreate
	public final static int MESSAGETYPE_REQUEST = 0x00000001;
	public final static int MESSAGETYPE_RESPONSE = 0x00000002;

	public static Message newStatusMessage(int theType, String theData)
	{
		try
		{
			Header theHeader = new Header();
			theHeader.setInterfaceID(INTERFACE_OPERATOR);
			// Any theType other than MESSAGETYPE_REQUEST, not only MESSAGETYPE_RESPONSE, selects
			// the response id. Request ids are odd and each response id is the request id plus
			// one, e.g. status 3 and 4, which ServerConnection relies on when it tells replies by
			// the low bit and files pending requests under rmid + 1.
			theHeader.setMessageID((theType == MESSAGETYPE_REQUEST) ? MESSAGE_STATUS_REQ : MESSAGE_STATUS_RSP);
			// A null string becomes an empty body, so the message is still built and the header
			// body length is taken from the empty body.
			Body theBody = new Body((theData == null) ? "" : theData);
			return new Message(theHeader, theBody);
		}
		catch (EIProtException e)
		{
			return null;
		}
	}

	public static Message newNotifyMessage(int theType, String theData)
	{
		try
		{
			Header theHeader = new Header();
			theHeader.setInterfaceID(INTERFACE_OPERATOR);
			theHeader.setMessageID((theType == MESSAGETYPE_REQUEST) ? MESSAGE_NOTIFY_REQ : MESSAGE_NOTIFY_RSP);
			Body theBody = new Body((theData == null) ? "" : theData);
			return new Message(theHeader, theBody);
		}
		catch (EIProtException e)
		{
			return null;
		}
	}

	public static Message newQueryMessage(int theType, String theData)
	{
		try
		{
			Header theHeader = new Header();
			theHeader.setInterfaceID(INTERFACE_OPERATOR);
			theHeader.setMessageID((theType == MESSAGETYPE_REQUEST) ? MESSAGE_QUERY_REQ : MESSAGE_QUERY_RSP);
			Body theBody = new Body((theData == null) ? "" : theData);
			return new Message(theHeader, theBody);
		}
		catch (EIProtException e)
		{
			return null;
		}
	}

	public static Message newPingMessage(int theType, String theData)
	{
		try
		{
			Header theHeader = new Header();
			// ServerNotConnectedState sends this ping with a null body and checks the reply
			// against MESSAGE_PING_RSP and the transaction id it set.
			theHeader.setInterfaceID(INTERFACE_COMMTEST);
			theHeader.setMessageID((theType == MESSAGETYPE_REQUEST) ? MESSAGE_PING_REQ : MESSAGE_PING_RSP);
			Body theBody = new Body((theData == null) ? "" : theData);
			return new Message(theHeader, theBody);
		}
		catch (EIProtException e)
		{
			return null;
		}
	}

	public static Message newRDOMessage(int theType, byte[] theData)
	{
		try
		{
			Header theHeader = new Header();
			// INTERFACE_RDO is not among the interfaces registered in InterfaceDictionary.init,
			// unlike INTERFACE_GENERICRDO.
			theHeader.setInterfaceID(INTERFACE_RDO);
			theHeader.setMessageID((theType == MESSAGETYPE_REQUEST) ? MESSAGE_RDO_REQ : MESSAGE_RDO_RSP);
			// Binary payloads use the byte-array Body constructor; null becomes a zero-length
			// array.
			Body theBody = new Body((theData == null) ? new byte[0] : theData);
			return new Message(theHeader, theBody);
		}
		catch (EIProtException e)
		{
			return null;
		}
	}

	public static Message newGenericRDOMessage(int theType, byte[] theData)
	{
		try
		{
			Header theHeader = new Header();
			theHeader.setInterfaceID(INTERFACE_GENERICRDO);
			theHeader.setMessageID((theType == MESSAGETYPE_REQUEST) ? MESSAGE_GENERICRDO_REQ : MESSAGE_GENERICRDO_RSP);
			Body theBody = new Body((theData == null) ? new byte[0] : theData);
			return new Message(theHeader, theBody);
		}
		catch (EIProtException e)
		{
			return null;
		}
	}
};
