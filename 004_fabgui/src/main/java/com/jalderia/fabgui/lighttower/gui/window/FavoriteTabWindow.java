/*
 * Shows a sortable table of the favorite entities for the current display and user, one row per
 * entity with a button, its E10 state and five load port cells. The constructor wires a flat table
 * model behind a sorter inside a single-tab panel. updateData sets the column headers on an init
 * event, tears everything down on done, disconnect or logout, and ignores hidden and faked events.
 * Otherwise it asks the tool service for the favorite list, registers one FAVORITE area change
 * event per session, and rebuilds all table cells when a refresh event arrives or the list differs
 * from the one last shown.
 */
package com.jalderia.fabgui.lighttower.gui.window;

import com.jalderia.fabgui.lighttower.LTConstants;
import com.jalderia.fabgui.lighttower.data.LightTowerData;
import com.jalderia.fabgui.lighttower.data.PortData;
import com.jalderia.fabgui.lighttower.gui.action.FavoriteUpdateAction;
import com.jalderia.fabgui.lighttower.gui.style.EntityTabbedPane;
import com.jalderia.fabgui.lighttower.gui.style.FlatTableModel;
import com.jalderia.fabgui.lighttower.gui.style.WorkAreaTable;
import com.jalderia.fabgui.lighttower.service.LTDataInterface;
import com.jalderia.fabgui.lighttower.service.Utilities;
import com.jalderia.fabgui.toollist.service.ToolDataInterface;
import com.jalderia.fabgui.webgui.config.ConfigEntry;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.data.ButtonEntry;
import com.jalderia.fabgui.webgui.gui.data.LabelEntry;
import com.jalderia.fabgui.webgui.gui.style.CodeLabel;
import com.jalderia.fabgui.webgui.gui.style.ScrollPane;
import com.jalderia.fabgui.webgui.gui.table.Table;
import com.jalderia.fabgui.webgui.gui.table.TableSorter;
import com.jalderia.fabgui.webgui.gui.update.DisconnectUpdateData;
import com.jalderia.fabgui.webgui.gui.update.DoneUpdateData;
import com.jalderia.fabgui.webgui.gui.update.EventUpdateData;
import com.jalderia.fabgui.webgui.gui.update.HiddenUpdateData;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.gui.update.LogoutUpdateData;
import com.jalderia.fabgui.webgui.gui.update.ResetUpdateData;
import com.jalderia.fabgui.webgui.gui.update.UnlockUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIAction;
import com.jalderia.fabgui.webgui.plugin.UIEventInterface;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIWindow;
import com.jalderia.fabgui.webgui.service.ComponentFactory;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

import java.util.Vector;

import org.apache.log4j.Logger;

public class FavoriteTabWindow extends UIWindow implements LTConstants
{
   private static final Logger log = Logger.getLogger(FavoriteTabWindow.class);
   
   private EntityTabbedPane m_theWorkAreaPanel = null;
   private FlatTableModel m_theTableModel = null;
   /**
    * Entity names shown by the last rebuild, kept as the baseline for change detection;
    * Vector.equals compares element by element in order, so a reordered list also counts as a
    * change.
    */
   private Vector m_theEntityNames = null;
   /**
    * True once the FAVORITE event is registered; teardown resets it so the next session registers
    * again.
    */
   private boolean m_theEventFlag = false;
   
