package com.jalderia.fabgui.xfactor.data.orm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.persistence.Version;

/**
 * Editable lot record stored in T_XF_VIRTUAL_LOT. Its track entries are owned through odds, and
 * updateTime serves as the optimistic-lock version.
 */
@Entity
@Table(name = "T_XF_VIRTUAL_LOT")
@NamedQueries({ //
        @NamedQuery(name = "VirtualLot.findByLotId", query = "select li from VirtualLot li where li.lotId = :lotId"), //
        @NamedQuery(name = "VirtualLot.findByLotIds", query = "select li from VirtualLot li where li.lotId in (:lotIds)"), //
        @NamedQuery(name = "VirtualLot.findAll", query = "select li from VirtualLot li order by li.lotId"), //
        @NamedQuery(name = "VirtualLot.findAllLotIds", query = "select vl.lotId from VirtualLot vl order by vl.lotId"), //
        @NamedQuery(name = "VirtualLot.deleteByLotIds", query = "delete VirtualLot vl where vl.lotId in (:lotIds)") })
public class VirtualLot implements Serializable, Lot {

    private static final long serialVersionUID = 5880533435986556837L;

    @Id
    @Column(name = "LOT_ID", length = 64, nullable = false, insertable = true, updatable = true)
    private String lotId;

    @Column(name = "MAINPD_ID", length = 64, nullable = false, insertable = true, updatable = true)
    private String mainRoute;

    @Column(name = "PRODSPEC_ID", length = 64, nullable = false, insertable = true, updatable = true)
    private String product;

    @Column(name = "PRIORITY_CLASS", nullable = false, insertable = true, updatable = true)
    private long prioClass;

    @Column(name = "CUSTOMER_ID", nullable = true, length = 64, insertable = true, updatable = true)
    private String customer;

    @Column(name = "QTY", nullable = false, insertable = true, updatable = true)
    private long waferQuantity;

    @Column(name = "START_PD_ID", nullable = true, length = 64, insertable = true, updatable = true)
    private String startPdId;

    @Column(name = "START_OPE_NO", nullable = true, length = 64, insertable = true, updatable = true)
    private String startOpeNo;

    @Column(name = "TARGET_PD_ID", nullable = true, length = 64, insertable = true, updatable = true)
    private String targetPdId;

    @Column(name = "TARGET_OPE_NO", nullable = true, length = 64, insertable = true, updatable = true)
    private String targetOpeNo;

    @Column(name = "DPML", nullable = false, insertable = true, updatable = true)
    private Double dpml;

    @Column(name = "LOT_START_DATE", nullable = true, insertable = true, updatable = true)
    @Temporal(value = TemporalType.TIMESTAMP)
    private Date lotStartDate;

    @Column(name = "LOT_END_DATE", nullable = true, insertable = true, updatable = true)
    @Temporal(value = TemporalType.TIMESTAMP)
    private Date lotEndDate;

    @Version
    @Column(name = "CLAIM_TIME", nullable = false, insertable = true, updatable = true)
    @Temporal(value = TemporalType.TIMESTAMP)
    private Date updateTime;

    @Column(name = "CLAIM_USER_ID", nullable = false, length = 64, insertable = true, updatable = true)
    private String claimUser;

    @Column(name = "CLAIM_MEMO", nullable = true, length = 256, insertable = true, updatable = true)
    private String comment;

    // Orphan removal means that a track dropped from this list is deleted with the lot. That is
    // why copyDataFrom edits the list in place instead of replacing it.
    @OneToMany(mappedBy = "lot", cascade = CascadeType.ALL, fetch = FetchType.EAGER, orphanRemoval = true)
    private List<VirtualLotTrack> odds;

    @Transient
    private EntityValidationResult validationResult = new EntityValidationResult();

    public VirtualLot() {

    }

    public VirtualLot(String lotId) {
        this.lotId = lotId;
    }

