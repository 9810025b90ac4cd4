package com.jalderia.fabgui.stubs.mes.handler;

import com.jalderia.fabgui.mes.siview.transaction.AMD_TxUserParameterValueChangeReq;
import com.jalderia.fabgui.mes.siview.transaction.data.UserParameterValue;
import com.jalderia.fabgui.mes.siview.util.SiViewReturnCodes;
import com.jalderia.fabgui.stubs.mes.MesSeed;
import com.jalderia.fabgui.stubs.mes.MesTxHandler;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in of the script parameter change of an object (table {@code user_parameters}): change type
 * 1 adds or 2 updates the value, 3 deletes the parameter.
 */
public class AMD_TxUserParameterValueChangeReqHandler implements MesTxHandler<AMD_TxUserParameterValueChangeReq>
{
    static final String TABLE = "user_parameters";

    @Override
    public void handle(AMD_TxUserParameterValueChangeReq tx, MesSeed seed)
    {
        UserParameterValue[] parameters = tx.getParameters() == null ? new UserParameterValue[0] : tx.getParameters();
        for (UserParameterValue parameter : parameters)
        {
            switch (parameter.getChangeTyp())
            {
                case 1:
                case 2:
                    Map<String, String> row = new LinkedHashMap<String, String>();
                    row.put("parameterClass", tx.getParameterClass());
                    row.put("identifier", tx.getIdentifier());
                    row.put("parameterName", parameter.getParameterName());
                    row.put("keyValue", parameter.getKeyValue() == null ? "" : parameter.getKeyValue());
                    row.put("dataType", parameter.getDataType());
                    row.put("value", parameter.getValue());
                    row.put("description", parameter.getDescription() == null ? "" : parameter.getDescription());
                    seed.upsert(TABLE, row, "parameterClass", "identifier", "parameterName");
                    break;
                case 3:
                    seed.delete(TABLE, "parameterClass", tx.getParameterClass(), "identifier", tx.getIdentifier(),
                            "parameterName", parameter.getParameterName());
                    break;
                default:
                    MesTxHandler.fail(tx, SiViewReturnCodes.SYSTEM_ERROR, "unknown change type " + parameter.getChangeTyp());
                    return;
            }
        }
    }
}
