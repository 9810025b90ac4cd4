package com.telnotix.fabgui.security.rmi;

import com.jalderia.fabgui.security.data.UserLoginDataInterface;
import com.jalderia.fabgui.security.exception.AlreadyEncryptedException;
import com.jalderia.fabgui.common.rmi.RMIBinding;

import java.net.MalformedURLException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;

import org.apache.log4j.Logger;

/**
 * Client wrapper for the security RMI service; every call looks the service up again through
 * getService, and failures are logged rather than rethrown.
 */
public class SecurityServiceClient
{
    private Logger log = Logger.getLogger(getClass().getName());
    /**
     * Empty until set by the constructor or setRmiAddress, so a lookup with the default
     * constructor runs against an empty address and getService returns null.
     */
    private String rmiAddress ="";

    public SecurityServiceClient()
    {
        log.debug("SecurityServiceClient() - created");
    }

    public SecurityServiceClient(String rmiAdress)
    {
        log.debug("SecurityServiceClient("+rmiAdress+") - created");
        this.rmiAddress = rmiAdress;
        log.debug("RMI Adress set to "+rmiAdress);
    }

    /**
     * Gets the remote service and calls setUserLoginData(UserLoginDataInterface theUserData)
     * @param theUserData
     * @return security token
     * @see com.telnotix.fabgui.security.rmi.SecurityServiceRMIServerInterface#setUserLoginData(UserLoginDataInterface theUserData)
     */
    public String setUserLoginData(UserLoginDataInterface theUserData)
    {
        log.debug("entering setUserLoginData("+theUserData+") - called");
        String l_theSecurityToken="";
        try
        {
            log.debug("Try to get RMI service and call method setUserLoginData");
            // getService returns null when the lookup fails, which raises the NullPointerException
            // caught below; the caller then gets an empty token rather than an exception.
            l_theSecurityToken = getService().setUserLoginData(theUserData);
        }
        catch (RemoteException e)
        {
            log.error("An Exception occured",e);
        }
        catch (NullPointerException nex)
        {
        	log.error("Could not get the remote service with adress: "+ getRmiAddress());
        }

        log.debug("leaving setUserLoginData");
        return l_theSecurityToken;
    }

    /**
     * Gets the remote service and calls setData(Object theData)
     * @param theData
     * @return security token
     * @see com.telnotix.fabgui.security.rmi.SecurityServiceRMIServerInterface#setData(Object theData)
     */
    public String setData(Object theData)  throws RemoteException
    {
        log.debug("entering setData");
        String l_theSecurityToken="";
        try
        {
            // Although the method declares RemoteException, it is caught here, so callers see an
            // empty token on both remote and lookup failure.
            l_theSecurityToken = getService().setData(theData);
        }
        catch(RemoteException e)
        {
            log.error("A Remote Exception occured",e);
        }
        catch (NullPointerException nex)
        {
        	log.error("Could not get the remote service with adress: "+ getRmiAddress());
        }

        log.debug("leaving setData");
        return l_theSecurityToken;
    }

    /**
     * Gets the remote service and calls getUserLoginData(String theSecurityToken)
     * @param theSecurityToken
     * @return the theUserData object corresponding to theSecurityToken
     * @see com.telnotix.fabgui.security.rmi.SecurityServiceRMIServerInterface#getUserLoginData(String theSecurityToken)
     */
    public UserLoginDataInterface getUserLoginData(String theSecurityToken)
    {
        log.debug("entering getUserLoginData()");
        UserLoginDataInterface theUserData = null;
        try
        {
            // Returns null if the lookup or the remote call fails.
            theUserData =  getService().getUserLoginData(theSecurityToken);
        }
        catch (RemoteException e)
        {
            log.error("An Error occured during getting the service function",e);
        }
        catch (NullPointerException nex)
        {
        	log.error("Could not get the remote service with adress: "+ getRmiAddress());
        }
        log.debug("leaving getUserLoginData");
        return theUserData;
    }

