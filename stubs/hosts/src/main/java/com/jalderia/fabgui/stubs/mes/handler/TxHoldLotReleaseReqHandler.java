package com.jalderia.fabgui.stubs.mes.handler;

import com.jalderia.fabgui.mes.siview.transaction.TxHoldLotReleaseReq;
import com.jalderia.fabgui.mes.siview.transaction.data.HoldReq;
import com.jalderia.fabgui.mes.siview.util.SiViewReturnCodes;
import com.jalderia.fabgui.stubs.mes.MesSeed;
import com.jalderia.fabgui.stubs.mes.MesTxHandler;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in of the hold release request: removes the named holds of the lot from {@code lot_holds}. */
public class TxHoldLotReleaseReqHandler implements MesTxHandler<TxHoldLotReleaseReq>
{
    @Override
    public void handle(TxHoldLotReleaseReq tx, MesSeed seed)
    {
        String lotId = LotControl.text(tx.getLotID());
        for (HoldReq hold : tx.getStrLotHoldReleaseReqList())
        {
            int removed = seed.delete("lot_holds", "lotId", lotId, "holdType", hold.getHoldType(), "reasonCode",
                    LotControl.text(hold.getHoldReasonCodeID()));
            if (removed == 0)
            {
                MesTxHandler.fail(tx, SiViewReturnCodes.OBJECT_NOT_FOUND, "lot " + lotId + " has no hold " + hold.getHoldType() + "/"
                        + LotControl.text(hold.getHoldReasonCodeID()));
                return;
            }
        }
        if (seed.select("lot_holds", "lotId", lotId).isEmpty())
        {
            Map<String, String> status = new LinkedHashMap<String, String>();
            status.put("lotId", lotId);
            status.put("lotStatus", "Waiting");
            seed.upsert("lots", status, "lotId");
        }
    }
}
