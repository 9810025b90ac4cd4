package com.jalderia.fabgui.alarm.service;

import com.jalderia.fabgui.alarm.AlarmConstants;
import com.jalderia.fabgui.alarm.data.AlarmDataRow;
import com.jalderia.fabgui.alarm.data.AlarmDetailDataRow;
import com.jalderia.fabgui.alarm.data.AlarmMemoData;
import com.jalderia.fabgui.alarm.data.AlarmMemoQueryParameter;
import com.jalderia.fabgui.alarm.data.AlarmQueryParameter;
import com.jalderia.fabgui.alarm.data.AlarmToolsQueryParameter;
import com.jalderia.fabgui.common.data.UserInfo;
import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UISecurityInterface;
import com.jalderia.fabgui.webgui.service.AbstractLocalService;

import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Main alarm service, used only on client side.
 * Use buffering of server data and run memo filter to keep all filters working locally.
 * 
 *
 */
public final class AlarmDataManager extends AbstractLocalService implements AlarmDataInterface, AlarmConstants {

	/**
	 * {@inheritDoc}
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Logger for this class.
	 */
	private static final Logger LOGGER = Logger.getLogger(AlarmDataManager.class);
	/**
	 * Buffer of alarms received from the server.
	 */
	private List<AlarmDataRow> fullList = new LinkedList<AlarmDataRow>();

	/**
	 * Date for incremental alarm refresh.
	 */
	private Date lastDate;

	private List<String> toolIds = null;

	/**
	 * Tool group whose tools are in toolIds.
	 */
	private String toolIdsGroup = null;

	private Integer timeFrame = null;

	private Integer refresh = null;

	/**
	 * Filter criteria for alarm query.
	 */
	private Map<String, String> filter = new HashMap<String, String>();

	/**
	 * Returns service name.
	 */
	public String getServiceName() {
		return "ALARM.Service.Alarm";
	}

	/**
	 * Get list of toolnames from server and keep them for alarm queries.
	 */
	@Override
	public List<String> getToolsFromUDATA(final String toolgrp) throws UIException {

		try {

			final AlarmRemoteDataInterface remoteService = (AlarmRemoteDataInterface) getRemoteService();

			final List<String> ret = remoteService.getToolsFromUDATA(new AlarmToolsQueryParameter(createUserInfo(), toolgrp));

			toolIds = ret;

			toolIdsGroup = toolgrp;

			// The buffer holds alarms of the former tools, so the next getAlarmList queries the
			// full frame again.
			lastDate = null;

			fullList.clear();

			return ret;

		} catch (RemoteException e) {

			LOGGER.error(getServiceName(), e);

			throw new ServiceConnectionException(getServiceName(), e);

		}

	}

	/**
	 * Get Alarm list.
	 */

	@Override
	public List<AlarmDataRow> getAlarmListForToolgroup(final String toolgroup) throws UIException {

		/* If list of ids is not loaded yet, or loaded for another toolgroup, query db */

		if (toolIds == null || !toolgroup.equals(toolIdsGroup)) {
			getToolsFromUDATA(toolgroup);
		}

		return getAlarmList();

	}

	@Override
	public List<AlarmDataRow> getAlarmList() throws UIException {

		try {

			final AlarmRemoteDataInterface remoteService = (AlarmRemoteDataInterface) getRemoteService();

			/* if fullList is empty or we don't have date requery fullList */

			List<AlarmDataRow> list;

			// Without both a buffered list and the newest timestamp, there is no point to resume
			// from, so the whole time frame is queried.
			if (fullList.isEmpty() || lastDate == null) {

				list = remoteService.getAlarmList(new AlarmQueryParameter(createUserInfo(), getStartDate(), toolIds, filter));

			} else {

				/*
				 * incremental refresh from last query date
				 */

				list = remoteService.getAlarmList(new AlarmQueryParameter(createUserInfo(), lastDate, toolIds, filter));

				// The new alarms since lastDate come first and the buffered ones follow. Buffered
				// alarms that the server returns again are taken only once.
				final Set<Object> newIds = new HashSet<Object>();
				for (AlarmDataRow row : list) {
					newIds.add(row.getId());
				}
				for (AlarmDataRow row : fullList) {
					if (!newIds.contains(row.getId())) {
						list.add(row); // now replace fullList with new
										// content
					}
				}

			}

			/* Get memos for current timeframe */

			final List<AlarmMemoData> memos =

			remoteService.getAlarmMemos(new AlarmMemoQueryParameter(createUserInfo(), getStartDate(), null));

			/*
			 * Filter list by memo text if a memo filter is set
			 */

			runMemoFilter(memos, list, filter);

			// The memo filter has already narrowed the list before it becomes the buffer, so
			// filtered-out alarms are not kept for later refreshes.
			fullList = list;

			// This must run before cleanupFullList, because it moves lastDate forward from the
			// rows still in the buffer.
			final Map<String, AlarmDataRow> toolslist = getAlarmToollist(fullList, memos);

			// This drops rows that have fallen out of the time frame. The start date is computed
			// again on every row, so rows near the edge are judged against a slightly moving
			// limit.
			cleanupFullList();

			final List<AlarmDataRow> rows = new LinkedList<AlarmDataRow>();
			for (AlarmDataRow val : toolslist.values()) {
				rows.add(val);
			}
			return rows;

		} catch (Exception e) {

			LOGGER.error(getServiceName(), e);

			throw new ServiceConnectionException(getServiceName(), e);

		}

	}

