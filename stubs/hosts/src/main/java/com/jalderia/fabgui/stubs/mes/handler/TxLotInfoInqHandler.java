package com.jalderia.fabgui.stubs.mes.handler;

import com.jalderia.fabgui.mes.siview.transaction.TxLotInfoInq;
import com.jalderia.fabgui.mes.siview.transaction.data.LotBasicInfo;
import com.jalderia.fabgui.mes.siview.transaction.data.LotInfo;
import com.jalderia.fabgui.mes.siview.transaction.data.LotOperationInfo;
import com.jalderia.fabgui.mes.siview.transaction.data.LotProductInfo;
import com.jalderia.fabgui.mes.siview.transaction.data.LotRecipeInfo;
import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.util.SiViewReturnCodes;
import com.jalderia.fabgui.stubs.mes.MesSeed;
import com.jalderia.fabgui.stubs.mes.MesTxHandler;

import java.util.List;
import java.util.Map;

/**
 * Stand-in answer to the lot information inquiry (tables {@code lots}, {@code route_operations}):
 * the basic, operation, product and recipe parts the transaction's flags ask for.
 */
public class TxLotInfoInqHandler implements MesTxHandler<TxLotInfoInq>
{
    @Override
    public void handle(TxLotInfoInq tx, MesSeed seed)
    {
        String[] lotIds = tx.getLotIDs() == null ? new String[0] : tx.getLotIDs();
        LotInfo[] infos = new LotInfo[lotIds.length];
        for (int i = 0; i < lotIds.length; i++)
        {
            Map<String, String> lot = seed.first("lots", "lotId", lotIds[i]);
            if (lot == null)
            {
                MesTxHandler.fail(tx, SiViewReturnCodes.OBJECT_NOT_FOUND, "lot " + lotIds[i] + " not found");
                return;
            }
            infos[i] = new LotInfo();
            if (tx.getLotBasicInfoFlag())
            {
                LotBasicInfo basic = new LotBasicInfo();
                basic.setLotID(id(lot.get("lotId")));
                basic.setLotType(lot.get("lotType"));
                basic.setLotStatus(lot.get("lotStatus"));
                basic.setExternalPriority(lot.get("externalPriority"));
                basic.setTotalWaferCount(Integer.parseInt(lot.get("totalWaferCount")));
                infos[i].setStrLotBasicInfo(basic);
            }
            if (tx.getLotOperationInfoFlag())
            {
                LotOperationInfo operation = new LotOperationInfo();
                operation.setRouteID(id(lot.get("routeId")));
                operation.setOperationNumber(lot.get("operationNumber"));
                List<Map<String, String>> ops = RouteOperations.of(seed, lot.get("routeId"));
                int current = RouteOperations.indexOf(ops, lot.get("operationNumber"));
                if (current >= 0)
                {
                    operation.setOperationID(id(ops.get(current).get("operationId")));
                    operation.setOperationName(ops.get(current).get("operationName"));
                    operation.setMaskLevel(ops.get(current).get("maskLevel"));
                }
                infos[i].setStrLotOperationInfo(operation);
            }
            if (tx.getLotProductInfoFlag())
            {
                LotProductInfo product = new LotProductInfo();
                product.setProductID(id(lot.get("productId")));
                infos[i].setStrLotProductInfo(product);
            }
            if (tx.getLotRecipeInfoFlag())
            {
                LotRecipeInfo recipe = new LotRecipeInfo();
                recipe.setLogicalRecipeID(id(lot.get("logicalRecipeId")));
                infos[i].setStrLotRecipeInfo(recipe);
            }
        }
        tx.setLotInfo(infos);
    }

    private static ObjectIdentifier id(String identifier)
    {
        return new ObjectIdentifier(identifier, "");
    }
}
