package com.jalderia.fabgui.alarm.data;

import java.io.Serializable;
import java.util.Date;

/**
 * One alarm of a tool: a row of the detail table and the last alarm of a list row. The memo is
 * set on the client from the memos of the time frame.
 */
public final class AlarmDetailDataRow implements Serializable {

	/**
	 * Rows are sent from the server to the client, so the class is serializable.
	 */
	private static final long serialVersionUID = 1L;
	private final String toolId;
	private final String alarmId;
	private final String alarmSeq;
	private final String details;
	private final Date timestamp;
	/**
	 * The memo is the only mutable field; it stays null until the client sets it.
	 */
	private String memo;

	public AlarmDetailDataRow(String toolId, String alarmId, String alarmSeq, String details, Date timestamp) {
		this.toolId = toolId;
		this.alarmId = alarmId;
		this.alarmSeq = alarmSeq;
		this.details = details;
		this.timestamp = timestamp;
	}

	public String getToolId() {
		return toolId;
	}

	public String getAlarmId() {
		return alarmId;
	}

	public String getAlarmSeq() {
		return alarmSeq;
	}

	public String getDetails() {
		return details;
	}

	public Date getTimestamp() {
		return timestamp;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
