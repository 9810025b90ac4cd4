/*
 * Remote-callable contract for reading lot track entries by lot id, optionally narrowed by a main
 * PD id.
 */
package com.jalderia.fabgui.xfactor.service.rmi.lottracker;

import com.jalderia.fabgui.xfactor.data.orm.LotTrackEntry;

import java.rmi.RemoteException;
import java.util.List;

public interface LotTrackEntryService extends java.rmi.Remote {

    public List<LotTrackEntry> getLotTrackEntries(String lotId) throws RemoteException;

    public List<LotTrackEntry> getLotTrackEntries(String lotId, String mainPdId) throws RemoteException;
}
