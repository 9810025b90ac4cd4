/*
 * Bundles lot attribute values in one serializable object: lot ID, customer code, order number,
 * owner, external priority, comment and sub-lot type. The no-argument constructor fills every
 * field with a non-null empty value. The seven-argument constructor and the setters store whatever
 * they are given.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class ChangedLotAttributes  implements Serializable {
    /**
     * Fields use an m_ prefix and parameters a p_ prefix. The public accessor names drop both, so
     * getLotID reads m_LotID.
     */
    private ObjectIdentifier m_LotID;
    private String m_CustomerCode;
    private String m_ManufacturingOrderNumber;
    private ObjectIdentifier m_LotOwner;
    private String m_ExternalPriority;
    private String m_LotComment;
    private String m_SubLotType;
    public ChangedLotAttributes() {
        // Each identifier gets its own instance built from two empty strings, so two default
        // objects never share one. No getter on a default-built object returns null.
        m_LotID                   = new ObjectIdentifier("","");
        m_CustomerCode            = "";
        m_ManufacturingOrderNumber = "";
        m_LotOwner                 = new ObjectIdentifier("","");
        m_ExternalPriority         = "";
        m_LotComment               = "";
        m_SubLotType               = "";
    }
    /**
     * Arguments are stored as passed. A null here is later returned by the matching getter,
     * instead of the "" or empty identifier the no-argument constructor would give.
     */
    public ChangedLotAttributes(ObjectIdentifier p_lotID,
                                String p_customerCode,
                                String p_manufacturingOrderNumber,
                                ObjectIdentifier p_lotOwner,
                                String p_externalPriority,
                                String p_lotComment,
                                String p_subLotType ) {
        m_LotID                    = p_lotID;
        m_CustomerCode             = p_customerCode;
        m_ManufacturingOrderNumber = p_manufacturingOrderNumber;
        m_LotOwner                 = p_lotOwner;
        m_ExternalPriority         = p_externalPriority;
        m_LotComment               = p_lotComment;
        m_SubLotType               = p_subLotType ;
    }

    public ObjectIdentifier getLotID() {
        return m_LotID;
    }
    
    public void setLotID(ObjectIdentifier p_lotID){
    	this.m_LotID = p_lotID;
    }
    
    public String getCustomerCode() {
        return m_CustomerCode;
    }
    
    public void setCustomerCode(String p_customerCode){
    	this.m_CustomerCode = p_customerCode;
    }
    
    public String getManufacturingOrderNumber() {
        return m_ManufacturingOrderNumber;
    }
    
    public void setManufacturingOrderNumber(String p_manufacturingOrderNumber){
    	this.m_ManufacturingOrderNumber = p_manufacturingOrderNumber;
    }
    
    public ObjectIdentifier getLotOwner() {
        return m_LotOwner;
    }
    
    public void setLotOwner(ObjectIdentifier p_lotOwner){
    	this.m_LotOwner = p_lotOwner;
    }
    
    public String getExternalPriority() {
        return m_ExternalPriority;
    }
    
    public void setExternalPriority(String p_externalPriority){
    	this.m_ExternalPriority = p_externalPriority;
    }
    
    public String getLotComment() {
        return m_LotComment;
    }
    
    public void setLotComment(String p_lotComment){
    	this.m_LotComment = p_lotComment;
    }
    
    public String getSubLotType() {
        return m_SubLotType;
    }
    
    public void setSubLotType(String p_subLotType){
    	this.m_SubLotType = p_subLotType;
    }

}
