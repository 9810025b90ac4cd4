/*
 * Static JPA metamodel for ColumnOrder, giving Criteria queries typed handles to its id, column
 * name and column index, for example to order by columnIndex.
 */
package com.jalderia.fabgui.db.fabgui.entity;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ColumnOrder.class)
public abstract class ColumnOrder_ {

    public static volatile SingularAttribute<ColumnOrder, Long> id;
    public static volatile SingularAttribute<ColumnOrder, Long> columnIndex;
    public static volatile SingularAttribute<ColumnOrder, String> columnName;

}
