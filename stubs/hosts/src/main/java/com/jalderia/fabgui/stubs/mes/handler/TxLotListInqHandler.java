package com.jalderia.fabgui.stubs.mes.handler;

import com.jalderia.fabgui.mes.siview.transaction.TxLotListInq;
import com.jalderia.fabgui.mes.siview.transaction.data.LotListAttributes;
import com.jalderia.fabgui.mes.siview.transaction.data.LotStatusList;
import com.jalderia.fabgui.stubs.mes.MesSeed;
import com.jalderia.fabgui.stubs.mes.MesTxHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in answer to the lot list inquiry (tables {@code lots}, {@code lot_attributes}): the lots
 * that match every given search criterion (empty criteria match all).
 */
public class TxLotListInqHandler implements MesTxHandler<TxLotListInq>
{
    @Override
    public void handle(TxLotListInq tx, MesSeed seed)
    {
        List<LotListAttributes> result = new ArrayList<LotListAttributes>();
        for (Map<String, String> lot : seed.rows("lots"))
        {
            Map<String, String> attr = seed.first("lot_attributes", "lotId", lot.get("lotId"));
            if (attr == null)
            {
                attr = new HashMap<String, String>();
            }
            if (!LotControl.matches(LotControl.text(tx.getLotID()), lot.get("lotId"))
                    || !LotControl.matches(tx.getLotStatus(), lot.get("lotStatus"))
                    || !LotControl.matches(tx.getLotType(), lot.get("lotType"))
                    || !LotControl.matches(LotControl.text(tx.getProductID()), lot.get("productId"))
                    || !LotControl.matches(LotControl.text(tx.getRouteID()), lot.get("routeId"))
                    || !LotControl.matches(tx.getOperationNumber(), lot.get("operationNumber"))
                    || !LotControl.matches(LotControl.text(tx.getBankID()), value(attr, "bankId"))
                    || !LotControl.matches(tx.getOrderNumber(), value(attr, "orderNumber"))
                    || !LotControl.matches(tx.getCustomerCode(), value(attr, "customerCode"))
                    || !LotControl.matches(tx.getSubLotType(), value(attr, "subLotType")))
            {
                continue;
            }
            result.add(new LotListAttributes(LotControl.id(lot.get("lotId")), lot.get("lotType"), lot.get("lotStatus"),
                    new LotStatusList[0], LotControl.id(value(attr, "bankId")), value(attr, "orderNumber"), value(attr, "customerCode"),
                    LotControl.id(lot.get("productId")), "", "", LotControl.id(lot.get("routeId")), lot.get("operationNumber"),
                    Long.parseLong(lot.get("totalWaferCount")), false, "", 0, "", LotControl.id(value(attr, "lotFamilyId")),
                    LotControl.id(""), value(attr, "subLotType"), LotControl.id(""), "", null, LotControl.id(value(attr, "carrierId"))));
        }
        tx.setLotListAttributes(result.toArray(new LotListAttributes[0]));
    }

    private static String value(Map<String, String> attr, String column)
    {
        String value = attr.get(column);
        return value == null ? "" : value;
    }
}
