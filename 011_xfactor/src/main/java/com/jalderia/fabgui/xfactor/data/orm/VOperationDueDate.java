/*
 * Maps each row of V_XF_LOT_TRACK to an entity that supplies per-operation lot tracking data
 * through the LotTrackEntry interface. Every column is marked neither insertable nor updatable, so
 * JPA only reads these fields, and the setters change in-memory state only. A row is identified by
 * four parts (lot, main PD, operation number, PD), which VOperationDueDateId mirrors. The two
 * named queries return the rows of one lot, or of one lot and main PD, sorted by seqNo, which is
 * not part of that key. Nullable numeric columns are held as Long, and their getters turn null
 * into -1; the sample value is stored as text and converted to SMPLValue on read.
 */
package com.jalderia.fabgui.xfactor.data.orm;

import com.jalderia.fabgui.xfactor.data.SMPLValue;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@IdClass(VOperationDueDateId.class)
@Table(name = "V_XF_LOT_TRACK")
@NamedQueries(value = { //
        @NamedQuery(name = "VOperationDueDate.findByLotId", query = "select odd from VOperationDueDate odd where odd.lotId = :lotId order by odd.seqNo"), //
        @NamedQuery(name = "VOperationDueDate.findByLotIdAndMainPdId", query = "select odd from VOperationDueDate odd where odd.lotId = :lotId and mainPdId = :mainPdId order by odd.seqNo"), //
})
public class VOperationDueDate implements Serializable, LotTrackEntry {

    private static final long serialVersionUID = -2544576735344961592L;

    // First of the four key parts; the key has no sequence column, so lotId alone does not
    // identify a row.
    @Id
    @Column(name = "LOT_ID", length = 64, nullable = false, updatable = false, insertable = false)
    private String lotId;

    // seqNo is not an @Id field; its role is to give the sort order of both named queries.
    @Column(name = "SEQ_NO", nullable = false, updatable = false, insertable = false)
    private long seqNo;

    @Id
    @Column(name = "MAINPD_ID", length = 64, nullable = false, updatable = false, insertable = false)
    private String mainPdId;

    @Id
    @Column(name = "OPE_NO", length = 64, nullable = false, updatable = false, insertable = false)
    private String opeNo;

    @Id
    @Column(name = "PD_ID", length = 64, nullable = false, updatable = false, insertable = false)
    private String pdId;

    // estimateOdd reads the plain planned end time, while targetOdd below reads the _INIT column
    // and is labelled initialOdd in toString.
    @Column(name = "OPE_END_TIME_PLAN", nullable = true, updatable = false, insertable = false)
    @Temporal(value = TemporalType.TIMESTAMP)
    private Date estimateOdd;

    @Column(name = "OPE_END_TIME_PLAN_INIT", nullable = true, updatable = false, insertable = false)
    @Temporal(value = TemporalType.TIMESTAMP)
    private Date targetOdd;

    @Column(name = "OPE_END_TIME_ACTUAL", nullable = true, updatable = false, insertable = false)
    @Temporal(value = TemporalType.TIMESTAMP)
    private Date actualOdd;

    @Column(name = "STORE_TIME", nullable = true, updatable = false, insertable = false)
    @Temporal(value = TemporalType.TIMESTAMP)
    private Date updatedAt;

    @Column(name = "CLAIM_MEMO", length = 1024, nullable = true, updatable = false, insertable = false)
    private String comment;

    @Column(name = "MASK_LAYER", length = 64, nullable = true, updatable = false, insertable = false)
    private String maskLayer;

    // Kept as raw text of at most 4 characters; the getter and setter convert it to and from
    // SMPLValue.
    @Column(name = "SMPL_VALUE", length = 4, nullable = true, updatable = false, insertable = false)
    private String sampleValue;

    // Held as Long so a NULL column can be loaded; getPrioClass maps null to -1.
    @Column(name = "PRIORITY_CLASS", nullable = true, updatable = false, insertable = false)
    private Long prioClass;

    @Column(name = "PRODSPEC_ID", length = 64, nullable = true, updatable = false, insertable = false)
    private String prodSpecId;

    // Held as Long for the same reason as prioClass; getOpePassCount maps null to -1.
    @Column(name = "OPE_PASS_COUNT", nullable = true, updatable = false, insertable = false)
    private Long opePassCount;

    @Column(name = "EQP_ID", length = 64, nullable = true, updatable = false, insertable = false)
    private String eqpId;

    @Column(name = "DEPARTMENT", length = 64, nullable = true, updatable = false, insertable = false)
    private String module;

    // JPA needs a no-argument constructor to create instances when it loads rows.
    public VOperationDueDate() {

    }

