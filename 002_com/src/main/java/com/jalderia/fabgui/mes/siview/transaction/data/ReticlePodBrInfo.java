/*
 * Holds basic data for a reticle pod: a description, a category string and a capacity, with plain
 * unsynchronized accessors.
 */
package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

public class ReticlePodBrInfo implements Serializable{
    /**
     * Package-access fields can be set directly by classes in the same package, bypassing the
     * setters.
     */
    String description = null;
    String reticlePodCategory = null;
    /**
     * Capacity is a long defaulting to 0; nothing here rejects negative or zero values.
     */
    long capacity = 0;

    public ReticlePodBrInfo() {
    }

    public ReticlePodBrInfo(String description, String reticlePodCategory, long capacity) {
        this.description = description;
        this.reticlePodCategory = reticlePodCategory;
        this.capacity = capacity;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getReticlePodCategory() {
        return reticlePodCategory;
    }

    public void setReticlePodCategory(String reticlePodCategory) {
        this.reticlePodCategory = reticlePodCategory;
    }

    public long getCapacity() {
        return capacity;
    }

    public void setCapacity(long capacity) {
        this.capacity = capacity;
    }
    
}
