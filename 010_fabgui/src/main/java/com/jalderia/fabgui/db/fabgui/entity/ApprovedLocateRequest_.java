/*
 * Static JPA metamodel for ApprovedLocateRequest, with one attribute per mapped property. The
 * provider assigns these static fields when the persistence unit starts, so they are null before
 * that. Criteria queries use them to refer to properties with compile-time types instead of string
 * names.
 */
package com.jalderia.fabgui.db.fabgui.entity;

import java.util.Date;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ApprovedLocateRequest.class)
public abstract class ApprovedLocateRequest_ {

    public static volatile SingularAttribute<ApprovedLocateRequest, String> errorMessage;
    /**
     * The flag attributes use Boolean to match the wrapper-typed properties, so a Criteria
     * predicate can also test them for null.
     */
    public static volatile SingularAttribute<ApprovedLocateRequest, Boolean> targetMandatory;
    public static volatile SingularAttribute<ApprovedLocateRequest, Date> claimTime;
    public static volatile SingularAttribute<ApprovedLocateRequest, String> claimMemo;
    public static volatile SingularAttribute<ApprovedLocateRequest, String> currentOperName;
    public static volatile SingularAttribute<ApprovedLocateRequest, String> targetOperName;
    public static volatile SingularAttribute<ApprovedLocateRequest, String> targetDept;
    public static volatile SingularAttribute<ApprovedLocateRequest, String> currentRouteId;
    public static volatile SingularAttribute<ApprovedLocateRequest, String> targetRouteId;
    public static volatile SingularAttribute<ApprovedLocateRequest, String> targetMaskLevel;
    public static volatile SingularAttribute<ApprovedLocateRequest, String> currentOperNo;
    /**
     * Boxed Long, while the entity's id property is a primitive long.
     */
    public static volatile SingularAttribute<ApprovedLocateRequest, Long> id;
    public static volatile SingularAttribute<ApprovedLocateRequest, String> currentOperId;
    public static volatile SingularAttribute<ApprovedLocateRequest, String> targetOperNo;
    public static volatile SingularAttribute<ApprovedLocateRequest, Boolean> forward;
    /**
     * Still listed, matching the deprecated but mapped LOT_ID column, so queries can filter
     * requests by it directly.
     */
    public static volatile SingularAttribute<ApprovedLocateRequest, String> lotId;
    public static volatile SingularAttribute<ApprovedLocateRequest, String> targetHoldCode;
    public static volatile SingularAttribute<ApprovedLocateRequest, String> targetHoldClaimMemo;
    public static volatile SingularAttribute<ApprovedLocateRequest, String> currentMaskLevel;
    public static volatile SingularAttribute<ApprovedLocateRequest, Boolean> currentMandatory;
    public static volatile SingularAttribute<ApprovedLocateRequest, String> targetOperId;
    public static volatile SingularAttribute<ApprovedLocateRequest, String> claimUser;
    public static volatile SingularAttribute<ApprovedLocateRequest, String> currentDept;
    /**
     * A ListAttribute because the property is a java.util.List. Joining on it, as in
     * root.join(ApprovedLocateRequest_.approvedLocateRequestLots), reaches the request's lot rows.
     */
    public static volatile ListAttribute<ApprovedLocateRequest, ApprovedLocateRequestLot> approvedLocateRequestLots;

}
