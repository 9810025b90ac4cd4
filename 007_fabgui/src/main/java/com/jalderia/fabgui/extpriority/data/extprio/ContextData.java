package com.jalderia.fabgui.extpriority.data.extprio;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.Date;

import org.apache.log4j.Logger;

import com.jalderia.fabgui.extpriority.EPCtxConstants;

/**
 *
 * POJO
 */
public class ContextData implements Serializable {

    private static final Logger Log = Logger.getLogger(ContextData.class);

    private long dbId;
    private Date startTime;
    private Date endTime;
    private int extPrio;
    private String subLotType;
    private String techId;
    private String customerId;
    private String prodGrp;
    private String prodSpecId;
    private String lotFamily;
    private String lot;
    private String startPdId;
    private String endPdId;
    private Date claimTime;
    private String claimUser;
    private String claimMemo;

    /**
     * Builds a new, unsaved entry: dbId -1 marks it as new, the dates are null and the strings are
     * empty.
     */
    public ContextData() {
        this(-1,
                null,
                null,
                0,
                EPCtxConstants.EMPTY,
                EPCtxConstants.EMPTY,
                EPCtxConstants.EMPTY,
                EPCtxConstants.EMPTY,
                EPCtxConstants.EMPTY,
                EPCtxConstants.EMPTY,
                EPCtxConstants.EMPTY,
                EPCtxConstants.EMPTY,
                EPCtxConstants.EMPTY,
                null,
                EPCtxConstants.EMPTY,
                EPCtxConstants.EMPTY);
    }

    public ContextData(long dbId, Date startTime, Date endTime, int extPrio, String subLotType, String techId, String customerId, String prodGrp, String prodSpecId, String lotFamily, String lot, String startPdId, String endPdId, Date claimTime, String claimUser, String claimMemo) {
        this.dbId = dbId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.extPrio = extPrio;
        this.subLotType = subLotType;
        this.techId = techId;
        this.customerId = customerId;
        this.prodGrp = prodGrp;
        this.prodSpecId = prodSpecId;
        this.lotFamily = lotFamily;
        this.lot = lot;
        this.startPdId = startPdId;
        this.endPdId = endPdId;
        this.claimTime = claimTime;
        this.claimUser = claimUser;
        this.claimMemo = claimMemo;
    }

    /**
     * Copy constructor that produces an unsaved entry. It reuses the original's Date objects, so
     * changing a date in place affects both copies.
     */
    public ContextData(ContextData orig) {
        this.dbId = -1;    // new entry!
        this.startTime = orig.getStartTime();
        this.endTime = orig.getEndTime();
        this.extPrio = orig.getExtPrio();
        this.subLotType = orig.getSubLotType();
        this.techId = orig.getTechId();
        this.customerId = orig.getCustomerId();
        this.prodGrp = orig.getProdGrp();
        this.prodSpecId = orig.getProdSpecId();
        this.lotFamily = orig.getLotFamily();
        this.lot = orig.getLot();
        this.startPdId = orig.getStartPdId();
        this.endPdId = orig.getEndPdId();
        this.claimTime = orig.getClaimTime();
        this.claimUser = orig.getClaimUser();
        this.claimMemo = orig.getClaimMemo();
    }

    /**
     * Return the value of claimMemo
     *
     * @return the value of claimMemo
     */
    public String getClaimMemo() {
        return claimMemo;
    }

    /**
     * Set the value of claimMemo
     *
     * @param claimMemo new value of claimMemo
     */
    public void setClaimMemo(String claimMemo) {
        this.claimMemo = claimMemo;
    }

    /**
     * Return the value of claimTime
     *
     * @return the value of claimTime
     */
    public Date getClaimTime() {
        return claimTime;
    }

    /**
     * Set the value of claimTime
     *
     * @param claimTime new value of claimTime
     */
    public void setClaimTime(Date claimTime) {
        this.claimTime = claimTime;
    }

    /**
     * Return the value of claimUser
     *
     * @return the value of claimUser
     */
    public String getClaimUser() {
        return claimUser;
    }

    /**
     * Set the value of claimUser
     *
     * @param claimUser new value of claimUser
     */
    public void setClaimUser(String claimUser) {
        this.claimUser = claimUser;
    }

    /**
     * Return the value of customerId
     *
     * @return the value of customerId
     */
    public String getCustomerId() {
        return customerId;
    }

    /**
     * Set the value of customerId
     *
     * @param customerId new value of customerId
     */
    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * Return the value of endPdId
     *
     * @return the value of endPdId
     */
    public String getEndPdId() {
        return endPdId;
    }

    /**
     * Set the value of endPdId
     *
     * @param endPdId new value of endPdId
     */
    public void setEndPdId(String endPdId) {
        this.endPdId = endPdId;
    }

    /**
     * Return the value of endTime
     *
     * @return the value of endTime
     */
    public Date getEndTime() {
        return endTime;
    }

    /**
     * Set the value of endTime
     *
     * @param endTime new value of endTime
     */
    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    /**
     * Return the value of extPrio
     *
     * @return the value of extPrio
     */
    public int getExtPrio() {
        return extPrio;
    }

    /**
     * Set the value of extPrio
     *
     * @param extPrio new value of extPrio
     */
    public void setExtPrio(int extPrio) {
        this.extPrio = extPrio;
    }

    /**
     * Return the value of lot
     *
     * @return the value of lot
     */
    public String getLot() {
        return lot;
    }

    /**
     * Set the value of lot
     *
     * @param lot new value of lot
     */
    public void setLot(String lot) {
        this.lot = lot;
    }

