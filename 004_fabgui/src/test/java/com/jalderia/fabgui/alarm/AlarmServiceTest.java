package com.jalderia.fabgui.alarm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.jalderia.fabgui.alarm.data.AlarmDataRow;
import com.jalderia.fabgui.alarm.data.AlarmDetailDataRow;
import com.jalderia.fabgui.alarm.service.AlarmDataInterface;
import com.jalderia.fabgui.portal.data.PortalRights;
import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.stubs.mes.MesManagerStandIn;
import com.jalderia.fabgui.test.TestClient;
import com.jalderia.fabgui.test.TestServer;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.ServiceManager;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Statement;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The alarm service: client side (AlarmDataManager) over RMI to the server side of the plug-in
 * servlet as web.xml starts it, on the database and the MES stand-in.
 */
class AlarmServiceTest {

	/**
	 * Replaced before each test, so the time frame and filters set by one test start from their
	 * defaults in the next.
	 */
	private AlarmDataInterface service;

	@BeforeAll
	static void server() throws Exception {
		TestServer.start("AlarmPlugInServlet");
		TestServer.sql("sql/toollist.sql");
		TestServer.sql("sql/alarm.sql");
		MesManagerStandIn.start(TestServer.param("AlarmPlugInServlet", "MesRegistry"));
	}

	@AfterAll
	static void stop() {
		MesManagerStandIn.stop();
	}

	@BeforeEach
	void alarms() throws Exception {
		try (Connection con = TestServer.connection(); Statement stmt = con.createStatement()) {
			// Memos of the test alarms go too, otherwise a memo saved by an earlier test would
			// lower the open counts below.
			stmt.execute("DELETE FROM T_ALARM_MEMO WHERE ALARM_SEQ LIKE '90%'");
			stmt.execute("DELETE FROM T_ALARM WHERE ALARM_SEQ >= 9000");
			// ETX101 gets two alarms, 30 and 10 minutes old; LTH101 gets one 3 minutes old and one
			// 3 hours old, for the time frame check.
			stmt.execute("INSERT INTO T_ALARM VALUES (9001, 'ETX101', 'E1', 'Pump warning', now() - interval '30 minutes'),"
					+ " (9002, 'ETX101', 'E2', 'Pump failure', now() - interval '10 minutes'),"
					+ " (9003, 'LTH101', 'E1', 'Lamp warning', now() - interval '3 minutes'),"
					+ " (9004, 'LTH101', 'E3', 'Old alarm', now() - interval '3 hours')");
		}
		ServiceManager manager = TestClient.services();
		service = (AlarmDataInterface) manager.getLocalService("ALARM.Service.Alarm");
		PortalUserObject user = new PortalUserObject("OPERATOR", "operator", new PortalRights());
		// The proxy answers getSecurityManager with the operator and every other method with null.
		service.setUIPlugIn((UIPlugInInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { UIPlugInInterface.class }, (proxy, method, args) -> method.getName().equals("getSecurityManager") ? user : null), manager);
	}

	/**
	 * Keys rows by tool in a TreeMap, so keySet comes out sorted and List.copyOf gives a fixed
	 * order to compare against; a later row of the same tool replaces the earlier one.
	 */
	private Map<String, AlarmDataRow> byTool(List<AlarmDataRow> rows) {
		Map<String, AlarmDataRow> map = new TreeMap<String, AlarmDataRow>();
		for (AlarmDataRow row : rows) {
			map.put(row.getToolId(), row);
		}
		return map;
	}

	@Test
	void latestAlarmPerToolCountsAlarmsWithoutMemo() throws Exception {
		AlarmDataRow etx = byTool(service.getAlarmList()).get("ETX101");
		// 9002 is 10 minutes old against 30 for 9001, so it is the current alarm, and both count
		// as open since neither has a memo.
		assertEquals("Pump failure", etx.getCurrentAlarm());
		assertEquals(2, etx.getOpenAlarms());

		service.saveMemo("9001", "pump exchanged");
		AlarmDataRow after = byTool(service.getAlarmList()).get("ETX101");
		// The memo on 9001 takes it out of the open count: 2 becomes 1.
		assertEquals(1, after.getOpenAlarms());
		Map<String, String> memos = new HashMap<String, String>();
		for (AlarmDetailDataRow detail : service.getDetailsForToolId("ETX101")) {
			memos.put(detail.getAlarmSeq(), detail.getMemo());
		}
		assertEquals("pump exchanged", memos.get("9001"));
		assertNull(memos.get("9002"));
	}

	@Test
	void theTimeFrameAndTheFiltersNarrowTheList() throws Exception {
		// With the default time frame the 3-hour-old 9004 is left out, so LTH101 shows only 9003
		// (E1, no memo) and one open alarm.
		assertEquals(null, byTool(service.getAlarmList()).get("LTH101").getLastAlarm().getMemo());
		assertEquals("E1", byTool(service.getAlarmList()).get("LTH101").getLastAlarm().getAlarmId());
		assertEquals(1, byTool(service.getAlarmList()).get("LTH101").getOpenAlarms());
		// The value 300 must reach back past the alarm of three hours ago, since 9004 is then
		// counted and the count rises to 2.
		service.setTimeFrame(5 * 60);
		assertEquals(2, byTool(service.getAlarmList()).get("LTH101").getOpenAlarms());

		Map<String, String> filter = new HashMap<String, String>();
		filter.put(AlarmConstants.FILTER_ALARM_ID, "E1");
		filter.put(AlarmConstants.FILTER_TEXT, "%warning%");
		service.setFilter(filter);
		Map<String, AlarmDataRow> rows = byTool(service.getAlarmList());
		// Only 9001 has both E1 and "warning", so it becomes the current alarm of ETX101 in place
		// of 9002.
		assertEquals("Pump warning", rows.get("ETX101").getCurrentAlarm());
		// 9004 has ID E3, so the ID filter drops it again and LTH101 is back to one.
		assertEquals(1, rows.get("LTH101").getOpenAlarms());

		filter.clear();
		// The memo filter takes * as its wildcard, while the text filter above takes %.
		filter.put(AlarmConstants.FILTER_MEMO, "*exchanged*");
		service.saveMemo("9003", "lamp exchanged");
		service.setFilter(filter);
		// Only 9003 carries an "exchanged" memo in this test, so LTH101 is the only tool left.
		assertEquals(List.of("LTH101"), List.copyOf(byTool(service.getAlarmList()).keySet()));
	}

	@Test
	void aToolGroupShowsOnlyItsToolsFromTheSiViewUserData() throws Exception {
		assertEquals(List.of("ETX100", "ETX200"), service.getToolsFromUDATA("ETCH"));
		Map<String, AlarmDataRow> rows = byTool(service.getAlarmListForToolgroup("ETCH"));
		assertEquals(List.of("ETX100", "ETX200"), List.copyOf(rows.keySet()));
	}

	@Test
	void aSecondToolGroupShowsItsOwnTools() throws Exception {
		// Asks for ETCH first, so the LITHO list below shows that a second group holds only its
		// own tools.
		assertEquals(List.of("ETX100", "ETX200"), List.copyOf(byTool(service.getAlarmListForToolgroup("ETCH")).keySet()));
		assertEquals(List.of("LTH100"), List.copyOf(byTool(service.getAlarmListForToolgroup("LITHO")).keySet()));
	}
}
