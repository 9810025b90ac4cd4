/*
 * Compares the new owner of each EDR entry with the lot's sublot type. Each mismatch adds its own
 * confirmation that lets the user continue, so one lot can yield several warnings. check returns
 * true when at least one was added. A lot without EDR data passes.
 */
package com.jalderia.fabgui.shipping.gui.action.prechecks;

import com.jalderia.fabgui.shipping.common.data.DRObject;
import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.util.CLanguageLoader;
import com.jalderia.fabgui.webgui.gui.style.MessagePanel;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.util.List;

/**
 * Checks whether the EDR owner matches the sublot type.<br>
 */
public class EdrSublotTypeCheck implements PreCheck<CShippingLotGUI> {

    public EdrSublotTypeCheck() {
        super();
    }
    
    /**
     * @see com.jalderia.fabgui.shipping.gui.action.prechecks.PreCheck#check(java.util.List, java.lang.Object)
     */
    public boolean check(List<PreCheckConfirmation<CShippingLotGUI>> confirmList, CShippingLotGUI lot) {
        int numConfirmations = 0;
        
        if (lot.getEDRData() != null) {
            for (DRObject edrObject : lot.getEDRData().getAllData()) {
                // Entries with a null new owner are skipped; the comparison uses case-sensitive
                // equals.
                if (edrObject.getNewOwner() != null && !lot.getSubLotType().equals(edrObject.getNewOwner())) {
                    confirmList.add(new PreCheckConfirmation<CShippingLotGUI>(
                    		lot,
                            CLanguageLoader.getParamString(
                                    LanguageManager2.getString("fabgui.shipping.ERROR_OWNER_DIFFERENT"),
                                    edrObject.getNewOwner(), lot.getSubLotType()), 
                            true));
                    ++numConfirmations;
                }
            }
        }
        
        // Counting instead of returning at the first mismatch lets every differing owner be
        // listed.
        return (numConfirmations > 0);
    }

    /**
     * @see com.jalderia.fabgui.shipping.gui.action.prechecks.PreCheck#getDialogComponent()
     */
    public MessagePanel getDialogComponent() {
        return null;
    }

}
