/*
 * Captures a user's inhibit permissions once, at construction, from the plug-in's security
 * manager. Three named rights are checked and turned into boolean flags, and each granted right is
 * logged. The getters then answer from those flags without checking the security manager again.
 */
package com.jalderia.fabgui.inhibit.data;

import com.jalderia.fabgui.inhibit.InhibitConstants;
import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UIPlugInInterface;
import com.jalderia.fabgui.webgui.plugin.UISecurityInterface;

import org.apache.log4j.Logger;

public class InhibitUser
    implements
        InhibitConstants
{
    /**
     * Only a security manager that is a PortalUserObject is queried. Any other kind leaves all
     * three flags false, so such a user has no rights here. An exception from getSecurityManager
     * reaches the caller as UIException or unchecked.
     */
    public InhibitUser( UIPlugInInterface plugInIfc )
        throws UIException
    {
        UISecurityInterface secIfc = plugInIfc.getSecurityManager();
        if (secIfc instanceof PortalUserObject) {
            PortalUserObject userData = (PortalUserObject)secIfc;
            String user = userData.getUser();
            LOG.info("getUser: " + user);
            if (userData.hasRight("INHB.Right.CancelAll")) {
                LOG.info("INHIBIT_RIGHT_CANCEL_ALL =true");
                hasRightCancelAll = true;
            }
            if (userData.hasRight("INHB.Right.CancelSingle")) {
                LOG.info("INHIBIT_RIGHT_CANCEL_SINGLE =true");
                hasRightCancelSingle = true;
            }
            if (userData.hasRight("INHB.Right.Create")) {
                LOG.info("INHIBIT_RIGHT_CREATE =true");
                hasRightCreate = true;
            }
        }
    } // InhibitUser
    
    public boolean hasRightCancelAll() {
        return hasRightCancelAll;
    }

    /**
     * True when either cancel right is present; for example a user with only CancelSingle gets
     * true here but false from hasRightCancelAll.
     */
    public boolean hasRightToCancel() {
        return hasRightCancelAll || hasRightCancelSingle;
    }

    public boolean hasRightCancelSingle() {
        return hasRightCancelSingle;
    }
    public boolean hasRightCreate() {
        return hasRightCreate;
    }

    // member variables
    private boolean hasRightCancelAll = false;
    private boolean hasRightCancelSingle = false;
    private boolean hasRightCreate = false;

    private static final Logger LOG = Logger.getLogger(InhibitUser.class);
} // InhibitUser
