/*
 * Passes every Intermediate Target call from the client to the server side: reads by lot, save,
 * delete, and the target date and offset updates. Each method gets the
 * IntermediateTargetRemoteService from the base class and hands all its arguments on unchanged.
 * The caller gets back exactly the result or RemoteException that the remote side produces.
 * Nothing is computed or cached here.
 */
package com.jalderia.fabgui.xfactor.service.rmi.itarget;

import com.jalderia.fabgui.xfactor.client.gui.lc.modification.actions.CtOffsetBase;
import com.jalderia.fabgui.xfactor.data.orm.FabOutTarget;
import com.jalderia.fabgui.xfactor.data.orm.IntermediateTarget;
import com.jalderia.fabgui.xfactor.data.orm.SiteOutTarget;
import com.jalderia.fabgui.xfactor.service.rmi.AbstractDelegatingLocalService;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;

/**
 * Implementation of the local Service for Intermediate Targets 
 */
public class IntermediateTargetLocalServiceImpl extends AbstractDelegatingLocalService implements IntermediateTargetLocalService {

	/**
	 * Automatically created ID
	 */
	private static final long serialVersionUID = 4085008810020531199L;

	/**
	 * Returns the same key as _getServiceName in the remote implementation, so both sides name the
	 * service identically.
	 */
	public String getServiceName() {
		return "XF.Service.ITarget";
	}
	
	/**
	 * Every method below follows this pattern: fetch the remote service through the base class,
	 * then forward the arguments. Empty results, nulls and errors are therefore whatever the
	 * server side returns.
	 */
	@Override
	public <T extends IntermediateTarget> List<T> findByLotId(Class<T> type,
			String lotId) throws RemoteException {
		return this.getCorrespondingRemoteService(IntermediateTargetRemoteService.class).findByLotId(type, lotId);
	}
	
	@Override
	public <T extends IntermediateTarget> List<T> findByLotIds(Class<T> type,
			List<String> lotIds) throws RemoteException {
		return this.getCorrespondingRemoteService(IntermediateTargetRemoteService.class).findByLotIds(type, lotIds);
	}
	
	@Override
	public <T extends IntermediateTarget> List<T> findByLotIdsAndPdId(Class<T> type,
			List<String> lotIds, String pdId) throws RemoteException {
		return this.getCorrespondingRemoteService(IntermediateTargetRemoteService.class).findByLotIdsAndPdId(type, lotIds, pdId);
	}
	
	@Override
	public <T extends IntermediateTarget> List<T> saveOrUpdate(List<T> entities)
			throws RemoteException {
		return this.getCorrespondingRemoteService(IntermediateTargetRemoteService.class).saveOrUpdate(entities);
	}

	@Override
	public <T extends IntermediateTarget> List<T> delete(List<T> entities)
			throws RemoteException {
		return this.getCorrespondingRemoteService(IntermediateTargetRemoteService.class).delete(entities);
	}

	/**
	 * The date may be null according to the interface; it is forwarded as is.
	 */
	@Override
	public <T extends IntermediateTarget> List<T> applyTargetDate(Class<T> type,
			List<String> lotIds, String targetPd, Date date, String userId, String comment)
					throws RemoteException {
		return this.getCorrespondingRemoteService(IntermediateTargetRemoteService.class).applyTargetDate(type, lotIds, targetPd, date, userId, comment);
	}
	
	/**
	 * The site out and fab out variants have a fixed return type and take no Class argument,
	 * unlike the generic methods.
	 */
	@Override
	public List<SiteOutTarget> applySiteOutTargetDate(List<String> lotIds, Date date, String userId, String comment)
			throws RemoteException {
		return this.getCorrespondingRemoteService(IntermediateTargetRemoteService.class).applySiteOutTargetDate(lotIds, date, userId, comment);
	}
	
	@Override
	public List<FabOutTarget> applyFabOutTargetDate(List<String> lotIds, Date date, String userId, String comment)
			throws RemoteException {
		return this.getCorrespondingRemoteService(IntermediateTargetRemoteService.class).applyFabOutTargetDate(lotIds, date, userId, comment);
	}
	
	/**
	 * offsetInMin is forwarded as a plain long count of minutes, sign included, with no unit
	 * conversion here.
	 */
	@Override
	public <T extends IntermediateTarget> List<T> applyTargetOffset(Class<T> type,
			List<String> lotIds, String targetPd, long offsetInMin, String userId, String comment)
					throws RemoteException {
		return this.getCorrespondingRemoteService(IntermediateTargetRemoteService.class).applyTargetOffset(type, lotIds, targetPd, offsetInMin, userId, comment);
	}

	/**
	 * The base is passed on as given; how it affects the offset is resolved on the remote side.
	 */
	@Override
	public List<SiteOutTarget> applySiteOutTargetOffset(List<String> lotIds, long offsetInMin,
			CtOffsetBase base, String userId, String comment) throws RemoteException {
		return this.getCorrespondingRemoteService(IntermediateTargetRemoteService.class).applySiteOutTargetOffset(lotIds, offsetInMin, base, userId, comment);
	}
	
	@Override
	public List<FabOutTarget> applyFabOutTargetOffset(List<String> lotIds, long offsetInMin,
			CtOffsetBase base, String userId, String comment) throws RemoteException {
		return this.getCorrespondingRemoteService(IntermediateTargetRemoteService.class).applyFabOutTargetOffset(lotIds, offsetInMin, base, userId, comment);
	}

}