   public FavoriteTabWindow(Selector theSelector)
   {
      super(theSelector);
      m_theEntityNames = new Vector();
      m_theWorkAreaPanel = new EntityTabbedPane("fabgui.LT.Panel.0001");
      m_theTableModel = new FlatTableModel();
      Table theTable = new WorkAreaTable();
      TableSorter theTableSorter = new TableSorter();
      // The table displays the sorter, and the sorter wraps the flat model, so header clicks sort
      // rows without the cell list below being rebuilt.
      theTable.setModel(theTableSorter);
      theTable.setShading(true);
      
      theTableSorter.setTableHeader(theTable.getTableHeader());
      theTableSorter.setTableModel(m_theTableModel);
      
      ScrollPane theScrollPane = new ScrollPane(theTable);
      m_theWorkAreaPanel.addTabComponent(-16L, "fabgui.LT.Label.0002", 
                                         theScrollPane, true);
      setWorkPlace(m_theWorkAreaPanel, false);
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

      // Headers are two label keys followed by five port columns built from one translated prefix
      // plus 1 to 5, e.g. prefix P gives P1 through P5. This branch does not return, so an init
      // event goes on to fill the table as well.
      if (theEvent instanceof InitUpdateData)
      {
         Vector theHeadline = new Vector();
         theHeadline.add("fabgui.LT.Label.0003");
         theHeadline.add("fabgui.LT.Label.0001");
         String tmp = LanguageManager2.getString("fabgui.LT.Label.0004");
         for (int thePort = 0; thePort<5; thePort++)
         {
            theHeadline.add(tmp+(thePort+1));
         }
         log.info("Headline="+theHeadline);
         m_theTableModel.setHeaderData(theHeadline);
      }
      
      // Teardown clears the shown list and the registration flag, so after the next session starts
      // the list compare and the event registration both run from scratch.
      if ((theEvent instanceof DoneUpdateData) || 
          (theEvent instanceof DisconnectUpdateData) || 
          (theEvent instanceof LogoutUpdateData))
      {
         m_theEntityNames.clear();
         m_theEventFlag = false;
         theEventManager.removeEvent(this);
         return;
      }
      
      if (theEvent instanceof HiddenUpdateData)
      {
         return;
      }
      if (theEvent instanceof EventUpdateData)
      {
         EventUpdateData theEventUpdateData = 
                         (EventUpdateData)theEvent;
         // A faked event returns before anything else, so it neither registers the event nor
         // checks the favorite list.
         if (theEventUpdateData.isFakedEvent() == true)
         {
            // it's a faked event, ignore it
            return;
         }
      }
      // These event kinds force a rebuild even when the favorite list is unchanged; other kinds,
      // such as init, rebuild only when the list differs.
      if ((theEvent instanceof EventUpdateData) ||
          (theEvent instanceof UnlockUpdateData) ||
          (theEvent instanceof ResetUpdateData))
      {
         doUpdate = true;
      }

      String theEntityName = (String)thePlugIn.getData("TOOL.Key.Entity", "");
      String theDisplay = (String)thePlugIn.getData("GUI.Key.Display", "");
      String theUser = (String)thePlugIn.getData("GUI.Key.User", "");
      log.info("Entity= ["+theEntityName+"]");
      log.info("Display=["+theDisplay+"]");
      log.info("User=   ["+theUser+"]");
      
      LTDataInterface theLTService =
                     (LTDataInterface)thePlugIn.getServiceManager().
                     getLocalService(this, "LT.Service.LightTower");
      ToolDataInterface theToolService =
                     (ToolDataInterface)thePlugIn.getServiceManager().
                     getLocalService(this, "TOOL.Service.Location");

      // The favorite list depends on display and user, with the selected entity also passed to the
      // service.
      Vector theEntityNames = theToolService.getEntityNames(theDisplay, theUser, 
                                       theEntityName);
      int theCount = theEntityNames.size();
      
      ConfigEntry theCfgEntry = getConfig();
      
      // Registration is done once per session, keyed by the fixed area name FAVORITE rather than
      // by entity.
      if (m_theEventFlag == false)
      {
         theEventManager.removeEvent(this);
         theEventManager.setEvent(this, "FAVORITE", "AREA", "LT_CHANGED", 
                                  new FavoriteUpdateAction(thePlugIn));
         
         m_theEventFlag = true;
      }
            
      // When the list changed, the service's FAVORITE cache is reset before getEntityList is
      // called below. An empty baseline equals an empty new list, so no rebuild is forced then.
      if (m_theEntityNames.equals(theEntityNames) == false)
      {
         theLTService.resetAreaCache("FAVORITE");
         doUpdate = true;
      }
      
      if (doUpdate == true)
      {
         // The result is read by the same index as theEntityNames, so the service is expected to
         // return one entry per name in the same order.
         LightTowerData[] theData = 
               theLTService.getEntityList("FAVORITE", theEntityNames);

         // One empty CodeLabel is shared by every label cell of this rebuild.
         CodeLabel theLabelClone = new CodeLabel("");
         Vector theCells = new Vector();
         for (int i=0; i<theCount;i++)
         {
            String theEntity = (String)theEntityNames.get(i);
            log.info("updateData(["+theEntity+"])");            
            LightTowerData theLTData = theData[i];
            
            // Each row gets its own action: every $Entity in the configured ACTION string is
            // replaced by the row's entity, e.g. "Open $Entity" with entity T1 becomes "Open T1";
            // without ACTION the no-action key is used.
            String theActionString = 
                   theCfgEntry.getString("ACTION", "GUI.Action.NoAction");
            theActionString = Utilities.replace(theActionString, "$Entity", theEntity);
            UIAction theAction =
                     ComponentFactory.createUIAction(thePlugIn, 
                                                     theActionString);
                                                     
            theCells.add(new ButtonEntry(theEntity, theAction));
            theCells.add(new LabelEntry(theLabelClone, theLTData.getE10andE10ID()));
            PortData[] thePortData = theLTData.getPortData();
            // Exactly five port cells are added per row, padding with a dash cell where the entity
            // has fewer ports, so each row has the seven cells that match the seven headers; ports
            // past the fifth are not shown.
            for (int thePort = 0; thePort<5; thePort++)
            {
               if (thePortData.length > thePort)
               {
                  PortData thePTData = thePortData[thePort];
                  String theMode = Utilities.translatePortMode(thePTData.getMode());
                  String theE87 = Utilities.translatePortE87(thePTData.getE87());
                  String theItem = Utilities.toSize(theMode, 3, true)+":"+
                                   Utilities.toSize(theE87, 3, true);
                   
                  LabelEntry thePortLabel = new LabelEntry(theLabelClone, theItem);
                  // The cell shows the translated, resized mode and E87 values, while the tooltip
                  // shows the raw values.
                  thePortLabel.setToolTipText(thePTData.getMode()+":"+
                                              thePTData.getE87());
               
                  theCells.add(thePortLabel);
               }
               else
               {
                  theCells.add(new LabelEntry(theLabelClone, 
                                              Utilities.toSize("-", 9, false)));
               }
            }
         }
         
         //***** Update Table data *********************************************
         log.info("Update table.("+theEvent+")");
         // The model receives all cells as one flat list, row after row with seven cells each.
         m_theTableModel.setCellData(theCells);
         // A copy is stored so the baseline does not share the vector the tool service returned.
         m_theEntityNames = new Vector(theEntityNames);
         // The error state is cleared only after a successful rebuild.
         cleanError();
      }
      log.info("updateDataEnd("+theEvent+")");
      return;
   }
}
