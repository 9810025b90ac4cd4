/*
 * Maps one row of T_LI_WORKFLOW_HIST, a history record that keeps a workflow's claim data together
 * with its state, request data and the request it belongs to. The static create method snapshots a
 * TWorkflow into a new record by copying its claim fields and sharing its state and request-data
 * references; the caller then sets the request, and the database sequence supplies the id on
 * persist. TWorkflowReq holds the other end through its workflowHistSet, and equality and hashing
 * use only the id.
 */
package com.jalderia.fabgui.db.fabgui.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "T_LI_WORKFLOW_HIST")
public class TWorkflowHist implements Serializable, ClaimInfoAware, IdEntity {
	private static final long serialVersionUID = 1L;

	/**
	 * Draws from the same sequence as TWorkflow and TWorkflowReq, one value per insert.
	 */
	@Id
	@Basic(optional = false)
	@Column(name = "ID", nullable = false, precision = 20)
	@SequenceGenerator(name = "T_LI_WORKFLOW_HIST_ID_GENERATOR", sequenceName = "SEQ_FABGUI_LOTINFOCHANGE", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "T_LI_WORKFLOW_HIST_ID_GENERATOR")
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
	@JoinColumn(name = "WORKFLOW_STATE_ID", referencedColumnName = "ID")
	@ManyToOne(optional = false)
	private TWorkflowState workflowState;
	/**
	 * The request this entry belongs to; this field owns the link mirrored by
	 * TWorkflowReq.workflowHistSet and must be non-null when persisted.
	 */
	@JoinColumn(name = "WORKFLOW_REQ_ID", referencedColumnName = "ID")
	@ManyToOne(optional = false)
	private TWorkflowReq workflowReq;
	@JoinColumn(name = "REQ_DATA_ID", referencedColumnName = "ID")
	@ManyToOne(optional = false)
	private TReqData reqData;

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

	public TWorkflowState getWorkflowState() {
		return workflowState;
	}

	public void setWorkflowState(TWorkflowState workflowState) {
		this.workflowState = workflowState;
	}

	public TWorkflowReq getWorkflowReq() {
		return workflowReq;
	}

	public void setWorkflowReq(TWorkflowReq workflowReq) {
		this.workflowReq = workflowReq;
	}

	public TReqData getReqData() {
		return reqData;
	}

	public void setReqData(TReqData reqData) {
		this.reqData = reqData;
	}

	/**
	 * Example: id 5 gives 59 * 7 + 5 = 418.
	 */
	@Override
	public int hashCode() {
		int hash = 7;
		hash = 59 * hash + (int) (this.id ^ (this.id >>> 32));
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
		final TWorkflowHist other = (TWorkflowHist) obj;
		if (this.id != other.id) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return getClass().getName() + "[ id=" + id + " ]";
	}

	/**
	 * Builds an unsaved record still at id 0; state and request data are the same objects the
	 * workflow holds, not copies, and workflowReq stays null until the caller sets it.
	 */
	public static TWorkflowHist create(TWorkflow workflow) {
		TWorkflowHist workflowHist = new TWorkflowHist();
		workflowHist.setClaimUser(workflow.getClaimUser());
		workflowHist.setClaimTime(workflow.getClaimTime());
		workflowHist.setClaimMemo(workflow.getClaimMemo());
		workflowHist.setWorkflowState(workflow.getWorkflowState());
		workflowHist.setReqData(workflow.getReqData());
		return workflowHist;
	}
	
}
