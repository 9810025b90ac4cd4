/*
 * Wraps a single source product string in a serializable value object.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class SourceProduct implements Serializable {

    /**
     * Empty by default, but the one-argument constructor and the setter store whatever they are
     * given, null included.
     */
    private String sourceProduct = "";

    public SourceProduct() {
    }

    /**
     * Constructor
     */
    public SourceProduct(String sourceProduct) {
        this.sourceProduct = sourceProduct;
    }

    /**
     * @return the sourceProduct
     */
    public String getSourceProduct() {
        return sourceProduct;
    }

    /**
     * @param sourceProduct the sourceProduct to set
     */
    public void setSourceProduct(String sourceProduct) {
        this.sourceProduct = sourceProduct;
    }
}
