package com.jalderia.fabgui.stubs.mes.handler;

import com.jalderia.fabgui.mes.siview.transaction.TxShipReq;
import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.util.SiViewReturnCodes;
import com.jalderia.fabgui.stubs.mes.MesSeed;
import com.jalderia.fabgui.stubs.mes.MesTxHandler;

import java.util.Map;

/** Stand-in of shipping finished lots out of the given bank: they become SHIPPED. */
public class TxShipReqHandler implements MesTxHandler<TxShipReq>
{
    @Override
    public void handle(TxShipReq tx, MesSeed seed)
    {
        for (ObjectIdentifier lotId : tx.getLotIDs())
        {
            Map<String, String> lot = ShippingLots.lot(tx, seed, lotId);
            if (lot == null || !ShippingLots.requireState(tx, lot, ShippingLots.COMPLETED))
            {
                return;
            }
            String bank = ShippingLots.attributes(seed, lot.get("lotId")).get("bankId");
            if (!bank.equals(LotControl.text(tx.getBankID())))
            {
                MesTxHandler.fail(tx, SiViewReturnCodes.RC_INVALID_INV_STAT, "lot " + lot.get("lotId") + " is not in bank " + LotControl.text(tx.getBankID()));
                return;
            }
            ShippingLots.setLot(seed, lot, "lotStatus", "SHIPPED");
        }
    }
}
