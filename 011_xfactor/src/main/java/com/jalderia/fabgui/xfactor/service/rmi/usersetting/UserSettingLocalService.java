package com.jalderia.fabgui.xfactor.service.rmi.usersetting;

import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.AbstractLocalService;
import com.jalderia.fabgui.xfactor.data.orm.UserSetting;
import com.jalderia.fabgui.xfactor.util.Helper;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class UserSettingLocalService extends AbstractLocalService {

	private static final long serialVersionUID = -3388636439891951790L;

	private static final Logger log = Logger.getLogger(UserSettingLocalService.class);
	
	public String getServiceName() {
		return "XF.Service.UserSetting";
	}

	/**
	 * Returns all settings for a user.
	 * 
	 * @param userId
	 *            of the user for which the user settings should be returned.
	 * 
	 * @return map with all user settings.
	 * @throws RemoteException 
	 */
	public Map<String, String> findByUserId(String userId) throws RemoteException {
		// The remote list is converted to a settingId-to-value map; if the same setting id occurs
		// twice, the later entry wins.
		return asMap(getRemoteServiceDelegate().findByUserId(userId));
	}

	/**
	 * Saves or updates user setting to database. 
	 * @param entries
	 * 		  map with settings. Key is the setting id and value represents the corresponding setting value.
	 * @param userId
	 *            of the user for which the user settings should be saved.  
	 * @return map with all saved user settings.
	 * @throws RemoteException 
	 */
	public Map<String, String> saveOrUpdate(Map<String, String> entries, String userId) throws RemoteException {
		// Every entry is stamped with the given userId, so one call saves settings for one user
		// only.
		return asMap(getRemoteServiceDelegate().saveOrUpdate(asSettings(entries, userId)));
	}
	
	/**
	 * Deletes user setting from database. 
	 * 
	 * @param settingIds
	 *            collection of identifiers of the user-specific settings to be deleted.
	 * @param userId
	 *            of the user for which the user settings should be deleted.    
	 * @return collection of deleted setting ids.
	 * @throws RemoteException 
	 */
	public Collection<String> delete(Collection<String> settingIds, String userId) throws RemoteException {
		// Only the setting ids are sent, with no values, and the ids of the returned deletions
		// become the result. An empty input gives an empty set.
		return asMap(getRemoteServiceDelegate().delete(asSettings(settingIds, userId))).keySet();
	}
	
	// PRIVATE METHODS
	
	private UserSettingRemoteService getRemoteServiceDelegate() {
		UserSettingRemoteService delegate = null;
		try {
			// A failed lookup is turned into an unchecked IllegalStateException that carries only
			// the message.
			delegate = (UserSettingRemoteService) getRemoteService();
		} catch (UIException uiEx) {
			log.error(Helper.getStackTraceInformations(uiEx));
			throw new IllegalStateException(uiEx.getMessage());
		}
		return delegate;
	}
	
	/**
	 * A null list throws NullPointerException here; a null setting id or value is stored as a null
	 * key or null value.
	 */
	private Map<String, String> asMap(List<UserSetting> userSettings) {
		Map<String, String> result = new HashMap<String, String>();
		for (UserSetting userSetting : userSettings) {
			result.put(userSetting.getSettingId(), userSetting.getValue());
		}
		return result;
	}
	
	/**
	 * Produces id-only settings; their value stays unset and is not needed for deletion.
	 */
	private List<UserSetting> asSettings(Collection<String> settingIds, String userId) {
		List<UserSetting> result = new ArrayList<UserSetting>();
		for (String settingId : settingIds) {
			UserSetting setting = new UserSetting();
			setting.setSettingId(settingId);
			setting.setUserId(userId);
			result.add(setting);
		}
		return result;
	}
	
	/**
	 * Keeps the map's iteration order, which HashMap does not define.
	 */
	private List<UserSetting> asSettings(Map<String, String> settingsMap, String userId) {
		List<UserSetting> result = new ArrayList<UserSetting>();
		for (Map.Entry<String, String> entry : settingsMap.entrySet()) {
			UserSetting setting = new UserSetting();
			setting.setSettingId(entry.getKey());
			setting.setValue(entry.getValue());
			setting.setUserId(userId);
			result.add(setting);
		}
		return result;
	}

}
