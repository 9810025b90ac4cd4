package com.jalderia.fabgui.stubs.mes.handler;

import com.jalderia.fabgui.mes.siview.transaction.data.ObjectIdentifier;
import com.jalderia.fabgui.mes.siview.transaction.data.OperationNameAttributes;
import com.jalderia.fabgui.mes.siview.transaction.data.ProcessRef;
import com.jalderia.fabgui.stubs.mes.MesSeed;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** The operations of a route in the MES stand-in's table {@code route_operations}, in sequence. */
final class RouteOperations
{
    private RouteOperations()
    {
    }

    static List<Map<String, String>> of(MesSeed seed, String routeId)
    {
        List<Map<String, String>> ops = seed.select("route_operations", "routeId", routeId);
        ops.sort(Comparator.comparingLong(op -> Long.parseLong(op.get("seqNo"))));
        return ops;
    }

    /** Position of the operation with the number in the list, or -1. */
    static int indexOf(List<Map<String, String>> ops, String operationNumber)
    {
        for (int i = 0; i < ops.size(); i++)
        {
            if (ops.get(i).get("operationNumber").equals(operationNumber))
            {
                return i;
            }
        }
        return -1;
    }

    static OperationNameAttributes toAttributes(Map<String, String> op)
    {
        OperationNameAttributes attr = new OperationNameAttributes();
        attr.setSeqno(Long.parseLong(op.get("seqNo")));
        attr.setRouteID(new ObjectIdentifier(op.get("routeId"), ""));
        attr.setOperationID(new ObjectIdentifier(op.get("operationId"), ""));
        attr.setOperationNumber(op.get("operationNumber"));
        attr.setOperationName(op.get("operationName"));
        attr.setMaskLevel(op.get("maskLevel"));
        attr.setDepartmentNumber(op.get("departmentNumber"));
        attr.setMandatoryOperationFlag(Boolean.parseBoolean(op.get("mandatory")));
        attr.setProcessRef(new ProcessRef(op.get("processFlow"), op.get("processOperationSpecification"),
                op.get("mainProcessFlow"), op.get("moduleNumber"), op.get("moduleProcessFlow"), op.get("modulePOS")));
        return attr;
    }
}
