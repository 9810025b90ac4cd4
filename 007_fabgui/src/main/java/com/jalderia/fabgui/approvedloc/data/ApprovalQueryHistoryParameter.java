/*
 * Immutable parameter for a history query, filtered by lot id, user, module and a date range. All
 * values are fixed at construction and are read through getters.
 */
package com.jalderia.fabgui.approvedloc.data;

import com.jalderia.fabgui.common.DateHelper;
import com.jalderia.fabgui.common.data.UserInfo;

import java.util.Date;

public final class ApprovalQueryHistoryParameter extends ApprovalParameter {
    private static final long serialVersionUID = 1L;

    private final String lotId;
    private final String user;
    private final String module;
    /**
     * dateFrom and dateTo bound the query. This class does not check their order.
     */
    private final Date dateFrom;
    private final Date dateTo;


    public ApprovalQueryHistoryParameter(UserInfo userInfo, final String lotId, final String user, final String module,
                                         final Date dateFrom, final Date dateTo) {
        super(userInfo);
        this.lotId = lotId;
        this.user = user;
        this.module = module;
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
    }

    public String getLotId() {
        return lotId;
    }

    public String getUser() {
        return user;
    }

    public String getModule() {
        return module;
    }

    public Date getDateFrom() {
        return dateFrom;
    }

    public Date getDateTo() {
        return dateTo;
    }

    /**
     * Describes only the user info and the date range. Both dates are formatted with
     * DateHelper.toIsoDateString, while lotId, user and module are left out of the text.
     */
    @Override
    public String getParameterInfo() {
        return getClass().getSimpleName() + "[user = '" + getUserInfo() + "'"
                + ", date range = (" + DateHelper.toIsoDateString(getDateFrom()) + " - " + DateHelper.toIsoDateString(getDateTo()) + ")"
                + "]";
    }
}
