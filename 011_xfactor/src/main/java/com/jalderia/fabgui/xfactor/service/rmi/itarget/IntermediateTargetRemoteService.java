package com.jalderia.fabgui.xfactor.service.rmi.itarget;

import com.jalderia.fabgui.webgui.service.RemoteService;

/**
 * Service providing methods to handle Intermediate Targets (server-side interface)
 */
public interface IntermediateTargetRemoteService extends RemoteService, IntermediateTargetService {

}
