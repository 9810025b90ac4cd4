/*
 * Serves a list of shipping lots to a table as fifteen quality gate columns, one lot per row.
 * getValueAt reads the lot for a row and maps the column index to a value. For the three check
 * columns (6, 7, 8) it builds a result object, stores that result's state back on the lot and
 * returns it, so reading one of these cells also updates the lot's recorded quality gate state.
 * The PCRB check takes its list of ignored IDs from the main window given to the constructor.
 * getColumnClass and EOverViewTableColumns use the same index order as getValueAt.
 */
package com.jalderia.fabgui.qualitygate.gui.table;

import com.jalderia.fabgui.qualitygate.QualityGateConstants;
import com.jalderia.fabgui.qualitygate.gui.window.QualityGateMainWindow;
import com.jalderia.fabgui.shipping.IShippingConstants;
import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.data.EDRShipmentData;
import com.jalderia.fabgui.shipping.data.ERFShipmentData;
import com.jalderia.fabgui.shipping.gui.table.ATableModel;
import com.jalderia.fabgui.shipping.gui.table.CCResultEntry;
import com.jalderia.fabgui.shipping.gui.table.CListEntry;
import com.jalderia.fabgui.shipping.util.CUtils;
import com.jalderia.fabgui.shipping.util.gui.layer.CGUIResult;
import com.jalderia.fabgui.shipping.util.gui.layer.CResult;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Vector;

