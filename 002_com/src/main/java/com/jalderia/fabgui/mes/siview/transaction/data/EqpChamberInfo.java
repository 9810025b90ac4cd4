/*
 * Wraps an array of chamber status records so that it can be passed and serialized as a single
 * object, with synchronized access to the array reference.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class EqpChamberInfo implements Serializable{
    
    
    
    private EqpChamberStatusInfo[] strEqpChamberStatus;
    
    public EqpChamberInfo(EqpChamberStatusInfo[] strEqpChamberStatus){
        this.strEqpChamberStatus = strEqpChamberStatus;
    }    
    
    /**
     * Leaves the array null until setStrEqpChamberStatus is called.
     */
    public EqpChamberInfo(){}

    /**
     * @return the strEqpChamberStatus
     */
    public synchronized EqpChamberStatusInfo[] getStrEqpChamberStatus() {
        return strEqpChamberStatus;
    }

    /**
     * @param strEqpChamberStatus the strEqpChamberStatus to set
     */
    public synchronized void setStrEqpChamberStatus(EqpChamberStatusInfo[] strEqpChamberStatus) {
        this.strEqpChamberStatus = strEqpChamberStatus;
    }
}
