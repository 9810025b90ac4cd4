/*
 * Maps a wafer to a numbered slot in a cassette, holding both identifiers and the slot number in a
 * serializable holder with plain accessors.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class SLMSlotMap implements Serializable {
    private ObjectIdentifier cassetteID;
    private ObjectIdentifier waferID;
    /**
     * Slot number is a long defaulting to 0; no range or duplicate check is made, so two objects
     * may claim the same cassette slot.
     */
    private long slotNumber = 0;

    public SLMSlotMap() {
    }

    public SLMSlotMap(ObjectIdentifier cassetteID, ObjectIdentifier waferID, long slotNumber) {
        this.cassetteID = cassetteID;
        this.waferID = waferID;
        this.slotNumber = slotNumber;
    }

    public ObjectIdentifier getCassetteID() {
        return cassetteID;
    }

    public void setCassetteID(ObjectIdentifier cassetteID) {
        this.cassetteID = cassetteID;
    }

    public ObjectIdentifier getWaferID() {
        return waferID;
    }

    public void setWaferID(ObjectIdentifier waferID) {
        this.waferID = waferID;
    }

    public long getSlotNumber() {
        return slotNumber;
    }

    public void setSlotNumber(long slotNumber) {
        this.slotNumber = slotNumber;
    }
    
}
