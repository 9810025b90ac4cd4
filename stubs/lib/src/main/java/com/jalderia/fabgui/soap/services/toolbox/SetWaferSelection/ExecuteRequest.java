/*
 * Keeps the eight request properties in plain fields filled by the constructor or setters; its
 * constructor takes them in another order than the RemoveWaferSelection request, so positional
 * calls must follow this one.
 */
package com.jalderia.fabgui.soap.services.toolbox.SetWaferSelection;

/**
 * STAND-IN for a type of the generated client of the outside toolbox SetWaferSelection service (it can't be had):
 * a serializable bean with the properties the project sets and reads.
 */
public class ExecuteRequest implements java.io.Serializable
{
    private String comment;
    private String processType;
    private String processLayer;
    private String lotFamily;
    private String lotID;
    private String selectionSystem;
    private ExecuteRequestWaferIDs waferIDs;
    private ExecuteRequestSelectionInfo selectionInfo;

    public ExecuteRequest()
    {
    }

    public ExecuteRequest(String comment, String processType, String processLayer, String lotFamily, String lotID, String selectionSystem, ExecuteRequestWaferIDs waferIDs, ExecuteRequestSelectionInfo selectionInfo)
    {
        this.comment = comment;
        this.processType = processType;
        this.processLayer = processLayer;
        this.lotFamily = lotFamily;
        this.lotID = lotID;
        this.selectionSystem = selectionSystem;
        this.waferIDs = waferIDs;
        this.selectionInfo = selectionInfo;
    }

    public String getComment()
    {
        return comment;
    }

    public void setComment(String comment)
    {
        this.comment = comment;
    }

    public String getProcessType()
    {
        return processType;
    }

    public void setProcessType(String processType)
    {
        this.processType = processType;
    }

    public String getProcessLayer()
    {
        return processLayer;
    }

    public void setProcessLayer(String processLayer)
    {
        this.processLayer = processLayer;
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

    public String getSelectionSystem()
    {
        return selectionSystem;
    }

    public void setSelectionSystem(String selectionSystem)
    {
        this.selectionSystem = selectionSystem;
    }

    public ExecuteRequestWaferIDs getWaferIDs()
    {
        return waferIDs;
    }

    public void setWaferIDs(ExecuteRequestWaferIDs waferIDs)
    {
        this.waferIDs = waferIDs;
    }

    public ExecuteRequestSelectionInfo getSelectionInfo()
    {
        return selectionInfo;
    }

    public void setSelectionInfo(ExecuteRequestSelectionInfo selectionInfo)
    {
        this.selectionInfo = selectionInfo;
    }

}
