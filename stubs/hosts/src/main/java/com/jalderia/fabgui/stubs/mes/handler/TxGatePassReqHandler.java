package com.jalderia.fabgui.stubs.mes.handler;

import com.jalderia.fabgui.mes.siview.transaction.TxGatePassReq;
import com.jalderia.fabgui.mes.siview.transaction.data.GatePassLotInfo;
import com.jalderia.fabgui.mes.siview.util.SiViewReturnCodes;
import com.jalderia.fabgui.stubs.mes.MesSeed;
import com.jalderia.fabgui.stubs.mes.MesTxHandler;

import java.util.List;
import java.util.Map;

/**
 * Stand-in of gate passing lots: a lot still at the given operation moves on to the next operation
 * of its route (table {@code route_operations}).
 */
public class TxGatePassReqHandler implements MesTxHandler<TxGatePassReq>
{
    @Override
    public void handle(TxGatePassReq tx, MesSeed seed)
    {
        for (GatePassLotInfo info : tx.getGatePassLotInfo())
        {
            Map<String, String> lot = ShippingLots.lot(tx, seed, info.getLotID());
            if (lot == null)
            {
                return;
            }
            if (!lot.get("routeId").equals(LotControl.text(info.getCurrentRouteID()))
                    || !lot.get("operationNumber").equals(info.getCurrentOperationNumber()))
            {
                MesTxHandler.fail(tx, SiViewReturnCodes.RC_INVALID_INV_STAT, "lot " + lot.get("lotId") + " is not at " + info.getCurrentOperationNumber());
                return;
            }
            List<Map<String, String>> ops = RouteOperations.of(seed, lot.get("routeId"));
            int next = RouteOperations.indexOf(ops, lot.get("operationNumber")) + 1;
            if (next <= 0 || next >= ops.size())
            {
                MesTxHandler.fail(tx, SiViewReturnCodes.OBJECT_NOT_FOUND, "no operation after " + lot.get("operationNumber"));
                return;
            }
            ShippingLots.setLot(seed, lot, "operationNumber", ops.get(next).get("operationNumber"));
        }
    }
}