    // Sets only lotId, so getId on such an instance yields a key whose other three parts are null.
    public VOperationDueDate(String lotId) {
        this.lotId = lotId;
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
    public void setLotId(String lotId) {
        this.lotId = lotId;
    }

    /**
     * @return the mainPdId
     */
    @Override
    public String getMainPdId() {
        return mainPdId;
    }

    /**
     * @param mainRoute
     *            the mainRoute to set
     */
    public void setMainPdId(String mainRoute) {
        mainPdId = mainRoute;
    }

    /**
     * Operation number
     * 
     * @return the opeNo
     */
    @Override
    public String getOpeNo() {
        return opeNo;
    }

    /**
     * @param opeNo
     *            the opeNo to set
     */
    public void setOpeNo(String opeNo) {
        this.opeNo = opeNo;
    }

    /**
     * Operation ID
     * 
     * @return the pdId
     */
    @Override
    public String getPdId() {
        return pdId;
    }

    /**
     * @param pdId
     *            the pdId to set
     */
    public void setPdId(String pdId) {
        this.pdId = pdId;
    }

    /**
     * @return the seqNo
     */
    @Override
    public long getSeqNo() {
        return seqNo;
    }

    /**
     * @param seqNo
     *            the seqNo to set
     */
    public void setSeqNo(long seqNo) {
        this.seqNo = seqNo;
    }

    /**
     * @return the estimateOdd
     */
    @Override
    public Date getEstimateOdd() {
        return estimateOdd;
    }

    /**
     * @param estimateOdd
     *            the estimateOdd to set
     */
    public void setEstimateOdd(Date estimateOdd) {
        this.estimateOdd = estimateOdd;
    }

    /**
     * @return the targetOdd
     */
    @Override
    public Date getTargetOdd() {
        return targetOdd;
    }

    /**
     * @param targetOddInitial
     *            the targetOdd to set
     */
    public void setTargetOdd(Date targetOddInitial) {
        this.targetOdd = targetOddInitial;
    }

    /**
     * @return the updatedAt
     */
    @Override
    public Date getUpdatedAt() {
        return updatedAt;
    }

    /**
     * @param updatedAt
     *            the updatedAt to set
     */
    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Comment
     * 
     * @return the comment
     */
    @Override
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
     * @return the maskLayer
     */
    @Override
    public String getMaskLayer() {
        return maskLayer;
    }

    /**
     * @param maskLayer
     *            the maskLayer to set
     */
    public void setMaskLayer(String maskLayer) {
        this.maskLayer = maskLayer;
    }

    /**
     * @return the sampleValue
     */
    @Override
    public SMPLValue getSampleValue() {
        // Converts the stored text on each call, so the raw string never leaves the class.
        return SMPLValue.valueOfOrDefault(sampleValue);
    }

    /**
     * @param sampleValue
     *            the sampleValue to set
     */
    public void setSampleValue(SMPLValue sampleValue) {
        // Stores the value's toString text, which getSampleValue parses back on read.
        this.sampleValue = sampleValue.toString();
    }

    /**
     * @return the prioClass
     */
    @Override
    public long getPrioClass() {
        // A NULL column gives -1, so a row with PRIORITY_CLASS NULL returns -1L and a stored 0
        // returns 0. A caller cannot tell NULL from a stored -1.
        return (prioClass != null) ? prioClass : -1L;
    }

    /**
     * @param prioClass
     *            the prioClass to set
     */
    public void setPrioClass(long prioClass) {
        // The long is autoboxed to Long, so after this call the getter returns exactly the value
        // passed, not the null default.
        this.prioClass = prioClass;
    }

    /**
     * Production Specification
     * 
     * @return the prodSpecId
     */
    @Override
    public String getProdSpecId() {
        return prodSpecId;
    }

    /**
     * @param prodSpecId
     *            the prodSpecId to set
     */
    public void setProdSpecId(String prodSpecId) {
        this.prodSpecId = prodSpecId;
    }

    /**
     * @return the opePassCount
     */
    @Override
    public long getOpePassCount() {
        // Same null-to-minus-one rule as getPrioClass: a NULL OPE_PASS_COUNT reads as -1L.
        return (opePassCount != null) ? opePassCount : -1L;
    }

    /**
     * @param opePassCount
     *            the opePassCount to set
     */
    public void setOpePassCount(long opePassCount) {
        this.opePassCount = opePassCount;
    }

    /**
     * Equipment ID
     * 
     * @return the eqpId
     */
    @Override
    public String getEqpId() {
        return eqpId;
    }

    /**
     * @param eqpId
     *            the eqpId to set
     */
    public void setEqpId(String eqpId) {
        this.eqpId = eqpId;
    }

    /**
     * @return the actualOdd
     */
    @Override
    public Date getActualOdd() {
        return actualOdd;
    }

    /**
     * @param actualOdd
     *            the actualOdd to set
     */
    public void setActualOdd(Date actualOdd) {
        this.actualOdd = actualOdd;
    }

    // Builds a new key object from the four @Id fields on every call. Compare results with equals,
    // not ==.
    public VOperationDueDateId getId() {
        return VOperationDueDateId.extractId(this);
    }

    /**
     * @return the module
     */
    @Override
    public String getModule() {
        return module;
    }

    /**
     * @param module
     *            the module to set
     */
    public void setModule(String module) {
        this.module = module;
    }

    @Override
    public String toString() {
        // Prints the stored fields directly, so a NULL priority shows as null here even though
        // getPrioClass returns -1 for it.
        return String.format("OperationDueDate [lotId=%s, seqNo=%s,mainPdId=%s, opeNo=%s, pdId=%s, initialOdd=%s, estimateOdd=%s, actualOdd=%s, updatedAt=%s, comment=%s, maskLayer=%s, sampleValue=%s, prioClass=%s, prodSpecId=%s, opePassCount=%s, eqpId=%s]",
                this.lotId, this.seqNo, this.mainPdId, this.opeNo, this.pdId, this.targetOdd, this.estimateOdd, this.actualOdd, this.updatedAt, this.comment, this.maskLayer, this.sampleValue, this.prioClass, this.prodSpecId, this.opePassCount, this.eqpId);
    }

}
