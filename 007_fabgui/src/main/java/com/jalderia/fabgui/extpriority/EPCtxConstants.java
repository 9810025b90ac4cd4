/*
 * Shared constants for the lot-context (ExtPrio) window: right and parameter names, the
 * low-priority marker, a date format, and the column indices and labels of the context table, plus
 * name prefixes and type names for PD filtering. The IDX_ values and the LABEL_ values line up
 * column by column.
 */
package com.jalderia.fabgui.extpriority;

import java.io.Serializable;
import java.text.SimpleDateFormat;

public interface EPCtxConstants extends Serializable {

    static final String EXTPRIO_VERSION = "2.2";
    static final String EXTPRIO = "EP.Window.LotCtx";
    static final String EP_CTX_RIGHT_EDIT = "EP.Ctx.Right.Edit";
    static final String EP_CTX_RIGHT_VIEW = "EP.Ctx.Right.View";
    static final String EP_CTX_SRP_VERSION = "EXTPRIO VERSION:";
    static final String EP_CTX_SRP_SUBLOTTYPES = "SublotTypes";
    static final String EP_CTX_SRP_PROD_EXCL_FILTER = "ProductExcludeTechnologies";

    static final String EP_CTX_PARAM_PREFIX = "EP.CTX.";

    /**
     * ContextData turns extPrio 9 into "LO" in getExtPrioStr and turns "LO" back into 9 in
     * setExtPrioPerString, so these two values must stay paired.
     */
    static final String LOW_PRIO_STR = "LO";
    static final int LOW_PRIO_INT = 9;

    static final String EMPTY = "";
    static final String DATE_FORMAT = "yyyy-MM-dd HH:mm";
    static final String NAME_DATE = "Date";
    /**
     * One shared formatter with minute precision and no seconds, so a time formatted with it and
     * parsed back loses its seconds.
     */
    static final SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);

    /**
     * Each index is the previous one plus one, giving IDX_IDX 0 through IDX_USER 13 and COUNT 14;
     * inserting a column takes one new line and re-chaining the line after it.
     */
    static final int IDX_IDX = 0;
    static final int IDX_STARTTIME = IDX_IDX + 1;
    static final int IDX_ENDTIME = IDX_STARTTIME + 1;
    static final int IDX_EXTPRIO = IDX_ENDTIME + 1;
    static final int IDX_SUBLOTTYPE = IDX_EXTPRIO + 1;
    static final int IDX_TECHID = IDX_SUBLOTTYPE + 1;
    static final int IDX_CUST = IDX_TECHID + 1;
    static final int IDX_PRODGRP = IDX_CUST + 1;
    static final int IDX_PRODSPEC = IDX_PRODGRP + 1;
    static final int IDX_LOTFAM = IDX_PRODSPEC + 1;
    static final int IDX_LOTID = IDX_LOTFAM + 1;
    static final int IDX_STARTPD = IDX_LOTID + 1;
    static final int IDX_ENDPD = IDX_STARTPD + 1;
    static final int IDX_USER = IDX_ENDPD + 1;
    static final int COUNT = IDX_USER + 1;

    static final String LABEL_IDX = "ID";
    static final String LABEL_STARTTIME = "StartTime";
    static final String LABEL_ENDTIME = "EndTime";
    static final String LABEL_EXTPRIO = "ExtPrio";
    static final String LABEL_SUBLOTTYPE = "SubLotType";
    static final String LABEL_TECHID = "TechId";
    static final String LABEL_CUST = "Customer";
    static final String LABEL_PRODGRP = "ProdGrp";
    static final String LABEL_PRODSPEC = "ProdSpec";
    static final String LABEL_LOTFAM = "LotFamily";
    static final String LABEL_LOTID = "LotId";
    static final String LABEL_STARTPD = "StartPD";
    static final String LABEL_ENDPD = "EndPD";
    static final String LABEL_USER = "User";

    /**
     * The "e" and "MD-" prefixes below match the literal defaults in PDFilter's excludeNamesBeg,
     * and PDTYPE_PROCESS is that class's default type.
     */
    static final String CBDEPT_ALL = "ALL";
    static final String PDTYPE_OTHER = "Other";
    static final String PDTYPE_MEASUREMENT = "Measurement";
    static final String PDTYPE_PROCESS = "Process";
    static final String ERFPDNAME_E = "e";

    static final String TESTPDNAME_M = "M-";
    static final String TESTPDNAME_ME = "ME-";
    static final String TESTPDNAME_MP = "MP-";
    static final String TESTPDNAME_MD = "MD-";
    
}
