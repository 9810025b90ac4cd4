/*
 * A panel that lists ERF warning results per lot in a shaded table inside a labelled scroll pane,
 * with a second label below it.
 */
package com.jalderia.fabgui.scheduler_new.gui.window.informationchange;

import com.jalderia.fabgui.scheduler_new.data.lotinformationchange.CErfWarningData;
import com.jalderia.fabgui.scheduler_new.gui.table.CTableRenderer;
import com.jalderia.fabgui.scheduler_new.gui.table.informationchange.CLotInfoERFWarningTableModel;
import com.jalderia.fabgui.scheduler_new.utility.CListEntry;
import com.jalderia.fabgui.scheduler_new.utility.gui.CComponentInput;
import com.jalderia.fabgui.scheduler_new.utility.gui.layer.CResult;
import com.jalderia.fabgui.webgui.gui.style.Label;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.table.Table;

import java.awt.Component;
import java.util.HashMap;
import java.util.List;

import net.miginfocom.swing.MigLayout;

public class CCERFViewPanel extends Panel {

    public CCERFViewPanel(HashMap<String, CResult<List<CListEntry>>> p_ERFs) {
        setLayout(new MigLayout("wrap", "[fill,grow]", "[]"));
        // The table is built from the map before being wrapped, so every row exists when the panel
        // is laid out.
        CComponentInput<ScrollPane> l_ComponentInput = new CComponentInput<>("fabgui.SCHED.Message.0019", new ScrollPane(createTable(p_ERFs), true));
        add(l_ComponentInput, "grow");
        add(new Label("fabgui.SCHED.Label.0022"), "grow");
    }

    private Component createTable(HashMap<String, CResult<List<CListEntry>>> p_ERFs) {
        CLotInfoERFWarningTableModel l_TableModel = new CLotInfoERFWarningTableModel();
        Table l_Table = new Table(l_TableModel);
        l_Table.setShading(true);
        l_Table.setCellRenderer(new CTableRenderer());

        // Adds one CErfWarningData row per map key in HashMap order, so rows are not sorted. An
        // empty map gives an empty table.
        for (String l_LotID : p_ERFs.keySet()) {
            l_TableModel.add(new CErfWarningData(l_LotID, p_ERFs.get(l_LotID)));
        }

        return l_Table;
    }
}
