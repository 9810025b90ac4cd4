/*
 * Maps T_SCHED_RTDREPORT, one row per report id of at most 10 characters. Each row holds a request
 * flag, a running flag and the time of the last run. The flags are declared as one-digit numeric
 * columns with no decimals and are read into Boolean wrappers, so each can also be null. Instances
 * come either from the no-argument constructor, which JPA uses when loading rows, or from the
 * four-argument constructor, which sets every field.
 */
package com.jalderia.fabgui.db.fabgui.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "T_SCHED_RTDREPORT")
public class TSchedRtdreport implements Serializable {
    
	@Id
    @Column(name = "RTD_REPORT_ID", length = 10)
    private String rtdReportId;
    
	/**
	 * Because the type is the Boolean wrapper, a null column stays null instead of becoming false,
	 * and callers that unbox it must handle null.
	 */
	@Column(name = "RTD_REPORT_REQUEST", precision = 1, scale = 0)
    private Boolean rtdReportRequest;
	
	@Column(name = "RTD_REPORT_ISRUNNING", precision = 1, scale = 0)
    private Boolean rtdReportIsrunning;
	
	@Temporal(TemporalType.TIMESTAMP)
    @Column(name = "RTD_REPORT_LAST_RUN")
    private Date rtdReportLastRun;

    /**
     * JPA uses this constructor when loading rows; every field stays null until set.
     */
    public TSchedRtdreport() {
    }

    /**
     * The arguments are taken in column order: id, request flag, running flag, last run time.
     */
    public TSchedRtdreport(String rtdReportId, Boolean rtdReportRequest, Boolean rtdReportIsrunning, Date rtdReportLastRun) {
        this.rtdReportId = rtdReportId;
        this.rtdReportRequest = rtdReportRequest;
        this.rtdReportIsrunning = rtdReportIsrunning;
        this.rtdReportLastRun = rtdReportLastRun;
    }

    public String getRtdReportId() {
        return rtdReportId;
    }

    public void setRtdReportId(String rtdReportId) {
        this.rtdReportId = rtdReportId;
    }

    /**
     * This may return null, as described at the field.
     */
    public Boolean getRtdReportRequest() {
        return rtdReportRequest;
    }

    public void setRtdReportRequest(Boolean rtdReportRequest) {
        this.rtdReportRequest = rtdReportRequest;
    }

    /**
     * This may return null as well, so check before use in a boolean condition.
     */
    public Boolean getRtdReportIsrunning() {
        return rtdReportIsrunning;
    }

    public void setRtdReportIsrunning(Boolean rtdReportIsrunning) {
        this.rtdReportIsrunning = rtdReportIsrunning;
    }

    /**
     * The value is null until a last run time has been recorded.
     */
    public Date getRtdReportLastRun() {
        return rtdReportLastRun;
    }

    public void setRtdReportLastRun(Date rtdReportLastRun) {
        this.rtdReportLastRun = rtdReportLastRun;
    }
    
}
