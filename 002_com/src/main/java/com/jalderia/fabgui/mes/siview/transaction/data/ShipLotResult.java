/*
 * Pairs a lot ID with a return-code string as a serializable result; one constructor sets both
 * fields, the other sets neither, and the setters replace them one at a time.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class ShipLotResult implements Serializable {

    // Private
    private ObjectIdentifier m_LotID;
    /**
     * Stays null after the no-argument constructor, so readers must handle a null code.
     */
    private String m_ReturnCode;

    /**
     * Constructor
     */
public ShipLotResult() {
    }

    /**
     * Constructor
     *
     * @param lotID
     * @param returnCode
     */
public ShipLotResult(ObjectIdentifier lotID, String returnCode) {
        m_LotID = lotID;
        m_ReturnCode = returnCode;
    }

    public ObjectIdentifier getLotID() {
        return m_LotID;
    }

    public void setLotID(ObjectIdentifier lotID) {
        this.m_LotID = lotID;
    }

    public String getReturnCode() {
        return m_ReturnCode;
    }

    public void setReturnCode(String returnCode) {
        this.m_ReturnCode = returnCode;
    }
}
