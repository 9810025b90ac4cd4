package com.jalderia.fabgui.services.api;

import com.jalderia.fabgui.inhibit.data.InhibitUpdateOperationParameter;
import com.jalderia.fabgui.inhibit.data.SerializableSiViewUpdateResult;
import com.jalderia.jcap.globalmesadapter.exception.MesCallFailedException;
import com.jalderia.jcap.globalmesadapter.exception.MesSystemException;

import java.rmi.Remote;

/**
 * General service for managing inhibit.
 *
 */
public interface InhibitService extends Remote {
    /**
     * Invoke the generic INHIBIT_UPDATE SiView MM method.
     *
     * @param param
     * @return the update result
     * @throws
     * com.jalderia.jcap.globalmesadapter.exception.MesCallFailedException
     */
    public SerializableSiViewUpdateResult invokeUpdateInhibit(
            final InhibitUpdateOperationParameter param)
            throws MesCallFailedException, MesSystemException;
}
