/*
 * Window that shows the current entity as a bold label. Each update reads TOOL.Key.Entity from the
 * plug-in data and puts it into the label when it differs from the cached value, while empty
 * values leave the label as it was. Done, disconnect and logout events only clear the cache, so
 * the next non-empty entity is written again even if it has not changed.
 */
package com.jalderia.fabgui.toollist.gui.window;

import com.jalderia.fabgui.toollist.ToolConstants;
import com.jalderia.fabgui.toollist.gui.style.BoldLabel;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.update.DisconnectUpdateData;
import com.jalderia.fabgui.webgui.gui.update.DoneUpdateData;
import com.jalderia.fabgui.webgui.gui.update.HiddenUpdateData;
import com.jalderia.fabgui.webgui.gui.update.LogoutUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIWindow;

import org.apache.log4j.Logger;

/**
 * Plug-In window showing the current entity.
 */
public class EntityWindow extends UIWindow implements ToolConstants
{
  private static final Logger log = Logger.getLogger(EntityWindow.class);

//---------------------------------------------------------------------------

  private String  m_theEntity = "";
  private BoldLabel m_theLabel = null;

//---------------------------------------------------------------------------

  /**
   * Creates a new entity window.
   */
  public EntityWindow(Selector theSelector)
  {
    super(theSelector);

    try
    {
      // The label starts with the fixed text NoTool until an entity arrives. A failure while
      // building it is logged and leaves the label null.
      m_theLabel = new BoldLabel("NoTool");
      setWorkPlace(m_theLabel, false);
    }
    catch(Exception ex)
    {
      log.error(ex);
    }
  }

//---------------------------------------------------------------------------

  /**
   * Processes an update data event.
   */
  protected void updateData(UIUpdateData theEvent)
                            throws UIException
  {
    log.debug("updateData("+theEvent+")");
    super.updateData(theEvent);
    boolean doUpdate = false;

    // get plug-in
    UIPlugInInterface thePlugIn = getUIPlugIn();
    if (thePlugIn == null) return;

    if ( (theEvent instanceof DoneUpdateData) ||
         (theEvent instanceof DisconnectUpdateData) ||
         (theEvent instanceof LogoutUpdateData)  )
    {
      m_theEntity = "";
      return;
    }
    // Hidden events neither read the entity nor touch the label.
    if (theEvent instanceof HiddenUpdateData) return;
    
    String theEntity = (String)thePlugIn.getData("TOOL.Key.Entity", "");

    log.info("Entity=<"+theEntity+">");
    // An empty entity returns here, so the label keeps showing the last entity or NoTool. For
    // example, a label showing T1 stays T1.
    if(theEntity.equals("")) return;

    if(! m_theEntity.equals(theEntity) )
    {
      m_theEntity = theEntity;
      m_theLabel.setText(theEntity);
    }
    
    log.info("updateDataEnd("+theEvent+")");
  }
}
