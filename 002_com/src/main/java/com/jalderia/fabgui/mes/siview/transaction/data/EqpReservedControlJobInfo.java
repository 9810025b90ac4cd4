/*
 * Holds the array of reserved control jobs as a Serializable value. A default instance holds null
 * rather than an empty array, and the synchronized getter returns the same array that was stored,
 * so callers share its elements.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class EqpReservedControlJobInfo implements Serializable {

    private StartReservedControlJob[] startReservedControlJob;



    public EqpReservedControlJobInfo(
            StartReservedControlJob[] startReservedControlJob) {
        super();
        this.startReservedControlJob = startReservedControlJob;
    }

    public EqpReservedControlJobInfo() {

    }



    public synchronized StartReservedControlJob[] getStartReservedControlJob() {
        return startReservedControlJob;
    }



    public synchronized void setStartReservedControlJob(
            StartReservedControlJob[] startReservedControlJob) {
        this.startReservedControlJob = startReservedControlJob;
    }

}
