/*
 * Keeps the six request properties in plain fields filled by the constructor or setters; nothing
 * here checks, copies or sends them.
 */
package com.jalderia.fabgui.soap.services.toolbox.RemoveWaferSelection;

/**
 * STAND-IN for a type of the generated client of the outside toolbox RemoveWaferSelection service (it can't be had):
 * a serializable bean with the properties the project sets and reads.
 */
public class ExecuteRequest implements java.io.Serializable
{
    private String processLayer;
    private String processType;
    private String lotFamily;
    private String lotID;
    private ExecuteRequestWaferIDs waferIDs;
    private String selectionSystem;

    public ExecuteRequest()
    {
    }

    public ExecuteRequest(String processLayer, String processType, String lotFamily, String lotID, ExecuteRequestWaferIDs waferIDs, String selectionSystem)
    {
        this.processLayer = processLayer;
        this.processType = processType;
        this.lotFamily = lotFamily;
        this.lotID = lotID;
        this.waferIDs = waferIDs;
        this.selectionSystem = selectionSystem;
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

    public String getSelectionSystem()
    {
        return selectionSystem;
    }

    public void setSelectionSystem(String selectionSystem)
    {
        this.selectionSystem = selectionSystem;
    }

}
