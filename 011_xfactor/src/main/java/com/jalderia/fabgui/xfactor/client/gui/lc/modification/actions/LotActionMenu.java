/*
 * Fills the lot action pop-up with the show actions, then the FOD, SOD and intermediate target
 * actions, grouped by separators. onInitActions builds nothing while no action manager is set.
 * ShowDetailsAction receives whatever lot information center the menu holds at the moment the
 * items are built.
 */
package com.jalderia.fabgui.xfactor.client.gui.lc.modification.actions;

import com.jalderia.fabgui.xfactor.client.gui.common.actions.AbstractActionMenu;
import com.jalderia.fabgui.xfactor.service.GUIServiceIF;

/**
 * Lot action pop up menu.
 * 
 */
public class LotActionMenu extends AbstractActionMenu {

	private GUIServiceIF service = null;
	
	public LotActionMenu(GUIServiceIF service) {
		super();
		this.service = service;
	}

	@Override
    protected void onInitActions() {
		// get action manager of the panel
		if (this.getActionManager() == null) {
			return;
		}

		createActionMenuItem(new ShowDetailsAction(service, this.getLotInformationCenter()));
		createActionMenuItem(new ShowInLotTrackerAction(service));
		addSeparator();
		createActionMenuItem(new SetFodAction(service));
		createActionMenuItem(new ShiftFodAction(service));
		addSeparator();
		createActionMenuItem(new SetSodAction(service));
		createActionMenuItem(new ShiftSodAction(service));
		addSeparator();
		createActionMenuItem(new SetIntermediateTargetAction(service));
		createActionMenuItem(new ShiftIntermediateTargetAction(service));
		createActionMenuItem(new DeleteIntermediateTargetAction(service));
    }
}
