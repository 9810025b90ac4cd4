/*
 * Declares the JPA static metamodel for TWorkflow; the persistence provider assigns these handles
 * at startup so criteria queries can filter and join on id, claim fields, state, request data and
 * the workflowReqSet collection.
 */
package com.jalderia.fabgui.db.fabgui.entity;

import java.util.Date;

import javax.persistence.metamodel.SetAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(TWorkflow.class)
public abstract class TWorkflow_ {

	public static volatile SingularAttribute<TWorkflow, Long> id;
	public static volatile SingularAttribute<TWorkflow, TWorkflowState> workflowState;
	public static volatile SetAttribute<TWorkflow, TWorkflowReq> workflowReqSet;
	public static volatile SingularAttribute<TWorkflow, String> claimMemo;
	public static volatile SingularAttribute<TWorkflow, Date> claimTime;
	public static volatile SingularAttribute<TWorkflow, TReqData> reqData;
	public static volatile SingularAttribute<TWorkflow, String> claimUser;
}
