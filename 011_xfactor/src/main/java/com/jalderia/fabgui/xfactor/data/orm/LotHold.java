/*
 * Maps, read-only, a hold currently placed on a lot. It uses the same composite key as
 * LotFutureHold: lot id plus hold id through LotHoldId. Every column is blocked from insert and
 * update, and no setters exist, so instances come only from queries. The one named query lists a
 * lot's holds in the order they were claimed.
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
 * Lot hold entity
 */
@Entity
@Table(name="V_XF_LOT_HOLD")
@IdClass(LotHoldId.class)
@NamedQueries({
	// Sorts by claim time, oldest first.
	@NamedQuery(name="LotHold.findByLotId",query="select lh from LotHold lh where lh.lotId = :lotId order by lh.createdAt")})
public class LotHold implements Serializable{
	private static final long	serialVersionUID	= 8106089138659552350L;
	
	@Id @Column(name="LOT_ID",length=64,updatable=false,insertable=false)
	private String   lotId;
	@Id @Column(name="HOLD_ID",length=100,updatable=false,insertable=false)
	private String   holdId;
	@Column(name="HOLD_TYPE",length=20,updatable=false,insertable=false)
	private String   holdType;
	@Column(name="HOLD_REASON_CODE",length=64,updatable=false,insertable=false)
	private String   reasonCode;
	@Column(name="HOLD_REASON_DESC",length=128,updatable=false,insertable=false)
	private String   reasonDescription;
	// precision has no meaning for a timestamp mapping like this one.
	@Column(name="CLAIM_TIME",precision=20,updatable=false,insertable=false)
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
	public String         getReasonDescription(){return this.reasonDescription;}
	public Date           getCreatedAt(){return this.createdAt;}
	public String         getCreatedBy(){return this.createdBy;}
	public String         getComment(){return this.comment;}
	
	// Shows only the lot, the hold type, the reason code and the creator, not the hold id.
	public String toString(){
		return String.format("LotHold [lotId=%s, holdType=%s, reasonCode=%s, createdBy=%s]",
				lotId,holdType,reasonCode,createdBy);
	}
	// Returns a new key object on each call, filled from the two @Id fields.
	public LotHoldId getId(){
		LotHoldId id=new LotHoldId();
		id.setLotId(this.lotId);
		id.setHoldId(this.holdId);
		return id;
	}
}
