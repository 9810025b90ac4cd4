/*
 * Pairs one control job identifier with the array of lots it is processing, as a serializable
 * holder whose accessors all lock on the instance.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class EqpInprocessingControlJob implements Serializable {
    private ObjectIdentifier controlJobID;
    private EqpInprocessingLot[] eqpInprocessingLot;

    /**
     * The lot array argument is stored by reference under the field eqpInprocessingLot.
     */
    public EqpInprocessingControlJob(ObjectIdentifier controlJobID,
                                     EqpInprocessingLot[] strInprocessingLotInfo) {
        this.controlJobID = controlJobID;
        this.eqpInprocessingLot = strInprocessingLotInfo;
    }

    public EqpInprocessingControlJob() {
    }

    /**
     * Locking makes each field read or write visible across threads. The lot array is shared by
     * reference, though, so changes to its elements are not covered by this lock.
     */
    public synchronized ObjectIdentifier getControlJobID() {
        return controlJobID;
    }

    public synchronized void setControlJobID(ObjectIdentifier controlJobID) {
        this.controlJobID = controlJobID;
    }

    public synchronized EqpInprocessingLot[] getEqpInprocessingLot() {
        return eqpInprocessingLot;
    }

    public synchronized void setEqpInprocessingLot(EqpInprocessingLot[] eqpInprocessingLot) {
        this.eqpInprocessingLot = eqpInprocessingLot;
    }

}
