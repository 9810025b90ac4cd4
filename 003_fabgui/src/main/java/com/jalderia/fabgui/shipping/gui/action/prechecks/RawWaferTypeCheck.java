package com.jalderia.fabgui.shipping.gui.action.prechecks;

import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.service.IShippingDataManager;
import com.jalderia.fabgui.shipping.util.CLanguageLoader;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.MessagePanel;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Checks whether the raw wafer type for the product can be determined. If not, the wafer type 
 * has to be selected from a list.<br>
 */
public class RawWaferTypeCheck implements PreCheck<CShippingLotGUI> {
    
    private final IShippingDataManager remoteDataMgr;
    
    private final String userName;
    private final String userPwd;
    
    private WaferTypePanel waferTypePanel;
    
    private static final Logger LOG = Logger.getLogger(RawWaferTypeCheck.class);

    /**
     * Creates an instance of this class based on the given remote manager and user credentials.<br>
     * 
     * @param aRemoteMgr remote data manager
     * @param aUserName user name
     * @param aUserPwd user password
     */
    public RawWaferTypeCheck(IShippingDataManager aRemoteMgr, String aUserName, String aUserPwd) {
        super();
        remoteDataMgr = aRemoteMgr;
        userName = aUserName;
        userPwd = aUserPwd;
        waferTypePanel = null;
    }
    
    /**
     * @see com.jalderia.fabgui.shipping.gui.action.prechecks.PreCheck#check(java.util.List, java.lang.Object)
     */
    public boolean check(List<PreCheckConfirmation<CShippingLotGUI>> confirmList, CShippingLotGUI lot) {
        String rawWaferType = null;
        boolean noRawWaferType = false;
        
        String[] waferTypes = null;
        
        try {
            // try and get raw wafer type; if not determinable, an exception will be thrown
            rawWaferType = remoteDataMgr.getRawWaferType(lot, userName, userPwd); 
            if (rawWaferType == null) {
                noRawWaferType = true;
            }
        } catch (UIException e) {
            Exception cause = e.getException();
            // Other failures, including other remote errors, leave the flag false so the check
            // passes.
            if (cause != null && cause instanceof RemoteException 
                    && cause.getMessage().contains("Could not determine vendor product")) {
                noRawWaferType = true;
            }
        }
        
        if (noRawWaferType) {
            try {
                // If the type list can't be loaded, the panel below is still shown, only with no
                // data.
                waferTypes = remoteDataMgr.getAllWaferTypes();
            } catch (UIException e) {
                LOG.error("failed to retrieve wafer types", e);
            }
        }
        
        if (noRawWaferType) {
            confirmList.add(new PreCheckConfirmation<CShippingLotGUI>(
            		lot,
                    CLanguageLoader.getParamString(
                            LanguageManager2.getString("fabgui.shipping.NO_VENDOR_PRODUCT_FOUND")),
                            OptionPane.OPTION_OK_CANCEL | OptionPane.DEFAULT_CANCEL, true));
            
            // The panel is only replaced on failure, so a passing later lot keeps the earlier
            // panel.
            waferTypePanel = new WaferTypePanel();
            if (waferTypes != null) {
                waferTypePanel.setData(Arrays.asList(waferTypes));
            }
            
            return true;
        }
        
        return false;
    }
    
    /**
     * @see com.jalderia.fabgui.shipping.gui.action.prechecks.PreCheck#getDialogComponent()
     */
    public MessagePanel getDialogComponent() {
        return waferTypePanel;
    }
    
}
