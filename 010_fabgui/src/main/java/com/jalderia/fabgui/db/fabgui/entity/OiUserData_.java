/*
 * Typed handles for the persistent attributes of OiUserData, filled in by the JPA provider and
 * used to build Criteria queries without string field names.
 */
package com.jalderia.fabgui.db.fabgui.entity;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(OiUserData.class)
public abstract class OiUserData_ {

	public static volatile SingularAttribute<OiUserData, String> favourites;
	public static volatile SingularAttribute<OiUserData, String> username;
	/**
	 * The attribute is typed Long because metamodel attributes use the wrapper of the primitive
	 * long field.
	 */
	public static volatile SingularAttribute<OiUserData, Long> toolLimit;

}
