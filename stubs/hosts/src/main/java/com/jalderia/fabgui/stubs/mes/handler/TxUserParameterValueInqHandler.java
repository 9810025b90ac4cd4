package com.jalderia.fabgui.stubs.mes.handler;

import com.jalderia.fabgui.mes.siview.transaction.TxUserParameterValueInq;
import com.jalderia.fabgui.mes.siview.transaction.data.UserParameterValue;
import com.jalderia.fabgui.stubs.mes.MesSeed;
import com.jalderia.fabgui.stubs.mes.MesTxHandler;

import java.util.List;
import java.util.Map;

/** Stand-in answer to the script parameters of an object (table {@code user_parameters}). */
public class TxUserParameterValueInqHandler implements MesTxHandler<TxUserParameterValueInq>
{
    @Override
    public void handle(TxUserParameterValueInq tx, MesSeed seed)
    {
        List<Map<String, String>> rows = seed.select(AMD_TxUserParameterValueChangeReqHandler.TABLE,
                "parameterClass", tx.getParameterClass(), "identifier", tx.getIdentifier());
        UserParameterValue[] values = new UserParameterValue[rows.size()];
        for (int i = 0; i < values.length; i++)
        {
            Map<String, String> row = rows.get(i);
            values[i] = new UserParameterValue(0, row.get("dataType"), row.get("description"), row.get("keyValue"),
                    row.get("value"), true, row.get("parameterName"));
        }
        tx.setParameters(values);
    }
}
