package com.jalderia.fabgui.stubs.mes.handler;

import com.jalderia.fabgui.mes.siview.transaction.TxFutureHoldCancelReq;
import com.jalderia.fabgui.mes.siview.transaction.data.HoldReq;
import com.jalderia.fabgui.mes.siview.util.SiViewReturnCodes;
import com.jalderia.fabgui.stubs.mes.MesSeed;
import com.jalderia.fabgui.stubs.mes.MesTxHandler;

/** Stand-in of the future hold cancel request: removes the named future holds of the lot. */
public class TxFutureHoldCancelReqHandler implements MesTxHandler<TxFutureHoldCancelReq>
{
    @Override
    public void handle(TxFutureHoldCancelReq tx, MesSeed seed)
    {
        String lotId = LotControl.text(tx.getLotID());
        for (HoldReq hold : tx.getStrFutureHoldCancelReqList())
        {
            int removed = seed.delete("future_holds", "lotId", lotId, "holdType", hold.getHoldType(), "reasonCode",
                    LotControl.text(hold.getHoldReasonCodeID()), "routeId", LotControl.text(hold.getRouteID()), "operationNumber",
                    hold.getOperationNumber());
            if (removed == 0)
            {
                MesTxHandler.fail(tx, SiViewReturnCodes.OBJECT_NOT_FOUND, "lot " + lotId + " has no future hold "
                        + LotControl.text(hold.getHoldReasonCodeID()) + " at " + hold.getOperationNumber());
                return;
            }
        }
    }
}
