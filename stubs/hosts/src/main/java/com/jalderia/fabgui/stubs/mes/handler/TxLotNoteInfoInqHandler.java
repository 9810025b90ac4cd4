package com.jalderia.fabgui.stubs.mes.handler;

import com.jalderia.fabgui.mes.siview.transaction.TxLotNoteInfoInq;
import com.jalderia.fabgui.mes.siview.transaction.data.LotNoteInfo;
import com.jalderia.fabgui.stubs.mes.MesSeed;
import com.jalderia.fabgui.stubs.mes.MesTxHandler;

import java.util.List;
import java.util.Map;

/** Stand-in answer to the lot notes of a lot (table {@code lot_notes}). */
public class TxLotNoteInfoInqHandler implements MesTxHandler<TxLotNoteInfoInq>
{
    @Override
    public void handle(TxLotNoteInfoInq tx, MesSeed seed)
    {
        if (ShippingLots.lot(tx, seed, tx.getLotID()) == null)
        {
            return;
        }
        List<Map<String, String>> rows = seed.select("lot_notes", "lotId", LotControl.text(tx.getLotID()));
        LotNoteInfo[] notes = new LotNoteInfo[rows.size()];
        for (int i = 0; i < notes.length; i++)
        {
            notes[i] = new LotNoteInfo();
            notes[i].setReportUserID(LotControl.id(rows.get(i).get("userId")));
            notes[i].setReportTimeStamp(rows.get(i).get("timeStamp"));
            notes[i].setLotNoteTitle(rows.get(i).get("title"));
            notes[i].setLotNoteDescription(rows.get(i).get("description"));
        }
        tx.setStrLotNoteInfo(notes);
    }
}
