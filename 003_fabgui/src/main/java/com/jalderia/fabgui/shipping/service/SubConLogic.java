/*
 * Works out which subcontractor a lot is currently at, using configuration and the lot's script
 * parameters. setSubConInformation first clears the lot's sub-con id. It then scans the
 * operation-to-parameter mappings for the lot's operation id. On the first match it loads script
 * parameters through the delegate and records the parameter name. It sets the sub-con id only when
 * that parameter's trimmed value appears in the configured sub-con list.
 */
package com.jalderia.fabgui.shipping.service;

import com.jalderia.fabgui.config.api.Configuration;
import com.jalderia.fabgui.shipping.ShippingConfigurationKeys;
import com.jalderia.fabgui.shipping.data.CShippingLotData;
import com.jalderia.fabgui.shipping.data.CUserParameterValue;
import com.jalderia.fabgui.shipping.exception.CServiceException;

import java.rmi.RemoteException;
import java.util.List;

import org.apache.log4j.Logger;

public class SubConLogic {

    private static final Logger log = Logger.getLogger(SubConLogic.class);

    private final Configuration config;

    private final SubConLogicDelegate delegate;

    private final ShippingConfigurationKeys configKeys = new ShippingConfigurationKeys();

    public SubConLogic(Configuration config, SubConLogicDelegate delegate) {
        this.config = config;
        this.delegate = delegate;
    }

    /**
     * Supplies a lot's script parameters; it is called only when a mapping matches the lot's
     * operation id.
     */
    public interface SubConLogicDelegate {
        public List<CUserParameterValue> getScriptParameters(CShippingLotData aLotData) throws RemoteException, CServiceException;

    }

    public void setSubConInformation(CShippingLotData aLotData) throws CServiceException, RemoteException { 

        // check for subcon stage in gui (script parameter)
        aLotData.setCurrentSubConId("");

        // Zero mappings are allowed, and then the sub-con id stays empty.
        String[] mappings = config.getMandatoryStringArray(configKeys.OPERATION_SP_MAPPING, 0, Integer.MAX_VALUE);
        for (String mapping : mappings) {
            // Entries read operation:parameter with optional spaces around the colon, so " OP1 :
            // SUBCON " yields OP1 and SUBCON.
            String[] values = mapping.trim().split(" *: *");
            if (values.length != 2) {
                // skip invalid mapping
                log.warn("Ignoring invalid OperationId->ScriptParameter mapping: '" + mapping + "'");
                continue;
            }
            String operationId = values[0];
            String scriptParameterName = values[1];

            if (aLotData.getOperationID().equals(operationId)) {                
                // load script parameter
                List<CUserParameterValue> scriptParameters = delegate.getScriptParameters(aLotData);
                // The parameters are stored on the lot first because the lookup below reads them
                // back from the lot.
                aLotData.setScriptParameters(scriptParameters);
                
                String subCon = aLotData.getScriptParameter(scriptParameterName).getValue().trim();
                // A blank value is only logged, and the sub-con id stays empty either way.
                if (subCon.length() == 0) {
                    log.warn("Found script parameter '" + scriptParameterName + "' for operation id '" + operationId + "', but script parameter is not set");
                }
                
                aLotData.setCurrentSubConStageSP(scriptParameterName);
                
                // This list needs at least one entry.
                String[] configSubCons = config.getMandatoryStringArray(configKeys.YMS_TRIGGER_SUBCON_LIST, 1, Integer.MAX_VALUE);
                
                for (String configSubCon : configSubCons) {
                    if (configSubCon.trim().equals(subCon)) {
                        aLotData.setCurrentSubConId(subCon);
                        break;
                    }
                }
                
                // work is done, only the first matching mapping is used
                break;                
            }            
        }
    }
}
