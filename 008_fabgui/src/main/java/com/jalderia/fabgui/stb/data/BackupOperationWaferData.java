/*
 * Immutable, serializable description of one wafer: the lot it belongs to, its slot, its id, its
 * alias and its scrap state. The constructor fixes all the values and the getters only read them.
 * toString prints them in one bracketed line, which also appears inside BackupOperationLotData
 * output.
 */
package com.jalderia.fabgui.stb.data;

import java.io.Serializable;

public class BackupOperationWaferData implements Serializable {
    
    private static final long serialVersionUID = -1L;

    private final String lotId;
    /**
     * No range check is made here; any int, including zero or a negative value, is accepted.
     */
    private final int slot;
    private final String waferId;
    private final String waferAlias;
    private final String scrapState;
    
    public BackupOperationWaferData(final String lotId, 
                                    final int slot,
                                    final String waferId,
                                    final String waferAlias,
                                    final String scrapState) {
        this.lotId = lotId;
        this.slot = slot;
        this.waferId = waferId;
        this.waferAlias = waferAlias;
        this.scrapState = scrapState;
    }

    public String getLotId() {
        return this.lotId;
    }

    public int getSlot() {
        return this.slot;
    }

    public String getWaferId() {
        return this.waferId;
    }

    public String getWaferAlias() {
        return this.waferAlias;
    }

    public String getScrapState() {
        return this.scrapState;
    }
    
    @Override
    public String toString() {
        final StringBuilder result = new StringBuilder();

        // For example, slot 3 with no alias prints "BackupOperationWaferData [lotId=..., slot=3,
        // waferId=..., waferAlias=null, scrapState=...]".
        result.append("BackupOperationWaferData [lotId=").append(this.lotId)
              .append(", slot=").append(this.slot)
              .append(", waferId=").append(this.waferId)
              .append(", waferAlias=").append(this.waferAlias)
              .append(", scrapState=").append(this.scrapState)
              .append("]");

        return result.toString();
    }
    
}
