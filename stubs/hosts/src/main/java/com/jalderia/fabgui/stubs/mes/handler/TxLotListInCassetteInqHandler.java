package com.jalderia.fabgui.stubs.mes.handler;

import com.jalderia.fabgui.mes.siview.transaction.TxLotListInCassetteInq;
import com.jalderia.fabgui.mes.siview.transaction.data.LotListInCassetteInfo;
import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.WaferMapInCassetteInfo;
import com.jalderia.fabgui.mes.siview.util.SiViewReturnCodes;
import com.jalderia.fabgui.stubs.mes.MesSeed;
import com.jalderia.fabgui.stubs.mes.MesTxHandler;

import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in answer to the lots-in-carrier inquiry: the lots of the carrier (table
 * {@code lot_attributes}, column carrierId, and the lots of its wafers) and its wafer map by slot (table
 * {@code wafers}).
 */
public class TxLotListInCassetteInqHandler implements MesTxHandler<TxLotListInCassetteInq>
{
    @Override
    public void handle(TxLotListInCassetteInq tx, MesSeed seed)
    {
        String carrierId = LotControl.text(tx.getCassetteID());
        Set<String> lotIds = new LinkedHashSet<String>();
        for (Map<String, String> row : seed.select("lot_attributes", "carrierId", carrierId))
        {
            lotIds.add(row.get("lotId"));
        }
        List<Map<String, String>> wafers = seed.select("wafers", "carrierId", carrierId);
        wafers.sort(Comparator.comparingInt(w -> Integer.parseInt(w.get("slot"))));
        for (Map<String, String> wafer : wafers)
        {
            lotIds.add(wafer.get("lotId"));
        }
        if (lotIds.isEmpty())
        {
            MesTxHandler.fail(tx, SiViewReturnCodes.OBJECT_NOT_FOUND, "carrier " + carrierId + " not found");
            return;
        }
        ObjectIdentifier[] lots = new ObjectIdentifier[lotIds.size()];
        int i = 0;
        for (String lotId : lotIds)
        {
            lots[i++] = LotControl.id(lotId);
        }
        tx.setLotListInCassetteInfo(new LotListInCassetteInfo(tx.getCassetteID(), lots.length > 1 ? "ML" : "SL", lots));
        WaferMapInCassetteInfo[] map = new WaferMapInCassetteInfo[wafers.size()];
        for (int w = 0; w < map.length; w++)
        {
            Map<String, String> wafer = wafers.get(w);
            map[w] = new WaferMapInCassetteInfo(Integer.parseInt(wafer.get("slot")), LotControl.id(wafer.get("waferId")),
                    wafer.get("aliasWaferName"), LotControl.id(wafer.get("lotId")), wafer.get("scrapState"));
        }
        tx.setWaferMapInCassetteInfo(map);
    }
}
