package com.jalderia.fabgui.soap.services.oneerp.OneErpMesLotCompleteNonStdServiceTypes;

/**
 * STAND-IN for a type of the generated client of the outside OneERP MES lot complete service (it can't be had):
 * a serializable bean with the properties the project sets and reads.
 */
public class OneErpMesLotCompleteLotDataNonStd implements java.io.Serializable
{
    private String custLotId;
    private String custName;
    private String lotNumber;
    private String location;
    private String mesCarrierId;
    private String partName;
    private String shipLabelNote;
    private String stageId;
    private String transactionDate;
    private String wfrQuantity;
    private String lotStartDate;
    private String countryOfOrigin;
    private String currentFabCode;
    private String srcFabCode;
    private String custItem;
    private String productDescription;
    private String shipFromContact;
    private String shipPaidBy;
    private String shipToContact;
    private String shipToLocation;
    private String shipToLocationId;
    private Long maskLayersRun;
    private String rawWaferType;
    private String costCenter;
    private String wrrNumber;
    private Boolean b2BFlag;
    private String purchaseOrderNo;
    private OneErpMesLotCompleteWaferData[] waferData;

    public OneErpMesLotCompleteLotDataNonStd()
    {
    }

    public String getCustLotId()
    {
        return custLotId;
    }

    public void setCustLotId(String custLotId)
    {
        this.custLotId = custLotId;
    }

    public String getCustName()
    {
        return custName;
    }

    public void setCustName(String custName)
    {
        this.custName = custName;
    }

    public String getLotNumber()
    {
        return lotNumber;
    }

    public void setLotNumber(String lotNumber)
    {
        this.lotNumber = lotNumber;
    }

    public String getLocation()
    {
        return location;
    }

    public void setLocation(String location)
    {
        this.location = location;
    }

    public String getMesCarrierId()
    {
        return mesCarrierId;
    }

    public void setMesCarrierId(String mesCarrierId)
    {
        this.mesCarrierId = mesCarrierId;
    }

    public String getPartName()
    {
        return partName;
    }

    public void setPartName(String partName)
    {
        this.partName = partName;
    }

    public String getShipLabelNote()
    {
        return shipLabelNote;
    }

    public void setShipLabelNote(String shipLabelNote)
    {
        this.shipLabelNote = shipLabelNote;
    }

    public String getStageId()
    {
        return stageId;
    }

    public void setStageId(String stageId)
    {
        this.stageId = stageId;
    }

    public String getTransactionDate()
    {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate)
    {
        this.transactionDate = transactionDate;
    }

    public String getWfrQuantity()
    {
        return wfrQuantity;
    }

    public void setWfrQuantity(String wfrQuantity)
    {
        this.wfrQuantity = wfrQuantity;
    }

    public String getLotStartDate()
    {
        return lotStartDate;
    }

    public void setLotStartDate(String lotStartDate)
    {
        this.lotStartDate = lotStartDate;
    }

    public String getCountryOfOrigin()
    {
        return countryOfOrigin;
    }

    public void setCountryOfOrigin(String countryOfOrigin)
    {
        this.countryOfOrigin = countryOfOrigin;
    }

    public String getCurrentFabCode()
    {
        return currentFabCode;
    }

    public void setCurrentFabCode(String currentFabCode)
    {
        this.currentFabCode = currentFabCode;
    }

    public String getSrcFabCode()
    {
        return srcFabCode;
    }

    public void setSrcFabCode(String srcFabCode)
    {
        this.srcFabCode = srcFabCode;
    }

    public String getCustItem()
    {
        return custItem;
    }

    public void setCustItem(String custItem)
    {
        this.custItem = custItem;
    }

    public String getProductDescription()
    {
        return productDescription;
    }

    public void setProductDescription(String productDescription)
    {
        this.productDescription = productDescription;
    }

    public String getShipFromContact()
    {
        return shipFromContact;
    }

    public void setShipFromContact(String shipFromContact)
    {
        this.shipFromContact = shipFromContact;
    }

    public String getShipPaidBy()
    {
        return shipPaidBy;
    }

    public void setShipPaidBy(String shipPaidBy)
    {
        this.shipPaidBy = shipPaidBy;
    }

    public String getShipToContact()
    {
        return shipToContact;
    }

    public void setShipToContact(String shipToContact)
    {
        this.shipToContact = shipToContact;
    }

    public String getShipToLocation()
    {
        return shipToLocation;
    }

    public void setShipToLocation(String shipToLocation)
    {
        this.shipToLocation = shipToLocation;
    }

    public String getShipToLocationId()
    {
        return shipToLocationId;
    }

    public void setShipToLocationId(String shipToLocationId)
    {
        this.shipToLocationId = shipToLocationId;
    }

    public Long getMaskLayersRun()
    {
        return maskLayersRun;
    }

    public void setMaskLayersRun(Long maskLayersRun)
    {
        this.maskLayersRun = maskLayersRun;
    }

    public String getRawWaferType()
    {
        return rawWaferType;
    }

    public void setRawWaferType(String rawWaferType)
    {
        this.rawWaferType = rawWaferType;
    }

    public String getCostCenter()
    {
        return costCenter;
    }

    public void setCostCenter(String costCenter)
    {
        this.costCenter = costCenter;
    }

    public String getWrrNumber()
    {
        return wrrNumber;
    }

    public void setWrrNumber(String wrrNumber)
    {
        this.wrrNumber = wrrNumber;
    }

    public Boolean getB2BFlag()
    {
        return b2BFlag;
    }

    public void setB2BFlag(Boolean b2BFlag)
    {
        this.b2BFlag = b2BFlag;
    }

    public String getPurchaseOrderNo()
    {
        return purchaseOrderNo;
    }

    public void setPurchaseOrderNo(String purchaseOrderNo)
    {
        this.purchaseOrderNo = purchaseOrderNo;
    }

    public OneErpMesLotCompleteWaferData[] getWaferData()
    {
        return waferData;
    }

    public void setWaferData(OneErpMesLotCompleteWaferData[] waferData)
    {
        this.waferData = waferData;
    }

}
