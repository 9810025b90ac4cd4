package com.jalderia.fabgui.stubs.mes.handler;

import com.jalderia.fabgui.mes.siview.transaction.TxLotListInCassetteInq;
import com.jalderia.fabgui.mes.siview.transaction.data.LotListInCassetteInfo;
import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.util.SiViewReturnCodes;
import com.jalderia.fabgui.stubs.mes.MesSeed;
import com.jalderia.fabgui.stubs.mes.MesTxHandler;

import java.util.List;
import java.util.Map;

/** Stand-in answer to the lots-in-carrier inquiry (table {@code lot_attributes}, column carrierId). */
public class TxLotListInCassetteInqHandler implements MesTxHandler<TxLotListInCassetteInq>
{
    @Override
    public void handle(TxLotListInCassetteInq tx, MesSeed seed)
    {
        String carrierId = LotControl.text(tx.getCassetteID());
        List<Map<String, String>> rows = seed.select("lot_attributes", "carrierId", carrierId);
        if (rows.isEmpty())
        {
            MesTxHandler.fail(tx, SiViewReturnCodes.OBJECT_NOT_FOUND, "carrier " + carrierId + " not found");
            return;
        }
        ObjectIdentifier[] lots = new ObjectIdentifier[rows.size()];
        for (int i = 0; i < lots.length; i++)
        {
            lots[i] = LotControl.id(rows.get(i).get("lotId"));
        }
        tx.setLotListInCassetteInfo(new LotListInCassetteInfo(tx.getCassetteID(), lots.length > 1 ? "ML" : "SL", lots));
    }
}
