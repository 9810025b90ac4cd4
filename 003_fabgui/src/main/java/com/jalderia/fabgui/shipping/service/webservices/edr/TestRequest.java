/*
 * Manual test harness that queries a SOAP lot-detail web service for one lot. It prints the
 * shipping info returned: each lot's number and shippable value, then the ID and loss codes of
 * every attached DrShipInfo entry.
 */
package com.jalderia.fabgui.shipping.service.webservices.edr;

import com.jalderia.fabgui.shipping.data.webservices.edr.DrShipInfo;
import com.jalderia.fabgui.shipping.data.webservices.edr.LotDetailsSoapStub;
import com.jalderia.fabgui.shipping.data.webservices.edr.LotShipInfo;

import java.net.URL;

import org.apache.axis2.client.Options;
import org.apache.axis2.transport.http.HttpTransportProperties;
import org.apache.log4j.Logger;

public class TestRequest {

	protected static Logger logger = Logger.getLogger(TestRequest.class);
	
	public void getStatusForLot(final String lotId) throws Exception {
		logger.info("getStatusForLot(): called");
		
		LotDetailsSoapStub l_TestToolStub = new LotDetailsSoapStub(new URL("http://edr-host.example/eDr/webservices/lotdetail.asmx"), null);
		
		final Options options = new Options();
		HttpTransportProperties.Authenticator auth = new HttpTransportProperties.Authenticator();
		auth.setPreemptiveAuthentication(true);
		auth.setUsername("DOMAIN\\USERNAME");
		auth.setPassword("PASSWORD");
		options.setProperty(org.apache.axis2.transport.http.HTTPConstants.AUTHENTICATE, auth);

		l_TestToolStub.setUsername("DOMAIN\\USERNAME");
		l_TestToolStub.setPassword("PASSWORD");

		// The result is iterated directly, so this assumes a non-null array; a null return would
		// throw NullPointerException in the loop.
		LotShipInfo[] l_Infos = l_TestToolStub.getShippingInfoForLots(lotId, "DU");
		
		for (LotShipInfo l_LotInfo : l_Infos) {
			System.out.println("getStatusForLot(): Lot ID = " + l_LotInfo.getLotNumber() + ", eDR ID = " + l_LotInfo.getShippable());
			// A lot may carry no DrShipInfo array, so null is skipped rather than iterated.
			if (l_LotInfo.getDRs() != null) {
				for (DrShipInfo l_DRInfo : l_LotInfo.getDRs()) {
					System.out.println("DRInfo:" + l_DRInfo.getID() + " - " + l_DRInfo.getLosscode() + " - " + l_DRInfo.getFinelosscode());
					logger.info("DRInfo:" + l_DRInfo.getID());
				}
			}
		}
	}
	
	public static void main(String[] args) {
		TestRequest tr = new TestRequest();
		// Any failure, including connection or SOAP errors, is only printed, so main still returns
		// normally.
		try {
			tr.getStatusForLot("U88VD.0G");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
}
