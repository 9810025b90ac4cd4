/*
 * Pairs a Header with a Body and keeps the header's body length in step with the body. Both parts
 * are required: the setters and getters throw EIProtException when either is null.
 */
package com.jalderia.fabgui.ei.protocol;

import com.jalderia.fabgui.ei.exception.EIProtException;

public class Message implements Cloneable
{

	private Header header = null;
	private Body body = null;

	private Message()
	{
	}

	public Message(Header aHeader, Body aBody) throws EIProtException
	{
		// The header must be set first, because setBody writes the body length into the header.
		setHeader(aHeader);
		setBody(aBody);
	}

	protected void validateMessage() throws EIProtException
	{
		validateHeader();
		validateBody();
	}

	public synchronized Object clone()
	{
		try
		{
			// super.clone copies only references, so header and body are cloned separately, and
			// setBody then recomputes the clone's body length; an EIProtException there yields
			// null.
			Message tmpMessage = (Message) super.clone();
			tmpMessage.setHeader((Header) header.clone());
			tmpMessage.setBody((Body) body.clone());
			return tmpMessage;
		}
		catch (CloneNotSupportedException e)
		{
			throw new InternalError();
		}
		catch (EIProtException e)
		{
			return null;
		}
	}

	protected void validateBody() throws EIProtException
	{
		if (body == null)
		{
			throw new EIProtException("bodyIsNull");
		}
	}

	protected void validateHeader() throws EIProtException
	{
		if (header == null)
		{
			throw new EIProtException("headerIsNull");
		}
	}

	public Body getBody() throws EIProtException
	{
		validateBody();
		return body;
	}

	public void setBody(Body aBody) throws EIProtException
	{
		this.body = aBody;
		validateBody();
		header.setBodyLength(this.body.length());
	}

	public Header getHeader() throws EIProtException
	{
		validateHeader();
		return header;
	}

	public void setHeader(Header aHeader) throws EIProtException
	{
		this.header = aHeader;
		validateHeader();
	}
};
