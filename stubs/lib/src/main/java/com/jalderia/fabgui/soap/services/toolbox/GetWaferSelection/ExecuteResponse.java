package com.jalderia.fabgui.soap.services.toolbox.GetWaferSelection;

/**
 * STAND-IN for a type of the generated client of the outside toolbox GetWaferSelection service (it can't be had):
 * a serializable bean with the properties the project sets and reads.
 */
public class ExecuteResponse implements java.io.Serializable
{
    private ExecuteResponseWaferIDs waferIDs;
    private ExecuteResponseTimestamp timestamp;
    private ExecuteResponseSelectionSystem selectionSystem;
    private ExecuteResponseComment comment;
    private ExecuteResponseSelectionInfo selectionInfo;

    public ExecuteResponse()
    {
    }

    public ExecuteResponseWaferIDs getWaferIDs()
    {
        return waferIDs;
    }

    public void setWaferIDs(ExecuteResponseWaferIDs waferIDs)
    {
        this.waferIDs = waferIDs;
    }

    public ExecuteResponseTimestamp getTimestamp()
    {
        return timestamp;
    }

    public void setTimestamp(ExecuteResponseTimestamp timestamp)
    {
        this.timestamp = timestamp;
    }

    public ExecuteResponseSelectionSystem getSelectionSystem()
    {
        return selectionSystem;
    }

    public void setSelectionSystem(ExecuteResponseSelectionSystem selectionSystem)
    {
        this.selectionSystem = selectionSystem;
    }

    public ExecuteResponseComment getComment()
    {
        return comment;
    }

    public void setComment(ExecuteResponseComment comment)
    {
        this.comment = comment;
    }

    public ExecuteResponseSelectionInfo getSelectionInfo()
    {
        return selectionInfo;
    }

    public void setSelectionInfo(ExecuteResponseSelectionInfo selectionInfo)
    {
        this.selectionInfo = selectionInfo;
    }

}
