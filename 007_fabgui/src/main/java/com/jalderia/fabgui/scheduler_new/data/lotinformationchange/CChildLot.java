/*
 * Holds one child lot's id, PD id and product quantity, with the quantity kept as text. The
 * no-argument constructor leaves all three fields null; the other constructors set them.
 */
package com.jalderia.fabgui.scheduler_new.data.lotinformationchange;

import java.io.Serializable;

/**
 * CChildLot.<br>
 */
public class CChildLot implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** m_LotID.<br> */
    private String m_LotID = null;

    /** m_ProductQty.<br> */
    private String m_ProductQty = null;

    /** m_PDID.<br> */
    private String m_PDID = null;

    /**
     * Constructor.<br>
     * 
     */
    public CChildLot()
    {
        super();
    }

    /**
     * The numeric quantity is turned into its decimal text, e.g. 25 becomes "25", so both
     * constructors leave the field in the same String form.
     */
    public CChildLot(String lotId, String pdId, long productQty)
    {
        super();
        this.m_LotID = lotId;
        this.m_PDID = pdId;
        this.m_ProductQty = String.valueOf(productQty);
    }

    /**
     * Constructor.<br>
     * 
     */
    public CChildLot(final String p_LotID,
            final String p_PDid,
            final String p_ProductQty)
    {
        super();
        this.m_LotID = p_LotID;
        this.m_PDID = p_PDid;
        this.m_ProductQty = p_ProductQty;
    }

    /**
     * Method getLotID.
     * 
     * @return
     */
    public String getLotID()
    {
        return this.m_LotID;
    }

    /**
     * Method setLotID.
     * 
     * @param p_lotID
     */
    public void setLotID(final String p_lotID)
    {
        this.m_LotID = p_lotID;
    }

    /**
     * Method getProductQty.
     * 
     * @return
     */
    public String getProductQty()
    {
        return this.m_ProductQty;
    }

    /**
     * Method setProductQty.
     * 
     * @param p_productQty
     */
    public void setProductQty(final String p_productQty)
    {
        this.m_ProductQty = p_productQty;
    }

    /**
     * Method getPDID.
     * 
     * @return
     */
    public String getPDID()
    {
        return this.m_PDID;
    }

    /**
     * Method setPDID.
     * 
     * @param p_pdid
     */
    public void setPDID(final String p_pdid)
    {
        this.m_PDID = p_pdid;
    }

}
