/*
 * Typed handles for the two key attributes of SamplingPlPtPairs, filled in by the JPA provider for
 * Criteria queries.
 */
package com.jalderia.fabgui.db.fabgui.entity;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(SamplingPlPtPairs.class)
public abstract class SamplingPlPtPairs_ {
	
	public static volatile SingularAttribute<SamplingPlPtPairs, String> processType;
	public static volatile SingularAttribute<SamplingPlPtPairs, String> processLayer;

}
