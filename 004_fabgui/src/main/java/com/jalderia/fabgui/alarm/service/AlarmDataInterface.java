package com.jalderia.fabgui.alarm.service;

import com.jalderia.fabgui.alarm.data.AlarmDataRow;
import com.jalderia.fabgui.alarm.data.AlarmDetailDataRow;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LocalService;

import java.util.List;
import java.util.Map;

/**
 * Alarm interface methods.
 * 
 *
 */
public interface AlarmDataInterface extends LocalService {
	
	/**
	 * Query tools from uda table.
	 * 
	 * @param toolgroup
	 * @return list of tools
	 * @throws UIException
	 */
	List<String> getToolsFromUDATA(String toolgroup) throws UIException;
	
	/**
	 * Get alarms for given toolgroup name. 
	 * 
	 * @param toolgroup
	 * @return list of alarms
	 * @throws UIException
	 */
	List<AlarmDataRow> getAlarmListForToolgroup(String toolgroup) throws UIException;
	
	/**
	 * Get list of alarms, latest alarm per tool.
	 * 
	 * @return list of alarms
	 * @throws UIException
	 */
	List<AlarmDataRow> getAlarmList() throws UIException;
	/**
	 * Get history of alarms for given tool id. 
	 * 
	 * @param toolid tool name
	 * @return list of alarms (history)
	 * @throws UIException
	 */
	List<AlarmDetailDataRow> getDetailsForToolId(String toolid) throws UIException;
	/**
	 * Add memo for given alarm seq.
	 * 
	 * @param alarmseq
	 * @param memotext
	 * @return true if successful
	 * @throws UIException on error
	 */	
	boolean saveMemo(String alarmseq, String memotext) throws UIException;
	/**
	 * Returns refresh delay time.
	 * 
	 * @return refresh delay
	 */
	int getRefreshDelay() throws UIException;
	
	/**
	 * Retrieves time frame for alarms filtered query.
	 * 
	 * @return timeframe in minutes
	 */
	int getTimeFrame();
	
	/**
	 * Sets timeframe for alarm query.
	 * 
	 * @param minutes
	 */
	void setTimeFrame(Integer minutes);
	
	/**
	 * Set filter for alarm query.
	 * 
	 * @param filterMap map with filter criteria
	 */
	void setFilter(Map<String, String> filterMap);
	
	
}
