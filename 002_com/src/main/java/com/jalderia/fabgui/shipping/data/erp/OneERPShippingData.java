/*
 * Holds one lot's shipment record as a serializable bean: descriptive text fields, two shipment
 * flags, an array of per-wafer records and mask-layer counts. Most fields are public and also have
 * getter/setter pairs, so direct field access and the accessors read and write the same storage.
 * The only derived state is the mask-layers-run total, which each of the two mask-layer setters
 * recomputes from both counts. getInfoForErrorMessage then summarizes a few fields, including that
 * total, as text. No method validates or converts its input.
 */
package com.jalderia.fabgui.shipping.data.erp;

import java.io.Serializable;

public class OneERPShippingData implements Serializable
{

	/**
	 * Declared explicitly so Java serialization does not compute a value from the class shape;
	 * changing it makes streams written with the old value fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -8771325197341632431L;

	/**
	 * Both flags are private and reachable only through their accessors; the constructor starts
	 * them at false.
	 */
	private boolean standardShipment;

	private boolean sendToAsmView;

	/**
	 * From here on the fields are public, so code may bypass the setters; nothing distinguishes a
	 * value set through a field from one set through its setter.
	 */
	public String custLotId;
	public String custName;// Attention To
	public String location;// GF Location Code
	public String lotNumber;// lot name
	public String lotStartDate; // MTMC Date, started in RTD
	public String mesCarrierId; // MES Carrier ID -> Container
	public String partName; // Entry: ERP Item / SAP material external
	public String shipLabelNote;
	public String stageId;// Z_Stage_ID from cS start date
	public String transactionDate; // current timestamp when creating XML
	public String wfrQuantity;// number of wafers -> Automation Controller
	public String sourceFabCode;
	public String currentFabCode;
	public String countryOfOrigin;
	public String costCenter;
	/**
	 * Starts as a zero-length array, so a fresh instance can be iterated without a null check;
	 * setWaferData stores whatever reference it gets, null included.
	 */
	public OneERPWaferData[] waferData = new OneERPWaferData[0];

	public String customerNCSLInformation;
	public String customerNCSLPrintFlag;
	public String dieFlag;
	public String dieQuantity;
	public String lotGrade;
	public String lotType;
	public String qualityCode;
	public String salesOrderTagging;
	public String storageUnitId;
	public String subconId;
	public String productDescription;
	public String shipFromContact;
	public String shipPaidBy;
	public String shipToContact;
	/**
	 * These two stay null until assigned, as do custItem, purchaseOrder, b2bInterface,
	 * sourceFabCode, currentFabCode, countryOfOrigin, costCenter, wrrNumber and rawWaferType,
	 * since the constructor does not set them, unlike the fields it sets to empty strings.
	 */
	public String shipToLocationId = null;
	public String shipToLocation = null;
	public String wrrNumber;
	public String rawWaferType;

	public String custItem = null;
	public String purchaseOrder = null;

	// Fab X B2B interface
	public Boolean b2bInterface = null;

	/**
	 * Boxed so it can be null: it stays null until setExternalMaskLayers or setProcessedMaskLayers
	 * is first called, while the two primitive counts start at 0.
	 */
	private Long maskLayersRun;
	private long externalMaskLayers;
	private long processedMaskLayers;

	/**
	 * Gives the listed string fields empty-string defaults so their getters return "" on a new
	 * instance; every field not named here keeps its declared initializer or null.
	 */
	public OneERPShippingData()
	{
		standardShipment = false;
		sendToAsmView = false;
		stageId = "";

		lotStartDate = "";
		mesCarrierId = "";
		partName = "";
		transactionDate = "";
		wfrQuantity = "";
		custLotId = "";
		custName = "";
		shipLabelNote = "";
		location = "";
		lotNumber = "";

		customerNCSLInformation = "";
		customerNCSLPrintFlag = "";
		dieFlag = "";
		dieQuantity = "";
		lotGrade = "";
		lotType = "";
		qualityCode = "";
		salesOrderTagging = "";
		storageUnitId = "";
		subconId = "";
		productDescription = "";
		shipFromContact = "";
		shipPaidBy = "";
		shipToContact = "";
	}

	public boolean isStandardShipment()
	{
		return standardShipment;
	}

	public void setStandardShipment(boolean aStandardShipment)
	{
		standardShipment = aStandardShipment;
	}

	public boolean isSendToAsmView()
	{
		return sendToAsmView;
	}

	public void setSendToAsmView(boolean aSendToAsmViewFlag)
	{
		sendToAsmView = aSendToAsmViewFlag;
	}

