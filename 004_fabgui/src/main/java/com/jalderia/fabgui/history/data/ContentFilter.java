package com.jalderia.fabgui.history.data;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * ContentFilter encapsulates the somewhat "dirty" logic for often used filters in specific methods.
 *
 */
public class ContentFilter {
	
	/**
	 * Filter order type (TODO: This needs to be re-implemented to enable i18n).
	 * @param p_OrderType
	 */
	public String filterOrderType(String p_OrderType) {
		// A null code throws NullPointerException. Codes not listed are returned unchanged.
		// Several codes share one label.
		if(p_OrderType.equals("DO04") || p_OrderType.equals("DO01")){
			return "Corrective Order";			
		}else if(p_OrderType.equals("DO05") || p_OrderType.equals("DO02")){
			return "Preventive Order";
		}else if(p_OrderType.equals("DO06")){
			return "Calibration Order";
		}else if(p_OrderType.equals("DO07")){
			return "Preventive Qual Order";
		}else if(p_OrderType.equals("DO08") || p_OrderType.equals("DO03")){
			return "Refurbishment Order";					
		}else if(p_OrderType.equals("DO09")){
			return "SETUP";					
		}else if(p_OrderType.equals("DO10")){
			return "ENG PRD-DEV";					
		}else if(p_OrderType.equals("DO11")){
			return "ENG OTHER";					
		}else if(p_OrderType.equals("DO12")){
			return "UPQUAL";					
		}else{
			return p_OrderType;
		}	
	}
	
	/**
	 * Creates a map of identifier to non-null value for the given DataSet.
	 * @param p_DataSet
	 * @param p_Identifiers
	 */
	private Hashtable createDataMap(DataSet p_DataSet, Vector p_Identifiers){
		Hashtable l_ResultMap = new Hashtable();
		for(Iterator i = p_Identifiers.iterator(); i.hasNext();){
			String l_Key = (String) i.next();
			Object l_Value = p_DataSet.getValue(p_Identifiers, l_Key);
			// Null values are left out, so lookups in the map return null for them.
			if(l_Value != null){
				l_ResultMap.put(l_Key, l_Value);
			}	
		}
		return l_ResultMap;
	}
	
	/**
	 * Builds a new DataSet from the given one; rows of ZPM_ORDER_HEADER get their
	 * EVENT_TYPE, EVENT_EXT and EVENT columns rewritten.
	 * 
	 * @param p_DataSet
	 * @param p_Identifiers
	 */
	public DataSet filterDataSet(DataSet p_DataSet, Vector p_Identifiers){
		DataSet l_NewDataSet = new DataSet();
		
		Hashtable l_ResultMap = createDataMap(p_DataSet, p_Identifiers);
		
		for(Iterator i = p_Identifiers.iterator(); i.hasNext();){
			String l_Key = (String) i.next();			
			Object l_Value = p_DataSet.getValue(p_Identifiers, l_Key);
			// REF_TABLE must hold a non-null value, or this equals call throws
			// NullPointerException.
			if(l_ResultMap.get("REF_TABLE").equals("ZPM_ORDER_HEADER")){
				if(l_Key.equals("EVENT_TYPE")){
					l_Value = "SAP/PM";
				}else if(l_Key.equals("EVENT_EXT")){
					l_Value = l_ResultMap.get("TEXT");
					if(l_Value != null && l_Value instanceof String){
						// Cuts from "Beginn:<digits>:<digits>;" to the end of the text. For
						// example, "Pump swap Beginn:12:30;x" becomes "Pump swap".
						l_Value = ((String) l_Value).toString().replaceAll("Beginn:[0-9]+:[0-9]+;.*" , " ").trim();
					}
				}else if(l_Key.equals("EVENT")){
					// The map holds the original values, so the raw EVENT_EXT is used here, not
					// the rewritten text. A missing value prints as "null". For example, EVENT_EXT
					// "X", EVENT "DO06" and EVENT_TYPE "PMBegin" give "X Calibration Order (DO06)
					// Begin".
					l_Value = l_ResultMap.get("EVENT_EXT") +
					" " + filterOrderType((String) l_ResultMap.get("EVENT")) +" ("+ ((String) l_ResultMap.get("EVENT")) + ")";					
					if(l_ResultMap.get("EVENT_TYPE").equals("PMBegin")){
						l_Value = l_Value + " Begin";
					}else if(l_ResultMap.get("EVENT_TYPE").equals("PMEnd")){
						l_Value = l_Value + " End";
					}
				}
			}
			// The output holds one value per identifier, in identifier order.
			l_NewDataSet.addColumnValue(l_Value);
		}
		
		return l_NewDataSet;
	}
	
}
