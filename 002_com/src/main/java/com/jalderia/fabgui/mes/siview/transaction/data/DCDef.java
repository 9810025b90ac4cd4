/*
 * Describes one data collection definition. It holds flags for whether calculation and spec check
 * are required, its type and description, the previous operation number, and identifiers for the
 * definition, its specification, the previous definition and the previous operation. It also keeps
 * an array of DCItem entries. Each accessor is synchronized on the instance, so a single get or
 * set is atomic. A caller that needs several fields to stay consistent must hold the lock itself
 * across those calls.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class DCDef implements Serializable{
    /**
     * Both flags are set to false explicitly, which is also Java's default. The String fields
     * start as "", while the four identifiers and the item array start null.
     */
    private boolean calculationRequiredFlag = false;
    private boolean specCheckRequiredFlag   = false;
    private String dataCollectionType     = "";
    private String description            = "";
    private String previousOperationNumber  = "";
    private ObjectIdentifier dataCollectionDefinitionID;
    private ObjectIdentifier dataCollectionSpecificationID;
    private ObjectIdentifier previousDataCollectionDefinitionID;
    private ObjectIdentifier previousOperationID;
    /**
     * When this array is non-null, serializing this object also writes its elements, so DCItem
     * must be serializable for that to succeed.
     */
    private DCItem[] strDCItem;
    public DCDef() {
    }

    /**
     * The ten arguments follow a different order from the fields, with dataCollectionType placed
     * between the definition and specification IDs. Several neighbours share a type, so a swapped
     * pair still compiles. Values and the array reference are stored without checks.
     */
    public DCDef(boolean calculationRequiredFlag,
                 boolean specCheckRequiredFlag,
                 String description,
                 String previousOperationNumber,
                 ObjectIdentifier dataCollectionDefinitionID,
                 String  dataCollectionType,
                 ObjectIdentifier dataCollectionSpecificationID,
                 ObjectIdentifier previousDataCollectionDefinitionID,
                 ObjectIdentifier previousOperationID,
                 DCItem[] strDCItem) {
        this.calculationRequiredFlag               = calculationRequiredFlag;
        this.specCheckRequiredFlag                 = specCheckRequiredFlag;
        this.dataCollectionType                    = dataCollectionType;
        this.description                           = description;
        this.previousOperationNumber               = previousOperationNumber;
        this.dataCollectionDefinitionID            = dataCollectionDefinitionID;
        this.dataCollectionSpecificationID         = dataCollectionSpecificationID;
        this.previousDataCollectionDefinitionID    = previousDataCollectionDefinitionID;
        this.previousOperationID                   = previousOperationID;
        this.strDCItem                             = strDCItem;
    }
    public synchronized boolean isCalculationRequiredFlag() {
        return calculationRequiredFlag;
    }
    
    public synchronized void setCalculationRequiredFlag(boolean calculationRequiredFlag){
    	this.calculationRequiredFlag = calculationRequiredFlag;
    }

    public synchronized boolean isSpecCheckRequiredFlag() {
        return specCheckRequiredFlag;
    }
    
    public synchronized void setSpecCheckRequiredFlag(boolean specCheckRequiredFlag){
    	this.specCheckRequiredFlag = specCheckRequiredFlag;
    }
    
    public synchronized String getDataCollectionType() {
        return dataCollectionType;
    }
    
    public synchronized void setDataCollectionType(String dataCollectionType){
    	this.dataCollectionType = dataCollectionType;
    }
    
    public synchronized String getDescription() {
        return description;
    }
    
    public synchronized void setDescription(String description){
    	this.description = description;
    }
    
    public synchronized String getPreviousOperationNumber() {
        return previousOperationNumber;
    }
    
    public synchronized void setPreviousOperationNumber(String previousOperationNumber){
    	this.previousOperationNumber = previousOperationNumber;
    }
    
    public synchronized ObjectIdentifier getDataCollectionDefinitionID() {
        return dataCollectionDefinitionID;
    }
    
    public synchronized void setDataCollectionDefinitionID(ObjectIdentifier dataCollectionDefinitionID){
    	this.dataCollectionDefinitionID = dataCollectionDefinitionID;
    }
    
    public synchronized ObjectIdentifier getDataCollectionSpecificationID() {
        return dataCollectionSpecificationID;
    }
    
    public synchronized void setDataCollectionSpecificationID(ObjectIdentifier dataCollectionSpecificationID){
    	this.dataCollectionSpecificationID = dataCollectionSpecificationID;
    }
    
    public synchronized ObjectIdentifier getPreviousDataCollectionDefinitionID() {
        return previousDataCollectionDefinitionID;
    }
    
    public synchronized void setPreviousDataCollectionDefinitionID(ObjectIdentifier previousDataCollectionDefinitionID){
    	this.previousDataCollectionDefinitionID = previousDataCollectionDefinitionID;
    }
    
    public synchronized ObjectIdentifier getPreviousOperationID() {
        return previousOperationID;
    }
    
    public synchronized void setPreviousOperationID(ObjectIdentifier previousOperationID){
    	this.previousOperationID = previousOperationID;
    }
    
    /**
     * Returns the stored array itself while holding the lock, but the lock is released at return.
     * Later reads or writes of its elements are not guarded by this object's lock, and they change
     * this object's contents.
     */
    public synchronized DCItem[] getStrDCItem() {
        return strDCItem;
    }
    
    public synchronized void setStrDCItem(DCItem[] strDCItem){
    	this.strDCItem = strDCItem;
    }
}
