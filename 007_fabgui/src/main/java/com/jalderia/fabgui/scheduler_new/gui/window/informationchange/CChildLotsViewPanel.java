/*
 * A panel listing, for each given lot, its ID followed by a small table of its family lots. Each
 * table has a fresh model holding lot ID, PDID and product quantity. All tables sit in one scroll
 * pane between two explanatory labels.
 */
package com.jalderia.fabgui.scheduler_new.gui.window.informationchange;

import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CChildLot;
import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CLotData;
import com.jalderia.fabgui.scheduler_new.gui.table.ATableModel;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.table.Table;

import java.util.List;

import net.miginfocom.swing.MigLayout;

public class CChildLotsViewPanel extends Panel {
    public CChildLotsViewPanel(List<CLotData> p_LotData) {
        guiInit(p_LotData);
    }

    protected void guiInit(List<CLotData> p_LotData) {
        Panel l_ContentPanel = new Panel();
        MigLayout l_migLayout = new MigLayout("wrap, fill", "[fill, grow]", "[]");
        l_ContentPanel.setLayout(l_migLayout);

        for (CLotData l_CurrentLot : p_LotData) {
            l_ContentPanel.add(new Label(l_CurrentLot.getLotId()));
            Table l_ChildLotTable = new Table();
            l_ChildLotTable.setRowSelectionAllowed(false);
            // hmax keeps each family table at most 100lp tall, so a lot with many children scrolls
            // inside its own pane.
            l_ContentPanel.add(new ScrollPane(l_ChildLotTable, true), "hmax 100lp");
            CChildLotTableModel l_TableModel = new CChildLotTableModel();
            l_ChildLotTable.setModel(l_TableModel);
            // The model is attached before its rows are added, so the table shows rows through the
            // model's own update path.
            l_TableModel.add(l_CurrentLot.getFamilyLots());
        }

        setLayout(new MigLayout("wrap, fill", "[fill, grow]", "[]"));
        add(new Label("fabgui.SCHED.Label.0003"));
        // The list of all lots is capped at 400lp tall and scrolls beyond that.
        add(new ScrollPane(l_ContentPanel), "hmax 400lp");
        add(new Label("fabgui.SCHED.Label.0004"));

    }

    /**
     * Three columns in the order of m_ColumnNames. getValueAt must keep its cases in the same
     * order, and any other index yields an empty string.
     */
    private class CChildLotTableModel extends ATableModel<CChildLot> {

        private final String[] m_ColumnNames = {"fabgui.SCHED.ColumnName.0008",
                "fabgui.SCHED.ColumnName.0025",
                "fabgui.SCHED.ColumnName.0038"};

        @Override
        public String[] getColumnNames() {
            return m_ColumnNames;
        }

        @Override
        public Object getValueAt(int p_rowIndex, int p_columnIndex) {

            switch (p_columnIndex) {
                case 0:
                    return getAt(p_rowIndex).getLotID();
                case 1:
                    return getAt(p_rowIndex).getPDID();
                case 2:
                    return getAt(p_rowIndex).getProductQty();
                default:
                    return "";
            }
        }
    }
}
