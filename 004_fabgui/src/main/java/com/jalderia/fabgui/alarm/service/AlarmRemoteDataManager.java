/*
 * Serves alarms, alarm memos and tool-group membership to the alarm client over RMI, using
 * PostgreSQL through the data source and the MES manager. Each database method opens and closes
 * its own connection and statement. Any SQLException is logged and wrapped by error() into a
 * ServiceExecutionException for SERVICE_ALARM. getAlarmList builds its WHERE clause and its
 * argument list side by side, so placeholders and values stay in step. The runtime parameters
 * UDataName, MesRegistry and RefreshMinutes are read at each call.
 */
package com.jalderia.fabgui.alarm.service;

import com.jalderia.fabgui.alarm.AlarmConstants;
import com.jalderia.fabgui.alarm.data.AlarmDataRow;
import com.jalderia.fabgui.alarm.data.AlarmDetailDataRow;
import com.jalderia.fabgui.alarm.data.AlarmMemoData;
import com.jalderia.fabgui.alarm.data.AlarmMemoQueryParameter;
import com.jalderia.fabgui.alarm.data.AlarmQueryParameter;
import com.jalderia.fabgui.alarm.data.AlarmToolsQueryParameter;
import com.jalderia.fabgui.common.rmi.RMIBinding;
import com.jalderia.fabgui.location.api.LocationService;
import com.jalderia.fabgui.mes.mgr.rmi.IMESResource;
import com.jalderia.fabgui.mes.siview.transaction.AMD_TxGetUDATAInq;
import com.jalderia.fabgui.mes.siview.transaction.data.AMD_NameVal_Info_struct_FabGUI;
import com.jalderia.fabgui.mes.siview.transaction.data.SiViewUser;
import com.jalderia.fabgui.servletx.servlet.RuntimeParameter;
import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;
import com.jalderia.fabgui.webgui.service.AbstractRemoteService;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.log4j.Logger;

/**
 * Server side of the alarm service: the alarms of the tools (T_ALARM), their memos (T_ALARM_MEMO,
 * 010 entity AlarmMemo) and the tools of a tool group (SiView user data UDataName of each tool of
 * the location service, read through the MES manager at MesRegistry).
 */
public class AlarmRemoteDataManager extends AbstractRemoteService implements AlarmRemoteDataInterface, AlarmConstants {

	private static final long serialVersionUID = 1L;
	private static final Logger LOGGER = Logger.getLogger(AlarmRemoteDataManager.class);

	/**
	 * Memos are selected from the date on (>=), whereas alarms are selected strictly after it (>).
	 */
	private static final String SELECT_MEMOS = "SELECT ID, ALARM_SEQ, MEMO_USER, MEMO_TEXT, MEMO_TIME FROM T_ALARM_MEMO WHERE MEMO_TIME >= ?";
	/**
	 * An upsert keyed by ALARM_SEQ keeps one memo per alarm: saving again replaces user, text and
	 * time but keeps the first id. ON CONFLICT and nextval are PostgreSQL syntax.
	 */
	private static final String SAVE_MEMO = "INSERT INTO T_ALARM_MEMO (ID, ALARM_SEQ, MEMO_USER, MEMO_TEXT, MEMO_TIME) "
			+ "VALUES (nextval('SEQ_T_ALARM_MEMO'), ?, ?, ?, ?) ON CONFLICT (ALARM_SEQ) DO UPDATE SET "
			+ "MEMO_USER = EXCLUDED.MEMO_USER, MEMO_TEXT = EXCLUDED.MEMO_TEXT, MEMO_TIME = EXCLUDED.MEMO_TIME";

	/**
	 * Transient, so neither is serialized with the remote object; both are used only on the
	 * server.
	 */
	private final transient DataSource dataSource;
	private final transient LocationService locationService;

	public AlarmRemoteDataManager(RuntimeParameter runtime, DataSource dataSource, LocationService locationService) throws RemoteException {
		super(runtime);
		this.dataSource = dataSource;
		this.locationService = locationService;
	}

	public String _getServiceName() throws RemoteException {
		return SERVICE_ALARM;
	}

