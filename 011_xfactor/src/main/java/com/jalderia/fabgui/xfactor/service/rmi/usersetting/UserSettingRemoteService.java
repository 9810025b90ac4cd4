package com.jalderia.fabgui.xfactor.service.rmi.usersetting;

import com.jalderia.fabgui.webgui.service.RemoteService;
import com.jalderia.fabgui.xfactor.data.orm.UserSetting;

import java.rmi.RemoteException;
import java.util.List;

/**
 * User Setting Service Interface
 */
public interface UserSettingRemoteService extends RemoteService {
	/**
	 * Returns all user-specific settings stored in database for the specified user.
	 * 
	 * @param userId
	 *            the user ID
	 * @return return UserSetting for the given user
	 * @throws RemoteException
	 */
	public List<UserSetting> findByUserId(String userId) throws RemoteException;

	/**
	 * Saves (inserts or updates) user-specific settings in database.
	 * 
	 * @param userSettings
	 * 			  user settings to change.
	 * @return the changed list of user-specific settings from database.  
	 * @throws RemoteException
	 */
	public List<UserSetting> saveOrUpdate(List<UserSetting> userSettings) throws RemoteException;

	/**
	 * Deletes user-specific settings from database.
	 * 
	 * @param userSettings
	 *            list of the user-specific settings to be deleted.
	 * @return the deleted list of user-specific settings.       
	 * @throws RemoteException
	 */
	public List<UserSetting> delete(List<UserSetting> userSettings) throws RemoteException;
	
	/**
	 * Deletes all user settings for a specific user.
	 * 
	 * @param userId
	 * 			  user ID.
	 * @return the deleted list of user-specific settings.   
	 * @throws RemoteException
	 */
	public List<UserSetting> delete(String userId) throws RemoteException;

}
