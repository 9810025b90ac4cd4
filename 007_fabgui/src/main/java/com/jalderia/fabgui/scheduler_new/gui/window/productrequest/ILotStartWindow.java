/*
 * Declares the operations a lot-start scheduler window offers. They cover taking starts-plan data,
 * exposing a current work-day index and its date, showing the lock state of an entry key,
 * notifying starts-plan listeners, and switching among its production, development and cancel
 * panels.
 */
package com.jalderia.fabgui.scheduler_new.gui.window.productrequest;

import com.jalderia.fabgui.scheduler_new.data.productrequest.StartsPlanEntry;
import com.jalderia.fabgui.scheduler_new.data.productrequest.StartsPlanTransferObject;
import com.jalderia.fabgui.scheduler_new.gui.window.ISchedulerWindow;
import com.jalderia.fabgui.scheduler_new.utility.IStartsplanUpdatedListener;

import java.util.Date;

public interface ILotStartWindow extends ISchedulerWindow {
	void setStartsEntries(StartsPlanTransferObject transObj);

	/**
	 * The index is an Integer key into the starts-plan entries and may be null.
	 */
	Integer getCurrentWorkDayIndex();

	Date getPlannedScheduleDate(Integer workIndex);

	void setLockState(String p_key, String user, String sessionId);

	void setUnlockState(String p_key);

	void addStartsplanUpdatedListener(IStartsplanUpdatedListener p_startsPlanListener);

	void removeStartsplanUpdateListener(IStartsplanUpdatedListener p_startsPlanListeners);

	ASchedulingPanel getSummaryPanel();

	void showProductionSchedulingPanel(StartsPlanEntry startsPlanEntry);

	void showDevelopmentSchedulingPanel();

	void showProductRequestCancelPanel();
}