	@Override
	public boolean saveMemo(AlarmMemoQueryParameter parameter) throws RemoteException, ServiceExecutionException {
		LOGGER.info("saveMemo(" + parameter.getParameterInfo() + ")");
		AlarmMemoData memo = parameter.getMemo();
		try (Connection con = dataSource.getConnection(); PreparedStatement stmt = con.prepareStatement(SAVE_MEMO)) {
			stmt.setString(1, memo.getAlarmSeq());
			stmt.setString(2, memo.getMemoUser());
			stmt.setString(3, memo.getMemo());
			stmt.setTimestamp(4, new Timestamp(memo.getMemoTime().getTime()));
			// PostgreSQL counts one row for an insert or for an ON CONFLICT update, so true means
			// the memo was stored new or replaced.
			return stmt.executeUpdate() == 1;
		} catch (SQLException e) {
			throw error("Saving the memo failed", e);
		}
	}

	/**
	 * All alarms after the date, of the tools given (all tools for null), matching the filter: alarm
	 * id exactly, text and tool id as LIKE patterns; the memo filter is applied by the client.
	 */
	@Override
	public List<AlarmDataRow> getAlarmList(AlarmQueryParameter parameter) throws RemoteException, ServiceExecutionException {
		LOGGER.info("getAlarmList(" + parameter.getParameterInfo() + ")");
		// Argument 1 is always the date; each condition appended below adds its value to args in
		// the same order.
		StringBuilder sql = new StringBuilder("SELECT ALARM_SEQ, TOOL_ID, ALARM_ID, ALARM_TEXT, ALARM_TIME FROM T_ALARM WHERE ALARM_TIME > ?");
		List<Object> args = new ArrayList<Object>();
		args.add(new Timestamp(parameter.getDate().getTime()));
		if (parameter.getTools() != null) {
			// The tools are bound as one array; null skips the condition, while an empty list
			// matches no alarm at all.
			sql.append(" AND TOOL_ID = ANY (?)");
			args.add(parameter.getTools());
		}
		Map<String, String> filter = parameter.getFilterMap();
		if (filter != null) {
			addFilter(sql, args, filter, FILTER_ALARM_ID, " AND ALARM_ID = ?");
			addFilter(sql, args, filter, FILTER_TEXT, " AND ALARM_TEXT LIKE ?");
			addFilter(sql, args, filter, FILTER_TOOL_ID, " AND TOOL_ID LIKE ?");
		}
		// newest first: the client counts a tool's alarms on the first (latest) row it meets
		sql.append(" ORDER BY ALARM_TIME DESC");
		try (Connection con = dataSource.getConnection(); PreparedStatement stmt = con.prepareStatement(sql.toString())) {
			// JDBC indexes start at 1. With tools and a text filter, ?1 is the timestamp, ?2 the
			// varchar array and ?3 the pattern.
			for (int i = 0; i < args.size(); i++) {
				if (args.get(i) instanceof List) {
					stmt.setArray(i + 1, con.createArrayOf("varchar", ((List<?>) args.get(i)).toArray()));
				} else {
					stmt.setObject(i + 1, args.get(i));
				}
			}
			List<AlarmDataRow> rows = new ArrayList<AlarmDataRow>();
			try (ResultSet rs = stmt.executeQuery()) {
				while (rs.next()) {
					// One Date instance is shared by the row and its last alarm.
					Date time = new Date(rs.getTimestamp(5).getTime());
					AlarmDataRow row = new AlarmDataRow();
					row.setId(rs.getLong(1));
					row.setToolId(rs.getString(2));
					row.setCurrentAlarm(rs.getString(4));
					row.setTimestamp(time);
					// The alarm text serves as both the current alarm and the detail text. The
					// sequence is passed as the string form of the numeric ALARM_SEQ, the form
					// that memos carry.
					row.setLastAlarm(new AlarmDetailDataRow(rs.getString(2), rs.getString(3), String.valueOf(rs.getLong(1)), rs.getString(4), time));
					rows.add(row);
				}
			}
			return rows;
		} catch (SQLException e) {
			throw error("Reading the alarms failed", e);
		}
	}

