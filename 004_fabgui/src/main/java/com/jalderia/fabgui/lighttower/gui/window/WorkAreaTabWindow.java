/*
 * Shows a sortable table of the entities in the current work area, one row per entity with a
 * button, its E10 state and five load port cells, under a panel titled with the module and work
 * area. The constructor wires a flat table model behind a sorter inside a single-tab panel.
 * updateData sets headers on an init event, tears down on done, disconnect or logout, and skips
 * hidden and faked events. Otherwise it reads the work area, looks up its module and entities in
 * the tool list, re-registers the area change event when the work area changes, and rebuilds all
 * cells when a refresh event arrives or the entity list differs from the last one shown.
 */
package com.jalderia.fabgui.lighttower.gui.window;

import com.jalderia.fabgui.lighttower.LTConstants;
import com.jalderia.fabgui.lighttower.data.LightTowerData;
import com.jalderia.fabgui.lighttower.data.PortData;
import com.jalderia.fabgui.lighttower.gui.action.AreaUpdateAction;
import com.jalderia.fabgui.lighttower.gui.style.EntityTabbedPane;
import com.jalderia.fabgui.lighttower.gui.style.FlatTableModel;
import com.jalderia.fabgui.lighttower.gui.style.WorkAreaTable;
import com.jalderia.fabgui.lighttower.service.LTDataInterface;
import com.jalderia.fabgui.lighttower.service.Utilities;
import com.jalderia.fabgui.toollist.data.ToolListData;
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

public class WorkAreaTabWindow extends UIWindow implements LTConstants
{
   private static final Logger log = Logger.getLogger(WorkAreaTabWindow.class);
   
   private EntityTabbedPane m_theWorkAreaPanel = null;
   private FlatTableModel m_theTableModel = null;
   /**
    * Entity names shown by the last rebuild; Vector.equals compares them in order against the
    * fresh list to decide whether a rebuild is needed.
    */
   private Vector m_theEntityNames = null;
   /**
    * Work area the change event is registered for; the empty string means none, so the first call
    * of a session always registers.
    */
   private String m_theWorkArea = "";
   
