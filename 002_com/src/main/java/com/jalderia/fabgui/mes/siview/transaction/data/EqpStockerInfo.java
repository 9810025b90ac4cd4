/*
 * Wraps an array of EqpStockerStatus entries so that a list of stockers travels as one
 * serializable object. The array is stored and returned by reference and is null after the
 * no-argument constructor.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class EqpStockerInfo implements Serializable{
    
    private EqpStockerStatus[] strEqpStockerStatus;
    
    
    public EqpStockerInfo (EqpStockerStatus[] strEqpStockerStatus) {
        this.strEqpStockerStatus = strEqpStockerStatus;
    }
    
    public EqpStockerInfo(){}

    public synchronized EqpStockerStatus[] getStrEqpStockerStatus() {
        return strEqpStockerStatus;
    }
    public synchronized void setStrEqpStockerStatus(EqpStockerStatus[] strEqpStockerStatus) {
        this.strEqpStockerStatus = strEqpStockerStatus;
    }
}
