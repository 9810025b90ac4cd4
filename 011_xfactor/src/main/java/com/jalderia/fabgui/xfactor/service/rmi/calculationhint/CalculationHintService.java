/*
 * Declares the calculation-hint operation shared by the local and remote sides; extending
 * java.rmi.Remote makes it usable as an RMI interface.
 */
package com.jalderia.fabgui.xfactor.service.rmi.calculationhint;

import com.jalderia.fabgui.xfactor.data.orm.CalculationHint;

import java.rmi.RemoteException;
import java.util.List;

public interface CalculationHintService extends java.rmi.Remote {
	
	List<CalculationHint> saveHints(List<CalculationHint> hints) throws RemoteException;
	
}
