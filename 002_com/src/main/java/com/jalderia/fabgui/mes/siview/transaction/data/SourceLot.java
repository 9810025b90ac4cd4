package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

/**
 * Describes a source lot: where it sits, who supplied it, which product it belongs to, and its
 * counts. Only the implicit no-argument constructor exists, so references start as null and counts
 * as 0.
 */
public class SourceLot implements Serializable {

    // Private State ..
    private ObjectIdentifier lotID;
    private ObjectIdentifier cassetteID;
    private String lotType;
    private ObjectIdentifier bankID;
    private String bankName;
    private String vendorLotID;
    private String vendorID;
    private ObjectIdentifier stockerID;
    private String transferStatus;
    /**
     * The shelf coordinates are kept as strings, so no numeric range is enforced here.
     */
    private String shelfPositionX;
    private String shelfPositionY;
    private String shelfPositionZ;
    private ObjectIdentifier productID;
    private ObjectIdentifier productGroupID;
    /**
     * The three counts are independent fields. Nothing in this class keeps them consistent with
     * each other or rejects negative values.
     */
    private long waferCount;
    private long notAllocCount;
    private long usedCount;

    /**
     * @return the lotID
     */
public ObjectIdentifier getLotID() {
        return lotID;
    }

    /**
     * @param lotID the lotID to set
     */
public void setLotID(ObjectIdentifier lotID) {
        this.lotID = lotID;
    }

    /**
     * @return the cassetteID
     */
public ObjectIdentifier getCassetteID() {
        return cassetteID;
    }

    /**
     * @param cassetteID the cassetteID to set
     */
public void setCassetteID(ObjectIdentifier cassetteID) {
        this.cassetteID = cassetteID;
    }

    /**
     * @return the lotType
     */
public String getLotType() {
        return lotType;
    }

    /**
     * @param lotType the lotType to set
     */
public void setLotType(String lotType) {
        this.lotType = lotType;
    }

    /**
     * @return the bankID
     */
public ObjectIdentifier getBankID() {
        return bankID;
    }

    /**
     * @param bankID the bankID to set
     */
public void setBankID(ObjectIdentifier bankID) {
        this.bankID = bankID;
    }

    /**
     * @return the bankName
     */
public String getBankName() {
        return bankName;
    }

    /**
     * @param bankName the bankName to set
     */
public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    /**
     * @return the vendorLotID
     */
public String getVendorLotID() {
        return vendorLotID;
    }

    /**
     * @param vendorLotID the vendorLotID to set
     */
public void setVendorLotID(String vendorLotID) {
        this.vendorLotID = vendorLotID;
    }

    /**
     * @return the vendorID
     */
public String getVendorID() {
        return vendorID;
    }

    /**
     * @param vendorID the vendorID to set
     */
public void setVendorID(String vendorID) {
        this.vendorID = vendorID;
    }

    /**
     * @return the stockerID
     */
public ObjectIdentifier getStockerID() {
        return stockerID;
    }

    /**
     * @param stockerID the stockerID to set
     */
public void setStockerID(ObjectIdentifier stockerID) {
        this.stockerID = stockerID;
    }

    /**
     * @return the transferStatus
     */
public String getTransferStatus() {
        return transferStatus;
    }

    /**
     * @param transferStatus the transferStatus to set
     */
public void setTransferStatus(String transferStatus) {
        this.transferStatus = transferStatus;
    }

    /**
     * @return the shelfPositionX
     */
public String getShelfPositionX() {
        return shelfPositionX;
    }

    /**
     * @param shelfPositionX the shelfPositionX to set
     */
public void setShelfPositionX(String shelfPositionX) {
        this.shelfPositionX = shelfPositionX;
    }

    /**
     * @return the shelfPositionY
     */
public String getShelfPositionY() {
        return shelfPositionY;
    }

    /**
     * @param shelfPositionY the shelfPositionY to set
     */
public void setShelfPositionY(String shelfPositionY) {
        this.shelfPositionY = shelfPositionY;
    }

    /**
     * @return the shelfPositionZ
     */
public String getShelfPositionZ() {
        return shelfPositionZ;
    }

    /**
     * @param shelfPositionZ the shelfPositionZ to set
     */
public void setShelfPositionZ(String shelfPositionZ) {
        this.shelfPositionZ = shelfPositionZ;
    }

    /**
     * @return the productID
     */
public ObjectIdentifier getProductID() {
        return productID;
    }

    /**
     * @param productID the productID to set
     */
public void setProductID(ObjectIdentifier productID) {
        this.productID = productID;
    }

    /**
     * @return the productGroupID
     */
public ObjectIdentifier getProductGroupID() {
        return productGroupID;
    }

    /**
     * @param productGroupID the productGroupID to set
     */
public void setProductGroupID(ObjectIdentifier productGroupID) {
        this.productGroupID = productGroupID;
    }

    /**
     * @return the waferCount
     */
public long getWaferCount() {
        return waferCount;
    }

    /**
     * @param waferCount the waferCount to set
     */
public void setWaferCount(long waferCount) {
        this.waferCount = waferCount;
    }

    /**
     * @return the notAllocCount
     */
public long getNotAllocCount() {
        return notAllocCount;
    }

    /**
     * @param notAllocCount the notAllocCount to set
     */
public void setNotAllocCount(long notAllocCount) {
        this.notAllocCount = notAllocCount;
    }

    /**
     * @return the usedCount
     */
public long getUsedCount() {
        return usedCount;
    }

    /**
     * @param usedCount the usedCount to set
     */
public void setUsedCount(long usedCount) {
        this.usedCount = usedCount;
    }
}
