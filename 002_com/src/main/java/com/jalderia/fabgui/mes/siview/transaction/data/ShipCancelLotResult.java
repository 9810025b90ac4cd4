/*
 * Carries the same lot ID and return code pair as its parent type, with no added state or
 * behaviour.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

public class ShipCancelLotResult extends ShipLotResult {

    /**
     * Constructor
     */
public ShipCancelLotResult() {}

    /**
     * Constructor
     *
     * @param lotID
     * @param returnCode
     */
public ShipCancelLotResult(ObjectIdentifier lotID, String returnCode) {
        super(lotID, returnCode);
    }
}
