package com.jalderia.fabgui.stubs.mes.handler;

import com.jalderia.fabgui.mes.siview.transaction.TxNewLotReleaseReq;
import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.ReleaseLotAttributes;
import com.jalderia.fabgui.mes.siview.transaction.data.ReleasedLotReturn;
import com.jalderia.fabgui.mes.siview.util.SiViewReturnCodes;
import com.jalderia.fabgui.stubs.mes.MesSeed;
import com.jalderia.fabgui.stubs.mes.MesTxHandler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in of the new lot release (table {@code product_requests}): each released lot becomes a
 * product request; a lot without id gets the next free id of the form LOTnnnn.000.
 */
public class TxNewLotReleaseReqHandler implements MesTxHandler<TxNewLotReleaseReq>
{
    @Override
    public void handle(TxNewLotReleaseReq tx, MesSeed seed)
    {
        ReleaseLotAttributes[] lots = tx.getStrReleaseLotAttributes() == null ? new ReleaseLotAttributes[0] : tx.getStrReleaseLotAttributes();
        ReleasedLotReturn[] results = new ReleasedLotReturn[lots.length];
        for (int i = 0; i < lots.length; i++)
        {
            String lotId = lots[i].getLotID() == null ? "" : lots[i].getLotID().getIdentifier().trim();
            if (lotId.isEmpty())
            {
                lotId = nextLotId(seed);
            }
            else if (seed.first(TxReleasedLotListInqHandler.TABLE, "prodReqId", lotId) != null || seed.first("lots", "lotId", lotId) != null)
            {
                MesTxHandler.fail(tx, SiViewReturnCodes.SYSTEM_ERROR, "lot " + lotId + " exists already");
                return;
            }
            Map<String, String> request = new LinkedHashMap<String, String>();
            request.put("prodReqId", lotId);
            request.put("lotType", lots[i].getLotType());
            request.put("subLotType", lots[i].getSubLotType());
            request.put("productId", lots[i].getProductID().getIdentifier());
            request.put("routeId", lots[i].getRouteID().getIdentifier());
            request.put("startBankId", "BANK-RAW");
            request.put("priorityClass", lots[i].getPriorityClass());
            request.put("externalPriority", lots[i].getExternalPriority());
            request.put("orderNumber", lots[i].getManufacturingOrderNumber());
            request.put("customerCode", lots[i].getCustomerCode());
            request.put("lotOwner", lots[i].getLotOwner());
            request.put("releaseTime", new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss.SSS000").format(new Date()));
            request.put("dueTime", lots[i].getPlannedFinishTime());
            request.put("plannedStartTime", lots[i].getPlannedStartTime());
            request.put("productCount", String.valueOf(lots[i].getProductQuantity()));
            request.put("comment", lots[i].getLotComment());
            seed.upsert(TxReleasedLotListInqHandler.TABLE, request, "prodReqId");
            results[i] = new ReleasedLotReturn(new ObjectIdentifier(lotId, ""), "0");
        }
        tx.setStrReleasedLotReturn(results);
    }

    private static String nextLotId(MesSeed seed)
    {
        for (int number = 1;; number++)
        {
            String lotId = String.format("LOT%04d.000", number);
            if (seed.first(TxReleasedLotListInqHandler.TABLE, "prodReqId", lotId) == null && seed.first("lots", "lotId", lotId) == null)
            {
                return lotId;
            }
        }
    }
}
