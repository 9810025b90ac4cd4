package com.jalderia.fabgui.stubs.mes.handler;

import com.jalderia.fabgui.mes.siview.transaction.TxBranchReq;
import com.jalderia.fabgui.mes.siview.transaction.data.BranchReq;
import com.jalderia.fabgui.mes.siview.util.SiViewReturnCodes;
import com.jalderia.fabgui.stubs.mes.MesSeed;
import com.jalderia.fabgui.stubs.mes.MesTxHandler;

import java.util.List;
import java.util.Map;

/**
 * Stand-in of branching a lot onto a sub route: a lot still at the given route and operation moves
 * to the first operation of the sub route (table {@code route_operations}).
 */
public class TxBranchReqHandler implements MesTxHandler<TxBranchReq>
{
    @Override
    public void handle(TxBranchReq tx, MesSeed seed)
    {
        BranchReq branch = tx.getBranchReq();
        Map<String, String> lot = ShippingLots.lot(tx, seed, branch.getLotID());
        if (lot == null)
        {
            return;
        }
        if (!lot.get("routeId").equals(LotControl.text(branch.getCurrentRouteID()))
                || !lot.get("operationNumber").equals(branch.getCurrentOperationNumber()))
        {
            MesTxHandler.fail(tx, SiViewReturnCodes.RC_INVALID_INV_STAT, "lot " + lot.get("lotId") + " is not at " + branch.getCurrentOperationNumber());
            return;
        }
        String subRoute = LotControl.text(branch.getSubRouteID());
        List<Map<String, String>> ops = RouteOperations.of(seed, subRoute);
        if (ops.isEmpty())
        {
            MesTxHandler.fail(tx, SiViewReturnCodes.OBJECT_NOT_FOUND, "route " + subRoute + " not found");
            return;
        }
        lot.put("routeId", subRoute);
        ShippingLots.setLot(seed, lot, "operationNumber", ops.get(0).get("operationNumber"));
    }
}
