/*
 * Tests the reticle move service end to end. Once per class, the servlet is started, the reticle
 * seed script is run, and the MES manager is registered under the servlet's own MesRegistry
 * parameter. Before each test, the target-location rows of the three reticles used are deleted and
 * a fresh client service is taken from the test client's ServiceManager. The service is then bound
 * to a proxy UI plug-in that reports an OPERATOR user. The SOAP test reaches its server object by
 * an RMI lookup instead.
 */
package com.jalderia.fabgui.reticlemove;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalderia.fabgui.portal.data.PortalRights;
import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.reticlemove.data.ReticleObject;
import com.jalderia.fabgui.reticlemove.data.TargetLocation;
import com.jalderia.fabgui.reticlemove.service.ReticleMoveDataInterface;
import com.jalderia.fabgui.reticlemove.service.ReticleMoveSoapDataInterface;
import com.jalderia.fabgui.stubs.mes.MesManagerStandIn;
import com.jalderia.fabgui.test.TestClient;
import com.jalderia.fabgui.test.TestServer;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.ServiceManager;

import java.lang.reflect.Proxy;
import java.rmi.Naming;
import java.sql.Connection;
import java.sql.Statement;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The reticle move service: client side (ReticleMoveDataManager) over RMI to the server side of
 * the plug-in servlet as web.xml starts it, on SiView's reticles (MES stand-in) and the target
 * locations in the database; the object the SOAP service calls for setReticleTargetLocations.
 */
class ReticleMoveServiceTest {

	/**
	 * Client-side service, taken anew in client() before each test, so no test sees another's
	 * plug-in binding.
	 */
	private ReticleMoveDataInterface service;

	@BeforeAll
	static void server() throws Exception {
		TestServer.start("ReticleMovePlugInServlet");
		TestServer.sql("sql/reticlemove.sql");
		// Registered under the name the servlet reads, so server and test share one MES manager;
		// started after the server so its parameter can be read.
		MesManagerStandIn.start(TestServer.param("ReticleMovePlugInServlet", "MesRegistry"));
	}

	@AfterAll
	static void stop() {
		// Only the MES manager is stopped here; the server is left as it is.
		MesManagerStandIn.stop();
	}

	@BeforeEach
	void client() throws Exception {
		try (Connection con = TestServer.connection(); Statement stmt = con.createStatement()) {
			// Tests write target locations; without this delete, the assertNull on RT-1001's
			// target would fail whenever the writing test ran first.
			stmt.execute("DELETE FROM RM_TARGET_LOCATION WHERE RETICLE_ID IN ('RT-1001', 'RT-1002', 'RT-3001')");
		}
		ServiceManager manager = TestClient.services();
		service = (ReticleMoveDataInterface) manager.getLocalService("RM.Service.ExtPriority");
		PortalUserObject user = new PortalUserObject("OPERATOR", "operator", new PortalRights());
		// The proxy answers getSecurityManager with the OPERATOR user and every other method with
		// null; the claim user checked later is expected to be this user.
		service.setUIPlugIn((UIPlugInInterface) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { UIPlugInInterface.class },
				(proxy, method, args) -> method.getName().equals("getSecurityManager") ? user : null), manager);
	}

	@Test
	void aPodsReticlesGetATargetLocationThatIsReadBackWithItsClaim() throws Exception {
		// A pod id yields all its reticles, here two, with RT-1001 first.
		ReticleObject[] pod = service.getReticleData("RPOD01");
		assertEquals(2, pod.length);
		assertEquals("RT-1001", pod[0].getReticleID());
		assertEquals("RSTK01", pod[0].getCurrStation());
		assertNull(pod[0].getTargetLocation());

		pod[0].setTargetLocation("BTF");
		// Only pod[0] is sent, so RT-1002 must still have no target afterwards.
		service.setTargetLocation(new ReticleObject[] { pod[0] });

		// A reticle id yields a one-element array carrying the pod it sits in.
		ReticleObject[] reticle = service.getReticleData("RT-1001");
		assertEquals(1, reticle.length);
		assertEquals("RPOD01", reticle[0].getReticlePODID());
		assertEquals("Poly layer mask", reticle[0].getDescription());
		assertEquals("BTF", reticle[0].getTargetLocation());
		assertEquals("OPERATOR", reticle[0].getClaimUser());
		assertEquals(null, service.getReticleData("RT-1002")[0].getTargetLocation());
	}

	@Test
	void unknownIdsGiveNoDataAndAnEmptyPodNoReticles() throws Exception {
		// An unknown id gives null, while a known but empty pod gives an empty array; callers must
		// tell the two apart.
		assertNull(service.getReticleData("NO-SUCH-RETICLE"));
		assertEquals(0, service.getReticleData("RPOD03").length);
		// A reticle outside any pod is still found by its own id, flagged as bare.
		ReticleObject bare = service.getReticleData("RT-3001")[0];
		assertTrue(bare.isBareReticle());
		assertEquals("BRS01", bare.getCurrStation());
	}

	@Test
	void theSoapServiceSetsTargetLocationsOfKnownReticlesOnly() throws Exception {
		// The SOAP-side object is looked up by the RMI name in the servlet's SoapRegistry
		// parameter, not through the ServiceManager.
		ReticleMoveSoapDataInterface soap = (ReticleMoveSoapDataInterface) Naming.lookup(TestServer.param("ReticleMovePlugInServlet", "SoapRegistry"));
		String result = soap._setReticleTargetLocations(new TargetLocation[] { new TargetLocation("RT-3001", "Module1", "from SOAP"),
				new TargetLocation("RT-XXXX", "BTF", "unknown") });
		// The unknown id does not fail the call: one reticle is written, and the unknown ids are
		// listed in the result text.
		assertEquals("OK 1, unknown reticles: RT-XXXX", result);
		ReticleObject reticle = service.getReticleData("RT-3001")[0];
		assertEquals("Module1", reticle.getTargetLocation());
		// Writes through this path carry the claim user SOAP rather than the operator bound in
		// client().
		assertEquals("SOAP", reticle.getClaimUser());
	}
}
