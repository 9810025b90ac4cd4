/*
 * Reads, saves and deletes per-user settings through a generic data service that shares this
 * class's entity manager. Lookups run the named query UserSetting.findByUser with a userId
 * parameter. Results from reads and saves are detached before they are returned, while list
 * deletions return whatever the generic service gives back. Deleting by user id chains a lookup
 * with a list delete.
 */
package com.jalderia.fabgui.xfactor.service.rmi.usersetting;

import com.jalderia.fabgui.webgui.service.AbstractRemoteService;
import com.jalderia.fabgui.xfactor.data.orm.UserSetting;
import com.jalderia.fabgui.xfactor.data.service.GenericService;
import com.jalderia.fabgui.xfactor.data.service.GenericServiceImpl;
import com.jalderia.fabgui.xfactor.servlet.XFactorPlugInServlet;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

/**
 * User Setting Service Implementation
 */
public class UserSettingRemoteServiceImpl extends AbstractRemoteService implements UserSettingRemoteService {

	private static final long serialVersionUID = -377083756883162744L;

	/**
	 * This manager serves as the lock object for the methods below, and the generic service uses
	 * it for queries and writes.
	 */
	private final EntityManager entityManager;
	
	private GenericService<UserSetting> userSettingService;

	/**
	 * Constructor
	 * 
	 * @param servlet
	 *            the plugin servlet
	 * @param entityManager
	 *            the jpa entity manager
	 * @throws RemoteException
	 */
	public UserSettingRemoteServiceImpl(XFactorPlugInServlet servlet, EntityManager entityManager) throws RemoteException {
		super(servlet);
		this.entityManager = entityManager;
		this.userSettingService = new GenericServiceImpl<UserSetting>(entityManager);
	}

	/**
	 * Returns the service name of this remote service.
	 * 
	 * @return the service name
	 */
	public String _getServiceName() throws RemoteException {
		return "XF.Service.UserSetting";
	}

	/**
	 *
	 * @see com.jalderia.fabgui.xfactor.service.rmi.usersetting.UserSettingRemoteService#findByUserId(java.lang.String)
	 */
	@Override
	public List<UserSetting> findByUserId(String userId) throws RemoteException {
		synchronized (this.entityManager) {
			Map<String, Object> parameters = new HashMap<String, Object>();
			parameters.put("userId", userId);

			List<UserSetting> result = userSettingService.findByNamedQueryAndParameters("UserSetting.findByUser", parameters);
			for (UserSetting userSetting : result) {
				// Detaching means changes that callers later make to the returned objects are not
				// tracked or flushed by the persistence context.
				entityManager.detach(userSetting);
			}

			return result;
		}
	}

	/**
	 *
	 * @see com.jalderia.fabgui.xfactor.service.rmi.usersetting.UserSettingRemoteService#saveOrUpdate(java.util.List)
	 */
	@Override
	public List<UserSetting> saveOrUpdate(List<UserSetting> userSettings) throws RemoteException {
		synchronized (this.entityManager) {
			// The list the generic service returns, not the input list, is what gets detached and
			// handed back.
			List<UserSetting> result = userSettingService.saveOrUpdate(userSettings);
			// Detach updated objects
			for (UserSetting updatedUserSetting : result) {
				entityManager.detach(updatedUserSetting);
			}
			return result;
		}
	}

	/**
	 *
	 * @see com.jalderia.fabgui.xfactor.service.rmi.usersetting.UserSettingRemoteService#delete(java.util.List)
	 */
	@Override
	public List<UserSetting> delete(List<UserSetting> userSettings) throws RemoteException {
		synchronized (this.entityManager) {
			// The returned entities are not detached here, unlike in the read and save paths.
			return userSettingService.delete(userSettings);
		}
	}

	/**
	 * @see com.jalderia.fabgui.xfactor.service.rmi.usersetting.UserSettingRemoteService#delete(java.lang.String)
	 */
	@Override
	public List<UserSetting> delete(String userId) throws RemoteException {
		// This method takes no lock of its own; the lookup and the list delete each lock the
		// entity manager separately, one after the other.
		return delete(findByUserId(userId));
	}

}
