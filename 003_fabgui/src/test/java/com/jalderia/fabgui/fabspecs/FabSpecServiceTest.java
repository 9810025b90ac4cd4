/*
 * Runs the spec data service end to end: server() starts the spec plug-in servlet once per class,
 * loads the spec SQL and starts MesManagerStandIn at the MES address the servlet is configured
 * with, and client() gives each test a freshly looked-up service. The tests cover lot lookups
 * (existence, PD, logical recipe), specs found through user data and their metadata, keyword
 * search over the configured spec classes, a lot's ERFs, and the URL that ShowFabSpecAction builds
 * from a configured template. MesManagerStandIn is stopped once after all tests.
 */
package com.jalderia.fabgui.fabspecs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalderia.fabgui.fabspecs.data.FabSpecConfiguration;
import com.jalderia.fabgui.fabspecs.data.LocalKeywordObject;
import com.jalderia.fabgui.fabspecs.data.LocalSpecIdObject;
import com.jalderia.fabgui.fabspecs.gui.action.ShowFabSpecAction;
import com.jalderia.fabgui.fabspecs.service.FabSpecDataInterface;
import com.jalderia.fabgui.fabspecs.util.FabSpecUtils;
import com.jalderia.fabgui.stubs.mes.MesManagerStandIn;
import com.jalderia.fabgui.test.TestClient;
import com.jalderia.fabgui.test.TestServer;
import com.jalderia.fabgui.webgui.config.ConfigEntry;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIServiceInterface;
import com.jalderia.fabgui.webgui.service.CfgDataInterface;
import com.jalderia.fabgui.webgui.service.ServiceManager;

import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.Arrays;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The spec service: client side (FabSpecDataManager) over RMI to the server side of the plug-in
 * servlet as web.xml starts it, on SiView (MES stand-in), the spec catalogue and the EMS tables.
 */
class FabSpecServiceTest {

	/**
	 * Reassigned by client() before every test, so no test sees a service wired up by another.
	 */
	private FabSpecDataInterface service;

	@BeforeAll
	static void server() throws Exception {
		// The servlet is started before its MesRegistry parameter is read two lines down.
		TestServer.start("FabSpecPlugInServlet");
		TestServer.sql("sql/fabspecs.sql");
		// MesManagerStandIn is bound at the address the servlet itself uses, so the servlet's MES
		// calls reach this instance.
		MesManagerStandIn.start(TestServer.param("FabSpecPlugInServlet", "MesRegistry"));
	}

	@AfterAll
	static void stop() {
		// Static and run once, matching the single start in server().
		MesManagerStandIn.stop();
	}

