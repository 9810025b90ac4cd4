/*
 * Runs the inhibit service against the inhibit servlet, the tool list and inhibit SQL data and
 * MesManagerStandIn. Before each test, every inhibit whose id does not start with INH-SEED- is
 * deleted, so inhibits created by one test do not show up in another; a fresh service then gets a
 * proxy plug-in that answers getSecurityManager with an OPERATOR user. The tests follow an inhibit
 * through create, list, update, cancel and history, check that SiView refusals surface as a return
 * code or an exception, narrow the list with each search filter, read the tool and recipe matrix
 * data, and check lookups and two small helpers.
 */
package com.jalderia.fabgui.inhibit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalderia.fabgui.inhibit.data.InhibitErrorCode;
import com.jalderia.fabgui.inhibit.data.InhibitSearchParameter;
import com.jalderia.fabgui.inhibit.serializables.SerializableEquipment;
import com.jalderia.fabgui.inhibit.serializables.SerializableInhibit;
import com.jalderia.fabgui.inhibit.serializables.SerializableInhibitEntity;
import com.jalderia.fabgui.inhibit.serializables.SerializableRecipe;
import com.jalderia.fabgui.inhibit.serializables.SerializableSiViewReturn;
import com.jalderia.fabgui.inhibit.service.IInhibitDataInterface;
import com.jalderia.fabgui.portal.data.PortalRights;
import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.stubs.mes.MesManagerStandIn;
import com.jalderia.fabgui.test.TestClient;
import com.jalderia.fabgui.test.TestServer;
import com.jalderia.fabgui.utils.DateTimeUtils;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.LanguageManager2;
import com.jalderia.fabgui.webgui.service.ServiceManager;
import com.jalderia.jcap.globalmesadapter.exception.MesCallFailedException;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The inhibit service: client side (InhibitDataManager) over RMI to the server side of the plug-in
 * servlet as web.xml starts it, on the database and the MES manager stand-in.
 */
class InhibitServiceTest {

	/**
	 * Reassigned by client() before every test.
	 */
	private IInhibitDataInterface service;

	@BeforeAll
	static void server() throws Exception {
		TestServer.start("InhibitPlugInServlet");
		TestServer.sql("sql/toollist.sql");
		TestServer.sql("sql/inhibit.sql");
		// MesManagerStandIn is bound at the servlet's own MES address, so the service's SiView
		// calls reach it.
		MesManagerStandIn.start(TestServer.param("InhibitPlugInServlet", "MesRegistry"));
	}

	@AfterAll
	static void stop() {
		MesManagerStandIn.stop();
	}

