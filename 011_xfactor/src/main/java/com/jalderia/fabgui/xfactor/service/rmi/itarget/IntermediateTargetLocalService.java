package com.jalderia.fabgui.xfactor.service.rmi.itarget;

import com.jalderia.fabgui.webgui.service.LocalService;

/**
 * Service providing methods to handle Intermediate Targets (client-side interface)
 */
public interface IntermediateTargetLocalService extends IntermediateTargetService, LocalService {

}
