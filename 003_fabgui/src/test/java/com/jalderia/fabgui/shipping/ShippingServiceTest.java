/*
 * Tests the shipping data and master-data services over RMI against the shipping servlet, its
 * database and the MES manager. The servlet starts once per class. Before each test, the MES
 * manager is started again and reset() reseeds the database, because tests ship, split and move
 * the seed lots, write notes, configuration and requests. Both services are then fetched from the
 * ServiceManager and bound through connect() to a proxy plug-in reporting the OPERATOR user. Most
 * failures the server rejects arrive as ServiceConnectionException. Unknown lots in queries give a
 * PROCESSING_WARNING result instead.
 */
package com.jalderia.fabgui.shipping;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalderia.fabgui.portal.data.PortalRights;
import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.shipping.data.CLotNoteInfo;
import com.jalderia.fabgui.shipping.data.CShippingLotData;
import com.jalderia.fabgui.shipping.data.CShippingOrderData;
import com.jalderia.fabgui.shipping.data.CShippingWaferData;
import com.jalderia.fabgui.shipping.data.CUserParameterValue;
import com.jalderia.fabgui.shipping.data.ConfigData;
import com.jalderia.fabgui.shipping.data.ERFShipmentData;
import com.jalderia.fabgui.shipping.data.masterdata.CMasterData;
import com.jalderia.fabgui.shipping.service.IShippingDataManager;
import com.jalderia.fabgui.shipping.service.masterdata.IShippingMasterDataInterface;
import com.jalderia.fabgui.shipping.util.gui.layer.CResult.ProcessingState;
import com.jalderia.fabgui.stubs.mes.MesManagerStandIn;
import com.jalderia.fabgui.test.TestClient;
import com.jalderia.fabgui.test.TestServer;
import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.AbstractLocalService;
import com.jalderia.fabgui.webgui.service.ServiceManager;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The shipping services: their client sides over RMI to the shipping plug-in servlet as web.xml
 * starts it, on the database and the MES manager stand-in (fresh seed lots for each test).
 */
class ShippingServiceTest {

	/**
	 * The lot states allowed for lots in a bank and for lots at an operation, passed to getLotList
	 * as its state filter.
	 */
	static final String[] BANK_STATES = IShippingConstants.AllowedLotStatesForBank;
	static final String[] OPERATION_STATES = IShippingConstants.AllowedLotStatesForOperation;

	/**
	 * Both service fields are reassigned in services() before every test.
	 */
	private IShippingDataManager shipping;

	private IShippingMasterDataInterface masterData;

	@BeforeAll
	static void server() throws Exception {
		// Only the servlet starts here; the MES manager starts per test in services(), so each
		// test gets fresh seed lots.
		TestServer.start("ShippingPlugInServlet");
	}

	@AfterAll
	static void stop() {
		MesManagerStandIn.stop();
	}

	/** Fresh MES seed and shipping seed data; the client services as the plug-in serves them. */
	@BeforeEach
	void services() throws Exception {
		// Restarted each test so that lot states changed by an earlier test, such as shipped or
		// split lots, do not carry over.
		MesManagerStandIn.start(TestServer.param("ShippingPlugInServlet", "MesRegistry"));
		reset();
		ServiceManager manager = TestClient.services();
		shipping = (IShippingDataManager) connect(manager, "SHIPP1ERP.Service.DataManager");
		masterData = (IShippingMasterDataInterface) connect(manager, "SHIPP1ERP.Service.MasterDataManager");
	}

	/**
	 * Deletes the rows tests create or change: SHIP00 lots' wafers and requests, TEST
	 * configuration entries, and the test order. The seed script runs again after the deletes, so
	 * each test starts from the seeded values.
	 */
	static void reset() throws Exception {
		try (Connection con = TestServer.connection(); Statement stmt = con.createStatement()) {
			TestServer.sql("sql/shipping.sql");
			stmt.execute("DELETE FROM shipping_wafer WHERE lot_id LIKE 'SHIP00%'");
			stmt.execute("DELETE FROM shipping_request WHERE lot_id LIKE 'SHIP00%'");
			stmt.execute("DELETE FROM shipping_config WHERE category = 'TEST' OR key_entry LIKE 'TEST%'");
			stmt.execute("DELETE FROM shipping_order WHERE order_number = 'ORD-1001:1'");
			TestServer.sql("sql/shipping.sql");
		}
	}

