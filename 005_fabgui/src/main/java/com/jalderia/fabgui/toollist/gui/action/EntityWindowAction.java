/*
 * Window action that makes an entity the plug-in's current selection: on activation it stores the
 * entity under TOOL_KEY_ENTITY, sends an EntityUpdateData to the parent window only when the
 * stored entity changed, and then lets WindowAction open its window. isHighlighted compares the
 * stored key with this action's entity.
 */
package com.jalderia.fabgui.toollist.gui.action;

import com.jalderia.fabgui.toollist.ToolConstants;
import com.jalderia.fabgui.toollist.gui.update.EntityUpdateData;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.action.WindowAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

import java.awt.event.ActionEvent;

import org.apache.log4j.Logger;

public class EntityWindowAction extends WindowAction implements ToolConstants
{
    private static final Logger log                    = Logger.getLogger(EntityWindowAction.class);

    private String  m_theEntity = "";
    private String  m_theParent = "$Parent";
    
    public EntityWindowAction(Selector theArguments)
    {
        super(theArguments);
        
        // Arguments 2 and 3 hold the parent and the entity.
        
        m_theParent = theArguments.getArgument(2,"$Parent");
        m_theEntity = theArguments.getArgument(3,"");
    }

    
    /**
     * Leaves the parent at "$Parent", since only the Selector form reads it.
     */
    public EntityWindowAction(UIPlugInInterface thePlugIn, String theWindowID, String theLayer, String theEntity)
    {
        super(thePlugIn,theWindowID,theLayer);
        m_theEntity = theEntity;
    }

    
    /**
     * True only while the action is enabled and the plug-in's stored entity equals this one; a
     * UIException while reading counts as not highlighted.
     */
    public boolean isHighlighted()
    {
        try
        {
            if (!isEnabled())
            {
                return false;
            }
            
            String theOldKey = (String)getUIPlugIn().getData(TOOL_KEY_ENTITY,"");
            
            return theOldKey.equals(m_theEntity);
        }
        catch(UIException uiex)
        {
            return false;
        }
    }

    
    protected void onAction(ActionEvent theData) throws UIException
    {
        log.debug("onAction(<Data>)");
        log.debug("Data=<" + theData + "," + m_theEntity + ">");
                
        // Runs before super.onAction, so the selection and update are done before the window
        // opens.
        doAction(getUIPlugIn(),m_theEntity,m_theParent);
        
        // Open our Default-Window
        //
        super.onAction(theData);
    }

    
    protected void doAction(UIPlugInInterface thePlugIn, String theEntity, String theParent) throws UIException
    {
        if (thePlugIn==null)
        {
            return;
        }
        log.debug("doAction(" + theEntity + ")");
        
        // An empty entity changes nothing.
        if (!theEntity.equals(""))
        {
            String theOldEntity   = (String)thePlugIn.getData(TOOL_KEY_ENTITY,"");
            
            // The new value is stored before the update is sent, so it is already current during
            // doUpdate.
            thePlugIn.setData(TOOL_KEY_ENTITY,theEntity);
            
            //
            // First update the Entity to the GUI
            //
            if (!theOldEntity.equals(theEntity))
            {
                // An empty parent falls back to "$Parent"; selecting the entity already stored
                // sends no update.
                if (theParent.equals(""))
                {
                    theParent = "$Parent";
                }
                
                thePlugIn.doUpdate(new EntityUpdateData(theEntity),theParent);
            }
        }
    }
}
