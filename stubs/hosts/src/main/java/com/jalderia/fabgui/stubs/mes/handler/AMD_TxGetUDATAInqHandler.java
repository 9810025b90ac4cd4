package com.jalderia.fabgui.stubs.mes.handler;

import com.jalderia.fabgui.mes.siview.transaction.AMD_TxGetUDATAInq;
import com.jalderia.fabgui.mes.siview.transaction.data.AMD_NameVal_Info_struct_FabGUI;
import com.jalderia.fabgui.stubs.mes.MesSeed;
import com.jalderia.fabgui.stubs.mes.MesTxHandler;

import java.util.List;
import java.util.Map;

/** Stand-in answer to the user data (UDATA) inquiry of an object, from the table {@code udata}. */
public class AMD_TxGetUDATAInqHandler implements MesTxHandler<AMD_TxGetUDATAInq>
{
    @Override
    public void handle(AMD_TxGetUDATAInq tx, MesSeed seed)
    {
        List<Map<String, String>> rows = seed.select("udata", "className", tx.getClassName(), "objectName", tx.getObjectName());
        AMD_NameVal_Info_struct_FabGUI[] values = new AMD_NameVal_Info_struct_FabGUI[rows.size()];
        for (int i = 0; i < values.length; i++)
        {
            values[i] = new AMD_NameVal_Info_struct_FabGUI(rows.get(i).get("name"), rows.get(i).get("value"));
        }
        tx.setUDATA_NameValue(values);
        tx.setAMDReturnCode(0);
    }
}
