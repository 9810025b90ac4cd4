package com.jalderia.fabgui.stubs.mes.handler;

import com.jalderia.fabgui.mes.siview.transaction.TxReleasedLotListInq;
import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.ProdReqListAttributes;
import com.jalderia.fabgui.stubs.mes.MesSeed;
import com.jalderia.fabgui.stubs.mes.MesTxHandler;

import java.util.List;
import java.util.Map;

/**
 * Stand-in answer to the released lot list inquiry (table {@code product_requests}): the product
 * requests (lots released by the scheduler and not started yet).
 */
public class TxReleasedLotListInqHandler implements MesTxHandler<TxReleasedLotListInq>
{
    static final String TABLE = "product_requests";

    @Override
    public void handle(TxReleasedLotListInq tx, MesSeed seed)
    {
        List<Map<String, String>> rows = seed.rows(TABLE);
        ProdReqListAttributes[] result = new ProdReqListAttributes[rows.size()];
        for (int i = 0; i < result.length; i++)
        {
            Map<String, String> row = rows.get(i);
            ProdReqListAttributes attributes = new ProdReqListAttributes();
            attributes.setLotID(new ObjectIdentifier(row.get("prodReqId"), ""));
            attributes.setLotType(row.get("lotType"));
            attributes.setProductID(new ObjectIdentifier(row.get("productId"), ""));
            attributes.setRouteID(new ObjectIdentifier(row.get("routeId"), ""));
            attributes.setStartBankID(new ObjectIdentifier(row.get("startBankId"), ""));
            attributes.setPriorityClass(row.get("priorityClass"));
            attributes.setExternalPriority(row.get("externalPriority"));
            attributes.setManufacturingOrderNumber(row.get("orderNumber"));
            attributes.setCustomerCode(row.get("customerCode"));
            attributes.setReleaseTimeStamp(row.get("releaseTime"));
            attributes.setDueTimeStamp(row.get("dueTime"));
            attributes.setProductCount(Long.parseLong(row.get("productCount")));
            result[i] = attributes;
        }
        tx.setStrProdReqListAttributes(result);
    }
}
