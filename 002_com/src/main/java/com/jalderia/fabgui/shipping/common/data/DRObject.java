/*
 * Serializable data holder for a lot record. Every string field starts as an empty string, the
 * level starts at 0 and the wafer list starts empty, so a new instance has no nulls. Setters store
 * whatever they are given, null included, without checks. Getters return the stored references, so
 * the list from getScrappedWafers is this object's own list.
 */
package com.jalderia.fabgui.shipping.common.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DRObject implements Serializable {
    /**
     * Kept fixed so that serialized instances stay readable as long as the field layout is
     * compatible.
     */
    private static final long serialVersionUID = -5273354402114372985L;
    private String lotid = "";
    private String name = "";
    private int drlevel = 0;
    private String status = "";
    private String shippable = "";
    private String lossCode = "";
    private String fineLossCode = "";
    private String module = "";
    private String newOwner = "";
    /**
     * Starts as an empty mutable list that callers can add to through the getter.
     */
    private List<String> scrappedWafers = new ArrayList<String>();

    public String getLotid() {
        return lotid;
    }

    public void setLotid(String lotid) {
        this.lotid = lotid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getShippable() {
        return shippable;
    }

    public void setShippable(String shippable) {
        this.shippable = shippable;
    }

    public int getDrlevel() {
        return drlevel;
    }

    public void setDrlevel(int drlevel) {
        this.drlevel = drlevel;
    }

    public String getLossCode() {
        return lossCode;
    }

    public void setLossCode(String lossCode) {
        this.lossCode = lossCode;
    }

    public String getFineLossCode() {
        return fineLossCode;
    }

    public void setFineLossCode(String fineLossCode) {
        this.fineLossCode = fineLossCode;
    }

    public String getNewOwner() {
        return newOwner;
    }

    public void setNewOwner(String newOwner) {
        this.newOwner = newOwner;
    }

    public List<String> getScrappedWafers() {
        return scrappedWafers;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to that list show up
     * here.
     */
    public void setScrappedWafers(List<String> scrappedWafers) {
        this.scrappedWafers = scrappedWafers;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }



}
