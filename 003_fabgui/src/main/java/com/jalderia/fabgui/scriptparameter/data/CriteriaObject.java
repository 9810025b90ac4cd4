/*
 * Holds the filter criteria for one selected object type and name, and decides whether they make a
 * usable search. refreshData replaces every scalar criterion at once and resets the ID, name and
 * value lists to null, so callers set those lists after it. The checks isDataMissed,
 * areCriteriasEmpty, isValueFilled, isValueSearch and areCriteriasInValid read only these fields,
 * and areCriteriasInValid builds on the other checks. setAllObjNamesForType fills a
 * name-to-attributes table filtered by an ignore list and by rights, and the name getters and
 * isParameterWriteable read that table.
 */
package com.jalderia.fabgui.scriptparameter.data;

import com.jalderia.fabgui.portal.data.PortalRights;
import com.jalderia.fabgui.scriptparameter.ScriptParameterConstants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * Holds all data about one actual (to use) objectcriteria selected via the
 * filterview
 */
public class CriteriaObject implements ScriptParameterConstants, Serializable {
	private static final long serialVersionUID = -8867285576500122077L;
	/**
	 * The text fields start as "" so the equals-based checks work on a fresh object; refreshData
	 * and the setters store what they get, and most checks call equals on the field, so they need
	 * non-null strings there. value is the exception, because the value checks test it for null.
	 */
	private String objectType = "";
	private String objectName = "";
	private String objectID = "";
	private String subLot = "";
	private String product = "";
	private String route = "";
	private String opNumber = "";
	private String customerCode = "";
	private String bankID = "";
	private String technology = "";
	private String value = "";
	private String orderNumber = "";
	private String priorityClass = "";
	private String holdState = "";
	private String shippedState = "";
	private String waferCount = "";
	
	private boolean pdInfo = false;

	private String user = "";

	/** just a helper field */
	private String[] parsedObjectIDs = null;

	/**
	 * The checks test this list only for null, so an empty but non-null list still counts as an ID
	 * selection.
	 */
	private ArrayList<String> objIDlist = null;
	/**
	 * getChoosenObjNames uses this list only when it is non-null and non-empty.
	 */
	private ArrayList<String> objNameslist = null;
	private ArrayList<String> objValuelist = null;
	/**
	 * Maps each permitted object name to its attributes, read under the keys "description" and
	 * "datatype". It starts empty, so name lookups find nothing until setAllObjNamesForType has
	 * run.
	 */
	private Hashtable<String, Hashtable<String,String>> allObjNames = new Hashtable<String, Hashtable<String,String>>();

	public CriteriaObject() {
	}

	/**
	 * waferCount can only be set here. user and parsedObjectIDs are left unchanged, while the
	 * three lists are cleared so a previous multi-selection does not leak into the new criteria.
	 */
	public void refreshData(String objectType, String objectName, String objectID, String subLot, String product,
			String route, String opNumber, String customerCode, String bankID, String technology, String value,
			String orderNumber, String priorityClass, String holdState, String shippedState, boolean pdInfo, String waferCount) {
		this.objectType = objectType;
		this.objectName = objectName;
		this.objectID = objectID;
		this.subLot = subLot;
		this.product = product;
		this.route = route;
		this.opNumber = opNumber;
		this.customerCode = customerCode;
		this.bankID = bankID;
		this.technology = technology;
		this.value = value;
		this.orderNumber = orderNumber;
		this.priorityClass = priorityClass;
		this.holdState = holdState;
		this.shippedState = shippedState;
		this.pdInfo = pdInfo;
		this.waferCount = waferCount;
		this.setObjIDlist(null);
		this.setObjNameslist(null);
		this.setObjValuelist(null);		
	}

	/**
	 * checks if necessary objectcriteria is not fullfilled (*)
	 * 
	 * @return
	 */
	public boolean isDataMissed() {
		
		// Example: name "*", ID "" and list null gives true; name "*" with ID "12" or with any
		// list gives false.
		boolean missings = this.objectName.equals("*") && this.objectID.equals("") && this.objIDlist==null;
				
		return missings;
	}

