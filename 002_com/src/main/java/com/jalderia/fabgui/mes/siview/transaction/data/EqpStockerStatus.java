/*
 * Describes one stocker: its priority and type as strings and its ID and status as
 * ObjectIdentifier values. The object is serializable and is read or written through accessors
 * that lock on the instance.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class EqpStockerStatus implements Serializable{
    
    /**
     * The two strings start empty and the identifiers start null, so after the no-argument
     * constructor getStockerID and getStockerStatus return null until set.
     */
    private String              stockerPriority  = "";
    private String              stockerType      = "";
    private ObjectIdentifier    stockerID;
    private ObjectIdentifier    stockerStatus;

    /**
     * Takes the two strings first and the two identifiers second. The priority is kept as text, so
     * nothing here parses or orders it numerically.
     */
    public EqpStockerStatus (String          stockerPriority,
                             String          stockerType,
                             ObjectIdentifier stockerID,
                             ObjectIdentifier stockerStatus) {
        this.stockerPriority = stockerPriority;
        this.stockerType     = stockerType;
        this.stockerID       = stockerID;
        this.stockerStatus   = stockerStatus;
    }
    
    public EqpStockerStatus(){}

    public synchronized String getStockerPriority() {
        return stockerPriority;
    }

    public synchronized void setStockerPriority(String stockerPriority) {
        this.stockerPriority = stockerPriority;
    }

    public synchronized String getStockerType() {
        return stockerType;
    }

    public synchronized void setStockerType(String stockerType) {
        this.stockerType = stockerType;
    }

    public synchronized ObjectIdentifier getStockerID() {
        return stockerID;
    }

    public synchronized void setStockerID(ObjectIdentifier stockerID) {
        this.stockerID = stockerID;
    }

    public synchronized ObjectIdentifier getStockerStatus() {
        return stockerStatus;
    }

    public synchronized void setStockerStatus(ObjectIdentifier stockerStatus) {
        this.stockerStatus = stockerStatus;
    }
}
