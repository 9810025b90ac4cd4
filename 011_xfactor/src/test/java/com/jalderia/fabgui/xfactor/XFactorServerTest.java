/*
 * Runs the FOD-MS plug-in through its client-side services and checks the results with direct SQL.
 * The setup sets the properties path, loads the seed data, and deletes rows left by earlier runs.
 * It then queues one calculation event for LOT001.00 before starting the RMI registry, the MES and
 * the servlet, in that order. One ServiceManager is shared by all tests. service() binds each
 * local service to an ADMIN user, and query() reads single values. The tests cover the scheduled
 * ODD calculation and lot tracker, lot filtering and fab-out dates, deleting intermediate targets,
 * virtual lots, the cycle time plan, the properties default, and stopping the dispatcher.
 */
package com.jalderia.fabgui.xfactor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalderia.fabgui.portal.data.PortalRights;
import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.stubs.mes.MesManagerStandIn;
import com.jalderia.fabgui.test.TestClient;
import com.jalderia.fabgui.test.TestServer;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.AbstractLocalService;
import com.jalderia.fabgui.webgui.service.ServiceManager;
import com.jalderia.fabgui.webgui.servlet.AbstractPlugInServlet;
import com.jalderia.fabgui.xfactor.data.orm.CycleTime;
import com.jalderia.fabgui.xfactor.data.orm.FabOutTarget;
import com.jalderia.fabgui.xfactor.data.orm.LotFilterArgumentType;
import com.jalderia.fabgui.xfactor.data.orm.LotFilterExpression;
import com.jalderia.fabgui.xfactor.data.orm.LotFilterOperator;
import com.jalderia.fabgui.xfactor.data.orm.LotStatus;
import com.jalderia.fabgui.xfactor.data.orm.LotTrackEntry;
import com.jalderia.fabgui.xfactor.data.orm.ManualIntermediateTarget;
import com.jalderia.fabgui.xfactor.data.orm.VirtualLot;
import com.jalderia.fabgui.xfactor.service.odd.ODDCalculationDispatcher;
import com.jalderia.fabgui.xfactor.service.properties.PropertiesManager;
import com.jalderia.fabgui.xfactor.service.rmi.cycletime.CycleTimeLocalService;
import com.jalderia.fabgui.xfactor.service.rmi.itarget.IntermediateTargetLocalServiceImpl;
import com.jalderia.fabgui.xfactor.service.rmi.lc.LotStatusLocalService;
import com.jalderia.fabgui.xfactor.service.rmi.lottracker.LottrackerLocalService;
import com.jalderia.fabgui.xfactor.service.rmi.virtual.VirtualLotLocalService;

import java.io.File;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The FOD-MS server as web.xml starts XFactorPlugInServlet (database, MES stand-in), used through
 * its client-side services over RMI; the ODD calculation runs on a scheduled lot.
 */
class XFactorServerTest {

	/**
	 * Shared by all tests. It is set once after the servlet starts.
	 */
	private static ServiceManager manager;

	@BeforeAll
	static void server() throws Exception {
		// The path is resolved from the test server home to the module's xfactor-properties
		// resources. It is set before the servlet starts so that the server reads it.
		System.setProperty("fabgui.xf.properties",
				new File(TestServer.home(), "../../../../011_xfactor/src/main/resources/xfactor-properties").getCanonicalPath());
		TestServer.sql("sql/xfactor.sql");
		try (Connection con = TestServer.connection(); Statement stmt = con.createStatement()) {
			// These deletes let a rerun start clean. Without them, an earlier run's history row
			// for LOT001.00 would make the count of 1 checked later fail, and old VTEST or
			// 'tester' rows would skew the later assertions.
			stmt.execute("DELETE FROM T_XF_LOT_CALC_SCHED");
			stmt.execute("DELETE FROM T_XF_LOT_TRACK WHERE LOT_ID = 'LOT001.00'");
			stmt.execute("DELETE FROM T_XF_LOT_CALC_HIST WHERE LOT_ID = 'LOT001.00'");
			stmt.execute("DELETE FROM T_XF_VIRTUAL_LOT WHERE LOT_ID LIKE 'VTEST%'");
			stmt.execute("DELETE FROM T_CYCLE_TIME_PLAN WHERE CLAIM_USER_ID = 'tester'");
			// the MES reports a lot event: the dispatcher calculates the lot when the servlet starts
			stmt.execute("INSERT INTO T_XF_LOT_CALC_SCHED (LOT_ID, CALC_REASON_CODE) VALUES ('LOT001.00', 'ScheduleChange')");
		}
		// The registry comes up before the MES and the servlet. The servlet starts last, so the
		// queued event already exists when its dispatcher begins.
		TestServer.registry();
		MesManagerStandIn.start(TestServer.param("XFactorPlugInServlet", "MesRegistry"));
		TestServer.start("XFactorPlugInServlet");
		manager = TestClient.services();
	}

