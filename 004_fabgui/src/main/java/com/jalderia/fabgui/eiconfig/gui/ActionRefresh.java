package com.jalderia.fabgui.eiconfig.gui;

import com.jalderia.fabgui.eiconfig.EiConfigConstants;
import com.jalderia.fabgui.webgui.gui.dialog.OptionPane;
import com.jalderia.fabgui.webgui.gui.style.LayeredPane;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

/**
 * The refresh action class.
 * 
 * 
 */
final class ActionRefresh extends EiConfigAction {
	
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
	public ActionRefresh(final UIPlugInInterface plugIn, final GUIBuilder builder, final DataManager dataManager) {
		super(plugIn, builder, dataManager, true);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void action() throws UIException {
		getDataManager().onRefresh();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected boolean checkExecuteAction() throws UIException {
		// A confirmation is asked only when there are unsaved changes; otherwise the refresh runs
		// at once.
		return (getBuilder().getTableModel().isModified() ? ask() : true);
	}
	
	/**
	 * Method ask.
	 * 
	 * @return <code>true</code> if the refresh shall be executed; <code>false</code> otherwise
	 */
	private boolean ask() {
		final LayeredPane layeredPane = getBuilder().getLayeredPane();
		final String titleKey = EiConfigConstants.LANG_KEY_LABEL + "0004";
		final String textKey = EiConfigConstants.LANG_KEY_LABEL + "0005";
		
		final String type = "Warning";
		// The option code and the result value BUTTON_OK are the ones that OptionPane.showMessageDialog
		// understands; any other result cancels the refresh.
		final int option = OptionPane.OPTION_OK_CANCEL;
		final int result = OptionPane.showMessageDialog(layeredPane, titleKey, type, textKey, option);
		
		return (result == OptionPane.BUTTON_OK);
	}
	
}
