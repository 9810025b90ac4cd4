package com.jalderia.fabgui.stubs.mes.handler;

import com.jalderia.fabgui.mes.siview.transaction.TxNonProBankInReq;
import com.jalderia.fabgui.stubs.mes.MesSeed;
import com.jalderia.fabgui.stubs.mes.MesTxHandler;

import java.util.Map;

/** Stand-in of putting a lot into a non-production bank: the bank and the NonProBank state. */
public class TxNonProBankInReqHandler implements MesTxHandler<TxNonProBankInReq>
{
    public static final String NON_PRO_BANK = "NonProBank";

    @Override
    public void handle(TxNonProBankInReq tx, MesSeed seed)
    {
        Map<String, String> lot = ShippingLots.lot(tx, seed, tx.getLotID());
        if (lot == null)
        {
            return;
        }
        ShippingLots.setAttribute(seed, lot.get("lotId"), "bankId", LotControl.text(tx.getBankID()));
        ShippingLots.setLot(seed, lot, "lotStatus", NON_PRO_BANK);
    }
}
