package com.jalderia.fabgui.stubs.mes.handler;

import com.jalderia.fabgui.mes.siview.transaction.TxHoldReleaseBankLotReq;
import com.jalderia.fabgui.mes.siview.transaction.data.HoldReleaseBankLotResult;
import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.util.SiViewReturnCodes;
import com.jalderia.fabgui.stubs.mes.MesSeed;
import com.jalderia.fabgui.stubs.mes.MesTxHandler;

/** Stand-in of the bank hold release: removes the BankHold rows of the lots from {@code lot_holds}. */
public class TxHoldReleaseBankLotReqHandler implements MesTxHandler<TxHoldReleaseBankLotReq>
{
    @Override
    public void handle(TxHoldReleaseBankLotReq tx, MesSeed seed)
    {
        ObjectIdentifier[] lots = tx.getLotIDs();
        HoldReleaseBankLotResult[] results = new HoldReleaseBankLotResult[lots.length];
        boolean failed = false;
        for (int i = 0; i < lots.length; i++)
        {
            int removed = seed.delete("lot_holds", "lotId", LotControl.text(lots[i]), "holdType", "BankHold");
            int rc = removed > 0 ? SiViewReturnCodes.RC_OK : SiViewReturnCodes.OBJECT_NOT_FOUND;
            failed |= removed == 0;
            results[i] = new HoldReleaseBankLotResult(lots[i], String.valueOf(rc));
        }
        tx.setHoldReleaseBankLotResult(results);
        if (failed)
        {
            MesTxHandler.fail(tx, SiViewReturnCodes.OBJECT_NOT_FOUND, "lot has no bank hold");
        }
    }
}
