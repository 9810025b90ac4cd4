/*
 * Holds one tool's row in the alarm list: tool ID, open-alarm count, current alarm text, timestamp
 * and the tool's most recent detail row. ListTableModel reads these fields for display, and
 * MainDataManager uses lastAlarm to fill the info fields when a list row is selected.
 */
package com.jalderia.fabgui.alarm.data;

import java.io.Serializable;
import java.util.Date;

public final class AlarmDataRow implements Serializable {
	
	/**
	 * uid
	 */
	private static final long serialVersionUID = 1L;
	private Long id;
	private String toolId;
	/**
	 * Starts at 0 so the list shows "0" rather than "<null>" until a count is set.
	 */
	private Integer openAlarms=0;
	private String currentAlarm;
	private Date timestamp;
	/**
	 * Passed to the info fields when this tool's row is selected in the list; it stays null unless
	 * set.
	 */
	private AlarmDetailDataRow lastAlarm = null;
	public AlarmDataRow() {
			
	}
	
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getToolId() {
		return toolId;
	}
	public void setToolId(String toolId) {
		this.toolId = toolId;
	}
	public Integer getOpenAlarms() {
		return openAlarms;
	}
	public void setOpenAlarms(Integer openAlarms) {
		this.openAlarms = openAlarms;
	}
	public String getCurrentAlarm() {
		return currentAlarm;
	}
	public void setCurrentAlarm(String currentAlarm) {
		this.currentAlarm = currentAlarm;
	}
	public Date getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(Date timestamp) {
		this.timestamp = timestamp;
	}
	public AlarmDetailDataRow getLastAlarm() {
		return lastAlarm;
	}
	public void setLastAlarm(AlarmDetailDataRow lastAlarm) {
		this.lastAlarm = lastAlarm;
	}

}
