package com.jalderia.fabgui.stubs.mes.handler;

import com.jalderia.fabgui.mes.siview.transaction.TxEntityInhibitCancelReq;
import com.jalderia.fabgui.mes.siview.transaction.data.EntityInhibitInfo;
import com.jalderia.fabgui.mes.siview.util.SiViewReturnCodes;
import com.jalderia.fabgui.stubs.mes.MesSeed;
import com.jalderia.fabgui.stubs.mes.MesTxHandler;

import java.util.Map;

/**
 * Stand-in of the entity inhibit cancellation (table {@code entity_inhibits}): marks the inhibits
 * cancelled with the reason code and memo; an unknown or already cancelled inhibit fails the whole
 * request before anything changes.
 */
public class TxEntityInhibitCancelReqHandler implements MesTxHandler<TxEntityInhibitCancelReq>
{
    @Override
    public void handle(TxEntityInhibitCancelReq tx, MesSeed seed)
    {
        EntityInhibitInfo[] infos = tx.getCancelInhibitInfo() == null ? new EntityInhibitInfo[0] : tx.getCancelInhibitInfo();
        for (EntityInhibitInfo info : infos)
        {
            String inhibitId = info.getInhibitID().getIdentifier();
            if (seed.first(TxEntityInhibitReqHandler.TABLE, "inhibitId", inhibitId, "status", "Active") == null)
            {
                MesTxHandler.fail(tx, SiViewReturnCodes.OBJECT_NOT_FOUND, "no active inhibit " + inhibitId);
                return;
            }
        }
        for (EntityInhibitInfo info : infos)
        {
            Map<String, String> row = seed.first(TxEntityInhibitReqHandler.TABLE, "inhibitId", info.getInhibitID().getIdentifier());
            row.put("status", "Cancelled");
            row.put("cancelReasonCode", tx.getReasonCode() == null ? "" : tx.getReasonCode().getIdentifier());
            row.put("cancelMemo", tx.getClaimMemo() == null ? "" : tx.getClaimMemo());
            seed.upsert(TxEntityInhibitReqHandler.TABLE, row, "inhibitId");
        }
    }
}
