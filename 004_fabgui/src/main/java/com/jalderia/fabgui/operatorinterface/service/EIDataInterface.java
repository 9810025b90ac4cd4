package com.jalderia.fabgui.operatorinterface.service;

import com.jalderia.fabgui.operatorinterface.OIConstants;
import com.jalderia.fabgui.operatorinterface.data.EntityEntry;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LocalService;

import java.util.Vector;

/**
 * Local data service interface
 * 
 * 
 */
public interface EIDataInterface extends LocalService, OIConstants {

	/**
	 * Get entity 
	 *
	 * @param theEntityName entity name
	 * @param theEntityDescription entity description
	 * @return entity entry
	 * @exception UIException error while getting entity
	 */
	EntityEntry getEntity(String theEntityName, String theEntityDescription) throws UIException;

	/**
	 * Remove entry from entity data cache
	 *
	 * @param theEntityName entity name
	 */
	void removeEntityFromCache(String theEntityName);

	/**
	 * Set active entity
	 *
	 * @param theEntityName entity name
	 */
	void setActiveEntity(String theEntityName);

	/**
	 * Remove active entity
	 *
	 * @param theEntityName  entity name
	 */
	void removeActiveEntity(String theEntityName);

	/**
	 * Get active entity list
	 *
	 * @return active entity list
	 */
	Vector getActiveEntities();

	/**
	 * Receive file content 
	 *
	 * @param theFileName file name
	 * @param theData file data
	 * @return processing result
	 * @exception UIException error while remoting file system
	 */
	long receiveFileData(String theFileName, String theData) throws UIException;

}