	@BeforeEach
	void client() throws Exception {
		try (Connection con = TestServer.connection(); Statement stmt = con.createStatement()) {
			// Sublot and entity rows are cleared along with the inhibit rows they belong to; the
			// NOT LIKE pattern keeps the seeded inhibits for every test.
			stmt.execute("DELETE FROM INHB_INHIBIT_ENTITY WHERE INHIBIT_ID NOT LIKE 'INH-SEED-%'");
			stmt.execute("DELETE FROM INHB_INHIBIT_SUBLOT WHERE INHIBIT_ID NOT LIKE 'INH-SEED-%'");
			stmt.execute("DELETE FROM INHB_INHIBIT WHERE INHIBIT_ID NOT LIKE 'INH-SEED-%'");
		}
		ServiceManager manager = TestClient.services();
		service = (IInhibitDataInterface) manager.getLocalService("INHB.Service.InhibitService");
		// Handed back as the security manager below, so the service acts as this SiView user.
		PortalUserObject user = new PortalUserObject("OPERATOR", "operator", new PortalRights());
		// Only getSecurityManager is answered; every other plug-in method returns null.
		service.setUIPlugIn((UIPlugInInterface) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { UIPlugInInterface.class },
				(proxy, method, args) -> method.getName().equals("getSecurityManager") ? user : null), manager);
	}

	/**
	 * Each filter starts as the "*" wildcard, so an unchanged builder matches every current
	 * inhibit; the builder is returned unbuilt so a test can override one field and then build.
	 */
	private static InhibitSearchParameter.Builder search() {
		return new InhibitSearchParameter.Builder().module("*").equipments(new String[] { "*" }).pdId("*").chamber("*").recipe("*")
				.user("*").reasonCode("*").reticle("*").workArea("*");
	}

	/**
	 * Linear search by inhibit id; a null result is what the tests use to assert that an inhibit
	 * is absent.
	 */
	private static SerializableInhibit find(List<SerializableInhibit> inhibits, String id) {
		for (SerializableInhibit inh : inhibits) {
			if (id.equals(inh.getInhibitId())) {
				return inh;
			}
		}
		return null;
	}

	/**
	 * Two entities, equipment at index 0 and machine recipe at index 1, each with "*" as second
	 * value; end and estimated release times use the dash-and-dot timestamp form with six
	 * fractional digits.
	 */
	private static SerializableInhibit toolRecipeInhibit(String tool, String recipe) {
		SerializableInhibit inh = new SerializableInhibit();
		inh.setEntities(Arrays.asList(new SerializableInhibitEntity("Equipment", 0, tool, "*", ""),
				new SerializableInhibitEntity("Machine Recipe", 1, recipe, "*", "")));
		inh.setSublots(Arrays.asList("PROD"));
		inh.setReasoncode("ENG");
		inh.setClaimmemo("test memo");
		inh.setEndtime("2099-01-01-00.00.00.000000");
		inh.setInhibitOwner("OPERATOR");
		inh.setEstimatedReleaseTime("2099-01-01-00.00.00.000000");
		return inh;
	}

	@Test
	void aCreatedInhibitIsListedUpdatedCancelledAndThenInTheHistory() throws Exception {
		SerializableInhibit inh = toolRecipeInhibit("ETX101", "ETCH.POLY.01");
		SerializableSiViewReturn created = service.createInhibit(inh);
		// A return code of "0" means success; the message line becomes the failure text.
		assertEquals("0", created.getRetCode(), created.getMsgLine());
		// The list query below runs only after the service reports the new id synchronized, so it
		// can see the new inhibit.
		assertTrue(service.waitForSynchronizeAfterCreate(created.getInhId()));

		// The ETX1* pattern covers the tool ETX101 the inhibit was created for.
		SerializableInhibit listed = find(service.getInhibits(search().equipments(new String[] { "ETX1*" }).build()), created.getInhId());
		assertNotNull(listed);
		assertTrue(listed.isForRecipe("ETCH.POLY.01"));
		assertEquals(Arrays.asList("PROD"), listed.getSublots());
		assertEquals("OPERATOR", listed.getOwner());

		// Owner, estimated release time and memo are changed on the listed copy and sent as an
		// update; error code 0 means it succeeded.
		listed.setInhibitOwner("ADMIN");
		listed.setEstimatedReleaseTime("2098-01-01-00.00.00.000000");
		listed.setClaimmemo("updated memo");
		assertEquals(0, service.updateInhibit(listed).getErrorCode().getErrorCode());
		// The wait gets the new memo, owner and release time, so it waits for the update rather
		// than just the id.
		assertTrue(service.waitForSynchronizeAfterUpdate(listed.getInhibitId(), "updated memo", "ADMIN", "2098-01-01-00.00.00.000000"));

		// Cancelled with "ALL" and the memo "done", which later appears as the history's cancel
		// memo.
		SerializableSiViewReturn cancelled = service.cancelInhibit(listed, "ALL", "done");
		assertEquals("0", cancelled.getRetCode(), cancelled.getMsgLine());
		assertTrue(service.waitForSynchronizeAfterCancel(listed.getInhibitId()));
		// Once cancelled, the inhibit is gone from the current list.
		assertEquals(null, find(service.getInhibits(search().build()), listed.getInhibitId()));
		// Thirty days of history still hold it, with the cancel memo and the updated owner and
		// memo.
		SerializableInhibit history = find(service.getHistInhibits(search().historyDays("30").build()), listed.getInhibitId());
		assertEquals("done", history.getCancelClaimmemo());
		assertEquals("ADMIN", history.getInhibitOwner());
		assertEquals("updated memo", history.getUpdatedClaimmemo());
	}

	@Test
	void siViewRefusesToCancelAnInhibitTwiceAndToUpdateAnUnknownOne() throws Exception {
		// "Full" searches the whole history, where seed 0003 is already present.
		SerializableInhibit gone = find(service.getHistInhibits(search().historyDays("Full").build()), "INH-SEED-0003");
		SerializableSiViewReturn result = service.cancelInhibit(gone, "ALL", "again");
		// A second cancel is refused through a non-zero return code, not an exception.
		assertFalse("0".equals(result.getRetCode()));
		// The cancel memo in the history is unchanged, so the refused cancel wrote nothing.
		assertEquals("PM finished", find(service.getHistInhibits(search().historyDays("Full").build()), "INH-SEED-0003").getCancelClaimmemo());

		SerializableInhibit unknown = toolRecipeInhibit("ETX100", "ETCH.POLY.01");
		unknown.setInhibitId("NO-SUCH-INHIBIT");
		unknown.setInhibitObj("IOR:NO-SUCH-INHIBIT");
		// Unlike cancel, a refused update surfaces as MesCallFailedException rather than an error
		// code.
		assertThrows(MesCallFailedException.class, () -> service.updateInhibit(unknown));
		// without an id nothing is waited for
		assertFalse(service.waitForSynchronizeAfterCreate(null));
	}

	@Test
	void filtersNarrowTheListByToolModuleChamberRecipeAndReasonCode() throws Exception {
		// The default search lists seeds 0001 and 0002 but not 0003, which is only in the history.
		assertNotNull(find(service.getInhibits(search().build()), "INH-SEED-0001"));
		assertNotNull(find(service.getInhibits(search().build()), "INH-SEED-0002"));
		assertEquals(null, find(service.getInhibits(search().build()), "INH-SEED-0003"));

		// The ETX2* pattern keeps seed 0002 and drops seed 0001.
		List<SerializableInhibit> etx2 = service.getInhibits(search().equipments(new String[] { "ETX2*" }).build());
		assertEquals(null, find(etx2, "INH-SEED-0001"));
		assertNotNull(find(etx2, "INH-SEED-0002"));
		// Each filter is checked one at a time: seed 0001 is in module ETCH, work area ETCH-BAY1
		// and chamber PM2, and seed 0002 matches the ETCH.OX* recipe pattern but not reason code
		// PM.
		assertEquals(null, find(service.getInhibits(search().module("LITHO").build()), "INH-SEED-0001"));
		assertNotNull(find(service.getInhibits(search().module("ETCH").build()), "INH-SEED-0001"));
		assertNotNull(find(service.getInhibits(search().workArea("ETCH-BAY1").build()), "INH-SEED-0001"));
		assertEquals(null, find(service.getInhibits(search().workArea("ETCH-BAY1").build()), "INH-SEED-0002"));
		assertNotNull(find(service.getInhibits(search().chamber("PM2").build()), "INH-SEED-0001"));
		assertEquals(null, find(service.getInhibits(search().chamber("PM2").build()), "INH-SEED-0002"));
		assertNotNull(find(service.getInhibits(search().recipe("ETCH.OX*").build()), "INH-SEED-0002"));
		assertEquals(null, find(service.getInhibits(search().reasonCode("PM").build()), "INH-SEED-0002"));
	}

	@Test
	void theMatrixDataShowsToolsWithChambersRecipesAndTheirInhibits() throws Exception {
		// Tools matching ETX* in any module and in work area ETCH-BAY1, each with its chambers in
		// order.
		List<SerializableEquipment> tools = service.getEquipments(new String[] { "ETX*" }, "*", "ETCH-BAY1");
		assertEquals(2, tools.size());
		assertEquals("ETX100", tools.get(0).getMaintool());
		assertEquals(Arrays.asList("PM1", "PM2"), tools.get(0).getSubtools());

		// The recipe matrix of both tools lists ETCH.OXIDE.02 first, used on both tools.
		List<SerializableRecipe> recipes = service.getRecipeMatrix(new String[] { "ETX100", "ETX200" }, "*");
		assertEquals(2, recipes.size());
		assertEquals("ETCH.OXIDE.02", recipes.get(0).getMachineRecipe());
		assertEquals(Arrays.asList("ETX100", "ETX200"), recipes.get(0).getMaintools());

		// Restricted to ETX100 and these recipe rows, only seed 0001 comes back.
		List<SerializableInhibit> inhibits = service.getInhibitsOfEqpRec(new String[] { "ETX100" }, recipes);
		assertNotNull(find(inhibits, "INH-SEED-0001"));
		assertEquals(null, find(inhibits, "INH-SEED-0002"));
	}

	@Test
	void reasonCodesComeFromSiViewAndUsersFromTheDatabase() throws Exception {
		// Reason codes come back as a map from code to description.
		assertEquals("Preventive maintenance", service.getReasonCodes().get("PM"));
		assertTrue(service.checkForValidUser("OPERATOR"));
		assertFalse(service.checkForValidUser("NOBODY"));
		assertTrue(service.getAllUser().contains("ADMIN"));
		assertTrue(service.getSubLotList().stream().anyMatch(t -> t.getName().equals("ENG")));
		// An inhibit's object reference is looked up by its id.
		assertEquals("IOR:INH-SEED-0001", service.getInhibitObjectByInhibitId("INH-SEED-0001"));
	}

	@Test
	void anErrorCodesTextIsLookedUpUnderItsOwnNumber() {
		// The EXCEPTION code's text equals the language string under key 1001, whatever the
		// language file holds.
		assertEquals(LanguageManager2.getString("fabgui.INHB.Error.1001"), InhibitErrorCode.EXCEPTION.getErrorText(new Object[0]));
	}

	@Test
	void aTimeWithoutFractionalSecondsIsFormattedAsItIs() {
		// Fractional seconds are dropped; a time without them comes back unchanged.
		assertEquals("2020-01-02 03:04:05", DateTimeUtils.getFormatedTimeString("2020-01-02 03:04:05.6"));
		assertEquals("2020-01-02 03:04:05", DateTimeUtils.getFormatedTimeString("2020-01-02 03:04:05"));
	}
}