    /**
     * Gets the remote service and calls getData(String theSecurityToken)
     * @param theSecurityToken
     * @return the theData object corresponding to theSecurityToken
     * @see com.telnotix.fabgui.security.rmi.SecurityServiceRMIServerInterface#getData(String theSecurityToken)
     */
    public Object getData(String theSecurityToken)   throws RemoteException
    {
        log.debug("entering getData()");
        Object theData = null;
        try
        {
            // Declares RemoteException but never throws it; any failure yields null.
            theData = getService().getData(theSecurityToken);
        }
        catch (RemoteException e)
        {
            log.error("An Error occured during getting the service function",e);
        }
        catch (NullPointerException nex)
        {
        	log.error("Could not get the remote service with adress: "+ getRmiAddress());
        }

        log.debug("leaving getData");
        return theData;
    }

    /**
     * Performs a fresh lookup on each call and returns null on any lookup failure, so callers must
     * handle null.
     */
    public SecurityServiceRMIServerInterface getService()
    {
        log.debug("entering getService()");
        log.debug("SecurityServiceRMIServerInterface=null)");
        SecurityServiceRMIServerInterface remsrv=null;
        try
        {
            log.debug("Naming.lookup("+getRmiAddress()+")");
            remsrv = (SecurityServiceRMIServerInterface) RMIBinding.lookup(getRmiAddress());
            log.debug("got an SecurityServiceRMIServerInterface)");

        }
        catch (MalformedURLException e)
        {
            log.error("MalformedURLException",e);
            log.error("failed to lookup RMI service"+" ("+getRmiAddress()+")");
        }
        catch (RemoteException e)
        {
            log.error("RemoteException occured ",e);
            log.error("failed to lookup RMI service"+" ("+getRmiAddress()+")");
        }
        catch (NotBoundException e)
        {
            log.error("NotBoundException occured ",e);
            log.error("failed to lookup RMI service"+" ("+getRmiAddress()+")");
        }
        log.debug("leaving getService()");
        return remsrv;
    }

    public String getRmiAddress()
    {
        return rmiAddress;
    }

    public void setRmiAddress(String rmiAddress)
    {
        this.rmiAddress = rmiAddress;
    }

    /**
     * Gets the remote service, creates a UserLoginDataObject via createUserData
     * and sets the given user ID and password on it
     * @return  UserLoginDataObject, or null if the remote call failed
     */
    public UserLoginDataInterface createUserLoginDataObject(String userID, String password)
    {
        try
        {


            // The remote object is created with empty values and the real ones are set afterwards.
            // A failed lookup gives a NullPointerException here that is caught below, like the
            // other methods.
            UserLoginDataInterface theUserData = getService().createUserData("","");
            theUserData.setUserID(userID);
            theUserData.setPassword(password);
            return theUserData;
        }
        catch(RemoteException re)
        {
            log.error("Could not create UserLoginDataObject: "+re);
            return null;
        }
        catch (NullPointerException nex)
        {
        	log.error("Could not get the remote service with adress: "+ getRmiAddress());
        	return null;
        }
    }

    /**
     * Creates a UserLoginDataObject with the given user ID and password
     * and encrypts it with the given key
     * @return  UserLoginDataObject
     */
    public UserLoginDataInterface createUserLoginDataObject(String userID, String password, String theEncryptionKey)
    {

        // May return null if the remote call failed, in which case null is returned without
        // encrypting.
        UserLoginDataInterface theUserData = createUserLoginDataObject(userID,password);
        if (theUserData == null)
        {
            return null;
        }
        try
        {
            theUserData.encrypt(theEncryptionKey);
            return theUserData;
        }
        catch(AlreadyEncryptedException aee)
        {
            log.debug("Data already encrypted: "+ aee);
            return theUserData;
        }


    }

    /**
     * Creates a UserLoginDataObject with empty user ID and password
     * @return  UserLoginDataObject
     */
    public UserLoginDataInterface createUserLoginDataObject()
    {
         // Uses the remote service, so it returns null when the call fails.
         return createUserLoginDataObject("", "");
    }


}
