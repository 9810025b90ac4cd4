package com.jalderia.fabgui.shipping.gui.action.prechecks;

import com.jalderia.fabgui.shipping.data.CShippingLotGUI;
import com.jalderia.fabgui.shipping.gui.window.CShippingMainWindow;
import com.jalderia.fabgui.shipping.gui.window.std.StdShipMainCtrlWindow;
import com.jalderia.fabgui.shipping.service.IShippingDataManager;
import com.jalderia.fabgui.webgui.plugin.UIException;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Provides access to prechecks for specific GUI screens.<br>
 */
public final class PreCheckFactory {

    private static final Logger LOG = Logger.getLogger(PreCheckFactory.class);
    
    /**
     * Returns prechecks for the main control window of the standard shipment.<br>
     * 
     * @param controlWindow main control window
     * @param orderNo target-order sales order no
     * @return prechecks for the main control window
     */
    public static List<PreCheck<CShippingLotGUI>> createStdShippingChecks(
            StdShipMainCtrlWindow controlWindow, String orderNo) {
        // The order of adding is the order the checks are returned in.
        List<PreCheck<CShippingLotGUI>> checkList = new ArrayList<PreCheck<CShippingLotGUI>>();
        
        IShippingDataManager shippingDataMgr = null;
        // A failed lookup only logs; checks then get a null manager and work without remote data.
        try {
            shippingDataMgr = (IShippingDataManager) controlWindow.getUIPlugIn()
                .getServiceManager().getLocalService("SHIPP1ERP.Service.DataManager");
        } catch (UIException e) {
            LOG.error("cannot obtain shipping data manager", e);
        }
        
        // Continue is disallowed if this fails, also when the manager or order lookup is missing.
        checkList.add(new CustomerCodeCheck(shippingDataMgr, 
                controlWindow.getUser(), controlWindow.getUserPassword(), orderNo));
        // A missing turnkey type also blocks continuing.
        checkList.add(new TurnkeyTypeCheck());
        checkList.add(new DieCountZeroCheck(shippingDataMgr, 
                controlWindow.getUser(), controlWindow.getUserPassword(), 
                trimStrings(controlWindow.getPropValues("TKEY_TYPES_SORT"))));
        checkList.add(new SublotTypeCheck(
                trimStrings(controlWindow.getPropValues("PRECHECK_WARNING_SUBLOTTYPES"))));
        checkList.add(new CustomerLotFamilyActiveCheck(
                trimStrings(controlWindow.getPropValues("PRECHECK_CC_LOTFAMILY_ACTIVE"))));
        // The property values are passed as given after trimming; the check itself decides what
        // they mean.
        checkList.add(new WaferQtyCheck(
                trimStrings(controlWindow.getPropValues("PRECHECK_MIN_CC_WAFERQTY"))));
        
        return checkList;
    }

    /**
     * Returns prechecks for the main control window of the standard shipment.<br>
     * 
     * @param controlWindow main control window
     * @param orderNo target-order sales order no
     * @return prechecks for the main control window
     */
    public static List<PreCheck<CShippingLotGUI>> createStdShippingChecks(
            CShippingMainWindow controlWindow, String orderNo) {
        List<PreCheck<CShippingLotGUI>> checkList = new ArrayList<PreCheck<CShippingLotGUI>>();
        
        IShippingDataManager shippingDataMgr = null;
        try {
            shippingDataMgr = (IShippingDataManager) controlWindow.getUIPlugIn().getServiceManager()
                .getLocalService("SHIPP1ERP.Service.DataManager");
        } catch (UIException e) {
            LOG.error("cannot obtain shipping data manager", e);
        }
        
        checkList.add(new DieCountZeroCheck(shippingDataMgr, 
                controlWindow.getUser(), controlWindow.getUserPassword(), 
                trimStrings(controlWindow.getPropValues("TKEY_TYPES_SORT"))));
        checkList.add(new SublotTypeCheck(
                trimStrings(controlWindow.getPropValues("PRECHECK_WARNING_SUBLOTTYPES"))));
        checkList.add(new CustomerLotFamilyActiveCheck(
                trimStrings(controlWindow.getPropValues("PRECHECK_CC_LOTFAMILY_ACTIVE"))));
        checkList.add(new WaferQtyCheck(
                trimStrings(controlWindow.getPropValues("PRECHECK_MIN_CC_WAFERQTY"))));
        
        return checkList;
    }

