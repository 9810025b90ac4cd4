package com.jalderia.jcap.globalsiview.unversioned.txbackupoper;

import java.io.Serializable;

/**
 * Stand-in for the SiView adapter library (jcap): the BackupWafer structure of SiView's txbackupoper
 * transactions, one wafer handed over with a backup lot (its ID, slot and alias).
 */
public class BackupWafer implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String waferId;
    private final int slot;
    private final String waferAlias;

    public BackupWafer(String waferId, int slot, String waferAlias) {
        this.waferId = waferId;
        this.slot = slot;
        this.waferAlias = waferAlias;
    }

    public String getWaferId() {
        return waferId;
    }
}
