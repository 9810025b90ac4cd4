/*
 * Table model for the shipping overview, with one CShippingLotGUI per row across 17 columns. The
 * header order in sm_ColumnNames, the constant order in EOverViewTableColumns, the types in
 * getColumnClass and the cases in getValueAt all line up index by index. The constructor fetches a
 * comma-separated list of PPCD IDs to ignore from the control window's runtime parameters and
 * keeps it for the PCRB column. Cells are built on demand while holding the lock on the row list.
 * Several cells are result or entry objects; for example, the operation column returns a CResult
 * that CTableRenderer turns into a list component through CResultComponentFactory.
 */
package com.jalderia.fabgui.shipping.gui.table;

import com.jalderia.fabgui.shipping.IShippingConstants;
import com.jalderia.fabgui.shipping.ShippingConfigurationKeys;
import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.data.EDRShipmentData;
import com.jalderia.fabgui.shipping.gui.window.IShippingMainWindow;
import com.jalderia.fabgui.shipping.util.CUtils;
import com.jalderia.fabgui.shipping.util.gui.layer.CResult;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

public class COverviewTableModel extends ATableModel<CShippingLotGUI> implements IShippingConstants
{

	  private final ShippingConfigurationKeys configKeys = new ShippingConfigurationKeys();
	  

	  /**
	   * Names the 17 columns in display order, so a constant's ordinal equals the column index
	   * used by getColumnClass and getValueAt; for example, EDRCHECK is 9.
	   */
	  public enum EOverViewTableColumns
	  	{
	        VALID, LOTID, PRODUCT, ITEMID, HARDPEGNUMBER, SUBLOTTYPE, ASMVIEW, PCRB,
	        ERFCHECK, EDRCHECK, WAFERQTY, DIEQTY, OPERATION, STATE, SECONDPURPOSE, OTHERISSUE,QUALITYGATEFLAG
	        
	   };

	  
	  /**
	   * Headers are resolved once, when the class is initialised, so they stay in the language
	   * active at that moment. Being public, static and not final, the array is shared by every
	   * instance.
	   */
	  public static String[] sm_ColumnNames = {LanguageManager2.getString("fabgui.shipping.VALID"),
                                          LanguageManager2.getString("fabgui.shipping.LOTID"),
                                          LanguageManager2.getString("fabgui.shipping.PRODUCT"),
                                          LanguageManager2.getString("fabgui.shipping.ITEMID"),
                                          LanguageManager2.getString("fabgui.shipping.HaPegNo"),
                                          LanguageManager2.getString("fabgui.shipping.SUBLOTTYPE"),
                                          LanguageManager2.getString("fabgui.shipping.ASMVIEW_TRACKED"),
                                          LanguageManager2.getString("fabgui.shipping.PCRBCHECK"),
                                          LanguageManager2.getString("fabgui.shipping.ERFCHECK"),
                                          LanguageManager2.getString("fabgui.shipping.EDRCHECK"),
                                          LanguageManager2.getString("fabgui.shipping.WAFER_QTY"),
                                          LanguageManager2.getString("fabgui.shipping.DIE_QTY"),
                                          LanguageManager2.getString("fabgui.shipping.OPERATION"),
                                          LanguageManager2.getString("fabgui.shipping.STATE"),
                                          LanguageManager2.getString("fabgui.shipping.SECONDPURPOSE"),
                                          LanguageManager2.getString("fabgui.shipping.OTHERISSUES"),
                                          LanguageManager2.getString("fabgui.shippinG.column.QUALITYGATEFLAG")
                                       };
	  
      /**
       * The owning window, used for the runtime parameter read in the constructor and for the
       * property that names the quality gate script parameter.
       */
      protected final IShippingMainWindow                  m_ControlWindow;
      /**
       * Case-insensitive set of PPCD IDs handed to CUtils.createPCRBResult for the PCRB column.
       */
      private final Set<String>                            ppcdIdsIgnored;
     
	  
	  public COverviewTableModel(IShippingMainWindow p_ControlWindow)
	    {
	        this.m_ControlWindow = p_ControlWindow;
	         // A null parameter leaves the set empty; otherwise each comma-separated piece is
	         // trimmed before insertion. So " A1, b2 " yields A1 and b2, and a later lookup of a1
	         // matches because of CASE_INSENSITIVE_ORDER.
	         String ppcdIdsIgnoredStr = this.m_ControlWindow.getRuntimeParameterFromServer(configKeys.PPCDID_IGNORED);
	         this.ppcdIdsIgnored = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
	         if (ppcdIdsIgnoredStr != null) {
	                 for (String ppcdId : ppcdIdsIgnoredStr.split(",")) {
	                     this.ppcdIdsIgnored.add(ppcdId.trim());
	                 }
	             }
	     }
	  
