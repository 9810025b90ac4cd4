/*
 * Typed handles for the six persistent attributes of TSchedLock, filled in by the JPA provider so
 * Criteria queries can filter locks by id, type, owner or time.
 */
package com.jalderia.fabgui.db.fabgui.entity;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(TSchedLock.class)
public abstract class TSchedLock_
{
	public static volatile SingularAttribute<TSchedLock, String> lockOwner;
	public static volatile SingularAttribute<TSchedLock, String> lockType;
	public static volatile SingularAttribute<TSchedLock, Date> lockedSince;
	public static volatile SingularAttribute<TSchedLock, String> lockId;
	public static volatile SingularAttribute<TSchedLock, Date> lastPing;
	public static volatile SingularAttribute<TSchedLock, byte[]> callbackRef;
}
