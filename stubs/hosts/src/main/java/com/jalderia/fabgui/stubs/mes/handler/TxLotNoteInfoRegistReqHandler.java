package com.jalderia.fabgui.stubs.mes.handler;

import com.jalderia.fabgui.mes.siview.transaction.TxLotNoteInfoRegistReq;
import com.jalderia.fabgui.stubs.mes.MesSeed;
import com.jalderia.fabgui.stubs.mes.MesTxHandler;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in of registering a lot note: a new row in {@code lot_notes}. */
public class TxLotNoteInfoRegistReqHandler implements MesTxHandler<TxLotNoteInfoRegistReq>
{
    @Override
    public void handle(TxLotNoteInfoRegistReq tx, MesSeed seed)
    {
        if (ShippingLots.lot(tx, seed, tx.getLotID()) == null)
        {
            return;
        }
        Map<String, String> row = new LinkedHashMap<String, String>();
        row.put("lotId", LotControl.text(tx.getLotID()));
        row.put("title", tx.getLotNoteTitle());
        row.put("description", tx.getLotNoteDescription());
        row.put("userId", tx.getUserLogOnName());
        row.put("timeStamp", LotControl.now());
        seed.upsert("lot_notes", row, "lotId", "timeStamp", "title");
    }
}
