/*
 * Tests the history service through its client side. The server is started with the history
 * plug-in servlet and its script, and one more event than the MaxRowFetchNumber setting allows is
 * added for the tool HISTMANY. Each test gets a fresh service whose proxy plug-in answers null and
 * which has a status panel. Events are loaded through a data link ticket, the test waits until the
 * expected count has arrived, and single values are then read by column name and row. One test
 * checks event order, values and the detail requests; the other checks that events beyond the
 * limit are cut.
 */
package com.jalderia.fabgui.history;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.jalderia.fabgui.history.data.SearchParameter;
import com.jalderia.fabgui.history.data.ZPMOrder;
import com.jalderia.fabgui.history.gui.style.StatusPanel;
import com.jalderia.fabgui.history.service.HistoryDataInterface;
import com.jalderia.fabgui.test.TestClient;
import com.jalderia.fabgui.test.TestServer;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The history service: client side (HistoryDataManager, its reader paging the results) over RMI to
 * the server side of the plug-in servlet as web.xml starts it, on the database.
 */
class HistoryServiceTest {

	/**
	 * Replaced by client() before each test, and again whenever a test calls client() itself.
	 */
	private HistoryDataInterface service;

	@BeforeAll
	static void server() throws Exception {
		TestServer.start("HistoryPlugInServlet");
		TestServer.sql("sql/history.sql");
		try (Connection con = TestServer.connection(); Statement stmt = con.createStatement()) {
			// Deleting first lets the class run again on the same database without doubling the
			// rows.
			stmt.execute("DELETE FROM HIST_EQP_EVENT WHERE EQP_ID = 'HISTMANY'");
			// generate_series yields limit + 1 events with keys MANY-1 upward, each i seconds
			// before now, so MANY-1 is the newest. A limit of 1000, for example, adds 1001 rows.
			stmt.execute("INSERT INTO HIST_EQP_EVENT (KEY, EQP_ID, EVENT_TYPE, EVENT, CLAIM_TIME, REF_TABLE) SELECT 'MANY-' || i, 'HISTMANY', 'OPE', 'OpeStart', "
					+ "now() - i * interval '1 second', 'HIST_EQP_OPERATION' FROM generate_series(1, " + (Integer.parseInt(TestServer.param("HistoryPlugInServlet", "MaxRowFetchNumber")) + 1) + ") AS i");
		}
	}

	@BeforeEach
	void client() throws Exception {
		service = (HistoryDataInterface) TestClient.services().getLocalService("HIST.Service.HistoryView");
		service.setUIPlugIn((UIPlugInInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { UIPlugInInterface.class }, (proxy, method, args) -> null));
		service.setStatusPanel(new StatusPanel());
	}

	/**
	 * Requests the events of the tool from hoursBack hours ago to one minute ahead and waits
	 * through TestClient.await until the data set holds exactly count rows, then returns the link.
	 */
	private String load(String tool, int hoursBack, int count) throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		SearchParameter parameters = new SearchParameter();
		parameters.setQueryParameter("EQP", tool);
		// The product is computed as a long, so 6 hours gives 21600000 ms without int overflow.
		parameters.setQueryParameter("Starttime", format.format(new Date(System.currentTimeMillis() - hoursBack * 3600000L)));
		// The end lies a minute ahead, so events stamped just now still fall in the span despite
		// the minute precision of the format.
		parameters.setQueryParameter("Endtime", format.format(new Date(System.currentTimeMillis() + 60000)));
		parameters.setQueryParameter("RequestType", "1");
		// The ticket names the data set that the request fills; every later read passes it back.
		String link = service.createDataLinkTicket();
		service.connectDataLink(link, new Object());
		service.startCachedRequest(link, parameters);
		TestClient.await(() -> service.getDataSetCount(link) == count);
		return link;
	}

	@Test
	void theEventsOfAToolInTheTimeSpanAndTheirDetails() throws Exception {
		// Six hours back gives four events for ETX100: row 0 is the SAP/PM order, row 1 the port
		// event, row 3 the first operation.
		String link = load("ETX100", 6, 4);
		assertEquals("SAP/PM", service.getValue(link, "EVENT_TYPE", 0));
		assertEquals("4711 Corrective Order (DO04) Begin", service.getValue(link, "EVENT", 0));
		assertEquals("Pump exchange", service.getValue(link, "EVENT_EXT", 0));
		assertEquals("PORT-1", service.getValue(link, "KEY", 1));
		assertEquals("OPE-1", service.getValue(link, "KEY", 3));
		assertEquals(25, service.getValue(link, "WAFER_QUANTITY", 3));
		// A fresh client and a two-hour span leave three events, with OPE-2 last, so the span
		// narrows the result.
		client();
		assertEquals("OPE-2", service.getValue(load("ETX100", 2, 3), "KEY", 2));

		// Details are requested by an event's KEY; the maintenance order is requested by its
		// number.
		assertEquals("ETCH1", service.requestOperationDetails("OPE-1").get("RECIPE_ID"));
		assertEquals("Auto-2", service.requestPortModeChangeDetails("PORT-1").get("PORT_MODE"));
		ZPMOrder order = service.requestMaintenanceDetails("4711");
		assertEquals("DO04", order.getProperty("AUART"));
		// getOperation(1) is the second of the two operations, and getCharacteristic(0) is its
		// first characteristic.
		assertEquals(2, order.getOperationCount());
		assertEquals("Leak rate", order.getOperation(1).getCharacteristic(0).getProperty("KURZTEXT"));
	}

	@Test
	void moreEventsThanTheFetchLimitArePagedAndCut() throws Exception {
		int limit = Integer.parseInt(TestServer.param("HistoryPlugInServlet", "MaxRowFetchNumber"));
		String link = load("HISTMANY", 6, limit);
		// MANY-1 is the newest event, so MANY-limit in the last row means rows come newest first
		// and the oldest, MANY-(limit+1), is the one left out.
		assertEquals("MANY-" + limit, service.getValue(link, "KEY", limit - 1));
		// Counted again after a pause, so a late page cannot have pushed the count past the limit
		// unnoticed.
		Thread.sleep(500);
		assertEquals(limit, service.getDataSetCount(link));
	}
}