	@Override
	public List<AlarmDetailDataRow> getDetailsForToolId(final String id) throws UIException {

		final List<AlarmDetailDataRow> list = new LinkedList<AlarmDetailDataRow>();

		for (AlarmDataRow ele : fullList) {
			if (ele.getToolId().equals(id)) {
				final AlarmDetailDataRow addr = ele.getLastAlarm();
				list.add(addr);
			}
		}

		return list;
	}

	@Override
	public boolean saveMemo(final String alarmSeq, final String memotext) throws UIException {

		try {

			final AlarmRemoteDataInterface remoteService = (AlarmRemoteDataInterface) getRemoteService();

			final AlarmMemoData memo = createMemo(alarmSeq, memotext);

			final boolean ret = remoteService.saveMemo(new AlarmMemoQueryParameter(createUserInfo(), null, memo));

			if (ret == true) {
				/* if successful saved than replace memo in fullList */
				for (AlarmDataRow row : fullList) {
					// Only rows in the local buffer are updated. The next refresh rebuilds the
					// memos from the server anyway.
					if (row.getLastAlarm().getAlarmSeq().equals(alarmSeq)) {
						row.getLastAlarm().setMemo(memotext);
					}
				}
			}

			return ret;

		} catch (RemoteException e) {

			LOGGER.error(getServiceName(), e);

			throw new ServiceConnectionException(getServiceName(), e);

		}

	}

	@Override
	public int getRefreshDelay() {

		if (refresh == null) {
			try {

				final AlarmRemoteDataInterface remoteService = (AlarmRemoteDataInterface) getRemoteService();

				refresh = remoteService.getRefreshTime(new AlarmQueryParameter(createUserInfo(), null, null, null));

			} catch (Exception e) {

				LOGGER.error(getServiceName(), e);

				// Three is returned on failure without being cached, so the next call asks the
				// server again.
				return 3;
			}

		}

		return refresh;

	}

	@Override
	public int getTimeFrame() {

		if (timeFrame == null) {
			// The time frame defaults to 60 minutes until one is set.
			return 60;
		} else {
			return timeFrame;
		}
	}

	@Override
	public void setTimeFrame(Integer minutes) {

		timeFrame = minutes;

		// Changing the time frame or the filter drops the buffer and lastDate, so the next
		// getAlarmList queries the full frame again.
		lastDate = null;

		fullList.clear();

	}

	@Override
	public void setFilter(Map<String, String> filterMap) {

		filter.clear();

		filter.putAll(filterMap);

		/* clear elements in local cache */

		lastDate = null;

		fullList.clear();

	}

	/**
	 * Keeps only alarms whose memo matches the memo filter criteria.
	 * 
	 * @param memos
	 * @param list
	 * @param filter
	 */

	private void runMemoFilter(List<AlarmMemoData> memos, List<AlarmDataRow> list, Map<String, String> filter) {

		if (!filter.isEmpty() && filter.containsKey("memo")) {
			/* now apply memo filter on list */

			final List<String> seqIds = new LinkedList<String>();
			final List<AlarmDataRow> rows = new LinkedList<AlarmDataRow>();

			// Asterisks are removed, so "*abc*" matches any memo that contains "abc". A filter of
			// only "*" matches every non-null memo.
			String val = filter.get("memo").replace("*", "");

			for (AlarmMemoData am : memos) {
				/* search memo filter */
				if (am.getMemo() != null && am.getMemo().contains(val)) {
					seqIds.add(am.getAlarmSeq());
				}
			}
			/* cleanup list */
			for (String seq : seqIds) {
				// The output follows the order of the matching memos. A row matched by two memos
				// with the same sequence is added twice.
				for (AlarmDataRow a : list) {
					if (a.getLastAlarm().getAlarmSeq().equals(seq)) {
						rows.add(a);
					}
				}
			}
			/* replace original list */
			list.clear();
			list.addAll(rows);
		}

	}

	/**
	 * Goes through fullList and removes all elements that are older than the timeframe.
	 */

	private void cleanupFullList() {

		List temp = new LinkedList<AlarmDataRow>();

		for (AlarmDataRow adr : fullList) {
			if (adr.getTimestamp().after(getStartDate())) {
				temp.add(adr);
			}
		}

		fullList = temp;

	}

