/*
 * Static JPA metamodel for ApprovedLocateRequestLot, filled by the provider at startup. request is
 * the single-valued back-reference named by mappedBy in ApprovedLocateRequest and can serve as a
 * join path in Criteria queries.
 */
package com.jalderia.fabgui.db.fabgui.entity;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ApprovedLocateRequestLot.class)
public abstract class ApprovedLocateRequestLot_ {
    public static volatile SingularAttribute<ApprovedLocateRequestLot, String> errorMessage;
    public static volatile SingularAttribute<ApprovedLocateRequestLot, Long> id;
    public static volatile SingularAttribute<ApprovedLocateRequestLot, String> lotId;
    public static volatile SingularAttribute<ApprovedLocateRequestLot, ApprovedLocateRequest> request;
}
