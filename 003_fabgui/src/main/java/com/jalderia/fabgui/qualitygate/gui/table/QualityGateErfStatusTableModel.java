/*
 * Table model showing, per ERF shipment record, a status icon, the spec ID and a list of
 * recommendations with the record's comment as tooltip. The icon is chosen from which wafer
 * categories the record holds.
 */
package com.jalderia.fabgui.qualitygate.gui.table;

import com.jalderia.fabgui.shipping.data.ERFShipmentRecord;
import com.jalderia.fabgui.shipping.gui.table.ATableModel;
import com.jalderia.fabgui.shipping.gui.table.CListComponentEntry;
import com.jalderia.fabgui.shipping.util.gui.layer.CResult;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

/**
 * Model for the ERF status table.
 */
public class QualityGateErfStatusTableModel extends ATableModel<ERFShipmentRecord>
{
	private static final long serialVersionUID = 1L;
	
	/**  list of columns */
	private static String[]	erfColumnNames		= { 
		" ",
		LanguageManager2.getString("fabgui.qualitygate.column.ERFID"),
		LanguageManager2.getString("fabgui.qualitygate.column.RECOMMENDATION") };
	
	/**
	 * One list entry is shared by all rows; each column 2 call refills it and returns its
	 * prototype, so a returned cell holds only the row asked for last and must be used before the
	 * next call.
	 */
	private final CListComponentEntry eLEList = new CListComponentEntry(); 
	
	@Override
	public String[] getColumnNames()
	{
		return erfColumnNames;
	}

		
	@Override
	public Object getValueAt ( int prowIndex, int pcolumnIndex )
	{
		switch(pcolumnIndex) {
			case 0: {
				return getShippingIcon(m_Objects.get(prowIndex));						
			}
			case 1: return(m_Objects.get(prowIndex).getTheSpecID());
			case 2: {
				//need to convert to list of strings
				eLEList.setIcon(null); //set icon to null
				eLEList.getPrototype().invalidate(); //update / invalidate icon
				eLEList.setListData(m_Objects.get(prowIndex).generateRecommendations());
				//set tooltip
				eLEList.setToolTipText(m_Objects.get(prowIndex).getCommentString(prowIndex));
				return (eLEList.getPrototype());
			}
			default: return ("");
		}		
	}

	
	/**
	 * Checks in order: any category 4 wafers give a warning; otherwise category 5 wafers with no
	 * category 0 wafers give success; every other case gives failed. Example: category 5 "W1" with
	 * category 0 empty is success, but adding category 0 "W2" makes it failed.
	 */
	public LabelEntry getShippingIcon ( ERFShipmentRecord erfShipmentRecord )
	{
		String donotShip = erfShipmentRecord.getWafersOfCategory(0);
		String onlyAfterrelease=erfShipmentRecord.getWafersOfCategory(4);
		String withoutanyrestriction=erfShipmentRecord.getWafersOfCategory(5);
				
		if(onlyAfterrelease.length() > 0)
		{
			return getStatusComponent(CResult.ProcessingState.PROCESSING_WARNING); // orange / yellow
		}

		if(withoutanyrestriction.length()>0 && donotShip.length() == 0) {
			return getStatusComponent(CResult.ProcessingState.PROCESSING_SUCCESS); // green
		}

		if (donotShip.length() > 0)
		{
			return getStatusComponent(CResult.ProcessingState.PROCESSING_FAILED); // red
		}

		// default fallback of unknown icon state
		return getStatusComponent(CResult.ProcessingState.PROCESSING_FAILED);
	}

	
}
