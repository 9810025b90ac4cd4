package com.jalderia.fabgui.stubs.mes.handler;

import com.jalderia.fabgui.mes.siview.transaction.TxShipCancelReq;
import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.stubs.mes.MesSeed;
import com.jalderia.fabgui.stubs.mes.MesTxHandler;

import java.util.Map;

/** Stand-in of cancelling the shipment of lots: they are finished in the given bank again. */
public class TxShipCancelReqHandler implements MesTxHandler<TxShipCancelReq>
{
    @Override
    public void handle(TxShipCancelReq tx, MesSeed seed)
    {
        for (ObjectIdentifier lotId : tx.getLotIDs())
        {
            Map<String, String> lot = ShippingLots.lot(tx, seed, lotId);
            if (lot == null || !ShippingLots.requireState(tx, lot, "SHIPPED"))
            {
                return;
            }
            ShippingLots.bankIn(seed, lot, LotControl.text(tx.getBankID()));
        }
    }
}
