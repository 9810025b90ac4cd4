/*
 * Persists one approved locate request in T_AL_REQUEST. A row records the current and target
 * route, operation, mask level, department and mandatory flag, a forward flag, the claim user,
 * memo and time, an optional target hold code and memo, and an error message. Annotations sit on
 * the getters, so the provider uses property access. The lots covered by the request are
 * ApprovedLocateRequestLot children, linked through a one-to-many relation that the lot side owns.
 * lot(String) finds one child by its lot id.
 */
package com.jalderia.fabgui.db.fabgui.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;

@Entity
@Table(name = "T_AL_REQUEST")
@SequenceGenerator(name = "SEQ_T_AL_REQUEST", sequenceName = "SEQ_T_AL_REQUEST", allocationSize = 1)
public class ApprovedLocateRequest implements Serializable {
	private long id;
	private String lotId;
	private String currentRouteId;
	private String currentOperId;
	private String currentOperNo;
	private String currentOperName;
	private String currentMaskLevel;
	private String currentDept;
	private Boolean currentMandatory;
	private String targetRouteId;
	private String targetOperId;
	private String targetOperNo;
	private String targetOperName;
	private String targetMaskLevel;
	private String targetDept;
	private Boolean targetMandatory;
	private Boolean forward;
	private String claimUser;
	private String claimMemo;
	private Date claimTime;
	private String targetHoldCode;
	private String targetHoldClaimMemo;
	private String errorMessage;
	/**
	 * Null until the provider loads the relation or a caller sets it. lot(String) iterates it
	 * without a null check.
	 */
	private List<ApprovedLocateRequestLot> approvedLocateRequestLots;

	@Id
	@Column(name = "ID", unique = true, nullable = false)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_T_AL_REQUEST")
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * Although marked deprecated, LOT_ID is still mapped non-null. An insert therefore needs a
	 * value here as well as in the lot children.
	 */
	@Deprecated
	@Column(name = "LOT_ID", nullable = false, length = 64)
	public String getLotId() {
		return lotId;
	}

	public void setLotId(String lotId) {
		this.lotId = lotId;
	}

	/**
	 * On the current side only OPER_ID_CURRENT and OPER_NO_CURRENT are non-null. Route, name, mask
	 * level, department and mandatory may stay empty.
	 */
	@Column(name = "ROUTE_ID_CURRENT", nullable = true, length = 64)
	public String getCurrentRouteId() {
		return currentRouteId;
	}

	public void setCurrentRouteId(String currentRouteId) {
		this.currentRouteId = currentRouteId;
	}

	@Column(name = "OPER_ID_CURRENT", nullable = false, length = 64)
	public String getCurrentOperId() {
		return currentOperId;
	}

	public void setCurrentOperId(String currentOperId) {
		this.currentOperId = currentOperId;
	}

	@Column(name = "OPER_NO_CURRENT", nullable = false, length = 64)
	public String getCurrentOperNo() {
		return currentOperNo;
	}

	public void setCurrentOperNo(String currentOperNo) {
		this.currentOperNo = currentOperNo;
	}

	@Column(name = "OPER_NAME_CURRENT", nullable = true, length = 64)
	public String getCurrentOperName() {
		return currentOperName;
	}

	public void setCurrentOperName(String currentOperName) {
		this.currentOperName = currentOperName;
	}

	@Column(name = "MSK_LVL_CURRENT", nullable = true, length = 64)
	public String getCurrentMaskLevel() {
		return currentMaskLevel;
	}

	public void setCurrentMaskLevel(String currentMaskLevel) {
		this.currentMaskLevel = currentMaskLevel;
	}

	@Column(name = "DEPT_CURRENT", nullable = true, length = 64)
	public String getCurrentDept() {
		return currentDept;
	}

	public void setCurrentDept(String currentDept) {
		this.currentDept = currentDept;
	}

	/**
	 * The flag is a wrapper Boolean stored in a one-character column. It returns null when never
	 * set, so callers that unbox it must check first.
	 */
	@Column(name = "MANDATORY_CURRENT", nullable = true, length = 1)
	public Boolean isCurrentMandatory() {
		return currentMandatory;
	}

	public void setCurrentMandatory(Boolean currentMandatory) {
		this.currentMandatory = currentMandatory;
	}

	@Column(name = "ROUTE_ID_TARGET", nullable = true, length = 64)
	public String getTargetRouteId() {
		return targetRouteId;
	}

	public void setTargetRouteId(String targetRouteId) {
		this.targetRouteId = targetRouteId;
	}

	/**
	 * On the target side, as on the current side, only the operation id and number are required.
	 */
	@Column(name = "OPER_ID_TARGET", nullable = false, length = 64)
	public String getTargetOperId() {
		return targetOperId;
	}

	public void setTargetOperId(String targetOperId) {
		this.targetOperId = targetOperId;
	}

	@Column(name = "OPER_NO_TARGET", nullable = false, length = 64)
	public String getTargetOperNo() {
		return targetOperNo;
	}

	public void setTargetOperNo(String targetOperNo) {
		this.targetOperNo = targetOperNo;
	}

	@Column(name = "OPER_NAME_TARGET", nullable = true, length = 64)
	public String getTargetOperName() {
		return targetOperName;
	}

	public void setTargetOperName(String targetOperName) {
		this.targetOperName = targetOperName;
	}

	@Column(name = "MSK_LVL_TARGET", nullable = true, length = 64)
	public String getTargetMaskLevel() {
		return targetMaskLevel;
	}

	public void setTargetMaskLevel(String targetMaskLevel) {
		this.targetMaskLevel = targetMaskLevel;
	}