	@AfterAll
	static void stop() {
		MesManagerStandIn.stop();
	}

	/**
	 * The unchecked cast takes its type from the caller's variable. Asking for the wrong type
	 * fails with a ClassCastException at the caller's assignment.
	 */
	@SuppressWarnings("unchecked")
	private static <T> T service(String name) throws Exception {
		AbstractLocalService service = (AbstractLocalService) manager.getLocalService(name);
		PortalUserObject user = new PortalUserObject("ADMIN", "admin", new PortalRights());
		// Binds the service again on every call. The proxy returns the ADMIN user for
		// getSecurityManager and null for everything else.
		service.setUIPlugIn((UIPlugInInterface) Proxy.newProxyInstance(XFactorServerTest.class.getClassLoader(),
				new Class<?>[] { UIPlugInInterface.class },
				(proxy, method, args) -> method.getName().equals("getSecurityManager") ? user : null), manager);
		return (T) service;
	}

	/**
	 * Returns column 1 of the first row as a string, or null when there is no row. Counts
	 * therefore come back as strings such as "1".
	 */
	private static String query(String sql) throws Exception {
		try (Connection con = TestServer.connection(); Statement stmt = con.createStatement(); ResultSet rs = stmt.executeQuery(sql)) {
			return rs.next() ? rs.getString(1) : null;
		}
	}