    /**
     * Return the value of lotFamily
     *
     * @return the value of lotFamily
     */
    public String getLotFamily() {
        return lotFamily;
    }

    /**
     * Set the value of lotFamily
     *
     * @param lotFamily new value of lotFamily
     */
    public void setLotFamily(String lotFamily) {
        this.lotFamily = lotFamily;
    }

    /**
     * Return the value of prodGrp
     *
     * @return the value of prodGrp
     */
    public String getProdGrp() {
        return prodGrp;
    }

    /**
     * Set the value of prodGrp
     *
     * @param prodGrp new value of prodGrp
     */
    public void setProdGrp(String prodGrp) {
        this.prodGrp = prodGrp;
    }

    /**
     * Return the value of prodSpecId
     *
     * @return the value of prodSpecId
     */
    public String getProdSpecId() {
        return prodSpecId;
    }

    /**
     * Set the value of prodSpecId
     *
     * @param prodSpecId new value of prodSpecId
     */
    public void setProdSpecId(String prodSpecId) {
        this.prodSpecId = prodSpecId;
    }

    /**
     * Return the value of startPdId
     *
     * @return the value of startPdId
     */
    public String getStartPdId() {
        return startPdId;
    }

    /**
     * Set the value of startPdId
     *
     * @param startPdId new value of startPdId
     */
    public void setStartPdId(String startPdId) {
        this.startPdId = startPdId;
    }

    /**
     * Return the value of startTime
     *
     * @return the value of startTime
     */
    public Date getStartTime() {
        return startTime;
    }

    /**
     * Set the value of startTime
     *
     * @param startTime new value of startTime
     */
    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    /**
     * Return the value of subLotType
     *
     * @return the value of subLotType
     */
    public String getSubLotType() {
        return subLotType;
    }

    /**
     * Set the value of subLotType
     *
     * @param subLotType new value of subLotType
     */
    public void setSubLotType(String subLotType) {
        this.subLotType = subLotType;
    }

    /**
     * Return the value of techId
     *
     * @return the value of techId
     */
    public String getTechId() {
        return techId;
    }

    /**
     * Set the value of techId
     *
     * @param techId new value of techId
     */
    public void setTechId(String techId) {
        this.techId = techId;
    }

    /**
     * Priority 9 is shown as "LO" and every other value as its number. String.valueOf on an int
     * never throws, so the catch block is never reached.
     */
    public String getExtPrioStr() {
        if (extPrio == EPCtxConstants.LOW_PRIO_INT) {
            return EPCtxConstants.LOW_PRIO_STR;
        } else {
            try {
                return String.valueOf(extPrio);
            } catch (NumberFormatException ex) {
                Log.warn("Wrong Prio value: " + extPrio);
                return "-1";
            }
        }
    }

    /**
     * Reverses getExtPrioStr. A null or non-numeric string other than "LO" throws
     * NumberFormatException from Integer.valueOf.
     */
    public void setExtPrioPerString(String prio) {
        if (EPCtxConstants.LOW_PRIO_STR.equals(prio)) {
            setExtPrio(EPCtxConstants.LOW_PRIO_INT);
        } else {
            setExtPrio(Integer.valueOf(prio));
        }
    }

    public long getDbId() {
        return dbId;
    }

    /**
     * The id can be set only while the entry is new (dbId below 0), so a saved entry's id cannot
     * be replaced.
     */
    public void setDbId(long val) throws SQLException {
        if (!isNew()) {
            throw new SQLException("Tried to change DbId!");
        } else {
            this.dbId = val;
        }
    }

    /**
     * Clears the id, so the entry is saved as a new row and setDbId is allowed again.
     */
    public void setToNew() {
        dbId = -1;
    }

    /**
     * Any negative id counts as new, not only -1.
     */
    public boolean isNew() {
        return dbId < 0;
    }

    @Override
    public String toString() {
        return "ContextData{" + "dbId=" + dbId + ", startTime=" + startTime + ", endTime=" + endTime + ", extPrio=" + extPrio + ", subLotType=" + subLotType + ", techId=" + techId + ", customerId=" + customerId + ", prodGrp=" + prodGrp + ", prodSpecId=" + prodSpecId + ", lotFamily=" + lotFamily + ", lot=" + lot + ", startPdId=" + startPdId + ", endPdId=" + endPdId + ", claimTime=" + claimTime + ", claimUser=" + claimUser + ", claimMemo=" + claimMemo + '}';
    }

    /** must have one of the following conditions:
     * LOT
     * LOT_FAMILY
     * SUBLOTTYPE + PRODGRP
     * SUBLOTTYPE + PRODSPEC
     * TECH_ID + PRODGRP
     * TECH_ID + PRODSPEC
     * CUSTOMER + PRODGRP
     * CUSTOMER + PRODSPEC
     *
     * @return validity true if one of above is full filled
     * false otherwise
     */
    public boolean checkMandatory() {
        // A lot or a lot family alone is enough. Otherwise at least one of sublot type, tech or
        // customer is needed together with a product group or spec. For example, techId with
        // prodGrp passes, but techId alone fails.
        if (isSet(lot)) {
            return true;
        } else if (isSet(lotFamily)) {
            return true;
        } else {
            boolean groupA = isSet(subLotType) || isSet(techId) || isSet(customerId);
            boolean groupB = isSet(prodGrp) || isSet(prodSpecId);
            return (groupA && groupB);
        }
    }

    /**
     * A null value, or one that is only blanks, counts as not set.
     */
    private boolean isSet(String text) {
        return text != null && text.trim().length() > 0;
    }
}
