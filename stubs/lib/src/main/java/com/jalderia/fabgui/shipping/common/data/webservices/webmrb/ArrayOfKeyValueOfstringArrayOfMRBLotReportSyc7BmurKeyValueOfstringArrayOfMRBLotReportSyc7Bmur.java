package com.jalderia.fabgui.shipping.common.data.webservices.webmrb;

import java.io.Serializable;

/**
 * Stand-in for the generated key/value type of the webMRB SOAP service: a lot id (key) with its MRB
 * reports (value).
 */
public class ArrayOfKeyValueOfstringArrayOfMRBLotReportSyc7BmurKeyValueOfstringArrayOfMRBLotReportSyc7Bmur implements Serializable {
    private static final long serialVersionUID = 1L;
    private String key;
    private MRBLotReport[] value;

    public ArrayOfKeyValueOfstringArrayOfMRBLotReportSyc7BmurKeyValueOfstringArrayOfMRBLotReportSyc7Bmur() {
    }

    public ArrayOfKeyValueOfstringArrayOfMRBLotReportSyc7BmurKeyValueOfstringArrayOfMRBLotReportSyc7Bmur(String key, MRBLotReport[] value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public MRBLotReport[] getValue() {
        return value;
    }
}
