package com.jalderia.fabgui.stubs.mes.handler;

import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Helpers of the lot control handlers (holds, future holds, process holds, lot lists). */
final class LotControl
{
    private LotControl()
    {
    }

    static ObjectIdentifier id(String identifier)
    {
        return new ObjectIdentifier(identifier == null ? "" : identifier, "");
    }

    /** The identifier of the object, "" for none. */
    static String text(ObjectIdentifier oid)
    {
        return oid == null || oid.getIdentifier() == null ? "" : oid.getIdentifier();
    }

    /** SiView's time stamp format, e.g. 2024-01-15-08.30.00.000000. */
    static String now()
    {
        return new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss.SSS'000'").format(new Date());
    }

    /** True if the filter is empty or equals the value. */
    static boolean matches(String filter, String value)
    {
        return filter == null || filter.isEmpty() || filter.equals(value);
    }
}
