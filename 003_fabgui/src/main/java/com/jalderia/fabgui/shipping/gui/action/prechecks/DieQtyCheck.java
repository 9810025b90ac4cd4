/*
 * Warns when a lot whose ERPItem script parameter starts with '*' has no good dies. Only for such
 * items does check refresh the wafer data through the remote manager, if one was given, and sum
 * getGoodDieCount over the wafers. A total of exactly zero adds a confirmation that lets the user
 * continue, names the item, and returns true. Lots without ERPItem, or with an unmarked item, pass
 * without any remote call.
 */
package com.jalderia.fabgui.shipping.gui.action.prechecks;

import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.data.CShippingWaferData;
import com.jalderia.fabgui.shipping.data.CUserParameterValue;
import com.jalderia.fabgui.shipping.service.IShippingDataManager;
import com.jalderia.fabgui.shipping.util.CLanguageLoader;
import com.jalderia.fabgui.webgui.gui.style.MessagePanel;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Checks whether the die quantity is not zero for items marked by a leading '*'.<br>
 */
public class DieQtyCheck implements PreCheck<CShippingLotGUI> {
    
    /*
     * items shipped by die count are marked by a leading '*' 
     */
    private static final String DIE_COUNT_SHIPPING_IDENTIFIER = "^[*].+";
    
    /**
     * May be null; the lot's own wafer data is then counted as it stands.
     */
    private final IShippingDataManager remoteDataMgr;
    
    private final String userName;
    private final String userPwd;
    
    private static final Logger LOG = Logger.getLogger(DieQtyCheck.class);
    
    /**
     * Creates an instance of this class based on the given remote manager and user credentials.<br>
     * 
     * @param aRemoteMgr remote data manager
     * @param aUserName user name
     * @param aUserPwd user password
     */
    public DieQtyCheck(IShippingDataManager aRemoteMgr, String aUserName, String aUserPwd) {
        super();
        remoteDataMgr = aRemoteMgr;
        userName = aUserName;
        userPwd = aUserPwd;
    }
    
    /**
     * @see com.jalderia.fabgui.shipping.gui.action.prechecks.PreCheck#check(java.util.List, java.lang.Object)
     */
    public boolean check(List<PreCheckConfirmation<CShippingLotGUI>> confirmList, CShippingLotGUI lot) {
        String itemId = null;
        // A missing parameter leaves itemId null, and the check then passes.
        CUserParameterValue itemIdSP = lot.getScriptParameter("ERPItem");
        if (itemIdSP != null) {
            itemId = itemIdSP.getValue();
        }
        
        // matches needs the whole string to fit, so the item needs a '*' and at least one more
        // character: "*X12" matches, while "*" alone and "A*1" do not.
        if (itemId != null && itemId.matches(DIE_COUNT_SHIPPING_IDENTIFIER)) {
            CShippingWaferData[] waferData;
            int dieCount = 0;
            
            // Loaded first so that a failed refresh still leaves the lot's own data to count.
            waferData = lot.getWaferData();
            if (remoteDataMgr != null) {
                try {
                    // On UIException the error is logged and the local array is kept.
                    waferData = remoteDataMgr.updateWaferDataOfLot(waferData, userName, userPwd);
                } catch (UIException e) {
                    LOG.error("error retrieving wafer data of lot " + lot.getLotID(), e);
                }
            }
            
            // A null array keeps dieCount at 0 and therefore triggers the warning.
            if (waferData != null) {
                for (CShippingWaferData wafer : waferData) {
                    dieCount += wafer.getGoodDieCount();
                }
            }
            
            // Only a total of exactly zero warns; unlike DieCountZeroCheck, a negative sum passes
            // here.
            if (dieCount == 0) {
                // The item id goes into the message text so the user sees which item is affected.
                confirmList.add(new PreCheckConfirmation<CShippingLotGUI>(
                        lot,
                        CLanguageLoader.getParamString(
                                LanguageManager2.getString("fabgui.shipping.WARNING_NO_DIEQTY"), itemId), 
                            true));
                return true;
            }
        }
        
        // Reached for unmarked items and for marked items with a non-zero total.
        return false;
    }
    
    /**
     * @see com.jalderia.fabgui.shipping.gui.action.prechecks.PreCheck#getDialogComponent()
     */
    public MessagePanel getDialogComponent() {
        return null;
    }

}
