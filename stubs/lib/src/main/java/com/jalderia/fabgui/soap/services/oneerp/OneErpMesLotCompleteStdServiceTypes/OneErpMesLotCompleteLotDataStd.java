package com.jalderia.fabgui.soap.services.oneerp.OneErpMesLotCompleteStdServiceTypes;

/**
 * STAND-IN for a type of the generated client of the outside OneERP MES lot complete service (it can't be had):
 * a serializable bean with the properties the project sets and reads.
 */
public class OneErpMesLotCompleteLotDataStd implements java.io.Serializable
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
    private String customerNCSLInformation;
    private String customerNCSLPrintFlag;
    private String dieFlag;
    private String dieQuantity;
    private String lotGrade;
    private String lotType;
    private String qualityCode;
    private String salesOrderTagging;
    private String storageUnitId;
    private String subconId;
    private Long maskLayersRun;
    private String rawWaferType;
    private OneErpTurnkeyProcess[] turnkeyProcessInfo;
    private OneErpMesLotCompleteWaferData[] waferData;

    public OneErpMesLotCompleteLotDataStd()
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

    public String getCustomerNCSLInformation()
    {
        return customerNCSLInformation;
    }

    public void setCustomerNCSLInformation(String customerNCSLInformation)
    {
        this.customerNCSLInformation = customerNCSLInformation;
    }

    public String getCustomerNCSLPrintFlag()
    {
        return customerNCSLPrintFlag;
    }

    public void setCustomerNCSLPrintFlag(String customerNCSLPrintFlag)
    {
        this.customerNCSLPrintFlag = customerNCSLPrintFlag;
    }

    public String getDieFlag()
    {
        return dieFlag;
    }

    public void setDieFlag(String dieFlag)
    {
        this.dieFlag = dieFlag;
    }

    public String getDieQuantity()
    {
        return dieQuantity;
    }

    public void setDieQuantity(String dieQuantity)
    {
        this.dieQuantity = dieQuantity;
    }

    public String getLotGrade()
    {
        return lotGrade;
    }

    public void setLotGrade(String lotGrade)
    {
        this.lotGrade = lotGrade;
    }

    public String getLotType()
    {
        return lotType;
    }

    public void setLotType(String lotType)
    {
        this.lotType = lotType;
    }

    public String getQualityCode()
    {
        return qualityCode;
    }

    public void setQualityCode(String qualityCode)
    {
        this.qualityCode = qualityCode;
    }

    public String getSalesOrderTagging()
    {
        return salesOrderTagging;
    }

    public void setSalesOrderTagging(String salesOrderTagging)
    {
        this.salesOrderTagging = salesOrderTagging;
    }

    public String getStorageUnitId()
    {
        return storageUnitId;
    }

    public void setStorageUnitId(String storageUnitId)
    {
        this.storageUnitId = storageUnitId;
    }

    public String getSubconId()
    {
        return subconId;
    }

    public void setSubconId(String subconId)
    {
        this.subconId = subconId;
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

    public OneErpTurnkeyProcess[] getTurnkeyProcessInfo()
    {
        return turnkeyProcessInfo;
    }

    public void setTurnkeyProcessInfo(OneErpTurnkeyProcess[] turnkeyProcessInfo)
    {
        this.turnkeyProcessInfo = turnkeyProcessInfo;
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
