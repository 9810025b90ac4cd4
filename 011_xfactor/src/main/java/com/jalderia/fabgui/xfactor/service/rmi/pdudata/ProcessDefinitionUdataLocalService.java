/*
 * Combines the PD udata lookup contract with the LocalService base type.
 */
package com.jalderia.fabgui.xfactor.service.rmi.pdudata;

import com.jalderia.fabgui.webgui.service.LocalService;

public interface ProcessDefinitionUdataLocalService extends ProcessDefinitionUdataService, LocalService {

}
