/*
 * Mutable, serializable record of one lot in a backup operation, holding the lot's attributes and
 * the wafers it contains. Callers build it with the no-argument constructor and then fill it
 * through setters. The wafer list is only ever copied in and out, so changing a list passed in or
 * returned never changes the stored one. buildString writes every field and is shared with
 * toString, which wraps its output in the class name and brackets.
 */
package com.jalderia.fabgui.stb.data;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class BackupOperationLotData implements Serializable {
    private static final long serialVersionUID = -1L;
    
    /**
     * Starts as UNDEFINED rather than null, so a new instance already reports a type before any
     * setter runs.
     */
    private BackupOperationType backupOperationType = BackupOperationType.UNDEFINED;
    private String lotId;
    private int qty;
    private String productId;
    private String routeId;
    private String subLotType;
    private int prioClass;
    private String custCode;
    /**
     * Final and created once in the constructor; setWaferDataList refills this same list instead
     * of replacing it.
     */
    private final List<BackupOperationWaferData> waferDataList;
    
    public BackupOperationLotData() {
        this.waferDataList = new LinkedList<>();
    }
    
    public BackupOperationType getBackupOperationType() {
        return this.backupOperationType;
    }
    
    public void setBackupOperationType(final BackupOperationType backupOperationType) {
        this.backupOperationType = backupOperationType;
    }
    
    public String getLotId() {
        return this.lotId;
    }
    
    public void setLotId(final String lotId) {
        this.lotId = lotId;
    }

    public int getQty() {
        return this.qty;
    }
    
    public void setQty(final int qty) {
        this.qty = qty;
    }
    
    public String getProductId() {
        return this.productId;
    }
    
    public void setProductId(final String productId) {
        this.productId = productId;
    }

    public String getRouteId() {
        return this.routeId;
    }
    
    public void setRouteId(final String routeId) {
        this.routeId = routeId;
    }
    
    public String getSubLotType() {
        return this.subLotType;
    }
    
    public void setSubLotType(final String subLotType) {
        this.subLotType = subLotType;
    }
    
    public int getPrioClass() {
        return this.prioClass;
    }
    
    public void setPrioClass(final int prioClass) {
        this.prioClass = prioClass;
    }
    
    public String getCustCode() {
        return this.custCode;
    }
    
    public void setCustCode(final String custCode) {
        this.custCode = custCode;
    }
    
    public List<BackupOperationWaferData> getWaferDataList() {
        // Returns a new LinkedList copy, so adding to or removing from the result leaves this
        // object unchanged; the wafer objects inside are the same instances, not copies.
        return new LinkedList<>(this.waferDataList);
    }
    
    public void setWaferDataList(final List<BackupOperationWaferData> waferDataList) {
        // Clears first so the call replaces the contents rather than appending; with a null
        // argument addAll throws NullPointerException after the clear has already emptied the
        // list.
        this.waferDataList.clear();
        this.waferDataList.addAll(waferDataList);
    }
    
    /**
     * Protected and returning the same builder so a subclass can append its own fields after
     * these; the list renders through its toString, which prints each BackupOperationWaferData in
     * turn.
     */
    protected StringBuilder buildString(final StringBuilder result) {
        result.append("backupOperationType=").append(this.backupOperationType)
            .append(", lotId=").append(this.lotId)
            .append(", qty=").append(this.qty)
            .append(", productId=").append(this.productId)
            .append(", routeId=").append(this.routeId)
            .append(", sublotType=").append(this.subLotType)
            .append(", prioClass=").append(this.prioClass)
            .append(", custCode=").append(this.custCode)
            .append(", waferDataList=").append(this.waferDataList);
        
        return result;
    }
    
    @Override
    public String toString() {
        final StringBuilder result = new StringBuilder("BackupOperationLotData [");
        // For a new instance this yields "BackupOperationLotData [backupOperationType=UNDEFINED,
        // lotId=null, qty=0, ..., waferDataList=[]]".
        return this.buildString(result).append("]").toString();
    }

}
