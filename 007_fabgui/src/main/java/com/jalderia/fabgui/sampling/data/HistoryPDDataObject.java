/*
 * Carries one history record of a lot at a process step: lot, PD, main PD, operation number, pass
 * count, equipment and claim time. For each wafer it also records the tools used and the chambers
 * per tool. addWafer builds the nested tables, and getWaferTools and getWaferChambers render them
 * as comma-separated text.
 */
package com.jalderia.fabgui.sampling.data;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

public class HistoryPDDataObject implements Serializable {
	
	String lotID;
	
	String pd;

	String mainPD ;

	String opeNo ;
	
	String opePassCount ;
	
	String eqpID ;
	
	String claimTime ;
	
	/**
	 * Maps wafer ID to tool ID to the set of chambers. Hashtable rejects null keys, so wafer and
	 * tool IDs must be non-null.
	 */
	Hashtable<String, Hashtable<String, HashSet>> waferData;

	public HistoryPDDataObject() {
		lotID = null;
		pd = null;
		mainPD = null;
		opeNo = null;
		opePassCount = null;  
		eqpID = null;
		claimTime = null;  
		waferData = new Hashtable<String, Hashtable<String, HashSet>>();
	}

	/**
	 * Repeated calls for the same wafer and tool add to one chamber set, and a chamber already
	 * present is not added twice.
	 */
	public void addWafer(String waferID, String toolID, String chamber) {

		Hashtable<String, HashSet> toolChamberHash = null;
		HashSet chamberHash = null;
		// check for existing entry
		if (waferData.containsKey(waferID)) {
			toolChamberHash = waferData.get(waferID);
			if (toolChamberHash.containsKey(toolID)) {
				chamberHash = toolChamberHash.get(toolID);
			}
			else {
				chamberHash = new HashSet();
			}
		}
		else {
			toolChamberHash = new Hashtable<String, HashSet>();
			chamberHash = new HashSet();
		}
		
		// add the chamber
		chamberHash.add(chamber);
		toolChamberHash.put(toolID, chamberHash);
		waferData.put(waferID, toolChamberHash);
			
	}

	/**
	 * Joins the wafer's tool IDs with commas in Hashtable key order, for example "T1,T2". An
	 * unknown wafer gives an empty string.
	 */
	public String getWaferTools(String waferID) {
		String retVal = "";
		
		if(waferData.containsKey(waferID)) {
			Hashtable<String, HashSet> toolChamberHash = waferData.get(waferID);
			Set<String> keys = toolChamberHash.keySet();
			Iterator<String> it = keys.iterator();
			int cnt = 0;
			while(it.hasNext()) {
				cnt++;
				String object = it.next();
				retVal = retVal+ object;
				if (cnt != keys.size())
					retVal = retVal+ ",";
			}
		}
		
		return retVal;
	}

	/**
	 * With one tool, only its chambers are listed, as "C1,C2". With several tools, each group is
	 * prefixed by its tool, as "T1: C1,T2: C2,C3", in key and set iteration order. An unknown
	 * wafer gives an empty string.
	 */
	public String getWaferChambers(String waferID) {
		String retVal = "";
		
		if(waferData.containsKey(waferID)) {
			Hashtable<String, HashSet> toolChamberHash = waferData.get(waferID);
			Set<String> keys = toolChamberHash.keySet();
			Iterator<String> it = keys.iterator();
			int cnt = 0;
			while(it.hasNext()) {
				cnt++;
				String object = it.next();
				HashSet<String> chambers = toolChamberHash.get(object);
				Iterator<String> it2 = chambers.iterator();
				int cnt2 = 0;
				if (keys.size() > 1) {
					retVal = retVal+ object+ ": ";
				}
				while(it2.hasNext()) {
					cnt2++;
					String val = it2.next();
					// null chamber entries are not shown
					if (val != null) {
						retVal = retVal+ val;
						if (cnt2 != chambers.size())
							retVal = retVal+ ",";
					}
					else {
						//remove the last char of the retVal string ",""
						if (retVal != null && retVal.length() > 0)
							retVal = retVal.substring(0, retVal.length()-1);
					}
					
				}
				for(int i =0; i<chambers.size();i++) {
					
				}
				if (cnt != keys.size())
					retVal = retVal+ ",";
			}
		}
		
		return retVal;
	}

	public String getLotID() {
		return lotID;
	}

	public void setLotID(String lotID) {
		this.lotID = lotID;
	}

	public String getPd() {
		return pd;
	}

	public void setPd(String pd) {
		this.pd = pd;
	}

	public String getMainPD() {
		return mainPD;
	}

	public void opePassCount(String mainPD) {
		this.mainPD = mainPD;
	}

	public String getOpeNo() {
		return opeNo;
	}

	public void setOpeNo(String opeNo) {
		this.opeNo = opeNo;
	}

	public String getOpePassCount() {
		return opePassCount;
	}

	public void setOpePassCount(String opePassCount) {
		this.opePassCount = opePassCount;
	}

	public String getEqpID() {
		return eqpID;
	}

	public void setEqpID(String eqpID) {
		this.eqpID = eqpID;
	}

	public Hashtable<String, Hashtable<String, HashSet>> getWaferData() {
		return waferData;
	}

	public void setWaferData(
			Hashtable<String, Hashtable<String, HashSet>> waferData) {
		this.waferData = waferData;
	}

	public void setMainPD(String mainPD) {
		this.mainPD = mainPD;
	}

	public String getClaimTime() {
		return claimTime;
	}

	public void setClaimTime(String claimTime) {
		this.claimTime = claimTime;
	}
}
