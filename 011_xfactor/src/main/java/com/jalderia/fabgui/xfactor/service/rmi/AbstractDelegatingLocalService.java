/*
 * Gives local services a typed way to reach their remote counterpart:
 * getCorrespondingRemoteService casts what getRemoteService returns and turns a UIException from
 * that lookup into a logged IllegalStateException.
 */
package com.jalderia.fabgui.xfactor.service.rmi;

import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.AbstractLocalService;
import com.jalderia.fabgui.webgui.service.RemoteService;
import com.jalderia.fabgui.xfactor.util.Helper;

import org.apache.log4j.Logger;

public abstract class AbstractDelegatingLocalService extends AbstractLocalService
{
	private static Logger log = Logger.getLogger(AbstractDelegatingLocalService.class);

	private static final long	serialVersionUID	= -5464911782495469359L;

	/**
	 * Returns the remote service this local service delegates to, cast to the requested type.
	 */
	@SuppressWarnings("unchecked")
	protected <T extends RemoteService> T getCorrespondingRemoteService(Class<T> type)
	{
		T delegate = null;

		try
		{
			// The cast erases to RemoteService, so a wrong type shows up as a ClassCastException
			// where the caller uses the result, not here.
			delegate = (T) this.getRemoteService();
		}
		catch (UIException uiEx)
		{
			log.error(Helper.getStackTraceInformations(uiEx));
			throw new IllegalStateException(uiEx.getMessage());
		}

		return delegate;
	}
}