	  @Override
	  public Class<?> getColumnClass(int p_columnIndex)
	      {     
	          // Declared class per column: String for item ID and hard pegging number, Integer for
	          // the two quantity counts, CCResultEntry for the ERF, EDR and other-issues checks,
	          // LabelEntry for state, second purpose and quality gate flag, and Object for the
	          // rest. Indexes past 16 fall back to String.
	          switch (p_columnIndex)
	          {
	              case 0:
	                     return(Object.class);

	              

	              case 1:
	                     return(Object.class);

	              case 2:
	                     return(Object.class);

	              case 3:
	                     return(String.class);

	              case 4:
	                     return(String.class);

	              case 5:
	                     return(Object.class);

	              case 6:
	                     return(Object.class);

	              case 7:
	                 
	                     return(Object.class);

	              case 8:

	                     return(CCResultEntry.class);
	                     
	                     
	              case 9:
		                
	                     return(CCResultEntry.class);

	              case 10:

	                       return(Integer.class);

	              case 11:

	                       return(Integer.class);

	              case 12:

	                     return(Object.class);

	              case 13:

	                       return(LabelEntry.class);

	              case 14:

	                       return(LabelEntry.class);
	              
	              case 15:

	                       return(CCResultEntry.class);
	              
	              case 16:

	                     return(LabelEntry.class);
	                     
	                  


	              default:
	                     return(String.class);
	          }
	      }

	  
	  @Override
	  public String[] getColumnNames()
	  {
	    return(sm_ColumnNames);
	  }
	  
	  /**
	   * Reports no column as non-sortable.
	   */
	  public static int[] getNonSortableColumns(){
	    	 
	    	return new int[]{};
	    }
	  
	  
	  
