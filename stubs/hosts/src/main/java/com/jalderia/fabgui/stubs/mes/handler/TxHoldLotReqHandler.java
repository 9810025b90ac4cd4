package com.jalderia.fabgui.stubs.mes.handler;

import com.jalderia.fabgui.mes.siview.transaction.TxHoldLotReq;
import com.jalderia.fabgui.mes.siview.transaction.data.HoldReq;
import com.jalderia.fabgui.mes.siview.util.SiViewReturnCodes;
import com.jalderia.fabgui.stubs.mes.MesSeed;
import com.jalderia.fabgui.stubs.mes.MesTxHandler;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in of the lot hold request: records each hold in table {@code lot_holds}. */
public class TxHoldLotReqHandler implements MesTxHandler<TxHoldLotReq>
{
    @Override
    public void handle(TxHoldLotReq tx, MesSeed seed)
    {
        String lotId = LotControl.text(tx.getLotID());
        Map<String, String> lot = seed.first("lots", "lotId", lotId);
        if (lot == null)
        {
            MesTxHandler.fail(tx, SiViewReturnCodes.OBJECT_NOT_FOUND, "lot " + lotId + " not found");
            return;
        }
        for (HoldReq hold : tx.getHoldReqList())
        {
            String reasonCode = LotControl.text(hold.getHoldReasonCodeID());
            if (seed.first("reason_codes", "reasonCode", reasonCode) == null)
            {
                MesTxHandler.fail(tx, SiViewReturnCodes.OBJECT_NOT_FOUND, "reason code " + reasonCode + " not found");
                return;
            }
            Map<String, String> row = new LinkedHashMap<String, String>();
            row.put("lotId", lotId);
            row.put("holdType", hold.getHoldType());
            row.put("reasonCode", reasonCode);
            row.put("userId", LotControl.text(hold.getHoldUserID()).isEmpty() ? tx.getUserLogOnName() : LotControl.text(hold.getHoldUserID()));
            row.put("holdTimeStamp", LotControl.now());
            row.put("routeId", LotControl.text(hold.getRouteID()).isEmpty() ? lot.get("routeId") : LotControl.text(hold.getRouteID()));
            row.put("operationNumber", hold.getOperationNumber() == null || hold.getOperationNumber().isEmpty() ? lot.get("operationNumber") : hold.getOperationNumber());
            row.put("operationMark", hold.getResponsibleOperationMark() == null ? "" : hold.getResponsibleOperationMark());
            row.put("relatedLotId", LotControl.text(hold.getRelatedLotID()));
            row.put("claimMemo", hold.getClaimMemo() == null ? "" : hold.getClaimMemo());
            seed.upsert("lot_holds", row, "lotId", "holdType", "reasonCode");
        }
        Map<String, String> status = new LinkedHashMap<String, String>();
        status.put("lotId", lotId);
        status.put("lotStatus", "OnHold");
        seed.upsert("lots", status, "lotId");
    }
}