    /**
     * Returns prechecks for the main control window of the non-standard shipment.<br>
     * 
     * @param controlWindow main control window
     * @param orderNo target-order sales order no
     * @return prechecks for the main control window
     */
    public static List<PreCheck<CShippingLotGUI>> createNonStdShippingChecks(
            CShippingMainWindow controlWindow, String orderNo) {
        List<PreCheck<CShippingLotGUI>> checkList = new ArrayList<PreCheck<CShippingLotGUI>>();
        
        IShippingDataManager shippingDataMgr = null;
        try {
            shippingDataMgr = (IShippingDataManager) controlWindow.getUIPlugIn().getServiceManager()
                .getLocalService("SHIPP1ERP.Service.DataManager");
        } catch (UIException e) {
            LOG.error("cannot obtain shipping data manager", e);
        }
        
        // This check calls the manager without a null test, so a failed lookup here fails at check
        // time.
        checkList.add(new RawWaferTypeCheck(shippingDataMgr, 
                controlWindow.getUser(), controlWindow.getUserPassword()));
        
        return checkList;
    }

    /**
     * Returns prechecks for the main control window of the subcon shipment.<br>
     * 
     * @param controlWindow main control window
     * @param orderNo target-order sales order no
     * @return prechecks for the main control window
     */
    public static List<PreCheck<CShippingLotGUI>> createSubconShippingChecks(
            CShippingMainWindow controlWindow, String orderNo) {
        List<PreCheck<CShippingLotGUI>> checkList = new ArrayList<PreCheck<CShippingLotGUI>>();
        
        IShippingDataManager shippingDataMgr = null;
        try {
            shippingDataMgr = (IShippingDataManager) controlWindow.getUIPlugIn().getServiceManager()
                .getLocalService("SHIPP1ERP.Service.DataManager");
        } catch (UIException e) {
            LOG.error("cannot obtain shipping data manager", e);
        }
        
        // Raw wafer type comes first, so its dialog component is met before the die count warning.
        checkList.add(new RawWaferTypeCheck(shippingDataMgr, 
                controlWindow.getUser(), controlWindow.getUserPassword()));
        checkList.add(new DieCountZeroCheck(shippingDataMgr, 
                controlWindow.getUser(), controlWindow.getUserPassword(), 
                trimStrings(controlWindow.getPropValues("TKEY_TYPES_SORT"))));
        
        return checkList;
    }

    /**
     * Trims the given string.<br>
     * If null is provided, null is returned 
     * (no empty string is returned to enable null checks).<br>
     * 
     * @param value string value to trim
     * @return trimmed value; null if 'value' is also null
     */
    private static String trimString(String value) {
        if (value == null) {
            return null;
        }
        
        return value.trim();
    }

    /**
     * Trims the given strings. Returns the same array filled with the trimmed versions.<br>
     * If the given array is null, null is returned.<br>
     * If an element of the given array is null, the element is replaced by null.<br>
     * 
     * @param values string values to trim
     * @return trimmed values
     */
    private static String[] trimStrings(String[] values) {
        // A null property array stays null rather than becoming empty.
        if (values == null) {
            return null;
        }
        
        // The caller's array is changed in place and returned, not copied.
        for (int i = 0; i < values.length; ++i) {
            values[i] = trimString(values[i]);
        }
        
        return values;
    }

    /**
     * No instances have to be created (only static methods are supported).<br>
     */
    private PreCheckFactory() { }
    
}
