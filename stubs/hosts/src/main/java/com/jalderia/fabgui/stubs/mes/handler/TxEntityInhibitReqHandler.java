package com.jalderia.fabgui.stubs.mes.handler;

import com.jalderia.fabgui.mes.siview.transaction.TxEntityInhibitReq;
import com.jalderia.fabgui.mes.siview.transaction.data.EntityIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.EntityInhibitAttributes;
import com.jalderia.fabgui.mes.siview.transaction.data.EntityInhibitInfo;
import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.util.SiViewReturnCodes;
import com.jalderia.fabgui.stubs.mes.MesSeed;
import com.jalderia.fabgui.stubs.mes.MesTxHandler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in of the entity inhibit registration (table {@code entity_inhibits}): gives the inhibit a
 * new id and object reference, records it and answers them in the transaction's inhibit info. An
 * inhibit without entities is refused.
 */
public class TxEntityInhibitReqHandler implements MesTxHandler<TxEntityInhibitReq>
{
    static final String TABLE = "entity_inhibits";

    private static final AtomicInteger COUNTER = new AtomicInteger();

    @Override
    public void handle(TxEntityInhibitReq tx, MesSeed seed)
    {
        EntityInhibitAttributes attributes = tx.getInhAttrib();
        if (attributes.getEntities() == null || attributes.getEntities().length == 0)
        {
            MesTxHandler.fail(tx, SiViewReturnCodes.RC_INVALID_DATA_CONTENTS, "an inhibit needs at least one entity");
            return;
        }
        String inhibitId = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + String.format("%04d", COUNTER.incrementAndGet() % 10000);
        StringBuilder entities = new StringBuilder();
        for (EntityIdentifier entity : attributes.getEntities())
        {
            entities.append(entities.length() == 0 ? "" : ";").append(entity.getClassName()).append(',')
                    .append(entity.getObjectID().getIdentifier()).append(',').append(entity.getAttrib());
        }
        Map<String, String> row = new LinkedHashMap<String, String>();
        row.put("inhibitId", inhibitId);
        row.put("inhibitObj", "IOR:" + inhibitId);
        row.put("entities", entities.toString());
        row.put("reasonCode", attributes.getReasonCode() == null ? "" : attributes.getReasonCode());
        row.put("memo", tx.getMemo() == null ? "" : tx.getMemo());
        row.put("userId", tx.getUserObject() == null ? "" : tx.getUserObject().getUserID());
        row.put("status", "Active");
        seed.upsert(TABLE, row, "inhibitId");
        tx.setInhibitInfo(new EntityInhibitInfo.Builder().setInhibitID(new ObjectIdentifier(inhibitId, "IOR:" + inhibitId))
                .setAttributes(attributes).build());
    }
}
