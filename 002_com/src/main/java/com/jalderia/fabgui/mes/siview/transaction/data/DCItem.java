/*
 * Holds one data collection item: a history flag, an action-code array, a wafer identifier and a
 * set of string attributes, all of which can go through Java serialization if the referenced
 * ObjectIdentifier can. Every getter and setter is synchronized on the instance. A single read or
 * write therefore sees the latest value written by any thread, but a run of several calls is not
 * atomic unless the caller holds the same lock. No rule links the fields to each other: whatever a
 * constructor or setter receives is stored and returned unchanged.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class DCItem implements Serializable
{
	/**
	 * Defaults to false, so an item built with the no-argument constructor has history off until
	 * setHistoryRequiredFlag is called.
	 */
	private boolean historyRequiredFlag = false;
    /**
     * Starts null, not as an empty array, so callers of getActionCode must handle null on an item
     * built with the no-argument constructor.
     */
    private String[] actionCode;
    /**
     * The string fields start as empty strings, so a fresh item never returns null from their
     * getters; the all-argument constructor and the setters may still store null.
     */
    private String calculationExpression = "";
    private String calculationType = "";
    private String dataCollectionItemName = "";
    private String dataCollectionMode = "";
    private String dataCollectionUnit = "";
    private String dataType = "";
    private String dataValue = "";
    private String itemType = "";
    private String measurementType = "";
    private String sitePosition = "";
    private String specCheckResult = "";
    private String targetValue = "";
    private String waferPosition = "";
    /**
     * Null under the no-argument constructor, unlike the string fields.
     */
    private ObjectIdentifier waferID;

    /**
     * No-argument constructor
     */
    public DCItem() 
    {
        super();
    }

    /**
     * All-argument constructor
     */
    public DCItem(
    		boolean historyRequiredFlag,
            String[] actionCode, 
            String calculationExpression,
            String calculationType,
            String dataCollectionItemName,
            String dataCollectionMode,
            String dataCollectionUnit,
            String dataType,
            String dataValue,
            String itemType,
            String measurementType,
            String sitePosition,
            String specCheckResult,
            String targetValue,
            ObjectIdentifier waferID,
            String waferPosition) 
    {
        // Argument order differs from field order: waferID is the second-to-last argument and
        // waferPosition the last, so positional calls must follow the signature, not the field
        // list.
        super();
        // Each argument is assigned without checks or copies, so a null string replaces its
        // empty-string default.
        this.historyRequiredFlag = historyRequiredFlag;
        // The caller's array is stored by reference, so later edits the caller makes to it show
        // through getActionCode.
        this.actionCode = actionCode;
        this.calculationExpression = calculationExpression;
        this.calculationType = calculationType;
        this.dataCollectionItemName = dataCollectionItemName;
        this.dataCollectionMode = dataCollectionMode;
        this.dataCollectionUnit = dataCollectionUnit;
        this.dataType = dataType;
        this.dataValue = dataValue;
        this.itemType = itemType;
        this.measurementType = measurementType;
        this.sitePosition = sitePosition;
        this.specCheckResult = specCheckResult;
        this.targetValue = targetValue;
        this.waferPosition = waferPosition;
        this.waferID = waferID;
    }

    /**
     * Locks on this instance like every accessor in the class; the constructors take no lock.
     */
    public synchronized boolean isHistoryRequiredFlag()
    {
		return historyRequiredFlag;
	}

	public synchronized void setHistoryRequiredFlag(boolean historyRequiredFlag)
	{
		this.historyRequiredFlag = historyRequiredFlag;
	}

	/**
     * @return an array of String
     */
    public synchronized String[] getActionCode()
    {
        // Returns the stored array itself, so a caller that edits its elements changes this item's
        // state outside the lock.
        return this.actionCode;
    }

    public synchronized void setActionCode(String[] actionCode) 
    {
        // Keeps the given reference; any later change the caller makes to the array is seen by
        // every reader of this item.
        this.actionCode = actionCode;
    }

    /**
     * @return a String
     */
    public synchronized String getCalculationExpression() 
    {
        return this.calculationExpression;
    }

    public synchronized void setCalculationExpression(String calculationExpression) 
    {
        this.calculationExpression = calculationExpression;
    }

    /**
     * @return a String
     */
    public synchronized String getCalculationType() 
    {
        return this.calculationType;
    }

    public synchronized void setCalculationType(String calculationType) 
    {
        this.calculationType = calculationType;
    }

    /**
     * @return a String
     */
    public synchronized String getDataCollectionItemName() 
    {
        return this.dataCollectionItemName;
    }

    public synchronized void setDataCollectionItemName(String dataCollectionItemName) 
    {
        this.dataCollectionItemName = dataCollectionItemName;
    }

    /**
     * @return a String
     */
    public synchronized String getDataCollectionMode() 
    {
        return this.dataCollectionMode;
    }

    public synchronized void setDataCollectionMode(String dataCollectionMode) 
    {
        this.dataCollectionMode = dataCollectionMode;
    }

    /**
     * @return a String
     */
    public synchronized String getDataCollectionUnit() 
    {
        return this.dataCollectionUnit;
    }

    public synchronized void setDataCollectionUnit(String dataCollectionUnit) 
    {
        this.dataCollectionUnit = dataCollectionUnit;
    }

    /**
     * @return a String
     */
    public synchronized String getDataType() 
    {
        return this.dataType;
    }

    public synchronized void setDataType(String dataType) 
    {
        this.dataType = dataType;
    }

    /**
     * @return a String
     */
    public synchronized String getDataValue() 
    {
        return this.dataValue;
    }

    public synchronized void setDataValue(String dataValue) 
    {
        this.dataValue = dataValue;
    }

    /**
     * @return a String
     */
    public synchronized String getItemType() 
    {
        return this.itemType;
    }

    public synchronized void setItemType(String itemType) 
    {
        this.itemType = itemType;
    }

    /**
     * @return a String
     */
    public synchronized String getMeasurementType() 
    {
        return this.measurementType;
    }

    public synchronized void setMeasurementType(String measurementType) 
    {
        this.measurementType = measurementType;
    }

    /**
     * @return a String
     */
    public synchronized String getSitePosition() 
    {
        return this.sitePosition;
    }

    public synchronized void setSitePosition(String sitePosition) 
    {
        this.sitePosition = sitePosition;
    }

    /**
     * @return a String
     */
    public synchronized String getSpecCheckResult() 
    {
        return this.specCheckResult;
    }

    public synchronized void setSpecCheckResult(String specCheckResult) 
    {
        this.specCheckResult = specCheckResult;
    }

    /**
     * @return a String
     */
    public synchronized String getTargetValue() 
    {
        return this.targetValue;
    }

    public synchronized void setTargetValue(String targetValue) 
    {
        this.targetValue = targetValue;
    }

    /**
     * @return a String
     */
    public synchronized String getWaferPosition() 
    {
        return this.waferPosition;
    }

    public synchronized void setWaferPosition(String waferPosition) 
    {
        this.waferPosition = waferPosition;
    }

    /**
     * @return an ObjectIdentifier
     */
    public synchronized ObjectIdentifier getWaferID() 
    {
        // Returns the shared reference, which is null if it was never set.
        return this.waferID;
    }

    public synchronized void setWaferID(ObjectIdentifier waferID) 
    {
        this.waferID = waferID;
    }


}
