package com.jalderia.fabgui.lighttower.service;

import com.jalderia.fabgui.lighttower.LTConstants;
import com.jalderia.fabgui.lighttower.data.LightTowerData;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LocalService;

import java.util.Vector;

/*****************************************************************
** The interface for the LTData-Service and LTDataManager       **
** respectively.                                                **
*****************************************************************/
public interface LTDataInterface extends LocalService, LTConstants {
    /*************************************************************
    ** Reads the required LightTowerData for the specified name.**
    **                                                          **
    ** Arguments: theName                                       **
    ** Result = theLightTowerData                               **
    ** Exceptions:                                              **
    **  UIException ...   Access error                          **
    *************************************************************/
    public LightTowerData getLightTowerData(String theName) throws UIException;

	/*************************************************************
	** Returns the known equipment list for the specified work  **
	** area.                                                    **
	**                                                          **
	** Arguments: theWorkArea                                   **
	** Result = theLightTowerData                               **
	** Exceptions:                                              **
	**  UIException ...      Access error                       **
	*************************************************************/
	public LightTowerData[] getWorkArea(String theWorkArea) throws UIException;

    /*************************************************************
    ** Reads the required LightTowerData for the specified      **
    ** equipment.                                               **
    **                                                          **
    ** Arguments: theName                                       **
    ** Result = theLightTowerData                               **
    ** Exceptions:                                              **
    **  UIException ...   Access error                          **
    *************************************************************/
    public LightTowerData[] getEntityList(Vector theName) throws UIException;

    /*************************************************************
    ** Reads the required LightTowerData for the specified      **
    ** equipment.                                               **
    **                                                          **
    ** Arguments:                                               **
    **  theWorkArea   [One area serving as key for this list]   **
    **  theName       [Several entities ...]                     **
    ** Result = theLightTowerData                               **
    ** Exceptions:                                              **
    **  UIException ...   Access error                          **
    **                                                          **
    ** A work area cached entry is used (if available) ...      **
    *************************************************************/
    public LightTowerData[] getEntityList(String theWorkArea,Vector theName) throws UIException;

	/*************************************************************
 	** Resets the cache for the specified work area.            **
    **                                                          **
    ** Arguments: theWorkArea                                   **
    ** Result = none                                            **
    ** Exceptions:    none                                      **
    *************************************************************/
	public void resetAreaCache(String theWorkArea);

	/*************************************************************
	** Resets the cache for the specified entity.               **
    **                                                          **
    ** Arguments: theName - one entity                          **
    ** Result = none                                            **
    ** Exceptions:    none                                      **
    *************************************************************/
	public void resetEntityCache(String theName);
}
