package com.jalderia.fabgui.xfactor.client.gui.common.actions;

import com.jalderia.fabgui.xfactor.data.orm.LotStatus;
import com.jalderia.fabgui.xfactor.util.exceptions.InitializationException;

import java.util.List;

/**
 * Interface representing a generalized GUI structure for all lot actions like lot move.
 */
public interface LotAction extends GeneralAction  {


	/**
	 * Retrieves the minimum of lots needed for this action to perform at least one step.
	 * @return minimum of needed lots
	 */
	public int getMinLotAmount();


	/**
	 * Retrieves the maximum of lots this action can handle.
	 * @return maximum of needed lots
	 */
	public int getMaxLotAmount();

	/**
	 * Initialize this action for execution.
	 * @param lots list of currently selected lots
	 */
	public void init(List<LotStatus> lots) throws InitializationException;


	/**
	 * Informs if an update of the involved lots got necessary during or immediately after
	 * action execution.
	 * @return true if an update is needed, false if not
	 */
	public boolean isLotUpdateNeeded();


	/**
	 * Retrieves a list with up-to-date values for all input lots via {@link #isLotUpdateNeeded()}.
	 * @return updated lots
	 */
	public List<LotStatus> getUpdatedLots();
	

}
