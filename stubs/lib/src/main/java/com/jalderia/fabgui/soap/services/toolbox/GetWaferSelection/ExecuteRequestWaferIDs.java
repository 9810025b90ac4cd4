package com.jalderia.fabgui.soap.services.toolbox.GetWaferSelection;

/**
 * STAND-IN for a type of the generated client of the outside toolbox GetWaferSelection service (it can't be had):
 * a serializable bean with the properties the project sets and reads.
 */
public class ExecuteRequestWaferIDs implements java.io.Serializable
{
    private int[] dim;
    private String[] val;

    public ExecuteRequestWaferIDs()
    {
    }

    public int[] getDim()
    {
        return dim;
    }

    public void setDim(int[] dim)
    {
        this.dim = dim;
    }

    public String[] getVal()
    {
        return val;
    }

    public void setVal(String[] val)
    {
        this.val = val;
    }

    public String getVal(int i)
    {
        return val[i];
    }

    public void setVal(int i, String value)
    {
        this.val[i] = value;
    }

}
