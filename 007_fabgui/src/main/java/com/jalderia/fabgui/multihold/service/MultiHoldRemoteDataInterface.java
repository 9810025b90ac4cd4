/*
 * Declares the RMI contract of the remote multi-hold service that MultiHoldDataManager delegates
 * to. Each method throws RemoteException, as java.rmi.Remote requires. Arguments and results are
 * passed by value, so they must be serializable. Calls made on behalf of a user take the user name
 * and password as plain string arguments.
 */
package com.jalderia.fabgui.multihold.service;

import com.jalderia.fabgui.common.data.Operation;
import com.jalderia.fabgui.multihold.data.DatabaseException;
import com.jalderia.fabgui.multihold.data.FilterCriteria;
import com.jalderia.fabgui.multihold.data.MultiHoldDataRow;
import com.jalderia.fabgui.multihold.data.MultiHoldResult;
import com.jalderia.fabgui.multihold.data.ProcessHoldResult;
import com.jalderia.fabgui.multihold.data.RouteEntry;
import com.jalderia.fabgui.multihold.data.SiViewException;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;

 public interface MultiHoldRemoteDataInterface extends Remote {
 	
		String[] getLotIDsForCarrierID (String carrierID, String userName, String pwd) throws RemoteException, UIException, SiViewException;
	
		/**
		 * User name and password come first here. The carrier lookup, process hold, bank hold and
		 * operation list calls take them after their data arguments instead. Since all of these
		 * are plain strings, a swapped order still compiles, so callers must match each signature.
		 */
		Hashtable<String, String> releaseBankLots(String userName, String pwd, String[] lotIDs, String releaseReasonCode, String claimMemo) throws RemoteException, SiViewException;

		String[] getProdIDs() throws RemoteException, DatabaseException;
		
		String[] getRouteTypes() throws RemoteException, DatabaseException;
		
		String[] getProdGroups() throws RemoteException, DatabaseException;
		
		LinkedHashMap<String, ArrayList<String>> getRoutes() throws RemoteException, DatabaseException;
		
		String[] getTechnologies() throws RemoteException, DatabaseException;

		String[] getPDIDs() throws RemoteException, DatabaseException;
		
		String[] getPDIDsForRoute(String route) throws RemoteException, DatabaseException;
		
		String[] getOperationIDForPDID(String pdid, String mainpd) throws RemoteException, DatabaseException;

		RouteEntry[] getRouteEntries(FilterCriteria criteria) throws RemoteException, DatabaseException;
		
		ProcessHoldResult changeProcessHolds(RouteEntry currentEntry, String userName, String pwd) throws RemoteException, SiViewException;

		List<MultiHoldDataRow> getMultipleLots(String[] lotIds, String type) throws RemoteException, DatabaseException;

		/**
		 * The reason code arrives as two separate strings; MultiHoldDataManager builds them from a
		 * ReasonCodeObject's toString() and getRscObj(). The last string is the memo.
		 */
		List<MultiHoldResult> setBankHolds(String[] lotIds, String user, String pwd, String reasonCode, String reasonCodeObj, String memo) throws RemoteException, SiViewException;
		
		List<Operation> getOperationList(String routeId, String user, String pwd) throws RemoteException;
}
