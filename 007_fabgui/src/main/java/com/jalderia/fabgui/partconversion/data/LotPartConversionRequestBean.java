/*
 * Request-level bean for a lot-based parts conversion. It has the same header fields as
 * GenericPCRequest but carries per-lot rows as LotErpAttribute and exposes status and event under
 * their own names. Fields are plain properties with no defaults or validation, so object fields
 * stay null and requestId stays 0 until set. Its sublot types property is named sublotLotTypes, so
 * its accessor names differ from GenericPCRequest's getSubLotTypes.
 */
package com.jalderia.fabgui.partconversion.data;

import java.io.Serializable;
import java.util.List;

public class LotPartConversionRequestBean implements Serializable {
	private static final long serialVersionUID = 1L;


	/**
	 * A long like GenericPCRequest's, while each LotErpAttribute row holds an int request id, so
	 * ids above Integer.MAX_VALUE cannot be carried into the rows unchanged.
	 */
	private long requestId;


	private String transferProduct;

	private String targetProduct;

	/**
	 * The operation id and operation number are separate Strings on each side, and nothing here
	 * keeps them in step.
	 */
	private String transferOperationId;

	private String transferOpeNum;

	private String targetOperationId;

	private String targetOpeNum;
	
	private String transferRoute;

	private String targetRoute;
	
	/**
	 * One String for all sublot types, not a list; no splitting is done here.
	 */
	private String sublotLotTypes;

	private String notificationList;

	private String reasoncomment;

	/**
	 * Stored and returned by reference, so rows added to the list the getter returns appear in
	 * this bean.
	 */
	private List<LotErpAttribute> lotErpAttributeList;
	
	private String status;

	private String event;

	private String requestor;
	
	/**
	 * Plain status and event accessors here, whereas GenericPCRequest reaches its status and event
	 * fields only through save-button names.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getEvent() {
		return event;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public String getRequestor() {
		return requestor;
	}

	public void setRequestor(String requestor) {
		this.requestor = requestor;
	}

	public String getTransferProduct() {
		return transferProduct;
	}

	public void setTransferProduct(String transferProduct) {
		this.transferProduct = transferProduct;
	}

	public String getTargetProduct() {
		return targetProduct;
	}

	public void setTargetProduct(String targetProduct) {
		this.targetProduct = targetProduct;
	}

	public String getTransferOperationId() {
		return transferOperationId;
	}

	public void setTransferOperationId(String transferOperationId) {
		this.transferOperationId = transferOperationId;
	}

	public String getTransferOpeNum() {
		return transferOpeNum;
	}

	public void setTransferOpeNum(String transferOpeNum) {
		this.transferOpeNum = transferOpeNum;
	}

	public String getTargetOperationId() {
		return targetOperationId;
	}

	public void setTargetOperationId(String targetOperationId) {
		this.targetOperationId = targetOperationId;
	}

	public String getTargetOpeNum() {
		return targetOpeNum;
	}

	public void setTargetOpeNum(String targetOpeNum) {
		this.targetOpeNum = targetOpeNum;
	}

	public String getTransferRoute() {
		return transferRoute;
	}

	public void setTransferRoute(String transferRoute) {
		this.transferRoute = transferRoute;
	}
	public String getTargetRoute() {
		return targetRoute;
	}

	public void setTargetRoute(String targetRoute) {
		this.targetRoute = targetRoute;
	}
	public String getSublotLotTypes() {
		return sublotLotTypes;
	}
	public void setSublotLotTypes(String sublotLotTypes) {
		this.sublotLotTypes = sublotLotTypes;
	}

	public String getNotificationList() {
		return notificationList;
	}

	public void setNotificationList(String notificationList) {
		this.notificationList = notificationList;
	}

	public String getReasoncomment() {
		return reasoncomment;
	}

	public void setReasoncomment(String reasoncomment) {
		this.reasoncomment = reasoncomment;
	}

	public long getRequestId() {
		return requestId;
	}

	public void setRequestId(long requestId) {
		this.requestId = requestId;
	}

	public List<LotErpAttribute> getLotErpAttributeList() {
		return lotErpAttributeList;
	}

	public void setLotErpAttributeList(List<LotErpAttribute> lotErpAttributeList) {
		this.lotErpAttributeList = lotErpAttributeList;
	}


}
