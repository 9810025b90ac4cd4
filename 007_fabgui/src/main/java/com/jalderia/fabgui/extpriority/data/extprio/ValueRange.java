package com.jalderia.fabgui.extpriority.data.extprio;

import java.io.Serializable;

/**
 * One allowed value of a context field (sublot type, product, customer, ...) with its description.
 */
public class ValueRange implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The id identifies the value. The description is only for display.
     */
    private final String id;
    private final String description;

    public ValueRange(String id, String description) {
        this.id = id;
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Lists and combo boxes that render by toString show only the id.
     */
    @Override
    public String toString() {
        return id;
    }
}
