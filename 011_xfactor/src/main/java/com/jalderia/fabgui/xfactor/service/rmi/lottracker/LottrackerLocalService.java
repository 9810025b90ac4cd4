/*
 * Client-side lottracker service: both overloads look up the LottrackerRemoteService through
 * getCorrespondingRemoteService and forward their arguments unchanged.
 */
package com.jalderia.fabgui.xfactor.service.rmi.lottracker;

import com.jalderia.fabgui.xfactor.data.orm.LotTrackEntry;
import com.jalderia.fabgui.xfactor.service.rmi.AbstractDelegatingLocalService;

import java.rmi.RemoteException;
import java.util.List;

public class LottrackerLocalService extends AbstractDelegatingLocalService implements LotTrackEntryService {

    private static final long serialVersionUID = -2196581041276234166L;

    public String getServiceName() {
        return "XF.Service.Lottracker";
    }

    @Override
    public List<LotTrackEntry> getLotTrackEntries(String lotId) throws RemoteException {
        // This class keeps no reference to the remote service and asks for it on every call. The
        // service name matches the one LottrackerRemoteServiceImpl reports.
        return getCorrespondingRemoteService(LottrackerRemoteService.class).
                getLotTrackEntries(lotId);
    }

    @Override
    public List<LotTrackEntry> getLotTrackEntries(String lotId, String mainPdId) throws RemoteException {
        return getCorrespondingRemoteService(LottrackerRemoteService.class).
                getLotTrackEntries(lotId, mainPdId);
    }
}
