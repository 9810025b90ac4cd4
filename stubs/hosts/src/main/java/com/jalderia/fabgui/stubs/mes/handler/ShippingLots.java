package com.jalderia.fabgui.stubs.mes.handler;

import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.util.SiViewReturnCodes;
import com.jalderia.fabgui.mes.transaction.RMT;
import com.jalderia.fabgui.stubs.mes.MesSeed;
import com.jalderia.fabgui.stubs.mes.MesTxHandler;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Helpers of the shipping handlers (bank moves, ship, split, notes): the lot's row in {@code lots}
 * and its row in {@code lot_attributes}, and changing them.
 */
final class ShippingLots
{
    /** SiView's lot state of a lot that is banked in (finished). */
    static final String COMPLETED = "COMPLETED";

    private ShippingLots()
    {
    }

    /** The lot's row, or null after failing the transaction. */
    static Map<String, String> lot(RMT tx, MesSeed seed, ObjectIdentifier lotId)
    {
        Map<String, String> lot = seed.first("lots", "lotId", LotControl.text(lotId));
        if (lot == null)
        {
            MesTxHandler.fail(tx, SiViewReturnCodes.OBJECT_NOT_FOUND, "lot " + LotControl.text(lotId) + " not found");
        }
        return lot;
    }

    /** The lot's attributes (bank, family, ...), empty values where it has none. */
    static Map<String, String> attributes(MesSeed seed, String lotId)
    {
        Map<String, String> attr = seed.first("lot_attributes", "lotId", lotId);
        if (attr == null)
        {
            attr = new LinkedHashMap<String, String>();
            for (String column : new String[] { "lotId", "carrierId", "bankId", "subLotType", "lotFamilyId", "orderNumber", "customerCode" })
            {
                attr.put(column, "");
            }
            attr.put("lotId", lotId);
        }
        return attr;
    }

    static void setLot(MesSeed seed, Map<String, String> lot, String column, String value)
    {
        lot.put(column, value);
        seed.upsert("lots", lot, "lotId");
    }

    static void setAttribute(MesSeed seed, String lotId, String column, String value)
    {
        Map<String, String> attr = attributes(seed, lotId);
        attr.put(column, value);
        seed.upsert("lot_attributes", attr, "lotId");
    }

    /** Banks the lot in: its bank and the finished state. */
    static void bankIn(MesSeed seed, Map<String, String> lot, String bankId)
    {
        setAttribute(seed, lot.get("lotId"), "bankId", bankId);
        setLot(seed, lot, "lotStatus", COMPLETED);
    }

    /** True if the lot is in the state; otherwise fails the transaction. */
    static boolean requireState(RMT tx, Map<String, String> lot, String state)
    {
        if (!state.equalsIgnoreCase(lot.get("lotStatus")))
        {
            MesTxHandler.fail(tx, SiViewReturnCodes.RC_INVALID_INV_STAT, "lot " + lot.get("lotId") + " is " + lot.get("lotStatus") + ", not " + state);
            return false;
        }
        return true;
    }
}
