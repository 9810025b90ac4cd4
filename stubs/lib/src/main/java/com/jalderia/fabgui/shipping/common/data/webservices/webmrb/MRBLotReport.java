package com.jalderia.fabgui.shipping.common.data.webservices.webmrb;

import java.io.Serializable;

/**
 * Stand-in for the generated type "MRBLotReport" of the webMRB SOAP service: one MRB case of a lot.
 */
public class MRBLotReport implements Serializable {
    private static final long serialVersionUID = 1L;
    private String MRBNo;
    private String MRBCategory;
    private String MRBSubCategory;
    private String MRBOwnerID;
    private String MRBOwnerName;
    private Integer MRB_ID;
    private String lotID;
    private String module;
    private String status;
    private Integer statusID;
    private Boolean isShippable;

    public String getMRBNo() { return MRBNo; }
    public void setMRBNo(String MRBNo) { this.MRBNo = MRBNo; }
    public String getMRBCategory() { return MRBCategory; }
    public void setMRBCategory(String MRBCategory) { this.MRBCategory = MRBCategory; }
    public String getMRBSubCategory() { return MRBSubCategory; }
    public void setMRBSubCategory(String MRBSubCategory) { this.MRBSubCategory = MRBSubCategory; }
    public String getMRBOwnerID() { return MRBOwnerID; }
    public void setMRBOwnerID(String MRBOwnerID) { this.MRBOwnerID = MRBOwnerID; }
    public String getMRBOwnerName() { return MRBOwnerName; }
    public void setMRBOwnerName(String MRBOwnerName) { this.MRBOwnerName = MRBOwnerName; }
    public Integer getMRB_ID() { return MRB_ID; }
    public void setMRB_ID(Integer MRB_ID) { this.MRB_ID = MRB_ID; }
    public String getLotID() { return lotID; }
    public void setLotID(String lotID) { this.lotID = lotID; }
    public String getModule() { return module; }
    public void setModule(String module) { this.module = module; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public Integer getStatusID() { return statusID; }
    public void setStatusID(Integer statusID) { this.statusID = statusID; }
    public Boolean getIsShippable() { return isShippable; }
    public void setIsShippable(Boolean isShippable) { this.isShippable = isShippable; }
}
