package com.jalderia.fabgui.soap.services.toolbox.RemoveWaferSelection;

/**
 * STAND-IN for a type of the generated client of the outside toolbox RemoveWaferSelection service (it can't be had):
 * a serializable bean with the properties the project sets and reads.
 */
public class ExecuteResponse implements java.io.Serializable
{

    public ExecuteResponse()
    {
    }

}
