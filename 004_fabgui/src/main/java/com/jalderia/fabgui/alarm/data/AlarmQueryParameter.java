/*
 * Carries the user, a date, a tool list and a filter map to the alarm service. getParameterInfo
 * describes these in one line, and the getters return the stored references as they were passed to
 * the constructor.
 */
package com.jalderia.fabgui.alarm.data;

import com.jalderia.fabgui.common.data.UserInfo;
import com.jalderia.fabgui.common.data.UserParameterBase;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * container for parameters passed to service
 */
public final  class AlarmQueryParameter extends UserParameterBase {

	private static final long serialVersionUID = 1L;

	private Date date;
	
	private List<String> tools = null;
	
	private Map<String,String> filter = null;

	public AlarmQueryParameter(UserInfo userInfo, Date date, List<String> tools, Map<String,String> filter) {
		super(userInfo);
		this.date = date;
		this.tools = tools;
		this.filter = filter;
	}
	
	@Override
	public String getParameterInfo() {
		StringBuilder sb = new StringBuilder();
		sb.append(this.getClass().getSimpleName());
		sb.append("[").append("user = '").append(this.getUserInfo());
		if (date != null) {
			sb.append("' date = '").append(this.getDate());
		}
		// Three cases: a null list adds nothing, an empty list adds "empty toollist", and a
		// non-empty list adds each tool followed by a comma, so ["T1","T2"] gives "' tools =
		// 'T1,T2,".
		if (tools!= null && tools.isEmpty()) {
			sb.append("' empty toollist ");
		} else if (tools!= null && !tools.isEmpty()) {
			sb.append("' tools = '");
			for (String t:this.getTools()) {
				sb.append(t).append(",");
			}
		}

		// A null or empty filter adds nothing; otherwise each entry becomes "key : value,", for
		// example "toolId : T1,".
		if (filter != null && !filter.isEmpty()) {
			sb.append("' filter = '");
			for (String k:filter.keySet()) {
				sb.append(k).append(" : ").append(filter.get(k)).append(",");
			}
	
		} 
		sb.append("']");
		return sb.toString();
	}

	public Date getDate() {
		return date;
	}

	public List<String> getTools() {
		return tools;
	}

	public Map<String, String> getFilterMap() {
		return filter;
	}
	 
	
}
