package com.jalderia.fabgui.shipping.events;

import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;

import java.io.Serializable;
import java.util.List;

public interface IShippingControlUpdate extends UIUpdateData, Serializable {

	/**
	 * Tells receivers which view the update targets, so module options can be interpreted.
	 */
	public static enum Module {
		OverView,
		LotDetails
	};
	
	/**
	 * 
	 * @return list of the selected LOT Ids. 
	 */
	public List<String> getLotList();
	
	
	/**
	 * Module to which the updated data belongs.
	 */
	public Module getModule();
	
	/**
	 * Returns the module specific options.
	 */
	public Object getModuleOptions();
	
	/**
	 * 
	 * @return <code>true</code> if back link is allowed. <code>false</code> else.
	 */
	public boolean isGoBackEnabled();
	
	/**
	 * 
	 * @return if {@link #isGoBackEnabled()} then an action with command name.
	 */
	public UIAction getGoBackAction();

	/**
	 * Text for a back link.
	 * @return the back button text.
	 */
	public String getGoBackText();
	
}
