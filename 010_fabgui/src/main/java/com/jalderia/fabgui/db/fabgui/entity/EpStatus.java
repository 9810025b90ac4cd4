/*
 * Maps one row of EP_STATUS, keyed by lot id, to an entity with one field per column. The
 * annotations are on the fields, so the provider uses field access and the getters and setters are
 * plain bean accessors. Bean Validation annotations require lotId and pdId and cap string lengths.
 * Equality and hash code depend on lotId alone.
 */
package com.jalderia.fabgui.db.fabgui.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "EP_STATUS")
public class EpStatus implements Serializable {
    /**
     * A fixed serialVersionUID keeps the serialized form compatible across recompiles as long as
     * the fields stay the same.
     */
    private static final long serialVersionUID = 1L;
    /**
     * lotId is the primary key and has no generator, so the caller must set a value of 1 to 64
     * characters before persisting.
     */
    @Id
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 64)
    @Column(name = "LOT_ID")
    private String lotId;
    /**
     * Held as a plain Long, not a Date; the entity does no time conversion, and dueTime is treated
     * the same way.
     */
    @Column(name = "CLAIM_TIME")
    private Long claimTime;
    @Size(max = 64)
    @Column(name = "USER_ID")
    private String userId;
    @Size(max = 64)
    @Column(name = "CAST_ID")
    private String castId;
    /**
     * pdId is required (1 to 64 characters), while mainpdId and the other strings may be null.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 64)
    @Column(name = "PD_ID")
    private String pdId;
    @Size(max = 64)
    @Column(name = "MAINPD_ID")
    private String mainpdId;
    /**
     * priority and qty are Integer wrappers so that a NULL column loads as null rather than 0.
     */
    @Column(name = "PRIORITY")
    private Integer priority;
    @Column(name = "QTY")
    private Integer qty;
    @Size(max = 64)
    @Column(name = "OPE_NO")
    private String opeNo;
    @Size(max = 64)
    @Column(name = "OPE_NAME")
    private String opeName;
    @Size(max = 1024)
    @Column(name = "CLAIM_MEMO")
    private String claimMemo;
    @Column(name = "DUE_TIME")
    private Long dueTime;
    @Size(max = 30)
    @Column(name = "FACILITY")
    private String facility;
    /**
     * blocked is a string of at most 5 characters, not a boolean; the entity does not interpret
     * it.
     */
    @Size(max = 5)
    @Column(name = "BLOCKED")
    private String blocked;
    @Size(max = 1024)
    @Column(name = "BATCH_ID")
    private String batchId;

    /**
     * JPA needs this public no-argument constructor to create instances when loading rows.
     */
    public EpStatus() {
    }

    public Long getClaimTime() {
        return claimTime;
    }

    public void setClaimTime(Long claimTime) {
        this.claimTime = claimTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCastId() {
        return castId;
    }

    public void setCastId(String castId) {
        this.castId = castId;
    }

    
    public String getLotId() {
        return lotId;
    }

    public void setLotId(String lotId) {
        this.lotId = lotId;
    }

    public String getPdId() {
        return pdId;
    }

    public void setPdId(String pdId) {
        this.pdId = pdId;
    }

    public String getMainpdId() {
        return mainpdId;
    }

    public void setMainpdId(String mainpdId) {
        this.mainpdId = mainpdId;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public Integer getQty() {
        return qty;
    }

    public void setQty(Integer qty) {
        this.qty = qty;
    }

    public String getOpeNo() {
        return opeNo;
    }

    public void setOpeNo(String opeNo) {
        this.opeNo = opeNo;
    }

    public String getOpeName() {
        return opeName;
    }

    public void setOpeName(String opeName) {
        this.opeName = opeName;
    }

    public String getClaimMemo() {
        return claimMemo;
    }

    public void setClaimMemo(String claimMemo) {
        this.claimMemo = claimMemo;
    }

    public Long getDueTime() {
        return dueTime;
    }

    public void setDueTime(Long dueTime) {
        this.dueTime = dueTime;
    }

    public String getFacility() {
        return facility;
    }

    public void setFacility(String facility) {
        this.facility = facility;
    }

    public String getBlocked() {
        return blocked;
    }

    public void setBlocked(String blocked) {
        this.blocked = blocked;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (lotId != null ? lotId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof EpStatus)) {
            return false;
        }
        EpStatus other = (EpStatus) object;
        if ((this.lotId == null && other.lotId != null) || (this.lotId != null && !this.lotId.equals(other.lotId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.jalderia.fabgui.db.fabgui.entity.EpStatus[ lotId=" + lotId + " ]";
    }

}
