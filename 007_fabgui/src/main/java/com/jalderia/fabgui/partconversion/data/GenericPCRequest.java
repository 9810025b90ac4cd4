/*
 * Holds one parts-conversion request as edited on the request screen: transfer-side and
 * target-side product, operation id, operation number and route, sublot types, notification list,
 * reason, requestor, and the selected ERP rows as ErpAttribute objects. Every field is a plain
 * property with no defaults or checks, so object fields stay null and requestId stays 0 until set.
 * The status and event fields are exposed only through the save-button accessors.
 */
package com.jalderia.fabgui.partconversion.data;

import java.io.Serializable;
import java.util.List;

/**
 * This is the generic data class used in the Parts Conversion Request screen,
 * it contains all fields required for this screen
 *
 */
public class GenericPCRequest implements Serializable{

	private static final long	serialVersionUID	= 1L;

	
	/**
	 * Held as a long, as in LotPartConversionRequestBean, whereas LotErpAttribute keeps its
	 * request id as an int.
	 */
	private long requestId;
	
	private String transferProduct;

	private String targetProduct;

	/**
	 * Each side keeps an operation id and an operation number as two separate Strings; setting one
	 * doesn't touch the other.
	 */
	private String transferOperationId;

	private String transferOpeNum;

	private String targetOperationId;

	private String targetOpeNum;
	
	private String transferRoute;

	private String targetRoute;
	
	/**
	 * A single String, not a list; any splitting into individual sublot types happens outside this
	 * class.
	 */
	private String subLotTypes;

	private String notificationList;

	private String reasoncomment;

	/**
	 * The setter stores this list by reference and the getter returns it unchanged, so the screen
	 * and this object share one list.
	 */
	private List<ErpAttribute> erpAttributeList;
	
	private String status;

	private String event;
	
	private String requestor;


	/**
	 * Getting requestor user account details
	 * @return String
	 */
	public String getRequestor() {
		return requestor;
	}

	/**
	 * Setting requestor user account details
	 * @param requestor
	 */
	public void setRequestor(String requestor) {
		this.requestor = requestor;
	}

	public long getRequestId() {
		return requestId;
	}

	public void setRequestId(long requestId) {
		this.requestId = requestId;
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



	public String getSubLotTypes() {
		return subLotTypes;
	}



	public void setSubLotTypes(String subLotTypes) {
		this.subLotTypes = subLotTypes;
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



	public List<ErpAttribute> getErpAttributeList() {
		return erpAttributeList;
	}



	public void setErpAttributeList(List<ErpAttribute> erpAttributeList) {
		this.erpAttributeList = erpAttributeList;
	}

	/**
	 * Getting Save button status
	 * @return String
	 */
	public String getSaveButtonStatus() {
		// Reads the field named status; under JavaBeans naming the property is saveButtonStatus,
		// not status.
		return status;
	}


	/**
	 * Setting Save button status
	 * @param saveButtonStatus
	 */
	public void setSaveButtonStatus(String saveButtonStatus) {
		this.status = saveButtonStatus;
	}


	/**
	 * Getting Save button event
	 * @return String
	 */
	public String getSaveButtonEvent() {
		// Likewise backed by the event field and exposed as the saveButtonEvent property.
		return event;
	}


	
	/**
	 * Setting Save button event
	 * @param saveButtonEvent
	 */
	public void setSaveButtonEvent(String saveButtonEvent) {
		this.event = saveButtonEvent;
	}


}
