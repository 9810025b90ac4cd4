/*
 * Declares the multi-hold operations the GUI calls locally: lot lookup by carrier, bank hold and
 * release, process hold changes, lot details, and the product, route, technology, PDID and
 * operation lists used to fill selection fields. Each method matches one in
 * MultiHoldRemoteDataInterface but takes no user name or password and declares no RemoteException.
 * MultiHoldDataManager implements them by adding the portal credentials where the remote call
 * needs them and turning connection failures into ServiceConnectionException.
 */
package com.jalderia.fabgui.multihold.service;

import com.jalderia.fabgui.common.data.Operation;
import com.jalderia.fabgui.multihold.MultiHoldConstants;
import com.jalderia.fabgui.multihold.data.DatabaseException;
import com.jalderia.fabgui.multihold.data.FilterCriteria;
import com.jalderia.fabgui.multihold.data.MultiHoldDataRow;
import com.jalderia.fabgui.multihold.data.MultiHoldResult;
import com.jalderia.fabgui.multihold.data.ProcessHoldResult;
import com.jalderia.fabgui.multihold.data.ReasonCodeObject;
import com.jalderia.fabgui.multihold.data.RouteEntry;
import com.jalderia.fabgui.multihold.data.SiViewException;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LocalService;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;

public interface MultiHoldDataInterface extends LocalService, MultiHoldConstants {

	String[] getLotIDsForCarrierID (String carrierID) throws UIException, SiViewException;
	
	/**
	 * The caller gives only the lots, reason code and memo. The implementation adds the
	 * credentials and returns the Hashtable of strings that the remote call produced.
	 */
	Hashtable<String, String> releaseBankLots(String[] lotIDs, String releaseReasonCode, String claimMemo)throws SiViewException, UIException;

	String[] getProdIDs() throws DatabaseException, UIException;
	
	String[] getRouteTypes() throws DatabaseException, UIException;
	
	String[] getProdGroups() throws DatabaseException, UIException;
	
	/**
	 * Routes come back as string lists grouped under string keys. LinkedHashMap keeps the keys in
	 * the order in which they were inserted.
	 */
	LinkedHashMap<String, ArrayList<String>> getRoutes() throws DatabaseException, UIException;
	
	String[] getTechnologies() throws DatabaseException, UIException;

	String[] getPDIDs() throws DatabaseException, UIException; 
	
	String[] getPDIDsForRoute(String route) throws DatabaseException, UIException;
	
	String[] getOperationIDForPDID(String pdid, String mainpd) throws UIException, DatabaseException;

	RouteEntry[] getRouteEntries(FilterCriteria criteria) throws DatabaseException, UIException;
	
	ProcessHoldResult changeProcessHolds(RouteEntry currentEntry) throws SiViewException, UIException;

	List<MultiHoldDataRow> getMultipleLots(String[] lotIds, String type) throws UIException, DatabaseException;

	List<MultiHoldResult> setBankHolds(String[] lotIds, ReasonCodeObject rsco, String memo) throws UIException, DatabaseException;
	
	List<Operation> getOperationList(String routeId) throws UIException;

}