	/**
	 * Tests containsKey, not the value: a key mapped to null still adds its condition, and
	 * comparing with a null parameter matches no row.
	 */
	private static void addFilter(StringBuilder sql, List<Object> args, Map<String, String> filter, String key, String condition) {
		if (filter.containsKey(key)) {
			sql.append(condition);
			args.add(filter.get(key));
		}
	}

	/**
	 * The memos written since the date.
	 */
	@Override
	public List<AlarmMemoData> getAlarmMemos(AlarmMemoQueryParameter parameter) throws RemoteException, ServiceExecutionException {
		LOGGER.info("getAlarmMemos(" + parameter.getParameterInfo() + ")");
		try (Connection con = dataSource.getConnection(); PreparedStatement stmt = con.prepareStatement(SELECT_MEMOS)) {
			stmt.setTimestamp(1, new Timestamp(parameter.getDate().getTime()));
			List<AlarmMemoData> memos = new ArrayList<AlarmMemoData>();
			try (ResultSet rs = stmt.executeQuery()) {
				while (rs.next()) {
					AlarmMemoData memo = new AlarmMemoData();
					memo.setId(rs.getLong(1));
					memo.setAlarmSeq(rs.getString(2));
					memo.setMemoUser(rs.getString(3));
					memo.setMemo(rs.getString(4));
					memo.setMemoTime(new Date(rs.getTimestamp(5).getTime()));
					memos.add(memo);
				}
			}
			return memos;
		} catch (SQLException e) {
			throw error("Reading the memos failed", e);
		}
	}

	/**
	 * The tools whose SiView user data UDataName (EqpReportType) is the tool group.
	 */
	@Override
	public List<String> getToolsFromUDATA(AlarmToolsQueryParameter parameter) throws RemoteException, ServiceExecutionException {
		LOGGER.info("getToolsFromUDATA(" + parameter.getParameterInfo() + ")");
		// Names the user-data entry whose value must equal the tool group.
		String udataName = getRuntime().getRuntimeString("UDataName");
		SiViewUser user = new SiViewUser(parameter.getUserInfo().getSiViewUsername(), parameter.getUserInfo().getSiViewPassword());
		List<String> tools = new ArrayList<String>();
		try {
			// Looked up anew on each call; one MES transaction runs per entity of the location
			// service.
			IMESResource mes = (IMESResource) RMIBinding.lookup(getRuntime().getRuntimeString("MesRegistry"));
			for (String tool : locationService.getAllEntities()) {
				AMD_TxGetUDATAInq tx = (AMD_TxGetUDATAInq) mes.runMES(new AMD_TxGetUDATAInq(user, "EQP", tool));
				// The first failed transaction aborts the whole lookup with the MES message; no
				// partial list is returned.
				if (!tx.returnedSuccessfully()) {
					throw new ServiceExecutionException(SERVICE_ALARM, tx.getMsgLine());
				}
				for (AMD_NameVal_Info_struct_FabGUI udata : tx.getUDATA_NameValue()) {
					// The name is compared from the configured side, so an entry with a null name
					// is skipped; a tool is added once per matching entry.
					if (udataName.equals(udata.getAMD_Name_Info()) && udata.getAMD_Value_Info().equals(parameter.getToolgroup())) {
						tools.add(tool);
					}
				}
			}
			return tools;
		} catch (ServiceExecutionException e) {
			throw e;
		} catch (Exception e) {
			throw error("Reading the tools of the tool group failed", e);
		}
	}

	@Override
	public int getRefreshTime(AlarmQueryParameter parameter) throws RemoteException {
		// Read from the runtime parameter at each call.
		return getRuntime().getRuntimeNumber("RefreshMinutes");
	}

	/**
	 * Logs, then returns rather than throws, so callers write "throw error(...)" and the compiler
	 * sees the method end.
	 */
	private static ServiceExecutionException error(String reason, Exception e) {
		LOGGER.error(reason, e);
		return new ServiceExecutionException(SERVICE_ALARM, reason, e);
	}
}
