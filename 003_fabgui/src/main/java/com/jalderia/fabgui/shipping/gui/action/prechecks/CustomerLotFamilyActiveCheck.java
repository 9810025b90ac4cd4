package com.jalderia.fabgui.shipping.gui.action.prechecks;

import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.util.CLanguageLoader;
import com.jalderia.fabgui.shipping.util.CUtils;
import com.jalderia.fabgui.webgui.gui.style.MessagePanel;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.util.List;

/**
 * Checks whether the lot family is active for a specific list of customers.<br>
 */
public class CustomerLotFamilyActiveCheck implements PreCheck<CShippingLotGUI> {
    
    private final String[] customerCodes;
    
    /**
     * Creates an instance of this class based on the given customer code(s).<br>
     * 
     * @param someCustomerCodes customer code(s) to check lot family for
     */
    public CustomerLotFamilyActiveCheck(String[] someCustomerCodes) {
        super();
        customerCodes = someCustomerCodes;
    }

    /**
     * @see com.jalderia.fabgui.shipping.gui.action.prechecks.PreCheck#check(java.util.List, java.lang.Object)
     */
    public boolean check(List<PreCheckConfirmation<CShippingLotGUI>> confirmList, CShippingLotGUI lot) {
        // Both conditions are required: a listed customer with an inactive family, or an active
        // family for an unlisted customer, raises nothing.
        if (CUtils.contains(customerCodes, lot.getCustomerCode(), true) && lot.isChildsActive()) {
            // This is only a warning, so the action may still continue.
            confirmList.add(new PreCheckConfirmation<CShippingLotGUI>(
            		lot,
                    CLanguageLoader.getParamString(
                            LanguageManager2.getString("fabgui.shipping.WARNING_LOTFAMILY_ACTIVE")), 
                        true));
            return true;
        }
        
        return false;
    }

    /**
     * @see com.jalderia.fabgui.shipping.gui.action.prechecks.PreCheck#getDialogComponent()
     */
    public MessagePanel getDialogComponent() {
        return null;
    }

}
