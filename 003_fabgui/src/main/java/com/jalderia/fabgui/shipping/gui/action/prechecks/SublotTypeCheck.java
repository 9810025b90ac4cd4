package com.jalderia.fabgui.shipping.gui.action.prechecks;

import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.util.CLanguageLoader;
import com.jalderia.fabgui.shipping.util.CUtils;
import com.jalderia.fabgui.webgui.gui.style.MessagePanel;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.util.List;

/**
 * Checks whether the sublot type is one of the given warning sublot types.<br>
 */
public class SublotTypeCheck implements PreCheck<CShippingLotGUI> {

    private final String[] sublotTypes; 
    
    /**
     * Creates an instance of this class based on the given sublot types.<br>
     * 
     * @param someSublotTypes sublot types to warn about
     */
    public SublotTypeCheck(String[] someSublotTypes) {
        super();
        sublotTypes = someSublotTypes;
    }
    
    /**
     * @see com.jalderia.fabgui.shipping.gui.action.prechecks.PreCheck#check(java.util.List, java.lang.Object)
     */
    public boolean check(List<PreCheckConfirmation<CShippingLotGUI>> confirmList, CShippingLotGUI lot) {
        // Matching here ignores case.
        if (CUtils.contains(sublotTypes, lot.getSubLotType(), true)) {
            // A warning only; the user may continue.
            confirmList.add(new PreCheckConfirmation<CShippingLotGUI>(
            		lot,
                    CLanguageLoader.getParamString(
                            LanguageManager2.getString("fabgui.shipping.WARNING_SUBLOTTYPE2"), 
                            lot.getSubLotType()), 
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