	/***
	 * checks if all rest of fullfilled objectcriteria is empty
	 * 
	 * @return
	 */
	public boolean areCriteriasEmpty() {

		boolean missings = true;
				
		// "Not Shipped" counts as empty, the same as "", so that shipped state alone does not make
		// the criteria non-empty. A null value counts as not filled.
		missings = this.getObjectID().equals("") && this.subLot.equals("") && this.product.equals("")
				&& this.getRoute().equals("") && this.opNumber.equals("")
				&& this.customerCode.equals("") && this.bankID.equals("") && this.technology.equals("")
				&& this.orderNumber.equals("")
				&& this.priorityClass.equals("") && this.holdState.equals("")
				&& (this.shippedState.equals("Not Shipped") || this.shippedState.equals(""))
				&& !this.isValueFilled() && this.getObjIDlist() == null;
		
		return missings;
	}

	/**
	 * if a value is set, s.th. different than All or Filled or Empty or "" or Not Set or *
	 * 
	 * @return
	 */
	public boolean isValueFilled() {
		
		// Matching is exact and case-sensitive, except that "*" is compared after trimming: " * "
		// gives false, "all" or "12.5" gives true, and null gives false.
		if (this.value != null && !this.value.equals("All") && !this.value.equals("Filled") && !this.value.equals("Empty")
				 && !this.value.equals("") && !this.value.equals("Not Set") && !this.value.trim().equals("*")) {
			return true;
		} 
		 
		return false;
	}

	/**
	 * check if we have a value search only, means: value entered and No Object ID 
	 * 
	 * @return
	 */
	public boolean isValueSearch() {
		
		// Unlike isValueFilled, "All" counts as a value here, and the object ID must be "". So ID
		// "" with value "All" gives true here but false from isValueFilled.
		if (this.objectID.equals("") && this.value != null	&& !this.value.equals("Filled") && !this.value.equals("Empty")
				&& !this.value.equals("") && !this.value.equals("Not Set") && !this.value.trim().equals("*")) {
			return true;
		} 
		
		return false;
	}
	
	/**
	 * is the the object to select Lot or Wafer
	 * 
	 * @return
	 */
	public boolean isLotOrWafer() {

		// Exact, case-sensitive match on the type string.
		return this.objectType.equals("Lot") || this.objectType.equals("Wafer");
	}

	/**
	 * check, if bad entries were made (*) like wafer 87-*-01
	 * 
	 * @return
	 */
	public boolean areCriteriasInValid() {

		// For Lot and Wafer, the criteria are invalid when a specific name has no other criteria
		// and no ID, or when the ID holds "*" anywhere, as in "87-*-01".
		if (this.isLotOrWafer()) {

			if (!this.getObjectName().equals("*") && this.areCriteriasEmpty() && this.getObjectID().equals("")) {
				return true;
			} else if (this.getObjectID().contains("*")) {
				return true;
			}
			
		} else {

			 // Only the Process type gets the wildcard length check. Other non-lot types go
			 // straight on to the name check below.
			 if ("Process".equals(this.getObjectType()) && (this.getObjectID().contains("*") || this.getObjectID().contains("?"))) {
				 
				// wildcard searches need at least 3 non-wildcard chars
				String checkString = this.getObjectID().replaceAll("\\*", "").replaceAll("\\?", "");
			    
				// Spaces are trimmed away too. "AB*?" leaves "AB" with length 2 and is invalid,
				// while "ABC*" passes this step.
				if (checkString.trim().length()<3) {
					return true;
				}
			 }
			
			// Outside Lot and Wafer, a specific name needs either an ID or a filled value. The
			// other criteria fields play no part here.
			if (!this.getObjectName().equals("*") && this.getObjectID().equals("") && !this.isValueFilled()) {				
				return true;
			}
		}

		
		return false;
	}
	
	
	// GETTER-SETTER -------------------------------

