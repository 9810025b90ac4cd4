/*
 * Table model for ERF shipment records showing spec ID, PCRB number and a list of generated
 * recommendations. One list entry serves every row: its component is cleared and refilled each
 * time that cell is read.
 */
package com.jalderia.fabgui.shipping.gui.table;

import com.jalderia.fabgui.shipping.data.ERFShipmentRecord;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

public class CErfStatusTableModel
        extends ATableModel<ERFShipmentRecord> {

   public static String[] sm_ColumnNames = {
       LanguageManager2.getString("fabgui.shipping.ID"),
       LanguageManager2.getString("fabgui.shipping.PCRB"), LanguageManager2.getString("fabgui.shipping.LEVEL"),
       LanguageManager2.getString("fabgui.shipping.RECOMMENDATION")};

   /**
    * Shared by all rows, so the component returned for a cell reflects only the latest row
    * rendered.
    */
   private final CListComponentEntry m_LEList = new CListComponentEntry();

    public CErfStatusTableModel() {
    }

    public String[] getColumnNames() {
        return sm_ColumnNames;
    }

    public Object getValueAt(int p_rowIndex,
                             int p_columnIndex) {
        switch (p_columnIndex) {
        case 0:
            return m_Objects.get(p_rowIndex).getTheSpecID();
        case 1:
            if (m_Objects.get(p_rowIndex).getPCRBNo() != null) {
                return m_Objects.get(p_rowIndex).getPCRBNo();
            }
            // A null PCRB number shows an empty cell.
            return "";
        case 2:
            // The icon is cleared and the reused list invalidated before it is refilled, so the
            // previous row's state does not carry over.
            m_LEList.setIcon(null);
            m_LEList.getPrototype().invalidate();
            		m_LEList.setListData(m_Objects.get(p_rowIndex).generateRecommendations());
            // The tooltip comes from the record's comment string, which receives the row index.
            m_LEList.setToolTipText(m_Objects.get(p_rowIndex).getCommentString(p_rowIndex));
            return m_LEList.getPrototype();
        default:
            return "";
        }
    }

}
