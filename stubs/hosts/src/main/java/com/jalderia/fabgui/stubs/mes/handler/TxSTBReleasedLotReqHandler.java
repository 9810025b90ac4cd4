package com.jalderia.fabgui.stubs.mes.handler;

import com.jalderia.fabgui.mes.siview.transaction.TxSTBReleasedLotReq;
import com.jalderia.fabgui.mes.siview.transaction.data.NewWaferAttributes;
import com.jalderia.fabgui.mes.siview.util.SiViewReturnCodes;
import com.jalderia.fabgui.stubs.mes.MesSeed;
import com.jalderia.fabgui.stubs.mes.MesTxHandler;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in of the start of a released lot (tables {@code product_requests}, {@code wafers},
 * {@code lots}, {@code lot_attributes}, {@code route_operations}): the product request becomes a
 * lot at the first operation of its route, with the given wafers taken from their source lots
 * into the carrier; the product request is gone afterwards.
 */
public class TxSTBReleasedLotReqHandler implements MesTxHandler<TxSTBReleasedLotReq>
{
    @Override
    public void handle(TxSTBReleasedLotReq tx, MesSeed seed)
    {
        String prodReqId = tx.getProductRequestId().getIdentifier();
        String carrierId = tx.getCassetteId().getIdentifier();
        Map<String, String> request = seed.first(TxReleasedLotListInqHandler.TABLE, "prodReqId", prodReqId);
        if (request == null)
        {
            MesTxHandler.fail(tx, SiViewReturnCodes.OBJECT_NOT_FOUND, "product request " + prodReqId + " not found");
            return;
        }
        NewWaferAttributes[] newWafers = tx.getNewWaferAttributes() == null ? new NewWaferAttributes[0] : tx.getNewWaferAttributes();
        if (newWafers.length != Long.parseLong(request.get("productCount")))
        {
            MesTxHandler.fail(tx, SiViewReturnCodes.SYSTEM_ERROR, "product request " + prodReqId + " needs " + request.get("productCount")
                    + " wafers, got " + newWafers.length);
            return;
        }
        for (NewWaferAttributes newWafer : newWafers)
        {
            Map<String, String> wafer = seed.first("wafers", "waferId", newWafer.getSourceWaferID().getIdentifier(), "lotId",
                    newWafer.getSourceLotID().getIdentifier());
            if (wafer == null || !carrierId.equals(wafer.get("carrierId")))
            {
                MesTxHandler.fail(tx, SiViewReturnCodes.OBJECT_NOT_FOUND, "wafer " + newWafer.getSourceWaferID().getIdentifier()
                        + " of lot " + newWafer.getSourceLotID().getIdentifier() + " is not in carrier " + carrierId);
                return;
            }
        }
        List<Map<String, String>> operations = RouteOperations.of(seed, request.get("routeId"));
        if (operations.isEmpty())
        {
            MesTxHandler.fail(tx, SiViewReturnCodes.OBJECT_NOT_FOUND, "route " + request.get("routeId") + " has no operations");
            return;
        }
        for (NewWaferAttributes newWafer : newWafers)
        {
            Map<String, String> wafer = new LinkedHashMap<String, String>();
            wafer.put("waferId", newWafer.getSourceWaferID().getIdentifier());
            wafer.put("lotId", prodReqId);
            wafer.put("slot", String.valueOf(newWafer.getSlot()));
            seed.upsert("wafers", wafer, "waferId");
        }
        Map<String, String> lot = new LinkedHashMap<String, String>();
        lot.put("lotId", prodReqId);
        lot.put("lotType", request.get("lotType"));
        lot.put("lotStatus", "Waiting");
        lot.put("productId", request.get("productId"));
        lot.put("routeId", request.get("routeId"));
        lot.put("operationNumber", operations.get(0).get("operationNumber"));
        lot.put("logicalRecipeId", "");
        lot.put("externalPriority", request.get("externalPriority"));
        lot.put("totalWaferCount", String.valueOf(newWafers.length));
        seed.upsert("lots", lot, "lotId");
        Map<String, String> attributes = new LinkedHashMap<String, String>();
        attributes.put("lotId", prodReqId);
        attributes.put("carrierId", carrierId);
        attributes.put("bankId", "");
        attributes.put("subLotType", request.get("subLotType"));
        attributes.put("lotFamilyId", prodReqId);
        attributes.put("orderNumber", request.get("orderNumber"));
        attributes.put("customerCode", request.get("customerCode"));
        seed.upsert("lot_attributes", attributes, "lotId");
        seed.delete(TxReleasedLotListInqHandler.TABLE, "prodReqId", prodReqId);
        tx.setLotId(tx.getProductRequestId());
    }
}
