package com.jalderia.jcap.globalmesadapter.exception;

/**
 * Stand-in for the SiView adapter library (jcap): thrown when the MES could not be reached or
 * the call broke down before SiView answered.
 */
public class MesSystemException extends Exception {

    private static final long serialVersionUID = 1L;

    public MesSystemException(String message, Throwable cause) {
        super(message, cause);
    }
}
