package com.jalderia.fabgui.scheduler_new.service.lotinfochange;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The use is to be able on client side (to show in waiting bar dialog 
 * the current status or operation of the process in service site) to access it. 
 * So we have to inherit it from Remote.
 *
 */
public interface IProgressCallback extends Remote, Serializable
{
    /**
     * Inform the callback class that the progress was Updated to the new values
     * and enables the Progress Bar in the DeterminatedMode
     * 
     * @param descriptionData the text for the label
     * @param minValue the minimum Value for the progressbar
     * @param maxValue the maximum Value for the progressbar
     * @param currValue the current Value for the progressbar
     * @throws RemoteException 
     */
    void fireDeterminateProgressUpdate(String descriptionData, int minValue, int maxValue, int currValue) throws RemoteException;
   
    /**
     * Inform the callback class that the progess was Updated to the new values
     * and enables the Progress Bar in the indeterminated Mode
     * 
     * @param descriptionData the text for the label
     * @throws RemoteException 
     */
    void fireIndeterminateProgressUpdate(String descriptionData) throws RemoteException;
}
