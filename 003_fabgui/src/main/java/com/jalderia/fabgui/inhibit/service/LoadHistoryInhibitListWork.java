package com.jalderia.fabgui.inhibit.service;

import com.jalderia.fabgui.inhibit.data.LoadHistoryInhibitListWorkParameter;
import com.jalderia.fabgui.inhibit.serializables.SerializableInhibit;

import java.util.Date;

/**
 * The cancelled inhibits for the history: besides the common filters, those of the equipment,
 * cancelled within the last history days (unless "Full") and between the start and end time
 * stamps, and that became active between the active start and end time stamps.
 */
class LoadHistoryInhibitListWork extends InhibitListWork<LoadHistoryInhibitListWorkParameter> {

	/**
	 * Milliseconds in a day: 86,400,000.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;

	LoadHistoryInhibitListWork(LoadHistoryInhibitListWorkParameter param) {
		super(param, true);
	}

	@Override
	protected boolean accept(SerializableInhibit inh) {
		// The equipment filter is skipped when isAll accepts the value. Otherwise the trimmed name
		// must match the inhibit's main tool.
		if (!isAll(param.getEquipment()) && !inh.isForMainTool(param.getEquipment().trim())) {
			return false;
		}
		Date cancelled = siViewDate(inh.getCancelTimestamp());
		String days = param.getHistoryDays();
		// The age limit applies only when the value is all digits, so "Full" or blank skips it.
		// With 7, an inhibit is kept only if cancelled within the last 604,800,000 ms. Under a
		// limit, inhibits with no cancel time are dropped.
		if (days != null && days.trim().matches("\\d+")
				&& (cancelled == null || cancelled.getTime() < System.currentTimeMillis() - Long.parseLong(days.trim()) * DAY)) {
			return false;
		}
		return within(cancelled, filterDate(param.getStartTimeStamp()), filterDate(param.getEndTimeStamp()))
				&& within(siViewDate(inh.getStarttime()), filterDate(param.getActiveStartTimeStamp()), filterDate(param.getActiveEndTimeStamp()));
	}
}
