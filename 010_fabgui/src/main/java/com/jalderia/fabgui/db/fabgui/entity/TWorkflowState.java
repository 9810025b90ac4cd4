/*
 * Maps the lookup table T_LI_WORKFLOW_STATE and pairs each row with the nested State enum by
 * numeric id. getState turns the row id into an enum constant and getStateNameKey turns that into
 * a message key, so a row whose id lies outside 1000 to 1004 makes both throw. The id is assigned,
 * not generated, and the stored WORKFLOW_STATE text plays no part in that mapping.
 */
package com.jalderia.fabgui.db.fabgui.entity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name = "T_LI_WORKFLOW_STATE")
public class TWorkflowState implements Serializable {
	private static final long serialVersionUID = 1L;
	public enum State {
		/**
		 * Each constant's id must match the ID of its row; the message key is built from it, so
		 * APPROVED yields fabgui.SCHED.State.1003.
		 */
		REQUEST(1000L),
		CANCELED(1001L),
		DISAPPROVED(1002L),
		APPROVED(1003L),
		EXECUTED(1004L);
		
		private final Long id;
		private final String langKey;

		private State(long id) {
			this.id = id;
			this.langKey = "fabgui.SCHED.State."+id;
		}

		public Long getId() {
			return id;
		}

		public String getNameKey() {
			return langKey;
		}

		/**
		 * Scans the constants in declaration order and throws IllegalArgumentException when none
		 * has the given id, for example 999.
		 */
		public static State getStateById(long id) {
			for (State state : State.values()) {
				if (id == state.getId()) {
					return state;
				}
			}
			throw new IllegalArgumentException("State with id " + id + " not found");
		}
	}
	@Id
	@Column(name = "ID")
	@Basic(optional = false)
	private long id;
	@Basic(optional = false)
	@Column(name = "WORKFLOW_STATE")
	private String workflowState;
	/**
	 * Both sets are inverse sides owned by the workflowState field of TWorkflowHist and TWorkflow
	 * respectively, each with cascade ALL.
	 */
	@OneToMany(cascade = CascadeType.ALL, mappedBy = "workflowState")
	private Set<TWorkflowHist> workflowHistSet;
	@OneToMany(cascade = CascadeType.ALL, mappedBy = "workflowState")
	private Set<TWorkflow> workflowSet;

	public TWorkflowState() {
	}

	/**
	 * Copies only the id and state text; both collections start empty.
	 */
	TWorkflowState(TWorkflowState workflowState) {
		this.id = workflowState.getId();
		this.workflowState = workflowState.getWorkflowState();
		this.workflowHistSet = new HashSet<>();
		this.workflowSet = new HashSet<>();
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public State getState () {
		return State.getStateById(this.getId());
	}
	
	public String getStateNameKey() {
		return getState().getNameKey();
	}
	public String getWorkflowState() {
		return workflowState;
	}

	public void setWorkflowState(String workflowState) {
		this.workflowState = workflowState;
	}

	public Set<TWorkflowHist> getWorkflowHistSet() {
		return workflowHistSet;
	}

	public void setWorkflowHistSet(Set<TWorkflowHist> workflowHistSet) {
		this.workflowHistSet = workflowHistSet;
	}

	public Set<TWorkflow> getWorkflowSet() {
		return workflowSet;
	}

	public void setWorkflowSet(Set<TWorkflow> workflowSet) {
		this.workflowSet = workflowSet;
	}

	/**
	 * Example: id 1003 gives 37 * 7 + 1003 = 1262.
	 */
	@Override
	public int hashCode() {
		int hash = 7;
		hash = 37 * hash + (int) (this.id ^ (this.id >>> 32));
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
		final TWorkflowState other = (TWorkflowState) obj;
		return this.id == other.id;
	}

	@Override
	public String toString() {
		return getClass().getName() + "[ id=" + id + " ]";
	}
}
