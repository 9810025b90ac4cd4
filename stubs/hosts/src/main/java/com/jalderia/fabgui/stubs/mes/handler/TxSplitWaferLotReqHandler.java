package com.jalderia.fabgui.stubs.mes.handler;

import com.jalderia.fabgui.mes.siview.transaction.TxSplitWaferLotReq;
import com.jalderia.fabgui.mes.siview.util.SiViewReturnCodes;
import com.jalderia.fabgui.stubs.mes.MesSeed;
import com.jalderia.fabgui.stubs.mes.MesTxHandler;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in of splitting wafers off a lot: a child lot of the same family (next free ID
 * "family.nnn") with the parent's data and the split wafer count, which the parent loses.
 */
public class TxSplitWaferLotReqHandler implements MesTxHandler<TxSplitWaferLotReq>
{
    @Override
    public void handle(TxSplitWaferLotReq tx, MesSeed seed)
    {
        Map<String, String> parent = ShippingLots.lot(tx, seed, tx.getParentLotID());
        if (parent == null)
        {
            return;
        }
        int wafers = tx.getChildWaferIDs().length;
        int parentWafers = Integer.parseInt(parent.get("totalWaferCount"));
        if (wafers == 0 || wafers >= parentWafers)
        {
            MesTxHandler.fail(tx, SiViewReturnCodes.RC_INVALID_LOT_CONTENTS, "can't split " + wafers + " of " + parentWafers + " wafers");
            return;
        }
        String parentId = parent.get("lotId");
        String family = parentId.indexOf('.') < 0 ? parentId : parentId.substring(0, parentId.indexOf('.'));
        String childId;
        int number = 1;
        do
        {
            childId = String.format("%s.%03d", family, number++);
        }
        while (seed.first("lots", "lotId", childId) != null);

        Map<String, String> child = new LinkedHashMap<String, String>(parent);
        child.put("lotId", childId);
        child.put("totalWaferCount", String.valueOf(wafers));
        seed.upsert("lots", child, "lotId");
        Map<String, String> attr = new LinkedHashMap<String, String>(ShippingLots.attributes(seed, parentId));
        attr.put("lotId", childId);
        seed.upsert("lot_attributes", attr, "lotId");
        ShippingLots.setLot(seed, parent, "totalWaferCount", String.valueOf(parentWafers - wafers));
        tx.setChildLotID(LotControl.id(childId));
    }
}
