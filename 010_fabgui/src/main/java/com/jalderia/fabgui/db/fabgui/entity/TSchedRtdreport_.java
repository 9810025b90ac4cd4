/*
 * Holds the JPA static metamodel for TSchedRtdreport: the persistence provider fills these typed
 * attribute handles at startup, so criteria queries can refer to its four fields without string
 * names.
 */
package com.jalderia.fabgui.db.fabgui.entity;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(TSchedRtdreport.class)
public abstract class TSchedRtdreport_ {

	public static volatile SingularAttribute<TSchedRtdreport, String> rtdReportId;
	public static volatile SingularAttribute<TSchedRtdreport, Boolean> rtdReportIsrunning;
	public static volatile SingularAttribute<TSchedRtdreport, Date> rtdReportLastRun;
	public static volatile SingularAttribute<TSchedRtdreport, Boolean> rtdReportRequest;
}
