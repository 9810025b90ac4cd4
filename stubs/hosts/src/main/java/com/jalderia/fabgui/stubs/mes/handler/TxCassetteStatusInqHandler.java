package com.jalderia.fabgui.stubs.mes.handler;

import com.jalderia.fabgui.mes.siview.transaction.TxCassetteStatusInq;
import com.jalderia.fabgui.mes.siview.transaction.data.CassettePmInfo;
import com.jalderia.fabgui.mes.siview.transaction.data.CassetteStatusInfo;
import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.util.SiViewReturnCodes;
import com.jalderia.fabgui.stubs.mes.MesSeed;
import com.jalderia.fabgui.stubs.mes.MesTxHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in answer to the carrier status inquiry (table {@code carriers}): the carrier's status,
 * transfer status and stocker, and its PM data; the time since the last PM is counted in days up
 * to now, like the interval between PMs.
 */
public class TxCassetteStatusInqHandler implements MesTxHandler<TxCassetteStatusInq>
{
    /** SiView's time stamp format of the seed's last maintenance. */
    static final String TIMESTAMP = "yyyy-MM-dd-HH.mm.ss";

    @Override
    public void handle(TxCassetteStatusInq tx, MesSeed seed)
    {
        String carrierId = tx.getCassetteID() == null ? "" : tx.getCassetteID().getIdentifier();
        Map<String, String> carrier = seed.first("carriers", "carrierId", carrierId);
        if (carrier == null)
        {
            MesTxHandler.fail(tx, SiViewReturnCodes.OBJECT_NOT_FOUND, "carrier " + carrierId + " not found");
            return;
        }
        long days;
        try
        {
            long since = System.currentTimeMillis() - new SimpleDateFormat(TIMESTAMP).parse(carrier.get("lastMaintenance")).getTime();
            days = TimeUnit.MILLISECONDS.toDays(since);
        }
        catch (ParseException e)
        {
            MesTxHandler.fail(tx, SiViewReturnCodes.OBJECT_NOT_FOUND, "carrier " + carrierId + " has no valid last maintenance");
            return;
        }
        tx.setCassettePMInfo(new CassettePmInfo("", "", Long.parseLong(carrier.get("operationStartCount")),
                Long.parseLong(carrier.get("maximumOperationStartCount")), days, Long.parseLong(carrier.get("intervalBetweenPM")),
                carrier.get("lastMaintenance"), new ObjectIdentifier(carrier.get("lastMaintenancePerson"), "")));
        CassetteStatusInfo status = new CassetteStatusInfo();
        status.setCassetteStatus(carrier.get("status"));
        status.setTransferStatus(carrier.get("transferStatus"));
        status.setStockerID(new ObjectIdentifier(carrier.get("stockerId"), ""));
        status.setEmptyFlag(seed.select("wafers", "carrierId", carrierId).isEmpty());
        tx.setCassetteStatusInfo(status);
    }
}
