package com.jalderia.fabgui.xfactor.client.gui.lc.lotselection;

import com.jalderia.fabgui.xfactor.data.orm.LotStatus;

import java.util.List;

/**
 * This is a subset interface of LotSelector, providing only access to the methods
 * to process or search for lots. This can be used to pass a (partially) filtered LotSelector to
 * other parts of the GUI. This way actions or other context menu entries could be added to ALL
 * parts of the GUI that need to process or find lots (providing an optinal context menu for the view
 * component would only turn up an extra entry when the usual LotList/LotSelectionView is displayed).
 */
public interface LotInformationCenter {

	/** Returns a LotSelector that
	 * - allows search and processing of the currently loaded lot statuses
	 * - retains the data and filter expressions over tab changes in the GUI
	 */
	public LotSelector getLotSelector();

	/** Like LotSelector.showDetails(...), but optional logic can be implemented (hide
	 * unselected lots, use filter, etc.)
	 */
	public void showDetails(List <LotStatus> theLots);

}
