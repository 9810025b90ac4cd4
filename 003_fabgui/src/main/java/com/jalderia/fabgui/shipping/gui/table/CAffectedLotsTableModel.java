/*
 * Table model listing affected shipping lots, one per row, with columns for a 1-based index, lot
 * ID, operation, ERF list and EDR result.
 */
package com.jalderia.fabgui.shipping.gui.table;

import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

/**
 * 
 * Table Model for the Affected Lots table.
 * 
 */
public class CAffectedLotsTableModel extends ATableModel<CShippingLotGUI> {

    /**
     * The order must match the column cases in getValueAt. The names are static, so they are
     * resolved once when the class loads.
     */
    private static final String l_ColumnNames[] = new String[]{LanguageManager2.getString("fabgui.shipping.INDEX"),LanguageManager2.getString("fabgui.shipping.LOTID"),
        LanguageManager2.getString("fabgui.shipping.OPERATION"),LanguageManager2.getString("fabgui.shipping.ERFCHECK"),LanguageManager2.getString("fabgui.shipping.EDRCHECK")};

    public CAffectedLotsTableModel() {
    }

    public String[] getColumnNames() {
        return l_ColumnNames;
    }

    public Object getValueAt(int p_rowIndex, int p_columnIndex) {
        switch (p_columnIndex) {
        case 0:
        	// Shows a 1-based position, so row 0 displays as 1.
        	return p_rowIndex + 1;
        case 1:
            return getAt(p_rowIndex).getLotID();
        case 2:
            return getAt(p_rowIndex).getOperationID();
        case 3:
        	// A lot without ERF data, or without EDR data, shows an empty cell in that column.
        	if(getAt(p_rowIndex).getErfData()!=null)
        		return getAt(p_rowIndex).getErfData().getErfList();
        	else
        		return "";
        case 4:
        	if(getAt(p_rowIndex).getEDRData()!=null)
        		return getAt(p_rowIndex).getEDRData().getResult();
        	else
        		return "";
        default:
            return "";
        }
    }

}
