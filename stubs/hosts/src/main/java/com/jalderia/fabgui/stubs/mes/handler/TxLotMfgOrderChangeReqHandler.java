package com.jalderia.fabgui.stubs.mes.handler;

import com.jalderia.fabgui.mes.siview.transaction.TxLotMfgOrderChangeReq;
import com.jalderia.fabgui.mes.siview.transaction.data.ChangedLotAttributes;
import com.jalderia.fabgui.mes.siview.util.SiViewReturnCodes;
import com.jalderia.fabgui.stubs.mes.MesSeed;
import com.jalderia.fabgui.stubs.mes.MesTxHandler;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in of the manufacturing order change (tables {@code lots}, {@code lot_attributes},
 * {@code lot_schedules}): customer code, order number and sub lot type, external priority, lot owner
 * and lot comment of lots.
 */
public class TxLotMfgOrderChangeReqHandler implements MesTxHandler<TxLotMfgOrderChangeReq>
{
    @Override
    public void handle(TxLotMfgOrderChangeReq tx, MesSeed seed)
    {
        ChangedLotAttributes[] lots = tx.getStrChangedLotAttributes() == null ? new ChangedLotAttributes[0] : tx.getStrChangedLotAttributes();
        for (ChangedLotAttributes change : lots)
        {
            if (seed.first("lots", "lotId", change.getLotID().getIdentifier()) == null)
            {
                MesTxHandler.fail(tx, SiViewReturnCodes.OBJECT_NOT_FOUND, "lot " + change.getLotID().getIdentifier() + " not found");
                return;
            }
        }
        for (ChangedLotAttributes change : lots)
        {
            String lotId = change.getLotID().getIdentifier();
            Map<String, String> lot = new LinkedHashMap<String, String>();
            lot.put("lotId", lotId);
            lot.put("externalPriority", change.getExternalPriority());
            seed.upsert("lots", lot, "lotId");
            Map<String, String> attributes = new LinkedHashMap<String, String>();
            attributes.put("lotId", lotId);
            attributes.put("customerCode", change.getCustomerCode());
            attributes.put("orderNumber", change.getManufacturingOrderNumber());
            attributes.put("subLotType", change.getSubLotType());
            seed.upsert("lot_attributes", attributes, "lotId");
            Map<String, String> schedule = new LinkedHashMap<String, String>();
            schedule.put("lotId", lotId);
            schedule.put("lotOwner", change.getLotOwner() == null ? "" : change.getLotOwner().getIdentifier());
            schedule.put("lotComment", change.getLotComment());
            seed.upsert(TxLotSchdlChangeReqHandler.SCHEDULES, schedule, "lotId");
        }
    }
}
