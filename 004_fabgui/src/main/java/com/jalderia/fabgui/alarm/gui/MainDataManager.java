/*
 * Connects the alarm service to the GUI builder. onRefresh pushes the builder's filter to the
 * service, loads the alarm list (all tools or one tool group) and caches it. When the detail view
 * is showing and a tool has been chosen, it also reloads that tool's details. New table models are
 * built on the calling thread and installed on the Swing event thread under lockObject. The
 * selection handlers turn view rows into model rows and index the cached lists, so those lists
 * must match the models last installed.
 */
package com.jalderia.fabgui.alarm.gui;

import com.jalderia.fabgui.alarm.AlarmConstants;
import com.jalderia.fabgui.alarm.data.AlarmDataRow;
import com.jalderia.fabgui.alarm.data.AlarmDetailDataRow;
import com.jalderia.fabgui.alarm.service.AlarmDataInterface;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.util.List;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * manages data and update processing
 */
final class MainDataManager implements AlarmConstants {

	private static final Logger log = Logger.getLogger(MainDataManager.class);
	
	private final AlarmDataInterface service;
	private final MainGUIBuilder builder;
	private final Object lockObject = new Object();

	/**
	 * When null, refreshes load every tool's alarms; otherwise only those of this tool group.
	 */
	private String toolgroup=null;

	private List<AlarmDataRow> alarms = null;
	private List<AlarmDetailDataRow> details = null;
	/**
	 * Remembered by refreshDetail so that later refreshes reload the same tool's details.
	 */
	private String lastToolId = null;
	
	MainDataManager(AlarmDataInterface service, MainGUIBuilder builder,  String initToolgroup) throws UIException {
		this.service = service;
		this.builder = builder;
		this.toolgroup = initToolgroup;
		// The builder's timer is set before any data exists, with the delay supplied by the
		// service.
		builder.setRefreshTimer(service.getRefreshDelay());
	}

