package com.jalderia.jcap.globalmesadapter.exception;

/**
 * Stand-in for the SiView adapter library (jcap): thrown when the MES answered a call with a
 * return code other than success. Carries that return code.
 */
public class MesCallFailedException extends Exception {

    private static final long serialVersionUID = 1L;

    private final String returnCode;

    public MesCallFailedException(String returnCode, String message) {
        super(message);
        this.returnCode = returnCode;
    }

    public String getReturnCode() {
        return returnCode;
    }
}
