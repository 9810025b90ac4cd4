/*
 * Exposes the security server over RMI. Each data call goes unchanged to the
 * SecurityServerInterface given to the constructor. The underscore methods let a controller read
 * the name and version, ping, bind and shut down the remote object. _bindToPort records the bound
 * address, which _shutdown later uses to unbind before unexporting.
 */
package com.jalderia.fabgui.security.rmi;

import com.jalderia.fabgui.common.rmi.RMIBinding;
import com.jalderia.fabgui.security.data.SecurityConstants;
import com.jalderia.fabgui.security.data.UserLoginDataInterface;
import com.jalderia.fabgui.security.server.SecurityServerInterface;
import com.jalderia.fabgui.security.soap.SoapCredentials;
import com.jalderia.fabgui.security.soap.SoapLoginResult;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import org.apache.log4j.Logger;

/**
 * RMI side of the security service: hands each call to the security server.
 */
public class SecurityServiceRMIServer extends UnicastRemoteObject
    implements SecurityServiceRMIServerInterface, SecurityServiceServerControlInterface, SecurityConstants
{
    private static final long serialVersionUID = 1L;
    private static final Logger LOG = Logger.getLogger(SecurityServiceRMIServer.class);

    private final SecurityServerInterface m_theServer;
    /**
     * Set only after a successful rebind; null means there is nothing to unbind on shutdown.
     */
    private String m_theAddress = null;

    /**
     * The UnicastRemoteObject superclass constructor exports this object as it is created, which
     * is why creation can throw RemoteException before any binding.
     */
    public SecurityServiceRMIServer(SecurityServerInterface theServer) throws RemoteException
    {
        m_theServer = theServer;
    }

    public String setData(Object theData) throws RemoteException
    {
        return m_theServer.setData(theData);
    }

    public String setUserLoginData(UserLoginDataInterface theUserData) throws RemoteException
    {
        return m_theServer.setUserLoginData(theUserData);
    }

    public Object getData(String theSecurityToken) throws RemoteException
    {
        return m_theServer.getData(theSecurityToken);
    }

    public UserLoginDataInterface getUserLoginData(String theSecurityToken) throws RemoteException
    {
        return m_theServer.getUserLoginData(theSecurityToken);
    }

    public Object getUserLoginDataForPortal(String theSecurityToken) throws RemoteException
    {
        return m_theServer.getUserLoginDataForPortal(theSecurityToken);
    }

    public UserLoginDataInterface createUserData(String userID, String password) throws RemoteException
    {
        return m_theServer.createUserData(userID, password);
    }

    public SoapLoginResult verifyUserLoginData(SoapCredentials credentials) throws RemoteException
    {
        return m_theServer.verifyUserLoginData(credentials);
    }

    public String[] encodeUserLoginData(SoapCredentials credentials, String[] fabGuiRmiAddrArray) throws RemoteException
    {
        return m_theServer.encodeUserLoginData(credentials, fabGuiRmiAddrArray);
    }

    public String _getName() throws RemoteException
    {
        return SECURITY_SERVICE;
    }

    public String _getVersion() throws RemoteException
    {
        return SM_VERSION;
    }

    /**
     * Returning without an exception is the whole answer: the caller learns that the remote object
     * is still exported and reachable.
     */
    public void _ping() throws RemoteException
    {
    }

    public void _shutdown() throws RemoteException
    {
        try
        {
            // Unbinding is skipped when no bind has succeeded, but the object is still unexported.
            if (m_theAddress != null)
            {
                RMIBinding.unbind(m_theAddress);
            }
            // The true argument forces the unexport even while calls are still in progress.
            UnicastRemoteObject.unexportObject(this, true);
        }
        catch (Exception ex)
        {
            LOG.error("Error shutting down the security service.", ex);
        }
    }

    public boolean _bindToPort(String addressString) throws RemoteException
    {
        try
        {
            // On failure the exception is logged and false is returned instead of thrown, so the
            // caller must check the result; m_theAddress then keeps any earlier address.
            RMIBinding.rebind(addressString, this);
            m_theAddress = addressString;
            return true;
        }
        catch (Exception ex)
        {
            LOG.error("Error binding the security service to " + addressString, ex);
            return false;
        }
    }
}
