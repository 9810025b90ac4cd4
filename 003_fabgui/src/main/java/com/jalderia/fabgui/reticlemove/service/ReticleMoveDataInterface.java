package com.jalderia.fabgui.reticlemove.service;

import com.jalderia.fabgui.reticlemove.ReticleMoveConstants;
import com.jalderia.fabgui.reticlemove.data.ReticleObject;
import com.jalderia.fabgui.webgui.plugin.UIException;
import com.jalderia.fabgui.webgui.service.LocalService;

/**
 * Local face of the reticle move service; the manager implements it by forwarding each call to the
 * remote interface with the user's credentials.
 */
public interface ReticleMoveDataInterface extends LocalService, ReticleMoveConstants {

    /**
     *
     * @param  theReticleInput reticle/pod data to search for.
     * @return array of ReticleObjects if found-
     * @throws UIException if any error occurs.
     */
    public ReticleObject[] getReticleData(String theReticleInput) throws UIException;

    /**
     * write target location through the remote service
     *
     * @throws UIException if any error occurs.
     * @param  thePODObject array of ReticleObjects with data.
     */
    public void setTargetLocation(ReticleObject[] thePODObject) throws UIException;


}