	public String getCustLotId()
	{
		return custLotId;
	}

	public void setCustLotId(String aCustLotId)
	{
		custLotId = aCustLotId;
	}

	public String getCustName()
	{
		return custName;
	}

	public void setCustName(String aCustName)
	{
		custName = aCustName;
	}

	public String getCustItem()
	{
		return custItem;
	}

	public void setCustItem(String aCustItem)
	{
		custItem = aCustItem;
	}

	public String getPurchaseOrder()
	{
		return purchaseOrder;
	}

	public void setPurchaseOrder(String aPurchaseOrder)
	{
		purchaseOrder = aPurchaseOrder;
	}

	public String getLocation()
	{
		return location;
	}

	public void setLocation(String aLocation)
	{
		location = aLocation;
	}

	public String getLotNumber()
	{
		return lotNumber;
	}

	public void setLotNumber(String aLotNumber)
	{
		lotNumber = aLotNumber;
	}

	public String getLotStartDate()
	{
		return lotStartDate;
	}

	public void setLotStartDate(String aLotStartDate)
	{
		lotStartDate = aLotStartDate;
	}

	public String getMesCarrierId()
	{
		return mesCarrierId;
	}

	public void setMesCarrierId(String aMesCarrierId)
	{
		mesCarrierId = aMesCarrierId;
	}

	public String getPartName()
	{
		return partName;
	}

	public void setPartName(String aPartName)
	{
		partName = aPartName;
	}

	public String getShipLabelNote()
	{
		return shipLabelNote;
	}

	public void setShipLabelNote(String aShipLabelNote)
	{
		shipLabelNote = aShipLabelNote;
	}

	public String getStageId()
	{
		return stageId;
	}

	public void setStageId(String aStageId)
	{
		stageId = aStageId;
	}

	public String getTransactionDate()
	{
		return transactionDate;
	}

	public void setTransactionDate(String aTransactionDate)
	{
		transactionDate = aTransactionDate;
	}

	public String getWfrQuantity()
	{
		return wfrQuantity;
	}

	public void setWfrQuantity(String aWfrQuantity)
	{
		wfrQuantity = aWfrQuantity;
	}

	public String getCustomerNCSLInformation()
	{
		return customerNCSLInformation;
	}

	public void setCustomerNCSLInformation(String aCustomerNCSLInformation)
	{
		customerNCSLInformation = aCustomerNCSLInformation;
	}

	public String getCustomerNCSLPrintFlag()
	{
		return customerNCSLPrintFlag;
	}

	public void setCustomerNCSLPrintFlag(String aCustomerNCSLPrintFlag)
	{
		customerNCSLPrintFlag = aCustomerNCSLPrintFlag;
	}

	public String getDieFlag()
	{
		return dieFlag;
	}

	public void setDieFlag(String aDieFlag)
	{
		dieFlag = aDieFlag;
	}

	public String getDieQuantity()
	{
		return dieQuantity;
	}

	public void setDieQuantity(String aDieQuantity)
	{
		dieQuantity = aDieQuantity;
	}

	public String getLotGrade()
	{
		return lotGrade;
	}

	public void setLotGrade(String aLotGrade)
	{
		lotGrade = aLotGrade;
	}

	public String getLotType()
	{
		return lotType;
	}

	public void setLotType(String aLotType)
	{
		lotType = aLotType;
	}

	public String getQualityCode()
	{
		return qualityCode;
	}

	public void setQualityCode(String aQualityCode)
	{
		qualityCode = aQualityCode;
	}

	public String getSalesOrderTagging()
	{
		return salesOrderTagging;
	}

	public void setSalesOrderTagging(String aSalesOrderTagging)
	{
		salesOrderTagging = aSalesOrderTagging;
	}

	public String getStorageUnitId()
	{
		return storageUnitId;
	}

	public void setStorageUnitId(String aStorageUnitId)
	{
		storageUnitId = aStorageUnitId;
	}

	public String getSubconId()
	{
		return subconId;
	}

	public void setSubconId(String aSubconId)
	{
		subconId = aSubconId;
	}

	public String getProductDescription()
	{
		return productDescription;
	}

	public void setProductDescription(String aProductDescription)
	{
		productDescription = aProductDescription;
	}

	public String getShipFromContact()
	{
		return shipFromContact;
	}

	public void setShipFromContact(String aShipFromContact)
	{
		shipFromContact = aShipFromContact;
	}

	public String getShipPaidBy()
	{
		return shipPaidBy;
	}

	public void setShipPaidBy(String aShipPaidBy)
	{
		shipPaidBy = aShipPaidBy;
	}

