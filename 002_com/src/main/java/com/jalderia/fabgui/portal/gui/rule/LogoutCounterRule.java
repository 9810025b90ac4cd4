package com.jalderia.fabgui.portal.gui.rule;

import com.jalderia.fabgui.pfm.data.PFMEventObject;
import com.jalderia.fabgui.portal.PortalConstants;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.update.LoginUpdateData;
import com.jalderia.fabgui.webgui.gui.update.LogoutUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIRule;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;

import org.apache.log4j.Logger;

/**
 * Records a performance event when a user logs out.
 */
public class LogoutCounterRule extends UIRule implements  PortalConstants
{
   private final static Logger LOG = Logger.getLogger(LogoutCounterRule.class);

   /**
    * Lock object created per rule instance, so it only serialises events reaching this same rule.
    */
   private Object m_theSyncObject = null;
   
   /**
    * Constructor
    * Store parameters as arguments
    * @param theSelector Arguments to the rule
    */
   public LogoutCounterRule(Selector theSelector)
   {
      super( theSelector);
      m_theSyncObject = new Object();
   }

   /**
    * Handle incoming update events.
    * This method is called when an update event reaches this rule.
    */
   @Override
   protected void updateData(UIUpdateData theEvent) throws UIException
   {
      LOG.debug( "updateData(" + theEvent + ")");
      // The base handler runs first, even when no plug-in is attached.
      super.updateData( theEvent);
      
      UIPlugInInterface thePlugIn = this.getUIPlugIn();
      if (thePlugIn == null)
         return; // no source to update

      // determine what to update
      synchronized (m_theSyncObject)
      {
         // A logout records a zero-length performance event, measured start to end immediately,
         // under the "Portal" category.
         if (theEvent instanceof LogoutUpdateData) 
         {
            // record the logout event
            PFMEventObject pfmOb = new PFMEventObject("Portal", "LogoutCounterRule", "logout");
			pfmOb.startMeasure();
			pfmOb.endMeasureUI(thePlugIn, true);
			// Logout and login events return here, so the closing log line is written only for
			// other event types.
			return;
         } else if (theEvent instanceof LoginUpdateData) 
         {
        	return; 
         }
      }
      LOG.info( "updateDataEnd(" + theEvent + ")");
   }
}
