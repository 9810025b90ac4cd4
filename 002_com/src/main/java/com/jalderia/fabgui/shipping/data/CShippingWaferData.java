/*
 * Holds one wafer's identifiers and die counts as a serializable value for shipping. The
 * constructor sets the lot ID, wafer ID, alias, good die count and OQA good die count.
 * totalDieCount stays 0 and sortYield and custWaferID stay "" until their setters are called. The
 * class has no equals or hashCode, so two instances are equal only when they are the same object.
 */
package com.jalderia.fabgui.shipping.data;

import com.jalderia.fabgui.shipping.IShippingConstants;

import java.io.Serializable;

public class CShippingWaferData implements IShippingConstants, Serializable
{
    private String waferID = "";
    private String waferAlias = "";
    private String waferLotID = "";
    private String custWaferID = "";
    private int totalDieCount = 0;
    private int goodDieCount = 0;
    private int oqaGoodDie = 0;
    /**
     * A free-text string that is stored as given and is not computed from the die counts.
     */
    private String sortYield = "";

    /**
     * The lot ID comes first and the wafer ID second, which is not the order of the fields, so
     * callers must watch the argument order. Null arguments replace the "" defaults.
     */
    public CShippingWaferData(String waferLotID, String waferID,
                              String waferAlias, int goodDieCount, int anOqaGoodDie)
    {
        this.waferID = waferID;
        this.waferAlias = waferAlias;
        this.waferLotID = waferLotID;
        this.goodDieCount = goodDieCount;
        this.oqaGoodDie = anOqaGoodDie;
    }

    public String getWaferID()
    {
        return waferID;
    }

    public void setWaferID(String waferID)
    {
        this.waferID = waferID;
    }

    public String getWaferAlias()
    {
        return waferAlias;
    }

    public void setWaferAlias(String waferAlias)
    {
        this.waferAlias = waferAlias;
    }

    public String getWaferLotID()
    {
        return waferLotID;
    }

    public void setWaferLotID(String waferLotID)
    {
        this.waferLotID = waferLotID;
    }

    public int getTotalDieCount()
    {
        return totalDieCount;
    }

    public void setTotalDieCount(int totalDieCount)
    {
        this.totalDieCount = totalDieCount;
    }

    public int getGoodDieCount()
    {
        return goodDieCount;
    }

    public void setGoodDieCount(int goodDieCount)
    {
        this.goodDieCount = goodDieCount;
    }

    public final int getOqaGoodDie()
    {
        return oqaGoodDie;
    }

    public final void setOqaGoodDie(int anOqaGoodDie)
    {
        oqaGoodDie = anOqaGoodDie;
    }

    public String getSortYield()
    {
        return sortYield;
    }

    public void setSortYield(String sortYield)
    {
        this.sortYield = sortYield;
    }

    public final String getCustWaferID()
    {
        return custWaferID;
    }

    public final void setCustWaferID(String aCustWaferID)
    {
        custWaferID = aCustWaferID;
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        // The label for custWaferID is written "custWaferId", so code that parses this text must
        // use that spelling.
        builder.append("CShippingWaferData [waferID=").append(waferID).append(", waferAlias=").append(waferAlias)
                .append(", waferLotID=").append(waferLotID).append(", totalDieCount=").append(totalDieCount)
                .append(", goodDieCount=").append(goodDieCount).append(", oqaGoodDie=").append(oqaGoodDie)
                .append(", sortYield=").append(sortYield).append(", custWaferId=").append(custWaferID).append("]");
        return builder.toString();
    }

}
