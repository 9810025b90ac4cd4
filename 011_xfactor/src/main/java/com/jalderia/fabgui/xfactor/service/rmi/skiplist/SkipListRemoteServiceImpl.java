package com.jalderia.fabgui.xfactor.service.rmi.skiplist;

import com.jalderia.fabgui.webgui.service.AbstractRemoteService;
import com.jalderia.fabgui.xfactor.data.SMPLValue;
import com.jalderia.fabgui.xfactor.data.dto.SkipListDto;
import com.jalderia.fabgui.xfactor.service.skiplist.SkipListService;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;

/**
 * This class is responsible for all skip list.  It provides operations in reference
 * to the skip lists of lots.
 * 
 *
 */
public class SkipListRemoteServiceImpl extends AbstractRemoteService implements SkipListRemoteService {

	private static final long serialVersionUID = 3321221889834961631L;
	private SkipListService skipListService;
	
	/**
	 * Creates a new instance
	 * @throws RemoteException
	 */
	public SkipListRemoteServiceImpl() throws RemoteException{
		super();
		// The skip list service is obtained once per instance, at construction.
		skipListService = SkipListService.getInstance();
	}

	
	public String _getServiceName() throws RemoteException {
		return "XF.Service.SkipList";
	}

	/**
	 * Gets skip lists for a lot and a main process definition
	 * @param lotId - Lot ID 
	 * @param mainPdId - Main process definition
	 * @return Skip list for lot and main process definition as Map<subProcessdefiniton, SMPLValue>
	 * @throws RemoteException 
	 * @see com.jalderia.fabgui.xfactor.service.rmi.skiplist.SkipListRemoteService#getSkipList(java.lang.String, java.lang.String)
	 */
	@Override
	public Map<String, SMPLValue> getSkipList(String lotId, String mainPdId)
			throws RemoteException {
		// Starts empty so callers never receive null, even when there is no DTO or no list.
		Map<String, SMPLValue> result = new HashMap<String, SMPLValue>();
		SkipListDto skipListDto = skipListService.getSkipList(lotId, mainPdId);
		if (skipListDto != null && skipListDto.getSkipList() != null) {
			// The DTO's own map is returned as is, not copied.
			result = skipListDto.getSkipList();
		}
		return result;
	}

	
	
}
