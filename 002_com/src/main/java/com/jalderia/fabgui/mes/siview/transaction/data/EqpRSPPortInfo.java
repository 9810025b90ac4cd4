/*
 * Wraps one array of stocker status records as a Serializable value. The no-arg constructor leaves
 * the array null, and the getter and setter pass the reference through unchanged under the
 * instance lock.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class EqpRSPPortInfo implements Serializable {

    private EqpStockerStatus[] strEqpStockerStatus;



    public EqpRSPPortInfo(EqpStockerStatus[] strEqpStockerStatus) {
        super();
        this.strEqpStockerStatus = strEqpStockerStatus;
    }



    public EqpRSPPortInfo() {

    }



    public synchronized EqpStockerStatus[] getStrEqpStockerStatus() {
        return strEqpStockerStatus;
    }



    public synchronized void setStrEqpStockerStatus(
            EqpStockerStatus[] strEqpStockerStatus) {
        this.strEqpStockerStatus = strEqpStockerStatus;
    }

}