   public WorkAreaTabWindow(Selector theSelector)
   {
      super(theSelector);
      m_theEntityNames = new Vector();
      m_theWorkAreaPanel = new EntityTabbedPane("fabgui.LT.Panel.0002");
      m_theTableModel = new FlatTableModel();
      Table theTable = new WorkAreaTable();
      TableSorter theTableSorter = new TableSorter();
      // The table displays the sorter, which wraps the flat model, so sorting by header does not
      // require rebuilding the cells.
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

      // Headers are two label keys followed by five port columns made of the translated prefix
      // plus 1 to 5, e.g. prefix P gives P1 through P5. The branch does not return, so init
      // continues into the normal update path.
      if (theEvent instanceof InitUpdateData)
      {
         Vector theHeadline = new Vector();
         theHeadline.add("fabgui.LT.Label.0003");
         theHeadline.add("fabgui.LT.Label.0001");
         for (int thePort = 0; thePort<5; thePort++)
         {
            theHeadline.add(LanguageManager2.getString("fabgui.LT.Label.0004")+(thePort+1));
         }
         log.info("Headline="+theHeadline);
         m_theTableModel.setHeaderData(theHeadline);
      }
      
      // Teardown clears the shown list and the registered work area, so the next session compares
      // and registers from scratch.
      if ((theEvent instanceof DoneUpdateData) || 
          (theEvent instanceof DisconnectUpdateData) || 
          (theEvent instanceof LogoutUpdateData))
      {
         m_theEntityNames.clear();
         m_theWorkArea = "";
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
         // A faked event returns at once, skipping the work area check and re-registration as well
         // as the rebuild.
         if (theEventUpdateData.isFakedEvent() == true)
         {
            // it's a faked event, ignore it
            return;
         }
      }
      // These event kinds force a rebuild even when the entity list is unchanged; other kinds
      // rebuild only when the list differs.
      if ((theEvent instanceof EventUpdateData) ||
          (theEvent instanceof UnlockUpdateData) ||
          (theEvent instanceof ResetUpdateData))
      {
         doUpdate = true;
      }

      String theWorkArea = (String)thePlugIn.getData("TOOL.Key.Location", "");
      log.info("WorkArea=["+theWorkArea+"]");
      
      LTDataInterface theLTService =
                     (LTDataInterface)thePlugIn.getServiceManager().
                     getLocalService(this, "LT.Service.LightTower");
      ToolDataInterface theToolService =
                     (ToolDataInterface)thePlugIn.getServiceManager().
                     getLocalService(this, "TOOL.Service.Location");
                     
      // Module and entity names both come from the same tool list for the selected work area.
      ToolListData theToolList = theToolService.getToolList();
      String theModule = theToolList.getModule(theWorkArea);
      Vector theEntityNames = theToolList.getEntities(theWorkArea);
      int theCount = theEntityNames.size();
      
      ConfigEntry theCfgEntry = getConfig();
      
      // A work area change replaces the registration, removing the old one first so only the
      // current area's changes arrive. The stored area is updated here, before the rebuild that
      // reads it.
      if (m_theWorkArea.equals(theWorkArea) == false)
      {
         theEventManager.removeEvent(this);
         theEventManager.setEvent(this, theWorkArea, "AREA", "LT_CHANGED", 
                                  new AreaUpdateAction(thePlugIn));
         
         m_theWorkArea = theWorkArea;
      }
            
      // An empty baseline equals an empty new list, so an area with no entities forces no rebuild
      // unless the event kind does.
      if (m_theEntityNames.equals(theEntityNames) == false)
      {
         doUpdate = true;
      }
      
      if (doUpdate == true)
      {
         // The title combines the translated panel name, the module and the work area, e.g. "Area:
         // M1 - WA3" for module M1 and work area WA3.
         m_theWorkAreaPanel.setTitle(LanguageManager2.getString("fabgui.LT.Panel.0002")+": "+
                                     theModule+" - "+theWorkArea);
         // m_theWorkArea already holds the new work area here. The result is read by the same
         // index as theEntityNames, so one entry per name in the same order is expected.
         LightTowerData[] theData = 
               theLTService.getEntityList(m_theWorkArea, theEntityNames);

         // One empty CodeLabel is shared by every label cell of this rebuild.
         CodeLabel theLabelClone = new CodeLabel("");
         Vector theCells = new Vector();
         for (int i=0; i<theCount;i++)
         {
            String theEntity = (String)theEntityNames.get(i);
            log.info("updateData(["+theEntity+"])");            
            LightTowerData theLTData = theData[i];
            
            // Each row's action is the configured ACTION string with every $Entity replaced by the
            // row's entity, e.g. "Open $Entity" for T1 gives "Open T1"; without ACTION the
            // no-action key is used.
            String theActionString = 
                   theCfgEntry.getString("ACTION", "GUI.Action.NoAction");
            theActionString = Utilities.replace(theActionString, "$Entity", theEntity);
            UIAction theAction =
                     ComponentFactory.createUIAction(thePlugIn, 
                                                     theActionString);
                                                     
            theCells.add(new ButtonEntry(theEntity, theAction));
            theCells.add(new LabelEntry(theLabelClone, theLTData.getE10andE10ID()));
            PortData[] thePortData = theLTData.getPortData();
            Vector theDummy = new Vector();
            // Exactly five port cells are added per row, with dash cells where the entity has
            // fewer ports, keeping seven cells per row to match the headers; ports beyond the
            // fifth are dropped.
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
                  // The cell shows the translated, resized mode and E87, while the tooltip keeps
                  // the raw values.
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
         // All cells go to the model as one flat list, row after row, seven per row.
         m_theTableModel.setCellData(theCells);
         // A copy is stored so the baseline does not share the tool list's vector.
         m_theEntityNames = new Vector(theEntityNames);
         // The error state is cleared only after the table has been rebuilt.
         cleanError();
      }
      log.info("updateDataEnd("+theEvent+")");
      return;
   }
}
