/*
 * Immutable holder tying a wafer ID and its alias name to a lot ID, with all three set once in the
 * constructor and never changed.
 */
package com.jalderia.fabgui.stb.service;

public class WaferAliasData {
    private final String lotId;

    private final String waferId;

    private final String waferAliasName;

    public WaferAliasData(String lotId, String waferId, String waferAliasName) {
        this.lotId = lotId;
        this.waferId = waferId;
        this.waferAliasName = waferAliasName;
    }

    public String getLotId() {
        return lotId;
    }

    public String getWaferId() {
        return waferId;
    }

    public String getWaferAliasName() {
        return waferAliasName;
    }
}
