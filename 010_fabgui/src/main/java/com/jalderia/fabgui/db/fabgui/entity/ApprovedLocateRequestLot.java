/*
 * JPA entity for one row of T_AL_REQUEST_LOT: a required lot id, an optional error text and a
 * required link to its ApprovedLocateRequest, with this many-to-one side holding the REQUEST_ID
 * foreign key.
 */
package com.jalderia.fabgui.db.fabgui.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * One lot of an approved locate request, with the error of its locate if it failed. It owns the
 * link to its request.
 */
@Entity
@Table(name = "T_AL_REQUEST_LOT")
@SequenceGenerator(name = "SEQ_T_AL_REQUEST_LOT", sequenceName = "SEQ_T_AL_REQUEST_LOT", allocationSize = 1)
public class ApprovedLocateRequestLot implements Serializable {
	private static final long serialVersionUID = 1L;
	private long id;
	private String lotId;
	private String errorMessage;
	private ApprovedLocateRequest request;

	/**
	 * Ids come from SEQ_T_AL_REQUEST_LOT; with allocationSize 1 each insert takes one value from
	 * the sequence, with no block reserved ahead.
	 */
	@Id
	@Column(name = "ID", unique = true, nullable = false)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_T_AL_REQUEST_LOT")
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}

	@Column(name = "LOT_ID", nullable = false, length = 64)
	public String getLotId() {
		return lotId;
	}
	public void setLotId(String lotId) {
		this.lotId = lotId;
	}

	@Column(name = "ERROR_MESSAGE", nullable = true, length = 1024)
	public String getErrorMessage() {
		return errorMessage;
	}
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	/**
	 * REQUEST_ID is not nullable, so the request must be set before the lot is written, and with
	 * no cascade declared the request must already be managed.
	 */
	@ManyToOne
	@JoinColumn(name = "REQUEST_ID", nullable = false)
	public ApprovedLocateRequest getRequest() {
		return request;
	}
	public void setRequest(ApprovedLocateRequest request) {
		this.request = request;
	}
}
