package com.jalderia.fabgui.stubs.mes.handler;

import com.jalderia.fabgui.mes.siview.transaction.TxEnhancedFutureHoldReq;
import com.jalderia.fabgui.mes.siview.util.SiViewReturnCodes;
import com.jalderia.fabgui.stubs.mes.MesSeed;
import com.jalderia.fabgui.stubs.mes.MesTxHandler;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in of the future hold request: records the hold in table {@code future_holds}; the
 * operation must be on the lot's route and not behind its current operation.
 */
public class TxEnhancedFutureHoldReqHandler implements MesTxHandler<TxEnhancedFutureHoldReq>
{
    @Override
    public void handle(TxEnhancedFutureHoldReq tx, MesSeed seed)
    {
        String lotId = LotControl.text(tx.getLotID());
        Map<String, String> lot = seed.first("lots", "lotId", lotId);
        if (lot == null)
        {
            MesTxHandler.fail(tx, SiViewReturnCodes.OBJECT_NOT_FOUND, "lot " + lotId + " not found");
            return;
        }
        String routeId = LotControl.text(tx.getRouteID()).isEmpty() ? lot.get("routeId") : LotControl.text(tx.getRouteID());
        List<Map<String, String>> ops = RouteOperations.of(seed, routeId);
        int target = RouteOperations.indexOf(ops, tx.getOperationNumber());
        if (target < 0)
        {
            MesTxHandler.fail(tx, SiViewReturnCodes.OBJECT_NOT_FOUND, "operation " + tx.getOperationNumber() + " not on route " + routeId);
            return;
        }
        if (routeId.equals(lot.get("routeId")) && target < RouteOperations.indexOf(ops, lot.get("operationNumber")))
        {
            MesTxHandler.fail(tx, SiViewReturnCodes.OBJECT_NOT_FOUND, "operation " + tx.getOperationNumber() + " already passed by lot " + lotId);
            return;
        }
        String reasonCode = LotControl.text(tx.getReasonCodeID());
        if (seed.first("reason_codes", "reasonCode", reasonCode) == null)
        {
            MesTxHandler.fail(tx, SiViewReturnCodes.OBJECT_NOT_FOUND, "reason code " + reasonCode + " not found");
            return;
        }
        Map<String, String> row = new LinkedHashMap<String, String>();
        row.put("lotId", lotId);
        row.put("holdType", tx.getHoldType());
        row.put("reasonCode", reasonCode);
        row.put("userId", tx.getUserLogOnName());
        row.put("routeId", routeId);
        row.put("operationNumber", tx.getOperationNumber());
        row.put("relatedLotId", LotControl.text(tx.getRelatedLotID()));
        row.put("postFlag", String.valueOf(tx.isPostFlag()));
        row.put("singleTriggerFlag", String.valueOf(tx.isSingleTriggerFlag()));
        row.put("claimMemo", tx.getClaimMemo() == null ? "" : tx.getClaimMemo());
        row.put("claimTime", LotControl.now());
        seed.upsert("future_holds", row, "lotId", "holdType", "reasonCode", "routeId", "operationNumber");
    }
}
