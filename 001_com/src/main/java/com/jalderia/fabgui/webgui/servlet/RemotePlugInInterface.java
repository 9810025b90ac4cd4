package com.jalderia.fabgui.webgui.servlet;

import com.jalderia.fabgui.webgui.service.RemoteServiceInterface;

import java.rmi.RemoteException;
import java.util.Vector;

/**
 * RemotePlugInInterface.java
 * <BR>
 * Interface for remote plugin.
 */

public interface RemotePlugInInterface extends RemoteServiceInterface {

   /**
    * Get the libraries of the plugin.
    * @return Vector of library entries.
    */
   public Vector _getLibraries () throws RemoteException;
   /**
    * Get the parameters of the plugin.
    * @return Vector of parameter entries.
    */
   public Vector _getParameters () throws RemoteException;
   /**
    * Get the configuration handlers of the plugin.
    * @return Vector of handler entries.
    */
   public Vector _getConfigHandlers () throws RemoteException;
   /**
    * Get the classes of the plugin.
    * @return Vector of class entries.
    */
   public Vector _getClasses () throws RemoteException;
   /**
    * Get the services of the plugin.
    * @return Vector of service entries.
    */
   public Vector _getServices () throws RemoteException;
   /**
    * Get the configuration callbacks of the plugin.
    * @return Vector of configuration callbacks.
    */
   public Vector _getCfgCallbacks () throws RemoteException;
}