	@Test
	void scheduledLotGetsItsOperationDueDatesAndTheLotTrackerShowsThem() throws Exception {
		// A failing query is mapped to null, so a table or row that is not yet there counts as no
		// result while waiting.
		String result = TestClient.await(() -> {
			try {
				return query("SELECT CALC_RESULT_FLAG FROM T_XF_LOT_CALC_HIST WHERE LOT_ID = 'LOT001.00'");
			} catch (Exception e) {
				return null;
			}
		});
		assertEquals("0", result, "calculation result OK");
		// the calculated lot's event leaves the queue, so the lot is calculated once
		TestClient.await(() -> {
			try {
				return query("SELECT LOT_ID FROM T_XF_LOT_CALC_SCHED WHERE LOT_ID = 'LOT001.00'") == null;
			} catch (Exception e) {
				return false;
			}
		});
		// Exactly one history row means the event was calculated once and not again after it left
		// the queue.
		assertEquals("1", query("SELECT count(*) FROM T_XF_LOT_CALC_HIST WHERE LOT_ID = 'LOT001.00'"));

		LottrackerLocalService lottracker = service("XF.Service.Lottracker");
		List<LotTrackEntry> odds = lottracker.getLotTrackEntries("LOT001.00");
		// from the current PD (LITHO-ACT.01) to the end of the flow
		assertEquals(Arrays.asList("LITHO-ACT.01", "ETCH-ACT.01", "LITHO-M1.01", "ETCH-M1.01", "FABOUT.01", "BANKIN.01"),
				odds.stream().map(LotTrackEntry::getPdId).collect(java.util.stream.Collectors.toList()));
		// Each estimate must be strictly later than the one before, from index 1 to the end.
		for (int i = 1; i < odds.size(); i++) {
			assertTrue(odds.get(i).getEstimateOdd().after(odds.get(i - 1).getEstimateOdd()), "estimates rise along the flow");
		}
		// the SOD commit (seed: 20 days ahead) bounds the target ODDs
		Date sod = new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(20) + TimeUnit.HOURS.toMillis(1));
		assertFalse(odds.get(odds.size() - 1).getTargetOdd().after(sod));
		// mask layers follow the photo layers of PDs marked as mask layer
		assertEquals("AA", odds.get(0).getMaskLayer());
		assertEquals("M1", odds.get(2).getMaskLayer());
		// the ERF of the lot is noted at its PDs, the module comes from the PD's department
		assertTrue(odds.get(3).getComment().contains("ERF-100"));
		assertEquals("LITHO", odds.get(0).getModule());
	}

	@Test
	void lotControlFindsLotsByFilterAndSetsTheirFabOutDateThroughTheMes() throws Exception {
		LotStatusLocalService lots = service("XF.Service.LotStatus");
		LotFilterExpression tech = new LotFilterExpression();
		tech.setLotAttribute("technology");
		tech.setOperator(LotFilterOperator.EQUAL);
		tech.setArgumentType(LotFilterArgumentType.STRING);
		// The quotes are part of the argument string, as the STRING argument type is given here.
		tech.setArgument("\"TECH28\"");
		// The filter goes into a fresh ArrayList, not the fixed-size list from Arrays.asList.
		List<LotStatus> found = lots.findLots(new ArrayList<>(Arrays.asList(tech)));
		assertEquals(Arrays.asList("LOT001.00", "LOT002.00"),
				found.stream().map(LotStatus::getLotId).collect(java.util.stream.Collectors.toList()));

		IntermediateTargetLocalServiceImpl targets = service("XF.Service.ITarget");
		Date fod = new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(7));
		// Sets one target for LOT002.00, seven days ahead, at the fab-out PD FABOUT.01.
		List<FabOutTarget> set = targets.applyFabOutTargetDate(Arrays.asList("LOT002.00"), fod, "tester", "new FOD");
		assertEquals(1, set.size());
		assertEquals("FABOUT.01", set.get(0).getPdId());
		// The lot's FOD commit must equal the requested date to the millisecond.
		assertEquals(fod.getTime(), lots.findByLotId("LOT002.00").getFodCommit().getTime());
		// a FOD change schedules the lot's recalculation
		assertNotNull(query("SELECT LOT_ID FROM T_XF_LOT_CALC_SCHED WHERE LOT_ID = 'LOT002.00'"));
	}

	@Test
	void deletedIntermediateTargetsComeBackAsTheRequestedOnes() throws Exception {
		IntermediateTargetLocalServiceImpl targets = service("XF.Service.ITarget");
		Date date = new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(3));
		// Adds one manual target at ETCH-M1.01 for LOT002.00, so there is exactly one to delete.
		targets.applyTargetDate(ManualIntermediateTarget.class, Arrays.asList("LOT002.00"), "ETCH-M1.01", date, "tester", "to delete");
		List<ManualIntermediateTarget> request = targets.findByLotIds(ManualIntermediateTarget.class, Arrays.asList("LOT002.00"));
		assertEquals(1, request.size());
		// as DeleteIntermediateTargetAction: requested targets that don't come back failed
		request.removeAll(targets.delete(request));
		// The list is empty here because every requested target came back from delete.
		assertTrue(request.isEmpty());
		// No manual target rows remain for the lot.
		assertEquals("0", query("SELECT count(*) FROM T_XF_LOT_TARGET WHERE LOT_ID = 'LOT002.00' AND TARGET_CATEGORY = 'MANUAL'"));
	}

	@Test
	void virtualLotIsStoredWithItsFlowAndLoadedAgain() throws Exception {
		VirtualLotLocalService virtualLots = service("XF.Service.VirtualLottracker");
		VirtualLot lot = new VirtualLot();
		// The VTEST prefix matches the setup's LIKE 'VTEST%' delete, so a row left by a failed run
		// is removed next time.
		lot.setLotId("VTEST1");
		lot.setProduct("PROD-A.01");
		lot.setMainRoute("MAIN-A.01");
		lot.setPrioClass(3);
		lot.setWaferQuantity(25);
		lot.setDpml(1.5);
		lot.setLotStartDate(new Date());
		lot.setClaimUser("tester");
		virtualLots.saveVirtualLot(lot);
		assertTrue(virtualLots.findLotIds().contains("VTEST1"));
		assertEquals("PROD-A.01", virtualLots.loadVirtualLot("VTEST1").getProduct());
		// deleteByIds reports one row deleted.
		assertEquals(1, virtualLots.deleteByIds(Arrays.asList("VTEST1")));
	}

	@Test
	void cycleTimePlanAcceptsKnownKeysOnly() throws Exception {
		CycleTimeLocalService cycleTimes = service("XF.Service.CycleTime");
		CycleTime good = new CycleTime();
		good.setTechnology("TECH40");
		good.setCustomerCode("CUST2");
		good.setCorridor1CycleTime(50);
		good.setCorridor2CycleTime(5);
		good.setAuthor("tester");
		good.setLastModified(new Date());
		CycleTime unknownCustomer = new CycleTime();
		unknownCustomer.setTechnology("TECH40");
		unknownCustomer.setCustomerCode("NOBODY");
		unknownCustomer.setCorridor1CycleTime(50);
		unknownCustomer.setCorridor2CycleTime(5);
		unknownCustomer.setAuthor("tester");
		unknownCustomer.setLastModified(new Date());
		// The good row and the one with unknown customer NOBODY are saved in one call.
		List<CycleTime> saved = cycleTimes.saveOrUpdate(new ArrayList<>(Arrays.asList(good, unknownCustomer)));
		// Only one of the two rows was written for user 'tester'.
		assertEquals("1", query("SELECT count(*) FROM T_CYCLE_TIME_PLAN WHERE CLAIM_USER_ID = 'tester'"));
		assertFalse(saved.isEmpty());
	}

	@Test
	void cycleTimePlanSavesNoCopyOfARowEnteredTwiceWithAnUnknownKey() throws Exception {
		CycleTimeLocalService cycleTimes = service("XF.Service.CycleTime");
		List<CycleTime> rows = new ArrayList<>();
		// Both rows are identical and carry the unknown customer NOBODY.
		for (int i = 0; i < 2; i++) {
			CycleTime row = new CycleTime();
			row.setTechnology("TECH40");
			row.setCustomerCode("NOBODY");
			row.setCorridor1CycleTime(50);
			row.setCorridor2CycleTime(5);
			row.setAuthor("tester");
			row.setLastModified(new Date());
			rows.add(row);
		}
		cycleTimes.saveOrUpdate(rows);
		// Neither copy was stored.
		assertEquals("0", query("SELECT count(*) FROM T_CYCLE_TIME_PLAN WHERE CUSTOMER_ID = 'NOBODY'"));
	}

	@Test
	void anUnknownPropertiesFileGivesTheDefaultValue() {
		// An unknown file name gives the default value passed in, here "fallback".
		assertEquals("fallback", PropertiesManager.getInstance().getProperty("NO_SUCH_FILE", "any.key", "fallback"));
	}

	@Test
	void theOddDispatcherEndsWhenInterruptedAsTheServletsDestroyDoes() throws Exception {
		// The dispatcher gets null as its first argument and the first element of the array
		// returned by TestServer.start as its servlet.
		ODDCalculationDispatcher dispatcher = new ODDCalculationDispatcher(null, (AbstractPlugInServlet) TestServer.start("XFactorPlugInServlet")[0]);
		dispatcher.start();
		dispatcher.interrupt();
		// Waits up to 5 seconds after the interrupt. The thread must have ended by then.
		dispatcher.join(5000);
		assertFalse(dispatcher.isAlive());
	}
}
