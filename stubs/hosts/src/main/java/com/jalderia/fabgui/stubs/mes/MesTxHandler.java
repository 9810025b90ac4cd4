package com.jalderia.fabgui.stubs.mes;

import com.jalderia.fabgui.mes.basicservice.TransactionHandler;
import com.jalderia.fabgui.mes.transaction.RMT;

/**
 * Answers one transaction class in the MES manager stand-in (see {@link MesManagerStandIn} for the
 * naming rule that finds it). A handler fills the transaction's result fields from the seed data,
 * or changes the seed data for a {@code Req}; it leaves the return code alone on success (the
 * manager then sets SiView's success code) or calls {@link #fail} on an error.
 */
public interface MesTxHandler<T extends RMT> extends TransactionHandler
{
    void handle(T tx, MesSeed seed);

    /** Sets a SiView error return code (see SiViewReturnCodes) and its message on the transaction. */
    static void fail(RMT tx, int returnCode, String text)
    {
        String code = String.valueOf(returnCode);
        tx.setReturnCode(code, code, code + ": " + text);
    }
}