	/**
	 * Shared by both services: the proxy plug-in answers getSecurityManager with the OPERATOR user
	 * and all other calls with null.
	 */
	static Object connect(ServiceManager manager, String name) throws Exception {
		AbstractLocalService service = (AbstractLocalService) manager.getLocalService(name);
		PortalUserObject user = new PortalUserObject("OPERATOR", "operator", new PortalRights());
		service.setUIPlugIn((UIPlugInInterface) Proxy.newProxyInstance(ShippingServiceTest.class.getClassLoader(),
				new Class<?>[] { UIPlugInInterface.class }, (proxy, method, args) -> method.getName().equals("getSecurityManager") ? user : null),
				manager);
		return service;
	}

	/**
	 * Fails the test unless exactly one lot comes back for the id.
	 */
	private CShippingLotData lot(String lotId) throws Exception {
		List<CShippingLotData> lots = shipping.getLotInformation(new String[] { lotId }, "OPERATOR", "operator").getResultData();
		assertEquals(1, lots.size());
		return lots.get(0);
	}

	/**
	 * Keeps the service's order, so list comparisons also check the order of lots.
	 */
	private static List<String> ids(List<CShippingLotData> lots) {
		List<String> ids = new ArrayList<String>();
		for (CShippingLotData lot : lots) {
			ids.add(lot.getLotID());
		}
		return ids;
	}

	@Test
	void lotInformationJoinsTheMesLotItsNotesParametersAndSortResults() throws Exception {
		CShippingLotData lot = lot("SHIP001.000");
		assertEquals("COMPLETED", lot.getLotStatus());
		assertEquals("SHIP-FG", lot.getBankID());
		assertTrue(lot.isLotOnBank());
		assertEquals("BANKIN.01", lot.getOperationID());
		assertEquals("PROD", lot.getSubLotType());
		assertEquals("ERP-A-100", lot.getErpItem());
		assertEquals("PRIME_SOI", lot.getLotNoteInfo()[0].getDescription());
		assertEquals(3, lot.getWaferData().length);
		// The lot's die count is the sum over its three wafers: 450 + 400 + 480 = 1330.
		assertEquals(450 + 400 + 480, (int) shipping.getDieCountOfLot("SHIP001.000", "OPERATOR", "operator").getResultData());

		// An unknown lot is no exception here but a PROCESSING_WARNING result, for lot data as
		// well as for die counts.
		assertEquals(ProcessingState.PROCESSING_WARNING,
				shipping.getLotInformation(new String[] { "NO-SUCH.000" }, "OPERATOR", "operator").getResult());
		assertEquals(ProcessingState.PROCESSING_WARNING, shipping.getDieCountOfLot("NO-SUCH.000", "OPERATOR", "operator").getResult());
	}

	@Test
	void lotListsHoldTheLotsAtTheOperationOrInTheBankInAnAllowedState() throws Exception {
		// An operation with an empty bank lists SHIP002.000 and SHIP003.000 in that order; a bank
		// with an empty operation lists SHIP001.000. The same bank with operation states yields
		// nothing, so the state list filters too.
		assertEquals(Arrays.asList("SHIP002.000", "SHIP003.000"),
				ids(shipping.getLotList("LOTSHIPDESIG.01", "", OPERATION_STATES, "OPERATOR", "operator").getResultData()));
		assertEquals(Arrays.asList("SHIP001.000"), ids(shipping.getLotList("", "SHIP-FG", BANK_STATES, "OPERATOR", "operator").getResultData()));
		assertTrue(shipping.getLotList("", "SHIP-FG", OPERATION_STATES, "OPERATOR", "operator").getResultData().isEmpty());
	}

	@Test
	void onlyFinishedLotsOfTheBankAreShippedAndAShipmentCanBeCancelled() throws Exception {
		// A lot not on the bank cannot be shipped, and the failed call leaves its status Waiting;
		// shipping from a bank the lot is not in fails as well.
		assertThrows(ServiceConnectionException.class, () -> shipping.performShip("SHIP002.000", "SHIP-FG", "", "OPERATOR", "operator"));
		assertEquals("Waiting", lot("SHIP002.000").getLotStatus());
		assertThrows(ServiceConnectionException.class, () -> shipping.performShip("SHIP001.000", "SHIP-NSTD", "", "OPERATOR", "operator"));

		shipping.performShip("SHIP001.000", "SHIP-FG", "shipped", "OPERATOR", "operator");
		assertEquals("SHIPPED", lot("SHIP001.000").getLotStatus());
		// A shipped lot is no longer in the bank list for the allowed bank states.
		assertTrue(shipping.getLotList("", "SHIP-FG", BANK_STATES, "OPERATOR", "operator").getResultData().isEmpty());

		shipping.performShipCancel("SHIP001.000", "SHIP-FG", "back", "OPERATOR", "operator");
		assertEquals("COMPLETED", lot("SHIP001.000").getLotStatus());
		// After the cancel the lot is COMPLETED again, so a second cancel is rejected.
		assertThrows(ServiceConnectionException.class, () -> shipping.performShipCancel("SHIP001.000", "SHIP-FG", "", "OPERATOR", "operator"));
	}

