package com.jalderia.fabgui.mes.siview.transaction.data;

import java.io.Serializable;

/**
 * A single recipe parameter, with name, value and target value held as strings. Accessors lock
 * this instance.
 */
public class StartRecipeParameter implements Serializable {

    // Private State ..
    private boolean useCurrentSettingValueFlag = false;
    private String parameterName = "";
    private String parameterValue = "";
    private String targetValue = "";

    /**
     * Constructor
     */
    public StartRecipeParameter() {
    }

    /** Constructor
     *
     * @param useCurrentSettingValueFlag
     * @param parameterName
     * @param parameterValue
     * @param targetValue
     */
    public StartRecipeParameter(boolean useCurrentSettingValueFlag, String parameterName, String parameterValue,
            String targetValue) {
        // Values are stored as given. Nulls replace the empty-string defaults.
        this.useCurrentSettingValueFlag = useCurrentSettingValueFlag;
        this.parameterName = parameterName;
        this.parameterValue = parameterValue;
        this.targetValue = targetValue;
    }

    /**
     * @return the useCurrentSettingValueFlag
     */
    public synchronized boolean isUseCurrentSettingValueFlag() {
        return useCurrentSettingValueFlag;
    }

    /**
     * @param useCurrentSettingValueFlag the useCurrentSettingValueFlag to set
     */
    public synchronized void setUseCurrentSettingValueFlag(boolean useCurrentSettingValueFlag) {
        this.useCurrentSettingValueFlag = useCurrentSettingValueFlag;
    }

    /**
     * @return the parameterName
     */
    public synchronized String getParameterName() {
        return parameterName;
    }

    /**
     * @param parameterName the parameterName to set
     */
    public synchronized void setParameterName(String parameterName) {
        this.parameterName = parameterName;
    }

    /**
     * @return the parameterValue
     */
    public synchronized String getParameterValue() {
        return parameterValue;
    }

    /**
     * @param parameterValue the parameterValue to set
     */
    public synchronized void setParameterValue(String parameterValue) {
        this.parameterValue = parameterValue;
    }

    /**
     * @return the targetValue
     */
    public synchronized String getTargetValue() {
        return targetValue;
    }

    /**
     * @param targetValue the targetValue to set
     */
    public synchronized void setTargetValue(String targetValue) {
        this.targetValue = targetValue;
    }
}
