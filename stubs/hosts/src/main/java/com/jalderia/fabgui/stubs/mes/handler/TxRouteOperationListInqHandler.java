package com.jalderia.fabgui.stubs.mes.handler;

import com.jalderia.fabgui.mes.siview.transaction.TxRouteOperationListInq;
import com.jalderia.fabgui.mes.siview.transaction.data.OperationNameAttributes;
import com.jalderia.fabgui.stubs.mes.MesSeed;
import com.jalderia.fabgui.stubs.mes.MesTxHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in answer to the operation list of a route (table {@code route_operations}), limited to the
 * operation ID and number when given, at most searchCount.
 */
public class TxRouteOperationListInqHandler implements MesTxHandler<TxRouteOperationListInq>
{
    @Override
    public void handle(TxRouteOperationListInq tx, MesSeed seed)
    {
        String operationId = tx.getOperationID() == null ? "" : tx.getOperationID().getIdentifier();
        String operationNumber = tx.getOperationNumber() == null ? "" : tx.getOperationNumber();
        List<OperationNameAttributes> result = new ArrayList<OperationNameAttributes>();
        for (Map<String, String> op : RouteOperations.of(seed, tx.getRouteID().getIdentifier()))
        {
            if (result.size() >= tx.getSearchCount())
            {
                break;
            }
            if ((operationId.isEmpty() || operationId.equals(op.get("operationId")))
                    && (operationNumber.isEmpty() || operationNumber.equals(op.get("operationNumber"))))
            {
                result.add(RouteOperations.toAttributes(op));
            }
        }
        tx.setOperationNameAttributes(result.toArray(new OperationNameAttributes[0]));
    }
}