	@Test
	void lotsMoveThroughNonProBanksTheirRouteAndBanks() throws Exception {
		// Bank-out is rejected for a lot that is not on a non-pro bank; it must be banked in
		// first.
		assertThrows(ServiceConnectionException.class, () -> shipping.performNonProBankOut(Arrays.asList("SHIP002.000"), "", "OPERATOR", "operator"));
		shipping.performNonProBankIn(Arrays.asList("SHIP002.000"), "NP-HOLD", "hold", "OPERATOR", "operator");
		CShippingLotData lot = lot("SHIP002.000");
		assertTrue(lot.isLotOnNonProBank());
		assertEquals("NP-HOLD", lot.getBankID());
		shipping.performNonProBankOut(Arrays.asList("SHIP002.000"), "free", "OPERATOR", "operator");
		assertFalse(lot("SHIP002.000").isLotOnBank());

		// A gate pass moves the lot on to BANKIN.01, the operation from which it can be banked.
		shipping.performGatePassLot("SHIP002.000", "pass", "OPERATOR", "operator");
		assertEquals("BANKIN.01", lot("SHIP002.000").getOperationID());

		// Given an operation, moveLotsToBank fails for this lot; with null it banks the lot into
		// SHIP-FG.
		assertThrows(ServiceConnectionException.class, () -> shipping.moveLotsToBank("SHIP002.000", "", "FINALTEST.01", "OPERATOR", "operator"));
		shipping.moveLotsToBank("SHIP002.000", "banked", null, "OPERATOR", "operator");
		assertEquals("SHIP-FG", lot("SHIP002.000").getBankID());
		shipping.performBankToBankMove(Arrays.asList("SHIP002.000"), "SHIP-NSTD", "moved", "OPERATOR", "operator");
		assertEquals("SHIP-NSTD", lot("SHIP002.000").getBankID());
	}

	@Test
	void splitWafersGoToAChildLotOfTheFamilyWithTheirSortResults() throws Exception {
		CShippingLotData parent = lot("SHIP001.000");
		ArrayList<CShippingWaferData> wafers = new ArrayList<CShippingWaferData>(Arrays.asList(parent.getWaferData()[0]));
		// The child is named from the parent's family with suffix .001. Its die count is the split
		// wafer's 450, leaving 400 + 480 = 880 on the parent.
		String child = shipping.performLotSplit("SHIP001.000", wafers, "split", "OPERATOR", "operator");
		assertEquals("SHIP001.001", child);
		assertEquals(450, (int) shipping.getDieCountOfLot(child, "OPERATOR", "operator").getResultData());
		assertEquals(880, (int) shipping.getDieCountOfLot("SHIP001.000", "OPERATOR", "operator").getResultData());
		assertEquals(Arrays.asList(child), shipping.getActiveChildsOfLot("SHIP001.000", "OPERATOR", "operator").getResultData());
		assertTrue(lot("SHIP001.000").isChildsActive());

		ArrayList<CShippingWaferData> all = new ArrayList<CShippingWaferData>(Arrays.asList(lot("SHIP001.000").getWaferData()));
		// Splitting every remaining wafer off the parent is rejected.
		assertThrows(ServiceConnectionException.class, () -> shipping.performLotSplit("SHIP001.000", all, "", "OPERATOR", "operator"));
	}

	@Test
	void notesAndScriptParametersAreWrittenToTheMes() throws Exception {
		shipping.addLotNote("SHIP002.000", "FabGUI.Shipping.Note", "ready to ship", "OPERATOR", "operator");
		List<CLotNoteInfo> notes = shipping.getLotNotes("SHIP002.000", "OPERATOR", "operator").getResultData();
		// The new note is expected last in the lot's note list, with the caller as its user.
		assertEquals("ready to ship", notes.get(notes.size() - 1).getDescription());
		assertEquals("OPERATOR", notes.get(notes.size() - 1).getUser());

		shipping.saveScriptParameters("SHIP002.000", new CUserParameterValue[] { new CUserParameterValue("STRING", "SHIP-ME", "ShipLabelNote") },
				"OPERATOR", "operator");
		assertEquals("SHIP-ME", lot("SHIP002.000").getScriptParameter("ShipLabelNote").getValue());
		// Writing a note to an unknown lot throws rather than giving a warning result.
		assertThrows(ServiceConnectionException.class, () -> shipping.addLotNote("NO-SUCH.000", "t", "d", "OPERATOR", "operator"));
	}

