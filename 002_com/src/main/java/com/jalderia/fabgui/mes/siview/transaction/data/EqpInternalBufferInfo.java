/*
 * Describes an internal buffer through its category, its capacity and the shelves it holds, as a
 * plain serializable bean with no checks.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class EqpInternalBufferInfo implements Serializable {
    private String bufferCategory = "";
    /**
     * Capacity is kept as a string, empty by default. Nothing parses it or compares it with the
     * shelf array length, so the two can disagree.
     */
    private String bufferCapacity = "";
    private ShelfInBuffer[] strShelfInBuffer;

    public EqpInternalBufferInfo() {
    }

    public EqpInternalBufferInfo(String bufferCategory,
                                 String bufferCapacity,
                                 ShelfInBuffer[] strShelfInBuffer) {
        this.bufferCategory = bufferCategory;
        this.bufferCapacity = bufferCapacity;
        this.strShelfInBuffer = strShelfInBuffer;
    }

    public String getBufferCategory() {
        return bufferCategory;
    }

    public void setBufferCategory(String bufferCategory) {
        this.bufferCategory = bufferCategory;
    }

    public String getBufferCapacity() {
        return bufferCapacity;
    }

    public void setBufferCapacity(String bufferCapacity) {
        this.bufferCapacity = bufferCapacity;
    }

    /**
     * Returns the stored shelf array itself, which stays null on a default-built object.
     */
    public ShelfInBuffer[] getStrShelfInBuffer() {
        return strShelfInBuffer;
    }

    public void setStrShelfInBuffer(ShelfInBuffer[] strShelfInBuffer) {
        this.strShelfInBuffer = strShelfInBuffer;
    }

}
