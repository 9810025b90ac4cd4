/*
 * Typed handles for the six persistent attributes of ShippingConfig, filled in by the JPA provider
 * so Criteria queries can filter on category, key or claim data.
 */
package com.jalderia.fabgui.db.fabgui.entity;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ShippingConfig.class)
public abstract class ShippingConfig_ {
	
	public static volatile SingularAttribute<ShippingConfig, String> category;
	/**
	 * claimTime is typed Date to match the timestamp field.
	 */
	public static volatile SingularAttribute<ShippingConfig, Date> claimTime;
	public static volatile SingularAttribute<ShippingConfig, String> claimMemo;
	public static volatile SingularAttribute<ShippingConfig, String> keyEntry;
	public static volatile SingularAttribute<ShippingConfig, String> claimUser;
	public static volatile SingularAttribute<ShippingConfig, String> valueEntry;
	
}
