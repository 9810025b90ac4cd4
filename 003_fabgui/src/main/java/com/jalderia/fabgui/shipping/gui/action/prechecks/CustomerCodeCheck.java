package com.jalderia.fabgui.shipping.gui.action.prechecks;

import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.service.IShippingDataManager;
import com.jalderia.fabgui.shipping.util.CLanguageLoader;
import com.jalderia.fabgui.webgui.gui.style.MessagePanel;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Checks whether the customer code matches the code from the customer order.<br>
 */
public class CustomerCodeCheck implements PreCheck<CShippingLotGUI> {

    private final IShippingDataManager remoteDataMgr;
    
    private final String userName;
    private final String userPwd;
    private final String salesOrderNo;
    
    private static final Logger LOG = Logger.getLogger(CustomerCodeCheck.class);
	
    /**
     * Creates an instance of this class based on the given remote manager, user/password 
     * combo and target-order sales order no.<br>
     * 
     * @param aRemoteMgr remote manager
     * @param aUserName user name
     * @param aUserPwd user password
     * @param aSalesOrderNo target-order sales order no
     */
    public CustomerCodeCheck(IShippingDataManager aRemoteMgr, String aUserName, String aUserPwd, String aSalesOrderNo) {
        super();
        remoteDataMgr = aRemoteMgr;
        userName = aUserName;
        userPwd = aUserPwd;
        salesOrderNo = aSalesOrderNo;
    }
    
    /**
     * @see com.jalderia.fabgui.shipping.gui.action.prechecks.PreCheck#check(java.util.List, java.lang.Object)
     */
    public boolean check(List<PreCheckConfirmation<CShippingLotGUI>> confirmList, CShippingLotGUI lot) {
        String orderInitials = null;
        
        // Without a manager the initials stay null, which the mismatch branch below treats as a
        // failure.
        if (remoteDataMgr != null) {
            try {
                orderInitials = remoteDataMgr.findCustomerInitialsOfOrder(salesOrderNo, userName, userPwd);
            } catch (UIException e) {
                LOG.error("error retrieving the customer initials of order " + salesOrderNo, e);
            }
        }
        
        // A missing manager, a failed lookup and a mismatch all end here, so an unreachable order
        // blocks the lot rather than passing it; the match ignores case, so "ab" equals "AB".
        if ((orderInitials == null) || (!orderInitials.equalsIgnoreCase(lot.getCustomerCode()))) {
            confirmList.add(new PreCheckConfirmation<CShippingLotGUI>(
            		lot,
                    CLanguageLoader.getParamString(
                            LanguageManager2.getString("fabgui.shipping.ERROR_CUSTOMER_DIFFERENT"), 
                            lot.getCustomerCode(), orderInitials), 
                        false));						
            // The confirmation is created with continue disallowed, unlike the warning-only
            // checks.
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
