/*
 * Composite key of process layer and process type, compared by value, so two keys with the same
 * pair are equal and hash alike.
 */
package com.jalderia.fabgui.db.fabgui.entity;

import java.io.Serializable;
import java.util.Objects;

/**
 * Id class of SamplingPlPtPairs: process layer and process type.
 */
public class SamplingPlPtPairsPk implements Serializable {
	private static final long serialVersionUID = 1L;
	private String processLayer;
	private String processType;

	/**
	 * The empty constructor lets the persistence provider create the key and fill its fields.
	 */
	public SamplingPlPtPairsPk() {
	}

	public SamplingPlPtPairsPk(String processLayer, String processType) {
		this.processLayer = processLayer;
		this.processType = processType;
	}

	public String getProcessLayer() {
		return processLayer;
	}

	public String getProcessType() {
		return processType;
	}

	@Override
	public int hashCode() {
		return Objects.hash(processLayer, processType);
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof SamplingPlPtPairsPk)) {
			return false;
		}
		final SamplingPlPtPairsPk other = (SamplingPlPtPairsPk) obj;
		// Objects.equals keeps the comparison null-safe: two null layers count as equal.
		return Objects.equals(processLayer, other.processLayer) && Objects.equals(processType, other.processType);
	}
}
