package com.jalderia.fabgui.history.data;

import java.util.Enumeration;

/**
 * Interface for ZPM properties.
 * 
 *
 */
public interface IZPMProperty
{
	/**
	 * Put a property into the storage container.
	 * 
	 * @param theKey Key to identify property.
	 * @param theValue Value of entry.
	 */
	public void 	putProperty(String theKey, Object theValue);
	
	/**
	 * Retrieve a property from the storage container.
	 * 
	 * @param theKey Key for property.
	 * @return Value of entry.
	 */
	public Object	getProperty(String theKey);
	
	/**
	 * Retrieve a list of keys.
	 * 
	 * @return Enumeration for list of keys.
	 */
	public Enumeration getPropertyKeys();
	
	/**
	 * Retrieve the number of mapped entries.
	 * 
	 * @return Number of mapped entries.
	 */
	public int		getMapCount();
	
	/**
	 * Retrieve value of a mapped entry.
	 * 
	 * @param theIndex Index of entry to retrieve.
	 * @return Vale of entry.
	 */
	public Object	getMappedValue(int theIndex);
	
	/**
	 * Retrieve the label for a mapped entry.
	 * 
	 * @param theIndex Index of entry to retrieve.
	 * @return Label for entry.
	 */
	public String	getMappedLabel(int theIndex);
	
	/**
	 * Retrieve name of table.
	 * 
	 * @param theIndex Index of entry to retrieve.
	 * @return Name of table belonging to entry.
	 */
	public String	getTableLabel(int theIndex);
}
