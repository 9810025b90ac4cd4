package com.jalderia.fabgui.stubs.mes.handler;

import com.jalderia.fabgui.mes.siview.transaction.TxProcessHoldCancelReq;
import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.ProcessHoldLot;
import com.jalderia.fabgui.mes.siview.transaction.data.RetCode;
import com.jalderia.fabgui.mes.siview.util.SiViewReturnCodes;
import com.jalderia.fabgui.stubs.mes.MesSeed;
import com.jalderia.fabgui.stubs.mes.MesTxHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in of the process hold cancel request: removes the hold from {@code process_holds}; with
 * the exec hold flag the lots it held are released as well.
 */
public class TxProcessHoldCancelReqHandler implements MesTxHandler<TxProcessHoldCancelReq>
{
    @Override
    public void handle(TxProcessHoldCancelReq tx, MesSeed seed)
    {
        String routeId = LotControl.text(tx.getRouteID());
        String productId = LotControl.text(tx.getProductID());
        String reasonCode = LotControl.text(tx.getReasonCodeID());
        int removed = seed.delete("process_holds", "holdType", tx.getHoldType(), "routeId", routeId, "operationNumber",
                tx.getOperationNumber(), "productId", productId, "reasonCode", reasonCode);
        if (removed == 0)
        {
            MesTxHandler.fail(tx, SiViewReturnCodes.OBJECT_NOT_FOUND, "no process hold " + reasonCode + " at " + routeId + " "
                    + tx.getOperationNumber() + " " + productId);
            return;
        }
        List<ProcessHoldLot> released = new ArrayList<ProcessHoldLot>();
        if (tx.isWithExecHoldFlag())
        {
            for (Map<String, String> hold : seed.select("lot_holds", "holdType", "ProcessHold", "reasonCode", reasonCode, "routeId",
                    routeId, "operationNumber", tx.getOperationNumber()))
            {
                Map<String, String> lot = seed.first("lots", "lotId", hold.get("lotId"));
                if (!productId.isEmpty() && lot != null && !productId.equals(lot.get("productId")))
                {
                    continue;
                }
                seed.delete("lot_holds", "lotId", hold.get("lotId"), "holdType", "ProcessHold", "reasonCode", reasonCode);
                released.add(new ProcessHoldLot(new RetCode("", "0", "", "", ""), new ObjectIdentifier(hold.get("lotId"), "")));
            }
        }
        tx.setReleasedLotIDs(released.toArray(new ProcessHoldLot[0]));
    }
}
