package com.jalderia.fabgui.eiconfig.service;

import com.jalderia.fabgui.eiconfig.data.BasicData;
import com.jalderia.fabgui.eiconfig.data.ConfigData;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LocalService;

import java.util.Date;
import java.util.List;

/**
 * This is the local service facade used by the GUI. Implementations translate remote failures into
 * UIException.
 */
public interface EiConfigDataInterface extends LocalService {

	/**
	 * Returns the basic data information
	 * 
	 * @return the basic data information
	 * 
	 * @throws UIException
	 */
	BasicData getBasicData() throws UIException;
	
	/**
	 * Returns the config data from database
	 * 
	 * @return the config data from database
	 * 
	 * @throws UIException
	 */
	ConfigData getConfigData() throws UIException;
	
	/**
	 * Persists the config data to database
	 * 
	 * @param configData the config data to be persisted
	 * 
	 * @throws UIException
	 */
	ConfigData saveConfigData(ConfigData configData) throws UIException;
	
	/**
	 * Saves the column order
	 * 
	 * @param columns the list of column names in user order
	 * 
	 * @throws UIException
	 */
	void saveColumnOrder(List<String> columns) throws UIException;
	
	/**
	 * Returns the last time the export was run
	 * 
	 * @return the last export time
	 * 
	 * @throws UIException
	 */
	Date getLastExportTime() throws UIException;
}