	public String getShipToContact()
	{
		return shipToContact;
	}

	public void setShipToContact(String aShipToContact)
	{
		shipToContact = aShipToContact;
	}

	public String getShipToLocation()
	{
		return shipToLocation;
	}

	public void setShipToLocation(String aShipToLocation)
	{
		shipToLocation = aShipToLocation;
	}

	public String getShipToLocationId()
	{
		return shipToLocationId;
	}

	public void setShipToLocationId(String aShipToLocationId)
	{
		shipToLocationId = aShipToLocationId;
	}

	public OneERPWaferData[] getWaferData()
	{
		return waferData;
	}

	/**
	 * Stores the caller's array itself, so later changes the caller makes to its elements show
	 * through getWaferData, and a null argument replaces the empty default.
	 */
	public void setWaferData(OneERPWaferData[] aWaferData)
	{
		waferData = aWaferData;
	}

	public String getCountryOfOrigin()
	{
		return countryOfOrigin;
	}

	public void setCountryOfOrigin(String aCountryOfOrigin)
	{
		countryOfOrigin = aCountryOfOrigin;
	}

	public String getCostCenter()
	{
		return costCenter;
	}

	public void setCostCenter(String aCostCenterCode)
	{
		costCenter = aCostCenterCode;
	}

	public String getWrrNumber()
	{
		return wrrNumber;
	}

	public void setWrrNumber(String aWrrNumber)
	{
		wrrNumber = aWrrNumber;
	}

	public String getRawWaferType()
	{
		return rawWaferType;
	}

	public void setRawWaferType(String aRawWaferType)
	{
		rawWaferType = aRawWaferType;
	}

	// Fab X B2B interface
	public Boolean isB2bInterface()
	{
		// Returns the boxed value as stored, null until setB2bInterface is called; a caller that
		// unboxes it to boolean gets a NullPointerException in that state.
		return b2bInterface;
	}

	// Fab X B2B interface

	public void setB2bInterface(Boolean aB2bIf)
	{
		b2bInterface = aB2bIf;
	}

	public long getExternalMaskLayers()
	{
		return externalMaskLayers;
	}

	public void setExternalMaskLayers(long aExternalMaskLayers)
	{
		externalMaskLayers = aExternalMaskLayers;
		// Recomputes the total from both counts so the setters may be called in either order:
		// processed 30 then external 5 gives 30 and then 35, and the reverse order gives 5 and
		// then 35. The long sum wraps silently if it exceeds Long.MAX_VALUE.
		maskLayersRun = getProcessedMaskLayers() + getExternalMaskLayers();
	}

	public long getProcessedMaskLayers()
	{
		return processedMaskLayers;
	}

	public void setProcessedMaskLayers(long aProcessedMaskLayers)
	{
		processedMaskLayers = aProcessedMaskLayers;
		// Same recomputation as in setExternalMaskLayers, so whichever setter runs last leaves the
		// total consistent with both counts.
		maskLayersRun = getProcessedMaskLayers() + getExternalMaskLayers();
	}

	/**
	 * @return Number of real mask layers run.
	 */
	public Long getMaskLayersRun()
	{
		// Returns null, not 0, if neither mask-layer setter has run, even though both counts read
		// 0 then.
		return maskLayersRun;
	}

	public String getCurrentFabCode()
	{
		return currentFabCode;
	}

	public void setCurrentFabCode(String currentFabCode)
	{
		this.currentFabCode = currentFabCode;
	}

	public String getSourceFabCode()
	{
		return sourceFabCode;
	}

	public void setSourceFabCode(String sourceFabCode)
	{
		this.sourceFabCode = sourceFabCode;
	}

	/**
	 * Provides detailed information about the instance for use in error messages.
	 *
	 * @return Formatted string with information about the shipData.
	 */
	public String getInfoForErrorMessage()
	{
		// Each entry begins with a newline, giving one field per line after the class header.
		final StringBuilder buf = new StringBuilder();
		buf.append("\nOneERPShippingData:");
		// The ERPItem label carries the partName value.
		buf.append("\nERPItem: ").append(getPartName());
		buf.append("\nCustItem: ").append(getCustItem());
		buf.append("\nMesCarrierId: ").append(getMesCarrierId());
		buf.append("\nWrrNumber: ").append(getWrrNumber());
		buf.append("\nRawWaferType: ").append(getRawWaferType());
		// StringBuilder.append writes "null" for null values, so an unset total, custItem,
		// wrrNumber or rawWaferType shows as null here rather than throwing.
		buf.append("\nMaskLayersRun: ").append(getMaskLayersRun());
		return buf.toString();
	}
}
