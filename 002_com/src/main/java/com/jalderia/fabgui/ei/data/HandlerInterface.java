package com.jalderia.fabgui.ei.data;

import com.jalderia.fabgui.ei.EIConstants;
import com.jalderia.fabgui.ei.protocol.Message;

import java.io.Serializable;
import java.util.List;

/**
 * This is the interface common handler.
 */
public interface HandlerInterface extends MessageHandler, UpdateInterface,
                EIConstants, Serializable {

    /**
     * Get the Data
     *
     */
    public TextData getData();

    /**
     * Get the history list
     *
     * @return a list
     */
    public List getHistory();

    /**
     * Handle a message
     *
     * @param the message to be handled
     * @return the message to be replied, null if no reply is needed
     */
    @Override
    public Message handle(Message theMessage);

    /**
     * Get the event code
     *
     * @return the event code
     */
    public String getEventCode();

    /**
     * Return if the history object can be removed.
     *
     * @param the object to be tested
     */
    public boolean canBeRemoved(TransactionObject theObject);

    /**
     * Do the Merge history
     *
     * @param theOriginal is the old history should be updated.
     * @param theClone is the clone of the new history.
     */
    public void doMerge(TransactionObject theOriginal, TransactionObject theClone);

} // HandlerInterface
