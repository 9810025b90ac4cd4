/*
 * Bundles four column objects (request, transfer, target and action) into a serializable value
 * object. Both equals and hashCode cover all four fields, so two instances built from equal
 * columns compare equal and hash alike, which keeps them usable as set members or map keys.
 */
package com.jalderia.fabgui.partconversion.data;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class PcRequestDTO implements Serializable {

	/**
	 * Fixed value, so serialized instances stay compatible as long as the field layout is
	 * unchanged.
	 */
	private static final long serialVersionUID = 1853251979057436593L;
	private OverViewRequestCol reqCol;
	private OverviewTransferCol transCol;
	private OverViewTargetCol tgtCol;
	private OverViewActionCol actionCol;
	
	public PcRequestDTO(OverViewRequestCol reqCol, OverviewTransferCol transCol, OverViewTargetCol tgtCol, OverViewActionCol actionCol) {
		super();
		this.reqCol = reqCol;
		this.transCol = transCol;
		this.tgtCol = tgtCol;
		this.actionCol = actionCol;
	}
	public OverViewRequestCol getReqCol() {
		return reqCol;
	}
	public void setReqCol(OverViewRequestCol reqCol) {
		this.reqCol = reqCol;
	}
	public OverviewTransferCol getTransCol() {
		return transCol;
	}
	public void setTransCol(OverviewTransferCol transCol) {
		this.transCol = transCol;
	}
	public OverViewTargetCol getTgtCol() {
		return tgtCol;
	}
	public void setTgtCol(OverViewTargetCol tgtCol) {
		this.tgtCol = tgtCol;
	}
	
	
	
	@Override
	public int hashCode() {
		
		// Appends the fields in the same order that equals compares them; HashCodeBuilder accepts
		// null fields.
		return new HashCodeBuilder()
				.append(actionCol)
				.append(reqCol)
				.append(tgtCol)
				.append(transCol)
				.toHashCode();
	}
	
	@Override
	public boolean equals(Object obj) {
		// Uses instanceof, so a null argument returns false; EqualsBuilder treats two null fields
		// as equal.
		if(obj instanceof PcRequestDTO) {
			PcRequestDTO other=(PcRequestDTO)obj;
			return new EqualsBuilder()
					.append(actionCol, other.actionCol)
					.append(reqCol, other.reqCol)
					.append(tgtCol, other.tgtCol)
					.append(transCol, other.transCol)
					.isEquals();
		}
		return false;
	}
	@Override
	public String toString() {
		return "PcRequestDTO [reqCol=" + reqCol + ", transCol=" + transCol + ", tgtCol=" + tgtCol + ", actionCol="
				+ actionCol + "]";
	}
	public OverViewActionCol getActionCol() {
		return actionCol;
	}
	public void setActionCol(OverViewActionCol actionCol) {
		this.actionCol = actionCol;
	}
	
	
}
