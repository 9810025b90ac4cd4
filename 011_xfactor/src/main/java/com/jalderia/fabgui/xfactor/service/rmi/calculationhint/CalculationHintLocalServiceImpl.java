/*
 * Client-side calculation-hint service: saveHints looks up the remote service through the base
 * class and forwards the list unchanged. getServiceName returns the same string that the remote
 * implementation's _getServiceName reports.
 */
package com.jalderia.fabgui.xfactor.service.rmi.calculationhint;

import com.jalderia.fabgui.xfactor.data.orm.CalculationHint;
import com.jalderia.fabgui.xfactor.service.rmi.AbstractDelegatingLocalService;

import java.rmi.RemoteException;
import java.util.List;

public class CalculationHintLocalServiceImpl extends AbstractDelegatingLocalService implements CalculationHintLocalService {

	private static final long serialVersionUID = 2716382650282522036L;

	@Override
	public List<CalculationHint> saveHints(List<CalculationHint> hints)
			throws RemoteException {
		return getCorrespondingRemoteService(CalculationHintRemoteService.class).saveHints(hints);
	}

	@Override
	public String getServiceName() {

		return "XF.Service.CalculationHint";
	}

}
