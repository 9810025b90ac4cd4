/*
 * Serializable description of one lot hold: reason code and description, claim memo, hold type and
 * user, route, op number and op id, and a flag for a future hold. The string fields start as ""
 * rather than null, so a default-built entry yields empty text. Only the five-argument constructor
 * fills the reason, memo, type and user fields; route, op number, op id and the future flag are
 * set only through setters.
 */
package com.jalderia.fabgui.scheduler_new.data.lotinformationchange;

import java.io.Serializable;

/**
 * Hold entry.
 */
public class CHoldEntry implements Serializable
{

    private static final long serialVersionUID = -8718238030033978055L;

    /**
     * Hold reason code.
     */
    private String m_ReasonCode = "";

    /**
     * Hold reason description.
     */
    private String m_ReasonDescription = "";

    /**
     * Hold claim memo.
     */
    private String m_ClaimMemo = "";

    private String m_HoldType = "";

    private String m_HoldUser = "";

    private String m_RouteId = "";

    private String m_OpNo = "";

    private String m_OpId = "";

    /**
     * Defaults to false, so an entry counts as a current hold until setInFuture(true) is called.
     */
    private boolean inFuture = false;

    /**
     * Constructor.<br>
     * 
     */
    public CHoldEntry()
    {
        super();

    }

    /**
     * Constructor.<br>
     * 
     * @param p_claimMemo
     * @param p_reasonCode
     * @param p_reasonDescription
     * @param p_HoldType
     * @param p_HoldUser
     */
    public CHoldEntry(final String p_claimMemo,
            final String p_reasonCode,
            final String p_reasonDescription,
            final String p_HoldType,
            final String p_HoldUser)
    {
        // Overwrites the "" defaults with the arguments as given, so a null argument replaces the
        // empty string with null.
        super();
        this.m_ClaimMemo = p_claimMemo;
        this.m_ReasonCode = p_reasonCode;
        this.m_ReasonDescription = p_reasonDescription;
        this.m_HoldType = p_HoldType;
        this.m_HoldUser = p_HoldUser;
    }

    /**
     * Method getReasonCode.
     * 
     * @return
     */
    public String getReasonCode()
    {
        return this.m_ReasonCode;
    }

    /**
     * Method setReasonCode.
     * 
     * @param p_reasonCode
     */
    public void setReasonCode(final String p_reasonCode)
    {
        this.m_ReasonCode = p_reasonCode;
    }

    /**
     * Method getReasonDescription.
     * 
     * @return
     */
    public String getReasonDescription()
    {
        return this.m_ReasonDescription;
    }

    /**
     * Method setReasonDescription.
     * 
     * @param p_reasonDescription
     */
    public void setReasonDescription(final String p_reasonDescription)
    {
        this.m_ReasonDescription = p_reasonDescription;
    }

    /**
     * Method getClaimMemo.
     * 
     * @return
     */
    public String getClaimMemo()
    {
        return this.m_ClaimMemo;
    }

    /**
     * Method setClaimMemo.
     * 
     * @param p_claimMemo
     */
    public void setClaimMemo(final String p_claimMemo)
    {
        this.m_ClaimMemo = p_claimMemo;
    }

    /**
     * Returns "" until the hold type is set, unless a constructor argument replaced it with null.
     */
    public final String getHoldType()
    {
        return m_HoldType;
    }

    public final void setHoldType(final String holdType)
    {
        this.m_HoldType = holdType;
    }

    public final String getHoldUser()
    {
        return m_HoldUser;
    }

    public final void setHoldUser(final String holdUser)
    {
        this.m_HoldUser = holdUser;
    }

    public final String getRouteId()
    {
        return m_RouteId;
    }

    public final void setRouteId(final String routeId)
    {
        this.m_RouteId = routeId;
    }

    public final String getOpNo()
    {
        return m_OpNo;
    }

    public final void setOpNo(final String opNo)
    {
        this.m_OpNo = opNo;
    }

    public final String getOpId()
    {
        return m_OpId;
    }

    public final void setOpId(final String opId)
    {
        this.m_OpId = opId;
    }

    public final boolean isInFuture()
    {
        return inFuture;
    }

    public final void setInFuture(final boolean inFuture)
    {
        this.inFuture = inFuture;
    }
}
