package com.jalderia.fabgui.stubs.mes.handler;

import com.jalderia.fabgui.mes.siview.transaction.TxLotHoldListInq;
import com.jalderia.fabgui.mes.siview.transaction.data.LotHoldListAttributes;
import com.jalderia.fabgui.mes.siview.util.SiViewReturnCodes;
import com.jalderia.fabgui.stubs.mes.MesSeed;
import com.jalderia.fabgui.stubs.mes.MesTxHandler;

import java.util.List;
import java.util.Map;

/** Stand-in answer to the hold list inquiry of a lot (table {@code lot_holds}). */
public class TxLotHoldListInqHandler implements MesTxHandler<TxLotHoldListInq>
{
    @Override
    public void handle(TxLotHoldListInq tx, MesSeed seed)
    {
        String lotId = LotControl.text(tx.getLotID());
        if (seed.first("lots", "lotId", lotId) == null)
        {
            MesTxHandler.fail(tx, SiViewReturnCodes.OBJECT_NOT_FOUND, "lot " + lotId + " not found");
            return;
        }
        List<Map<String, String>> rows = seed.select("lot_holds", "lotId", lotId);
        LotHoldListAttributes[] result = new LotHoldListAttributes[rows.size()];
        for (int i = 0; i < result.length; i++)
        {
            Map<String, String> hold = rows.get(i);
            Map<String, String> reason = seed.first("reason_codes", "reasonCode", hold.get("reasonCode"));
            result[i] = new LotHoldListAttributes(hold.get("claimMemo"), hold.get("holdType"),
                    reason == null ? "" : reason.get("description"), hold.get("userId"), hold.get("holdTimeStamp"),
                    hold.get("operationMark"), hold.get("operationNumber"), "", LotControl.id(hold.get("reasonCode")),
                    LotControl.id(hold.get("userId")), LotControl.id(hold.get("routeId")), LotControl.id(hold.get("relatedLotId")));
        }
        tx.setLotHoldListAttributes(result);
    }
}
