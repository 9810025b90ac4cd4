package com.jalderia.fabgui.ei.data;

import com.jalderia.fabgui.ei.protocol.Message;

import java.util.Vector;

/**
 * This is the MessageHandler interface.
 */
public interface MessageHandler {

    /**
     * Handle a message
     *
     * @param the message to be handled
     * @return the message to be replied, null if no reply is needed
     */
    public Message handle(Message theMessage);

    /**
     * Get the Reply message
     *
     * @param theACK of which value this message should be
     * @param theID is the TA ID
     * @param theText is text for return data model
     * @param theVector is data for return data model
     */
    public Message reply(boolean theACK, long theID, String theText, Vector theVector);

} // MessageHandler
