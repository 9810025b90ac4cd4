/*
 * Window that builds a ProcessHoldSelectionPanel, passing itself, when it receives an
 * initialization update, and gives that panel the app panel style. A UIException from the panel is
 * turned into a window error.
 */
package com.jalderia.fabgui.multihold.gui.window;

import com.jalderia.fabgui.multihold.MultiHoldConstants;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.data.StyleID;
import com.jalderia.fabgui.webgui.gui.style.Panel;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIWindow;

import org.apache.log4j.Logger;

public class ProcessHoldWindow extends UIWindow implements MultiHoldConstants 
{
    private static Logger log = Logger.getLogger(ProcessHoldWindow.class);
  public ProcessHoldWindow(Selector theSelector)
  {
    super(theSelector);
  }
  
  @Override
  public void updateData(UIUpdateData theEvent) throws UIException
  {
    log.debug("updateData(" + theEvent + ")");
    // The base class handles the event first; panel creation follows it.
    super.updateData(theEvent);
	  
    UIPlugInInterface thePlugIn = getUIPlugIn();
    // With no plug-in attached, nothing is built.
    if (thePlugIn == null) return;
    
	// Only InitUpdateData creates the panel; every other event goes to the base class alone.
	if ((theEvent instanceof InitUpdateData)) 
	{
		try 
		{
			Panel selPanel = new ProcessHoldSelectionPanel(this);
		    selPanel.setStyle(new StyleID("GUI.Style.AppPanel"));
		}
		catch (UIException e) 
		{
		    setError("Error", e.getDescription());
		}
	}
  }
  
}
