package com.jalderia.fabgui.security.rmi;

import com.jalderia.fabgui.security.data.UserLoginDataInterface;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The SecurityServiceClientInterface class represents the client side of the RMI service.
 * <p>
 * The client of the <code>SecurityService</code> has to have an incstance of this class
 * which has to be initialiezed with the RMI address of the service.
 * <p>
 * The methods of the RMI service can be called by using the methods of this class.
 * Beware of the impact caused by using a debugger.
 * <b>Never annotate code between <code>getData()</code> and <code>setData()</code> by using a debugger!</b>
 *
 */
public interface SecurityServiceClientInterface extends
        Remote {

    /**
     * This method sets the user login data in the security service
     * and returns a security token, which can be used to
     * retrieve the login data with <code>getUserLoginData()</code>.
     *
     * @param theUserData	The user data to be set.
     * @return a security token, which can be used to
     * retrieve the login data with <code>getUserLoginData()</code>.
     * @see com.jalderia.fabgui.security.data.UserLoginDataInterface
     */
    public String setUserLoginData( UserLoginDataInterface theUserData) throws RemoteException;

    /**
     * This method sets data for the security service.
     * Be aware that the data is given to the service by reference - no copy of
     * the data is made! Because of that reason don't modify the data after having
     * it passed into the security service!
     * After successfully setting the data a security token is returned,
     * which can be used to get the data with <code>getData()</code>.
     *
     * @param theData	The data to be set
     * @return a security token, which can be used to get the data with <code>getData()</code>.
     *
     * @throws RemoteException if the RMI service could not be accessed
     * @see #getData(String)
     */
    public String setData( Object theData) throws RemoteException;

    /**
     * This method retrieves the stored data of type <code>UserLoginDataInterface</code>
     * with the given security token from the security server.
     *
     * @param theSecurityToken	The security token of the stored data, which
     * 							should be retrieved from the security server.
     * @return the stored data of type <code>UserLoginDataInterface</code>
     * with the given security token from the security server.
     *
     * @see com.jalderia.fabgui.security.data.UserLoginDataInterface
     */
    public UserLoginDataInterface getUserLoginData( String theSecurityToken) throws RemoteException;
    
    
    /**
     * This method retrieves the stored data of type <code>Object</code>
     * with the given security token from the security server.
     *
     * @param theSecurityToken	The security token of the stored data, which
     * 							should be retrieved from the security server.
     * @return the stored data of type <code>Object</code>
     * with the given security token from the security server.
     *
     * @throws RemoteException if the RMI service could not be accessed
     * @see #setData(Object)
     */
    public Object getData(String theSecurityToken) throws RemoteException;
    
    
    /**
     * This method sets the address of the RMI service.
     *
     * @param address  The address of the RMI service to be used.
     * @throws RemoteException  if RMI failed
     */
    public void setRmiAddress( String address) throws RemoteException;
    
    
    /**
     * This method returns the RMI service stub.
     *
     * @return the RMI service stub.
     * @throws RemoteException if RMI failed
     * @see SecurityServiceRMIServerInterface SecurityServiceRMIServerInterface
     */
    public SecurityServiceRMIServerInterface getService() throws RemoteException;
    
}
