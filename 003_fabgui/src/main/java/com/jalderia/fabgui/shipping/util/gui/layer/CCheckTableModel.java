/*
 * Supplies the Swing table view of shipping check results, one CCheck per row, over the seven
 * fixed columns named in m_ColumnNames. getValueAt fetches the row's check from the inherited list
 * and hands it to getCheckResultElement, which subclasses reuse to map a check and column to a
 * cell value. getCheckResults finds a row's check from a lot, and fireCheckUpdate tells listeners
 * to repaint that row after the check has changed.
 */
package com.jalderia.fabgui.shipping.util.gui.layer;

import com.jalderia.fabgui.shipping.IShippingConstants;
import com.jalderia.fabgui.shipping.data.CCheck;
import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.gui.table.ATableModel;

import java.util.Iterator;

/**
 * TableModel for Various types of Shipping Results
 * 
 * 
 */
public class CCheckTableModel extends ATableModel<CCheck> implements IShippingConstants
{
    //====================================================================
    // Members
    //====================================================================
    /** Columnnames */
    protected static String[] m_ColumnNames = {"Lot ID",                    // 0 
                                                "Lot Info",                 // 1  
                                                "eDR/MRB",                  // 2
                                                "ERF",	     				// 3
                                                "ActiveChildren",           // 4  
                                                "Lot Notes",	        	// 5
                                                "Die Count"                 // 6 
                                                };

    /**
     * One shared instance is handed out for every cell hidden by the guard in
     * getCheckResultElement, built with the not-available state and an empty string.
     */
    private final CResult<String> m_NotAvailableResult = new CResult<String>(CResult.ProcessingState.PROCESSING_NOTAVAILABLE, "");
    
    //====================================================================
    // Methods
    //====================================================================
    /** Returns the Column Names. 
     */
    @Override
    public String[] getColumnNames() {
            return m_ColumnNames;
    }       

    @Override
    public Object getValueAt(int p_rowIndex, int p_columnIndex) {
        CCheck l_Check = getAt(p_rowIndex);
        return getCheckResultElement(l_Check, p_columnIndex);
    }

    public Object getCheckResultElement(CCheck p_Check, int l_Column)
    {
        // Columns 0 to 2 are always shown; from column 3 on, a check whose lot fails
        // isValidSiViewLot yields the not-available result, e.g. column 4 of such a lot returns
        // m_NotAvailableResult instead of its active children.
        if (l_Column > 2 && ! p_Check.isValidSiViewLot())
        {
            return m_NotAvailableResult;
        }
        
        switch (l_Column)
        {    
            case 0:     return p_Check.getLotID();
            case 1:     return p_Check.getLotInfo();
            case 2:     return p_Check.getEDR();
            case 3:     return p_Check.getERF();
            case 4:     return p_Check.getActiveChilds(); 
            case 5:     return p_Check.getLotNoteInfos();	
            case 6:     return p_Check.getDieCount();
            // Any column index outside 0 to 6 gives an empty string rather than an exception.
            default:	return "";
        }
    }
    

    public CCheck getCheckResults(CShippingLotGUI p_Lot)
    {
            // Linear scan in row order; the first check whose lot ID matches ignoring case wins,
            // and null comes back when none matches, so callers must check for it.
            Iterator<CCheck> l_Iter = m_Objects.iterator();
            while(l_Iter.hasNext())
            {
                    CCheck l_CurrentLot = l_Iter.next();
                    if(p_Lot.getLotID().equalsIgnoreCase(l_CurrentLot.getLotID()))
                    {
                            return l_CurrentLot;
                    }
            }
            return null;
    }

    /**
     * Update results with given new informations.
     * 
     * @param p_ChecksForUpdate Check results based on latest Lot data.
     * 
     * 
     */
    public void fireCheckUpdate(CCheck p_ChecksForUpdate)
    {
            // indexOf compares with CCheck's equals; a check not held by this model fires no
            // event.
            int l_RowIndex = m_Objects.indexOf(p_ChecksForUpdate);
            if(l_RowIndex >= 0)
            {
                    fireTableRowsUpdated(l_RowIndex, l_RowIndex);
            }
    }

    
}
