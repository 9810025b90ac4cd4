package com.jalderia.fabgui.services.api;

import com.jalderia.jcap.globalf18siviewext.unversioned.txudata.AmdGetUDATAInqResult;
import com.jalderia.jcap.globalmesadapter.MesReturnContainer;
import com.jalderia.jcap.globalmesadapter.exception.MesCallFailedException;
import com.jalderia.jcap.globalmesadapter.exception.MesSystemException;
import com.jalderia.jcap.globalsiview.unversioned.txreticle.ReticlePodStatusInqResult;
import com.jalderia.jcap.globalsiview.unversioned.txreticle.ReticleStatusInqResult;

/**
 * Reticle functionality to MES.
 *
 */
public interface ReticleService {
    /**
     * Reticle status information inquiry
     *
     * @param reticleID
     */
    public MesReturnContainer<ReticleStatusInqResult> callTxReticleStatusInq090(
            final String reticleID) throws MesCallFailedException, MesSystemException;

    /**
     * @param reticlePodID
     */
    public MesReturnContainer<ReticlePodStatusInqResult> callAMDTxReticlePodStatusInq090(
            final String reticlePodID) throws MesCallFailedException, MesSystemException;

    /**
     * @param reticleID
     * @param dataItemName
     */
    public MesReturnContainer<AmdGetUDATAInqResult> callAMDTxGetUDATAInq(
            final String reticleID, final String dataItemName) throws MesCallFailedException, MesSystemException;
}
