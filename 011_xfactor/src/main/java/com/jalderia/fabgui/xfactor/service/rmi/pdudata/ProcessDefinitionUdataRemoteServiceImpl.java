/*
 * Loads PD udata rows for a list of PD ids on the server side. The ids are split into chunks that
 * fit an IN clause, and each chunk is queried through a generic service on the shared
 * EntityManager. Every non-null row is detached and stored in a map keyed by its PD id. The whole
 * call runs under the EntityManager lock.
 */
package com.jalderia.fabgui.xfactor.service.rmi.pdudata;

import com.jalderia.fabgui.webgui.service.AbstractRemoteService;
import com.jalderia.fabgui.xfactor.data.orm.ProcessDefinitionUdata;
import com.jalderia.fabgui.xfactor.data.service.GenericService;
import com.jalderia.fabgui.xfactor.data.service.GenericServiceImpl;
import com.jalderia.fabgui.xfactor.util.Helper;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

import org.apache.log4j.Logger;

public class ProcessDefinitionUdataRemoteServiceImpl extends AbstractRemoteService implements ProcessDefinitionUdataRemoteService {

    private static final long serialVersionUID = 1L;
    private final static Logger log = Logger.getLogger(ProcessDefinitionUdataRemoteServiceImpl.class);

    private EntityManager entityManager;
    private GenericService<ProcessDefinitionUdata> processDefinitionUdataService;

    public ProcessDefinitionUdataRemoteServiceImpl(EntityManager entityManager) throws RemoteException {
        this.entityManager = entityManager;
        this.processDefinitionUdataService = new GenericServiceImpl<ProcessDefinitionUdata>(entityManager);
    }

    //==========================================================================
    //===== SERVICE METHODS
    @Override
    public Map<String, ProcessDefinitionUdata> findMaskLayerDataByPdIds(List<String> pdIds) throws RemoteException {
        synchronized (entityManager) {

            Map<String, ProcessDefinitionUdata> result = new HashMap<String, ProcessDefinitionUdata>();
            Map<String, Object> params = new HashMap<String, Object>();
            // Null or empty input returns an empty map without running any query.
            if (pdIds == null || pdIds.isEmpty()) {
                return result;
            }

            // The chunk size stays below the IN-list limit. For 2500 ids the chunks are [0,999),
            // [999,1998) and [1998,2500), sized 999, 999 and 502.
            int segSize = 999;
            try {
                // IN-statement can only be filled with max. 1000 parameters 
                for (int segStart = 0; segStart < pdIds.size(); segStart += segSize) {
                    // Clamps the last chunk's end to the list size.
                    int segEnd = (segStart + segSize > pdIds.size()) ? pdIds.size() : (segStart + segSize);
                    List<String> segPds = new ArrayList<String>(segSize);
                    for (int segIdx = segStart; segIdx < segEnd; segIdx++) {
                        segPds.add(pdIds.get(segIdx));
                    }

                    // The same params map is reused, so each pass replaces the pdIds value before
                    // querying.
                    params.put("pdIds", segPds);
                    List<ProcessDefinitionUdata> udatas = processDefinitionUdataService.findByNamedQueryAndParameters(
                            "ProcessDefinitionUdata.findProcessTypeWfrSelectionByPdIds", params);
                    for (ProcessDefinitionUdata udata : udatas) {
                        if (udata != null) {
                            entityManager.detach(udata);
                            // Rows that share a PD id overwrite each other, leaving the last one
                            // returned for that id.
                            result.put(udata.getPdId(), udata);
                        }
                    }
                }
            }
            catch (RuntimeException e) {
                // The message omits the failing ids and the cause's text; those details appear
                // only in the debug stack trace.
                String msg = "Error while loading ProcessDefinitionUdata 'ProcessTypeWfrSelection' for a list of PD IDs";
                log.error(msg);
                log.debug(Helper.getStackTraceInformations(e));
                throw new RuntimeException(msg);
            }

            return result;
        }
    }

    public String _getServiceName() throws RemoteException {
        return "XF.Service.PdUdata";
    }
}
