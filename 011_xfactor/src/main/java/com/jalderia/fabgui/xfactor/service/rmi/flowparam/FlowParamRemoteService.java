package com.jalderia.fabgui.xfactor.service.rmi.flowparam;

import com.jalderia.fabgui.webgui.service.RemoteService;
import com.jalderia.fabgui.xfactor.data.orm.FlowParam;

import java.rmi.RemoteException;
import java.util.List;

/**
 * Lookup of flow parameters by product and main route.
 */
public interface FlowParamRemoteService extends RemoteService {

    /**
     * @param prodSpecId     product id
     * @param mainPdId main pd (route) id
     * @return the flow params for prodSpecId and mainPdId
     * @throws RemoteException
     */
    List<FlowParam> loadFlow(String prodSpecId, String mainPdId) throws RemoteException;

}
