package com.jalderia.fabgui.xfactor.service.rmi.itarget;

import com.jalderia.fabgui.xfactor.client.gui.lc.modification.actions.CtOffsetBase;
import com.jalderia.fabgui.xfactor.data.orm.FabOutTarget;
import com.jalderia.fabgui.xfactor.data.orm.IntermediateTarget;
import com.jalderia.fabgui.xfactor.data.orm.SiteOutTarget;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;

/**
 * Service providing methods to handle Intermediate Targets (both)
 */
public interface IntermediateTargetService extends java.rmi.Remote {

	/**
	 * Returns the intermediate target for the specified lot ID
	 * @param <T>
	 * @param type
	 * @param lotId
	 * @return an empty list (if there are no business objects found)
	 * @throws RemoteException
	 */
	public abstract <T extends IntermediateTarget> List<T> findByLotId(Class<T> type, String lotId) throws RemoteException;

	/**
	 * Returns the intermediate targets for the specified lot IDs
	 * @param <T>
	 * @param type
	 * @param lotIds list of lot IDs
	 * @return an empty list (if there are no business objects found)
	 * @throws RemoteException
	 */
	public abstract <T extends IntermediateTarget> List<T> findByLotIds(Class<T> type, List<String> lotIds) throws RemoteException;

	/**
	 * Returns the intermediate targets related to the specified PD for the 
	 * specified lot IDs
	 * @param <T>
	 * @param type
	 * @param lotIds list of lot IDs
	 * @param pdId ID of the process definition
	 * @return an empty list (if there are no business objects found)
	 * @throws RemoteException
	 */
	public abstract <T extends IntermediateTarget> List<T> findByLotIdsAndPdId(Class<T> type, List<String> lotIds, String pdId) throws RemoteException;

	/**
	 * Saves or updates the specified entities
	 * @param <T>
	 * @param entities
	 * @return empty list of no entities provided
	 * @throws RemoteException
	 */
	public abstract <T extends IntermediateTarget> List<T> saveOrUpdate(List<T> entities) throws RemoteException;

	/**
	 * Deletes the specified entities
	 * @param <T>
	 * @param entities
	 * @return empty list if non provided as input
	 * @throws RemoteException
	 */
	public abstract <T extends IntermediateTarget> List<T> delete(List<T> entities) throws RemoteException;

	/**
	 * Applies a specified target date to a complete operation of the specified lots. Matching intermediate targets are returned
	 * @param <T>
	 * @param type
	 * @param lotIds
	 * @param targetPd 
	 * @param date accepts null values
	 * @param userId
	 * @param comment
	 * @return empty list if non applicable data provided
	 * @throws RemoteException
	 */
	public abstract <T extends IntermediateTarget> List<T> applyTargetDate(Class<T> type, List<String> lotIds, String targetPd, Date date, String userId, String comment) throws RemoteException;

	/**
	 * Applies a specified site out date to a *final* operation of the specified lots
	 * @param lotIds
	 * @param date
	 * @param userId
	 * @param comment
	 * @throws RemoteException
	 */
    public List<SiteOutTarget> applySiteOutTargetDate(List<String> lotIds, Date date,
                                                      String userId, String comment) throws RemoteException;
    
    /**
     * Applies a specified fab out date to a *final* operation of the specified lots
     * @param lotIds
     * @param date
     * @param userId
     * @param comment
     * @return matching fab out targets
     * @throws RemoteException
     */
    public List<FabOutTarget> applyFabOutTargetDate(List<String> lotIds, Date date, 
    												String userId, String comment) throws RemoteException;
   
    /**
     * Moves the specified lots' target by the specified amount of minutes
     * @param <T>
     * @param type intermediate target type (either SOD or FOD)
     * @param lotIds IDs of the lots which' target must be moved
     * @param targetPd ID of the process definition the targets of which must be updated
     * @param offsetInMin amount of minutes the target gets moved
     * @param userId ID of user applying the changes
     * @param comment comment to be inserted into the LCRs created for performing the changes
     * @return the modified targets
     * @throws RemoteException 
     */
    public <T extends IntermediateTarget> List<T> applyTargetOffset(
    		Class<T> type, List<String> lotIds, String targetPd, long offsetInMin, String userId, String comment) throws RemoteException;
    
    /**
     * Moves the *final* target date of a specified lot forward or backward by a 
     * specified length based on LSTART/TCD information and creates metadata as 
     * required
     * @param lotIds
     * @param offsetInMin
     * @param base
     * @param userId
     * @param comment
     * @throws RemoteException 
     */
    public List<SiteOutTarget> applySiteOutTargetOffset(
            List<String> lotIds, long offsetInMin, CtOffsetBase base, String userId, String comment)
                                                    throws RemoteException;
    
   
    /**
     * Moves the *final* target date of a specified lot forward or backward by a 
     * specified length based on LSTART/TCD information and creates metadata as 
     * required
     * @param lotIds
     * @param offsetInMin
     * @param base
     * @param userId
     * @param comment
     * @throws RemoteException 
     */
    public List<FabOutTarget> applyFabOutTargetOffset(
            List<String> lotIds, long offsetInMin, CtOffsetBase base, String userId, String comment)
                                                    throws RemoteException;

}
