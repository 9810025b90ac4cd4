package com.jalderia.fabgui.eiconfig.gui;

import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

import java.util.LinkedList;
import java.util.List;

/**
 * The delete action class.
 * 
 * 
 */
final class ActionDelete extends EiConfigAction {
	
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
	public ActionDelete(final UIPlugInInterface plugIn, final GUIBuilder builder, final DataManager dataManager) {
		super(plugIn, builder, dataManager, false);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void action() throws UIException {
		final List<Integer> modelRowIndices = new LinkedList<Integer>();
		
		// Selected rows are indices in the view, so each is turned into its model index before
		// rows are deleted; with sorting or filtering the two can differ.
		for (int rowIndex : getBuilder().getTable().getSelectedRows()) {
			final int modelRowIndex = getBuilder().getModelRowIndex(rowIndex);
			modelRowIndices.add(Integer.valueOf(modelRowIndex));
		}
		
		// An empty selection passes an empty list to deleteRows.
		getBuilder().getTableModel().deleteRows(modelRowIndices);
	}
	
}
