/*
 * Shows the E10 state of the entity currently selected in the plug-in as one short label, filled
 * from the light tower service. Each call to updateData first passes the event to the base class.
 * Done, disconnect and logout events forget the entity and drop its event registration, and hidden
 * events are skipped. Other events read the selected entity, re-register for its change events
 * when it differs from the last one, and refetch its E10 state when a refresh is due. All of this
 * runs while holding one lock object, so two calls never work on the entity and label at the same
 * time.
 */
package com.jalderia.fabgui.lighttower.gui.window;

import com.jalderia.fabgui.lighttower.LTConstants;
import com.jalderia.fabgui.lighttower.data.LightTowerData;
import com.jalderia.fabgui.lighttower.gui.action.EntityUpdateAction;
import com.jalderia.fabgui.lighttower.gui.style.E10ShortLabel;
import com.jalderia.fabgui.lighttower.service.LTDataInterface;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.update.DisconnectUpdateData;
import com.jalderia.fabgui.webgui.gui.update.DoneUpdateData;
import com.jalderia.fabgui.webgui.gui.update.EventUpdateData;
import com.jalderia.fabgui.webgui.gui.update.HiddenUpdateData;
import com.jalderia.fabgui.webgui.gui.update.LogoutUpdateData;
import com.jalderia.fabgui.webgui.gui.update.ResetUpdateData;
import com.jalderia.fabgui.webgui.gui.update.UnlockUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIEventInterface;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIWindow;

import org.apache.log4j.Logger;

public class E10StateWindow extends UIWindow implements LTConstants
{
   private static final Logger log = Logger.getLogger(E10StateWindow.class);
   
   /**
    * Lock for updateData; it guards m_theEntity and the label and is created once in the
    * constructor.
    */
   private Object m_theSyncObject = null;
   /**
    * Entity that the change event is registered for; the empty string means none, so the first
    * non-empty entity always counts as a change.
    */
   private String m_theEntity = "";
   private E10ShortLabel m_theLabel = null;
   
   public E10StateWindow(Selector theSelector)
   {
      super(theSelector);
      try
      {
         m_theSyncObject = new Object();         
         m_theLabel = new E10ShortLabel();
         setWorkPlace(m_theLabel, false);
      }
      catch (Exception ex)
      {
         ex.printStackTrace();
      }
      return;
   }
   
   protected void updateData(UIUpdateData theEvent) throws UIException
   {
      log.debug("updateData("+theEvent+")");
      super.updateData(theEvent);
      boolean doUpdate = false;
      UIPlugInInterface thePlugIn = this.getUIPlugIn();
      if (thePlugIn == null)
      {
         return;
      }
      UIEventInterface theEventManager = thePlugIn.getEventManager();
      synchronized (m_theSyncObject)
      {
         // Session-ending events clear the remembered entity so the next session registers again,
         // and they leave the label as it is.
         if ((theEvent instanceof DoneUpdateData) || 
             (theEvent instanceof DisconnectUpdateData) || 
             (theEvent instanceof LogoutUpdateData))
         {
            m_theEntity = "";
            theEventManager.removeEvent(this);
            return;
         }
         if (theEvent instanceof HiddenUpdateData)
         {
            return;
         }
         // These event kinds force a refetch even when the entity is unchanged; any other kind
         // that gets this far refetches only when the entity changes.
         if ((theEvent instanceof EventUpdateData) ||
             (theEvent instanceof UnlockUpdateData) ||
             (theEvent instanceof ResetUpdateData))
         {
            doUpdate = true;
         }
         String theEntity = (String)thePlugIn.getData("TOOL.Key.Entity", "");
         log.info("Entity=<"+theEntity+">");
         // With no entity selected, nothing is registered and the label keeps its last value.
         if (theEntity.equals(""))
         {
            return;
         }
         
         // The old registration is removed before the new one is set, so the window listens for
         // changes of one entity only, and the switch itself forces a refetch.
         if (m_theEntity.equals(theEntity) == false)
         {
            theEventManager.removeEvent(this);
            theEventManager.setEvent(this, theEntity, "ENTITY", "LT_CHANGED", 
                                     new EntityUpdateAction(thePlugIn));
            m_theEntity = theEntity;
            doUpdate = true;
         }
            
         if (doUpdate)
         {
            // The label is set to null before the lookup, so if the service call below throws, the
            // previous entity's state is not left on screen.
            m_theLabel.setE10Short(null);
            LTDataInterface theLTService =
                           (LTDataInterface)thePlugIn.getServiceManager().
                           getLocalService(this, "LT.Service.LightTower");
            LightTowerData theLTData =
                  theLTService.getLightTowerData(theEntity);
            
            String theE10State = theLTData.getE10();
            m_theLabel.setE10Short(theE10State);
         }
      }
      log.info("updateDataEnd("+theEvent+")");
      return;
   }
   
   
}
