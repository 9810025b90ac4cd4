/*
 * Joins the web GUI's LocalService type with the calculation-hint operations.
 */
package com.jalderia.fabgui.xfactor.service.rmi.calculationhint;

import com.jalderia.fabgui.webgui.service.LocalService;

public interface CalculationHintLocalService extends LocalService, CalculationHintService {

}
