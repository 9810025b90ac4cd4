package com.jalderia.fabgui.shipping.data.webservices.edr;

import java.io.Serializable;

/**
 * Stand-in for the generated type "LotShipInfo" of the eDR lot detail SOAP service
 * (lotdetail.asmx): a lot's shipping state and its open decision records.
 */
public class LotShipInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String lotNumber;
    private String shippable;
    private DrShipInfo[] DRs;

    public String getLotNumber() {
        return lotNumber;
    }

    public void setLotNumber(String lotNumber) {
        this.lotNumber = lotNumber;
    }

    public String getShippable() {
        return shippable;
    }

    public void setShippable(String shippable) {
        this.shippable = shippable;
    }

    public DrShipInfo[] getDRs() {
        return DRs;
    }

    public void setDRs(DrShipInfo[] DRs) {
        this.DRs = DRs;
    }
}
