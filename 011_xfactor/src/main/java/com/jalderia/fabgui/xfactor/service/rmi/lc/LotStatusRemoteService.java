package com.jalderia.fabgui.xfactor.service.rmi.lc;

import com.jalderia.fabgui.webgui.service.RemoteService;
import com.jalderia.fabgui.xfactor.data.orm.LotFilterExpression;
import com.jalderia.fabgui.xfactor.data.orm.LotStatus;

import java.rmi.RemoteException;
import java.util.List;

/**
 * Remote contract for lot status queries; results are detached entities sent over RMI.
 */
public interface LotStatusRemoteService extends RemoteService {

    /**
     * Gets the lot status informations for all lots in the corresponding
     * filter.
     */
    public List<LotStatus> findLots(List<LotFilterExpression> filterExpressions) throws RemoteException;

    /**
     * Gets the lot status informations for the lots in the corresponding
     * list of lotIds.
     */
    public List<LotStatus> findByLotIds(List<String> lotIds) throws RemoteException;

    /**
     * Gets the lot status information for the lot with the corresponding
     * lotId; returns null if no lot has been found.
     */
    public LotStatus findByLotId(String lotId) throws RemoteException;

}
