/*
 * Holds a user parameter as a name, a data type and a value, with the value always kept as a
 * string. The dataType field tells how the value should be read, and the two constants name the
 * expected types, but nothing checks this. Every accessor is synchronized on the instance, so each
 * single read sees the latest write, but two separate calls are not atomic together.
 */
package com.jalderia.fabgui.shipping.data;

import java.io.Serializable;

public class CUserParameterValue implements Serializable
{
    private String dataType = "";
    private String value = "";
    private String parameterName = "";

    public static final String DATA_TYPE_STRING = "STRING";
    public static final String DATA_TYPE_INTEGER = "INTEGER";

    /**
     * Leaves all three fields as "" so that a getter never returns null before a setter is called.
     */
    public CUserParameterValue()
    {
    }

    public CUserParameterValue(String dataType, String value, String parameterName)
    {
        this.dataType = dataType;
        this.value = value;
        this.parameterName = parameterName;
    }

    public synchronized String getDataType()
    {
        return dataType;
    }

    public synchronized void setDataType(String dataType)
    {
        this.dataType = dataType;
    }

    public synchronized String getParameterName()
    {
        return parameterName;
    }

    public synchronized void setParameterName(String parameterName)
    {
        this.parameterName = parameterName;
    }

    public synchronized String getValue()
    {
        return value;
    }

    public synchronized void setValue(String value)
    {
        this.value = value;
    }
}
