package com.jalderia.fabgui.stubs.mes.handler;

import com.jalderia.fabgui.mes.siview.transaction.TxBankInReq;
import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.util.SiViewReturnCodes;
import com.jalderia.fabgui.stubs.mes.MesSeed;
import com.jalderia.fabgui.stubs.mes.MesTxHandler;

import java.util.Map;

/**
 * Stand-in of banking lots in at the end of their route: the bank of the route (table
 * {@code route_banks}) becomes the lot's bank and the lot is finished.
 */
public class TxBankInReqHandler implements MesTxHandler<TxBankInReq>
{
    @Override
    public void handle(TxBankInReq tx, MesSeed seed)
    {
        for (ObjectIdentifier lotId : tx.getLotID())
        {
            Map<String, String> lot = ShippingLots.lot(tx, seed, lotId);
            if (lot == null)
            {
                return;
            }
            Map<String, String> bank = seed.first("route_banks", "routeId", lot.get("routeId"));
            if (bank == null)
            {
                MesTxHandler.fail(tx, SiViewReturnCodes.OBJECT_NOT_FOUND, "route " + lot.get("routeId") + " has no bank");
                return;
            }
            ShippingLots.bankIn(seed, lot, bank.get("bankId"));
        }
    }
}
