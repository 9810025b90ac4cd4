/*
 * Static JPA metamodel for ListValue, typing its id, sortOrder, columnName and columnValue for
 * Criteria queries, for example selecting one column's values ordered by sortOrder.
 */
package com.jalderia.fabgui.db.fabgui.entity;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ListValue.class)
public abstract class ListValue_ {

    public static volatile SingularAttribute<ListValue, Long> id;
    public static volatile SingularAttribute<ListValue, Long> sortOrder;
    public static volatile SingularAttribute<ListValue, String> columnName;
    public static volatile SingularAttribute<ListValue, String> columnValue;

}
