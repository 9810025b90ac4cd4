/*
 * Shows check results for the rows of a separate lot model instead of its own list. Row count and
 * cell values are read from the lot model, each cell coming from the CCheck held by the lot at
 * that row, mapped by the inherited column rules. The constructor hooks a listener onto the lot
 * model that re-fires its insert, delete and update events from this model, and
 * removeTableModelListener unhooks it.
 */
package com.jalderia.fabgui.shipping.util.gui.layer;

import com.jalderia.fabgui.shipping.IShippingConstants;
import com.jalderia.fabgui.shipping.data.CCheck;
import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.gui.table.ATableModel;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class CCheckTableModel2 extends CCheckTableModel implements IShippingConstants, ICheckTableModel<CShippingLotGUI>
{
    private final ATableModel<CShippingLotGUI> m_LotModel;
    private final TableModelListener m_TableModelListener;
    
    public CCheckTableModel2(ATableModel<CShippingLotGUI> p_Model)
    {
        m_LotModel = p_Model;
        final CCheckTableModel2 m_Instance = this;
        
        m_TableModelListener = new TableModelListener(){
            @Override
            public void tableChanged(TableModelEvent p_Event)
            
            {
                // Only these three event types are passed on; any other type from the lot model is
                // dropped.
                if (p_Event.getType() == TableModelEvent.INSERT || p_Event.getType() == TableModelEvent.DELETE || p_Event.getType() == TableModelEvent.UPDATE)
                {
                    // The copy keeps rows, column and type but names this model as source, so this
                    // table's listeners see their own model.
                    TableModelEvent l_Event = new TableModelEvent(m_Instance, p_Event.getFirstRow(), p_Event.getLastRow(), p_Event.getColumn(), p_Event.getType());
                    fireTableChanged(l_Event);
                }
            }};
        
        m_LotModel.addTableModelListener(m_TableModelListener);

    }
    
    @Override
    public int getRowCount()
    {
        return m_LotModel.getRowCount();
    }
    
    @Override
    public Object getValueAt(int p_rowIndex, int p_columnIndex) {
        CShippingLotGUI l_Lot = m_LotModel.getAt(p_rowIndex);
        
        CCheck l_ReturnValue = l_Lot.getCheck();
        
        return  getCheckResultElement(l_ReturnValue, p_columnIndex);
    }

    

    @Override
    public void fireCheckUpdate(CShippingLotGUI p_ChecksForUpdate)
    {
            // Rows mirror the lot model one to one, so the lot's index there is its row here; an
            // unknown lot fires nothing.
            int l_RowIndex = m_LotModel.indexOf(p_ChecksForUpdate);
            if(l_RowIndex >= 0)
            {
                    fireTableRowsUpdated(l_RowIndex, l_RowIndex);
            }
    }

    @Override
    public void removeTableModelListener()
    {
        m_LotModel.removeTableModelListener(m_TableModelListener);
    }
    
    
}
