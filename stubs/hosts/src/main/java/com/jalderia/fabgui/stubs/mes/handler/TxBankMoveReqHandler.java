package com.jalderia.fabgui.stubs.mes.handler;

import com.jalderia.fabgui.mes.siview.transaction.TxBankMoveReq;
import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.stubs.mes.MesSeed;
import com.jalderia.fabgui.stubs.mes.MesTxHandler;

import java.util.Map;

/** Stand-in of moving banked lots to another bank (their bankId in {@code lot_attributes}). */
public class TxBankMoveReqHandler implements MesTxHandler<TxBankMoveReq>
{
    @Override
    public void handle(TxBankMoveReq tx, MesSeed seed)
    {
        for (ObjectIdentifier lotId : tx.getLotIDs())
        {
            Map<String, String> lot = ShippingLots.lot(tx, seed, lotId);
            if (lot == null || !ShippingLots.requireState(tx, lot, ShippingLots.COMPLETED))
            {
                return;
            }
            ShippingLots.bankIn(seed, lot, LotControl.text(tx.getBankID()));
        }
    }
}
