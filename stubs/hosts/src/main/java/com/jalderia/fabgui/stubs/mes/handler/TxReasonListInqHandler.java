package com.jalderia.fabgui.stubs.mes.handler;

import com.jalderia.fabgui.mes.siview.transaction.TxReasonListInq;
import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.ReasonCodeAttributes;
import com.jalderia.fabgui.stubs.mes.MesSeed;
import com.jalderia.fabgui.stubs.mes.MesTxHandler;

import java.util.List;
import java.util.Map;

/** Stand-in answer to the reason code list of a code category, from the table {@code reason_codes}. */
public class TxReasonListInqHandler implements MesTxHandler<TxReasonListInq>
{
    @Override
    public void handle(TxReasonListInq tx, MesSeed seed)
    {
        List<Map<String, String>> rows = seed.select("reason_codes", "codeCategory", tx.getCodeCategory());
        ReasonCodeAttributes[] codes = new ReasonCodeAttributes[rows.size()];
        for (int i = 0; i < codes.length; i++)
        {
            codes[i] = new ReasonCodeAttributes(new ObjectIdentifier(rows.get(i).get("reasonCode")), rows.get(i).get("description"));
        }
        tx.setReasonCodeAttributes(codes);
    }
}
