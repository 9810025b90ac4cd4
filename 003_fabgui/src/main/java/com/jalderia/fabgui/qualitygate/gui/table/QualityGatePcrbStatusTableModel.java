/*
 * Table model for the PCRB status of ERF shipment records: column 0 holds an icon and column 1 the
 * PCRB number, with a null number shown as an empty cell; any other index yields an empty string.
 */
package com.jalderia.fabgui.qualitygate.gui.table;

import com.jalderia.fabgui.shipping.data.ERFShipmentRecord;
import com.jalderia.fabgui.shipping.gui.table.ATableModel;
import com.jalderia.fabgui.shipping.util.gui.layer.CResult;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

/**
 * QualityGatePcrbStatusTableModel
 * Model for PCRB table data
 */
public class QualityGatePcrbStatusTableModel extends ATableModel<ERFShipmentRecord>
{
  private static final long serialVersionUID = 1L;
	
  /**  list of columns */
  private static String[] pcrbColumnNames = { " ",
  	                                        LanguageManager2.getString("fabgui.qualitygate.column.PCRB"),
  	                                        LanguageManager2.getString("fabgui.qualitygate.column.STATUS"),
  	                                        LanguageManager2.getString("fabgui.qualitygate.column.OWNER")
  };
  
  @Override
	public String[] getColumnNames()
	{
	  return pcrbColumnNames;
	}
	
  @Override
	public Object getValueAt ( int prowIndex, int pcolumnIndex )
	{
		switch(pcolumnIndex) {
			case 0: {
				return getShippingIcon(m_Objects.get(prowIndex));						
			}
			case 1: {
			  if (m_Objects.get(prowIndex).getPCRBNo() != null)
		      return(m_Objects.get(prowIndex).getPCRBNo());
		     else 
		      return "";
			}
			default: return ("");
		}		
	}	
  
	/**
	 * The number is trimmed before the check, so "  " counts as absent and gives success, while
	 * any non-blank number gives a warning.
	 */
	public LabelEntry getShippingIcon ( ERFShipmentRecord erfShipmentRecord )
	{
		// Green icon - for PCRB, if the ERF does not contain a PCRB number.
	  // Yellow icon - for PCRB, if the ERF contains a PCRB number.
	 	
	   String pcrbnumber = erfShipmentRecord.getPCRBNo();
	   if (pcrbnumber != null && !pcrbnumber.trim().isEmpty())
	   {
	     return getStatusComponent(CResult.ProcessingState.PROCESSING_WARNING);
	   }else 
	   {
	     return getStatusComponent(CResult.ProcessingState.PROCESSING_SUCCESS);
	   } 
	 
	}
}
