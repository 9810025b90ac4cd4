/*
 * Flags a shipping lot whose total wafer count is below a minimum set for its customer code. The
 * constructor parses "code:qty" strings into a map once. check looks up the lot's customer code
 * and treats a null minimum or a null wafer count as 0. When the count is lower, it adds a
 * confirmation carrying a localized warning with the minimum and returns true. Lots whose code is
 * not in the map return false.
 */
package com.jalderia.fabgui.shipping.gui.action.prechecks;

import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.util.CLanguageLoader;
import com.jalderia.fabgui.webgui.gui.style.MessagePanel;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 
 * Checks if lot wafer quantity is big enough (depending on a certain customer code specified in the parameters)
 *
 */
public class WaferQtyCheck implements PreCheck<CShippingLotGUI> {

    /**
     * Maps customer code to minimum wafer count. A value is null when its configured number failed
     * to parse.
     */
    private final Map<String, Integer> minCustomerCodeQties;

    private static final Logger LOG = Logger.getLogger(WaferQtyCheck.class);


    public WaferQtyCheck(String[] someCustomerCodeQties) {
        super();
        minCustomerCodeQties = parseQuantities(someCustomerCodeQties);
    }

    @Override
    public boolean check(List<PreCheckConfirmation<CShippingLotGUI>> confirmList, CShippingLotGUI lot) {
        String cc = lot.getCustomerCode();
        if (minCustomerCodeQties.containsKey(cc)) {
            // A null minimum becomes 0, so a code whose number failed to parse flags only a
            // negative wafer count.
            int minQty =  minCustomerCodeQties.get(cc) == null ? 0 : minCustomerCodeQties.get(cc);
            int totalQty = lot.getTotalWaferCount() == null ? 0 : lot.getTotalWaferCount();
            if (totalQty < minQty) {
                confirmList.add(new PreCheckConfirmation<CShippingLotGUI>(lot, CLanguageLoader.getParamString(LanguageManager2.getString("fabgui.shipping.WARNING_MIN_WAFERQTY"), minQty), true));
                return true;
            }
        }
        return false;
    }

    private Map<String, Integer> parseQuantities(String[] someCustomerCodeQties) {
        Map<String, Integer> result = new HashMap<String, Integer>();
        if (someCustomerCodeQties != null) {
            for (String entry : someCustomerCodeQties) {
                // The limit of 2 keeps everything after the first colon as the quantity. "ABC:25"
                // gives ["ABC","25"], while "ABC" with no colon gives one element and is skipped.
                String val[] = entry.split(":", 2);
                if (val != null && val.length > 1) {
                    Integer qty = null;
                    String valStr = val[1];
                    try {
                        qty = Integer.valueOf(valStr);
                    } catch (NumberFormatException e) {
                        LOG.error("error parsing min wafer quantities, '" + valStr + "' is not a number", e);
                    }
                    // The code is stored even when parsing failed, with a null value. A repeated
                    // code overwrites the earlier entry.
                    result.put(val[0], qty);
                }
            }
        }
        return result;
    }

    @Override
    public MessagePanel getDialogComponent() {
        return null;
    }

}
