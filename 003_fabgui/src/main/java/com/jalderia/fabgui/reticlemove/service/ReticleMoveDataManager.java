package com.jalderia.fabgui.reticlemove.service;

import com.jalderia.fabgui.portal.data.PortalUserObject;
import com.jalderia.fabgui.reticlemove.data.ReticleObject;
import com.jalderia.fabgui.webgui.exception.ServiceConnectionException;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.plugin.UISecurityInterface;
import com.jalderia.fabgui.webgui.service.AbstractLocalService;

import java.rmi.RemoteException;
import java.util.Hashtable;

import org.apache.log4j.Logger;

/**
 * Forwards reticle queries and target location writes to the remote service, passing the portal
 * user's name and password on every call.
 */
public class ReticleMoveDataManager extends AbstractLocalService implements ReticleMoveDataInterface {

    // Logger
    private static final Logger log = Logger.getLogger(ReticleMoveDataManager.class);

    // reticle cache
    private Hashtable m_theReticleCache = null;

    /**
     * get the service name of this implementation.
     *
     * @return name of the service
     */
    public String getServiceName() {
        return "RM.Service.ExtPriority";
    }

    /**
     * get the service version of this implementation.
     *
     * @return version of the service
     */
    public int getServiceVersion() {
        return 1;
    }


    /**
     * Returns a set of reticle objects for a given input pattern.
     *
     * @param  theReticleInput the input string (reticleID or POD).
     * @return the reticle data that meet the search input.
     * @throws UIException
     */
    public ReticleObject[] getReticleData(String theReticleInput) throws UIException  {

        // Only the search input is logged here, never the credentials.
        log.debug("getReticleData(" + theReticleInput + ")");

        ReticleObject[] theReticleData =  null;

        // Connect to Remote Service
        try {
            // get user information to communicate with remote service
            UISecurityInterface secIfc = getUIPlugIn().getSecurityManager();
            // The instanceof test already fails on null, so the null check adds nothing; with any
            // other security manager no remote call is made.
            if (secIfc instanceof PortalUserObject && secIfc != null) {
                PortalUserObject userData = (PortalUserObject)secIfc;

                String user = userData.getUser();
                String pwd = userData.getPassword();
                ReticleMoveRemoteDataInterface theRemoteService = (ReticleMoveRemoteDataInterface)getRemoteService();
                // The credentials travel with each call, so nothing about the session is stored in
                // this object.
                theReticleData = theRemoteService._getReticleData(user, pwd, theReticleInput);
            }

            // Returns null, not an empty array, when the security manager is not a portal user
            // object.
            return theReticleData;

        } catch (RemoteException rmex) {

            log.error("Exception: " + rmex);
            // Remote failures are wrapped so callers only see a UIException naming this service.
            throw new ServiceConnectionException(getServiceName(), rmex);

        }
    }

    /**
     * Set new target location for a set of input reticle objects.
     *
     * @param  thePODObject a set of POD objects.
     * @throws UIException
     */
    public void setTargetLocation(ReticleObject[] thePODObject) throws UIException {

        // Connect to Remote Service
        try {
            // get user information to communicate with remote service
            UISecurityInterface secIfc = getUIPlugIn().getSecurityManager();
            // If this test fails the write is skipped silently and the method returns normally.
            if (secIfc instanceof PortalUserObject && secIfc != null) {
                PortalUserObject userData = (PortalUserObject)secIfc;

                String user = userData.getUser();
                String pwd = userData.getPassword();
                ReticleMoveRemoteDataInterface theRemoteService = (ReticleMoveRemoteDataInterface)getRemoteService();
                // Any UIException from the remote side passes through unwrapped; only
                // RemoteException is converted below.
                theRemoteService._setTargetLocation(user, pwd, thePODObject);
            }
        } catch (RemoteException rmex) {
            log.error("Exception: " + rmex);
            throw new ServiceConnectionException(getServiceName(), rmex);
        }
    }



}
