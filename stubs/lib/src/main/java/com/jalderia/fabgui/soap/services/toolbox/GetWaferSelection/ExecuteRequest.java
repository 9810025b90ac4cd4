package com.jalderia.fabgui.soap.services.toolbox.GetWaferSelection;

/**
 * STAND-IN for a type of the generated client of the outside toolbox GetWaferSelection service (it can't be had):
 * a serializable bean with the properties the project sets and reads.
 */
public class ExecuteRequest implements java.io.Serializable
{
    private String processLayer;
    private String processType;
    private String lotFamily;
    private String lotID;
    private ExecuteRequestWaferIDs waferIDs;

    public ExecuteRequest()
    {
    }

    public ExecuteRequest(String processLayer, String processType, String lotFamily, String lotID, ExecuteRequestWaferIDs waferIDs)
    {
        this.processLayer = processLayer;
        this.processType = processType;
        this.lotFamily = lotFamily;
        this.lotID = lotID;
        this.waferIDs = waferIDs;
    }

    public String getProcessLayer()
    {
        return processLayer;
    }

    public void setProcessLayer(String processLayer)
    {
        this.processLayer = processLayer;
    }

    public String getProcessType()
    {
        return processType;
    }

    public void setProcessType(String processType)
    {
        this.processType = processType;
    }

    public String getLotFamily()
    {
        return lotFamily;
    }

    public void setLotFamily(String lotFamily)
    {
        this.lotFamily = lotFamily;
    }

    public String getLotID()
    {
        return lotID;
    }

    public void setLotID(String lotID)
    {
        this.lotID = lotID;
    }

    public ExecuteRequestWaferIDs getWaferIDs()
    {
        return waferIDs;
    }

    public void setWaferIDs(ExecuteRequestWaferIDs waferIDs)
    {
        this.waferIDs = waferIDs;
    }

}
