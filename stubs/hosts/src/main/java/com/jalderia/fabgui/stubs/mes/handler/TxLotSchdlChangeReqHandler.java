package com.jalderia.fabgui.stubs.mes.handler;

import com.jalderia.fabgui.mes.siview.transaction.TxLotSchdlChangeReq;
import com.jalderia.fabgui.mes.siview.transaction.data.RescheduledLotAttributes;
import com.jalderia.fabgui.mes.siview.util.SiViewReturnCodes;
import com.jalderia.fabgui.stubs.mes.MesSeed;
import com.jalderia.fabgui.stubs.mes.MesTxHandler;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in of the lot schedule change (tables {@code lots}, {@code lot_schedules},
 * {@code route_operations}): product, route and operation of a lot that is still where the request
 * says (original route and operation), and its priority class, scheduling mode and planned times.
 */
public class TxLotSchdlChangeReqHandler implements MesTxHandler<TxLotSchdlChangeReq>
{
    static final String SCHEDULES = "lot_schedules";

    @Override
    public void handle(TxLotSchdlChangeReq tx, MesSeed seed)
    {
        RescheduledLotAttributes[] lots = tx.getStrRescheduledLotAttributes() == null ? new RescheduledLotAttributes[0] : tx.getStrRescheduledLotAttributes();
        for (RescheduledLotAttributes change : lots)
        {
            String lotId = change.getLotID().getIdentifier();
            Map<String, String> lot = seed.first("lots", "lotId", lotId);
            if (lot == null)
            {
                MesTxHandler.fail(tx, SiViewReturnCodes.OBJECT_NOT_FOUND, "lot " + lotId + " not found");
                return;
            }
            if (!lot.get("routeId").equals(change.getOriginalRouteID()) || !lot.get("operationNumber").equals(change.getOriginalOperationNumber()))
            {
                MesTxHandler.fail(tx, SiViewReturnCodes.SYSTEM_ERROR, "lot " + lotId + " is not at " + change.getOriginalRouteID() + " "
                        + change.getOriginalOperationNumber());
                return;
            }
            String routeId = change.getRouteID().getIdentifier();
            List<Map<String, String>> operations = RouteOperations.of(seed, routeId);
            if (RouteOperations.indexOf(operations, change.getCurrentOperationNumber()) < 0)
            {
                MesTxHandler.fail(tx, SiViewReturnCodes.OBJECT_NOT_FOUND, "route " + routeId + " has no operation " + change.getCurrentOperationNumber());
                return;
            }
            Map<String, String> moved = new LinkedHashMap<String, String>();
            moved.put("lotId", lotId);
            moved.put("productId", change.getProductID().getIdentifier());
            moved.put("routeId", routeId);
            moved.put("operationNumber", change.getCurrentOperationNumber());
            seed.upsert("lots", moved, "lotId");
            Map<String, String> schedule = new LinkedHashMap<String, String>();
            schedule.put("lotId", lotId);
            schedule.put("priorityClass", change.getPriorityClass());
            schedule.put("schedulingMode", change.getSchedulingMode());
            schedule.put("plannedStartTime", change.getPlannedStartTime());
            schedule.put("plannedFinishTime", change.getPlannedFinishTime());
            seed.upsert(SCHEDULES, schedule, "lotId");
        }
    }
}
