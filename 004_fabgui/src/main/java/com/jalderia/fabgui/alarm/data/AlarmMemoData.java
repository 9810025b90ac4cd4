/*
 * Plain serializable holder for one memo: its ID, the alarm sequence it belongs to, the author,
 * the text and the time it was written. AlarmMemoQueryParameter carries an instance to the service
 * and prints its fields for logging.
 */
package com.jalderia.fabgui.alarm.data;

import java.io.Serializable;
import java.util.Date;

/**
 * data container for a memo attached to an alarm
 */
public class AlarmMemoData implements Serializable {
	
	/**
	 * Primitive, so it reads 0 until setId is called.
	 */
	private long id;
	private String alarmSeq;
	private String memoUser;
	private String memo;
	private Date memoTime;
	
	
	public AlarmMemoData() {
			
	}


	public long getId() {
		return id;
	}


	public void setId(long id) {
		this.id = id;
	}


	public String getAlarmSeq() {
		return alarmSeq;
	}


	public void setAlarmSeq(String alarmSeq) {
		this.alarmSeq = alarmSeq;
	}


	public String getMemoUser() {
		return memoUser;
	}


	public void setMemoUser(String memoUser) {
		this.memoUser = memoUser;
	}


	public String getMemo() {
		return memo;
	}


	public void setMemo(String memo) {
		this.memo = memo;
	}


	public Date getMemoTime() {
		return memoTime;
	}


	public void setMemoTime(Date memoTime) {
		this.memoTime = memoTime;
	}
	

}
