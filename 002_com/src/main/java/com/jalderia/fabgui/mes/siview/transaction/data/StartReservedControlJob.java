package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

/**
 * Pairs a port group with a reserved control job. Accessors lock this instance.
 */
public class StartReservedControlJob implements Serializable {

    // Private State ..
    private String portGroupID = "";
    private ObjectIdentifier controlJobID;


    /**
     * Constructor
     *
     * @param portGroupID
     * @param controlJobID
     */
    public StartReservedControlJob(String portGroupID, ObjectIdentifier controlJobID) {
        // A null portGroupID replaces the empty-string default.
        this.portGroupID = portGroupID;
        this.controlJobID = controlJobID;
    }

    /**
     * Leaves portGroupID empty and controlJobID null.
     */
    public StartReservedControlJob() {
    
    }
    /**
     * @return the portGroupID
     */
    public synchronized String getPortGroupID() {
        return portGroupID;
    }

    /**
     * @param portGroupID the portGroupID to set
     */
    public synchronized void setPortGroupID(String portGroupID) {
        this.portGroupID = portGroupID;
    }

    /**
     * @return the controlJobID
     */
    public synchronized ObjectIdentifier getControlJobID() {
        return controlJobID;
    }

    /**
     * @param controlJobID the controlJobID to set
     */
    public synchronized void setControlJobID(ObjectIdentifier controlJobID) {
        this.controlJobID = controlJobID;
    }
}
