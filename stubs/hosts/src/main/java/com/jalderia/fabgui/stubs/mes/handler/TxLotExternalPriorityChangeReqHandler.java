package com.jalderia.fabgui.stubs.mes.handler;

import com.jalderia.fabgui.mes.siview.transaction.TxLotExternalPriorityChangeReq;
import com.jalderia.fabgui.mes.siview.transaction.data.LotExtPrty;
import com.jalderia.fabgui.mes.siview.transaction.data.LotExtPrtyResult;
import com.jalderia.fabgui.mes.siview.transaction.data.RetCode;
import com.jalderia.fabgui.mes.siview.util.SiViewReturnCodes;
import com.jalderia.fabgui.stubs.mes.MesSeed;
import com.jalderia.fabgui.stubs.mes.MesTxHandler;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in of the external priority change: sets the column externalPriority of the lots (table {@code lots}). */
public class TxLotExternalPriorityChangeReqHandler implements MesTxHandler<TxLotExternalPriorityChangeReq>
{
    @Override
    public void handle(TxLotExternalPriorityChangeReq tx, MesSeed seed)
    {
        LotExtPrty[] lots = tx.getStrLotExtPrtyList() == null ? new LotExtPrty[0] : tx.getStrLotExtPrtyList();
        LotExtPrtyResult[] results = new LotExtPrtyResult[lots.length];
        boolean failed = false;
        for (int i = 0; i < lots.length; i++)
        {
            String lotId = LotControl.text(lots[i].getLotID());
            if (seed.first("lots", "lotId", lotId) == null)
            {
                String rc = String.valueOf(SiViewReturnCodes.OBJECT_NOT_FOUND);
                results[i] = new LotExtPrtyResult(lots[i].getLotID(), new RetCode("", rc, rc, "lot " + lotId + " not found", ""));
                failed = true;
                continue;
            }
            Map<String, String> row = new LinkedHashMap<String, String>();
            row.put("lotId", lotId);
            row.put("externalPriority", String.valueOf(lots[i].getExternalPriority()));
            seed.upsert("lots", row, "lotId");
            results[i] = new LotExtPrtyResult(lots[i].getLotID(), new RetCode("", "0", "0", "", ""));
        }
        tx.setStrLotExtPrtyResultList(results);
        if (failed)
        {
            MesTxHandler.fail(tx, SiViewReturnCodes.OBJECT_NOT_FOUND, "lot not found");
        }
    }
}
