package com.jalderia.fabgui.stubs.mes.handler;

import com.jalderia.fabgui.mes.siview.transaction.TxLotOperationListInq;
import com.jalderia.fabgui.mes.siview.transaction.data.OperationNameAttributes;
import com.jalderia.fabgui.mes.siview.util.SiViewReturnCodes;
import com.jalderia.fabgui.stubs.mes.MesSeed;
import com.jalderia.fabgui.stubs.mes.MesTxHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in answer to the operation list of a lot (table {@code lots}: route and current operation
 * number; table {@code route_operations}): forward from the current operation (included when the
 * current flag is set), or backward from the one before it, nearest first, at most searchCount.
 */
public class TxLotOperationListInqHandler implements MesTxHandler<TxLotOperationListInq>
{
    @Override
    public void handle(TxLotOperationListInq tx, MesSeed seed)
    {
        String lotId = tx.getLotID().getIdentifier();
        Map<String, String> lot = seed.first("lots", "lotId", lotId);
        if (lot == null)
        {
            MesTxHandler.fail(tx, SiViewReturnCodes.OBJECT_NOT_FOUND, "lot " + lotId + " not found");
            return;
        }
        List<Map<String, String>> ops = RouteOperations.of(seed, lot.get("routeId"));
        int current = RouteOperations.indexOf(ops, lot.get("operationNumber"));
        if (current < 0)
        {
            MesTxHandler.fail(tx, SiViewReturnCodes.OBJECT_NOT_FOUND, "operation " + lot.get("operationNumber") + " of lot " + lotId + " not found");
            return;
        }
        List<OperationNameAttributes> result = new ArrayList<OperationNameAttributes>();
        if (tx.isSearchDirection())
        {
            for (int i = tx.isCurrentFlag() ? current : current + 1; i < ops.size() && result.size() < tx.getSearchCount(); i++)
            {
                result.add(RouteOperations.toAttributes(ops.get(i)));
            }
        }
        else
        {
            for (int i = tx.isCurrentFlag() ? current : current - 1; i >= 0 && result.size() < tx.getSearchCount(); i--)
            {
                result.add(RouteOperations.toAttributes(ops.get(i)));
            }
        }
        tx.setOperationNameAttributes(result.toArray(new OperationNameAttributes[0]));
    }
}
