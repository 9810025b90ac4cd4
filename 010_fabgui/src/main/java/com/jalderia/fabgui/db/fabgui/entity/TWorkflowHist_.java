/*
 * Lists the JPA static metamodel attributes of TWorkflowHist, which the persistence provider fills
 * at startup; criteria queries use them to reference the id, claim fields and the state,
 * request-data and request links by type.
 */
package com.jalderia.fabgui.db.fabgui.entity;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(TWorkflowHist.class)
public abstract class TWorkflowHist_ {

	public static volatile SingularAttribute<TWorkflowHist, Long> id;
	public static volatile SingularAttribute<TWorkflowHist, TWorkflowState> workflowState;
	public static volatile SingularAttribute<TWorkflowHist, String> claimMemo;
	public static volatile SingularAttribute<TWorkflowHist, Date> claimTime;
	public static volatile SingularAttribute<TWorkflowHist, TReqData> reqData;
	public static volatile SingularAttribute<TWorkflowHist, String> claimUser;
	public static volatile SingularAttribute<TWorkflowHist, TWorkflowReq> workflowReq;
}
