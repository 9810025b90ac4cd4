/*
 * Holds the reservation id, request type, request status and requestor shown in the request column
 * of the overview table, all kept as plain values with no enum lookup. Equality and hash code are
 * built from all four fields, so two instances made from the same values compare equal and match
 * each other in hash-based collections.
 */
package com.jalderia.fabgui.partconversion.data;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * POJO for the request column of the overview table.
 */
public class OverViewRequestCol implements Serializable{

	private static final long serialVersionUID = 1227177512145140069L;

	private long reservationID;
	private String requestType;
	private String requestStatus;
	private String requestor;

	public OverViewRequestCol(long reservationID, String requestType,
			String requestStatus, String requestor) {
		super();
		this.reservationID = reservationID;
		this.requestType = requestType;
		this.requestStatus = requestStatus;
		this.requestor = requestor;
	}

	public String getRequestType() {
		return requestType;
	}

	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	public String getRequestStatus() {
		return requestStatus;
	}

	public void setRequestStatus(String requestStatus) {
		this.requestStatus = requestStatus;
	}

	public String getRequestor() {
		return requestor;
	}

	public void setRequestor(String requestor) {
		this.requestor = requestor;
	}

	public long getReservationID() {
		return reservationID;
	}

	public void setReservationID(long reservationID) {
		this.reservationID = reservationID;
	}

	@Override
	public String toString() {
		// The text labels the reservation id as requestId, so log output shows that name for it.
		return "RequestCol [ requestId=" + reservationID + ", requestType="
				+ requestType + ", requestStatus=" + requestStatus
				+ ", requestor=" + requestor + "]";
	}

	/**
	 * Hashes the same four fields that equals compares, so equal instances get equal hash codes.
	 * Changing any of them after the object is stored in a hash-based collection changes its hash.
	 */
	@Override
	public int hashCode() {
		HashCodeBuilder hb = new HashCodeBuilder();
        hb.append(reservationID).append(requestStatus).append(requestType).append(requestor);
        return hb.toHashCode();
	}
	@Override
	public boolean equals(Object obj) {
		// Any object that is not an OverViewRequestCol, null included, is unequal. String fields
		// are compared null-safely, so two null requestors count as a match.
		if(obj instanceof OverViewRequestCol) {
			OverViewRequestCol other = (OverViewRequestCol) obj;
		    return new EqualsBuilder().append(reservationID,   other.reservationID)
                .append(requestStatus, other.requestStatus)
                .append(requestType, other.requestType)
                .append(requestor, other.requestor)
                .isEquals();
		}
		return false;
	}


}
