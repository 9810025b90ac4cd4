package com.jalderia.fabgui.shipping.common.data.webservices.turnkeysortresultupdate.types;

import java.io.Serializable;

/**
 * Stand-in for the generated result type of the turnkey sort result update SOAP service: whether
 * the update was taken and the service's message.
 */
public class TurnkeySortResultUpdateResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private boolean success;
    private String message;

    public TurnkeySortResultUpdateResult() {
    }

    public TurnkeySortResultUpdateResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
