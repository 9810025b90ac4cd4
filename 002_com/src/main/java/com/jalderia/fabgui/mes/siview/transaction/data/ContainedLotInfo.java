/*
 * Wraps one lot identifier in a serializable object, used as the element type of the contained-lot
 * array in CassetteStatusInfo.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class ContainedLotInfo  implements Serializable {
    private ObjectIdentifier lotID;
    public ContainedLotInfo() {
    }
    public ContainedLotInfo(ObjectIdentifier lotID) {
        this.lotID = lotID;
    }
    public ObjectIdentifier getLotID() {
        return lotID;
    }
    
    public void setLotID(ObjectIdentifier lotID){
    	this.lotID = lotID;
    }

}
