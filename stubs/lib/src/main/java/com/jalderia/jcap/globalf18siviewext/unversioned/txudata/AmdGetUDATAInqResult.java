package com.jalderia.jcap.globalf18siviewext.unversioned.txudata;

import java.io.Serializable;

/**
 * Stand-in for the SiView adapter library (jcap): the result structure of the UDATA inquiry
 * extension. Only named by interfaces so far; no caller reads its members.
 */
public class AmdGetUDATAInqResult implements Serializable {

    private static final long serialVersionUID = 1L;
}
