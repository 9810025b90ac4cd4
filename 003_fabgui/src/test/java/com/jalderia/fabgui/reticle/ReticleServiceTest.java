/*
 * Runs the reticle service against the MQ register and reticle servlets, MesManagerStandIn and a
 * ReticleStockerStandIn that serves three request queues from MesManagerStandIn's seed data. Each
 * test gets a fresh service with a proxy plug-in whose methods all return null. The tests locate
 * reticles, list target stockers and pod contents through STOCKOUT requests, move a pod and check
 * that SiView then shows it at the new stocker, and tell apart bare reticle stockers, reticles on
 * tools, unknown ids and refused moves.
 */
package com.jalderia.fabgui.reticle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalderia.fabgui.reticle.data.ReticleData;
import com.jalderia.fabgui.reticle.service.ReticleDataInterface;
import com.jalderia.fabgui.stubs.amhs.ReticleStockerStandIn;
import com.jalderia.fabgui.stubs.mes.MesManagerStandIn;
import com.jalderia.fabgui.test.TestClient;
import com.jalderia.fabgui.test.TestServer;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.service.ServiceManager;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Hashtable;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The reticle service: client side (ReticleDataManager) over RMI to the server side of the plug-in
 * servlet as web.xml starts it, on SiView (MES stand-in) and, through the MQ RMI server of the MQ
 * interface servlet, the reticle stockers' transport stand-in on the request queues.
 */
class ReticleServiceTest {

	/**
	 * Static so that stop() can stop what server() started.
	 */
	private static ReticleStockerStandIn stockers;

	private ReticleDataInterface service;

	@BeforeAll
	static void server() throws Exception {
		// A fresh temporary queue directory is set before the servlets start.
		System.setProperty("mq.queue.dir", Files.createTempDirectory("reticle-mq").toString());
		TestServer.start("MQRegisterServlet", "ReticlePlugInServlet");
		MesManagerStandIn mes = MesManagerStandIn.start(TestServer.param("ReticlePlugInServlet", "MesRegistry"));
		// It shares MesManagerStandIn's seed, so a pod moved through the queues is what SiView
		// reports afterwards.
		stockers = new ReticleStockerStandIn(mes.getSeed(), TestServer.param("ReticlePlugInServlet", "RequestQueueMgr"), "RETICLE.A.REQUEST",
				"RETICLE.B.REQUEST", "RETICLE.BRS.REQUEST").start();
	}

	@AfterAll
	static void stop() {
		stockers.stop();
		MesManagerStandIn.stop();
	}

	@BeforeEach
	void client() throws Exception {
		ServiceManager manager = TestClient.services();
		service = (ReticleDataInterface) manager.getLocalService("Reticle.Service.ReticleService");
		service.setUIPlugIn((UIPlugInInterface) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { UIPlugInInterface.class },
				(proxy, method, args) -> null), manager);
	}

	@Test
	void aPodIsTransferredToAnotherStockerAndSiViewThenShowsItThere() throws Exception {
		ReticleData reticle = service.getCurrentReticleStocker("RT-1002", "OPERATOR", "operator");
		assertEquals("RPOD01", reticle.getReticlePOD());
		assertEquals("RSTK01", reticle.getSrcStocker());
		assertFalse(reticle.isSrcABarReticleStocker());
		// With no target stocker, TARGETS holds the stocker names joined by "|".
		assertEquals("BRS01|RSTK01|RSTK02", service.transferReticles("STOCKOUT", "", reticle, "STOCKER", "", "OPERATOR", "operator").get("TARGETS"));

		// With a stocker name, each POD_ key holds that pod's reticle ids joined by "|", and an
		// empty pod gives an empty string.
		Hashtable content = service.transferReticles("STOCKOUT", "", reticle, "STOCKER", "RSTK01", "OPERATOR", "operator");
		assertEquals("RT-1001|RT-1002", content.get("POD_RPOD01"));
		assertEquals("", content.get("POD_RPOD03"));

		// A MOVE of pod RPOD01 to RSTK02; RETURNCODE "0" means success, and REASON becomes the
		// failure text.
		Hashtable result = service.transferReticles("MOVE", "RPOD01", reticle, "STOCKER", "RSTK02", "OPERATOR", "operator");
		assertEquals("0", result.get("RETURNCODE"), (String) result.get("REASON"));
		// RT-1001 sits in the same pod as RT-1002, so it is now at RSTK02 as well.
		assertEquals("RSTK02", service.getCurrentReticleStocker("RT-1001", "OPERATOR", "operator").getSrcStocker());
		// RPOD01 is no longer listed at RSTK01, so its key is absent.
		assertNull(service.transferReticles("STOCKOUT", "", reticle, "STOCKER", "RSTK01", "OPERATOR", "operator").get("POD_RPOD01"));
	}

	@Test
	void bareReticlesToolsAndUnknownIdsAreToldApart() throws Exception {
		ReticleData bare = service.getCurrentReticleStocker("RT-3001", "OPERATOR", "operator");
		assertTrue(bare.isSrcABarReticleStocker());
		assertTrue(service.isBareReticleStocker("BRS01", "OPERATOR", "operator"));
		// Bare reticles are listed under keys of the form BARE_<id>.
		assertEquals("RT-3001", service.transferReticles("STOCKOUT", "", bare, "STOCKER", "BRS01", "OPERATOR", "operator").get("BARE_<RT-3001>"));

		ReticleData onTool = service.getCurrentReticleStocker("RT-2001", "OPERATOR", "operator");
		assertEquals("LTH100", onTool.getSrcEquipment());
		// A reticle on a tool has its equipment set and an empty stocker, while an unknown id
		// gives a null stocker.
		assertEquals("", onTool.getSrcStocker());
		ReticleData unknown = service.getCurrentReticleStocker("NO-SUCH-RETICLE", "OPERATOR", "operator");
		assertNull(unknown.getSrcStocker());

		ReticleData inPod = service.getCurrentReticleStocker("RT-1003", "OPERATOR", "operator");
		// A MOVE naming a reticle id instead of its pod gives return code "2", and moving RPOD02
		// to "Current" gives "1".
		Hashtable refused = service.transferReticles("MOVE", "RT-1003", inPod, "STOCKER", "RSTK01", "OPERATOR", "operator");
		assertEquals("2", refused.get("RETURNCODE"));
		assertEquals("1", service.transferReticles("MOVE", "RPOD02", inPod, "STOCKER", "Current", "OPERATOR", "operator").get("RETURNCODE"));
	}
}
