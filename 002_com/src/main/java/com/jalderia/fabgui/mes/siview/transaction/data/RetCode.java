/*
 * Records the outcome of a transaction as five strings: transaction ID, return code, message ID,
 * message text and reason text. Accessors synchronize on the instance; constructors do not.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class RetCode implements Serializable {
    /**
     * Fields start as empty strings, so an object from the no-argument constructor yields ""
     * rather than null from every getter.
     */
    private String transactionID="";
    private String returnCode="";
    private String messageID="";
    private String messageText="";
    private String reasonText="";

    public RetCode() {
    }

    /**
     * No defaulting happens here: a null argument replaces the empty-string default, so getters
     * can then return null.
     */
    public RetCode(String transactionID, String returnCode, String messageID, String messageText, String reasonText) {
        this.transactionID = transactionID;
        this.returnCode = returnCode;
        this.messageID = messageID;
        this.messageText = messageText;
        this.reasonText = reasonText;
    }
    
    public synchronized String getTransactionID() {
        return transactionID;
    }

    public synchronized void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    public synchronized String getReturnCode() {
        return returnCode;
    }

    public synchronized void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public synchronized String getMessageID() {
        return messageID;
    }

    public synchronized void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    public synchronized String getMessageText() {
        return messageText;
    }

    public synchronized void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public synchronized String getReasonText() {
        return reasonText;
    }

    public synchronized void setReasonText(String reasonText) {
        this.reasonText = reasonText;
    }
    
}
