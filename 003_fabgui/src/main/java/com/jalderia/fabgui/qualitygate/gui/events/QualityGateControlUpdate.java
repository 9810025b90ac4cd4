package com.jalderia.fabgui.qualitygate.gui.events;

import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * Creates an update event to switch the panel on the right side
 */
public interface QualityGateControlUpdate extends UIUpdateData , Serializable{
	

	/**
	 * Selects which panel the quality gate control area shows. Only the lot details module uses
	 * the lot list and module options.
	 */
	public enum Module {OverView, LotDetails};
	

	/**
	 * 
	 * Returns the module, which should be displayed in the qualitygate control panel cl-side.
	 * @return <code>Module</code> name
	 */
	public Module getModule();


	/**
	 * 
	 * Returns the lot list, which for the lot details module should be displayed 
	 * @return <code>List of String</code> object
	 */
	public List<String> getLotList();
	

	
	/**
	 * 
	 * Returns commandline options for the module defined for the lot-details cl-side.
	 * @return the module options
	 */
	public Object getModuleOptions();
	
	/**
	 * 
	 * Is go back action enabled.
	 * @return <code>true or false</code> object
	 */
	public boolean isGoBackEnabled();

	/**
	 * 
	 * Return go back action.
	 * @return <code>UIAction</code> object
	 */
	public UIAction getGoBackAction();

	/**
	 * 
	 * Returns go back text.
	 * @return <code>String</code> object
	 */
	public String getGoBackText();
}
