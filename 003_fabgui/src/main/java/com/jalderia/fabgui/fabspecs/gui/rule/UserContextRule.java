/*
 * Keeps the spec service's user contexts in step with the UI session. Init, connect and login
 * events register a context under the plugin's "GUI.Key.Display" value, carrying user name and
 * password taken from the security manager when it is a PortalUserObject. A logout event removes
 * the context stored under that same key. Both kinds of event are handled while holding a
 * per-instance lock, so an add and a remove never interleave. Other events are only passed to the
 * base class and logged.
 */
package com.jalderia.fabgui.fabspecs.gui.rule;

import com.jalderia.fabgui.fabspecs.FabSpecConstants;
import com.jalderia.fabgui.fabspecs.data.FabSpecUserObject;
import com.jalderia.fabgui.fabspecs.service.FabSpecDataInterface;
import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.webgui.data.Selector;
import com.jalderia.fabgui.webgui.gui.update.ConnectUpdateData;
import com.jalderia.fabgui.webgui.gui.update.InitUpdateData;
import com.jalderia.fabgui.webgui.gui.update.LoginUpdateData;
import com.jalderia.fabgui.webgui.gui.update.LogoutUpdateData;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UIRule;
import com.jalderia.fabgui.webgui.plugin.UISecurityInterface;
import com.jalderia.fabgui.webgui.plugin.UIUpdateData;

import org.apache.log4j.Logger;

/**
 * <p>Title: UserContextRule</p>
 *
 * <p>Description: Rule class for security information</p>
 *
 */
public class UserContextRule extends UIRule implements FabSpecConstants
{

    private static final Logger log = Logger.getLogger(UserContextRule.class);
    
    /**
     * Lock guarding the add and remove calls; it is created in the constructor, so each rule
     * instance serializes only its own events.
     */
    private Object m_theSyncObject = null;

    /**
     * Creates a new <code>UserContextRule</code> instance.
     *
     * @param theSelector Rule selector object
     */
    public UserContextRule(Selector theSelector)
    {
        super(theSelector);
        m_theSyncObject = new Object();
    }

    /********************************************************************************************************************************
	 * Captures rule specific UI messages and translate into internal SW models
	 * level.
	 *
	 * @param theEvent
	 *            UI Event date
	 * @throws UIException
	 */
    @Override
    protected void updateData(UIUpdateData theEvent) throws UIException
    {
    	log.debug("updateData(" +  theEvent + ")");
        // The base class sees every event first, including those this rule then ignores.
        super.updateData(theEvent);

        UIPlugInInterface thePlugIn = getUIPlugIn();

        // Without a plugin neither the service nor the context key can be found, so the event is
        // dropped and the end message is not logged.
        if (thePlugIn == null)
            return;

        synchronized (m_theSyncObject)
        {
            if (theEvent instanceof LogoutUpdateData)
            {
                FabSpecDataInterface theSpecService = (FabSpecDataInterface) thePlugIn.getServiceManager().getLocalService("FabSpec.Service.FabSpecService");
                // Logout and login read the same key with the same empty-string default, so a
                // logout removes what a login added only while the key is unchanged.
                String theContext = (String) thePlugIn.getData("GUI.Key.Display", "");
        		  log.info("removeContext(" +  theContext + ")");
                theSpecService.removeUserContext(theContext);
                return;
            }
            else if (theEvent instanceof InitUpdateData
                  || theEvent instanceof ConnectUpdateData
                  || theEvent instanceof LoginUpdateData )
            {
                // Get the spec service
                FabSpecDataInterface theSpecService = (FabSpecDataInterface) thePlugIn.getServiceManager().getLocalService("FabSpec.Service.FabSpecService");
                String theContext = (String) thePlugIn.getData("GUI.Key.Display", "");
                UISecurityInterface theUser = thePlugIn.getSecurityManager();

                log.info("addContext(" +  theContext + "," + theUser.getUser() + ")");
                // A security manager of any other type adds no context, and the event still ends
                // handling here.
                if(theUser instanceof PortalUserObject)
                {
                	PortalUserObject pob = (PortalUserObject)theUser;
                	FabSpecUserObject logindata = new FabSpecUserObject(pob.getUser(), pob.getPassword());
                	theSpecService.addUserContext(theContext, logindata);
                }
                return;
            }
        }
        // Reached only by events outside the two branches above, since both of them return.
        log.info("updateDataEnd(" +  theEvent + ")");
    }

}
