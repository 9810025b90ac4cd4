package com.jalderia.fabgui.shipping.common.data.webservices.webmrb;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.Service;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Stub;

/**
 * Stand-in for the generated SOAP binding stub of the outside webMRB service. It makes no network
 * call: it answers from the request, reporting each requested lot without MRB cases. It stands
 * here, beside its port type, because it has to implement it.
 */
public class BasicHttpBinding_IMRBServiceStub extends Stub implements IMRBService {

	public BasicHttpBinding_IMRBServiceStub(URL endpointURL, Service service) throws AxisFault {
		this.cachedEndpoint = endpointURL;
		this.service = service;
	}

	@Override
	public ArrayOfKeyValueOfstringArrayOfMRBLotReportSyc7BmurKeyValueOfstringArrayOfMRBLotReportSyc7Bmur[] getLotShippingAvailability(String[] lotIds)
			throws RemoteException {
		// One entry per requested lot, in the order given.
		ArrayOfKeyValueOfstringArrayOfMRBLotReportSyc7BmurKeyValueOfstringArrayOfMRBLotReportSyc7Bmur[] result =
				new ArrayOfKeyValueOfstringArrayOfMRBLotReportSyc7BmurKeyValueOfstringArrayOfMRBLotReportSyc7Bmur[lotIds.length];
		for (int i = 0; i < lotIds.length; i++) {
			// An empty report array means the lot has no MRB cases.
			result[i] = new ArrayOfKeyValueOfstringArrayOfMRBLotReportSyc7BmurKeyValueOfstringArrayOfMRBLotReportSyc7Bmur(lotIds[i], new MRBLotReport[0]);
		}
		return result;
	}

	@Override
	public VW_FMEA[] FAB1Fmea() throws RemoteException {
		// Always empty.
		return new VW_FMEA[0];
	}
}
