/*
 * Pairs a lot filter operator with two argument types: the one the GUI collects and the one handed
 * to the service. The two-argument constructor makes both types the same; only the three-argument
 * form lets them differ, as it does for the null checks in FilterConfigurationReader. Instances
 * are mutable, and equals and hashCode compare all three fields, allowing nulls. toString gives
 * just the operator's text and falls back to toLongString when the operator is null or its text is
 * blank.
 */
package com.jalderia.fabgui.xfactor.client.config;

import com.jalderia.fabgui.xfactor.data.orm.LotFilterArgumentType;
import com.jalderia.fabgui.xfactor.data.orm.LotFilterOperator;

import org.apache.commons.lang3.StringUtils;

/**
 * Filter operator with its GUI and service argument types.
 */
public class OperatorArgument {
    // attributes
    private LotFilterOperator lotFilterOperator;
    private LotFilterArgumentType guiArgumentType;
    private LotFilterArgumentType serviceArgumentType;

    /**
     * Uses the GUI argument type as service argument type as well.
     * 
     * @param lotFilterOperator
     * @param guiArgumentType
     */
    public OperatorArgument(LotFilterOperator lotFilterOperator, LotFilterArgumentType guiArgumentType) {
        // Delegates so that all fields are set in one place, with the GUI type copied into the
        // service type.
        this(lotFilterOperator, guiArgumentType, guiArgumentType);
    }

    public OperatorArgument(LotFilterOperator lotFilterOperator, LotFilterArgumentType guiArgumentType,
                            LotFilterArgumentType serviceArgumentType) {
        super();
        this.lotFilterOperator = lotFilterOperator;
        this.guiArgumentType = guiArgumentType;
        this.serviceArgumentType = serviceArgumentType;
    }

    /**
     * @return the guiArgumentType
     */
    public LotFilterArgumentType getGuiArgumentType() {
        return guiArgumentType;
    }

    /**
     * @param guiArgumentType the guiArgumentType to set
     */
    public void setGuiArgumentType(LotFilterArgumentType guiArgumentType) {
        // Every setter changes a field used by hashCode, so changing an instance after adding it
        // to a hash-based collection would leave it stored under the wrong hash.
        this.guiArgumentType = guiArgumentType;
    }

    /**
     * @return the serviceArgumentType
     */
    public LotFilterArgumentType getServiceArgumentType() {
        return serviceArgumentType;
    }

    /**
     * @param serviceArgumentType the serviceArgumentType to set
     */
    public void setServiceArgumentType(LotFilterArgumentType serviceArgumentType) {
        this.serviceArgumentType = serviceArgumentType;
    }

    /**
     * @return the lotFilterOperator
     */
    public LotFilterOperator getLotFilterOperator() {
        return lotFilterOperator;
    }

    /**
     * @param lotFilterOperator the lotFilterOperator to set
     */
    public void setLotFilterOperator(LotFilterOperator lotFilterOperator) {
        this.lotFilterOperator = lotFilterOperator;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires the exact same runtime class, so a subclass instance never equals a plain
        // OperatorArgument.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final OperatorArgument other = (OperatorArgument) obj;
        // Each field is compared so that two nulls count as equal and a null never equals a
        // non-null value.
        if (lotFilterOperator == null) {
            if (other.lotFilterOperator != null) {
                return false;
            }
        }
        else if (!lotFilterOperator.equals(other.lotFilterOperator)) {
            return false;
        }
        if (guiArgumentType == null) {
            if (other.guiArgumentType != null) {
                return false;
            }
        }
        else if (!guiArgumentType.equals(other.guiArgumentType)) {
            return false;
        }
        if (serviceArgumentType == null) {
            if (other.serviceArgumentType != null) {
                return false;
            }
        }
        else if (!serviceArgumentType.equals(other.serviceArgumentType)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The same fields as equals are folded in order with multiplier 79. With all three fields
        // null the result is ((79·1+0)·79+0)·79+0 = 493039.
        final int prime = 79;
        int result = 1;
        result = prime * result + ((lotFilterOperator == null) ? 0 : lotFilterOperator.hashCode());
        result = prime * result + ((guiArgumentType == null) ? 0 : guiArgumentType.hashCode());
        result = prime * result + ((serviceArgumentType == null) ? 0 : serviceArgumentType.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // For example, an operator whose text is LIKE prints as LIKE; a null operator prints the
        // full bracketed form.
        return (lotFilterOperator != null && !StringUtils.isBlank(lotFilterOperator.toString())) ? lotFilterOperator.toString() : toLongString();
    }

    public String toLongString() {
        // Prints all three fields; a null field shows as the text null.
        return String.format("OperatorArgument [lotFilterOperator=%s, guiArgumentType=%s, serviceArgumentType=%s]", lotFilterOperator,
                             guiArgumentType, serviceArgumentType);
    }
}
