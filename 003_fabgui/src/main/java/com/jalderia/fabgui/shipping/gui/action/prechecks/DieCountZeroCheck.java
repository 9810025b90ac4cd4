/*
 * Warns when a lot would ship with no good dies. check first reads the lot's TurnkeyType script
 * parameter to pick which per-wafer count to sum. It then refreshes the lot's wafer data through
 * the remote manager when one was given, and adds up either the good-die count or the OQA good-die
 * count over all wafers. A total of zero or less adds a confirmation that still lets the user
 * continue, and makes check return true. No dialog component is supplied, so the caller builds the
 * dialog.
 */
package com.jalderia.fabgui.shipping.gui.action.prechecks;

import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.data.CShippingWaferData;
import com.jalderia.fabgui.shipping.data.CUserParameterValue;
import com.jalderia.fabgui.shipping.service.IShippingDataManager;
import com.jalderia.fabgui.shipping.util.CLanguageLoader;
import com.jalderia.fabgui.shipping.util.CUtils;
import com.jalderia.fabgui.webgui.gui.style.MessagePanel;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Checks whether the lot die count is greater than zero.<br>
 */
public class DieCountZeroCheck implements PreCheck<CShippingLotGUI> {
   
    /**
     * Turnkey types whose lots are summed by getGoodDieCount; a lot with any other known type is
     * summed by getOqaGoodDie instead.
     */
    private final String[] sortTurnkeyTypes;
    
    /**
     * May be null; the wafer data already held by the lot is then used without a refresh.
     */
    private final IShippingDataManager remoteDataMgr;
    
    private final String userName;
    private final String userPwd;
    
    private static final Logger LOG = Logger.getLogger(DieCountZeroCheck.class);
    
    /**
     * Creates an instance of this class based on the given remote manager, user credentials, 
     * and the sort turnkey type(s).<br>
     * 
     * @param aRemoteMgr remote data manager
     * @param aUserName user name
     * @param aUserPwd user password
     * @param someSortTkTypes sort turnkey types
     */
    public DieCountZeroCheck(IShippingDataManager aRemoteMgr, String aUserName, String aUserPwd, 
            String[] someSortTkTypes) {
        super();
        remoteDataMgr = aRemoteMgr;
        userName = aUserName;
        userPwd = aUserPwd;
        sortTurnkeyTypes = someSortTkTypes;
    }
    
    /**
     * @see com.jalderia.fabgui.shipping.gui.action.prechecks.PreCheck#check(java.util.List, java.lang.Object)
     */
    public boolean check(List<PreCheckConfirmation<CShippingLotGUI>> confirmList, CShippingLotGUI lot) {
        CUserParameterValue tkType = lot.getScriptParameter("TurnkeyType");
        // A missing parameter or a null value counts as sort, so a lot without TurnkeyType sums
        // getGoodDieCount; otherwise the value is looked up in sortTurnkeyTypes.
        boolean hasSort = (tkType == null || tkType.getValue() == null
            ? true
            : CUtils.contains(sortTurnkeyTypes, tkType.getValue(), false));

        CShippingWaferData[] waferData;
        
        int dieCount = 0;
        
        // The lot's own data is loaded first so that a failed remote call still leaves something
        // to count.
        waferData = lot.getWaferData();
        if (remoteDataMgr != null) {
            try {
                // The refreshed array replaces the local one only when the call returns; on
                // UIException the error is logged and the local data is kept.
                waferData = remoteDataMgr.updateWaferDataOfLot(waferData, userName, userPwd);
            } catch (UIException e) {
                LOG.error("error retrieving wafer data of lot " + lot.getLotID(), e);
            }
        }
        
        // A null array leaves dieCount at 0, which leads to the warning below.
        if (waferData != null) {
            for (CShippingWaferData wafer : waferData) {
                if (hasSort) {
                    dieCount += wafer.getGoodDieCount();
                } else {
                    dieCount += wafer.getOqaGoodDie();
                }
            }
        }
        
        // For example, wafers with 0 and 0 dies give 0 and warn, while 3 and 5 give 8 and pass; a
        // negative total also warns.
        if (dieCount <= 0) {
            confirmList.add(new PreCheckConfirmation<CShippingLotGUI>(
            		lot,
                    CLanguageLoader.getParamString(
                            LanguageManager2.getString("fabgui.shipping.WARNING_DIE_COUNT")), 
                        true));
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
