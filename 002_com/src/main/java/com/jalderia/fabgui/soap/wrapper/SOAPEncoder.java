package com.jalderia.fabgui.soap.wrapper;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPMessage;

/**
 * Wraps the text of a SOAP envelope (e.g. a message read from a queue) as a SAAJ message.
 */
public class SOAPEncoder
{
    private final String m_text;

    public SOAPEncoder(String text)
    {
        m_text = text;
    }

    /**
     * The envelope as a SOAP message; a text that is no envelope shows when its parts are read
     * (SOAPException from getSOAPBody()).
     */
    public SOAPMessage toSOAPMessage()
    {
        try
        {
            MimeHeaders headers = new MimeHeaders();
            // text/xml is the SOAP 1.1 content type, matching the default MessageFactory, and the
            // UTF-8 charset matches the bytes made below.
            headers.addHeader("Content-Type", "text/xml; charset=UTF-8");
            return MessageFactory.newInstance().createMessage(headers,
                    new ByteArrayInputStream(m_text.getBytes(StandardCharsets.UTF_8)));
        }
        catch (Exception e)
        {
            // Every failure, including a null text (NullPointerException from getBytes), becomes
            // an IllegalArgumentException carrying the cause.
            throw new IllegalArgumentException("can't read the SOAP message: " + e.getMessage(), e);
        }
    }
}
