package com.jalderia.fabgui.shipping.data.webservices.edr;

import java.io.Serializable;

/**
 * Stand-in for the generated type "DrShipInfo" of the eDR lot detail SOAP service
 * (lotdetail.asmx): one decision record of a lot.
 */
public class DrShipInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String ID;
    private int level;
    private String status;
    private String shippable;
    private String losscode;
    private String finelosscode;
    private String module;
    private String newOwner;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getShippable() {
        return shippable;
    }

    public void setShippable(String shippable) {
        this.shippable = shippable;
    }

    public String getLosscode() {
        return losscode;
    }

    public void setLosscode(String losscode) {
        this.losscode = losscode;
    }

    public String getFinelosscode() {
        return finelosscode;
    }

    public void setFinelosscode(String finelosscode) {
        this.finelosscode = finelosscode;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getNewOwner() {
        return newOwner;
    }

    public void setNewOwner(String newOwner) {
        this.newOwner = newOwner;
    }
}
