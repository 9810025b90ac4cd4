/*
 * Maps, read-only, a future hold on a lot, keyed by lot id and hold id through LotHoldId. Every
 * column is marked neither insertable nor updatable, and there are no setters, so JPA only loads
 * these rows and never writes them. Besides the hold's reason, creator and memo, each row carries
 * a main process id and an operation number. The named query uses those two fields to order a
 * lot's future holds.
 */
package com.jalderia.fabgui.xfactor.data.orm;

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

/**
 * Lot Future Hold entity
 */
@Entity
@Table(name="V_XF_LOT_FUTUREHOLD")
@IdClass(LotHoldId.class)
@NamedQueries({
	// Sorts by main process id and then by operation number, both compared as strings.
	@NamedQuery(name="LotFutureHold.findByLotId",query="select lfh from LotFutureHold lfh where lfh.lotId = :lotId order by lfh.mainPdId, lfh.opeNo")})
public class LotFutureHold implements Serializable{
	private static final long	serialVersionUID	= -4307327157277713683L;
	
	// This field and holdId are the two key parts. Their names must match the fields of LotHoldId.
	@Id @Column(name="LOT_ID",length=64,updatable=false,insertable=false)
	private String   lotId;
	@Id @Column(name="HOLD_ID",length=100,updatable=false,insertable=false)
	private String   holdId;
	@Column(name="HOLD_TYPE",length=20,updatable=false,insertable=false)
	private String   holdType;
	@Column(name="HOLD_REASON_CODE",length=64,updatable=false,insertable=false)
	private String   reasonCode;
	@Column(name="MAINPD_ID",length=64,updatable=false,insertable=false)
	private String   mainPdId;
	@Column(name="OPE_NO",length=64,updatable=false,insertable=false)
	private String   opeNo;
	@Column(name="HOLD_REASON_DESC",length=128,updatable=false,insertable=false)
	private String   reasonDescription;
	@Column(name="CLAIM_TIME",updatable=false,insertable=false)
	@Temporal(TemporalType.TIMESTAMP)
	private Date     createdAt;
	@Column(name="CLAIM_USER_ID",length=64,updatable=false,insertable=false)
	private String   createdBy;
	@Column(name="CLAIM_MEMO",length=256,updatable=false,insertable=false)
	private String   comment;
	
	public String         getLotId(){return this.lotId;}
	public String         getHoldId(){return this.holdId;}
	public String         getHoldType(){return this.holdType;}
	public String         getReasonCode(){return this.reasonCode;}
	public String         getMainPdId(){return this.mainPdId;}
	public String         getOpeNo(){return this.opeNo;}
	public String         getReasonDescription(){return this.reasonDescription;}
	public Date           getCreatedAt(){return this.createdAt;}
	public String         getCreatedBy(){return this.createdBy;}
	public String         getComment(){return this.comment;}
	
	// Builds a new LotHoldId from the two key fields on each call, so the caller may change it
	// without touching this entity.
	public LotHoldId getId(){
		LotHoldId id=new LotHoldId();
		id.setLotId(this.lotId);
		id.setHoldId(this.holdId);
		return id;
	}
	
	// Leaves out holdId, the reason description, the time and the memo.
	public String toString(){
		return String.format("LotFutureHold [lotId=%s, holdType=%s, reasonCode=%s, mainPdId=%s, opeNo=%s, createdBy=%s]",
				lotId,holdType,reasonCode,mainPdId,opeNo,createdBy);
	}
	
}
