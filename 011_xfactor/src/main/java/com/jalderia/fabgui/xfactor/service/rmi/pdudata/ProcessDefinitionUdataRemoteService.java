/*
 * Combines the PD udata lookup contract with the RemoteService base type.
 */
package com.jalderia.fabgui.xfactor.service.rmi.pdudata;

import com.jalderia.fabgui.webgui.service.RemoteService;

public interface ProcessDefinitionUdataRemoteService extends ProcessDefinitionUdataService, RemoteService {
}