	/**
	 * Removes older entities for tools and returns new list of alarms for one tool
	 * 
	 * @param list
	 * @param memos
	 * @return Map of rows for table
	 */

	private Map<String, AlarmDataRow> getAlarmToollist(final List<AlarmDataRow> list, final List<AlarmMemoData> memos) {

		/* Get counter column */
		final Map<String, AlarmDataRow> toolslist = new HashMap<String, AlarmDataRow>();

		// set all counters to zero
		for (AlarmDataRow ele : list) {
			// Counters are reset on every refresh, because the rows are reused from the buffer and
			// would otherwise keep adding up.
			ele.setOpenAlarms(0);
		}

		for (AlarmDataRow ele : list) {
			/* get memo and counter for this element */
			updateMemo(memos, ele);
			// The memo must be set before the counter update, which counts only rows without a
			// memo.
			addLastAlarm(toolslist, ele);

			updateOpenAlarmCounter(ele, toolslist);

		}
		return toolslist;

	}

	/**
	 * Returns earliest date for the current timeframe.
	 * 
	 * @return date
	 */

	private Date getStartDate() {

		int frame = getTimeFrame();

		Calendar cal = new GregorianCalendar();

		cal.add(Calendar.MINUTE, -frame);

		return cal.getTime();

	}

	/**
	 * Check if we have to show and insert new alarm to list.
	 * 
	 * @param toolslist map with last alarms
	 * @param ele new element for map
	 */

	private void addLastAlarm(final Map<String, AlarmDataRow> toolslist, final AlarmDataRow ele) {

		if (!toolslist.containsKey(ele.getToolId())) {

			toolslist.put(ele.getToolId(), ele);

			// lastDate moves forward only when a tool is seen for the first time. A newer alarm
			// for a tool already in the map does not advance it.
			if (lastDate == null || lastDate.before(ele.getTimestamp())) {
				lastDate = ele.getTimestamp();
			}

		} else {

			/* if element has a newer timestamp */

			if (toolslist.get(ele.getToolId()).getTimestamp().before(ele.getTimestamp())) {
				toolslist.put(ele.getToolId(), ele);
			}

		}

	}

	/**
	 * Get alarm memo for current alarm entry.
	 * 
	 * @param memos list of memos
	 * @param ele row for alarm table
	 */

	private void updateMemo(final List<AlarmMemoData> memos, final AlarmDataRow ele) {
		// The memo is cleared first so that a memo removed on the server does not stay on the row.
		// Memos are matched by the row id, while saveMemo matches by the sequence of the last
		// alarm.
		ele.getLastAlarm().setMemo(null);

		if (memos == null || memos.isEmpty())
			return;

		for (AlarmMemoData am : memos) {
			if (am.getAlarmSeq().equals(ele.getId().toString())) {

				if (ele.getLastAlarm() != null) {

					ele.getLastAlarm().setMemo(am.getMemo());

				}

				break;
			}
		}
	}

	/**
	 * Adds 1 to the open alarms column in ele.
	 * 
	 * @param ele
	 * @param toolslist
	 */

	private void updateOpenAlarmCounter(final AlarmDataRow ele, final Map<String, AlarmDataRow> toolslist) {
		if (ele.getLastAlarm().getMemo() == null || ele.getLastAlarm().getMemo().equals("")) {

			// The counter is read from the row currently shown for the tool. When a newer row
			// replaces it, the count continues from that row's own value.
			Integer open = toolslist.get(ele.getToolId()).getOpenAlarms();
			if (open == null) {
				open = 0;
			}
			open++;
			toolslist.get(ele.getToolId()).setOpenAlarms(open);
			ele.setOpenAlarms(open);
		}
	}

	/**
	 * Create AlarmMemoData for alarmSeq with memotext.
	 * 
	 * @param alarmSeq
	 * @param memotext
	 * @return new AlarmMemoData object
	 */

	private AlarmMemoData createMemo(final String alarmSeq, final String memotext) throws UIException {

		final AlarmMemoData memo = new AlarmMemoData();

		memo.setAlarmSeq(alarmSeq);

		memo.setMemo(memotext);

		memo.setMemoTime(new Date());

		/* set memo user using SiViewUsername */

		memo.setMemoUser(createUserInfo().getSiViewUsername());

		return memo;

	}

	/**
	 * Create userinfo object
	 * 
	 * @return user info with credentials
	 * @throws UIException
	 */
	private UserInfo createUserInfo() throws UIException {

		final UISecurityInterface securityManager = this.getUIPlugIn().getSecurityManager();

		final String username = securityManager.getUser();

		// credentials are only available from the portal security manager

		if (securityManager instanceof PortalUserObject) {

			final String password = ((PortalUserObject) securityManager).getPassword();

			return new UserInfo(username, password);

		} else {

			throw new ServiceExecutionException(getServiceName(),

			"Can't determine user credentials (user = '" + username + "'");

		}

	}

}
