/*
 * Blocks a lot whose TurnkeyType script parameter is missing, null or empty. In those cases it
 * adds a confirmation with allowContinue false, naming the parameter, and returns true.
 */
package com.jalderia.fabgui.shipping.gui.action.prechecks;

import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.data.CUserParameterValue;
import com.jalderia.fabgui.shipping.util.CLanguageLoader;
import com.jalderia.fabgui.webgui.gui.style.MessagePanel;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.util.List;

/**
 * Checks whether the turnkey type is set.<br>
 */
public class TurnkeyTypeCheck implements PreCheck<CShippingLotGUI> {
	
    public TurnkeyTypeCheck() {
        super();
    }
    
    /**
     * @see com.jalderia.fabgui.shipping.gui.action.prechecks.PreCheck#check(java.util.List, java.lang.Object)
     */
    public boolean check(List<PreCheckConfirmation<CShippingLotGUI>> confirmList, CShippingLotGUI lot) {
        CUserParameterValue tkType = lot.getScriptParameter("TurnkeyType");
        // Only an empty string counts as unset; a value of " " has length 1 and passes.
        if (tkType == null || tkType.getValue() == null || tkType.getValue().length() == 0) {
            // Passing false makes this an error the user cannot continue past, unlike the warnings
            // of the die count checks.
            confirmList.add(new PreCheckConfirmation<CShippingLotGUI>(
            		lot,
                    CLanguageLoader.getParamString(
                            LanguageManager2.getString("fabgui.shipping.ERROR_PARAM_NOT_FOUND"), 
                            "TurnkeyType"), 
                        false));
            
            return true;
        }
        
        return false;
    }
    
    /**
     * @see com.jalderia.fabgui.shipping.gui.action.prechecks.PreCheck#getDialogComponent()
     */
    public MessagePanel getDialogComponent() {
        // Null means the caller has to create the dialog itself.
        return null;
    }

}
