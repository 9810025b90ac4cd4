/*
 * Maps SAMPLING_PL_PT_PAIRS, where each row is just a process layer paired with a process type.
 * Both columns together form the composite key, declared through SamplingPlPtPairsPk with
 * @IdClass, so a pair can appear at most once. equals and hashCode compare both fields with
 * null-safe checks.
 */
package com.jalderia.fabgui.db.fabgui.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.Table;

@Entity
@Table(name = "SAMPLING_PL_PT_PAIRS")
@IdClass(SamplingPlPtPairsPk.class)
public class SamplingPlPtPairs implements Serializable {

	private static final long serialVersionUID = 1L;
	
	@Id 
    @Column(name = "PROCESS_LAYER")
    private String processLayer;
	
	@Id
    @Column(name = "PROCESS_TYPE")
    private String processType;

	public String getProcessLayer() {
		return processLayer;
	}

	public void setProcessLayer(String processLayer) {
		this.processLayer = processLayer;
	}

	public String getProcessType() {
		return processType;
	}

	public void setProcessType(String processType) {
		this.processType = processType;
	}
	
	@Override
    public int hashCode() {
        // Worked example with both fields null: 3 × 53 = 159, then 159 × 53 = 8427.
        int hash = 3;
        hash = 53 * hash + (this.processLayer != null ? this.processLayer.hashCode() : 0);
        hash = 53 * hash + (this.processType != null ? this.processType.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Comparing exact classes means an instance of a subclass is never equal to a plain
        // instance, even when both fields match.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final SamplingPlPtPairs other = (SamplingPlPtPairs) obj;
        if ((this.processLayer == null) ? (other.processLayer != null) : !this.processLayer.equals(other.processLayer)) {
            return false;
        }
        if ((this.processType == null) ? (other.processType != null) : !this.processType.equals(other.processType)) {
            return false;
        }
        return true;
    }
	
}
