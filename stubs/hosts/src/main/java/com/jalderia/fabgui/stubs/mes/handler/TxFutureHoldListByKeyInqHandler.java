package com.jalderia.fabgui.stubs.mes.handler;

import com.jalderia.fabgui.mes.siview.transaction.TxFutureHoldListByKeyInq;
import com.jalderia.fabgui.mes.siview.transaction.data.FutureHoldListAttributes;
import com.jalderia.fabgui.mes.siview.transaction.data.FutureHoldSearchKey;
import com.jalderia.fabgui.stubs.mes.MesSeed;
import com.jalderia.fabgui.stubs.mes.MesTxHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Stand-in answer to the future hold inquiry (table {@code future_holds}); empty key fields match all. */
public class TxFutureHoldListByKeyInqHandler implements MesTxHandler<TxFutureHoldListByKeyInq>
{
    @Override
    public void handle(TxFutureHoldListByKeyInq tx, MesSeed seed)
    {
        FutureHoldSearchKey key = tx.getSearchKey() == null ? new FutureHoldSearchKey() : tx.getSearchKey();
        List<FutureHoldListAttributes> result = new ArrayList<FutureHoldListAttributes>();
        for (Map<String, String> hold : seed.rows("future_holds"))
        {
            if (!LotControl.matches(LotControl.text(key.getLotID()), hold.get("lotId"))
                    || !LotControl.matches(key.getHoldType(), hold.get("holdType"))
                    || !LotControl.matches(LotControl.text(key.getReasonCodeID()), hold.get("reasonCode"))
                    || !LotControl.matches(LotControl.text(key.getUserID()), hold.get("userId"))
                    || !LotControl.matches(LotControl.text(key.getRouteID()), hold.get("routeId"))
                    || !LotControl.matches(key.getOperationNumber(), hold.get("operationNumber"))
                    || !LotControl.matches(LotControl.text(key.getRelatedLotID()), hold.get("relatedLotId")))
            {
                continue;
            }
            if (tx.getCount() > 0 && result.size() >= tx.getCount())
            {
                break;
            }
            Map<String, String> op = seed.first("route_operations", "routeId", hold.get("routeId"), "operationNumber", hold.get("operationNumber"));
            Map<String, String> reason = seed.first("reason_codes", "reasonCode", hold.get("reasonCode"));
            result.add(new FutureHoldListAttributes(LotControl.id(hold.get("lotId")), LotControl.id(hold.get("relatedLotId")),
                    LotControl.id(hold.get("routeId")), LotControl.id(hold.get("reasonCode")), LotControl.id(hold.get("userId")),
                    hold.get("userId"), op == null ? "" : op.get("operationName"), hold.get("operationNumber"), hold.get("holdType"),
                    hold.get("claimMemo"), reason == null ? "" : reason.get("description"), hold.get("claimTime"), true,
                    Boolean.parseBoolean(hold.get("postFlag")), Boolean.parseBoolean(hold.get("singleTriggerFlag"))));
        }
        tx.setHoldListAttributes(result.toArray(new FutureHoldListAttributes[0]));
    }
}
