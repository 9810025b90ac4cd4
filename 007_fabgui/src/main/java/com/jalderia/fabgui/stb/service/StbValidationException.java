/*
 * Carries a failed STB validation for one wafer, with its message built later from a language key
 * and the wafer and lot IDs.
 */
package com.jalderia.fabgui.stb.service;

import com.jalderia.fabgui.webgui.exception.ServiceExecutionException;
import com.jalderia.fabgui.webgui.service.LanguageManager2;

public class StbValidationException extends ServiceExecutionException {
    private final String langKey;

    private final String waferId;

    private final String stbLotId;

    private final String historyLotId;

    /**
     * Constructor
     */
    public StbValidationException(String langKey, String waferId, String stbLotId, String historyLotId) {
        // Passes "STB" and the key to the superclass.
        super("STB", langKey);
        this.langKey = langKey;
        this.waferId = waferId;
        this.stbLotId = stbLotId;
        this.historyLotId = historyLotId;
    }

    public String getWaferId() {
        return this.waferId;
    }

    /**
     * Get the reason.
     *
     * @return The reason why this exception was thrown.
     */
    @Override
    public String getReason() {
        // Resolves the language key each time it is called, with the wafer ID, STB lot ID and
        // history lot ID filling parameters 0, 1 and 2 in that order.
        String msg = LanguageManager2.getParamString(this.langKey, new Object[] { this.waferId, this.stbLotId, this.historyLotId });
        return msg;
    }
}
