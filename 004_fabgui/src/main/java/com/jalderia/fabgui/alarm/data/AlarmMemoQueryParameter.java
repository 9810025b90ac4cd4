/*
 * Carries the user, a date and a memo to the service. The constructor fixes all three, and
 * getParameterInfo renders them as one descriptive line.
 */
package com.jalderia.fabgui.alarm.data;

import com.jalderia.fabgui.common.data.UserInfo;
import com.jalderia.fabgui.common.data.UserParameterBase;

import java.util.Date;

/**
 * container for parameters passed to service
 */
public final  class AlarmMemoQueryParameter extends UserParameterBase {

	private static final long serialVersionUID = 1L;

	private final Date date;

	private final AlarmMemoData memo;

	public AlarmMemoQueryParameter(UserInfo userInfo, Date date, AlarmMemoData memo) {
		super(userInfo);
		this.date = date;
		this.memo = memo;
	}
	
	@Override
	public String getParameterInfo() {
		StringBuilder sb = new StringBuilder();
		// Any exception while appending is swallowed, so the partial text still gets its closing
		// "']" below and a string is always returned.
		try {
			sb.append(this.getClass().getSimpleName());
			// Each later segment begins with "' name = '", closing the quote opened by the one
			// before; with only a date this gives "AlarmMemoQueryParameter[user = 'U' date =
			// 'D']".
			sb.append("[").append("user = '").append(this.getUserInfo());
			if (date != null) {
				sb.append("' date = '").append(this.getDate());
			}
			if (memo != null) {
				sb.append("' memoId = '").append(this.getMemo().getId());
				sb.append("' alarmSeq = '").append(this.getMemo().getAlarmSeq());
				sb.append("' memoTime = '").append(this.getMemo().getMemoTime());
				sb.append("' memo = '").append(this.getMemo().getMemo());
				sb.append("' memoUser = '").append(this.getMemo().getMemoUser());
			} 
		} catch(Exception e) {
			// do nothing
		}
		sb.append("']");
		return sb.toString();
	}

	public Date getDate() {
		return date;
	}

	public AlarmMemoData getMemo() {
		return memo;
	}
	 
	
}
