/*
 * Client-side facade for flow-parameter lookup: loadFlow gets the remote service from the base
 * class, casts it to FlowParamRemoteService and forwards both ids unchanged.
 */
package com.jalderia.fabgui.xfactor.service.rmi.flowparam;

import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.AbstractLocalService;
import com.jalderia.fabgui.xfactor.data.orm.FlowParam;
import com.jalderia.fabgui.xfactor.util.Helper;

import java.util.List;

import org.apache.log4j.Logger;

public class FlowParamLocalService extends AbstractLocalService {

    private static final long serialVersionUID = 6137708896874697690L;
    private static final Logger log = Logger.getLogger(FlowParamLocalService.class);

    @Override
    public String getServiceName() {
        // Matches the name returned by FlowParamRemoteServiceImpl._getServiceName.
        return "XF.Service.FlowParam";
    }

    /**
     * @return Cast RemoteService as a FlowParamRemoteService.
     */
    private FlowParamRemoteService getFlowParamRemoteService() {
        FlowParamRemoteService remoteService = null;
        try {
            remoteService = (FlowParamRemoteService) getRemoteService();
        } catch (UIException uiEx) {
            log.error(Helper.getStackTraceInformations(uiEx));
            // Only the message is kept in the IllegalStateException; the full stack trace was
            // written to the error log on the line before.
            throw new IllegalStateException(uiEx.getMessage());
        }
        return remoteService;
    }

    public List<FlowParam> loadFlow(final String prodSpecId, final String mainPdId) throws Exception {
        return getFlowParamRemoteService().loadFlow(prodSpecId, mainPdId);
    }
}
