package com.jalderia.fabgui.stubs.mes.handler;

import com.jalderia.fabgui.mes.siview.transaction.TxAliasWaferNameSetReq;
import com.jalderia.fabgui.mes.siview.transaction.data.AliasWaferName;
import com.jalderia.fabgui.mes.siview.util.SiViewReturnCodes;
import com.jalderia.fabgui.stubs.mes.MesSeed;
import com.jalderia.fabgui.stubs.mes.MesTxHandler;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in of the alias name change of a lot's wafers (table {@code wafers}). */
public class TxAliasWaferNameSetReqHandler implements MesTxHandler<TxAliasWaferNameSetReq>
{
    @Override
    public void handle(TxAliasWaferNameSetReq tx, MesSeed seed)
    {
        String lotId = tx.getLotId().getIdentifier();
        AliasWaferName[] names = tx.getAliasWaferNames() == null ? new AliasWaferName[0] : tx.getAliasWaferNames();
        for (AliasWaferName name : names)
        {
            if (seed.first("wafers", "waferId", name.getWaferID().getIdentifier(), "lotId", lotId) == null)
            {
                MesTxHandler.fail(tx, SiViewReturnCodes.OBJECT_NOT_FOUND, "wafer " + name.getWaferID().getIdentifier() + " is not in lot " + lotId);
                return;
            }
        }
        for (AliasWaferName name : names)
        {
            Map<String, String> wafer = new LinkedHashMap<String, String>();
            wafer.put("waferId", name.getWaferID().getIdentifier());
            wafer.put("aliasWaferName", name.getAliasWaferName());
            seed.upsert("wafers", wafer, "waferId");
        }
    }
}