	@Column(name = "DEPT_TARGET", nullable = true, length = 64)
	public String getTargetDept() {
		return targetDept;
	}

	public void setTargetDept(String targetDept) {
		this.targetDept = targetDept;
	}

	@Column(name = "MANDATORY_TARGET", nullable = true, length = 1)
	public Boolean isTargetMandatory() {
		return targetMandatory;
	}

	public void setTargetMandatory(Boolean targetMandatory) {
		this.targetMandatory = targetMandatory;
	}

	/**
	 * The forward flag is nullable like the mandatory flags, so a request can carry no direction
	 * at all.
	 */
	@Column(name = "FORWARD", nullable = true, length = 1)
	public Boolean isForward() {
		return forward;
	}

	public void setForward(Boolean forward) {
		this.forward = forward;
	}

	/**
	 * Claim user, memo and time are all non-null columns, so each must be set before the request
	 * is persisted.
	 */
	@Column(name = "CLAIM_USER", nullable = false, length = 64)
	public String getClaimUser() {
		return claimUser;
	}

	public void setClaimUser(String claimUser) {
		this.claimUser = claimUser;
	}

	@Column(name = "CLAIM_MEMO", nullable = false, length = 1024)
	public String getClaimMemo() {
		return claimMemo;
	}

	public void setClaimMemo(String claimMemo) {
		this.claimMemo = claimMemo;
	}

	@Column(name = "CLAIM_TIME", nullable = false)
	@Temporal(javax.persistence.TemporalType.TIMESTAMP)
	public Date getClaimTime() {
		return claimTime;
	}

	public void setClaimTime(Date claimTime) {
		this.claimTime = claimTime;
	}

	/**
	 * The hold code and hold memo apply only to the target side and are optional.
	 */
	@Column(name = "TARGET_HOLD_CODE", nullable = true, length = 64)
	public String getTargetHoldCode() {
		return targetHoldCode;
	}

	public void setTargetHoldCode(String targetHoldCode) {
		this.targetHoldCode = targetHoldCode;
	}

	@Column(name = "TARGET_HOLD_MEMO", nullable = true, length = 1024)
	public String getTargetHoldClaimMemo() {
		return targetHoldClaimMemo;
	}

	public void setTargetHoldClaimMemo(String targetHoldClaimMemo) {
		this.targetHoldClaimMemo = targetHoldClaimMemo;
	}
	
	/**
	 * Up to 1024 characters; null when no error has been recorded for the request.
	 */
	@Column(name = "ERROR_MESSAGE", nullable = true, length = 1024)
	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	/**
	 * mappedBy = "request" makes the lot entity's request property own the foreign key. Adding a
	 * lot to this list alone does not link it in the database; the lot's request must also be set.
	 */
	@OneToMany(mappedBy = "request")
	public List<ApprovedLocateRequestLot> getApprovedLocateRequestLots() {
		return approvedLocateRequestLots;
	}

	public void setApprovedLocateRequestLots(List<ApprovedLocateRequestLot> approvedLocateRequestLots) {
		this.approvedLocateRequestLots = approvedLocateRequestLots;
	}
	
	/**
	 * Scans the children in list order and returns the first lot whose id equals lotId, or null if
	 * none does. With lots A and B, lot("B") checks A and then returns B; lot("C") returns null.
	 * An empty list returns null without reading lotId. A null lotId with a non-empty list throws
	 * NullPointerException. Iterating may trigger a lazy load, since one-to-many relations fetch
	 * lazily by default.
	 */
	public ApprovedLocateRequestLot lot(String lotId) {
		for (ApprovedLocateRequestLot lot: getApprovedLocateRequestLots()) {
			if (lotId.equals(lot.getLotId())) {
				return lot;
			}
		}
		return null;
	}

	/**
	 * Appends the scalar fields in a fixed order and leaves out the lot list, so printing never
	 * touches the child collection. Unset fields print as "null".
	 */
	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder();
		buf.append("id = ").append(this.getId());
		buf.append(", lotId = '").append(this.getLotId());
		buf.append(", forward = '").append(this.isForward());
		buf.append("', currentRouteId = '").append(this.getCurrentRouteId());
		buf.append("', currentOperId = '").append(this.getCurrentOperId());
		buf.append("', currentOperNo = '").append(this.getCurrentOperNo());
		buf.append("', currentOperName = '").append(this.getCurrentOperName());
		buf.append("', currentMaskLevel = '").append(this.getCurrentMaskLevel());
		buf.append("', currentDept = '").append(this.getCurrentDept());
		buf.append("', currentMandatory = '").append(this.isCurrentMandatory());
		buf.append("', targetRouteId = '").append(this.getTargetRouteId());
		buf.append("', targetOperId = '").append(this.getTargetOperId());
		buf.append("', targetOperNo = '").append(this.getTargetOperNo());
		buf.append("', targetOperName = '").append(this.getTargetOperName());
		buf.append("', targetMaskLevel = '").append(this.getTargetMaskLevel());
		buf.append("', targetDept = '").append(this.getTargetDept());
		buf.append("', targetMandatory = '").append(this.isTargetMandatory());
		buf.append("', claimUser = '").append(this.getClaimUser());
		buf.append("', claimMemo = '").append(this.getClaimMemo());
		buf.append("', claimTime = ").append(this.getClaimTime());
		buf.append("', targetHoldCode = ").append(this.getTargetHoldCode());
		buf.append("', targetHoldClaimMemo = ").append(this.getTargetHoldClaimMemo());
		buf.append("', errorMessage = ").append(this.getErrorMessage());
		return buf.toString();
	}
}