public class QualityGateTableModel extends ATableModel<CShippingLotGUI>
    implements QualityGateConstants, IShippingConstants {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Resolved once, when the class loads, so a later language switch does not change these
	 * headers. Entry i labels column i of getValueAt, which gives fifteen columns with indexes 0
	 * to 14.
	 */
	private static String[] columnNames = { 
		LanguageManager2.getString("fabgui.shipping.VALID"), 
		LanguageManager2.getString("fabgui.qualitygate.column.LOTID"), 
		LanguageManager2.getString("fabgui.qualitygate.column.PRODUCT"), 
		LanguageManager2.getString("fabgui.qualitygate.column.CUSTOMER"), 
		LanguageManager2.getString("fabgui.qualitygate.column.OPERATIONID"), 
		LanguageManager2.getString("fabgui.qualitygate.column.SUBLOTTYPE"),
		LanguageManager2.getString("fabgui.qualitygate.column.PCRBCHECK"), 
		LanguageManager2.getString("fabgui.qualitygate.column.ERFCHECK"),
		LanguageManager2.getString("fabgui.qualitygate.column.edrCHECK/MRBCHECK"), 
		LanguageManager2.getString("fabgui.qualitygate.column.WAFER_QTY"),
		LanguageManager2.getString("fabgui.qualitygate.column.DIE_QTY"),
		LanguageManager2.getString("fabgui.qualitygate.column.STATE"),
	    LanguageManager2.getString("fabgui.qualitygate.column.SECONDPURPOSE"),
		LanguageManager2.getString("fabgui.qualitygate.column.FabOutDate"),
		LanguageManager2.getString("fabgui.qualitygate.column.OTHERISSUES")};

	/**
	 * Read on every column 6 request, so a change to its ignored PCRB IDs shows up the next time
	 * that cell is read.
	 */
	private final QualityGateMainWindow qControlWindow;

	public QualityGateTableModel(QualityGateMainWindow pControlWindow) {
		super(); 
		this.qControlWindow = pControlWindow;
	}

	@Override
	public String[] getColumnNames() {		
		return columnNames;
	}
		
	// no column has sorting disabled
	static public int[] getNonSortableColumns() {
		return new int[] { };
	}


	@Override
	public Class<?> getColumnClass(int pcolumnIndex) { 
		// Columns 9 and 10 report Integer and column 13 reports Date, so the table can handle them
		// as numbers and dates. Any index past 14 falls back to String.
		switch (pcolumnIndex) {
		case 0: return Object.class;     
		case 1: return Object.class;     
		case 2: return Object.class; 
		case 3: return Object.class;    
		case 4: return Object.class; 
		case 5: return Object.class;     
		case 6: return Object.class; 	
		case 7: return CCResultEntry.class;     
		case 8: return CCResultEntry.class; 
		case 9: return Integer.class;     
		case 10: return Integer.class; 
		case 11: return LabelEntry.class;
		case 12: return LabelEntry.class;		
		case 13: return Date.class;
		case 14: return CCResultEntry.class;
		default: return String.class;	        
		}
	}
	
	
	@Override
	public Object getValueAt(int prowIndex, int pcolumnIndex) {

		// The row lookup and the write-backs to the lot below all happen while holding the lock on
		// m_Objects. They are therefore serialized with any other code that synchronizes on the
		// same list.
		synchronized (m_Objects) {
			CShippingLotGUI lShippingLot = m_Objects.get(prowIndex);
			// A lot without ERF data is checked as a lot with no ERF records.
			ERFShipmentData lErfData = lShippingLot.getErfData() == null ? new ERFShipmentData() : lShippingLot.getErfData();
			switch (pcolumnIndex) {
			case 0:
				// valid
				return lShippingLot.getCheckResult();
			case 1:
				// LotID
				StringBuilder buf = new StringBuilder(lShippingLot.getLotID());
				// Only a non-empty RFB parameter is appended. For example, lot "L1" with RFB "X"
				// is shown as "L1 (X)", and without RFB it is shown as just "L1".
				if(lShippingLot.hasNonEmptyScriptParameterValue("RFB")) {
					String rfb = lShippingLot.getScriptParameter("RFB").getValue();
					buf.append(" ").append("(").append(rfb).append(")");					
				} 				
				return buf.toString();
			case 2:
				// productID
				return lShippingLot.getProductID();
			case 3:
				// customer
				return lShippingLot.getCustomerCode();
			case 4:
				// OperationID			
				return getOperationRouteElement(lShippingLot);
			case 5:
				// SubLotType	
				return lShippingLot.getSubLotType();	
			case 6:
				// PCRBResult
				CGUIResult<List<CListEntry>, ERFShipmentData> qgPCRBResult = CUtils.createPCRBResult(
						lErfData,
						qControlWindow.getPPCDIdsIgnored(), true);
				// The result is rebuilt on every read. The lot's stored PCRB state is set only
				// when this column is read.
				lShippingLot.setQualityGatePCRBResult(qgPCRBResult.getResult());
				return qgPCRBResult;
			case 7:
				// ERFCheckResult
				CGUIResult<List<CListEntry>, ERFShipmentData> qgERFResult = lErfData
						.createERFResultForQualityGate();
				lShippingLot.setQualityGateERFResult(qgERFResult.getResult());
				return qgERFResult;
			case 8:
				// MRBCheckResult
				// A lot without EDR data shows the not-done state of empty EDR data.
				CResult<Vector<CListEntry>> qgMRBResult = (lShippingLot.getEDRData() == null ? new EDRShipmentData()
						: lShippingLot.getEDRData()).getResult();
				// A missing MRB outcome (NOSTATE) is turned into SUCCESS before it is stored and
				// returned, so it displays and records as passed.
				if (CResult.ProcessingState.PROCESSING_NOSTATE
						.equals(qgMRBResult.getResult())) {
					qgMRBResult
							.setResult(CResult.ProcessingState.PROCESSING_SUCCESS);
				}
				lShippingLot.setQualityGateMRBResult(qgMRBResult.getResult());
				return qgMRBResult;
			case 9:
				// WaferQuantity
				return lShippingLot.getTotalWaferCount();
			case 10:
				// DieQuantity
				return lShippingLot.getTotalGoodDieCount();
			case 11:
				// LotState
				return lShippingLot.getLotState();
			case 12:
				// SecondPurpose
				return lShippingLot.getScriptParameter("SecondPurpose").getValue();
			case 13:
				//FabOutDate
				return lShippingLot.getFabOutDate();
			case  14:
				return lShippingLot.getOtherIssuesState();
			default: break;

			}
			// Reached only for indexes outside 0 to 14. The row has already been looked up by this
			// point.
			return "";
		}
	}

	/**
	 * Wraps the operation ID in a one-entry list with no processing state. This gives column 4 the
	 * same result-list shape as the check columns.
	 */
	public CResult<List<CListEntry>> getOperationRouteElement(CShippingLotGUI pLot) {
        return new CResult<List<CListEntry>>(CResult.ProcessingState.PROCESSING_NOSTATE,Arrays.asList(new CListEntry(pLot.getOperationID(), CListEntry.EEntryType.PlainEntry)));
    }

	/**
	 * The constants are in column order, so ordinal() equals the column index. For example,
	 * PCRB.ordinal() is 6 and OTHERISSUE.ordinal() is 14.
	 */
	public enum EOverViewTableColumns {
        VALID
        ,LOTID
        ,PRODUCT
        ,CUSTOMER
        ,OPERATION
        ,SUBLOTTYPE
        ,PCRB
        ,ERFCHECK
        ,EDR
        ,WAFERQTY
        ,DIEQTY
        ,STATE
		,SECONDPURPOSE
		,FABOUTDATE
		,OTHERISSUE
    }
	
}
