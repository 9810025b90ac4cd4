/*
 * Records an instance name with a current-location flag and a backup state, through plain
 * unsynchronized accessors that store values without checks.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class DurableLocationInfo implements Serializable {
    /**
     * Defaults to false under the no-argument constructor, while both strings default to empty.
     */
    private boolean currentLocationFlag;
    private String instanceName = "";
    private String backupState = "";

    /**
     * No-argument constructor
     */
    public DurableLocationInfo() {
        super();
    }

    /**
     * All-argument constructor
     */
    public DurableLocationInfo(String instanceName, boolean currentLocationFlag, String backupState) {
        // Argument order is instanceName, currentLocationFlag, backupState, which differs from the
        // field order.
        super();
        this.instanceName = instanceName;
        this.currentLocationFlag = currentLocationFlag;
        this.backupState = backupState;
    }

    /**
     * @return a boolean
     */
    public boolean isCurrentLocationFlag() {
        return this.currentLocationFlag;
    }

    public void setCurrentLocationFlag(boolean currentLocationFlag) {
        this.currentLocationFlag = currentLocationFlag;
    }

    /**
     * @return a String
     */
    public String getInstanceName() {
        return this.instanceName;
    }

    public void setInstanceName(String instanceName) {
        this.instanceName = instanceName;
    }

	public String getBackupState() {
		return this.backupState;
	}
	
	public void setBackupState(String backupState) {
		this.backupState = backupState;
	}

}
