/*
 * Joins the lot track entry contract with the RemoteService base type.
 */
package com.jalderia.fabgui.xfactor.service.rmi.lottracker;

import com.jalderia.fabgui.webgui.service.RemoteService;

public interface LottrackerRemoteService extends LotTrackEntryService, RemoteService {
}
