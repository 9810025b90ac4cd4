/*
 * Turns a selector string into one of four XFactor windows. The raw string is parsed into a
 * Selector, whose extracted selector value chooses the window class. The whole Selector object is
 * then handed to that window's constructor. An unknown selector or a failing constructor both end
 * in a FactoryCreationException.
 */
package com.jalderia.fabgui.xfactor.service;

import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.exception.FactoryCreationException;
import com.jalderia.fabgui.webgui.plugin.UIComponent;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.xfactor.client.gui.window.CycleTimeWindow;
import com.jalderia.fabgui.xfactor.client.gui.window.LcWindow;
import com.jalderia.fabgui.xfactor.client.gui.window.LottrackerWindow;
import com.jalderia.fabgui.xfactor.client.gui.window.VirtualLotWindow;
import com.jalderia.fabgui.xfactor.util.Helper;

import org.apache.log4j.Logger;

/**
 * Component factory
 * 
 * 
 */
public class ComponentFactory  {

	/** program logger */
	private static final Logger Log = Logger.getLogger(ComponentFactory.class);

	/**
	 * Creates an {@link UIComponent}
	 * @param theSelector
	 * @return
	 * @throws UIException
	 */
	public static UIComponent createUIComponent(String theSelector) throws UIException {
		Log.info("Create component: " + theSelector);

		// The comparisons below use the value from getSelector, not the raw argument, and
		// theSelector is reassigned so the final exception also reports that value.
		Selector theData=new Selector(theSelector);			
		theSelector = theData.getSelector();
				
		if (theSelector.equals("XF.Window.Lottracker")) {
			try	{
				return new LottrackerWindow(theData);
			} catch (Exception e) {
				Log.error(com.jalderia.fabgui.xfactor.util.Helper.getStackTraceInformations(e));
			}
		} else if (theSelector.equals("XF.Window.VirtualLots")) {
			try	{
				return new VirtualLotWindow(theData);
			} catch (Exception e) {
				Log.error(Helper.getStackTraceInformations(e));
			}
		} else if (theSelector.equals("XF.Window.CycleTimes")) {
			try	{
				return new CycleTimeWindow(theData);
			} catch (Exception e) {
				Log.error(Helper.getStackTraceInformations(e));
			}
		} else if (theSelector.equals("XF.Window.LcGui")) {
			try	{
				return new LcWindow(theData);
			} catch (Exception e) {
				Log.error(Helper.getStackTraceInformations(e));
			}
		}
		// Reached both for a selector that matches none of the four names and for a window whose
		// constructor threw.
		Log.error("Unknown component.");
		throw new FactoryCreationException(theSelector);

	}


} // end Factory