	@Test
	void theConfigurationTableIsWrittenReadAndDeleted() throws Exception {
		ConfigData entry = new ConfigData();
		entry.setCategory("TEST");
		entry.setKeyEntry("KEY1");
		entry.setValueEntry("first");
		entry.setClaimUser("OPERATOR");
		// The second write with the same category and key replaces the value, so one entry
		// remains.
		shipping.writeConfigData(new ArrayList<ConfigData>(Arrays.asList(entry)));
		entry.setValueEntry("second");
		shipping.writeConfigData(new ArrayList<ConfigData>(Arrays.asList(entry)));
		assertEquals("second", shipping.getConfigDataValueEntry("TEST", "KEY1"));
		assertEquals(1, shipping.getConfigData("TEST").size());

		// After deletion, a missing key reads as null and its category as an empty list.
		shipping.deleteConfigData(new ArrayList<ConfigData>(Arrays.asList(entry)));
		assertNull(shipping.getConfigDataValueEntry("TEST", "KEY1"));
		assertTrue(shipping.getConfigData("TEST").isEmpty());
	}

	@Test
	void ordersMasterDataAndConfigurationComeFromTheDatabaseAndTheServlet() throws Exception {
		// One day is 86,400,000 ms. Orders due up to seven days ahead include ORD-1001:1 first,
		// and a date one day before its CSD returns none.
		long day = 24L * 3600 * 1000;
		List<CShippingOrderData> orders = shipping.getOrderList("OPERATOR", "operator", new Date(System.currentTimeMillis() + 7 * day)).getResultData();
		assertEquals("ORD-1001:1", orders.get(0).getOrderNumber());
		assertTrue(shipping.getOrderList("OPERATOR", "operator", new Date(orders.get(0).getCsd().getTime() - day)).getResultData().isEmpty());
		assertEquals(Arrays.asList("SHIP001.000"), shipping.getHardPeggedLotIdList("ORD-1001:1", "OPERATOR", "operator").getResultData());
		assertEquals("AHA", shipping.findCustomerInitialsOfOrder("ORD-1001:1", "OPERATOR", "operator"));

		CMasterData data = masterData.getMasterData();
		assertEquals("P", data.getLeadingChar("PROD"));
		assertEquals("DEV", data.getSubLotType("D"));
		// The facility comes from the master-data configuration, the default bank from the data
		// service's properties.
		assertEquals("FAB1", masterData.getConfiguration().getString(new ShippingConfigurationKeys().SHIPPING_FACILITY));
		assertEquals("SHIP-FG", shipping.getProperties().get("DEFAULT_BANK"));
	}

	@Test
	void decisionRecordsAndErfRecommendationsOfTheLot() throws Exception {
		assertTrue(shipping.getDecisionRecords("SHIP002.000", "OPERATOR", "operator").getResultData().isLotShippable());
		ERFShipmentData erf = shipping.getERFs("SHIP002.000", "OPERATOR", "operator").getResultData();
		assertEquals("PCRB-0815", erf.get("ERF-4711").getPCRBNo());
		// The first ship recommendation of ERF-4711 is 2; SHIP001.000 has no ERF specs at all.
		assertEquals(2, erf.get("ERF-4711").getShipRecommendation()[0]);
		assertTrue(shipping.getERFs("SHIP001.000", "OPERATOR", "operator").getResultData().getSpecIDs().isEmpty());
	}

	@Test
	void requestsToTheErpAndTheTurnkeyServiceAreHandedOver() throws Exception {
		CShippingLotData lot = lot("SHIP001.000");
		// Each of the first two calls is expected to leave a row in shipping_request, read back
		// below by id in call order.
		shipping.sendERPRequest(lot, null, true, false, "300MM_PRIME_SOI", "OPERATOR", "operator");
		assertTrue(shipping.sendBtfTkSortUpdateRequest(lot).contains("SHIP001.000"));
		assertEquals("OK", shipping.sendSortPostProcessorEIMessage("SHIP001.000"));
		try (Connection con = TestServer.connection(); Statement stmt = con.createStatement();
				ResultSet rs = stmt.executeQuery("SELECT target, content FROM shipping_request WHERE lot_id = 'SHIP001.000' ORDER BY id")) {
			assertTrue(rs.next());
			assertEquals("1ERP", rs.getString(1));
			assertTrue(rs.getString(2).startsWith("type=STD;lot=SHIP001.000"));
			// Wafers are listed as id:dies, each followed by a comma, including the last.
			assertTrue(rs.getString(2).endsWith("wafers=SHIP001-01:450,SHIP001-02:400,SHIP001-03:480,"), rs.getString(2));
			assertTrue(rs.next());
			assertEquals("TURNKEY", rs.getString(1));
		}
	}
}
