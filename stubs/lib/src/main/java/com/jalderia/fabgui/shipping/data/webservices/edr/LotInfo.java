package com.jalderia.fabgui.shipping.data.webservices.edr;

import java.io.Serializable;

/**
 * Stand-in for the generated type "LotInfo" of the eDR lot detail SOAP service (lotdetail.asmx):
 * one lot of a checkLotsCSV answer.
 */
public class LotInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String lotNumber;

    public String getLotNumber() {
        return lotNumber;
    }

    public void setLotNumber(String lotNumber) {
        this.lotNumber = lotNumber;
    }
}
