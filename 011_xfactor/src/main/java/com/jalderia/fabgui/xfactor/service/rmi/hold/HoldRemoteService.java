package com.jalderia.fabgui.xfactor.service.rmi.hold;

import com.jalderia.fabgui.webgui.service.RemoteService;
import com.jalderia.fabgui.xfactor.data.orm.LotFutureHold;
import com.jalderia.fabgui.xfactor.data.orm.LotHold;
import com.jalderia.fabgui.xfactor.data.orm.LotStatus;
import com.jalderia.fabgui.xfactor.data.orm.ProcessHold;

import java.rmi.RemoteException;
import java.util.List;

/**
 * Interface definition for hold information queries.
 * 
 */
public interface HoldRemoteService extends RemoteService {

    /**
     * @param lotId
     * @return A list of LotHold instances
     * @throws RemoteException
     */
    List<LotHold> findLotHoldsByLotId(String lotId) throws RemoteException;

    /**
     * @param lotId
     * @return A list of LotFutureHold instances
     * @throws RemoteException
     */
    List<LotFutureHold> findLotFutureHoldsByLotId(String lotId) throws RemoteException;

    /**
     * @param lotStatus
     * @return A list of process hold information.
     * @throws RemoteException
     */
    List<ProcessHold> findProcessHoldsByLotStatus(LotStatus lotStatus) throws RemoteException;

}
