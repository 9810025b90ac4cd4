/*
 * Holds one shipping order line as a serializable bean: order number and virtual line number,
 * item, total, open and reserved quantities, two dates, over- and undership percentages, status
 * flags and a set of lot records. getCombinedVirtualLineNumber builds a display key from the order
 * number and the virtual line number. equals and hashCode use the same fourteen fields, so
 * unitOfMeasure, orderOrg, orderShipToLocation and lotData never affect equality or hashing.
 * toString prints every field except orderOrg and orderShipToLocation. No field is validated and
 * every field starts as null.
 */
package com.jalderia.fabgui.shipping.data;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

public class CShippingOrderData implements Serializable
{
    private String orderNumber;
    /**
     * Used by getCombinedVirtualLineNumber, where each '.' in it becomes ':' after the order
     * number prefix.
     */
    private String orderVirtualLineNumber;
    private String itemId;
    /**
     * The quantities are Integer rather than int, so they may be null, and equals and hashCode
     * treat null as its own value.
     */
    private Integer sizeTotal;
    private Integer sizeOpen;
    private Integer reservedQty;
    private String unitOfMeasure;
    private Date osd;
    /**
     * Date is mutable and the getters and setters store and return this same reference, so a
     * caller that changes the returned Date changes this object too.
     */
    private Date csd;
    private String shipEarly;
    private Integer overshipPct;
    private Integer undershipPct;
    private String lineStatus;
    private String holdFlag;
    private Integer ndpw;
    
    /**
     * These three fields are kept out of equals and hashCode, so two lines that differ only here
     * compare equal and hash the same.
     */
    private String orderOrg;
    private String orderShipToLocation;
    /**
     * The setter stores the caller's set itself, so later changes to that set show up here and in
     * toString.
     */
    private Set<CShippingOrderLotData> lotData;

    /**
     * Fixes the serialized form's version, so instances written before a field change can still be
     * read as long as this value stays the same.
     */
    private static final long serialVersionUID = -5435223330793221704L;

    public final String getOrderNumber()
    {
        return orderNumber;
    }

    public final void setOrderNumber(String orderNumber)
    {
        this.orderNumber = orderNumber;
    }

    public final String getOrderVirtualLineNumber()
    {
        return orderVirtualLineNumber;
    }

    // Combines the order number prefix (up to and including the first ':') with the
    // virtual line number, its '.' separators replaced by ':'.
    public final String getCombinedVirtualLineNumber()
    {
        // String.replace with these CharSequence arguments replaces literal text in every place it
        // occurs, so the '.' is not read as a regular-expression wildcard.
        String orderSep                 = ":";
        String virtualLineSep           = ".";
        // The combined form needs a ':' in the order number to find the prefix, so any order
        // number without one falls through to the else branch.
        if(orderNumber != null && orderVirtualLineNumber != null &&
                orderNumber.indexOf(orderSep) >= 0)        
        {
            // Example: orderNumber "A12:5" and virtual line "3.1" give the prefix "A12:" plus
            // "3:1", which makes "A12:3:1". Any text after the first ':' in orderNumber is
            // dropped.
            return orderNumber.substring(0, orderNumber.indexOf(orderSep)+1) +
                    orderVirtualLineNumber.replace(virtualLineSep, orderSep);
        } else {
            // Covers three cases: a null order number returns null, a null virtual line returns
            // the order number unchanged, and an order number without ':' also returns it
            // unchanged, so the virtual line is ignored.
            return orderNumber;
        }        
    }    

    public final void setOrderVirtualLineNumber(String orderVirtualLineNumber)
    {
        this.orderVirtualLineNumber = orderVirtualLineNumber;
    }

    public final String getItemId()
    {
        return itemId;
    }

    public final void setItemId(String itemId)
    {
        this.itemId = itemId;
    }

    public final Integer getSizeTotal()
    {
        return sizeTotal;
    }

