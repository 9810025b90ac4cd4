package com.jalderia.fabgui.eiconfig.gui;

import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

import java.util.LinkedList;
import java.util.List;

/**
 * The new-by-template action class.
 * 
 * 
 */
final class ActionNewByTemplate extends EiConfigAction {
	
	/**
	 * Main constructor.
	 * 
	 * @param plugIn
	 *            plug-in interface
	 * @param builder
	 *            helper class to create the GUI table
	 * @param dataManager
	 *            helper class to manage the data
	 */
	public ActionNewByTemplate(final UIPlugInInterface plugIn, final GUIBuilder builder, final DataManager dataManager) {
		super(plugIn, builder, dataManager, false);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void action() throws UIException {
		final List<Integer> modelRowIndices = new LinkedList<Integer>();
		
		// Selected view rows become model indices, because the copy works on the model.
		for (int rowIndex : getBuilder().getTable().getSelectedRows()) {
			final int modelRowIndex = getBuilder().getModelRowIndex(rowIndex);
			modelRowIndices.add(Integer.valueOf(modelRowIndex));
		}
		
		// Copies are made from the selected rows; an empty selection passes an empty list.
		getDataManager().copyRows(modelRowIndices);
	}
	
}
