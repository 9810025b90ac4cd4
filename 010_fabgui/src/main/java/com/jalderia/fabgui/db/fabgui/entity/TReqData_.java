/*
 * Typed handles for every persistent attribute of TReqData, including its three workflow
 * collections, filled in by the JPA provider for Criteria queries. The handles are named after the
 * fields, not the accessors, so queries refer to mfg, startDate and finishDate rather than to the
 * manufacturing order or planned dates.
 */
package com.jalderia.fabgui.db.fabgui.entity;

import java.util.Date;

import javax.persistence.metamodel.SetAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(TReqData.class)
public abstract class TReqData_ {

	public static volatile SingularAttribute<TReqData, String> mfg;
	public static volatile SingularAttribute<TReqData, Date> startDate;
	public static volatile SingularAttribute<TReqData, String> lotComment;
	public static volatile SingularAttribute<TReqData, String> lotOwner;
	public static volatile SingularAttribute<TReqData, String> turnkeyType;
	public static volatile SingularAttribute<TReqData, String> sublotType;
	public static volatile SingularAttribute<TReqData, Date> finishDate;
	public static volatile SingularAttribute<TReqData, String> routeId;
	public static volatile SingularAttribute<TReqData, String> productId;
	public static volatile SingularAttribute<TReqData, String> operationId;
	/**
	 * Collection-valued attributes are declared as SetAttribute so queries can join through them
	 * to the workflow entities.
	 */
	public static volatile SetAttribute<TReqData, TWorkflowHist> workflowHistSet;
	/**
	 * id and waferQuantity are typed Long because metamodel attributes use the wrapper type of
	 * primitive long fields.
	 */
	public static volatile SingularAttribute<TReqData, Long> id;
	public static volatile SingularAttribute<TReqData, String> operationNo;
	public static volatile SetAttribute<TReqData, TWorkflowReq> workflowReqSet;
	public static volatile SingularAttribute<TReqData, String> priority;
	public static volatile SingularAttribute<TReqData, String> customerCode;
	public static volatile SingularAttribute<TReqData, String> target;
	public static volatile SingularAttribute<TReqData, Long> waferQuantity;
	public static volatile SingularAttribute<TReqData, String> erpItem;
	public static volatile SetAttribute<TReqData, TWorkflow> workflowSet;

}