    public final void setSizeTotal(Integer sizeTotal)
    {
        this.sizeTotal = sizeTotal;
    }

    public final Integer getSizeOpen()
    {
        return sizeOpen;
    }

    public final void setSizeOpen(Integer sizeOpen)
    {
        this.sizeOpen = sizeOpen;
    }

    public final Integer getReservedQty()
    {
        return reservedQty;
    }

    public final void setReservedQty(Integer reservedQty)
    {
        this.reservedQty = reservedQty;
    }

    /**
     * Unlike most accessors here, the unitOfMeasure and orderOrg, ship-to and lot accessors are
     * not final, so a subclass may override them.
     */
    public void setUnitOfMeasure(String unitOfMeasure)
    {
        this.unitOfMeasure = unitOfMeasure;
    }

    public String getUnitOfMeasure()
    {
        return unitOfMeasure;
    }

    public final Date getOsd()
    {
        return osd;
    }

    public final void setOsd(Date osd)
    {
        this.osd = osd;
    }

    public final Date getCsd()
    {
        return csd;
    }

    public final void setCsd(Date csd)
    {
        this.csd = csd;
    }

    public final String getShipEarly()
    {
        return shipEarly;
    }

    public final void setShipEarly(String shipEarly)
    {
        this.shipEarly = shipEarly;
    }

    public final Integer getOvershipPct()
    {
        return overshipPct;
    }

    public final void setOvershipPct(Integer overshipPct)
    {
        this.overshipPct = overshipPct;
    }

    public final Integer getUndershipPct()
    {
        return undershipPct;
    }

    public final void setUndershipPct(Integer undershipPct)
    {
        this.undershipPct = undershipPct;
    }

    public final String getLineStatus()
    {
        return lineStatus;
    }

    public final void setLineStatus(String lineStatus)
    {
        this.lineStatus = lineStatus;
    }

    public final String getHoldFlag()
    {
        return holdFlag;
    }

    public final void setHoldFlag(String holdFlag)
    {
        this.holdFlag = holdFlag;
    }

    public final Integer getNdpw()
    {
        return ndpw;
    }

    public final void setNdpw(Integer ndpw)
    {
        this.ndpw = ndpw;
    }


    public String getOrderOrg()
    {
        return orderOrg;
    }

    public void setOrderOrg(String orderOrg)
    {
        this.orderOrg = orderOrg;
    }

    public String getOrderShipToLocation()
    {
        return orderShipToLocation;
    }

    public void setOrderShipToLocation(String orderShipToLocation)
    {
        this.orderShipToLocation = orderShipToLocation;
    }

    public Set<CShippingOrderLotData> getLotData()
    {
        return lotData;
    }

    public void setLotData(Set<CShippingOrderLotData> lotData)
    {
        this.lotData = lotData;
    }

