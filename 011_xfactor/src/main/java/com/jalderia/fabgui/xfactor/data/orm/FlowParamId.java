/*
 * Composite primary key for FlowParam, made of product spec, PD and operation number. There are no
 * setters, so instances are filled only by extractId. Equality and hashing are null-safe over all
 * three fields.
 */
package com.jalderia.fabgui.xfactor.data.orm;

import java.io.Serializable;

public class FlowParamId implements Serializable {
	private static final long serialVersionUID = 2511562541641022431L;

	private String prodSpecId;

	private String pdId;

	private String opeNo;

	public String getProdSpecId() {
		return prodSpecId;
	}

	public String getPdId() {
		return pdId;
	}

	public String getOpeNo() {
		return opeNo;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Uses the usual 31-multiplier hash. A null field contributes 0, so keys with null parts
		// still hash without error.
		result = prime * result + ((opeNo == null) ? 0 : opeNo.hashCode());
		result = prime * result + ((pdId == null) ? 0 : pdId.hashCode());
		result = prime * result + ((prodSpecId == null) ? 0 : prodSpecId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		if (obj == null) {
			return false;
		}

		if (getClass() != obj.getClass()) {
			return false;
		}

		FlowParamId other = (FlowParamId) obj;

		if (opeNo == null) {
			if (other.opeNo != null) {
				return false;
			}
		}

		else if (!opeNo.equals(other.opeNo)) {
			return false;
		}

		if (pdId == null) {
			if (other.pdId != null) {
				return false;
			}
		}

		else if (!pdId.equals(other.pdId)) {
			return false;
		}

		if (prodSpecId == null) {
			if (other.prodSpecId != null) {
				return false;
			}
		}

		else if (!prodSpecId.equals(other.prodSpecId)) {
			return false;
		}

		return true;
	}

	@Override
	public String toString() {
		return String.format("FlowParamId [prodSpecId=%s, pdId=%s, opeNo=%s]", prodSpecId, pdId, opeNo);
	}

	/**
	 * Copies the three key values out of the entity. A null argument throws NullPointerException
	 * at the first getter call.
	 */
	public static FlowParamId extractId(FlowParam flowParam) {
		FlowParamId flowParamId = new FlowParamId();

		flowParamId.prodSpecId = flowParam.getProdSpecId();
		flowParamId.pdId = flowParam.getPdId();
		flowParamId.opeNo = flowParam.getOpeNo();

		return flowParamId;
	}
}
