package com.jalderia.fabgui.stubs.mes.handler;

import com.jalderia.fabgui.mes.siview.transaction.TxUserDescInq;
import com.jalderia.fabgui.mes.siview.util.SiViewReturnCodes;
import com.jalderia.fabgui.stubs.mes.MesSeed;
import com.jalderia.fabgui.stubs.mes.MesTxHandler;

import java.util.Map;

/** Stand-in answer to the user description inquiry, from the table {@code users}. */
public class TxUserDescInqHandler implements MesTxHandler<TxUserDescInq>
{
    @Override
    public void handle(TxUserDescInq tx, MesSeed seed)
    {
        Map<String, String> user = seed.first("users", "userId", tx.getInqUserLogOnName());
        if (user == null)
        {
            MesTxHandler.fail(tx, SiViewReturnCodes.USER_NOT_FOUND, "user " + tx.getInqUserLogOnName() + " not found");
            return;
        }
        tx.setInqUserName(user.get("name"));
        tx.setDepartmentName(user.get("departmentName"));
        tx.setDepartmentNumber(user.get("departmentNumber"));
        tx.setTelephoneNumber(user.get("telephone"));
        tx.setMailAddress(user.get("mail"));
    }
}
