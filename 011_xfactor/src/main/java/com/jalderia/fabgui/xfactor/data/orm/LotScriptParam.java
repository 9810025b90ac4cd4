/*
 * Maps, read-only, a named script parameter attached to a lot. It is keyed by lot id and parameter
 * name through LotScriptParamId. A one-letter type code sits beside three nullable value columns:
 * a long, a double and a string. The three public constants name the possible codes. equals and
 * hashCode use only the two key fields, so two loaded rows with the same lot and name count as the
 * same parameter whatever their values. No column can be inserted or updated through this entity.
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
 * <p>Lot script parameter</p>
 */
@Entity
@Table(name="V_XF_LOT_SCRIPT_PARA")
@IdClass(LotScriptParamId.class)
@NamedQueries({
	// Returns every parameter of one lot, unordered. The query below adds a filter on the
	// parameter name.
	@NamedQuery(name="LotScriptParam.findByLotId",query="select sp from LotScriptParam sp where sp.lotId = :lotId"),
	@NamedQuery(name="LotScriptParam.findByLotIdAndName",query="select sp from LotScriptParam sp where sp.lotId = :lotId and scriptParamName = :scriptParamName")})
public class LotScriptParam implements Serializable{
	
	public static final String TYPE_INTEGER="I";
	public static final String TYPE_REAL="R";
	public static final String TYPE_STRING="S";

	private static final long serialVersionUID = 1532837642784724719L;
	
	@Id @Column(name="LOT_ID",insertable=false,updatable=false,length=64)
	private String lotId;
	@Id @Column(name="SP_NAME",insertable=false,updatable=false,length=64)
	private String       scriptParamName;
	@Column(name="SP_TYPE",insertable=false,updatable=false,length=1,nullable=true)
	private String       scriptParamType;
	// Kept as a boxed type because the column may be NULL.
	@Column(name="SP_VALUE_I",insertable=false,updatable=false,nullable=true)
	private Long         longValue;
	@Column(name="SP_VALUE_R",insertable=false,updatable=false,nullable=true)
	private Double       doubleValue;
	@Column(name="SP_VALUE_S",insertable=false,updatable=false,length=512,nullable=true)
	private String       stringValue;
	@Column(name="CLAIM_TIME",insertable=false,updatable=false,nullable=true)
	@Temporal(TemporalType.TIMESTAMP)
	private Date         createTime;
	
	public String getLotId(){return this.lotId;}
	public String getScriptParamName(){return this.scriptParamName;}
	public String getScriptParamType(){return this.scriptParamType;}
	// Unboxes the nullable field, so the column must hold a value. The same holds for
	// getDoubleValue.
	public long   getLongValue(){return this.longValue;}
	public double getDoubleValue(){return this.doubleValue;}
	public String getStringValue(){return this.stringValue;}
	public Date   getCreateTime(){return this.createTime;}
	
	// Seeded with the class name's hash and then folded with the key fields. With both keys null
	// the result is 961 times that seed, wrapping on int overflow.
	public int hashCode(){
		final int prime = 31;
		int result = getClass().getName().hashCode();
		result = prime * result+ ((lotId == null)? 0:lotId.hashCode());
		result = prime * result+ ((scriptParamName == null)? 0:scriptParamName.hashCode());
		return result;
	}
	
	// Compares only lotId and scriptParamName; a null matches only null.
	public boolean equals(Object obj){
		if (this==obj)
			return true;
		if (obj==null)
			return false;
		if (getClass() !=obj.getClass())
			return false;
		LotScriptParam other=(LotScriptParam)obj;
		if (lotId==null) {
			if (other.lotId !=null)
				return false;
		}
		else if (!lotId.equals(other.lotId))
			return false;
		if (scriptParamName==null) {
			if (other.scriptParamName !=null)
				return false;
		}
		else if (!scriptParamName.equals(other.scriptParamName))
			return false;
		return true;
	}
	
	// Prints every field, including whichever value columns are null.
	public String toString(){
		return String.format("LotScriptParam [lotId=%s, scriptParamName=%s, scriptParamType=%s, longValue=%s, doubleValue=%s, stringValue=%s, createTime=%s]",
				lotId,scriptParamName,scriptParamType,longValue,doubleValue,stringValue,createTime);
	}
}
