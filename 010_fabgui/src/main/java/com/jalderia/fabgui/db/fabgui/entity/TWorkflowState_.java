/*
 * Declares the JPA static metamodel for TWorkflowState, populated by the persistence provider,
 * giving criteria queries typed handles to its id, state text and its two inverse collections.
 */
package com.jalderia.fabgui.db.fabgui.entity;

import javax.persistence.metamodel.SetAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(TWorkflowState.class)
public abstract class TWorkflowState_ {

	public static volatile SetAttribute<TWorkflowState, TWorkflowHist> workflowHistSet;
	public static volatile SingularAttribute<TWorkflowState, Long> id;
	public static volatile SingularAttribute<TWorkflowState, String> workflowState;
	public static volatile SetAttribute<TWorkflowState, TWorkflow> workflowSet;
}
