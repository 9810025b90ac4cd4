/*
 * Composite key class for LotScriptParam. Its two fields carry the same names as the entity's @Id
 * fields, which the JPA IdClass mapping requires. Equality and hashing follow the same key fields
 * and the same class-name seed as the entity.
 */
package com.jalderia.fabgui.xfactor.data.orm;

import java.io.Serializable;

public class LotScriptParamId implements Serializable{
	private static final long serialVersionUID=2623032943801780880L;
	
	private String lotId;
	private String scriptParamName;

	public String getLotId(){return this.lotId;}
	public String getScriptParamName(){return this.scriptParamName;}
	
	/**
	 * Seeded with this class's own name, so the hash differs from that of a LotScriptParam with
	 * the same key values.
	 */
	public int hashCode(){
		final int prime = 31;
		int result = getClass().getName().hashCode();
		result = prime * result+ ((lotId == null)? 0:lotId.hashCode());
		result = prime * result+ ((scriptParamName == null)? 0:scriptParamName.hashCode());
		return result;
	}
	
	/**
	 * Two keys are equal when both fields match, and a null field matches only null.
	 */
	public boolean equals(Object obj){
		if (this==obj)
			return true;
		if (obj==null)
			return false;
		if (getClass() !=obj.getClass())
			return false;
		LotScriptParamId other=(LotScriptParamId)obj;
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
	
	public String toString(){
		return String.format("LotScriptParamId [lotId=%s, scriptParamName=%s]",lotId,scriptParamName);
	}
}
