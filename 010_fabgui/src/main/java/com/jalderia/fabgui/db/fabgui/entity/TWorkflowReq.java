/*
 * Maps one row of T_LI_WORKFLOW_REQ, a request made against a lot: it records the lot id, claim
 * data, the workflow it belongs to and a required target request-data row. It owns the foreign key
 * to TWorkflow and is itself the parent of history records, which cascade from it. The public copy
 * constructor produces a detached graph by chaining into TWorkflow's and TReqData's copy
 * constructors. As in the other workflow entities, equality and hashing depend on the id alone.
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
@Table(name = "T_LI_WORKFLOW_REQ")
public class TWorkflowReq implements Serializable, ClaimInfoAware, IdEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Shares SEQ_FABGUI_LOTINFOCHANGE with TWorkflow and TWorkflowHist, fetching one value per
	 * insert.
	 */
	@Id
	@Basic(optional = false)
	@Column(name = "ID", nullable = false, precision = 20)
	@SequenceGenerator(name = "T_LI_WORKFLOW_REQ_ID_GENERATOR", sequenceName = "SEQ_FABGUI_LOTINFOCHANGE", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "T_LI_WORKFLOW_REQ_ID_GENERATOR")
	private long id;
	@Basic(optional = false)
	@Column(name = "LOT_ID")
	private String lotId;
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
	 * Inverse side of TWorkflowHist.workflowReq; cascade ALL passes every entity operation on a
	 * request to its history entries.
	 */
	@OneToMany(cascade = CascadeType.ALL, mappedBy = "workflowReq")
	private Set<TWorkflowHist> workflowHistSet;
	@JoinColumn(name = "WORKFLOW_ID", referencedColumnName = "ID")
	@ManyToOne(optional = false)
	private TWorkflow workflow;
	@JoinColumn(name = "TARGET_REQ_DATA_ID", referencedColumnName = "ID")
	@ManyToOne(optional = false)
	private TReqData targetReqData;

	public TWorkflowReq() {
	}

	/**
	 * Copies the id, lot and claim fields, leaves history empty, and copies the workflow, which in
	 * turn copies its state and request data; the copied workflow's own request set is empty, so
	 * the copy does not link back to this request. A null workflow makes TWorkflow's copy
	 * constructor throw a NullPointerException.
	 */
	public TWorkflowReq(TWorkflowReq req) {
		this.id = req.getId();
		this.lotId = req.getLotId();
		this.claimUser = req.getClaimUser();
		this.claimTime = req.getClaimTime();
		this.claimMemo = req.getClaimMemo();
		this.workflowHistSet = new HashSet<>();
		this.workflow = new TWorkflow(req.getWorkflow());
		this.targetReqData = new TReqData(req.getTargetReqData());
	}

	@Override
	public long getId() {
		return id;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	public String getLotId() {
		return lotId;
	}

	public void setLotId(String lotId) {
		this.lotId = lotId;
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

	public Set<TWorkflowHist> getWorkflowHistSet() {
		return workflowHistSet;
	}

	public void setWorkflowHistSet(Set<TWorkflowHist> workflowHistSet) {
		this.workflowHistSet = workflowHistSet;
	}

	public TWorkflow getWorkflow() {
		return workflow;
	}

	public void setWorkflow(TWorkflow workflow) {
		this.workflow = workflow;
	}

	public TReqData getTargetReqData() {
		return targetReqData;
	}

	public void setTargetReqData(TReqData targetReqData) {
		this.targetReqData = targetReqData;
	}

	/**
	 * Example: id 5 gives 79 * 3 + 5 = 242.
	 */
	@Override
	public int hashCode() {
		int hash = 3;
		hash = 79 * hash + (int) (this.id ^ (this.id >>> 32));
		return hash;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final TWorkflowReq other = (TWorkflowReq) obj;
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