    // Copies all data except lotId, updateTime and validationResult, so this object keeps its
    // identity and version. The current pd and ope fields set here map to the same startPdId and
    // startOpeNo fields.
    public VirtualLot copyDataFrom(VirtualLot other) {
        this.setClaimUser(other.getClaimUser());
        this.setComment(other.getComment());
        this.setCurrentOpeNo(other.getCurrentOpeNo());
        this.setCurrentPdId(other.getCurrentPdId());
        this.setCustomer(other.getCustomer());
        this.setDpml(other.getDpml());
        this.setLotEndDate(other.getLotEndDate());
        this.setLotStartDate(other.getLotStartDate());

        // copy and additional operations if necessary
        List<VirtualLotTrack> origOdds = other.getOdds();

        // copy data into existing odd entities
        int loopCnt = Math.min(origOdds.size(), this.getOdds().size());

        // Reuses existing track entities up to the shorter length, so their persistent identity is
        // kept.
        for (int index = 0; index < loopCnt; index++) {
            this.getOdds().get(index).copyDataFrom(origOdds.get(index));
        }

        // cleanup if necessary
        this.getOdds().subList(Math.max(0, loopCnt), this.getOdds().size()).clear();

        // add missing if necessary
        loopCnt = Math.max(origOdds.size() - this.getOdds().size(), 0);
        // After trimming, size equals loopCnt, so the new entries continue at the matching source
        // index. For example, 2 existing and 4 source entries add source entries 2 and 3.
        int startIdx = Math.max(0, this.getOdds().size());
        for (int index = startIdx; index < startIdx + loopCnt; index++) {
            this.getOdds().add(new VirtualLotTrack().copyDataFrom(origOdds.get(index)));
        }

        // Sets the back reference on every entry, new or reused. The mappedBy side needs this for
        // the foreign key to be written.
        for (VirtualLotTrack odd : this.getOdds()) {
            odd.setLot(this);
        }

        this.setMainRoute(other.getMainRoute());
        this.setPrioClass(other.getPrioClass());
        this.setProduct(other.getProduct());
        // startOpeNo was already set above through setCurrentOpeNo; startPdId is set only through
        // setCurrentPdId.
        this.setStartOpeNo(other.getStartOpeNo());
        this.setTargetOpeNo(other.getTargetOpeNo());
        this.setTargetPdId(other.getTargetPdId());
        this.setWaferQuantity(other.getWaferQuantity());

        return this;
    }

    /**
     * @return the lotId
     */
    @Override
    public String getLotId() {
        return lotId;
    }

    /**
     * @param lotId
     *            the lotId to set
     */
    @Override
    public void setLotId(String lotId) {
        this.lotId = lotId;
    }

    /**
     * Optimistic Lock
     * 
     * @return the updateTime
     */
    public Date getUpdateTime() {
        return updateTime;
    }

    /**
     * @param updateTime
     *            the updateTime to set
     */
    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * @return the claimUser
     */
    public String getClaimUser() {
        return claimUser;
    }

    /**
     * @param claimUser
     *            the claimUser to set
     */
    public void setClaimUser(String claimUser) {
        this.claimUser = claimUser;
    }

    /**
     * Comment
     * 
     * @return the comment
     */
    public String getComment() {
        return comment;
    }

    /**
     * @param comment
     *            the comment to set
     */
    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * @return the prioClass
     */
    @Override
    public long getPrioClass() {
        return prioClass;
    }

    /**
     * @param prioClass
     *            the prioClass to set
     */
    public void setPrioClass(long prioClass) {
        this.prioClass = prioClass;
    }

    /**
     * Production Specification
     * 
     * @return the product
     */
    @Override
    public String getProduct() {
        return product;
    }

    /**
     * @param product
     *            the product to set
     */
    public void setProduct(String product) {
        this.product = product;
    }

    /**
     * @return the mainRoute
     */
    @Override
    public String getMainRoute() {
        return mainRoute;
    }

    /**
     * @param mainPdId
     *            the mainPdId to set
     */
    public void setMainRoute(String mainPdId) {
        mainRoute = mainPdId;
    }

    /**
     * @return the customer
     */
    @Override
    public String getCustomer() {
        return customer;
    }

    /**
     * @param customer
     *            the customer to set
     */
    public void setCustomer(String customer) {
        this.customer = customer;
    }

    /**
     * @return the waferQuantity
     */
    @Override
    public long getWaferQuantity() {
        return waferQuantity;
    }

    /**
     * @param waferQuantity
     *            the waferQuantity to set
     */
    public void setWaferQuantity(long waferQuantity) {
        this.waferQuantity = waferQuantity;
    }

    /**
     * @return the targetPdId
     */
    public String getTargetPdId() {
        return targetPdId;
    }

    /**
     * @param targetPdId
     *            the targetPdId to set
     */
    public void setTargetPdId(String targetPdId) {
        this.targetPdId = targetPdId;
    }

    /**
     * @return the targetOpeNo
     */
    public String getTargetOpeNo() {
        return targetOpeNo;
    }

