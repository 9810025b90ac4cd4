package com.jalderia.fabgui.xfactor.service.rmi.pdudata;

import com.jalderia.fabgui.xfactor.data.orm.ProcessDefinitionUdata;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

/**
 * Query contract for process definition user data, shared by the local and remote services.
 */
public interface ProcessDefinitionUdataService extends java.rmi.Remote {

    /**
     * Returns all ProcessDefinitionUdata associated with the pdId collection;
     * returns an empty Map if no PDU data is associated with the collection.
     * @return PD ID / ProcessDefinitionUdata-Map
     */
    public Map<String, ProcessDefinitionUdata> findMaskLayerDataByPdIds(List<String> pdIds) throws RemoteException;

}
