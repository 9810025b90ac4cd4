/*
 * Holds a lot identifier and a return code string as a serializable value; every getter and setter
 * synchronizes on the instance, while the constructors do not.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class ReleasedLotReturn implements Serializable{
    private ObjectIdentifier lotID;
    private String returnCode;

    /**
     * Leaves both fields null until the setters are called.
     */
    public ReleasedLotReturn() {
    }

    public ReleasedLotReturn(ObjectIdentifier lotID, String returnCode) {
        this.lotID = lotID;
        this.returnCode = returnCode;
    }

    public synchronized ObjectIdentifier getLotID() {
        return lotID;
    }

    public synchronized void setLotID(ObjectIdentifier lotID) {
        this.lotID = lotID;
    }

    public synchronized String getReturnCode() {
        return returnCode;
    }

    public synchronized void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }
    
}