	  @Override
	  public Object getValueAt(int p_rowIndex,
	                           int p_columnIndex)
	  {
	    // needed for thread safe access
	    synchronized(this.m_Objects)
	    {
	      // Reads the row list directly instead of through getAt, while the lock above is held.
	      CShippingLotGUI l_ShippingLot = this.m_Objects.get(p_rowIndex);
	      	      
	      switch (p_columnIndex)
	      {

	             case 0:

	                      return(l_ShippingLot.getCheckResult());

	             case 1:
	                      
	            	      // Lot ID with RFB indication
	            	      StringBuilder buf = new StringBuilder(l_ShippingLot.getLotID());
	            	      // A present, non-empty RFB script parameter is appended in parentheses,
	            	      // so lot L100 with RFB value X shows as L100 (X).
	            	      if (l_ShippingLot.hasNonEmptyScriptParameterValue("RFB") ) 
	            	      {
	            	    	  String rfb = l_ShippingLot.getScriptParameter("RFB").getValue();
	            	    	  buf.append(" (").append(rfb).append(")");
	            	      }
	            	      
	            	      
	                      return(buf.toString());

	             case 2:

	                      return(l_ShippingLot.getProductID());

	             case 3:

	                     // Item ID column shows ERP Item
	                     String itemId = l_ShippingLot.getErpItem();
	                     return itemId;

	             case 4:

	                      // Hard Pegging Number
	                      return l_ShippingLot.getHardPeggNumber();


	             case 5:

	                      return(l_ShippingLot.getSubLotType());

	             case 6:

	                       return(l_ShippingLot.getTrackedInAsmView());

	             case 7:

	            	 // The PCRB result is computed on every request from the lot's ERF data and
	            	 // the ignored PPCD IDs, with false as the third argument.
	            	 return CUtils.createPCRBResult(l_ShippingLot.getErfData(), this.ppcdIdsIgnored, false);
	                           

	             case 8:

	            	  return l_ShippingLot.getErfData().getErfList();
	            	      
	             
	             case 9:
	            	 // A lot without EDR data shows the not-done state of empty EDR data.
	            	 return (l_ShippingLot.getEDRData() == null ? new EDRShipmentData() : l_ShippingLot.getEDRData()).getResult();

	             case 10:

                       // total wafer count
                       return l_ShippingLot.getTotalWaferCount();

	             case 11:

                       // total die count
                       return l_ShippingLot.getTotalGoodDieCount();

	             case 12:

	                      // Operation column holds operation number and bank id
	                      return getOperationRouteElement(l_ShippingLot);

	             case 13:

	                      return(l_ShippingLot.getLotState());

	             case 14:
	            	  // Shows the value of the script parameter named SecondPurpose.
	            	  return(l_ShippingLot.getScriptParameter("SecondPurpose").getValue());
	            	  
	             case 15:
	                    return(l_ShippingLot.getOtherIssuesState());
	                    
	             case 16:
	            	 
	            	 
	            	 
	            	  // Starts with a label reading Not Available and a matching tooltip. These
	            	  // stay unless the lot carries a non-empty value for the script parameter
	            	  // whose name comes from the window property
	            	  // QUALITYGATE_APPROVE_SCRIPT_PARAMETER_NAME.
	            	  String qgCheckFlag = "Not Available";
	            	  LabelEntry flagEntry = new LabelEntry(qgCheckFlag);
	            	  flagEntry.setToolTipText("Quality Gate Approval Status Not Available");
	            	  String qgScriptParamName = m_ControlWindow.getPropValue("QUALITYGATE_APPROVE_SCRIPT_PARAMETER_NAME");
	            	  if(l_ShippingLot.hasNonEmptyScriptParameterValue(qgScriptParamName))
	            	  {
	                     String approveScriptParamvalue = l_ShippingLot.getScriptParameter(qgScriptParamName).getValue();
	                     
	                     // StringTokenizer drops empty pieces, so consecutive commas count as one:
	                     // "OK,a,,b,c" gives the four tokens OK, a, b and c.
	                     StringTokenizer st = new StringTokenizer(approveScriptParamvalue, ",");
	                     List<String> listOfTokens = new ArrayList<String>();
	                     
	                     while (st.hasMoreTokens()) 
	                     {  
		                     listOfTokens.add(st.nextToken());
	                     }
	                     
	                     // Only a value of exactly four tokens is used: the first becomes the
	                     // label text and the rest form the tooltip. Example:
	                     // "APPROVED,qa,ok,note" shows APPROVED with tooltip qa,ok,note, while a
	                     // fourth token of only spaces is left out, giving qa,ok.
	                     if(!listOfTokens.isEmpty() && listOfTokens.size() == 4 )
	                     {
	                    	 qgCheckFlag = listOfTokens.get(0);
	                    	 flagEntry.setText(qgCheckFlag);
	                    	 StringBuilder tooltipBuilder = new StringBuilder(listOfTokens.get(1)+","+listOfTokens.get(2));
	                    	 if(listOfTokens.get(3) != null && listOfTokens.get(3).trim().length() >0)
	                    	 {
	                    		 tooltipBuilder.append(",").append(listOfTokens.get(3));
		                    	 
	                    	 }
	                    	 flagEntry.setToolTipText(tooltipBuilder.toString());
	                     }
	            	  }
	            	  
	            	  return flagEntry;
	           default:

	                      return("");
	      }
	    }
	  }

	  

	  // Operation column of Overview table holds operation number and bank id
		public CResult<List<CListEntry>> getOperationRouteElement(CShippingLotGUI p_Lot) {

            // Wraps operation ID and bank ID as two plain entries of a fixed-size list, inside a
            // CResult with PROCESSING_NOSTATE. CResultComponentFactory shows such a result as a
            // list with no icon, since getIcon returns null for that state.
            List<CListEntry> result = Arrays.asList(
                    new CListEntry(p_Lot.getOperationID(), CListEntry.EEntryType.PlainEntry),
                    new CListEntry(p_Lot.getBankID(), CListEntry.EEntryType.PlainEntry)
                    );

            return new CResult<List<CListEntry>>(CResult.ProcessingState.PROCESSING_NOSTATE, result);

        }


}
