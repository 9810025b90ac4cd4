/*
 * Combines the calculation-hint operations with the web GUI's RemoteService type for the server
 * side.
 */
package com.jalderia.fabgui.xfactor.service.rmi.calculationhint;

import com.jalderia.fabgui.webgui.service.RemoteService;

public interface CalculationHintRemoteService extends CalculationHintService, RemoteService {

}
