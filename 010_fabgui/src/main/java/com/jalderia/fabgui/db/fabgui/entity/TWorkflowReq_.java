/*
 * Provides the JPA static metamodel of TWorkflowReq, filled in by the persistence provider at
 * startup; criteria queries use these handles for the lot id, claim fields, workflow and target
 * request-data links, and the workflowHistSet collection, which is typed as a SetAttribute.
 */
package com.jalderia.fabgui.db.fabgui.entity;

import java.util.Date;

import javax.persistence.metamodel.SetAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(TWorkflowReq.class)
public abstract class TWorkflowReq_ {

	public static volatile SetAttribute<TWorkflowReq, TWorkflowHist> workflowHistSet;
	public static volatile SingularAttribute<TWorkflowReq, Long> id;
	public static volatile SingularAttribute<TWorkflowReq, String> claimMemo;
	public static volatile SingularAttribute<TWorkflowReq, Date> claimTime;
	public static volatile SingularAttribute<TWorkflowReq, TReqData> targetReqData;
	public static volatile SingularAttribute<TWorkflowReq, String> lotId;
	public static volatile SingularAttribute<TWorkflowReq, TWorkflow> workflow;
	public static volatile SingularAttribute<TWorkflowReq, String> claimUser;
}
