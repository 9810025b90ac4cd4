/*
 * Static JPA metamodel for EpStatus; the provider sets each attribute when the persistence unit
 * starts. The attribute types follow the entity fields: claimTime and dueTime are Long, qty and
 * priority are Integer, and the rest are String.
 */
package com.jalderia.fabgui.db.fabgui.entity;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(EpStatus.class)
public abstract class EpStatus_ {

    public static volatile SingularAttribute<EpStatus, Long> claimTime;
    public static volatile SingularAttribute<EpStatus, String> claimMemo;
    /**
     * batchId holds up to 1024 characters in the entity, so Criteria filters on it compare long
     * text values.
     */
    public static volatile SingularAttribute<EpStatus, String> batchId;
    public static volatile SingularAttribute<EpStatus, Integer> qty;
    public static volatile SingularAttribute<EpStatus, String> pdId;
    public static volatile SingularAttribute<EpStatus, Long> dueTime;
    public static volatile SingularAttribute<EpStatus, String> opeNo;
    public static volatile SingularAttribute<EpStatus, String> facility;
    public static volatile SingularAttribute<EpStatus, String> castId;
    public static volatile SingularAttribute<EpStatus, String> mainpdId;
    public static volatile SingularAttribute<EpStatus, Integer> priority;
    /**
     * lotId is the identifier attribute, so Criteria lookups by key go through it.
     */
    public static volatile SingularAttribute<EpStatus, String> lotId;
    public static volatile SingularAttribute<EpStatus, String> userId;
    /**
     * blocked is a String attribute; predicates compare it against text values, not a boolean.
     */
    public static volatile SingularAttribute<EpStatus, String> blocked;
    public static volatile SingularAttribute<EpStatus, String> opeName;

}
