/*
 * Serializable description of one operation on a route. Seven identity strings, a sequence number
 * and flags are fixed at construction, while a target flag and several process-flow and module
 * strings can be set later. The route id and operation number are also combined into a
 * RouteOperation, the key PsmSplitMap uses to find splits for this operation. Equality and hash
 * code look only at the seven identity strings.
 */
package com.jalderia.fabgui.common.data;

import java.io.Serializable;

public final class Operation implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String routeId;

	private final String operationId;

	private final String operationNumber;

	private final String operationName;

	private final String module;

	private final String maskLevel;

	private final String departmentNumber;

	private final boolean mandatoryOperationFlag;

	private final long seqNo;

	private final boolean current;

	private final boolean forward;

	/**
	 * Built once in the constructor from routeId and operationNumber, which are both final, so it
	 * always matches them.
	 */
	private final RouteOperation routeOperation;

	/**
	 * Not final and not part of equals or hashCode, so changing it leaves an operation's equality
	 * and hash as they were, even while it is stored in a set or used as a map key.
	 */
	private boolean target;

	private String processFlow;

	private String processOperationSpecification;

	private String mainProcessFlow;

	private String moduleNumber;

	private String moduleProcessFlow;

	private String modulePOS;

	public Operation(String operationId, String module, String operationName, String operationNumber, String routeId, long seqNo, String maskLevel,
					String departmentNumber, boolean mandatoryOperationFlag, boolean current, boolean forward) {
		this.operationId = operationId;
		this.module = module;
		this.operationName = operationName;
		this.operationNumber = operationNumber;
		this.routeId = routeId;
		this.seqNo = seqNo;
		this.maskLevel = maskLevel;
		this.departmentNumber = departmentNumber;
		this.mandatoryOperationFlag = mandatoryOperationFlag;
		this.current = current;
		this.forward = forward;
		// A null route id or operation number is passed through, and RouteOperation treats null as
		// equal only to null.
		this.routeOperation = new RouteOperation(routeId, operationNumber);
	}

	public String getOperationId() {
		return this.operationId;
	}

	public String getModule() {
		return this.module;
	}

	public String getOperationName() {
		return this.operationName;
	}

	public String getOperationNumber() {
		return this.operationNumber;
	}

	public String getRouteId() {
		return this.routeId;
	}

	public long getSeqNo() {
		return this.seqNo;
	}

	public String getMaskLevel() {
		return this.maskLevel;
	}

	public String getDepartmentNumber() {
		return this.departmentNumber;
	}

	public boolean isMandatoryOperationFlag() {
		return this.mandatoryOperationFlag;
	}

	public boolean isCurrent() {
		return this.current;
	}

	public boolean isForward() {
		return this.forward;
	}

	public String getProcessFlow() {
		return this.processFlow;
	}

	public void setProcessFlow(String processFlow) {
		this.processFlow = processFlow;
	}

	public String getProcessOperationSpecification() {
		return this.processOperationSpecification;
	}

	public void setProcessOperationSpecification(String processOperationSpecification) {
		this.processOperationSpecification = processOperationSpecification;
	}

	public String getMainProcessFlow() {
		return this.mainProcessFlow;
	}

	public void setMainProcessFlow(String mainProcessFlow) {
		this.mainProcessFlow = mainProcessFlow;
	}

	public String getModuleNumber() {
		return this.moduleNumber;
	}

	public void setModuleNumber(String moduleNumber) {
		this.moduleNumber = moduleNumber;
	}

	public String getModuleProcessFlow() {
		return this.moduleProcessFlow;
	}

	public void setModuleProcessFlow(String moduleProcessFlow) {
		this.moduleProcessFlow = moduleProcessFlow;
	}

	public String getModulePOS() {
		return this.modulePOS;
	}

	public void setModulePOS(String modulePOS) {
		this.modulePOS = modulePOS;
	}

	public boolean isTarget() {
		return this.target;
	}

	public void setTarget(boolean target) {
		this.target = target;
	}

	public RouteOperation getRouteOperation() {
		return this.routeOperation;
	}

	/**
	 * Two operations are equal when routeId, operationId, operationNumber, operationName, module,
	 * maskLevel and departmentNumber all match, with null matching only null. The seqNo, the flags
	 * and the settable strings are ignored. Comparing getClass rejects any object that is not
	 * exactly an Operation.
	 */
	@Override
	public boolean equals(Object obj) {
		if(obj == null) {
			return false;
		}

		if(this.getClass() != obj.getClass()) {
			return false;
		}

		final Operation other = (Operation) obj;
		if(this.routeId == null ? other.routeId != null : !this.routeId.equals(other.routeId)) {
			return false;
		}

		if(this.operationId == null ? other.operationId != null : !this.operationId.equals(other.operationId)) {
			return false;
		}

		if(this.operationNumber == null ? other.operationNumber != null : !this.operationNumber.equals(other.operationNumber)) {
			return false;
		}

		if(this.operationName == null ? other.operationName != null : !this.operationName.equals(other.operationName)) {
			return false;
		}

		if(this.module == null ? other.module != null : !this.module.equals(other.module)) {
			return false;
		}

		if(this.maskLevel == null ? other.maskLevel != null : !this.maskLevel.equals(other.maskLevel)) {
			return false;
		}

		if(this.departmentNumber == null ? other.departmentNumber != null : !this.departmentNumber.equals(other.departmentNumber)) {
			return false;
		}

		return true;
	}

	/**
	 * Uses the same seven fields as equals, folded with multiplier 29 starting from 3, with null
	 * adding 0, so equal operations hash alike. The int arithmetic wraps on overflow, which
	 * changes only the value.
	 */
	@Override
	public int hashCode() {
		int hash = 3;
		hash = 29 * hash + (this.routeId != null ? this.routeId.hashCode() : 0);
		hash = 29 * hash + (this.operationId != null ? this.operationId.hashCode() : 0);
		hash = 29 * hash + (this.operationNumber != null ? this.operationNumber.hashCode() : 0);
		hash = 29 * hash + (this.operationName != null ? this.operationName.hashCode() : 0);
		hash = 29 * hash + (this.module != null ? this.module.hashCode() : 0);
		hash = 29 * hash + (this.maskLevel != null ? this.maskLevel.hashCode() : 0);
		hash = 29 * hash + (this.departmentNumber != null ? this.departmentNumber.hashCode() : 0);
		return hash;
	}

	/**
	 * Shows the id, four spaces and the bracketed number, for example "X1    (0100)"; a null id or
	 * number prints as "null".
	 */
	@Override
	public String toString() {
		return this.operationId + "    (" + this.operationNumber + ")";
	}
}
