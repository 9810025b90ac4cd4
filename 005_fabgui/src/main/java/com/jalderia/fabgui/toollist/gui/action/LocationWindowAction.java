/*
 * Counterpart of the entity action for locations: activation stores the location under
 * TOOL_KEY_LOCATION, posts a LocationUpdateData to the parent only if the stored location changed,
 * and then lets WindowAction do its part.
 */
package com.jalderia.fabgui.toollist.gui.action;

import com.jalderia.fabgui.toollist.ToolConstants;
import com.jalderia.fabgui.toollist.gui.update.LocationUpdateData;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.action.WindowAction;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;

import java.awt.event.ActionEvent;

import org.apache.log4j.Logger;

public class LocationWindowAction extends WindowAction implements ToolConstants
{
    private static final Logger log                    = Logger.getLogger(LocationWindowAction.class);

    private String  m_theLocation = "";
    private String  m_theParent   = "$Parent";
    
    public LocationWindowAction(Selector theArguments)
    {
        super(theArguments);
        
        // Arguments 2 and 3 hold the parent and the location.
        
        m_theParent   = theArguments.getArgument(2,"$Parent");
        m_theLocation = theArguments.getArgument(3,"");
    }

    
    /**
     * Only the Selector constructor sets the parent, so this one keeps "$Parent".
     */
    public LocationWindowAction(UIPlugInInterface thePlugIn, String theWindowID, String theLayer, String theLocation)
    {
        super(thePlugIn,theWindowID,theLayer);
        m_theLocation = theLocation;
    }

    
    /**
     * Never highlights, whatever location is stored.
     */
    public boolean isHighlighted()
    {

        return false;
    }

    
    protected void onAction(ActionEvent theData) throws UIException
    {
        log.debug("onAction(<Data>)");
        log.debug("Data=<" + theData + "," + m_theLocation + ">");
                
        // The location is stored and announced before super.onAction runs.
        doAction(getUIPlugIn(),m_theLocation,m_theParent);
        
        super.onAction(theData);
        
    }

    
    /**
     * Does nothing without a plug-in or with an empty location.
     */
    protected void doAction(UIPlugInInterface thePlugIn, String theLocation, String theParent) throws UIException
    {
        if (thePlugIn==null)
        {
            return;
        }
        log.debug("doAction(" + theLocation + ")");
        
        if (!theLocation.equals(""))
        {
            String theOldLOcation   = (String)thePlugIn.getData(TOOL_KEY_LOCATION,"");
            
            // Stored before doUpdate, so the new location is already current when the update goes
            // out.
            thePlugIn.setData(TOOL_KEY_LOCATION,theLocation);
            
            //
            // First update the Location to the GUI
            //
            if (!theOldLOcation.equals(theLocation))
            {
                // An empty parent defaults to "$Parent"; reselecting "L2" while "L2" is stored
                // sends no update.
                if (theParent.equals(""))
                {
                    theParent = "$Parent";
                }
                
                thePlugIn.doUpdate(new LocationUpdateData(theLocation),theParent);
            }
        }
    }
}
