package com.jalderia.fabgui.stubs.mes.handler;

import com.jalderia.fabgui.mes.siview.transaction.AMD_TxReticlePodStatusInq;
import com.jalderia.fabgui.mes.siview.transaction.data.ContainedReticleInfo;
import com.jalderia.fabgui.mes.siview.transaction.data.DurableLocationInfo;
import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.ReticleBrInfo;
import com.jalderia.fabgui.mes.siview.transaction.data.ReticlePodStatusInfo;
import com.jalderia.fabgui.mes.siview.transaction.data.ReticlePodStatusInqResult;
import com.jalderia.fabgui.mes.siview.util.SiViewReturnCodes;
import com.jalderia.fabgui.stubs.mes.MesSeed;
import com.jalderia.fabgui.stubs.mes.MesTxHandler;

import java.util.List;
import java.util.Map;

/**
 * Stand-in answer to the reticle pod status inquiry, from the table {@code reticle_pods} and the
 * reticles of the pod (table {@code reticles}, in slot order).
 */
public class AMD_TxReticlePodStatusInqHandler implements MesTxHandler<AMD_TxReticlePodStatusInq>
{
    @Override
    public void handle(AMD_TxReticlePodStatusInq tx, MesSeed seed)
    {
        String podId = tx.getReticlePodID() == null ? null : tx.getReticlePodID().getIdentifier();
        Map<String, String> pod = seed.first("reticle_pods", "reticlePodId", podId);
        if (pod == null)
        {
            MesTxHandler.fail(tx, SiViewReturnCodes.OBJECT_NOT_FOUND, "reticle pod " + podId + " not found");
            return;
        }
        List<Map<String, String>> reticles = seed.select("reticles", "reticlePodId", podId);
        ContainedReticleInfo[] contained = new ContainedReticleInfo[reticles.size()];
        for (int i = 0; i < contained.length; i++)
        {
            Map<String, String> reticle = reticles.get(i);
            contained[i] = new ContainedReticleInfo(i + 1, new ObjectIdentifier(reticle.get("reticleId")),
                    new ReticleBrInfo(reticle.get("description"), "", "", "", false, new ObjectIdentifier(reticle.get("reticleGroup")), ""));
        }
        ReticlePodStatusInfo status = new ReticlePodStatusInfo(pod.get("status"), pod.get("transferStatus"), new ObjectIdentifier(pod.get("equipmentId")),
                new ObjectIdentifier(pod.get("stockerId")), contained, pod.get("claimTime"), new ObjectIdentifier(pod.get("claimUser")));
        tx.setReticlePodStatusInqResult(new ReticlePodStatusInqResult(new ObjectIdentifier(podId), "0", null, status, null,
                new DurableLocationInfo(pod.get("stockerId"), true, "")));
    }
}
