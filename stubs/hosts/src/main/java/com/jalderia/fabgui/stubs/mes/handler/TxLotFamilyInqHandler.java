package com.jalderia.fabgui.stubs.mes.handler;

import com.jalderia.fabgui.mes.siview.transaction.TxLotFamilyInq;
import com.jalderia.fabgui.mes.siview.transaction.data.LotListAttributes;
import com.jalderia.fabgui.mes.siview.transaction.data.LotStatusList;
import com.jalderia.fabgui.stubs.mes.MesSeed;
import com.jalderia.fabgui.stubs.mes.MesTxHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Stand-in answer to the lots of a lot family (table {@code lot_attributes}: lotFamilyId). */
public class TxLotFamilyInqHandler implements MesTxHandler<TxLotFamilyInq>
{
    @Override
    public void handle(TxLotFamilyInq tx, MesSeed seed)
    {
        List<LotListAttributes> result = new ArrayList<LotListAttributes>();
        for (Map<String, String> attr : seed.select("lot_attributes", "lotFamilyId", LotControl.text(tx.getLotID())))
        {
            Map<String, String> lot = seed.first("lots", "lotId", attr.get("lotId"));
            if (lot != null)
            {
                result.add(new LotListAttributes(LotControl.id(lot.get("lotId")), lot.get("lotType"), lot.get("lotStatus"), new LotStatusList[0],
                        LotControl.id(attr.get("bankId")), attr.get("orderNumber"), attr.get("customerCode"), LotControl.id(lot.get("productId")),
                        "", "", LotControl.id(lot.get("routeId")), lot.get("operationNumber"), Long.parseLong(lot.get("totalWaferCount")), false,
                        "", 0, "", LotControl.id(attr.get("lotFamilyId")), LotControl.id(""), attr.get("subLotType"), LotControl.id(""), "", null,
                        LotControl.id(attr.get("carrierId"))));
            }
        }
        tx.setLotListAttributes(result.toArray(new LotListAttributes[0]));
    }
}
