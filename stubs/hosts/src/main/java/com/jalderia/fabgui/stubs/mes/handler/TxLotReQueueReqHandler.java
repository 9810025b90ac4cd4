package com.jalderia.fabgui.stubs.mes.handler;

import com.jalderia.fabgui.mes.siview.transaction.TxLotReQueueReq;
import com.jalderia.fabgui.mes.siview.transaction.data.LotReQueueAttribute;
import com.jalderia.fabgui.mes.siview.util.SiViewReturnCodes;
import com.jalderia.fabgui.stubs.mes.MesSeed;
import com.jalderia.fabgui.stubs.mes.MesTxHandler;

import java.util.Map;

/**
 * Stand-in of the requeue of lots (tables {@code lots}, {@code lot_holds}): a lot is queued again
 * at its operation with the current definition of its route; it must be at the given route and
 * operation and neither processing nor on hold.
 */
public class TxLotReQueueReqHandler implements MesTxHandler<TxLotReQueueReq>
{
    @Override
    public void handle(TxLotReQueueReq tx, MesSeed seed)
    {
        LotReQueueAttribute[] lots = tx.getStrLotReQueueAttributes() == null ? new LotReQueueAttribute[0] : tx.getStrLotReQueueAttributes();
        for (LotReQueueAttribute requeue : lots)
        {
            String lotId = requeue.getLotID().getIdentifier();
            Map<String, String> lot = seed.first("lots", "lotId", lotId);
            if (lot == null)
            {
                MesTxHandler.fail(tx, SiViewReturnCodes.OBJECT_NOT_FOUND, "lot " + lotId + " not found");
                return;
            }
            if (!lot.get("routeId").equals(requeue.getRouteID().getIdentifier()) || !lot.get("operationNumber").equals(requeue.getCurrentOperationNumber()))
            {
                MesTxHandler.fail(tx, SiViewReturnCodes.SYSTEM_ERROR, "lot " + lotId + " is not at " + requeue.getRouteID().getIdentifier() + " "
                        + requeue.getCurrentOperationNumber());
                return;
            }
            if ("Processing".equals(lot.get("lotStatus")) || !seed.select("lot_holds", "lotId", lotId).isEmpty())
            {
                MesTxHandler.fail(tx, SiViewReturnCodes.SYSTEM_ERROR, "lot " + lotId + " is " + lot.get("lotStatus") + " and can't be requeued");
                return;
            }
        }
    }
}
