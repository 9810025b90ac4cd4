package com.jalderia.fabgui.stubs.mes.handler;

import com.jalderia.fabgui.mes.siview.transaction.TxReticleStatusInq;
import com.jalderia.fabgui.mes.siview.transaction.data.EntityInhibitAttributes;
import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.ReticleBrInfo;
import com.jalderia.fabgui.mes.siview.transaction.data.ReticleStatusInfo;
import com.jalderia.fabgui.mes.siview.transaction.data.ReticleStatusInqResult;
import com.jalderia.fabgui.mes.siview.util.SiViewReturnCodes;
import com.jalderia.fabgui.stubs.mes.MesSeed;
import com.jalderia.fabgui.stubs.mes.MesTxHandler;

import java.util.Map;

/**
 * Stand-in answer to the reticle status inquiry, from the table {@code reticles}: description,
 * status, the pod, stocker and equipment the reticle is in, the last claim.
 */
public class TxReticleStatusInqHandler implements MesTxHandler<TxReticleStatusInq>
{
    @Override
    public void handle(TxReticleStatusInq tx, MesSeed seed)
    {
        String reticleId = tx.getReticleID() == null ? null : tx.getReticleID().getIdentifier();
        Map<String, String> row = seed.first("reticles", "reticleId", reticleId);
        if (row == null)
        {
            MesTxHandler.fail(tx, SiViewReturnCodes.OBJECT_NOT_FOUND, "reticle " + reticleId + " not found");
            return;
        }
        ReticleBrInfo brInfo = new ReticleBrInfo(row.get("description"), "", "", "", false, new ObjectIdentifier(row.get("reticleGroup")), "");
        ReticleStatusInfo statusInfo = new ReticleStatusInfo(row.get("status"), row.get("transferStatus"), new ObjectIdentifier(row.get("equipmentId")),
                new ObjectIdentifier(row.get("stockerId")), new ObjectIdentifier(row.get("reticlePodId")), row.get("claimTime"),
                new ObjectIdentifier(row.get("claimUser")));
        tx.setReticleStatusInqResult(new ReticleStatusInqResult(new ObjectIdentifier(reticleId), "0", brInfo, statusInfo, null,
                new EntityInhibitAttributes[0]));
    }
}