	@BeforeEach
	void client() throws Exception {
		ServiceManager manager = TestClient.services();
		service = (FabSpecDataInterface) manager.getLocalService("FabSpec.Service.FabSpecService");
		// The plug-in is a dynamic proxy whose every method returns null, so the service gets a
		// plug-in without any GUI behind it; a proxied method with a primitive return type would
		// throw NullPointerException on unboxing that null.
		service.setUIPlugIn((UIPlugInInterface) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { UIPlugInInterface.class },
				(proxy, method, args) -> null), manager);
	}

	@Test
	void theSpecsOfALotsOperationAreFoundThroughItsUserDataWithTheirMetaData() throws Exception {
		// The seeded lot is reported as existing and an unknown id is not, with no exception in
		// either case.
		assertTrue(service.exitstsLotID("LOT0001.000", "OPERATOR", "operator"));
		assertFalse(service.exitstsLotID("NO-SUCH-LOT", "OPERATOR", "operator"));
		// The PD string is kept because the spec lookup below is keyed by it.
		String pd = service.getPDString("LOT0001.000", "OPERATOR", "operator");
		assertEquals("ETCH.01", pd);
		assertEquals("LR-ETCH-01", service.getLogRecipeString("LOT0001.000", "OPERATOR", "operator"));
		// no lot id: no parameters, so neither PD nor logical recipe
		assertNull(service.getPDString("", "OPERATOR", "operator"));
		// An empty lot id gives null here as well, not an empty string.
		assertNull(service.getLogRecipeString("", "OPERATOR", "operator"));

		// Specs are looked up by the user-data name "PD" and the PD value read above; only the
		// first element is checked.
		LocalSpecIdObject[] specs = service.getSpecsFromUData("PD", pd, "OPERATOR", "operator");
		assertEquals("C05-ETCH01", specs[0].getDisplayName());
		// The first metadata entry of that spec has a display name of its own plus category and
		// short title, all checked below.
		LocalSpecIdObject meta = service.getMetaData(specs[0], "")[0];
		assertEquals("C05-ETCH01-C", meta.getDisplayName());
		assertEquals("Operation", meta.getCategory());
		assertEquals("Etch operation instruction", meta.getTitleShort());
		// An unknown spec id yields an empty array rather than null.
		assertEquals(0, service.getMetaData(FabSpecUtils.stringToSpecificationID("C05-NOSPEC"), "").length);
		// Logical recipe existence takes only the recipe id, with no user or password.
		assertTrue(service.exitstsLogRecipe("LR-ETCH-01"));
		assertFalse(service.exitstsLogRecipe("LR-NONE"));
	}

	@Test
	void aKeywordSearchGivesTheCurrentVersionsOfTheMatchingDocuments() throws Exception {
		// The configuration gives the spec classes as an ordered list and maps each class to its
		// keyword names.
		FabSpecConfiguration config = service.getConfiguration();
		assertEquals(Arrays.asList("C02", "C05"), config.getSpecClasses());
		assertEquals(Arrays.asList("Technology", "Tool"), config.getKeywordsForSpecClass().get("C02"));

		LocalKeywordObject keywords = new LocalKeywordObject();
		// A value ending in an asterisk is a pattern; with it exactly one C02 document matches.
		keywords.addKeyword("Technology", "t9*");
		// The spec class is passed in two parts, "C" and "02", which together name the configured
		// class C02.
		LocalSpecIdObject[] found = service.findDocumentsByKeyword("C", "02", keywords);
		assertEquals(1, found.length);
		assertEquals("C02-ETCH01-B", found[0].getDisplayName());
		// An empty keyword object returns both C02 documents, so the single hit above comes from
		// the keyword filter.
		assertEquals(2, service.findDocumentsByKeyword("C", "02", new LocalKeywordObject()).length);
		// Adding the Tool keyword on top of Technology narrows the result from one document to
		// none.
		keywords.addKeyword("Tool", "LTH100");
		assertEquals(0, service.findDocumentsByKeyword("C", "02", keywords).length);
	}

	@Test
	void theErfsOfALotComeWithTheirOperationsAndStatus() throws Exception {
		// The seeded lot has two ERFs in a fixed order: the first is active and carries its low
		// split operation, the second is done.
		LocalSpecIdObject[] erfs = service.getErfIDs("LOT0001.000", "OPERATOR", "operator");
		assertEquals(2, erfs.length);
		assertEquals("ERF-200-1", erfs[0].getErfid());
		assertEquals("1000.300", erfs[0].getLowSplitOp());
		assertEquals("active", erfs[0].getStatus());
		assertEquals("done", erfs[1].getStatus());
		// The returned URL carries the ERF id as its id query parameter.
		assertEquals("http://localhost:8080/fabgui/erf?id=ERF-200-1", service.callErfSpecSystem("ERF-200-1").toString());
	}

	@Test
	void aSpecUrlWithTheVersionPlaceholderGetsTheSpecIdToo() throws Exception {
		// A one-element array lets the proxy lambda record the URL, since a lambda can only
		// capture effectively final locals.
		URL[] opened = new URL[1];
		// one stand-in for plug-in, service manager, config service and config entry
		Object host = Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { UIPlugInInterface.class, UIServiceInterface.class, CfgDataInterface.class, ConfigEntry.class },
				(proxy, method, args) -> switch (method.getName()) {
					// Every lookup of another collaborator returns the proxy itself, so plug-in,
					// service manager, config service and config entry all resolve to this one
					// object.
					case "getServiceManager", "getLocalService", "getConfiguration" -> proxy;
					// The configured value is a single URL template with two placeholders, which
					// callPCMS fills in.
					case "getArray" -> new String[] { "http://localhost/spec?version=[withversion]&id=[specid]" };
					// getEnvironment hands its first argument back unchanged, so the template is
					// used as read.
					case "getEnvironment" -> args[0];
					// showDocument's third argument is the URL to open; it is stored instead, and
					// the assignment also serves as the switch's value.
					case "showDocument" -> opened[0] = (URL) args[2];
					default -> null;
				});
		// By the assertion below, [withversion] becomes true and [specid] becomes the spec id
		// passed here.
		new ShowFabSpecAction((UIPlugInInterface) host, "C05-ETCH01", null).callPCMS("C05-ETCH01", "FabSpec.SpecCallVersion");
		assertEquals("http://localhost/spec?version=true&id=C05-ETCH01", opened[0].toString());
	}
}
