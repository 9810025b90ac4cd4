package com.jalderia.fabgui.stubs.mes.handler;

import com.jalderia.fabgui.mes.siview.transaction.TxNewLotReleaseCancelReq;
import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.ReleaseCancelLotReturn;
import com.jalderia.fabgui.mes.siview.util.SiViewReturnCodes;
import com.jalderia.fabgui.stubs.mes.MesSeed;
import com.jalderia.fabgui.stubs.mes.MesTxHandler;

/**
 * Stand-in of the cancel of released lots (table {@code product_requests}): the product requests
 * are removed; a lot that is no (longer a) product request fails the transaction.
 */
public class TxNewLotReleaseCancelReqHandler implements MesTxHandler<TxNewLotReleaseCancelReq>
{
    @Override
    public void handle(TxNewLotReleaseCancelReq tx, MesSeed seed)
    {
        ObjectIdentifier[] lots = tx.getLotIDs() == null ? new ObjectIdentifier[0] : tx.getLotIDs();
        for (ObjectIdentifier lot : lots)
        {
            if (seed.first(TxReleasedLotListInqHandler.TABLE, "prodReqId", lot.getIdentifier()) == null)
            {
                MesTxHandler.fail(tx, SiViewReturnCodes.OBJECT_NOT_FOUND, "product request " + lot.getIdentifier() + " not found");
                return;
            }
        }
        ReleaseCancelLotReturn[] results = new ReleaseCancelLotReturn[lots.length];
        for (int i = 0; i < lots.length; i++)
        {
            seed.delete(TxReleasedLotListInqHandler.TABLE, "prodReqId", lots[i].getIdentifier());
            results[i] = new ReleaseCancelLotReturn(lots[i], "0");
        }
        tx.setStrNewLotReleaseCancelReqResult(results);
    }
}
