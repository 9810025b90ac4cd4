package com.jalderia.fabgui.stubs.mes.handler;

import com.jalderia.fabgui.mes.siview.transaction.TxNonProBankOutReq;
import com.jalderia.fabgui.stubs.mes.MesSeed;
import com.jalderia.fabgui.stubs.mes.MesTxHandler;

import java.util.Map;

/** Stand-in of taking a lot out of its non-production bank: no bank, waiting at its operation. */
public class TxNonProBankOutReqHandler implements MesTxHandler<TxNonProBankOutReq>
{
    @Override
    public void handle(TxNonProBankOutReq tx, MesSeed seed)
    {
        Map<String, String> lot = ShippingLots.lot(tx, seed, tx.getLotID());
        if (lot == null || !ShippingLots.requireState(tx, lot, TxNonProBankInReqHandler.NON_PRO_BANK))
        {
            return;
        }
        ShippingLots.setAttribute(seed, lot.get("lotId"), "bankId", "");
        ShippingLots.setLot(seed, lot, "lotStatus", "Waiting");
    }
}
