/*
 * Client-side PD udata service that fetches the ProcessDefinitionUdataRemoteService through
 * getCorrespondingRemoteService on each call and forwards the PD id list unchanged. Its service
 * name matches the remote implementation's.
 */
package com.jalderia.fabgui.xfactor.service.rmi.pdudata;

import com.jalderia.fabgui.xfactor.data.orm.ProcessDefinitionUdata;
import com.jalderia.fabgui.xfactor.service.rmi.AbstractDelegatingLocalService;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

public class ProcessDefinitionUdataLocalServiceImpl extends AbstractDelegatingLocalService implements ProcessDefinitionUdataLocalService {

    private static final long serialVersionUID = 1L;

    @Override
    public Map<String, ProcessDefinitionUdata> findMaskLayerDataByPdIds(List<String> pdIds) throws RemoteException {
        return getCorrespondingRemoteService(ProcessDefinitionUdataRemoteService.class).findMaskLayerDataByPdIds(pdIds);
    }

    public String getServiceName() {
        return "XF.Service.PdUdata";
    }
}
