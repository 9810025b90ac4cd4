package com.jalderia.fabgui.stubs.mes.handler;

import com.jalderia.fabgui.mes.siview.transaction.TxHoldBankLotReq;
import com.jalderia.fabgui.mes.siview.transaction.data.HoldBankLotResult;
import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.util.SiViewReturnCodes;
import com.jalderia.fabgui.stubs.mes.MesSeed;
import com.jalderia.fabgui.stubs.mes.MesTxHandler;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in of the bank hold request: a BankHold row in {@code lot_holds} for each lot found. */
public class TxHoldBankLotReqHandler implements MesTxHandler<TxHoldBankLotReq>
{
    @Override
    public void handle(TxHoldBankLotReq tx, MesSeed seed)
    {
        ObjectIdentifier[] lots = tx.getLotIDs();
        HoldBankLotResult[] results = new HoldBankLotResult[lots.length];
        boolean failed = false;
        for (int i = 0; i < lots.length; i++)
        {
            String lotId = LotControl.text(lots[i]);
            Map<String, String> lot = seed.first("lots", "lotId", lotId);
            if (lot == null)
            {
                results[i] = new HoldBankLotResult(lots[i], String.valueOf(SiViewReturnCodes.OBJECT_NOT_FOUND));
                failed = true;
                continue;
            }
            Map<String, String> row = new LinkedHashMap<String, String>();
            row.put("lotId", lotId);
            row.put("holdType", "BankHold");
            row.put("reasonCode", LotControl.text(tx.getReasonCodeID()));
            row.put("userId", tx.getUserLogOnName());
            row.put("holdTimeStamp", LotControl.now());
            row.put("routeId", lot.get("routeId"));
            row.put("operationNumber", lot.get("operationNumber"));
            row.put("operationMark", "");
            row.put("relatedLotId", "");
            row.put("claimMemo", tx.getClaimMemo() == null ? "" : tx.getClaimMemo());
            seed.upsert("lot_holds", row, "lotId", "holdType", "reasonCode");
            results[i] = new HoldBankLotResult(lots[i], String.valueOf(SiViewReturnCodes.RC_OK));
        }
        tx.setHoldBankResult(results);
        if (failed)
        {
            MesTxHandler.fail(tx, SiViewReturnCodes.OBJECT_NOT_FOUND, "lot not found");
        }
    }
}
