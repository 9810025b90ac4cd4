/*
 * Builds parts-conversion windows from a selector string. The string is parsed into a Selector,
 * and its getSelector value is matched exactly against three names, each mapped to one window
 * class. The parsed Selector, not the raw string, goes to the chosen window's constructor. Any
 * other name raises FactoryCreationException.
 */
package com.jalderia.fabgui.partconversion.service;

import com.jalderia.fabgui.partconversion.gui.window.GenericPartsConversionWindow;
import com.jalderia.fabgui.partconversion.gui.window.LotBasedPartsConversionWindow;
import com.jalderia.fabgui.partconversion.gui.window.PcOverviewWindow;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.exception.FactoryCreationException;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIComponent;
import com.jalderia.fabgui.webgui.plugin.UIException;

public class ComponentFactory {
	
	 public static UIComponent createUIComponent(String theSelector) throws UIException {
	    Selector theData = new Selector(theSelector);
	    String newSelector = theData.getSelector();
	    	    
		if(newSelector.equals("PC.Window.Overview")){
			return new PcOverviewWindow(theData);
		}else if(newSelector.equals("PC.Window.Generic")){
			return new GenericPartsConversionWindow(theData);
		}else if(newSelector.equals("PC.Window.LotBased")){
			return new LotBasedPartsConversionWindow(theData);
		}else{
			throw new FactoryCreationException(newSelector);
		}			
	  }    
	  
	  public static UIAction createUIAction(String theSelector) throws UIException {
	    Selector theData = new Selector(theSelector);
	    String newSelector = theData.getSelector();
	    
	    
	    // No action names are matched, so every call ends here after parsing, whatever the
	    // selector.
	    throw new FactoryCreationException(newSelector);
	  }
}
