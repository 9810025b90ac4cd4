/*
 * Static JPA metamodel for AlarmMemo. The provider fills these fields when the persistence unit
 * starts, so Criteria queries can name AlarmMemo properties with type checking.
 */
package com.jalderia.fabgui.db.fabgui.entity;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(AlarmMemo.class)
public abstract class AlarmMemo_ {
    /**
     * Typed as boxed Long although the entity property is a primitive long, because metamodel
     * attributes use wrapper types.
     */
    public static volatile SingularAttribute<AlarmMemo, Long> id;
    public static volatile SingularAttribute<AlarmMemo, String> memo;
    public static volatile SingularAttribute<AlarmMemo, Date> memoTime;
    public static volatile SingularAttribute<AlarmMemo, String> memoUser;
    public static volatile SingularAttribute<AlarmMemo, String> alarmSeq;
}
