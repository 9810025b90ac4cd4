/*
 * Composite primary key class for OperationDueDate; it names the same four string fields as the
 * entity's @Id fields so the provider can map between them. Equality and hashing cover all four
 * fields, and extractId builds a key from any entity instance.
 */
package com.jalderia.fabgui.xfactor.data.orm;

import java.io.Serializable;

public class OperationDueDateId implements Serializable {
	
	private static final long serialVersionUID = 4508138883224014282L;
	
	private String lotId;
	private String mainPdId;
	private String opeNo;
	private String pdId;

	public String getLotId() {
		return lotId;
	}

	public void setLotId(String lotId) {
		this.lotId = lotId;
	}

	public String getMainPdId() {
		return mainPdId;
	}

	public void setMainPdId(String mainPdId) {
		this.mainPdId = mainPdId;
	}

	public String getOpeNo() {
		return opeNo;
	}

	public void setOpeNo(String opeNo) {
		this.opeNo = opeNo;
	}

	public String getPdId() {
		return pdId;
	}

	public void setPdId(String pdId) {
		this.pdId = pdId;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Combines all four fields with multiplier 31, and each null field contributes 0; with
		// every field null the result is 31^4 = 923521.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((lotId == null) ? 0 : lotId.hashCode());
		result = prime * result + ((mainPdId == null) ? 0 : mainPdId.hashCode());
		result = prime * result + ((opeNo == null) ? 0 : opeNo.hashCode());
		result = prime * result + ((pdId == null) ? 0 : pdId.hashCode());
		return result;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Uses an exact class check, so only another OperationDueDateId, never a subclass, can
		// compare equal.
		if (getClass() != obj.getClass())
			return false;
		OperationDueDateId other = (OperationDueDateId) obj;
		if (lotId == null) {
			if (other.lotId != null)
				return false;
		} else if (!lotId.equals(other.lotId))
			return false;
		if (mainPdId == null) {
			if (other.mainPdId != null)
				return false;
		} else if (!mainPdId.equals(other.mainPdId))
			return false;
		if (opeNo == null) {
			if (other.opeNo != null)
				return false;
		} else if (!opeNo.equals(other.opeNo))
			return false;
		if (pdId == null) {
			if (other.pdId != null)
				return false;
		} else if (!pdId.equals(other.pdId))
			return false;
		return true;
	}	
	
	public static OperationDueDateId extractId(OperationDueDate operationDueDate) {
		// Copies the four key fields into a fresh key, and null fields carry over as null; a null
		// entity argument throws NullPointerException.
		OperationDueDateId extractedId = new OperationDueDateId();
		extractedId.setLotId(operationDueDate.getLotId());
		extractedId.setMainPdId(operationDueDate.getMainPdId());
		extractedId.setOpeNo(operationDueDate.getOpeNo());
		extractedId.setPdId(operationDueDate.getPdId());
		return extractedId;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return String.format(
				"OperationDueDateId [lotId=%s, mainPdId=%s, opeNo=%s, pdId=%s]",
				lotId, mainPdId, opeNo, pdId);
	}

	
}
