package com.jalderia.fabgui.shipping.common.data.webservices.webmrb;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * MRB service interface.<br>
 */
public interface IMRBService extends Remote {

	/**
	 * Get Lot shipping Availability from MRB services
	 *
	 * @param string string array of input parameters<br>
	 * @return A basic data structure that we can deserialize from.
	 * @throws RemoteException in case of any remote related exceptions
	 */
	public ArrayOfKeyValueOfstringArrayOfMRBLotReportSyc7BmurKeyValueOfstringArrayOfMRBLotReportSyc7Bmur[] getLotShippingAvailability(String[] string)
			throws RemoteException;
	
	/**
	 * Get Fmea details from MRB services
	 * @return fmea array details
	 * @throws RemoteException in case of any remote related exceptions
	 */
	public VW_FMEA[] FAB1Fmea() throws RemoteException;

}
