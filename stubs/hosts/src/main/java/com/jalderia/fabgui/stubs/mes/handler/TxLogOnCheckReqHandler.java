package com.jalderia.fabgui.stubs.mes.handler;

import com.jalderia.fabgui.mes.siview.transaction.TxLogOnCheckReq;
import com.jalderia.fabgui.mes.siview.transaction.data.FuncID;
import com.jalderia.fabgui.mes.siview.transaction.data.FuncList;
import com.jalderia.fabgui.mes.siview.util.SiViewReturnCodes;
import com.jalderia.fabgui.stubs.mes.MesManagerStandIn;
import com.jalderia.fabgui.stubs.mes.MesSeed;
import com.jalderia.fabgui.stubs.mes.MesTxHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in answer to the SiView log-on check: checks user and password (plain, or its NT hash for an
 * NT login) against the table {@code users}, records a new password, and returns the user's functions (table
 * {@code privileges}) grouped by sub system, limited to the asked sub system and category.
 */
public class TxLogOnCheckReqHandler implements MesTxHandler<TxLogOnCheckReq>
{
    @Override
    public void handle(TxLogOnCheckReq tx, MesSeed seed)
    {
        String userId = tx.getUserLogOnName();
        Map<String, String> user = seed.first("users", "userId", userId);
        if (user == null)
        {
            MesTxHandler.fail(tx, SiViewReturnCodes.INVALID_USER, "user " + userId + " not found");
            return;
        }
        String password = tx.getUserObject().getPassword();
        if (!MesManagerStandIn.disguise(user.get("password")).equals(password) && !MesManagerStandIn.ntHash(user.get("password")).equals(password))
        {
            MesTxHandler.fail(tx, SiViewReturnCodes.INVALID_PASSWORD, "invalid password");
            return;
        }
        String newPassword = tx.getUserObject().getNewPassword();
        if (newPassword != null && !newPassword.isEmpty())
        {
            user.put("password", MesManagerStandIn.undisguise(newPassword));
            seed.upsert("users", user, "userId");
        }
        Map<String, List<FuncID>> bySubSystem = new LinkedHashMap<String, List<FuncID>>();
        for (Map<String, String> row : seed.select("privileges", "userId", userId))
        {
            if (!isEmpty(tx.getSubSystemID()) && !tx.getSubSystemID().equals(row.get("subSystemId"))
                    || !isEmpty(tx.getCategoryID()) && !tx.getCategoryID().equals(row.get("categoryId")))
            {
                continue;
            }
            bySubSystem.computeIfAbsent(row.get("subSystemId"), k -> new ArrayList<FuncID>())
                    .add(new FuncID(row.get("categoryId"), row.get("functionId"), row.get("permission")));
        }
        List<FuncList> funcLists = new ArrayList<FuncList>();
        for (Map.Entry<String, List<FuncID>> entry : bySubSystem.entrySet())
        {
            funcLists.add(new FuncList(entry.getKey(), entry.getValue().toArray(new FuncID[0])));
        }
        tx.setSubSystemFuncList(funcLists.toArray(new FuncList[0]));
    }

    private static boolean isEmpty(String s)
    {
        return s == null || s.isEmpty();
    }
}
