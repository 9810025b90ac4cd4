/*
 * Calls the script parameter service directly, without a window. The class setup starts the
 * plug-in servlet, runs the SQL script and starts the MES manager. Before each test the rows the
 * tests change are reset, and a service is taken from the client's ServiceManager and bound to a
 * proxy UI plug-in that reports the OPERATOR user. The criteria helper builds the CriteriaObject
 * the read calls filter by. The tests cover writing a lot parameter and reading it back, narrowing
 * by criteria and by value, editing validation values, lookups of carriers, equipment, routes and
 * ports, saving control rows to the table and to a file, and the modified flags of
 * EditableEqpData.
 */
package com.jalderia.fabgui.scriptparameter;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalderia.fabgui.portal.data.PortalRights;
import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.scriptparameter.data.CriteriaObject;
import com.jalderia.fabgui.scriptparameter.data.EditableEqpData;
import com.jalderia.fabgui.scriptparameter.data.EqpData;
import com.jalderia.fabgui.scriptparameter.data.LocalUserParameterValue;
import com.jalderia.fabgui.scriptparameter.data.VamosCtrlData;
import com.jalderia.fabgui.scriptparameter.data.VamosXMLParser;
import com.jalderia.fabgui.scriptparameter.service.ScriptParameterDataInterface;
import com.jalderia.fabgui.stubs.mes.MesManagerStandIn;
import com.jalderia.fabgui.test.TestClient;
import com.jalderia.fabgui.test.TestServer;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.ServiceManager;

import java.io.File;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The script parameter service: client side (ScriptParameterDataManager) over RMI to the server
 * side of the plug-in servlet as web.xml starts it, on the database and the MES stand-in.
 */
class ScriptParameterServiceTest {

	/**
	 * Replaced before every test by client, which binds it to the proxy plug-in.
	 */
	private ScriptParameterDataInterface service;

	@BeforeAll
	static void server() throws Exception {
		TestServer.start("ScriptParameterPlugInServlet");
		TestServer.sql("sql/scriptparameter.sql");
		// The registry comes from the servlet's own MesRegistry parameter, so the server side
		// reaches this MES manager.
		MesManagerStandIn.start(TestServer.param("ScriptParameterPlugInServlet", "MesRegistry"));
	}

	@AfterAll
	static void stop() {
		MesManagerStandIn.stop();
	}

