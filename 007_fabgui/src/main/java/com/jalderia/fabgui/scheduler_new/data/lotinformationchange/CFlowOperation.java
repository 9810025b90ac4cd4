/*
 * Serializable holder for one operation step: product, route, sequence number, and operation id,
 * number and name. It only stores and returns values. The strings start as null and the sequence
 * number as 0 until set.
 */
package com.jalderia.fabgui.scheduler_new.data.lotinformationchange;

import java.io.Serializable;

public class CFlowOperation implements Serializable
{
    /** Default UID; */
    private static final long serialVersionUID = -7861578062310410896L;

    private String m_ProductID;

    private String m_RouteID;

    /**
     * A primitive long, so an unset sequence number reads as 0 rather than null.
     */
    private long m_SeqNo;

    private String m_OperationID;

    private String m_OperationNumber;

    private String m_OperationName;

    public String getRouteID()
    {
        return m_RouteID;
    }

    public void setRouteID(String p_routeID)
    {
        this.m_RouteID = p_routeID;
    }

    public String getOperationID()
    {
        return m_OperationID;
    }

    public void setOperationID(String p_operationID)
    {
        this.m_OperationID = p_operationID;
    }

    public String getOperationNumber()
    {
        return m_OperationNumber;
    }

    public void setOperationNumber(String p_operationNumber)
    {
        this.m_OperationNumber = p_operationNumber;
    }

    public String getOperationName()
    {
        return m_OperationName;
    }

    /**
     * The value passed in, named a description, is what getOperationName returns.
     */
    public void setOperationName(String p_operationDescription)
    {
        this.m_OperationName = p_operationDescription;
    }

    public long getSeqNo()
    {
        return m_SeqNo;
    }

    public void setSeqNo(long p_seqNo)
    {
        this.m_SeqNo = p_seqNo;
    }

    public String getProductID()
    {
        return m_ProductID;
    }

    public void setProductID(String p_productID)
    {
        this.m_ProductID = p_productID;
    }
}
