/*
 * Holds the attributes of one inhibit: the target entities, sub-lot types, start and end
 * timestamps, reason code and description, memo, owner identifier and claim timestamp. Arrays and
 * the owner start null and strings start empty. The constructor and setters store values
 * unchanged. The class does not override equals or hashCode, so EntityInhibitInfo, which compares
 * this object through EqualsBuilder, treats two attribute sets as equal only when they are the
 * same instance.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;
import java.util.Arrays;

public class EntityInhibitAttributes implements Serializable {

    private EntityIdentifier[] entities;
    private String[] subLotTypes;
    /**
     * Timestamps are plain strings that are never parsed or validated, so any ordering between
     * start and end is up to the caller.
     */
    private String startTimeStamp = "";
    private String endTimeStamp = "";
    private String reasonCode = "";
    private String reasonDesc = "";
    private String memo = "";
    private ObjectIdentifier ownerID;
    private String claimedTimeStamp = "";
    
    /**
     * No-argument constructor
     */
    public EntityInhibitAttributes() {
        super();
    }

    /**
     * All-argument constructor
     */
    public EntityInhibitAttributes(EntityIdentifier[] entities, String[] subLotTypes, String startTimeStamp, String endTimeStamp, String reasonCode, String reasonDesc, String memo, ObjectIdentifier ownerID, String claimedTimeStamp) {
        super();
        this.entities = entities;
        this.subLotTypes = subLotTypes;
        this.startTimeStamp = startTimeStamp;
        this.endTimeStamp = endTimeStamp;
        this.reasonCode = reasonCode;
        this.reasonDesc = reasonDesc;
        this.memo = memo;
        this.ownerID = ownerID;
        this.claimedTimeStamp = claimedTimeStamp;
    }

    public String getClaimedTimeStamp() {
        return claimedTimeStamp;
    }

    public void setClaimedTimeStamp(String claimedTimeStamp) {
        this.claimedTimeStamp = claimedTimeStamp;
    }

    public String getEndTimeStamp() {
        return endTimeStamp;
    }

    public void setEndTimeStamp(String endTimeStamp) {
        this.endTimeStamp = endTimeStamp;
    }

    public EntityIdentifier[] getEntities() {
        return entities;
    }

    public void setEntities(EntityIdentifier[] entities) {
        this.entities = entities;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public ObjectIdentifier getOwnerID() {
        return ownerID;
    }

    public void setOwnerID(ObjectIdentifier ownerID) {
        this.ownerID = ownerID;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    public String getReasonDesc() {
        return reasonDesc;
    }

    public void setReasonDesc(String reasonDesc) {
        this.reasonDesc = reasonDesc;
    }

    public String getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setStartTimeStamp(String startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public String[] getSubLotTypes() {
        return subLotTypes;
    }

    public void setSubLotTypes(String[] subLotTypes) {
        this.subLotTypes = subLotTypes;
    }

    @Override
    public String toString()
    {
        // Renders every field in declaration order, e.g. EntityInhibitAttributes [entities=[...],
        // subLotTypes=[...], startTimeStamp=..., ...].
        StringBuilder builder = new StringBuilder();
        builder.append("EntityInhibitAttributes [entities=");
        // Arrays.toString prints null for a null array and [] for an empty one; EntityIdentifier
        // does not override toString, so each element appears as its class name and hash code.
        builder.append(Arrays.toString(entities));
        builder.append(", subLotTypes=");
        builder.append(Arrays.toString(subLotTypes));
        builder.append(", startTimeStamp=");
        builder.append(startTimeStamp);
        builder.append(", endTimeStamp=");
        builder.append(endTimeStamp);
        builder.append(", reasonCode=");
        builder.append(reasonCode);
        builder.append(", reasonDesc=");
        builder.append(reasonDesc);
        builder.append(", memo=");
        builder.append(memo);
        builder.append(", ownerID=");
        // StringBuilder.append(Object) writes the text null when ownerID is null.
        builder.append(ownerID);
        builder.append(", claimedTimeStamp=");
        builder.append(claimedTimeStamp);
        builder.append("]");
        return builder.toString();
    }
}
