package com.jalderia.fabgui.shipping.common.data.webservices.webmrb;

import java.io.Serializable;

/**
 * Stand-in for the generated FMEA view type of the webMRB SOAP service (no member is called).
 */
public class VW_FMEA implements Serializable {
    private static final long serialVersionUID = 1L;
}
