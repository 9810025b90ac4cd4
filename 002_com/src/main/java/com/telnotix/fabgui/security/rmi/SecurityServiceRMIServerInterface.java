/*
 * The remote contract of the security service. Two setter calls each store an object and return a
 * String. Two getter calls take a String token and return an object. createUserData builds a login
 * object on the server. Extending Remote requires each method to declare RemoteException.
 */
package com.telnotix.fabgui.security.rmi;

import com.jalderia.fabgui.security.data.UserLoginDataInterface;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote interface for the SecurityService
 */
public interface SecurityServiceRMIServerInterface extends Remote
{
    /**
     * The argument crosses RMI, so at runtime it must be serializable or a remote object.
     */
    public String setData(Object theData) throws RemoteException;

    public String setUserLoginData(UserLoginDataInterface theUserData) throws RemoteException;

    public Object getData(String theSecurityToken) throws RemoteException;

    public UserLoginDataInterface getUserLoginData(String theSecurityToken) throws RemoteException;

    /** Create UserLoginDataObject with given userDataID and password  */
    public UserLoginDataInterface createUserData(String userDataID, String password)throws RemoteException;

}