	public String getObjectType() {
		return objectType;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	public String getObjectName() {
		return objectName;
	}

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	/**
	 * filter out ignored object names and names the user has no right for
	 * 
	 * @param allObjNames 
	 * @param ignoreList
	 * @param rights
	 */
	public void setAllObjNamesForType(Hashtable<String, Hashtable<String,String>> allObjNames, String[] ignoreList, PortalRights rights) {
	
		// A new table replaces the old one, so names from earlier calls are dropped. The inner
		// attribute tables are stored by reference from the argument. objectType must already be
		// set, because both filters use it.
		this.allObjNames = new Hashtable<String, Hashtable<String,String>>();
		
		Iterator<String> iterator = allObjNames.keySet().iterator();
		
		while (iterator.hasNext()) {
			String name = iterator.next();
			
			// Ignore entries have the form type-name: with objectType "Lot", the name "PRIO" is
			// skipped if the list contains "Lot-PRIO". ignoreList and rights must be non-null.
			if ((!Arrays.asList(ignoreList).isEmpty() && Arrays.asList(ignoreList).contains(this.objectType+"-"+name)) 
							|| !this.hasRightToSet(rights, name)) {				
				continue;
			}	
			
			this.allObjNames.put(name, allObjNames.get(name));
		}
	}

	/**
	 * checks if the parameter should be writeable for the user or not like custom fields
	 * 
	 * @param param
	 * @return
	 */
	public boolean isParameterWriteable(String param) {
		
		// A parameter is writeable only if its name survived the ignore and rights filtering.
		return this.allObjNames.containsKey(param);
	}
	
	public String[] getAllObjNames() {
		
		// Returns a new array on each call, sorted in natural String order.
		String[] array = this.allObjNames.keySet().toArray(new String[]{});		
		
		Arrays.sort(array);
		
		return array;
	}
	
	public boolean containsObjName(String objName) {
		return allObjNames.containsKey(objName);
	}
	
	/**
	 * Name "*" with no list gives all permitted names, sorted. A non-empty list gives its entries
	 * without duplicates, in first-seen order, so ["A","B","A"] gives {"A","B"}. Otherwise the
	 * result is the single current name; with name "*" and an empty list, that is {"*"}.
	 */
	public String[] getChoosenObjNames() {

		String names[] = {""};
		
		if (this.isAllObjectsNames() && this.getObjNameslist() == null) {
			names = this.getAllObjNames();
			
		} else if (this.getObjNameslist() != null && !this.getObjNameslist().isEmpty()) {
			LinkedHashSet<String> set = new LinkedHashSet<String>();
			set.addAll(objNameslist);
			
			return set.toArray(new String[set.size()]);
			
		} else {
			names = new String[] { this.getObjectName() };
		}
		
		return names;
	}

	public String getObjNameDescr(String objName) {
		
		// objName must be in the permitted table, for example checked with containsObjName first,
		// or the chained get throws NullPointerException. The same holds for getObjNameDatatype.
		return this.allObjNames.get(objName).get("description");
	}
	
	public String getObjNameDatatype(String objName) {
		
		return this.allObjNames.get(objName).get("datatype");
	}
	
	public String getObjectID() {
		return objectID;
	}

	public void setObjectID(String objectID) {
		this.objectID = objectID;
	}

	public String getSubLot() {
		return subLot;
	}

	public void setSubLot(String subLot) {
		this.subLot = subLot;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getRoute() {
		return route;
	}

	public void setRoute(String route) {
		this.route = route;
	}

	public String getOpNumber() {
		return opNumber;
	}

	public void setOpNumber(String opNumber) {
		this.opNumber = opNumber;
	}

	public String getCustomerCode() {
		return customerCode;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	public String getBankID() {
		return bankID;
	}

	public void setBankID(String bankID) {
		this.bankID = bankID;
	}

	public String getTechnology() {
		return technology;
	}

	public void setTechnology(String technology) {
		this.technology = technology;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getPriorityClass() {
		return priorityClass;
	}

	public void setPriorityClass(String priorityClass) {
		this.priorityClass = priorityClass;
	}

	public String getHoldState() {
		// Reading rewrites the stored value into the form used downstream: "On Hold" becomes
		// "ONHOLD" and "Not On Hold" becomes "NOTONHOLD". Other values are returned unchanged, and
		// toString shows the converted form only after a call to this getter.
		if (this.holdState.equals("On Hold")) {
			this.holdState = "ONHOLD";
		} else if (this.holdState.equals("Not On Hold")) {
			this.holdState = "NOTONHOLD";
		}

		return holdState;
	}
	
	public void setHoldState(String holdState) {
		this.holdState = holdState;
	}

	public String getShippedState() {
		return shippedState;
	}
	
	public void setShippedState(String shippedState) {
		this.shippedState = shippedState;
	}

	/**
	 * checks for this setting object if the user has right to set the specific parameter 
	 * 
	 * @param rights
	 * @param name
	 * @return
	 */
	public boolean hasRightToSet(PortalRights rights, String name) {
		
		// The key is the upper-cased type and name joined by a dot: type "Lot" and name "prio"
		// give "LOT.PRIO" in the "FABGUI" area.
		String function = this.getObjectType().toUpperCase()+"."+name.toUpperCase();
		
		// A function that is not configured allows the parameter; a configured one needs
		// Read&Write.
		if (rights.existsFunction("FABGUI", function)) {
						
			if (rights.containsRight("FABGUI", function, "Read&Write")) {
				return true;
			} else {
				return false;
			}
		}
		
		return true;
	}

	/**
	 * Checks if user selected All Object Names (* in userinterface)
	 * 
	 * @return
	 */
	public boolean isAllObjectsNames() {

		// Null-safe, unlike the other checks on objectName.
		return this.getObjectName() != null && this.getObjectName().equals("*");
	}

	public ArrayList<String> getObjIDlist() {
		return objIDlist;
	}

	public void setObjIDlist(ArrayList<String> objIDs) {
		this.objIDlist = objIDs;
	}

	@Override
	public String toString() {
		// pdInfo, waferCount, user and the name and value lists are not printed.
		StringBuffer buf = new StringBuffer();

		buf.append("-------------------------\n");
		buf.append("objectType = " + this.objectType + "\n");
		buf.append("objectName = " + this.objectName + "\n");
		buf.append("objectID = " + this.objectID + "\n");
		buf.append("subLot = " + this.subLot + "\n");
		buf.append("product = " + this.product + "\n");
		buf.append("route = " + this.route + "\n");
		buf.append("opNumber = " + this.opNumber + "\n");
		buf.append("customerCode = " + this.customerCode + "\n");
		buf.append("bankID = " + this.bankID + "\n");
		buf.append("technology = " + this.technology + "\n");
		buf.append("value = " + this.value + "\n");
		buf.append("orderNumber = " + this.orderNumber + "\n");
		buf.append("priorityClass = " + this.priorityClass + "\n");
		buf.append("holdState = " + this.holdState + "\n");
		buf.append("shippedState = " + this.shippedState + "\n");
		buf.append("objIDlist = " + this.objIDlist + "\n");
		buf.append("-------------------------\n");

		return buf.toString();
	}

	public boolean isPdInfo() {
		return pdInfo;
	}

	public void setPdInfo(boolean pdInfo) {
		this.pdInfo = pdInfo;
	}

	public String[] getParsedObjectIDs() {
		return parsedObjectIDs;
	}

	public void setParsedObjectIDs(String[] parsedObjectIDs) {
		this.parsedObjectIDs = parsedObjectIDs;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getWaferCount() {
		return waferCount;
	}

	public ArrayList<String> getObjValuelist() {
		return objValuelist;
	}

	public void setObjValuelist(ArrayList<String> objValuelist) {
		this.objValuelist = objValuelist;
	}

	public ArrayList<String> getObjNameslist() {
		return objNameslist;
	}

	public void setObjNameslist(ArrayList<String> objNameslist) {
		this.objNameslist = objNameslist;
	}	
}