    /**
     * @param targetOpeNo
     *            the targetOpeNo to set
     */
    public void setTargetOpeNo(String targetOpeNo) {
        this.targetOpeNo = targetOpeNo;
    }

    /**
     * @return the DPML, 0 if not set
     */
    public double getDpml() {

        // Lazily replaces null with 0, which also writes 0 into the entity field so that the
        // non-null DPML column can be persisted.
        if (dpml == null) {
            dpml = new Double(0);
        }

        return dpml;
    }

    /**
     * @param dpml
     *            the DPML to set
     */
    public void setDpml(double dpml) {
        this.dpml = dpml;
    }

    /**
     * @return the lotStartDate
     */
    public Date getLotStartDate() {
        return lotStartDate;
    }

    /**
     * @param lotStartDate
     *            the lotStartDate to set
     */
    public void setLotStartDate(Date lotStartDate) {
        this.lotStartDate = lotStartDate;
    }

    /**
     * @return the lotEndDate
     */
    public Date getLotEndDate() {
        return lotEndDate;
    }

    /**
     * @param lotEndDate
     *            the lotEndDate to set
     */
    public void setLotEndDate(Date lotEndDate) {
        this.lotEndDate = lotEndDate;
    }

    // Identity rests only on lotId, matching @Id. A changed lotId changes the hash code, so do not
    // change it while the lot is in a hash-based collection.
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((lotId == null) ? 0 : lotId.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Uses instanceof, so entity subclasses and proxies compare equal by lotId.
        if (!(obj instanceof VirtualLot))
            return false;
        VirtualLot other = (VirtualLot) obj;
        if (lotId == null) {
            if (other.lotId != null)
                return false;
        } else if (!lotId.equals(other.lotId))
            return false;
        return true;
    }

    @Override
    public String toString() {
        return String.format("VirtualLot [lotId=%s]", lotId);
    }

    /**
     * Current operation number
     * 
     * @return the current operation number
     */
    @Override
    public String getCurrentOpeNo() {
        // The current operation is stored in the start columns; getStartOpeNo returns the same
        // field.
        return startOpeNo;
    }

    /**
     * @param opeNo
     *            sets the current operation number
     */
    public void setCurrentOpeNo(String opeNo) {
        startOpeNo = opeNo;
    }

    /**
     * Current operation identifier
     * 
     * @return the current operation identifier
     */
    @Override
    public String getCurrentPdId() {
        return startPdId;
    }

    /**
     * @param pdId
     *            sets the current operation identifier
     */
    public void setCurrentPdId(String pdId) {
        startPdId = pdId;
    }

    /**
     * @return the startPdId
     */
    public String getStartPdId() {
        return startPdId;
    }

    /**
     * @param startPdId
     *            the startPdId to set
     */
    public void setStartPdId(String startPdId) {
        this.startPdId = startPdId;
    }

    /**
     * @return the startOpeNo
     */
    public String getStartOpeNo() {
        return startOpeNo;
    }

    /**
     * @param startOpeNo
     *            the startOpeNo to set
     */
    public void setStartOpeNo(String startOpeNo) {
        this.startOpeNo = startOpeNo;
    }

    /**
     * @return the odds
     */
    public List<VirtualLotTrack> getOdds() {
        // Never returns null. A missing list is created and kept, so later changes stay attached
        // to this entity.
        if (odds == null) {
            odds = new ArrayList<VirtualLotTrack>();
        }
        return odds;
    }

    /**
     * Retrieves an unmodifiable collection of the due dates
     * 
     * @return an unmodifiable collection of the due dates
     */
    public List<LotTrackEntry> getLotTrackEntries() {
        // A snapshot copy: later changes to odds are not reflected, and the returned list cannot
        // be modified.
        return Collections.unmodifiableList(new ArrayList<LotTrackEntry>(getOdds()));
    }

    /**
     * @param odds
     *            the odds to set
     */
    public void setOdds(List<VirtualLotTrack> odds) {
        // Replacing the list itself, instead of changing its contents, can disturb how the
        // persistence provider tracks orphan removal.
        this.odds = odds;
    }

    /**
     * @return the validationResult
     */
    public EntityValidationResult getValidationResult() {
        return validationResult;
    }

    /**
     * @param validationResult
     *            the validationResult to set
     */
    public void setValidationResult(EntityValidationResult validationResult) {
        this.validationResult = validationResult;
    }

}
