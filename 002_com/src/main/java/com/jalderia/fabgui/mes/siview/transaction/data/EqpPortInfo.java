/*
 * Wraps one array of per-port status records as a Serializable value. The no-arg constructor
 * leaves the array null, and the getter hands back the same array reference it was given.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class EqpPortInfo implements Serializable {
    private EqpPortStatusInfo[] strEqpPortStatus;



    public EqpPortInfo(EqpPortStatusInfo[] strEqpPortStatus) {
        super();
        this.strEqpPortStatus = strEqpPortStatus;
    }



    public EqpPortInfo() {

    }



    public synchronized EqpPortStatusInfo[] getStrEqpPortStatus() {
        return strEqpPortStatus;
    }



    public synchronized void setStrEqpPortStatus(
        EqpPortStatusInfo[] strEqpPortStatus) {
        this.strEqpPortStatus = strEqpPortStatus;
    }
}
