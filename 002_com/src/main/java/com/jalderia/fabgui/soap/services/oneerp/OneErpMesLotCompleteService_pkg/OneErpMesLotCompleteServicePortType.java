/*
 * Declares the remote operations of the lot-completion service: three lot-complete calls that
 * differ only in the kind of lot data they accept, plus a version query. Each lot-complete call
 * takes a batch as an array and returns one result object, and every operation may throw
 * RemoteException.
 */
package com.jalderia.fabgui.soap.services.oneerp.OneErpMesLotCompleteService_pkg;

import com.jalderia.fabgui.soap.services.oneerp.OneErpMesLotCompleteServiceTypes.OneErpMesLotCompleteLotDataNonStd;
import com.jalderia.fabgui.soap.services.oneerp.OneErpMesLotCompleteServiceTypes.OneErpMesLotCompleteLotDataOther;
import com.jalderia.fabgui.soap.services.oneerp.OneErpMesLotCompleteServiceTypes.OneErpMesLotCompleteLotDataStd;

public interface OneErpMesLotCompleteServicePortType extends java.rmi.Remote {
	/**
	 * Both binding stubs that the locator hands out are returned as this type, so callers can code
	 * against it whatever the SOAP version.
	 */
	public com.jalderia.fabgui.soap.services.oneerp.OneErpMesLotCompleteServiceTypes.OneErpMesLotCompleteServiceResult lotCompleteNonStd(OneErpMesLotCompleteLotDataNonStd[] _lotData) throws java.rmi.RemoteException;
	public String getVersion() throws java.rmi.RemoteException;
	public com.jalderia.fabgui.soap.services.oneerp.OneErpMesLotCompleteServiceTypes.OneErpMesLotCompleteServiceResult lotCompleteStd(OneErpMesLotCompleteLotDataStd[] _lotData) throws java.rmi.RemoteException;
	public com.jalderia.fabgui.soap.services.oneerp.OneErpMesLotCompleteServiceTypes.OneErpMesLotCompleteServiceResult lotCompleteOther(OneErpMesLotCompleteLotDataOther[] _lotData) throws java.rmi.RemoteException;
}
