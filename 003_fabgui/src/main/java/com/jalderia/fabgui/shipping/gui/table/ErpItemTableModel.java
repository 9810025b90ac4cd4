/*
 * Table model that pairs ERP items with customer items, one row per pair, filled through
 * addErpItemInfo.
 */
package com.jalderia.fabgui.shipping.gui.table;

import com.jalderia.fabgui.shipping.IShippingConstants;
import com.jalderia.fabgui.shipping.data.ErpItemInfo;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.util.AbstractMap;
import java.util.Map;

public class ErpItemTableModel extends ATableModel<Map.Entry<String, String>> implements IShippingConstants{

    private final String[] columnNames = {
            LanguageManager2.getString("fabgui.shipping.ITEMID"),
            LanguageManager2.getString("fabgui.shipping.CUSTITEM")
    };

    public ErpItemTableModel() { }

    public void addErpItemInfo(ErpItemInfo erpItemInfo) {
        // Adds one immutable entry per customer item, each keyed by the same ERP item. E1 with
        // customer items C1 and C2 yields the rows (E1, C1) and (E1, C2), while an item with no
        // customer items adds no row.
        for (String custItem : erpItemInfo.getCustItems()) {
            add(new AbstractMap.SimpleImmutableEntry<String, String>(erpItemInfo.getErpItem(), custItem));
        }
    }

    @Override
    public String[] getColumnNames() {
        return columnNames;
    }

    @Override
    public Object getValueAt(int row, int column) {
        switch (column) {
            //ERP item
            case 0:
                return getAt(row).getKey();

            //Customer Item ID
            case 1:
                return getAt(row).getValue();

            default:
                return "";
        }
    }
}
