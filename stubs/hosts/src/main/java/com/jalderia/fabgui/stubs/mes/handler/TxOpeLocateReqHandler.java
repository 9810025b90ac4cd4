package com.jalderia.fabgui.stubs.mes.handler;

import com.jalderia.fabgui.mes.siview.transaction.TxOpeLocateReq;
import com.jalderia.fabgui.mes.siview.util.SiViewReturnCodes;
import com.jalderia.fabgui.stubs.mes.MesSeed;
import com.jalderia.fabgui.stubs.mes.MesTxHandler;

import java.util.Map;

/** Stand-in of locating a lot to another operation of a route (table {@code route_operations}). */
public class TxOpeLocateReqHandler implements MesTxHandler<TxOpeLocateReq>
{
    @Override
    public void handle(TxOpeLocateReq tx, MesSeed seed)
    {
        Map<String, String> lot = ShippingLots.lot(tx, seed, tx.getLotID());
        if (lot == null)
        {
            return;
        }
        String route = LotControl.text(tx.getRouteID());
        if (RouteOperations.indexOf(RouteOperations.of(seed, route), tx.getOperationNumber()) < 0)
        {
            MesTxHandler.fail(tx, SiViewReturnCodes.OBJECT_NOT_FOUND, "operation " + tx.getOperationNumber() + " of route " + route + " not found");
            return;
        }
        lot.put("routeId", route);
        ShippingLots.setLot(seed, lot, "operationNumber", tx.getOperationNumber());
    }
}
