package com.jalderia.fabgui.stubs.mes.handler;

import com.jalderia.fabgui.mes.siview.transaction.TxRTDDispatchListInq;
import com.jalderia.fabgui.mes.siview.transaction.data.DispatchResultRet;
import com.jalderia.fabgui.mes.siview.transaction.data.RTDDispatchListInqResult;
import com.jalderia.fabgui.stubs.mes.MesSeed;
import com.jalderia.fabgui.stubs.mes.MesTxHandler;

import java.util.List;
import java.util.Map;

/** Stand-in answer to the RTD dispatch list of a dispatch station (table {@code rtd_dispatch}). */
public class TxRTDDispatchListInqHandler implements MesTxHandler<TxRTDDispatchListInq>
{
    @Override
    public void handle(TxRTDDispatchListInq tx, MesSeed seed)
    {
        List<Map<String, String>> rows = seed.select("rtd_dispatch", "stationId", tx.getDispaptchStationID());
        String[][] lots = new String[rows.size()][];
        for (int i = 0; i < lots.length; i++)
        {
            lots[i] = new String[] { rows.get(i).get("lotId"), rows.get(i).get("operationId") };
        }
        DispatchResultRet result = new DispatchResultRet();
        result.setColumnHeaders(new String[] { "LotID", "OperationID" });
        result.setDispatchRows(lots);
        tx.setDispatchResultSet(new RTDDispatchListInqResult("", result));
    }
}
