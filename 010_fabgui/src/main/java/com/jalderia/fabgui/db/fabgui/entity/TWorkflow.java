/*
 * Maps one row of T_LI_WORKFLOW, a workflow whose claim data (user, time, optional memo) sits
 * beside a required state and a required request-data row. Many TWorkflowReq rows point back at it
 * through their workflow field, and that side owns the foreign key; this class only mirrors them
 * in workflowReqSet. Equality, hash and text form all rest on the numeric id alone. The
 * package-private copy constructor builds a detached copy whose state and request data are
 * themselves copied, and TWorkflowReq's copy constructor relies on it.
 */
package com.jalderia.fabgui.db.fabgui.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "T_LI_WORKFLOW")
public class TWorkflow implements Serializable, ClaimInfoAware, IdEntity {
	private static final long serialVersionUID = 1L;

	/**
	 * The id comes from SEQ_FABGUI_LOTINFOCHANGE, the same sequence used by TWorkflowHist and
	 * TWorkflowReq; allocationSize 1 makes each insert take the next value straight from the
	 * database.
	 */
	@Id
	@Column(name = "ID", nullable = false, precision = 20)
	@SequenceGenerator(name = "T_LI_WORKFLOW_ID_GENERATOR", sequenceName = "SEQ_FABGUI_LOTINFOCHANGE", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "T_LI_WORKFLOW_ID_GENERATOR")
	private long id;
	@Basic(optional = false)
	@Column(name = "CLAIM_USER")
	private String claimUser;
	@Basic(optional = false)
	@Column(name = "CLAIM_TIME")
	@Temporal(TemporalType.TIMESTAMP)
	private Date claimTime;
	@Column(name = "CLAIM_MEMO")
	private String claimMemo;
	/**
	 * Cascade ALL carries every entity operation on a workflow, including persist and remove, to
	 * each request in this set.
	 */
	@OneToMany(cascade = CascadeType.ALL, mappedBy = "workflow")
	private Set<TWorkflowReq> workflowReqSet;
	@JoinColumn(name = "WORKFLOW_STATE_ID", referencedColumnName = "ID")
	@ManyToOne(optional = false)
	private TWorkflowState workflowState;
	@JoinColumn(name = "REQ_DATA_ID", referencedColumnName = "ID")
	@ManyToOne(optional = false)
	private TReqData reqData;

	public TWorkflow() {
	}

	/**
	 * Copies the scalar fields, starts an empty request set, and copies state and request data
	 * through their own copy constructors; a null workflow state fails with a NullPointerException
	 * inside TWorkflowState's copy constructor.
	 */
	TWorkflow(TWorkflow workflow) {
		this.id = workflow.getId();
		this.claimUser = workflow.getClaimUser();
		this.claimTime = workflow.getClaimTime();
		this.claimMemo = workflow.getClaimMemo();
		this.workflowReqSet = new HashSet<>();
		this.workflowState = new TWorkflowState(workflow.getWorkflowState());
		this.reqData = new TReqData(workflow.getReqData());
	}

	@Override
	public long getId() {
		return id;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	@Override
	public String getClaimUser() {
		return claimUser;
	}

	@Override
	public void setClaimUser(String claimUser) {
		this.claimUser = claimUser;
	}

	@Override
	public Date getClaimTime() {
		return claimTime;
	}

	@Override
	public void setClaimTime(Date claimTime) {
		this.claimTime = claimTime;
	}

	@Override
	public String getClaimMemo() {
		return claimMemo;
	}

	@Override
	public void setClaimMemo(String claimMemo) {
		this.claimMemo = claimMemo;
	}

	public Set<TWorkflowReq> getTWorkflowReqSet() {
		return workflowReqSet;
	}

	public void setTWorkflowReqSet(Set<TWorkflowReq> tWorkflowReqSet) {
		this.workflowReqSet = tWorkflowReqSet;
	}

	public TWorkflowState getWorkflowState() {
		return workflowState;
	}

	public void setWorkflowState(TWorkflowState workflowState) {
		this.workflowState = workflowState;
	}

	public TReqData getReqData() {
		return reqData;
	}

	public void setReqData(TReqData reqData) {
		this.reqData = reqData;
	}

	/**
	 * Example: id 5 gives 59 * 5 + (5 ^ 0) = 300; equal ids always give equal hashes, matching
	 * equals below.
	 */
	@Override
	public int hashCode() {
		int hash = 5;
		hash = 59 * hash + (int) (this.id ^ (this.id >>> 32));
		return hash;
	}

	/**
	 * Two instances are equal only when they are of exactly the same class and share an id, so
	 * unsaved ones still at id 0 match each other.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final TWorkflow other = (TWorkflow) obj;
		if (this.id != other.id) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return getClass().getName() + "[ id=" + id + " ]";
	}
}