	@BeforeEach
	void client() throws Exception {
		try (Connection con = TestServer.connection(); Statement stmt = con.createStatement()) {
			// Removes the OPERATOR's parameter values so no test sees values written by an earlier
			// one.
			stmt.execute("DELETE FROM BRS_USERVARS WHERE CLAIM_USER = 'OPERATOR'");
			// TestMode validation values other than FULL, SAMPLE and SKIP are deleted and those
			// three re-inserted, with ON CONFLICT DO NOTHING keeping any that still exist. This
			// undoes validationValuesAreUpdatedInsertedAndDeleted, whose HALF and NONE would
			// otherwise remain for the next test.
			stmt.execute("DELETE FROM SCRIPTPARAM_VALIDATION WHERE PARAM_NAME = 'TestMode' AND VALUE NOT IN ('FULL', 'SAMPLE', 'SKIP')");
			stmt.execute("INSERT INTO SCRIPTPARAM_VALIDATION (PARAM_TYPE, PARAM_NAME, VALUE) VALUES ('Lot', 'TestMode', 'FULL'), "
					+ "('Lot', 'TestMode', 'SAMPLE'), ('Lot', 'TestMode', 'SKIP') ON CONFLICT DO NOTHING");
			// Control rows claimed by OPERATOR are removed so that saveControlData starts from the
			// other rows only.
			stmt.execute("DELETE FROM SCPA_VAMOS_CTRL WHERE CLAIM_USER = 'OPERATOR'");
		}
		ServiceManager manager = TestClient.services();
		service = (ScriptParameterDataInterface) manager.getLocalService("SCPA.Service.ScriptParameterService");
		PortalUserObject user = new PortalUserObject("OPERATOR", "operator", new PortalRights());
		// The proxy answers getSecurityManager with the OPERATOR user object and returns null for
		// every other method. This is the user that the read-back rows later name.
		service.setUIPlugIn((UIPlugInInterface) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { UIPlugInInterface.class },
				(proxy, method, args) -> method.getName().equals("getSecurityManager") ? user : null), manager);
	}

	private CriteriaObject criteria(String type, String name, String id, String value) throws Exception {
		CriteriaObject criteria = new CriteriaObject();
		// Only type, name, id and value (the eleventh argument) carry data; every other string is
		// empty and the flag is false.
		criteria.refreshData(type, name, id, "", "", "", "", "", "", "", value, "", "", "", "", false, "");
		// The parameter names for the type are fetched from the service itself, passed with an
		// empty array and default rights.
		criteria.setAllObjNamesForType(service.getParamNamesRequest(type), new String[0], new PortalRights());
		return criteria;
	}

	@Test
	void aLotParameterSetThroughSiViewIsReadBackFromTheDatabase() throws Exception {
		CriteriaObject criteria = criteria("Lot", "TestMode", "", "All");
		// The pattern LOT000* matches three lots; the first row's MAIN_PD is MAIN-A.01.
		List<Hashtable<String, String>> lots = service.getLotForCriteria("Lot", new String[] { "LOT000*" });
		assertEquals(3, lots.size());
		assertEquals("MAIN-A.01", lots.get(0).get("MAIN_PD"));

		// The value goes to LOT0003.000 only, which is why LOT0001.000 has no entry in the read
		// below.
		service.setScriptParameterData("Lot", "LOT0003.000",
				new LocalUserParameterValue[] { new LocalUserParameterValue(1, "STRING", "Test mode", "", "SAMPLE", true, "TestMode") });

		// Results are keyed "lot@parameter", for example LOT0003.000@TestMode, and each entry
		// carries its value and user.
		LinkedHashMap<String, Hashtable<String, String>> data = service.getScriptParamDataFromDB(criteria, new String[] { "LOT0003.000", "LOT0001.000" });
		assertEquals("SAMPLE", data.get("LOT0003.000@TestMode").get("value"));
		assertEquals("OPERATOR", data.get("LOT0003.000@TestMode").get("user"));
		assertFalse(data.containsKey("LOT0001.000@TestMode"));
		// a value filter with a leading wildcard
		assertTrue(service.getScriptParamDataFromDB(criteria("Lot", "TestMode", "", "*PLE"), new String[] { "LOT0003.000" }).containsKey("LOT0003.000@TestMode"));

		// Writing an empty value for the same lot and parameter removes the stored row, so the
		// same criteria then return an empty map.
		service.setScriptParameterData("Lot", "LOT0003.000",
				new LocalUserParameterValue[] { new LocalUserParameterValue(3, "STRING", "Test mode", "", "", true, "TestMode") });
		assertTrue(service.getScriptParamDataFromDB(criteria, new String[] { "LOT0003.000" }).isEmpty());
	}

	@Test
	void theSelectionCriteriaAndTheValueFilterNarrowTheLotsAndWafers() throws Exception {
		// Name "*" with value "All" admits any parameter. The product pattern PROD-A* leaves two
		// lots, and adding hold state ONHOLD leaves none.
		CriteriaObject criteria = criteria("Lot", "*", "", "All");
		criteria.setProduct("PROD-A*");
		assertEquals(2, service.getLotsForCriteria(criteria).size());
		criteria.setHoldState("ONHOLD");
		assertEquals(0, service.getLotsForCriteria(criteria).size());

		// A value filter of 1.5 on XFactor keeps LOT0001.000 alone.
		CriteriaObject byValue = criteria("Lot", "XFactor", "", "1.5");
		List<Hashtable<String, String>> lots = service.getLotsForCriteria(byValue);
		assertEquals(1, lots.size());
		assertEquals("LOT0001.000", lots.get(0).get("LOT_ID"));

		// For type Wafer the id is the lot whose wafers are listed. Its second row is slot 2 with
		// virtual wafer ID V0001-02.
		CriteriaObject wafers = criteria("Wafer", "*", "LOT0001.000", "All");
		List<Hashtable<String, String>> rows = service.getLotsForCriteria(wafers);
		assertEquals(2, rows.size());
		assertEquals("V0001-02", rows.get(1).get("VIRT_WAFER_ID"));
		assertEquals("2", rows.get(1).get("WAFER_SLOT"));
	}

	@Test
	void validationValuesAreUpdatedInsertedAndDeleted() throws Exception {
		assertEquals(Arrays.asList("FULL", "SAMPLE", "SKIP"), service.getValidationData("Lot").get("TestMode"));
		// Each update pairs an existing value with its replacement, and an empty replacement keeps
		// the value. The insert vector adds NONE, and the boolean vector marks rows for deletion,
		// here the third (SKIP). Traced: FULL stays, SAMPLE becomes HALF, SKIP goes and NONE is
		// added, giving FULL, HALF, NONE.
		Vector<Vector<String>> updates = new Vector<Vector<String>>();
		updates.add(new Vector<String>(Arrays.asList("FULL", "")));
		updates.add(new Vector<String>(Arrays.asList("SAMPLE", "HALF")));
		updates.add(new Vector<String>(Arrays.asList("SKIP", "")));
		service.setValidationData("Lot", "TestMode", updates, new Vector<String>(Arrays.asList("NONE", "")),
				new Vector<Boolean>(Arrays.asList(false, false, true)));
		assertEquals(Arrays.asList("FULL", "HALF", "NONE"), service.getValidationData("Lot").get("TestMode"));
		assertEquals("STRING", service.getDataType("Lot", "TestMode"));
	}

	@Test
	void carriersAndObjectsComeFromSiViewAndTheMasterData() throws Exception {
		// CAR001 holds LOT0001.000 and LOT0002.000, ETX1* matches ETX100 and ETX101, and route
		// MAIN-A.01 has the two operations 1000.300 and 1000.500.
		assertArrayEquals(new String[] { "LOT0001.000", "LOT0002.000" }, service.getLotIDsForCarrierID("CAR001"));
		assertEquals(Arrays.asList("ETX100", "ETX101"), new ArrayList<String>(service.getScriptParameterForEqpID("Eqp", "ETX1*")));
		assertEquals(Arrays.asList("1000.300", "1000.500"), service.getOperationForRoute("MAIN-A.01"));
		assertTrue(service.getRoutes().contains("MAIN-B.01"));
		assertEquals("Contact litho", service.getPDInfoForLots(new String[] { "LOT0003.000" }).get("LOT0003.000").get("PD_DESCRIPTION"));

		// Port index 0 of ETX100 is a push port and not a pull port.
		Map<String, EqpData> ports = service.getPortsToEqp(Arrays.asList("ETX100"));
		assertTrue(ports.get("ETX100").isPush(0));
		assertFalse(ports.get("ETX100").isPull(0));
	}

	@Test
	void savedVamosRowsReplaceTheirOriginalAndAreWrittenToTheConfigurationFile() throws Exception {
		// A new row for display DDX20002. Once it is saved and read back, its claim user is the
		// OPERATOR that the proxy plug-in reports.
		VamosCtrlData row = new VamosCtrlData();
		row.setDisplay("DDX20002");
		row.setEquipment("LTH100");
		row.setPortList("P1");
		row.setLayout("horizontal");
		service.saveControlData(new ArrayList<VamosCtrlData>(Arrays.asList(row)), "new display");
		VamosCtrlData saved = service.getControlData().stream().filter(d -> d.getDisplay().equals("DDX20002")).findFirst().get();
		assertEquals("OPERATOR", saved.getClaimUser());

		// Saving the read-back row under a new display replaces the row, so no DDX20002 row
		// remains.
		saved.setDisplay("DDX20003");
		service.saveControlData(new ArrayList<VamosCtrlData>(Arrays.asList(saved)), "moved");
		assertFalse(service.getControlData().stream().anyMatch(d -> d.getDisplay().equals("DDX20002")));
		// The path parameter contains the token $Env(java.io.tmpdir), which is replaced here with
		// the JVM's temp directory to locate the written file.
		File file = new File(TestServer.param("ScriptParameterPlugInServlet", "VamosCfgFile").replace("$Env(java.io.tmpdir)",
				System.getProperty("java.io.tmpdir")));
		// the written file reads back with VamosXMLParser (its DOCTYPE names a vamos.dtd that is not there)
		assertTrue(new VamosXMLParser(file.getPath()).parseFile().getDocumentElement().getTextContent().contains("DDX20003"));
	}

	@Test
	void onlyAnEditedFlagSetCountsAsModified() {
		// ETX100 is built with ports P1 and P2. Setting push of port 0 to true does not count as a
		// modification, while setting pull of port 1 does, so only a flag that actually changes
		// marks the data as modified.
		EditableEqpData edit = new EditableEqpData(new EqpData("ETX100", Arrays.asList("P1", "P2"), "P1", ""));
		edit.setPush(0, true);
		edit.setPull(1, true);
		assertFalse(edit.isPushModified());
		assertTrue(edit.isPullModified());
	}
}
