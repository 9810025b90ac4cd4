package com.jalderia.fabgui.stubs.mes.handler;

import com.jalderia.fabgui.mes.siview.transaction.TxProcessHoldReq;
import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.ProcessHoldLot;
import com.jalderia.fabgui.mes.siview.transaction.data.RetCode;
import com.jalderia.fabgui.mes.siview.util.SiViewReturnCodes;
import com.jalderia.fabgui.stubs.mes.MesSeed;
import com.jalderia.fabgui.stubs.mes.MesTxHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in of the process hold request: records the hold in table {@code process_holds}; with the
 * exec hold flag the lots waiting at that operation (of the product, if given) are held at once.
 */
public class TxProcessHoldReqHandler implements MesTxHandler<TxProcessHoldReq>
{
    @Override
    public void handle(TxProcessHoldReq tx, MesSeed seed)
    {
        String routeId = LotControl.text(tx.getRouteID());
        String productId = LotControl.text(tx.getProductID());
        if (seed.first("route_operations", "routeId", routeId, "operationNumber", tx.getOperationNumber()) == null)
        {
            MesTxHandler.fail(tx, SiViewReturnCodes.OBJECT_NOT_FOUND, "operation " + tx.getOperationNumber() + " not on route " + routeId);
            return;
        }
        String reasonCode = LotControl.text(tx.getReasonCodeID());
        if (seed.first("reason_codes", "codeCategory", "ProcessHold", "reasonCode", reasonCode) == null)
        {
            MesTxHandler.fail(tx, SiViewReturnCodes.OBJECT_NOT_FOUND, "process hold reason code " + reasonCode + " not found");
            return;
        }
        Map<String, String> row = new LinkedHashMap<String, String>();
        row.put("holdType", tx.getHoldType());
        row.put("routeId", routeId);
        row.put("operationNumber", tx.getOperationNumber());
        row.put("productId", productId);
        row.put("reasonCode", reasonCode);
        row.put("withExecHold", String.valueOf(tx.isWithExecHoldFlag()));
        row.put("userId", tx.getUserLogOnName());
        row.put("claimMemo", tx.getClaimMemo() == null ? "" : tx.getClaimMemo());
        row.put("claimTime", LotControl.now());
        seed.upsert("process_holds", row, "holdType", "routeId", "operationNumber", "productId", "reasonCode");

        List<ProcessHoldLot> held = new ArrayList<ProcessHoldLot>();
        if (tx.isWithExecHoldFlag())
        {
            for (Map<String, String> lot : seed.select("lots", "routeId", routeId, "operationNumber", tx.getOperationNumber()))
            {
                if (!productId.isEmpty() && !productId.equals(lot.get("productId")))
                {
                    continue;
                }
                Map<String, String> hold = new LinkedHashMap<String, String>();
                hold.put("lotId", lot.get("lotId"));
                hold.put("holdType", "ProcessHold");
                hold.put("reasonCode", reasonCode);
                hold.put("userId", tx.getUserLogOnName());
                hold.put("holdTimeStamp", LotControl.now());
                hold.put("routeId", routeId);
                hold.put("operationNumber", tx.getOperationNumber());
                hold.put("operationMark", "C");
                hold.put("relatedLotId", "");
                hold.put("claimMemo", row.get("claimMemo"));
                seed.upsert("lot_holds", hold, "lotId", "holdType", "reasonCode");
                held.add(new ProcessHoldLot(new RetCode("", "0", "", "", ""), new ObjectIdentifier(lot.get("lotId"), "")));
            }
        }
        tx.setHeldLotIDs(held.toArray(new ProcessHoldLot[0]));
    }
}
