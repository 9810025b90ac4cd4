/*
 * Maps one row of a virtual lot's track table to a JPA entity and exposes it through the
 * LotTrackEntry interface. A row is keyed by its owning VirtualLot plus a sequence number,
 * combined through VirtualLotTrackId. Operation data sits in plain fields. Lot id, priority class
 * and product are read through the lot reference, while equipment, module, pass count, target and
 * actual dates return fixed values. The claim timestamp serves as the optimistic-lock version.
 */
package com.jalderia.fabgui.xfactor.data.orm;

import com.jalderia.fabgui.xfactor.data.SMPLValue;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.persistence.Version;

@Entity
@Table(name = "T_XF_VIRTUAL_LOT_TRACK")
@IdClass(VirtualLotTrackId.class)
public class VirtualLotTrack implements Serializable, LotTrackEntry
{
    private static final long serialVersionUID = -7263207785515524628L;
    /**
     * Loaded lazily. getLotId, getPrioClass, getProdSpecId and toString all dereference it, so
     * they throw NullPointerException on an instance built with the no-argument constructor until
     * setLot is called.
     */
    @Id
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "LOT_ID")
    private VirtualLot lot;
    @Id
    @Column(name = "SEQ_NO", nullable = false)
    private long seqNo;
    
    @Column(name = "MAINPD_ID", length = 64, nullable = false)
    private String mainPdId;
    @Column(name = "OPE_NO", length = 64 , nullable = false)
    private String opeNo;
    @Column(name = "PD_ID", length = 64 , nullable = false)
    private String pdId;
    /**
     * Kept as the raw code string; getSampleValue converts it to an SMPLValue through
     * valueOfOrDefault on every read, and toString prints the raw string.
     */
    @Column(name = "SMPL_VALUE", length = 4)
    private String sampleValue;
    @Column(name = "CT_ADDER", nullable = false)
    private long ctAdder;
    @Column(name = "OPE_END_TIME")
    @Temporal(TemporalType.TIMESTAMP)
    private Date opeEndTime;
    @Version
    @Column(name = "CLAIM_TIME")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updateTime;
    @Column(name = "CLAIM_MEMO", length = 256)
    private String comment;
    @Column(name = "CLAIM_USER_ID", length = 64 , nullable = false)
    private String updateUser;
    @Column(name = "MASK_LAYER", length = 64)
    private String maskLayer;
    
    @Transient
    private Long prioClass;

    @Transient
    private String product;

    public VirtualLotTrack()
    {
    }

    public VirtualLotTrack(VirtualLot lot)
    {
        this.lot = lot;
    }

    /**
     * Copies the operation data, sequence number and end time from other, but not the lot or the
     * claim time, so this entity keeps its own owner and version; returns this for chaining.
     */
    public VirtualLotTrack copyDataFrom(VirtualLotTrack other)
    {
        this.setComment(other.getComment());
        this.setCtAdder(other.getCtAdder());
        this.setEstimateOdd(other.getEstimateOdd());
        this.setMainPdId(other.getMainPdId());
        this.setMaskLayer(other.getMaskLayer());
        this.setOpeNo(other.getOpeNo());
        this.setPdId(other.getPdId());
        this.setSampleValue(other.getSampleValue());
        // seqNo is part of the key, so copying it gives this entity the same position within its
        // own lot as other has.
        this.setSeqNo(other.getSeqNo());
        this.setUpdateUser(other.getUpdateUser());
        return this;
    }

    @Override
    public String getLotId()
    {
        return lot.getLotId();
    }

    public VirtualLot getLot()
    {
        return lot;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String getMainPdId()
    {
        return mainPdId;
    }
    
    public void setMainPdId(String mainPdId)
    {
        this.mainPdId = mainPdId;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String getOpeNo()
    {
        return opeNo;
    }

    public void setOpeNo(String opeNo)
    {
        this.opeNo = opeNo;
    }

    @Override
    public String getPdId()
    {
        return pdId;
    }
    
    public void setPdId(String pdId)
    {
        this.pdId = pdId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getSeqNo()
    {
        return seqNo;
    }

    public void setSeqNo(long seqNo)
    {
        this.seqNo = seqNo;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getMaskLayer()
    {
        return maskLayer;
    }

    public void setMaskLayer(String maskLayer)
    {
        this.maskLayer = maskLayer;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public SMPLValue getSampleValue()
    {
    	return SMPLValue.valueOfOrDefault(sampleValue);
    }

    public void setSampleValue(SMPLValue sampleValue)
    {
        // A null argument throws NullPointerException here, because toString is called on it.
        this.sampleValue = sampleValue.toString();
    }

    public long getCtAdder()
    {
        return ctAdder;
    }

    public void setCtAdder(long ctAdder)
    {
        this.ctAdder = ctAdder;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Date getEstimateOdd()
    {
        // The estimated date is stored in the OPE_END_TIME column.
        return opeEndTime;
    }

    public void setEstimateOdd(Date opeEndTime)
    {
        this.opeEndTime = opeEndTime;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Date getUpdatedAt()
    {
        return updateTime;
    }

    public void setUpdatedAt(Date updateTime)
    {
        this.updateTime = updateTime;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getComment()
    {
        return comment;
    }

    public void setComment(String comment)
    {
        this.comment = comment;
    }

    public String getUpdateUser()
    {
        return updateUser;
    }

    public void setUpdateUser(String updateUser)
    {
        this.updateUser = updateUser;
    }
    
    public VirtualLotTrackId getId()
    {
        // Built from the current lot and seqNo on each call, so it follows later setLot or
        // setSeqNo changes.
        return VirtualLotTrackId.extractId(this);
    }

    @Override
    public String getEqpId()
    {
        // A virtual track records no equipment, module, pass count or target and actual dates, so
        // these accessors return an empty string, -1 or null.
        return "";
    }

    @Override
    public String getModule()
    {
        return "";
    }

    @Override
    public long getOpePassCount()
    {
        return -1;
    }

    @Override
    public long getPrioClass()
    {
        return lot.getPrioClass();
    }

    @Override
    public String getProdSpecId()
    {
        return lot.getProduct();
    }

    @Override
    public Date getTargetOdd()
    {
        return null;
    }

    @Override
    public Date getActualOdd()
    {
        return null;
    }
    
    @Override
    public String toString()
    {
        return String.format("VirtualLotTrackId [lotId=%s, seqNo=%s, mainPdId=%s, opeNo=%s, pdId=%s, sampleValue=%s, ctAdder=%s, opeEndTime=%s, claimTime=%s, claimMemo=%s, claimUser=%s, maskLayer=%s ]",
                        lot.getLotId(), seqNo, mainPdId, opeNo, pdId, sampleValue, ctAdder, opeEndTime, updateTime, comment, updateUser, maskLayer);
    }

    public void setLot(VirtualLot virtualLot)
    {
        this.lot = virtualLot;
    }
}