    /**
     * Folds the same fourteen fields that equals checks, in alphabetical order, with result = 31 *
     * result + fieldHash and 0 for a null field. Any field added to equals must be added here as
     * well, or equal objects could hash differently in sets and maps.
     */
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((csd == null) ? 0 : csd.hashCode());
        result = prime * result + ((holdFlag == null) ? 0 : holdFlag.hashCode());
        result = prime * result + ((itemId == null) ? 0 : itemId.hashCode());
        result = prime * result + ((lineStatus == null) ? 0 : lineStatus.hashCode());
        result = prime * result + ((ndpw == null) ? 0 : ndpw.hashCode());
        result = prime * result + ((orderNumber == null) ? 0 : orderNumber.hashCode());
        result = prime * result + ((orderVirtualLineNumber == null) ? 0 : orderVirtualLineNumber.hashCode());
        result = prime * result + ((osd == null) ? 0 : osd.hashCode());
        result = prime * result + ((overshipPct == null) ? 0 : overshipPct.hashCode());
        result = prime * result + ((reservedQty == null) ? 0 : reservedQty.hashCode());
        result = prime * result + ((shipEarly == null) ? 0 : shipEarly.hashCode());
        result = prime * result + ((sizeOpen == null) ? 0 : sizeOpen.hashCode());
        result = prime * result + ((sizeTotal == null) ? 0 : sizeTotal.hashCode());
        result = prime * result + ((undershipPct == null) ? 0 : undershipPct.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Compares exact runtime classes rather than using instanceof, so an instance of a
        // subclass never equals a plain CShippingOrderData, even when all fields match.
        if (getClass() != obj.getClass())
            return false;
        CShippingOrderData other = (CShippingOrderData) obj;
        // Each field block follows the same null-safe pattern: two nulls match, one null does not,
        // and otherwise the field's own equals decides. The first mismatch returns false.
        if (csd == null)
        {
            if (other.csd != null)
                return false;
        }
        else if (!csd.equals(other.csd))
            return false;
        if (holdFlag == null)
        {
            if (other.holdFlag != null)
                return false;
        }
        else if (!holdFlag.equals(other.holdFlag))
            return false;
        if (itemId == null)
        {
            if (other.itemId != null)
                return false;
        }
        else if (!itemId.equals(other.itemId))
            return false;
        if (lineStatus == null)
        {
            if (other.lineStatus != null)
                return false;
        }
        else if (!lineStatus.equals(other.lineStatus))
            return false;
        if (ndpw == null)
        {
            if (other.ndpw != null)
                return false;
        }
        else if (!ndpw.equals(other.ndpw))
            return false;
        if (orderNumber == null)
        {
            if (other.orderNumber != null)
                return false;
        }
        else if (!orderNumber.equals(other.orderNumber))
            return false;
        if (orderVirtualLineNumber == null)
        {
            if (other.orderVirtualLineNumber != null)
                return false;
        }
        else if (!orderVirtualLineNumber.equals(other.orderVirtualLineNumber))
            return false;
        if (osd == null)
        {
            if (other.osd != null)
                return false;
        }
        else if (!osd.equals(other.osd))
            return false;
        if (overshipPct == null)
        {
            if (other.overshipPct != null)
                return false;
        }
        else if (!overshipPct.equals(other.overshipPct))
            return false;
        if (reservedQty == null)
        {
            if (other.reservedQty != null)
                return false;
        }
        else if (!reservedQty.equals(other.reservedQty))
            return false;
        if (shipEarly == null)
        {
            if (other.shipEarly != null)
                return false;
        }
        else if (!shipEarly.equals(other.shipEarly))
            return false;
        if (sizeOpen == null)
        {
            if (other.sizeOpen != null)
                return false;
        }
        else if (!sizeOpen.equals(other.sizeOpen))
            return false;
        if (sizeTotal == null)
        {
            if (other.sizeTotal != null)
                return false;
        }
        else if (!sizeTotal.equals(other.sizeTotal))
            return false;
        if (undershipPct == null)
        {
            if (other.undershipPct != null)
                return false;
        }
        else if (!undershipPct.equals(other.undershipPct))
            return false;
        return true;
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        // lotData is printed through the set's own toString, which in turn prints each lot record,
        // so the output grows with the number of lots.
        builder.append("CShippingOrderData [orderNumber=").append(orderNumber).append(", orderVirtualLineNumber=")
                .append(orderVirtualLineNumber).append(", itemId=").append(itemId).append(", sizeTotal=")
                .append(sizeTotal).append(", sizeOpen=").append(sizeOpen).append(", reservedQty=").append(reservedQty)
                .append(", unitOfMeasure=").append(unitOfMeasure).append(", osd=").append(osd).append(", csd=")
                .append(csd).append(", shipEarly=").append(shipEarly).append(", overshipPct=").append(overshipPct)
                .append(", undershipPct=").append(undershipPct).append(", lineStatus=").append(lineStatus)
                .append(", holdFlag=").append(holdFlag).append(", ndpw=").append(ndpw).append(", lotData=")
                .append(lotData).append("]");
        return builder.toString();
    }

}