	public void updateData(List<AlarmDataRow> data) throws UIException {
		final TableModel model;
		model = new ListTableModel(data);
		// The model is created here, but it is handed to the builder only later on the Swing event
		// thread; lockObject stops the list and detail updates from installing models at the same
		// time.
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				synchronized (lockObject) {
					builder.setTableModel(model);
				}
			}
		});
	}
	
	public void updateDetail(List<AlarmDetailDataRow> details) throws UIException {
		final TableModel model;
		model = new DetailTableModel(details);
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				synchronized (lockObject) {
					builder.setTableModel(model);
				}
			}
		});
	}

	/**
	 * Catches every exception: failures of type ServiceExecutionException open an error dialog
	 * with key Error.1003, and all failures are logged. The refresh date is updated only when the
	 * whole refresh succeeds.
	 */
	public void onRefresh() {
		try {
			service.setFilter(builder.getFilter());
			List<AlarmDataRow> data; 
			if (toolgroup==null) {
				data = service.getAlarmList();
			} else {
				data = service.getAlarmListForToolgroup(toolgroup);
			}
			// The list is cached before the model is queued, so selection handlers index the same
			// list the new model displays.
			alarms = data;
			updateData(data);
			// refresh details, if details are shown and a tool was selected
			if (lastToolId != null && builder.isViewSelected(AlarmConstants.DETAIL_VIEW)) {
				refreshDetail(lastToolId);
			}
			builder.setRefreshDate();
		} catch (Exception e) {
			if (e instanceof ServiceExecutionException) {
				showError((ServiceExecutionException)e,"fabgui.ALARM.Error.1003","");
			}
			log.error(e);
		}
	}
	
	public void setTimeframe(Integer timeFrame) {
		service.setTimeFrame(timeFrame);
	}
	
	/**
	 * Returns without saving when no alarm is selected, the alarm has no sequence, or the memo
	 * text is null.
	 */
	public void saveMemo() {
		AlarmDetailDataRow alarmInfo = builder.getCurrentAlarmInfos();
		String memo = builder.getMemoText();
		if (alarmInfo == null || alarmInfo.getAlarmSeq() == null || alarmInfo.getAlarmSeq().isEmpty() || memo == null) {
			return;
		}
		try {
			// A memo that is blank after trimming needs confirmation first, because saving it
			// stores an empty string.
			if (memo.trim().isEmpty()) {
				// ask before saving an empty memo
				int ret = OptionPane.showMessageDialog(builder.getLayeredPane(),  "", 
						"Warning", "fabgui.ALARM.Error.1004", OptionPane.OPTION_OK_CANCEL);
				// BUTTON_CANCEL from the dialog cancels saving the empty memo.
				if (ret == OptionPane.BUTTON_CANCEL) {
					return;
				}
			}
			// The trimmed text is saved, so "  checked " is stored as "checked".
			service.saveMemo(alarmInfo.getAlarmSeq(), memo.trim());
			
		} catch (UIException e) {
			if (e instanceof ServiceExecutionException) {
				// The alarm sequence is passed as the dialog's first parameter so the message can
				// name the alarm that failed.
				showError((ServiceExecutionException)e,"fabgui.ALARM.Error.1001",alarmInfo.getAlarmSeq());
			}
			log.error(e);
		}
	}
	
	/**
	 * refresh details table for the specified tool Id
	 * 
	 * @param id
	 */
	public void refreshDetail(String id) {
		try {
			// Set before the service call, so the next refresh retries this tool even if loading
			// fails now.
			lastToolId = id;
			details = service.getDetailsForToolId(id); 
			// A null ID or a null or empty result returns the user to the list view rather than
			// showing an empty detail table.
			if (id!=null && (details != null && !details.isEmpty())) {
				updateDetail(details);
			} else {
				builder.switchView(AlarmConstants.LIST_VIEW);
			} 
		} catch (Exception e) {
			if (e instanceof ServiceExecutionException) {
				showError((ServiceExecutionException)e,"fabgui.ALARM.Error.1002","");
			}
			log.error(e);
		}
	}

	private void refreshInfofields(AlarmDetailDataRow row) {
		builder.setAlarmInfos(row);
	}

	public void onListTableSelection(int selectedRow) {
		// The table's view row is converted to a model row, because sorting can change the display
		// order of the cached list.
		if (selectedRow>=0 && alarms.size() >= selectedRow) {
			int idx = builder.getListModelRowIndex(selectedRow);
			AlarmDataRow row  = alarms.get(idx);
			refreshDetail(row.getToolId());
			// The info fields show the tool's most recent alarm, held in the list row, not a row
			// from the detail table.
			refreshInfofields(row.getLastAlarm());
		}
	}
	
	public void onDetailTableSelection(int selectedRow) {
		// Applies the same view-to-model conversion as the list handler, but against the cached
		// detail list.
		if (selectedRow>=0 && details.size() >= selectedRow) {
			int idx = builder.getDetailModelRowIndex(selectedRow);
			AlarmDetailDataRow row  = details.get(idx);
			refreshInfofields(row);
		}
	}

	public void redrawTable() {
		builder.redrawTable();
	}

	/**
	 * Builds the error text from the exception's reason, formatted with label key 0007, followed
	 * by the cause's message when it is not blank. The dialog message is textKey formatted with
	 * {param, that text}; for example, a failed memo save passes Error.1001, the alarm sequence
	 * and the combined reason.
	 */
	void showError(final ServiceExecutionException e, final String textKey, final String param) {
		
		StringBuilder buf = new StringBuilder();

		final Exception cause;

		cause = e.getException();

		if (e.getReason() != null && e.getReason().trim().length() > 0) {
			buf.append(LanguageManager2.getParamString("fabgui.ALARM.Label.0007",
					new Object[] { e.getReason() }));
		}
		if (cause != null && cause.getMessage() != null && !cause.getMessage().trim().isEmpty()) {
			buf.append(cause.getMessage());
		}
	

		OptionPane.showMessageDialog(builder.getLayeredPane(), "fabgui.ALARM.Label.0008", "Error",
				LanguageManager2.getParamString(textKey, new Object[] {param, buf.toString()}), OptionPane.OPTION_OK);

	}


}
